/*
 * Declares bindWxAccount, a request that takes a single string argument.
 */
package app.student.model;

import app.network.Presenter;

public interface BindWxContract extends Presenter {
    void bindWxAccount(String bindWxUniqueVo);
}
