/*
 * Declares the feedback flow: a submit call with text and up to two files, then callbacks for each
 * upload result, the final submission result and each kind of failure.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.AddFeedBackResponseBean;
import com.lantavik.lib_module.response_bean.UploadResponseBean;

import java.io.File;

public interface FeedbackContract extends BasePresenter {
    /**
     * Either file may be null or missing on disk, because the presenter checks each one with
     * FileUtil.fileExists before uploading.
     */
    void submit(String content, File imageFile, File attachmentFile);

    void onFirstUploadResult(UploadResponseBean result);

    void onSecondUploadResult(UploadResponseBean result);

    void onSubmitResult(AddFeedBackResponseBean result);

    void onFirstImageFailed(String error);

    void onSecondImageFailed(String error);

    void onFeedbackFailed(String error);

}
