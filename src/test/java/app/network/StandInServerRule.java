package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * Starts the stand-in backend on a free loopback port and points the app's clients at it through
 * api.host; await() runs the main looper until the app's callbacks have arrived. call() and register()
 * reach the server straight, as a test's setup or check, not through the app.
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
            // Loading the class here, while the name reads Dalvik, fixes Retrofit's choice for the
            // rest of the run.
            Class.forName("retrofit2.Platform");
        } finally {
            // Restored in finally, so later code sees the real VM name even if loading fails.
            System.setProperty("java.vm.name", vm);
        }
        // Port 0 lets the system pick a free port. url() then carries the port that was actually
        // chosen.
        server = new StandInServer().start(0);
        System.setProperty("api.host", server.url());
    }

    @Override
    protected void after() {
        // Cleared before stopping, so nothing picks up the address of a stopped server.
        System.clearProperty("api.host");
        server.stop();
    }

    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked once more after each idle. The test fails only once 10
            // seconds have passed with it still false.
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            // Callbacks posted to the main looper run only when it is idled here.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sends a request straight to the server, with the token header when one is given; returns the server's answer. */
    public JsonObject call(String method, String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(server.url() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("token", token);
        // try-with-resources closes the response and releases its connection.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers this phone with password abc123, its SMS code taken from the server; returns the answer's data (token, refreshToken). */
    public JsonObject register(String phone) throws IOException {
        // The code has to be sent first, because lastSmsCode reads the code the server stored for
        // this phone.
        call("POST", "/hsx-student/user/sendRegisterSmsCode/" + phone + "/", "{}", null);
        JsonObject answer = call("POST", "/hsx-student/user/register/", "{\"phoneNumber\":\"" + phone + "\",\"vcode\":\""
                + server.lastSmsCode(phone) + "\",\"password\":\"abc123\",\"confirmPwd\":\"abc123\"}", null);
        // On failure, the message shows the server's whole answer.
        assertEquals(answer.toString(), "success", answer.get("status").getAsString());
        return answer.getAsJsonObject("data");
    }
}
