/*
 * Hosts a plain BaseFragment in a bare BaseAppCompatActivity and checks three of its built-in
 * reactions. The error dialog shows the text set in its holder view and closes on its ok button.
 * onRedisconnect toasts the network_exception string. Confirming the login prompt starts the login
 * module's MainActivity. It also pins the id constants in ViewIds and the two ResourceIds classes
 * to the generated R values.
 */
package com.lantavik.lib_module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lantavik.mathematics_android.R;

import app.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * The fragment is added headless, with tag "base" and no container. commitNow runs the
     * transaction before returning, so the fragment is attached when the caller reads its dialog
     * fields.
     */
    private BaseFragment startFragment() {
        BaseAppCompatActivity activity = Robolectric.buildActivity(BaseAppCompatActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();
        return fragment;
    }

    @Test
    public void errorDialogShowsItsMessageAndOkClosesIt() {
        BaseFragment fragment = startFragment();
        // The message view is found in the dialog's holder view before the dialog is shown, so its
        // text is set ahead of showing.
        TextView message = fragment.errorDialog.getHolderView().findViewById(ViewIds.tv);
        message.setText("密码错误");
        fragment.errorDialog.show();
        assertTrue(fragment.errorDialog.isShowing());
        assertEquals("密码错误", message.getText().toString());

        fragment.errorDialog.getHolderView().findViewById(ViewIds.ok_tv).performClick();
        // Idling the main looper runs anything the click posted, before isShowing is read.
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.errorDialog.isShowing());
    }

    @Test
    public void networkLossToastsThePinnedString() {
        // Pinning each alias to its R constant makes a mismatch fail here, rather than later as a
        // wrong view or string lookup.
        assertEquals(R.id.ok_tv, ViewIds.ok_tv);
        assertEquals(R.id.message, app.res.ids2.ResourceIds.message);
        assertEquals(R.string.network_exception, app.resource.ResourceIds.network_exception);

        BaseFragment fragment = startFragment();
        fragment.onRedisconnect();
        // Idling lets a toast posted by onRedisconnect reach ShadowToast before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(fragment.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dismissingTheLoginPromptStartsTheLoginScreen() {
        BaseFragment fragment = startFragment();
        fragment.loginPromptDialog.show();
        fragment.loginPromptDialog.getHolderView().findViewById(ViewIds.ok_tv).performClick();
        // One second of simulated main-looper time lets delayed steps between the click and the
        // activity start run. The started intent is then read from the host activity's shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(com.lantavik.login.view.MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
