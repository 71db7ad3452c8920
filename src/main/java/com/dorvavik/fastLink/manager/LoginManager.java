/*
 * Entry points for the login and logout flows; both end by starting a fresh LoginPresenter with
 * the given context.
 */
package com.dorvavik.fastLink.manager;

import android.content.Context;
import android.util.Log;

import com.dorvavik.fastLink.db.UserDbUtil;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.ui.login.LoginPresenter;

public class LoginManager {
    public static void login(Context context) {
        Log.d("Fizz", "login: ");
        LoginPresenter presenter = new LoginPresenter();
        presenter.start(context);
    }

    /**
     * Sends a logout request carrying the stored cookie, then clears the local user table and
     * restarts login. The callbacks only log, so the steps after the request run the same way
     * whatever the server answers.
     */
    public static void Logout(Context context) {
        //调用接口
        HttpClient httpClient = new HttpClient(context);
        httpClient.setCallBack(new HttpClient.CallBack() {
            public void onSuccess(Object response) {
                Log.d("Fizz", "onSuccess: logout");
            }

            public void onFail(ResponseRootMsg<RespEmpty> response) {
                Log.d("Fizz", "onFail: logout");
            }
        });

        httpClient.request(httpClient.create().logout(HttpClient.getCookie()));

        //清理历史记录
        UserDbUtil.clear();

        LoginPresenter presenter = new LoginPresenter();
        presenter.start(context);
    }
}
