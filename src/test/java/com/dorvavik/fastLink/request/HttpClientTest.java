package com.dorvavik.fastLink.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvavik.fastLink.Screens;
import com.dorvavik.fastLink.request.body.ReqIdTransfer;
import com.dorvavik.fastLink.request.body.ReqLogin;
import com.dorvavik.fastLink.request.body.ReqRecordBeat;
import com.dorvavik.fastLink.request.body.ReqRecordClose;
import com.dorvavik.fastLink.request.body.Request;
import com.dorvavik.fastLink.request.body.RespDevice;
import com.dorvavik.fastLink.request.body.RespEmpty;
import com.dorvavik.fastLink.request.body.RespIdTransfer;
import com.dorvavik.fastLink.request.body.ResponseRootMsg;
import com.dorvavik.fastLink.request.body.ResponseRootMsgExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest extends Screens {
    private Object result;
    private boolean failed;

    /** Runs one request the way the screens do and waits for its callback on the main looper. */
    @SuppressWarnings("unchecked")
    private <T> T request(Function<HttpClient.Api, Call<?>> call) throws InterruptedException {
        result = null;
        HttpClient http = new HttpClient(app);
        http.setCallBack(new HttpClient.CallBack() {
            @Override
            public void onSuccess(Object data) {
                failed = false;
                result = data;
            }

            @Override
            public void onFail(ResponseRootMsg<RespEmpty> response) {
                failed = true;
                result = response;
            }
        });
        http.request(call.apply(http.create()));
        long deadline = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no callback", result);
        return (T) result;
    }

    private ResponseRootMsg<RespEmpty> register(String phone, String password, String code) throws InterruptedException {
        ReqLogin request = new ReqLogin();
        request.userName = phone;
        request.password = password;
        request.password2 = password;
        request.phone = phone;
        request.code = code;
        return request(api -> api.register(request));
    }

    private String sendCode(String phone) throws InterruptedException {
        Request request = new Request();
        request.phone = phone;
        ResponseRootMsg<RespEmpty> sent = request(api -> api.sendCode(request));
        assertEquals(200, sent.code);
        return server.getSentCode(phone);
    }

    private ResponseRootMsg<RespEmpty> login(String name, String password) throws InterruptedException {
        ReqLogin request = new ReqLogin();
        request.userName = name;
        request.password = password;
        return request(api -> api.login(request));
    }

    @Test
    public void registerTakesOnlyTheCodeSentToThatPhone() throws Exception {
        String code = sendCode("13800000001");
        ResponseRootMsg<RespEmpty> wrong = register("13800000001", "secret", code.equals("000000") ? "111111" : "000000");
        assertFalse(failed);
        assertNotEquals(200, wrong.code);
        assertEquals("验证码错误", wrong.message);

        assertEquals(200, register("13800000001", "secret", code).code);
        ResponseRootMsgExt<RespDevice> list = request(api -> api.getDeviceList(HttpClient.getCookie()));
        assertEquals(200, list.code);
    }

    @Test
    public void loginChecksThePasswordAndSetsANewSession() throws Exception {
        register("13800000002", "secret", sendCode("13800000002"));
        String registered = HttpClient.getCookie();

        ResponseRootMsg<RespEmpty> bad = login("13800000002", "wrong");
        assertNotEquals(200, bad.code);
        assertEquals("用户名或密码错误", bad.message);

        assertEquals(200, login("13800000002", "secret").code);
        assertNotNull(HttpClient.getCookie());
        assertNotEquals(registered, HttpClient.getCookie());
    }

    @Test
    public void deviceListIsTheCallersOnlyAndNeedsTheCookie() throws Exception {
        register("13800000003", "secret", sendCode("13800000003"));
        long id = server.addDevice("13800000003", "办公室电脑", "NO-3", true);
        server.addDevice("13800000009", "别人的电脑", "NO-9", true);

        ResponseRootMsgExt<RespDevice> list = request(api -> api.getDeviceList(HttpClient.getCookie()));
        assertEquals(200, list.code);
        assertTrue(list.success);
        assertEquals(1, list.data.size());
        RespDevice device = list.data.get(0);
        assertEquals(Long.valueOf(id), device.deviceId);
        assertEquals("办公室电脑", device.deviceName);
        assertEquals("NO-3", device.deviceNo);
        assertEquals(1, device.onlineState);

        ResponseRootMsgExt<RespDevice> none = request(api -> api.getDeviceList(null));
        assertEquals(401, none.code);
        ResponseRootMsgExt<RespDevice> unknown = request(api -> api.getDeviceList("SESSION=unknown"));
        assertEquals(401, unknown.code);
    }

    @Test
    public void idTransferGivesTheStreamConfigAndARecordOnlyForOwnDevices() throws Exception {
        server.setSignalServer("ws://localhost:8095");
        server.setStunAddrs(Arrays.asList("stun:localhost:3478"));
        register("13800000004", "secret", sendCode("13800000004"));
        long id = server.addDevice("13800000004", "PC", "NO-4", true);
        long foreign = server.addDevice("13800000005", "PC", "NO-5", true);

        ReqIdTransfer body = new ReqIdTransfer();
        body.deviceNo = "NO-4";
        body.deviceId = id;
        body.clientNo = "client-1";
        ResponseRootMsg<RespIdTransfer> answer = request(api -> api.idTransfer(HttpClient.getCookie(), body));
        assertEquals(200, answer.code);
        RespIdTransfer.StreamConfig config = answer.data.streamingConfig;
        assertEquals("ws://localhost:8095", config.signalServer);
        assertEquals(Collections.singletonList("client-1"), config.clientIds);
        assertEquals(Arrays.asList("stun:localhost:3478"), config.stunAddrs);

        long recordId = answer.data.streamRecordId;
        ReqRecordBeat beat = new ReqRecordBeat();
        beat.streamRecordId = recordId;
        assertEquals(200, ((ResponseRootMsg<?>) request(api -> api.recordBeat(HttpClient.getCookie(), beat))).code);
        ReqRecordClose close = new ReqRecordClose();
        close.streamRecordId = recordId;
        assertEquals(200, ((ResponseRootMsg<?>) request(api -> api.recordClose(HttpClient.getCookie(), close))).code);
        assertEquals(1, server.getRecord(recordId).beats);
        assertTrue(server.getRecord(recordId).closed);

        body.deviceNo = "NO-5";
        body.deviceId = foreign;
        ResponseRootMsg<RespIdTransfer> refused = request(api -> api.idTransfer(HttpClient.getCookie(), body));
        assertEquals(403, refused.code);
        assertEquals("无权连接该设备", refused.message);
    }

    @Test
    public void unreachableServerEndsInOnFailWithTheReason() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpClient.setUrl("http://127.0.0.1:" + port);
        ResponseRootMsg<RespEmpty> fail = login("13800000006", "secret");
        assertTrue(failed);
        assertNotNull(fail.message);
    }
}
