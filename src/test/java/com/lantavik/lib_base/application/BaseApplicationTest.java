/*
 * Boots the Robolectric application and checks its startup state and its foreground bookkeeping.
 * The application must be a BaseApplication with WXAPI set, and ARouter must resolve
 * "/login/register" to RegisterActivity. Bringing one activity up must give an active count of 1,
 * isReady true and a timer. Pausing and stopping that activity must bring the count back to 0 and
 * isReady to false.
 */
package com.lantavik.lib_base.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.login.view.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithRoutesAndCountsForegroundActivities() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertNotNull(BaseApplication.WXAPI);

        Postcard postcard = ARouter.getInstance().build("/login/register");
        // build only creates the postcard. completion looks the path up in ARouter's route table
        // and sets the destination that the next assertion reads.
        LogisticsCenter.completion(postcard);
        assertEquals(RegisterActivity.class, postcard.getDestination());

        BaseApplication app = BaseApplication.instance;
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("username", "13800138000");
        // setup() runs create, start and resume, so the activity is in the foreground when the
        // count is read.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        assertEquals(1, BaseApplication.getActiveCount(app));
        assertTrue(BaseApplication.isReady());
        assertNotNull(BaseApplication.getTimer());

        // Only pause and stop are run here, not destroy, so the count is expected to drop once the
        // activity stops.
        controller.pause().stop();
        assertEquals(0, BaseApplication.getActiveCount(app));
        assertFalse(BaseApplication.isReady());
    }
}
