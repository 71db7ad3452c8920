package com.dorvavik.fastLink.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.Screens;
import com.dorvavik.fastLink.bean.DeviceBean;
import com.dorvavik.fastLink.core.DorvavikActivity;
import com.dorvavik.fastLink.db.DevicesDbUtil;
import com.dorvavik.fastLink.db.UserDbUtil;
import com.dorvavik.fastLink.host.ApiServer;
import com.dorvavik.fastLink.request.HttpClient;
import com.dorvavik.fastLink.request.body.RespIdTransfer;
import com.dorvavik.fastLink.util.ServerAddress;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zalrilor.lib.ui.DispatcherActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends Screens {
    private static final String USER = "13700000003";

    @Before
    public void user() throws Exception {
        addUser(USER, "secret");
    }

    private RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /**
     * Works only for laid-out rows, since findViewHolderForAdapterPosition returns null for any
     * other position.
     */
    private View row(Activity screen, int position, int id) {
        return list(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void waitForRows(Activity screen, int rows) throws InterruptedException {
        // Both counts must match: the adapter can report rows before layout has made their views,
        // and row() would then find no holder.
        waitFor(() -> list(screen).getAdapter().getItemCount() == rows && list(screen).getChildCount() == rows);
    }

    /**
     * One online and one offline device, added before the list opens so the first load already
     * shows both.
     */
    private DispatcherActivity listWithDevices() throws Exception {
        server.addDevice(USER, "书房电脑", "PC-1", true);
        server.addDevice(USER, "办公室电脑", "PC-2", false);
        DispatcherActivity screen = deviceList(USER, "secret");
        waitForRows(screen, 2);
        return screen;
    }

    @Test
    public void showsDevicesOnlineAndOfflineRefreshesAndShowsEmptyView() throws Exception {
        DispatcherActivity screen = deviceList(USER, "secret");
        // A new user has no devices, so the empty view shows before anything is added.
        waitFor(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        server.addDevice(USER, "书房电脑", "PC-1", true);
        server.addDevice(USER, "办公室电脑", "PC-2", false);
        // This device belongs to another account, so the expected two rows prove only this user's
        // devices are listed.
        server.addDevice("13700000009", "别人的电脑", "PC-3", true);
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh();
        waitForRows(screen, 2);

        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("书房电脑", ((TextView) row(screen, 0, R.id.name)).getText().toString());
        assertTrue(row(screen, 0, R.id.button).isEnabled());
        assertEquals("办公室电脑", ((TextView) row(screen, 1, R.id.name)).getText().toString());
        assertFalse(row(screen, 1, R.id.button).isEnabled());
    }

    @Test
    public void failedRefreshShowsTheDevicesOfTheLastGoodOne() throws Exception {
        listWithDevices();
        assertEquals(2, DevicesDbUtil.load().size());
        // Port 0 gets a free port, and closing the socket leaves nothing listening there, so every
        // request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpClient.setUrl("http://127.0.0.1:" + socket.getLocalPort());
        }

        // With the server unreachable, the rows can only come from the devices stored by the last
        // good refresh.
        new DevicePresenter().start(app);
        DispatcherActivity offline = next(DispatcherActivity.class);
        waitForRows(offline, 2);
        // The stored devices come newest first.
        assertEquals("办公室电脑", ((TextView) row(offline, 0, R.id.name)).getText().toString());
        // The online state is stored with each device, so the offline one keeps its disabled
        // button.
        assertFalse(row(offline, 0, R.id.button).isEnabled());
        assertEquals("书房电脑", ((TextView) row(offline, 1, R.id.name)).getText().toString());
        assertTrue(row(offline, 1, R.id.button).isEnabled());

        // A server that no longer knows the session answers 401 with no list.
        ApiServer other = new ApiServer();
        other.start();
        HttpClient.setUrl(other.getUrl());
        new DevicePresenter().start(app);
        // The rows still come from storage when the server answers but sends no list.
        waitForRows(next(DispatcherActivity.class), 2);
        other.stop();
    }

    @Test
    public void devicesTakenOffTheAccountCanNotConnectAndLeaveTheList() throws Exception {
        long pc = server.addDevice(USER, "书房电脑", "PC-1", true);
        DispatcherActivity screen = deviceList(USER, "secret");
        waitForRows(screen, 1);
        // The device leaves only the server, so its row stays until the next refresh.
        server.removeDevice(pc);

        // The button is disabled while the connect request runs and enabled again once it fails.
        row(screen, 0, R.id.button).performClick();
        assertFalse(row(screen, 0, R.id.button).isEnabled());
        waitFor(() -> row(screen, 0, R.id.button).isEnabled());

        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh drops the removed device, leaving no rows and bringing back the empty view.
        waitForRows(screen, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void bitrateDialogChangesTheRow() throws Exception {
        DispatcherActivity screen = listWithDevices();
        row(screen, 0, R.id.bitrate).performClick();
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BitRateDialog");
        RadioGroup rates = dialog.getDialog().findViewById(R.id.bitrate_group);
        // The dialog opens with the default rate checked.
        assertEquals("自适应", ((RadioButton) rates.findViewById(rates.getCheckedRadioButtonId())).getText().toString());
        // The 4M button is picked by its label, and clicking it checks it in the group.
        for (int i = 0; i < rates.getChildCount(); i++) {
            if (((RadioButton) rates.getChildAt(i)).getText().toString().equals("4M")) {
                rates.getChildAt(i).performClick();
            }
        }
        dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();

        // The expected label keeps the row's exact spacing.
        assertEquals("速率设置:    4M", ((TextView) row(screen, 0, R.id.bitrate)).getText().toString());
    }

    @Test
    public void connectStartsTheStreamScreenWithTheDeviceAndItsConfig() throws Exception {
        // Set before the list loads so the connect answer carries these values.
        server.setSignalServer("wss://signal.test");
        server.setStunAddrs(Collections.singletonList("stun:stun.test:3478"));
        DispatcherActivity screen = listWithDevices();
        row(screen, 0, R.id.button).performClick();
        waitForScreen();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DorvavikActivity.class.getName(), intent.getComponent().getClassName());
        // The stream screen gets its device and config through static fields, so they are read
        // from there.
        DeviceBean device = (DeviceBean) staticField("mDeviceBean");
        RespIdTransfer.StreamConfig config = (RespIdTransfer.StreamConfig) staticField("mStreamConfig");
        assertEquals("书房电脑", device.getName());
        // The device's stream id must name a server record for this device, so connecting created
        // that record.
        assertEquals((long) device.getId(), server.getRecord(device.getStreamId()).deviceId);
        assertEquals("wss://signal.test", config.signalServer);
        assertEquals(Collections.singletonList("stun:stun.test:3478"), config.stunAddrs);
    }

    /**
     * Reads a private static field of DorvavikActivity; the target is null because the field is
     * static.
     */
    private static Object staticField(String name) throws ReflectiveOperationException {
        Field field = DorvavikActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void logoutOpensLoginAndClearsTheStoredUser() throws Exception {
        DispatcherActivity screen = deviceList(USER, "secret");
        screen.findViewById(R.id.title_left).performClick();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        waitFor(() -> {
            drawer.computeScroll(); // the slide runs on frames, which nothing draws here
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // The drawer shows the logged-in user's name.
        assertEquals(USER, ((TextView) screen.findViewById(R.id.et_username)).getText().toString());

        screen.findViewById(R.id.bt_logout).performClick();

        assertTrue(screen.isFinishing());
        // Logging out deletes the stored user.
        assertEquals(0, UserDbUtil.count());
        TextView name = next(DispatcherActivity.class).findViewById(R.id.name);
        // An empty name field shows that no remembered user fills the new login screen.
        assertEquals("", name.getText().toString());
    }

    @Test
    public void protocolPrivacyAndPcTipsOpenTheirPages() throws Exception {
        TextView protocol = loginScreen().findViewById(R.id.protocol_info);
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are clicked in order, so their order must match the pages asserted below.
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        assertOpens("https://app.example/regist");
        links[1].onClick(protocol);
        assertOpens("https://app.example/msecret");

        DispatcherActivity screen = deviceList(USER, "secret");
        screen.findViewById(R.id.bt_secrete_proto).performClick();
        // These buttons open the ServerAddress constants, so the check follows any change to them.
        assertOpens(ServerAddress.SECRETE_PROTOCOL_SERVER_ADDRESS);
        screen.findViewById(R.id.pc_tips).performClick();
        assertOpens(ServerAddress.PC_TIPS);
    }
}
