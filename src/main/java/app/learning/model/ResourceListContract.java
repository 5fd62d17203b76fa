package app.learning.model;

import app.network.Presenter;

/**
 * Resource search: search text, page number and page size.
 */
public interface ResourceListContract extends Presenter {
    /**
     * 搜索资源
     */
    void loadResourceList(String searchInfo, int pageNo, int pageSize);
}
