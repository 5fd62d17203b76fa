package app.test;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.network.StandInServerRule;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseFragment;
import com.lantavik.mathematics_android.R;

import java.time.Duration;

import org.robolectric.shadows.ShadowLooper;

/** Finding, typing into, tapping and reading the views of a screen's fragment, scrolling a list while it reloads, awaiting the screens the app starts and reading its error dialog, for the area tests. */
public final class Screens {

    private Screens() {
    }

    /**
     * Returns the first fragment of the type. The search is not recursive, so child fragments are
     * not looked at.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The looper is not idled here, so text watchers' posted work waits until the next click or
     * await.
     */
    public static void type(Fragment f, int id, String text) {
        ((TextView) f.requireView().findViewById(id)).setText(text);
    }

    public static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        // Idling runs the work the click posted before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    public static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    public static boolean shown(Fragment f, int id) {
        return f.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lays the list out one row high, runs the reload and scrolls at once, before its answer. */
    public static void scrollWhileReloading(RecyclerView rv, Runnable reload) {
        // Without a measure and layout pass, the list has no rows on screen for scrollBy to move.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 50);
        reload.run();
        rv.scrollBy(0, 4000);
    }

    /** Waits until the app starts an activity of this class (skipping the other starts) and returns its intent. */
    public static Intent awaitStarted(StandInServerRule rule, Class<? extends Activity> target) {
        Intent[] started = new Intent[1];
        rule.await(() -> {
            // Started intents are consumed in order. Those of other classes are dropped and are
            // gone for later calls.
            while ((started[0] = shadowOf(BaseApplication.instance).getNextStartedActivity()) != null) {
                // Implicit intents have no component and are skipped.
                if (started[0].getComponent() != null && target.getName().equals(started[0].getComponent().getClassName())) return true;
            }
            return false;
        });
        return started[0];
    }

    /** Waits for the fragment's error dialog, reads it and closes it with its ok button. */
    public static String dialogText(StandInServerRule rule, BaseFragment f) {
        rule.await(f.errorDialog::isShowing);
        String message = ((TextView) f.errorDialog.getHolderView().findViewById(R.id.tv)).getText().toString();
        f.errorDialog.getHolderView().findViewById(R.id.ok_tv).performClick();
        // Idling one second lets the dialog's delayed dismiss work run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(f.errorDialog.isShowing());
        return message;
    }
}
