/*
 * Builds a feedback screen where the user types text and attaches up to two gallery images, then
 * hands them to a FeedbackContract presenter. onCreateView runs initViews before initDialogs, and
 * that order matters: initDialogs creates the presenter and resets the image views that initViews
 * looked up. The second image slot appears only once the first holds a picture. Picked images come
 * back through onActivityResult, where they are checked for existence and a 5 MB limit, and then
 * stored in image1File/image2File along with the hasImage flags that submitFeedback and
 * handleBackPressed read. While a submit is pending, the submit view's listener is a no-op;
 * showLoading restores it and opens either a thank-you dialog or the retry dialog.
 */
package com.lantavik.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import app.core.util.ScreenUtil;
import app.core.util.KeyboardUtils;
import com.lantavik.mathematics_android.R;
import app.presenter2.FeedbackPresenter;
import app.presenter2.FeedbackContract;
import app.res.ids.ViewIds;
import app.mine.callback.WordCountWatcher;
import app.mine.callback.ToggleView;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import app.core.util.FileUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.Objects;

/**
 * description：反馈界面
 */
@Route(path = "/mine/fragment_feedback")
public class FeedbackFragment extends BaseFragment implements ToggleView {

    // 首张图片和第二张图片
    public AppCompatImageView image1View, image2View;
    //删除图片
    public AppCompatImageView deleteImage1View, deleteImage2View;
    //图片浮窗
    public AutoRelativeLayout image1Layout, image2Layout;
    //内容编辑
    public AppCompatEditText contentEditText;
    /**
     * Its click listener switches between submitFeedback and an empty lambda, so repeated taps
     * cannot send a second request while one is pending.
     */
    public View submitView;
    //确认离开对话框
    public DialogPlus discardDialog;
    //重试提交的对话框
    public DialogPlus retryDialog;
    /**
     * Made visible by submitFeedback and hidden again by showLoading; it holds the animated
     * loading image set up at the end of initViews.
     */
    public View loadingLayout;
    //第一张、第二张图片是否存在
    public boolean hasImage1 = false, hasImage2 = false;
    //屏幕宽度缩放比例
    public float screenScale;
    //是否放弃编辑
    public boolean discardConfirmed;
    //是否重试提交
    public boolean retrySubmit;

    //第一张图片的File
    public File image1File;
    //第二张图片的file
    public File image2File;
    //意见反馈的presenter
    public FeedbackContract presenter;

