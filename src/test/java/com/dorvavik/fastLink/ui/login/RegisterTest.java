package com.dorvavik.fastLink.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.Screens;
import com.dorvavik.fastLink.db.UserDbUtil;
import com.dorvavik.fastLink.request.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.zalrilor.lib.ui.DispatcherActivity;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Screens {
    private DispatcherActivity registerScreen() {
        // The register screen is opened from the login screen's register link.
        loginScreen().findViewById(R.id.register).performClick();
        return next(DispatcherActivity.class);
    }

    private void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private DispatcherActivity sendCode(String phone) throws InterruptedException {
        DispatcherActivity register = registerScreen();
        fill(register, R.id.phone, phone);
        register.findViewById(R.id.send_code).performClick();
        // Both must hold: the server has the code, and the button shows the countdown, whose text
        // ends in "s".
        waitFor(() -> server.getSentCode(phone) != null
                && ((TextView) register.findViewById(R.id.send_code)).getText().toString().endsWith("s"));
        fill(register, R.id.password, "secret");
        fill(register, R.id.re_password, "secret");
        ((CheckBox) register.findViewById(R.id.protocol_check)).setChecked(true);
        return register;
    }

    @Test
    public void sendCodeCountsDownAndRegisteringWithItOpensDeviceList() throws Exception {
        DispatcherActivity register = sendCode("13900000002");
        TextView countdown = register.findViewById(R.id.send_code);
        // The countdown starts at 60s, and the button can't be clicked while it runs.
        assertEquals("60s", countdown.getText().toString());
        assertFalse(countdown.isClickable());

        // Uses the code the test server recorded for this phone.
        fill(register, R.id.code, server.getSentCode("13900000002"));
        register.findViewById(R.id.button).performClick();
        waitForScreen();

        assertNotNull(next(DispatcherActivity.class).findViewById(R.id.refresh_layout));
        // A successful registration stores the new user as the first stored user.
        assertEquals("13900000002", UserDbUtil.load().get(0).getName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        DispatcherActivity register = sendCode("13900000002");
        fill(register, R.id.code, "wrong");
        register.findViewById(R.id.button).performClick();
        // The button is disabled while the request runs and enabled again when it fails.
        assertFalse(register.findViewById(R.id.button).isEnabled());

        waitFor(() -> register.findViewById(R.id.button).isEnabled());
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused registration stores no user.
        assertTrue(UserDbUtil.load().isEmpty());
    }

    @Test
    public void codeThatCanNotBeSentIsToldAndNotCountedDown() throws Exception {
        DispatcherActivity register = registerScreen();
        // The URL is broken only after the screen opens, so only the send-code request hits the
        // closed port.
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpClient.setUrl("http://127.0.0.1:" + socket.getLocalPort());
        }
        fill(register, R.id.phone, "13900000002");
        register.findViewById(R.id.send_code).performClick();

        waitFor(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send starts no countdown, so the button stays clickable for another try.
        assertTrue(register.findViewById(R.id.send_code).isClickable());
    }
}
