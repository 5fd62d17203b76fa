package app.learning.model;

import app.network.Presenter;

/**
 * Loading is two-step: first the top-level directory, then each node by id.
 */
public interface TextbookContract extends Presenter {
    /**
     * 加载教材一级目录
     */
    void loadTextbook();

    /**
     * Loads the video tree under one textbook node, by id.
     */
    void loadTextbookNode(int id);
}
