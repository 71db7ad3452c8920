/*
 * Stand-in for the FastLink HTTP API server, beside the tests and the start example only: a small
 * JDK HttpServer with Gson on 127.0.0.1 that keeps users, sent codes, sessions, devices and stream
 * records in memory. It answers the calls of com.dorvavik.fastLink.request.HttpClient.Api.
 * Devices are added through addDevice (a PC registering itself is another program's job); the
 * signal server and STUN addresses handed out by idTransfer are its settings.
 */
package com.dorvavik.fastLink.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private static final String SESSION = "SESSION";

    public static class Record {
        public final long id;
        public final long deviceId;
        final String userName;
        public int beats;
        public boolean closed;

        Record(long id, long deviceId, String userName) {
            this.id = id;
            this.deviceId = deviceId;
            this.userName = userName;
        }
    }

    private static class Device {
        long deviceId;
        String userName;
        String deviceName;
        String deviceNo;
        int onlineState;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<Long, Device> devices = new LinkedHashMap<>();
    private final Map<Long, Record> records = new HashMap<>();
    private long nextId = 1;
    private String signalServer;
    private List<String> stunAddrs = new ArrayList<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void setSignalServer(String signalServer) {
        this.signalServer = signalServer;
    }

    public synchronized void setStunAddrs(List<String> stunAddrs) {
        this.stunAddrs = new ArrayList<>(stunAddrs);
    }

    /** A PC of that user registers itself; returns its device id. */
    public synchronized long addDevice(String userName, String deviceName, String deviceNo, boolean online) {
        Device device = new Device();
        device.deviceId = nextId++;
        device.userName = userName;
        device.deviceName = deviceName;
        device.deviceNo = deviceNo;
        device.onlineState = online ? 1 : 0;
        devices.put(device.deviceId, device);
        return device.deviceId;
    }

    /** The PC is taken off the user's account. */
    public synchronized void removeDevice(long deviceId) {
        devices.remove(deviceId);
    }

    /** The last code sent to that phone (what the SMS would carry), null if none. */
    public synchronized String getSentCode(String phone) {
        return codes.get(phone);
    }

    public synchronized Record getRecord(long id) {
        return records.get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        JsonObject body = readBody(exchange.getRequestBody());
        synchronized (this) {
            answer = answer(exchange, exchange.getRequestURI().getPath(), body);
        }
        if (answer == null) {
            status = 404;
            answer = reply(404, "没有这个接口", null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange, String path, JsonObject body) {
        switch (path) {
            case "/api/user/sendCode":
                return sendCode(text(body, "phone"));
            case "/api/user/register":
                return register(exchange, body);
            case "/api/user/login":
                return login(exchange, text(body, "userName"), text(body, "password"));
        }
        String sessionId = sessionOf(exchange);
        String userName = sessionId == null ? null : sessions.get(sessionId);
        if (userName == null) {
            return reply(401, "未登录或登录已过期", null);
        }
        switch (path) {
            case "/api/user/logout":
                sessions.remove(sessionId);
                return reply(200, "成功", null);
            case "/api/device/list":
                return deviceList(userName);
            case "/api/device/idTransfer":
                return idTransfer(userName, body);
            case "/api/record/beat":
            case "/api/record/close":
                return record(userName, path.endsWith("close"), number(body, "streamRecordId"));
            default:
                return null;
        }
    }

    private Object sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return reply(400, "手机号不能为空", null);
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return reply(200, "验证码已发送", null);
    }

    private Object register(HttpExchange exchange, JsonObject body) {
        String userName = text(body, "userName");
        String password = text(body, "password");
        String phone = text(body, "phone");
        String code = text(body, "code");
        if (code == null || phone == null || !code.equals(codes.get(phone))) {
            return reply(400, "验证码错误", null);
        }
        if (userName == null || password == null || password.isEmpty()) {
            return reply(400, "用户名和密码不能为空", null);
        }
        if (!password.equals(text(body, "password2"))) {
            return reply(400, "两次输入的密码不一致", null);
        }
        if (passwords.containsKey(userName)) {
            return reply(409, "用户已存在", null);
        }
        codes.remove(phone);
        passwords.put(userName, password);
        return newSession(exchange, userName);
    }

    private Object login(HttpExchange exchange, String userName, String password) {
        if (userName == null || password == null || !password.equals(passwords.get(userName))) {
            return reply(401, "用户名或密码错误", null);
        }
        return newSession(exchange, userName);
    }

    private Object newSession(HttpExchange exchange, String userName) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, userName);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + sessionId + "; Path=/; HttpOnly");
        return reply(200, "成功", null);
    }

    private Object deviceList(String userName) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.userName.equals(userName)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("deviceId", device.deviceId);
                item.put("deviceName", device.deviceName);
                item.put("deviceNo", device.deviceNo);
                item.put("onlineState", device.onlineState);
                list.add(item);
            }
        }
        return reply(200, "成功", list);
    }

    private Object idTransfer(String userName, JsonObject body) {
        Long deviceId = number(body, "deviceId");
        Device device = deviceId == null ? null : devices.get(deviceId);
        if (device == null || !device.deviceNo.equals(text(body, "deviceNo"))) {
            return reply(404, "设备不存在", null);
        }
        if (!device.userName.equals(userName)) {
            return reply(403, "无权连接该设备", null);
        }
        Record record = newRecord(device, userName);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("signalServer", signalServer);
        String clientNo = text(body, "clientNo");
        config.put("clientIds", clientNo == null ? Collections.emptyList() : Collections.singletonList(clientNo));
        config.put("stunAddrs", stunAddrs);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("streamRecordId", record.id);
        data.put("streamingConfig", config);
        return reply(200, "成功", data);
    }

    private Record newRecord(Device device, String userName) {
        Record record = new Record(nextId++, device.deviceId, userName);
        records.put(record.id, record);
        return record;
    }

    private Object record(String userName, boolean close, Long recordId) {
        Record record = recordId == null ? null : records.get(recordId);
        if (record == null || !record.userName.equals(userName)) {
            return reply(404, "记录不存在", null);
        }
        if (record.closed) {
            return reply(400, "记录已结束", null);
        }
        if (close) {
            record.closed = true;
        } else {
            record.beats++;
        }
        return reply(200, "成功", null);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("success", code == 200);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static String sessionOf(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(SESSION)) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long number(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }
}
