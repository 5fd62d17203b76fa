/*
 * Turns a JSON request description into a Retrofit call and reports the result to a PayView
 * through callbacks. sendRequest reads url, header, data, method and funName, picks one of four
 * body styles by method, builds a fresh OkHttp client and ApiService, stores the call in the
 * shared call field and enqueues it with a RequestCallback. requestPay does the same for an Alipay
 * prepay, using an AliPayCallback. The token header is added only when isApiHost accepts the url,
 * while requestPay always adds it. onDestroy clears view, which both callback classes check before
 * touching the UI, and cancels a started call.
 */
package app.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import app.pay.contract.PayView;
import app.core.util.PrefsUtil;
import app.network.ApiService;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MainModel implements RequestModel {

  // Receiver for results; onDestroy sets it to null, and the callbacks skip UI work when it is
  // null.
  public PayView view;

  // Holds the most recent call from sendRequest or requestPay; each new request overwrites it, so
  // onDestroy can cancel only the latest one.
  public Call call;

  // Replaced on every request, because each request builds its own client and Retrofit instance.
  public ApiService api;

  public MainModel(PayView view) {
    this.view = view;
  }

  @Override
  public void sendRequest(String postDataJson) {

    // These stay null when a field is missing or the input fails to parse; a null method then
    // matches no branch below, so nothing is sent.
    String url = null;
    HashMap<String, String> header = new HashMap<>();
    HashMap<String, String> params = new HashMap<>();
    String method = null;
    String funName = null;


    JSONObject dataJson = null;
    String subContent = null;

    try {
      JSONObject json = new JSONObject(postDataJson);

      // Each field is read in its own try block, so one missing or mistyped field only logs and
      // the remaining fields are still read.
      try {
        url = json.getString("url");
      } catch (Exception e) {
        Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
      }

      try {
        JSONObject headerJson = json.getJSONObject("header");

        Iterator<String> iterator = headerJson.keys();

        String k, v;

        // Each header value is read as a string and copied into the map handed to ApiService.
        while (iterator.hasNext()) {
          k = iterator.next();
          v = headerJson.getString(k);

          header.put(k, v);

        }

      } catch (Exception e) {

        Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
      }

      try {
        dataJson = json.getJSONObject("data");

        Iterator<String> iterator = dataJson.keys();

        String k, v;

        while (iterator.hasNext()) {
          k = iterator.next();
          v = dataJson.getString(k);

          // a "subContent" entry is sent as the raw JSON body instead of the data object
          if ("subContent".equalsIgnoreCase(k)) {
            subContent = v;
            // The break also stops the loop, so keys that come after subContent in iteration never
            // reach params.
            break;
          }

          params.put(k, v);

        }

      } catch (Exception e) {

        Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
      }

      try {
        method = json.getString("method");
      } catch (Exception e) {
        Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
      }

      try {
        funName = json.getString("funName");
      } catch (Exception e) {
        Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
      }

    } catch (JSONException e) {
      Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
    }

    // Computed once from the raw url, so the interceptor lambdas below get an effectively final
    // flag for deciding whether to attach the token.
    final boolean withToken = isApiHost(url);

    // Method names match without regard to case; GET and get both take this branch.
    if ("get".equalsIgnoreCase(method)) {

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addNetworkInterceptor(new StethoInterceptor());
      // Only the connect timeout is set, to 5000 ms; read and write timeouts keep OkHttp defaults.
      builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
      // The token is read from preferences each time a request passes through, falling back to the
      // default when none is stored, so a token saved after the client is built is still used.
      builder.addInterceptor(chain -> {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (withToken) {
          requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
      });
      OkHttpClient client = builder.build();

      Retrofit.Builder api_builder = new Retrofit.Builder();
      // The base URL comes from ApiHost.of, the same base that isApiHost compares against.
      api_builder.baseUrl(app.network.ApiHost.of("https://api.example/student/"));
      api_builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
      api_builder.client(client);
      Retrofit api_retrofit = api_builder.build();

      api = api_retrofit.create(ApiService.class);
      call = api.getUrl(url, header, params);
    }

    else if("application/x-www-form-urlencoded".equalsIgnoreCase(method)) {

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addNetworkInterceptor(new StethoInterceptor());
      builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
      builder.addInterceptor(chain -> {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (withToken) {
          requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
      });
      OkHttpClient client = builder.build();

      Retrofit.Builder api_builder = new Retrofit.Builder();
      api_builder.baseUrl(app.network.ApiHost.of("https://api.example/student/"));
      api_builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
      api_builder.client(client);
      Retrofit api_retrofit = api_builder.build();

      api = api_retrofit.create(ApiService.class);
      // The form branch sends the params map through postForm; its client setup matches the get
      // branch.
      call = api.postForm(url, header, params);
    }

    else if("application/json".equalsIgnoreCase(method)) {

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addNetworkInterceptor(new StethoInterceptor());
      builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
      builder.addInterceptor(chain -> {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (withToken) {
          requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
      });
      OkHttpClient client = builder.build();

      Retrofit.Builder api_builder = new Retrofit.Builder();
      api_builder.baseUrl(app.network.ApiHost.of("https://api.example/student/"));
      api_builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
      api_builder.client(client);
      Retrofit api_retrofit = api_builder.build();

      api = api_retrofit.create(ApiService.class);

      String json_str;

      // A non-empty subContent string is sent verbatim as the JSON body; otherwise the data object
      // is serialized, and with neither present requireNonNull throws NullPointerException.
      if (!TextUtils.isEmpty(subContent)) {
        json_str = subContent;
      } else {
        json_str = Objects.requireNonNull(dataJson).toString();
      }

      RequestBody body = RequestBody.create(MediaType.parse("application/json"), Objects.requireNonNull(json_str));

      call = api.postUrl (url, header, body);
    }

    else if("multipart/form-data".equalsIgnoreCase (method)) {

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addNetworkInterceptor(new StethoInterceptor());
      builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
      builder.addInterceptor(chain -> {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (withToken) {
          requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
      });
      OkHttpClient client = builder.build();

      Retrofit.Builder api_builder = new Retrofit.Builder();
      api_builder.baseUrl(app.network.ApiHost.of("https://api.example/student/"));
      api_builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
      api_builder.client(client);
      Retrofit api_retrofit = api_builder.build();

      api = api_retrofit.create(ApiService.class);

      // Each params entry becomes a text form-data part; subContent, if present, is not sent in
      // this branch.
      MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
      for (String k : params.keySet()) form.addFormDataPart(k, params.get(k));
      call = api.postUrl(url, header, form.build());
    }

    else {
      // Any other method, null included, returns without enqueuing and leaves the previous call in
      // the field.
      return;
    }

    // funName travels with the callback, which hands it to showDialog together with the response
    // text.
    call.enqueue(new RequestCallback (this, funName));
  }

  @Override
  public void onDestroy() {
    // Callbacks that arrive after this see a null view and skip the UI.
    view = null;
    // Only a call that has already been enqueued is cancelled and cleared; a call not yet executed
    // stays in the field.
    if (call != null && call.isExecuted()) {
      call.cancel();
      call = null;
    }
  }

  @Override
  public void requestPay(String payType,String productId) {

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.addNetworkInterceptor(new StethoInterceptor());
    builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
    // Unlike sendRequest, this interceptor always adds the token header.
    builder.addInterceptor(chain -> {
      Request original = chain.request();
      Request.Builder requestBuilder = original.newBuilder();
      requestBuilder.header("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
      Request request = requestBuilder.build();
      return chain.proceed(request);
    });

    OkHttpClient client = builder.build();

    Retrofit.Builder api_builder = new Retrofit.Builder();
    api_builder.baseUrl(app.network.ApiHost.of("https://api.example/student/"));
    api_builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    api_builder.client(client);
    Retrofit api_retrofit = api_builder.build();

    api = api_retrofit.create(ApiService.class);

    // The body is a JSON object with one key, for example payType alipay gives
    // {"payType":"alipay"}; productId goes to prepayAlipay as a separate argument.
    HashMap<String, String> map = new HashMap<>();
    map.put("payType", payType);
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));

    call = api.prepayAlipay(body, productId);
    call.enqueue(new AliPayCallback(this));
  }

  // Resolves url against the API base and compares scheme and host case-insensitively and port
  // exactly. A relative path such as user/info inherits the base and yields true, an absolute URL
  // on another host yields false, and an explicit port differs from an absent one, which URI
  // reports as -1. A null url or a malformed URI, which throws IllegalArgumentException, yields
  // false.
  private static boolean isApiHost(String url) {
    if (url == null) {
      return false;
    }
    try {
      URI base = URI.create(app.network.ApiHost.of("https://api.example/student/"));
      // trim strips surrounding spaces, which URI would otherwise reject.
      URI target = base.resolve(url.trim());
      return base.getScheme().equalsIgnoreCase(target.getScheme())
          && base.getHost().equalsIgnoreCase(target.getHost())
          && base.getPort() == target.getPort();
    } catch (IllegalArgumentException e) {
      return false;
    }
  }



}
