package complete.info.model;

import app.network.Presenter;

/**
 * Model side of the complete-info screen; released through onDestroy.
 */
public interface CompleteInfoModel extends Presenter {

    /**
     * 提交信息
     *
     * @param realName 用户姓名
     * @param sex      用户性别
     * @param grade    年级信息
     */
    void submitInfo(String realName, int sex, int grade);


}
