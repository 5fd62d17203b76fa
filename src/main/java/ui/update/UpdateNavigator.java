/*
 * Reacts to an update check. When an update exists, it opens the update screen for a result from
 * MainActivity and passes the compel value; no-update and error results do nothing.
 */
package ui.update;

import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import app.update.check.UpdateCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.lantavik.mathematics_android.view.MainActivity;

public class UpdateNavigator implements UpdateCallback {

    public final MainActivity activity;

    public UpdateNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoUpdate() {
    }

    @Override
    public void onUpdateAvailable(int compel) {
        Log.v("EditImageActivity", "showUpdate: " + compel);
        Postcard postcard = ARouter.getInstance().build("/update/main").withInt("compel", compel);
        // completion resolves the route path to its destination activity class, so an explicit
        // Intent can be built and started for a result instead of using ARouter's own navigation.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(activity, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        // Request code 1200 identifies this result in MainActivity's onActivityResult.
        activity.startActivityForResult(intent, 1200);
    }

    @Override
    public void onError(String error) {
    }

}
