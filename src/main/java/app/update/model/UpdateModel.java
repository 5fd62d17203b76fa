/*
 * Network side of the update flow. checkRelease lazily builds a JSON Retrofit client and posts the
 * app type and version. downloadApk builds a separate client rooted at the package's directory URL
 * and fetches the file. Each enqueued call reports back through a callback that holds this model.
 * onDestroy clears the presenter first so late callbacks, which read it via getPresenter, stop
 * reaching it, then cancels the latest call.
 */
package app.update.model;

import android.util.Log;

import retrofit2.converter.gson.GsonConverterFactory;
import app.network.ApiService;
import app.update.presenter.UpdateView;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateModel implements UpdateRemote {

    public ApiService api;

    public ApiService downloadApi;

    public Call call;

    public UpdateView presenter;

    public UpdateModel(UpdateView presenter) {
        this.presenter = presenter;
    }

    /**
     * Static accessor used by the callback classes; it returns null after onDestroy.
     */
    public static UpdateView getPresenter(UpdateModel model) {
        return model.presenter;
    }

    @Override
    public void checkRelease(int appType, int currentVersion) {
        if (api == null) {
            initApi();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("appType", appType);
            object.put("id", currentVersion);
        } catch (JSONException e) {
            // Neither key is null, so put does not throw here in practice, and the body is sent
            // either way.
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        call = api.checkRelease(body);
        call.enqueue(new CheckReleaseCallback(this));
    }

    @Override
    public void onDestroy() {
        presenter = null;
        // Only a call that was enqueued is cancelled; its callback then reaches onFailure but
        // finds no presenter.
        if (call != null && call.isExecuted()){
            call.cancel();
            call = null;
        }
        api = null;
        downloadApi = null;
    }

    public final void initApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Check requests get a 5 s connect limit and a 10 s read and write limit.
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(app.network.ApiHost.of("https://api.example/student/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();
        api = retrofit.create(ApiService.class);
    }

    @Override
    public void downloadApk(final String savePath, final String downloadPath) {

        final String tmpPath = savePath.replace(".apk", ".tmp");

        // Split the download URL into the base URL and the file name
        int idx = downloadPath.lastIndexOf("/") + 1;
        String baseUrl = downloadPath.substring(0, idx);
        String filePath = downloadPath.substring(idx);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        // Only a connect timeout is set here, so reads use OkHttp's default limit rather than the
        // check client's.
        OkHttpClient okHttpClient = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);
        Retrofit retrofit = retrofitBuilder.build();
        downloadApi = retrofit.create(ApiService.class);
        call = downloadApi.downloadFile(filePath);
        call.enqueue(new DownloadCallback(this, tmpPath));
    }
}
