/*
 * Declares the feedback screen's two image uploads and the feedback submission.
 */
package app.student.model;

import app.network.Presenter;

import java.io.File;

public interface FeedbackPresenter extends Presenter {
    void uploadFile(File file);
    void submitFeedback(String content, String imgIds,int feedBackSource, int feedBackType);
    void uploadImage(File file);
}