    /**
     * 初始化所有的View
     * @param rootView 根布局
     */
    public final void initViews(View rootView) {
        // Hides the keyboard before leaving, then takes the same path as a system back press, so
        // the discard check also applies to the arrow.
        rootView.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), contentEditText);
            handleBackPressed();
        });
        AppCompatTextView wordCountTextView = rootView.findViewById(ViewIds.word_count_tv);
        contentEditText = rootView.findViewById(ViewIds.content_et);
        // The watcher receives this fragment and the count view, and what it displays is decided
        // inside WordCountWatcher.
        contentEditText.addTextChangedListener(new WordCountWatcher(this, wordCountTextView));
        image1View = rootView.findViewById(ViewIds.iv_1);
        image2View = rootView.findViewById(ViewIds.iv_2);
        deleteImage1View = rootView.findViewById(ViewIds.delete_iv_1);
        deleteImage2View = rootView.findViewById(ViewIds.delete_iv_2);
        // A delete tap puts the slot back to its empty state, including the picker click listener
        // that showImage replaced.
        deleteImage1View.setOnClickListener(v -> resetImage1());
        deleteImage2View.setOnClickListener(v -> resetImage2());
        image1Layout = rootView.findViewById(ViewIds.iv_rl_1);
        image2Layout = rootView.findViewById(ViewIds.iv_rl_2);
        submitView = rootView.findViewById(ViewIds.submit_feedback_tv);
        submitView.setOnClickListener(v -> submitFeedback());
        SimpleDraweeView draweeView = rootView.findViewById(ViewIds.drawee_view);
        // Auto-play makes the loading animation start as soon as the controller is attached,
        // without a separate start call.
        AbstractDraweeControllerBuilder gifDraweeControllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        gifDraweeControllerBuilder.setAutoPlayAnimations(true);
        draweeView.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) gifDraweeControllerBuilder)
                .setUri(com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.loading)).build());
        // Stays as laid out until submitFeedback shows it.
        loadingLayout = rootView.findViewById(ViewIds.loading_rl);
    }

    /*初始化对话框*/
    public final void initDialogs() {
        //获取屏幕宽度缩放比例
        DisplayMetrics displayMetrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Scales layout sizes against a 1080-pixel reference width; on a 720-pixel-wide screen the
        // scale is 0.667, so the 140-pixel side padding below becomes 93 pixels.
        screenScale = 1.0f * displayMetrics.widthPixels / 1080;
        // The presenter is created here rather than in initViews, so submitFeedback sends nothing
        // until initDialogs has run.
        presenter = new FeedbackPresenter(this);
        //确认离开对话框
        View discardView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        AppCompatTextView discardContentTextView = discardView.findViewById(ViewIds.tv);
        discardContentTextView.setText("确定放弃编辑的内容吗？");
        // The dialog is built on the fragment's context, while its content view was inflated from
        // the application context.
        DialogPlusBuilder discardBuilder = DialogPlus.newDialog(this.getContext());
        //对话框居中显示
        discardBuilder.setGravity(Gravity.CENTER);
        //设置对话框的边距
        discardBuilder.setPadding((int) (140*screenScale), 0, (int) (140*screenScale), 0);
        //设置对话框布局
        discardBuilder.setContentHolder(new ViewHolder(discardView));
        // 设置对话框背景
        discardBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // 设置对话框不可被取消
        discardBuilder.setCancelable(false);
        // Confirm sets discardConfirmed before dismiss() is called on the dialog, so the listener below
        // reads the new value. Cancel clears the flag, so the listener does nothing.
        discardBuilder.setOnClickListener((customDialog, view) -> {
            // Clicks on any view other than cancel_tv or confirm_tv fall through both branches and
            // leave the dialog open.
            if (view.getId() != ViewIds.cancel_tv) {
                if (view.getId() == ViewIds.confirm_tv) {
                    discardConfirmed = true;
                    discardDialog.dismiss();
                }
            } else {
                discardConfirmed = false;
                customDialog.dismiss();
            }
        });
        // This runs on every dismissal of the dialog, whichever button caused it, so the flag
        // alone decides whether the screen closes.
        discardBuilder.setOnDismissListener(dialog -> {
            // 放弃编辑 退出界面
            if (discardConfirmed) {
                KeyboardUtils.hideKeyboard(BaseApplication.getContext(), contentEditText);
                // requireNonNull throws if the fragment is no longer attached to an activity at
                // this point.
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        // The field is assigned only after create(), and the click listener above reads it only
        // when a click happens, by which time it is set.
        discardDialog = discardBuilder.create();
        //重试提交对话框
        View retryView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_two, null);
        AppCompatTextView retryContentTextView = retryView.findViewById(ViewIds.tv);
        AppCompatTextView retryConfirmTextView = retryView.findViewById(ViewIds.confirm_tv);
        // The layout is the same two-button layout as the discard dialog; only the message and the
        // confirm label differ.
        retryContentTextView.setText("网络好像不太通畅，请重新提交");
        retryConfirmTextView.setText("提交");
        DialogPlusBuilder retryBuilder = DialogPlus.newDialog(this.getContext());
        //设置对话框的对齐方式
        retryBuilder.setGravity(Gravity.CENTER);
        //设置对话框的边距
        retryBuilder.setPadding((int) (140*screenScale), 0, (int) (140*screenScale), 0);
        //设置对话框的内容
        retryBuilder.setContentHolder(new ViewHolder(retryView));
        //设置对话框的背景
        retryBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // 设置对话框不可被取消
        retryBuilder.setCancelable(false);
        // Same pattern as the discard dialog: confirm sets retrySubmit before dismiss() is called, and
        // cancel clears it.
        retryBuilder.setOnClickListener((customDialog, view) -> {
            if (view.getId() != ViewIds.cancel_tv) {
                if (view.getId() == ViewIds.confirm_tv) {
                    retrySubmit = true;
                    retryDialog.dismiss();
                }
            } else {
                retrySubmit = false;
                customDialog.dismiss();
            }
        });
        // A confirmed retry calls submitFeedback again, which re-reads the text, re-checks that
        // there is content and blocks the submit view once more.
        retryBuilder.setOnDismissListener(dialog -> {
            // 重新提交
            if(retrySubmit) {
                submitFeedback();
            }
        });
        // Like discardDialog, the field is set after create() and read only from the click
        // listener.
        retryDialog = retryBuilder.create();
        // Both slots start empty, with placeholders, hidden delete icons and picker listeners;
        // since neither flag is set, the second slot ends up hidden.
        resetImage1();
        resetImage2();
    }

    /*
     * 处理返回逻辑操作
     * */
    public void handleBackPressed() {
        //判断有无输入内容、上传图片，如果有那么提醒用户是否确认离开
        if((TextUtils.isEmpty(contentEditText.getText())) && !hasImage1 && !hasImage2 || discardDialog.isShowing()) {
            // && binds tighter than ||, so the screen exits either when there is no text and no
            // image, or when the discard dialog is already showing. Example: empty text with
            // hasImage1 true and the dialog hidden shows the dialog instead.
            KeyboardUtils.hideKeyboard(Objects.requireNonNull(BaseApplication.getContext()), contentEditText);
            Objects.requireNonNull(getActivity()).finish();
        } else {
            // The exit then happens, if at all, from the dialog's dismiss listener after confirm.
            discardDialog.show();
        }
    }

    /**
     * 重置图片1的文件信息
     */
    public final void resetImage1() {
        // Clearing the flag first lets the visibility check below see this slot as empty.
        hasImage1 = false;
        image1File = null;
        deleteImage1View.setVisibility(View.GONE);
        image1View.setImageResource(R.drawable.mine_ic_feedback_holder);
        // Request code 0 tells onActivityResult to put the picked image into slot 1.
        image1View.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 0);
        });
        // Slot 2 is hidden only when it is empty too; if image 2 is set, slot 2 stays visible so
        // that image can still be seen and deleted.
        if(!hasImage2) {
            image2Layout.setVisibility(View.GONE);
        }
    }


    /**
     * 重置图片2的文件信息
     */
    public final void resetImage2() {
        hasImage2 = false;
        image2File = null;
        deleteImage2View.setVisibility(View.GONE);
        image2View.setImageResource(R.drawable.mine_ic_feedback_holder);
        image2View.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        });
        // With slot 1 still filled, slot 2 stays visible as an empty picker; with both empty, it
        // hides.
        if(!hasImage1) {
            image2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback() {
        // Feedback counts as present when there is text or either image is set. A null Editable
        // leaves the flag false and content null, so the empty message is shown.
        Editable editable = contentEditText.getText();
        boolean feedbackAvailable = false;
        String content = null;
        if(editable != null) {
            content = editable.toString();
            feedbackAvailable = !TextUtils.isEmpty(content) || hasImage1 || hasImage2;
        }
        if(feedbackAvailable) {
            // The empty listener stays in place until the presenter reports back through
            // showLoading.
            submitView.setOnClickListener(v -> {
            });
            loadingLayout.setVisibility(View.VISIBLE);
            // presenter is cleared in onDestroy, so after that no request goes out.
            if(presenter != null) {
                presenter.submit(content, image1File, image2File);
            }
        } else {
            // Reuses the text view inside the shared error dialog for the empty-content message,
            // so the same dialog also carries the image-size message.
            TextView contentText = errorDialog.getHolderView().findViewById(ViewIds.tv);
            contentText.setText("反馈内容不能为空");
            errorDialog.show();
        }
    }

    /**
     * Presenter callback with the result of submit. Loading is hidden and submit is re-enabled
     * before either dialog opens, so a retry or a later tap can submit again.
     */
    @Override
    public void showLoading(boolean isSuccessful) {
        //隐藏加载布局
        loadingLayout.setVisibility(View.GONE);
        submitView.setOnClickListener(v -> submitFeedback());
        if(isSuccessful) {
            TextView dialogContentTextView = exitDialog.getHolderView().findViewById(ViewIds.tv);
            dialogContentTextView.setText("感谢您的反馈！");
            exitDialog.show();
        } else {
            retryDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or null data is ignored, and the slot keeps whatever it held.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picked content URI is resolved to a file path through the MediaStore DATA
                // column, since the presenter receives File objects.
                final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                String picturePath = null;
                File pictureFile;
                switch (requestCode) {
                    case 0 :
                        //获取上传图片的来源
                        Uri uri = data.getData();
                        if(uri != null) {
                            cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(uri, filePathColumn, null, null, null);
                            if(cursor != null) {
                                cursor.moveToFirst();
                                final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // An empty cursor or a missing column gives a null path, which the
                                // existence check below then skips.
                                picturePath = cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                cursor.close();
                                //根据文件路径创建文件，文件存在时才处理
                                pictureFile = picturePath != null ? new File(picturePath) : null;
                                // No path, or a path that does not exist as a file, is ignored,
                                // with no message.
                                if (FileUtil.fileExists(pictureFile)) {
                                    // 5 * 1024 * 1024 = 5,242,880 bytes. A 6,000,000-byte file
                                    // shows the size message and leaves the slot unchanged, while
                                    // a file of exactly 5,242,880 bytes is accepted because the
                                    // test is strictly greater.
                                    long maxImageBytes = 5 * 1024 * 1024;
                                    if(pictureFile.length() > maxImageBytes) {
                                        TextView contentText = errorDialog.getHolderView().findViewById(ViewIds.tv);
                                        contentText.setText("您好，请上传小于5M的图片");
                                        errorDialog.show();
                                    } else {
                                        //文件符合条件，显示图片
                                        image1File = pictureFile;
                                        // The File is what gets submitted, while the URI is only
                                        // used to display the picture and to open it full-screen.
                                        showImage1(uri);
                                    }
                                }
                            }
                        }
                        break;
                    // This repeats case 0 for the second slot; uri is the variable declared in
                    // case 0, which is in scope across the whole switch block and is assigned
                    // again here.
                    case 1:
                        uri = data.getData();
                        if(uri != null) {
                            cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(uri, filePathColumn, null, null, null);
                            if(cursor != null) {
                                cursor.moveToFirst();
                                final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                cursor.close();
                                //根据文件路径创建文件，文件存在时才处理
                                pictureFile = picturePath != null ? new File(picturePath) : null;
                                if (FileUtil.fileExists(pictureFile)) {
                                    // Same 5,242,880-byte limit as slot 1.
                                    long maxImageBytes = 5 * 1024 * 1024;
                                    if(pictureFile.length() > maxImageBytes) {
                                        TextView contentText = errorDialog.getHolderView().findViewById(ViewIds.tv);
                                        contentText.setText("您好，请上传小于5M的图片");
                                        errorDialog.show();
                                    } else {
                                        //文件符合条件，显示图片
                                        image2File = pictureFile;
                                        showImage2(uri);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * description:第一张图片信息浮窗显示逻辑处理
     * @param uri 图片的来源信息
     */
    public final void showImage1(Uri uri) {
        // Once filled, the slot opens the full-screen preview instead of the picker.
        // makeSceneTransitionAnimation needs the view's transition name, and requireNonNull throws
        // if it is unset.
        hasImage1 = true;
        deleteImage1View.setVisibility(View.VISIBLE);
        //设置图片来源
        image1View.setImageURI(uri);
        image1View.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FeedbackImageActivity.class);
            intent.setData(uri);
            ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(Objects.requireNonNull(getActivity()), v,
                    Objects.requireNonNull(ViewCompat.getTransitionName(v)));
            //显示所选择的图片详情
            startActivity(intent, transitionOptions.toBundle());
        });
        //显示第二张浮窗
        image2Layout.setVisibility(View.VISIBLE);
    }


    /**
     * description:第二张图片信息浮窗显示逻辑处理
     * @param uri 图片的来源信息
     */
    public final void showImage2(Uri uri) {
        // Unlike showImage1, this changes no layout visibility, because slot 2 is already visible
        // whenever it can be picked.
        hasImage2 = true;
        deleteImage2View.setVisibility(View.VISIBLE);
        //设置图片来源
        image2View.setImageURI(uri);
        image2View.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FeedbackImageActivity.class);
            intent.setData(uri);
            ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(Objects.requireNonNull(getActivity()), v,
                    Objects.requireNonNull(ViewCompat.getTransitionName(v)));
            //显示所选择的图片详情
            startActivity(intent, transitionOptions.toBundle());
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from how the returned view
        // is attached by the fragment manager.
        View rootView = inflater.inflate(R.layout.mine_fragment_feedback, null);
        // initViews must come first, because initDialogs calls resetImage1/resetImage2 on the
        // views found here.
        initViews(rootView);
        initDialogs();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dropping the dialog references and destroying the presenter ends the presenter's link to
        // this fragment; showLoading must not run after this.
        discardDialog = null;
        retryDialog = null;
        //释放资源
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }
}
