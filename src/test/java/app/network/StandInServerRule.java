package app.network;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Starts the stand-in backend on a free loopback port and points the app's clients at it through
 * api.host; await() runs the main looper until the app's callbacks have arrived.
 */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Retrofit hands its results to the main thread, as the screens expect, only where it sees
        // Android ("Dalvik"); it decides once, when retrofit2.Platform is first loaded.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        server = new StandInServer().start(0);
        System.setProperty("api.host", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("api.host");
        server.stop();
    }

    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
