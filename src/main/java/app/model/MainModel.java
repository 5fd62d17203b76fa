package app.model;

import android.text.TextUtils;
import android.util.Log;

import c.h.c.p;
import app.pay.contract.PayView;
import app.core.util.PrefsUtil;
import app.network.ApiService;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lantavik.lib_base.application.BaseApplication;

import f.C;
import f.F;
import f.I;
import f.M;

import i.b_2;
import i.w;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MainModel implements RequestModel {

  public PayView view;

  public b_2 call;

  public ApiService api;

  public MainModel(PayView view) {
    this.view = view;
  }

  @Override
  public void sendRequest(String postDataJson) {

    String url = null;
    HashMap<String, String> header = new HashMap<>();
    HashMap<String, String> params = new HashMap<>();
    String method = null;
    String funName = null;


    JSONObject dataJson = null;
    String subContent = null;

    try {
      JSONObject json = new JSONObject(postDataJson);

      try {
        url = json.getString("url");
      } catch (Exception e) {
        Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
      }

      try {
        JSONObject headerJson = json.getJSONObject("header");

        Iterator<String> iterator = headerJson.keys();

        String k, v;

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

    final boolean withToken = isApiHost(url);

    if ("get".equalsIgnoreCase(method)) {

      F.a_2 builder = new F.a_2();
      builder.b (new StethoInterceptor());
      builder.a (5000, TimeUnit.SECONDS);
      builder.a (chain -> {
        I original = chain.a();
        I.a_2 requestBuilder = original.f();
        if (withToken) {
          requestBuilder.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        I request = requestBuilder.a();
        return chain.a(request);
      });
      F client = builder.a();

      w.a_2 api_builder = new w.a_2();
      api_builder.a("https://api.example/student/");
      api_builder.a(i.a.a.a_2.a());
      api_builder.a(client);
      w api_retrofit = api_builder.a();

      api = api_retrofit.a(ApiService.class);
      call = api.getUrl(url, header, params);
    }

    else if("application/x-www-form-urlencoded".equalsIgnoreCase(method)) {

      F.a_2 builder = new F.a_2();
      builder.b (new StethoInterceptor());
      builder.a (5000, TimeUnit.SECONDS);
      builder.a (chain -> {
        I original = chain.a();
        I.a_2 requestBuilder = original.f();
        if (withToken) {
          requestBuilder.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        I request = requestBuilder.a();
        return chain.a(request);
      });
      F client = builder.a();

      w.a_2 api_builder = new w.a_2();
      api_builder.a("https://api.example/student/");
      api_builder.a(i.a.a.a_2.a());
      api_builder.a(client);
      w api_retrofit = api_builder.a();

      api = api_retrofit.a(ApiService.class);
      call = api.postForm(url, header, params);
    }

    else if("application/json".equalsIgnoreCase(method)) {

      F.a_2 builder = new F.a_2();
      builder.b (new StethoInterceptor());
      builder.a (5000, TimeUnit.SECONDS);
      builder.a (chain -> {
        I original = chain.a();
        I.a_2 requestBuilder = original.f();
        if (withToken) {
          requestBuilder.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        I request = requestBuilder.a();
        return chain.a(request);
      });
      F client = builder.a();

      w.a_2 api_builder = new w.a_2();
      api_builder.a("https://api.example/student/");
      api_builder.a(i.a.a.a_2.a());
      api_builder.a(client);
      w api_retrofit = api_builder.a();

      api = api_retrofit.a(ApiService.class);

      String json_str;

      if (!TextUtils.isEmpty(subContent)) {
        json_str = subContent;
      } else {
        json_str = Objects.requireNonNull(dataJson).toString();
      }

      M body = M.a (C.a ("application/json"), Objects.requireNonNull(json_str));

      call = api.postUrl (url, header, body);
    }

    else if("multipart/form-data".equalsIgnoreCase (method)) {

      F.a_2 builder = new F.a_2();
      builder.b (new StethoInterceptor());
      builder.a (5000, TimeUnit.SECONDS);
      builder.a (chain -> {
        I original = chain.a();
        I.a_2 requestBuilder = original.f();
        if (withToken) {
          requestBuilder.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
        }
        I request = requestBuilder.a();
        return chain.a(request);
      });
      F client = builder.a();

      w.a_2 api_builder = new w.a_2();
      api_builder.a("https://api.example/student/");
      api_builder.a(i.a.a.a_2.a());
      api_builder.a(client);
      w api_retrofit = api_builder.a();

      api = api_retrofit.a(ApiService.class);
    }

    call.a(new RequestCallback (this, funName));
  }

  @Override
  public void onDestroy() {
    view = null;
    if (call != null && call.x()) {
      call.cancel();
      call = null;
    }
  }

  @Override
  public void requestPay(String payType,String productId) {

    F.a_2 builder = new F.a_2();
    builder.b(new StethoInterceptor());
    builder.a(5000, TimeUnit.SECONDS);
    builder.a(chain -> {
      I original = chain.a();
      I.a_2 requestBuilder = original.f();
      requestBuilder.b("token", PrefsUtil.getStringWithDefault(BaseApplication.getContext(), "token.String", "something"));
      I request = requestBuilder.a();
      return chain.a(request);
    });

    F client = builder.a();

    w.a_2 api_builder = new w.a_2();
    api_builder.a("https://api.example/student/");
    api_builder.a(i.a.a.a_2.a());
    api_builder.a(client);
    w api_retrofit = api_builder.a();

    api = api_retrofit.a(ApiService.class);

    HashMap<String, String> map = new HashMap<>();
    map.put("payType", payType);
    M body = M.a (C.a ("application/json"), new p().a(map));

    call = api.prepayAlipay(body, productId);
    call.a(new AliPayCallback(this));
  }

  private static boolean isApiHost(String url) {
    if (url == null) {
      return false;
    }
    try {
      URI base = URI.create("https://api.example/student/");
      URI target = base.resolve(url.trim());
      return base.getScheme().equalsIgnoreCase(target.getScheme())
          && base.getHost().equalsIgnoreCase(target.getHost())
          && base.getPort() == target.getPort();
    } catch (IllegalArgumentException e) {
      return false;
    }
  }



}
