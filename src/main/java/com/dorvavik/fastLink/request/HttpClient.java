/*
 * Thin wrapper over Retrofit for the backend's user, device and stream-record endpoints. setUrl
 * must run first: create builds a Retrofit service on that base URL with a shared OkHttpClient and
 * posts callbacks to the main thread. request enqueues a call and saves any session cookie from
 * the response in a static field, which later calls pass to the endpoints that take a Cookie
 * header. It reports through the instance's CallBack, with onSuccess for the parsed body or onFail
 * for a built ResponseRootMsg carrying the HTTP status or -1.
 */
package com.dorvavik.fastLink.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvavik.fastLink.request.body.ReqIdTransfer;
import com.dorvavik.fastLink.request.body.ReqLogin;
import com.dorvavik.fastLink.request.body.ReqRecordAdd;
import com.dorvavik.fastLink.request.body.ReqRecordBeat;
import com.dorvavik.fastLink.request.body.ReqRecordClose;
import com.dorvavik.fastLink.request.body.Request;
import com.dorvavik.fastLink.request.body.RespDevice;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.RespIdTransfer;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.request.body.ResponseRootMsgExt;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 后台接口：create() 给出接口，request() 发起一次请求，结果在主线程回调。
 */
public class HttpClient {

    /**
     * onSuccess receives the whole body object, such as a ResponseRootMsg, so the caller checks
     * its code and casts data itself; onFail only fills code and message.
     */
    public interface CallBack {
        void onSuccess(Object data);

        void onFail(ResponseRootMsg<RespEmpty> response);
    }

    public interface Api {
        @POST("api/user/login")
        Call<ResponseRootMsg<RespEmpty>> login(@Body ReqLogin body);

        @POST("api/user/register")
        Call<ResponseRootMsg<RespEmpty>> register(@Body ReqLogin body);

        @POST("api/user/sendCode")
        Call<ResponseRootMsg<RespEmpty>> sendCode(@Body Request body);

        @POST("api/user/logout")
        Call<ResponseRootMsg<RespEmpty>> logout(@Header("Cookie") String cookie);

        @GET("api/device/list")
        Call<ResponseRootMsgExt<RespDevice>> getDeviceList(@Header("Cookie") String cookie);

        @POST("api/device/idTransfer")
        Call<ResponseRootMsg<RespIdTransfer>> idTransfer(@Header("Cookie") String cookie, @Body ReqIdTransfer body);

        @POST("api/record/add")
        Call<ResponseRootMsg<Long>> recordAdd(@Header("Cookie") String cookie, @Body ReqRecordAdd body);

        @POST("api/record/beat")
        Call<ResponseRootMsg<RespEmpty>> recordBeat(@Header("Cookie") String cookie, @Body ReqRecordBeat body);

        @POST("api/record/close")
        Call<ResponseRootMsg<RespEmpty>> recordClose(@Header("Cookie") String cookie, @Body ReqRecordClose body);
    }

    /**
     * One OkHttpClient shared by every instance, so every service built by create shares its
     * connections and threads.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static String baseUrl;
    /**
     * Session value shared by all instances; null until a response carries Set-Cookie.
     */
    private static String cookie;

    private final Context context;
    private CallBack callBack;

    public HttpClient(Context context) {
        this.context = context;
    }

    public static void setUrl(String url) {
        // Retrofit needs a trailing slash to resolve relative paths such as api/user/login, so a
        // base ending in /api becomes /api/.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * 登录或注册时服务器设置的会话 cookie，之后的请求带上它
     */
    public static String getCookie() {
        return cookie;
    }

    /**
     * Read when each response arrives, not when request is called, so replacing it also redirects
     * results of calls still in flight.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public Api create() {
        // Throws if setUrl has not run, because Retrofit rejects a null base URL. The callback
        // executor posts to the main looper, so the CallBack runs on the UI thread.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Api.class);
    }

    public <T> void request(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // headers().get yields one Set-Cookie value; only the part before the first
                // semicolon is kept, e.g. SID=abc; Path=/ stores SID=abc.
                String setCookie = response.headers().get("Set-Cookie");
                if (setCookie != null) {
                    cookie = setCookie.split(";")[0];
                }
                // Any 2xx status with a parsed body counts as success here; the backend's own code
                // field is left for the caller to check.
                if (response.isSuccessful() && response.body() != null) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    // A non-2xx status or an absent body reports the HTTP status as the code, with
                    // a message such as HTTP 401 Unauthorized.
                    fail(response.code(), "HTTP " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A network or conversion error reports code -1, with the throwable's text as the
                // message.
                fail(-1, t.toString());
            }
        });
    }

    /**
     * With no CallBack set, the failure is dropped silently.
     */
    private void fail(int code, String message) {
        if (callBack != null) {
            ResponseRootMsg<RespEmpty> msg = new ResponseRootMsg<>();
            msg.code = code;
            msg.message = message;
            callBack.onFail(msg);
        }
    }
}
