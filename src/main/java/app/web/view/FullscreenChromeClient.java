/*
 * Handles two requests from web pages for a FrontEndFragment: full-screen video and file upload.
 * Full-screen mode swaps the fragment's web container out of its parent for the page's custom view
 * and swaps it back on hide, keeping both views and the callback in fields between the two calls.
 * A file chooser request instead opens the camera on a new file, storing the file's content URI
 * and the page's upload callback on the fragment for its result handling.
 */
package app.web.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import app.core.util.FileUtil;
import app.storage.StoragePaths;

import com.lantavik.front_end.view.FrontEndFragment;
import com.lantavik.lib_base.application.BaseApplication;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Date;

public class FullscreenChromeClient extends WebChromeClient {
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public View contentView;
    public final FrontEndFragment fragment;

    public FullscreenChromeClient(FrontEndFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        FrameLayout container = fragment.webContainer;

        // Swap the page container for the full-screen view
        ViewGroup parent = (ViewGroup) container.getParent();
        parent.removeView(container);
        // addView appends, so the custom view goes at the end of the parent's children rather than
        // at the container's old index.
        parent.addView(view);

        customView = view;
        contentView = container;
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (customViewCallback != null) {
            // The player is notified first, and then the views are swapped back; contentView keeps
            // its reference until the next show.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        // Restore the old view
        if (customView != null) {
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(contentView);
            customView = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        FrontEndFragment.setUploadCallback(fragment, filePathCallback);
        // The file is named by the current time in milliseconds, so each request gets a fresh file
        // under StoragePaths.APP_ROOT.
        File imageStorageDir = new File(StoragePaths.APP_ROOT, new Date().getTime() + ".jpg");
        FileUtil.createFile(imageStorageDir);
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri photoUri = FileProvider.getUriForFile(BaseApplication.getContext(), "com.lantavik.mathematics_android.fileprovider", imageStorageDir);
        FrontEndFragment.setCameraUri(fragment, photoUri);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FrontEndFragment.getCameraUri(fragment));
        // These grants let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, 1000);
        // fileChooserParams is never consulted; returning true claims the request, so the fragment
        // must later answer the stored callback.
        return true;
    }
}
