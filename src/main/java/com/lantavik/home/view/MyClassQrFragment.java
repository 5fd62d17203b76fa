/*
 * Shows a QR code for the url argument, with the title and url printed as text. onCreateView
 * injects the arguments, binds views and takes the image's width as the QR size. onActivityCreated
 * then builds the bitmap on a background thread and posts it to the image view.
 */
package com.lantavik.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.QrCodeUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.ClassBaseView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

/**
 * 生成班级二维码
 */

@Route(path = "/home/fragment_my_class_qr")
public class MyClassQrFragment extends BaseFragment implements ClassBaseView {

    @Autowired(name = "title")
    public String titleArg;

    @Autowired(name = "url")
    public String urlArg;

    public AppCompatImageView qrImageView;

    public int qrSize;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first because bindViews writes titleArg and urlArg into the info
        // text.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.home_fragment_my_class_qr, null);
        bindViews(view);
        // Needs qrImageView from bindViews. The size is the declared layout width in pixels, not a
        // measured one, so a match_parent or wrap_content width gives a negative size.
        initQrSize();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bitmap is built off the main thread with the decoded ic_qr_cover drawable passed in;
        // post hands it back to the image view's UI thread, where views may be touched.
        new Thread(() -> {
            Bitmap bitmap = QrCodeUtil.createQrCode(urlArg, qrSize, qrSize, BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.drawable.ic_qr_cover));
            qrImageView.post(() -> {
                qrImageView.setImageBitmap(bitmap);
            });
        }).start();
    }

    /**
     * 页面初始化
     */
    public final void bindViews(View rootView) {
        View arrowNavView = rootView.findViewById(ViewIds.arrow_left_iv);
        arrowNavView.setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());

        qrImageView = rootView.findViewById(ViewIds.qr_code_iv);
        AppCompatTextView infoTv = rootView.findViewById(ViewIds.info_tv);
        // A missing argument appears as the text "null" in this string.
        infoTv.setText(titleArg + " - " + urlArg);
    }

    public final void initQrSize() {
        qrSize = qrImageView.getLayoutParams().width;
    }
}
