/*
 * Drives the registration screen through listener fields that RegisterView binds into the layout.
 * Send-code posts the phone number and, on a 200 response, calls start(60, "s") on the send-code
 * control. The register button disables itself, checks the form and sends a register request. A
 * 200 response stores the phone number as the user name along with the password and agreement
 * state, then opens the device screen and finishes; any failure re-enables the button and shows a
 * toast. The two check boxes toggle masking of the password and repeat-password fields.
 */
package com.dorvavik.fastLink.ui.login;

import android.os.Handler;
import android.text.TextUtils;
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
import com.dorvavik.fastLink.request.body.Request;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.ui.device.DevicePresenter;

import org.zalrilor.lib.util.ToastUtil;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    @Override
    protected RegisterView initView() {
        return new RegisterView();
    }

    /**
     * Created with the presenter, so it posts to the looper of the constructing thread; the HTTP
     * callbacks use it for UI work.
     */
    Handler handler = new Handler();

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_code:
                    doSendCode();
                    break;
                case R.id.button:
                    // The button disables itself before validation; each branch of doRegister that
                    // sends nothing, and each failed response, turns it back on.
                    v.setEnabled(false);
                    doRegister();
                    break;
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.check_password:
                    view.binding.password.setTransformationMethod(isChecked?HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    break;
                case R.id.check_re_password:
                    view.binding.rePassword.setTransformationMethod(isChecked?HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Posted through the handler so the countdown starts on the handler's thread rather than
     * inside the HTTP callback.
     */
    Runnable sendCodeRunnable = new Runnable() {
        @Override
        public void run() {
            view.binding.sendCode.start(60, "s");
        }
    };

    /**
     * A non-200 code and a transport failure show the same toast; only a 200 response starts the
     * countdown.
     */
    HttpClient.CallBack sendCodeCallback = new HttpClient.CallBack() {
        @Override
        public void onSuccess(Object o) {
            ResponseRootMsg response = (ResponseRootMsg) o;
            if (response.code == 200) {
                handler.post(sendCodeRunnable);
            } else {
                ToastUtil.show("验证码发送失败");
            }
        }

        @Override
        public void onFail(ResponseRootMsg result) {
            ToastUtil.show("验证码发送失败");
        }
    };

    private void doSendCode() {
        String phone = view.binding.phone.getText().toString();
        // An empty phone number sends nothing and shows no message.
        if (!TextUtils.isEmpty(phone)) {
            HttpClient http = new HttpClient(activity);
            http.setCallBack(sendCodeCallback);
            Request request = new Request();
            request.phone = phone;
            http.request(http.create().sendCode(request));
        }
    }

    HttpClient.CallBack registerCallback = new HttpClient.CallBack() {
        @Override
        public void onSuccess(Object data) {
            // The form is read again when the reply arrives, so the stored values are whatever the
            // fields hold at that moment.
            String name = view.binding.phone.getText().toString();
            String password = view.binding.password.getText().toString();
            final ResponseRootMsg response = (ResponseRootMsg) data;
            if (response.code == 200) {
                UserBean userBean = new UserBean();
                userBean.setName(name);
                userBean.setPassword(password);
                // The same record rule as login applies: the id is always 0, update is used if any
                // record exists, otherwise insert.
                userBean.setId(0L);
                userBean.setAgree(view.binding.protocolCheck.isChecked());
                if (UserDbUtil.count() > 0 ) {
                    UserDbUtil.update(userBean);
                } else {
                    UserDbUtil.insert(userBean);
                }
                new DevicePresenter().start(activity);
                finish();
                LoginLog.registerSuccess();
            } else {
                handler.post(registerErrorRunnable);
                LoginLog.registerError(response.message);
            }

        }

        @Override
        public void onFail(ResponseRootMsg response) {
            handler.post(registerErrorRunnable);
            LoginLog.registerError(response.message);
        }
    };

    /**
     * Shared by the non-200 and onFail paths; it re-enables the register button so the user can
     * try again.
     */
    Runnable registerErrorRunnable = new Runnable() {
        @Override
        public void run() {
            view.binding.button.setEnabled(true);
            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        }
    };

    private void doRegister() {
        String phone = view.binding.phone.getText().toString();
        String password = view.binding.password.getText().toString();
        String rePassword = view.binding.rePassword.getText().toString();
        String rePhone = view.binding.phone.getText().toString();
        String code = view.binding.code.getText().toString();
        // Agreement is checked first; without it the user gets a toast and the button is
        // re-enabled. With it, every field must be non-empty, otherwise the button is re-enabled
        // with no message.
        if (view.binding.protocolCheck.isChecked()) {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(rePassword) && !TextUtils.isEmpty(rePhone) && !TextUtils.isEmpty(code)) {
                HttpClient http = new HttpClient(activity);
                http.setCallBack(registerCallback);
                // Reuses the login request body, filling password2, phone and code in addition to
                // the login fields.
                ReqLogin request = new ReqLogin();
                request.userName = phone;
                request.password = password;
                request.password2 = rePassword;
                request.phone = rePhone;
                request.code = code;
                http.request(http.create().register(request));
            } else {
                view.binding.button.setEnabled(true);
            }
        } else {
            ToastUtil.show("请阅读用户协议和隐私协议后进行注册。");
            view.binding.button.setEnabled(true);
        }
    }
}
