package com.dorvavik.fastLink.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.zalrilor.lib.ui.DispatcherActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {
    @Test
    public void loginOpensDeviceList() throws Exception {
        addUser("13800000001", "secret");
        DispatcherActivity login = loginScreen();
        // The last argument ticks the protocol box; the login must finish the screen and open the
        // device list.
        login(login, "13800000001", "secret", true);
        waitForScreen();

        assertTrue(login.isFinishing());
        assertNotNull(next(DispatcherActivity.class).findViewById(R.id.refresh_layout));
    }

    @Test
    public void wrongPasswordShowsNameError() throws Exception {
        addUser("13800000001", "secret");
        DispatcherActivity login = loginScreen();
        // An empty password is refused and shows the name error.
        login(login, "13800000001", "", true);
        waitFor(() -> login.findViewById(R.id.name_error).getVisibility() == View.VISIBLE);

        login(login, "13800000001", "wrong", true);
        // A new attempt hides the error first, so the error shown afterwards comes from the wrong
        // password and not the earlier empty one.
        assertEquals(View.GONE, login.findViewById(R.id.name_error).getVisibility());

        waitFor(() -> login.findViewById(R.id.name_error).getVisibility() == View.VISIBLE);
        // A refused login starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void protocolNotTickedToastsAndSendsNothing() throws Exception {
        addUser("13800000001", "secret");
        DispatcherActivity login = loginScreen();
        login(login, "13800000001", "secret", false);
        // A second of idle time lets any delayed work run before checking that nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("请确定用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so the user can tick the box and try again.
        assertTrue(login.findViewById(R.id.button).isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void showPasswordTogglesTheMask() {
        DispatcherActivity login = loginScreen();
        TextView password = login.findViewById(R.id.password);
        CheckBox show = login.findViewById(R.id.check_password);

        // The first click shows the password as plain text, and the second masks it again.
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void rememberedUserIsFilledInAndLoggedInAtNextStart() throws Exception {
        addUser("13800000001", "secret");
        // Logging in once stores the user, so the next login screen fills name, password and the
        // protocol tick and logs in without a click.
        deviceList("13800000001", "secret");

        DispatcherActivity login = loginScreen();
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.name)).getText().toString());
        assertEquals("secret", ((TextView) login.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.protocol_check)).isChecked());
        waitForScreen();
        assertNotNull(next(DispatcherActivity.class).findViewById(R.id.refresh_layout));
    }
}
