package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.network.StandInServerRule;

import com.lantavik.splash.check_update.CheckUpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stands in for the Android device that would launch the app (no device or emulator exists here):
 * with the stand-in server running and api.host pointing at it, it starts the manifest's
 * MAIN/LAUNCHER activity under the Robolectric host with the real application class, lets the
 * splash run, and writes a PNG of each screen that shows to target/screens/, printing which one is
 * showing. Not a test: README's start command runs it (mvn -B test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[device] application: " + app.getClass().getName() + ", api.host=" + System.getProperty("api.host"));

        // The device lets the app bind its update service.
        Intent service = new Intent(app, CheckUpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, CheckUpdateService.class),
                Robolectric.buildService(CheckUpdateService.class, service).create().get().onBind(service));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity main = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("[device] launched " + main.getClass().getName());

        // Each screen the launcher opens for a result is shown; its result goes back once it finishes.
        ShadowActivity.IntentForResult next;
        // Only screens opened for a result are shown here; a screen opened with plain
        // startActivity never appears, unlike on a device, where it would.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            ActivityController<? extends Activity> controller = show(next.intent);
            Activity screen = controller.get();
            long end = System.currentTimeMillis() + 5000;
            server.await(() -> screen.isFinishing() || System.currentTimeMillis() > end);
            // A screen still open after five seconds ends the run, where a device would keep
            // showing it.
            if (!screen.isFinishing()) break;
            controller.pause().stop().destroy();
            shadowOf(main).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        System.out.println("[device] left the app on " + main.getClass().getName() + (main.isFinishing() ? " (finished)" : ""));
    }

    private ActivityController<? extends Activity> show(Intent intent) throws IOException {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        server.await(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens", (++screens) + "-" + type.getName().replace("com.lantavik.", "").replace('.', '-') + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[device] showing " + type.getName() + " -> " + png);
        return controller;
    }
}
