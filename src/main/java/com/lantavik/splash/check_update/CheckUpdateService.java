/*
 * Runs a bound service whose binder polls for a new release on a timer and passes each result to a
 * registered callback. A client binds, gets the single UpdateBinder from onBind, sets a listener
 * and calls startTimer. The timer then runs a CheckUpdateTask built from the binder right away and
 * every five minutes after that. Release responses come back into onCheckReleaseResponse. A
 * "success" response whose file path passes InputValidator.isApkUrl is reported as an available
 * update, after which the timer is cancelled and the service stops itself. Any other response is
 * reported as no update or as an error. The timer field is shared by startTimer, cancelTimer and
 * onDestroy.
 */
package com.lantavik.splash.check_update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import app.update.check.CheckUpdateTask;
import app.update.check.UpdateCallback;
import app.update.listener.UpdateListener;
import app.update.presenter.UpdateView;
import app.core.util.InputValidator;

import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;

import java.util.Timer;

public class CheckUpdateService extends Service {

    /**
     * The same binder instance is returned to every client, so all bound clients share one
     * listener and one timer.
     */
    public UpdateBinder binder = new UpdateBinder();
    public UpdateView checker;

    public static UpdateView getChecker(CheckUpdateService service) {
        return service.checker;
    }

    /**
     * Stores the presenter on the given service and returns the value passed in.
     */
    public static UpdateView setChecker(CheckUpdateService service, UpdateView checker) {
        service.checker = checker;
        return checker;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Once the last client unbinds, the polling timer goes with the service.
        binder.cancelTimer();
        super.onDestroy();
    }

    /**
     * Of the UpdateListener callbacks, only the two onCheckReleaseResponse overloads act; the
     * download callbacks have empty bodies.
     */
    public class UpdateBinder extends Binder implements UpdateListener {
        public final CheckUpdateService owner = CheckUpdateService.this;
        /**
         * May be null: every callback checks it first, so results that arrive before setListener
         * is called are dropped.
         */
        public UpdateCallback listener;
        public Timer timer;

        public void setListener(UpdateCallback listener) {
            this.listener = listener;
        }

        /**
         * Synchronized with startTimer so a start and a cancel cannot interleave. Nulling the
         * field lets a later startTimer create a fresh Timer.
         */
        public synchronized void cancelTimer() {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        }

        @Override
        public void onDownloadSuccessful(String apkPath) {

        }

        @Override
        public void onDownloadFailed(String failedReason) {

        }

        @Override
        public void onCheckReleaseResponse(CheckReleaseResponseBean responseBean) {
            // Three outcomes: a success status with a valid APK URL means an update; a success
            // status without one means no update; anything else is an error, using the server's
            // message when it has one.
            if (null != responseBean && "success".equalsIgnoreCase(responseBean.getStatus())) {
                CheckReleaseResponseBean.DataBean dataBean = responseBean.getData();
                if (null != dataBean && InputValidator.isApkUrl(dataBean.getFilePath())) {
                    if (null != listener) {
                        listener.onUpdateAvailable(dataBean.getIsComple());
                    }
                    // Of the results, only an announced update stops polling; no-update and error
                    // results keep the timer running until the service is destroyed.
                    cancelTimer(); // 通知完毕
                    CheckUpdateService.this.stopSelf();
                } else {
                    if (null != listener) {
                        listener.onNoUpdate();
                    }
                }
            } else if (null != responseBean && !TextUtils.isEmpty(responseBean.getMessage())) {
                if (null != listener) {
                    listener.onError(responseBean.getMessage());
                }
            } else {
                if (null != listener) {
                    listener.onError("服务器访问异常，请稍后再试一下，谢谢");
                }
            }
        }

        @Override
        public void onCheckReleaseResponse(String message) {
            if (null != listener) {
                listener.onError(message);
            }
        }

        @Override
        public void downloadProgress(int progress) {

        }

        /**
         * Does nothing while a timer already exists. Delay 0 runs the first check at once, and the
         * period is 5 * 60 * 1000 = 300000 ms.
         */
        public synchronized void startTimer() {
            if (null == timer) {
                timer = new Timer();
                timer.schedule(new CheckUpdateTask(this), 0, 5 * 60 * 1000);
            }
        }
    }
}
