/*
 * Sends user feedback in up to three chained asynchronous steps. It uploads imageFile if it
 * exists, then attachmentFile if it exists, then submits the text with the ids of the uploads that
 * succeeded. submit stores the inputs in fields and resets both ids. Each upload callback reads
 * those fields to choose the next step, so submit must run before any callback. Any failure, or an
 * upload id of -1, ends the chain by turning the view's loading state off.
 */
package app.presenter2;

import app.mine.callback.ToggleView;
import app.login.presenter2.BasePresenter2;
import app.core.util.FileUtil;
import app.student.model.FeedbackModel;

import com.lantavik.lib_module.bean.FeedBackRequestBean;
import com.lantavik.lib_module.response_bean.AddFeedBackResponseBean;
import com.lantavik.lib_module.response_bean.UploadResponseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 先上传图片，再提交反馈
 * */
public class FeedbackPresenter extends BasePresenter2 implements FeedbackContract {
    public ToggleView view;
    public app.student.model.FeedbackPresenter model;

    /**
     * -1 means "no uploaded image"; buildRequest leaves out any id still at -1.
     */
    public int firstImageId = -1;
    public int secondImageId = -1;

    // 请求参数
    public String content;
    public File imageFile;
    public File attachmentFile;

    public FeedbackPresenter(ToggleView view) {
        this.view = view;
        this.model = new FeedbackModel(this);
    }

    @Override
    public void submit(String content, File imageFile, File attachmentFile) {
        this.content = content;
        this.imageFile = imageFile;
        this.attachmentFile = attachmentFile;
        // The reset keeps ids from an earlier submit out of this request.
        firstImageId = secondImageId = -1;

        // When imageFile exists the chain starts with it, and attachmentFile, if present, is
        // uploaded later from onFirstUploadResult.
        if (FileUtil.fileExists(this.imageFile)) {
            if (model != null)
                model.uploadFile(this.imageFile);
        } else if (FileUtil.fileExists(this.attachmentFile)) {
            // With no first image, the attachment is uploaded right away and firstImageId stays
            // -1.
            if (model != null)
                model.uploadImage(this.attachmentFile);
        } else {
            // With neither file present, no upload happens and the text is submitted at once with
            // an empty image list.
            FeedBackRequestBean requestBean = buildRequest();
            if (model != null)
                model.submitFeedback(requestBean.getContent(), requestBean.getImgIds(), requestBean.getSource(), requestBean.getUserType());
        }
    }

    @Override
    public void onFirstUploadResult(UploadResponseBean result) {
        // A null result or any status other than "success" (in any letter case) counts as a failed
        // upload.
        if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
            firstImageId = result.getData().getId();
            // The server's id is checked against -1, because buildRequest would silently drop a -1
            // id.
            if (firstImageId != -1) {
                // attachmentFile is checked again here because it decides whether a second upload
                // comes before the submit.
                boolean file2Valid = FileUtil.fileExists(this.attachmentFile);
                if (file2Valid) {
                    if (model != null)
                        model.uploadImage(this.attachmentFile);
                } else {
                    // No second file, so the submit goes out with just the first image id. For
                    // example, firstImageId 12 gives images [12].
                    FeedBackRequestBean requestBean = buildRequest();
                    if (model != null)
                        model.submitFeedback(requestBean.getContent(), requestBean.getImgIds(), requestBean.getSource(), requestBean.getUserType());
                }
            } else {
                if (view != null)
                    view.showLoading(false);
            }
        } else {
            if (view != null)
                view.showLoading(false);
        }
    }

    @Override
    public void onSecondUploadResult(UploadResponseBean result) {
        // Same success test as the first upload: a null result or a non-"success" status stops the
        // flow.
        if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
            secondImageId = result.getData().getId();
            if (secondImageId != -1) {
                // Both uploads finished, so both ids go into the request. For example, 12 and 15
                // give images [12, 15].
                FeedBackRequestBean requestBean = buildRequest();
                if (model != null)
                    model.submitFeedback(requestBean.getContent(), requestBean.getImgIds(), requestBean.getSource(), requestBean.getUserType());
            } else {
                if (view != null)
                    view.showLoading(false);
            }
        } else {
            if (view != null)
                view.showLoading(false);
        }
    }

    /** 构建反馈请求 */
    public final FeedBackRequestBean buildRequest() {
        // Builds the request from the stored content and ids, so it must run after submit and
        // after any upload ids are set.
        FeedBackRequestBean requestBean = new FeedBackRequestBean();
        FeedBackRequestBean.DataBean dataBean = new FeedBackRequestBean.DataBean();
        dataBean.setContent(content);

        // Only ids other than -1 are added, in first-then-second order. With both at -1 the list
        // is empty rather than null.
        List<Integer> images = new ArrayList<>();
        if (firstImageId != -1)
            images.add(firstImageId);
        if (secondImageId != -1)
            images.add(secondImageId);
        dataBean.setImages(images);

        // Gson serializes the data bean, and that JSON text becomes the request's content string,
        // so content and images travel together as one field.
        requestBean.setContent(new com.google.gson.Gson().toJson(dataBean, FeedBackRequestBean.DataBean.class));

        return requestBean;
    }

    @Override
    public void onSubmitResult(AddFeedBackResponseBean result) {
        if (view != null)
            view.showLoading(result != null && "success".equalsIgnoreCase(result.getStatus()));
    }

    /**
     * The error text is dropped; a failed upload only turns loading off, which ends the chain.
     */
    @Override
    public void onFirstImageFailed(String error) {
        if (view != null)
            view.showLoading(false);
    }

    @Override
    public void onSecondImageFailed(String error) {
        if (view != null)
            view.showLoading(false);
    }

    @Override
    public void onFeedbackFailed(String error) {
        // A failed submission ends the flow in the same way as a failed upload.
        if (view != null)
            view.showLoading(false);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed and cleared first, so callbacks arriving after teardown find no
        // model to start a next step and no view to update.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
