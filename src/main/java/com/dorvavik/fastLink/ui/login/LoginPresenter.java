/*
 * Drives the login screen: it toggles password visibility, and any edit to either field hides the
 * error label and re-enables the login button. A click with the agreement box checked disables the
 * button, sends the login request and shows a progress toast. A 200 response saves the name,
 * password and agreement state as the local user record, then opens the device screen and
 * finishes; any other outcome shows the error label. Results reach the UI through requestSuccess,
 * which posts to a handler after a 50 ms delay. The register button replaces this screen with
 * registration.
 */
package com.dorvavik.fastLink.ui.login;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.bean.UserBean;
import com.dorvavik.fastLink.comm.BasePresenter;
import com.dorvavik.fastLink.comm.log.LoginLog;
import com.dorvavik.fastLink.db.UserDbUtil;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.request.body.ReqLogin;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.ui.device.DevicePresenter;

/**
 * 密码- 显示密码
 * 登录
 * 注册
 */
public class LoginPresenter extends BasePresenter<LoginView> implements CompoundButton.OnCheckedChangeListener, TextWatcher {
    /**
     * Created in initView, so it is bound to the thread that builds the view; only requestSuccess
     * uses it.
     */
    private Handler mUIEvent;

    @Override
    protected LoginView initView() {
        mUIEvent = new Handler();
        return new LoginView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Disabling the button blocks repeat submissions; only onTextChanged enables it
                // again, so after a failure the user must edit a field to retry.
                if (view.binding.protocolCheck.isChecked()) {
                    view.binding.button.setEnabled(false);//设置按钮不可用
                    request();
                    view.show(activity);
                } else {
                    Toast.makeText(activity, "请确定用户协议和隐私协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register:
                finish();
                new RegisterPresenter().start(activity);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        view.binding.password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fires for both the name and password fields, because LoginView registers this presenter on
     * each of them.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (view.binding.nameError.getVisibility() == View.VISIBLE) {
            view.binding.nameError.setVisibility(View.GONE);
        }
        if (!view.binding.button.isEnabled()) {
            view.binding.button.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void request() {
        String name = view.binding.name.getText().toString();
        String password = view.binding.password.getText().toString();
        // An empty name or password skips the network call and goes straight to the error path.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            HttpClient http = new HttpClient(activity);
            http.setCallBack(new HttpClient.CallBack() {

                @Override
                public void onSuccess(Object data) {
                    final ResponseRootMsg response = (ResponseRootMsg) data;
                    if (response.code == 200) {
                        UserBean userBean = new UserBean();
                        userBean.setName(name);
                        userBean.setPassword(password);
                        // The id is always 0; update is chosen whenever any record exists,
                        // otherwise insert.
                        userBean.setId(0L);
                        userBean.setAgree(view.binding.protocolCheck.isChecked());
                        // 保存用户信息
                        if (UserDbUtil.count() > 0) {
                            UserDbUtil.update(userBean);
                        } else {
                            UserDbUtil.insert(userBean);
                        }
                        requestSuccess(true);
                        LoginLog.loginSuccess();
                    } else {
                        requestSuccess(false);
                        LoginLog.loginError(response.message);
                    }
                }

                @Override
                public void onFail(ResponseRootMsg<RespEmpty> response) {
                    requestSuccess(false);
                    LoginLog.loginError(response.message);
                }
            });
            ReqLogin request = new ReqLogin();
            request.userName = name;
            request.password = password;
            http.request(http.create().login(request));
        } else {
            requestSuccess(false);
        }
    }

    private void requestSuccess(boolean isSuccess) {
        // Runs the UI changes through mUIEvent after a 50 ms delay instead of inside the HTTP
        // callback.
        mUIEvent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Failure shows the error label and cancels the progress toast if one exists;
                // success cancels the toast, opens the device screen and finishes this one.
                if (!isSuccess) {
                    view.binding.nameError.setVisibility(View.VISIBLE);
                    if (view.toast != null) {
                        view.toast.cancel();
                    }
                } else {
                    view.toast.cancel();
                    new DevicePresenter().start(activity);
                    finish();
                }
            }
        }, 50);
    }
}
