/*
 * Stand-in for the app's server: the "me" area's endpoints (login by SMS code or password, the user's
 * details, data and reservations, the avatar, phone binding and change, account merging, messages).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The users are data.json's "me_users" (id, mobile, password, nickName, photoUrl, and "data": the
 * counts and balances of the "me" tab; TaskEndpoints and PrefEndpoints keep the user's task account
 * and house information there too); a login adds a session to "me_sessions" and the app sends
 * its id and the user's id back as the headers sessionId and userId. A phone gets a new SMS code
 * at most once a minute: a second request within the minute must carry the image captcha the
 * server then asks for (status 701; a wrong one gets 702 and a new picture).
 */
public class MeEndpoints {

    private static final String USERS = "me_users";
    private static final String SESSIONS = "me_sessions";
    private static final String MESSAGES = "me_messages";
    private static final String RESERVATIONS = "me_reservations";
    private static final String MERGES = "me_merges";
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final long RESEND_MILLIS = 60000;

    static void register(ZixunServer s) {
        s.post("api/user/sendMobileCode", request -> sendCode(s, request));
        s.get("api/user/captcha", request -> {
            JsonObject answer = new JsonObject();
            answer.add("captchaResult", newCaptcha(s, request));
            return answer;
        });
        s.post("api/user/login", request -> loginByCode(s, request));
        s.post("api/user/login-account", request -> loginByPassword(s, request));
        s.get("user/detail", request -> {
            JsonObject user = currentUser(s, request);
            return user == null ? notLoggedIn() : loginAnswer(s, user, null);
        });
        s.get("user/data", request -> {
            JsonObject user = currentUser(s, request);
            return user == null ? notLoggedIn() : user.getAsJsonObject("data");
        });
        s.get("user/reservation", request -> reservations(s, request));
        s.post("user/face-image/update", request -> {
            JsonObject user = currentUser(s, request);
            if (user == null) {
                return notLoggedIn();
            }
            user.addProperty("photoUrl", request.param("face_image_url"));
            return new JsonObject();
        });
        s.post("api/user/verifyMobileCode", request -> codeMatches(request.param("mobile"), request.param("code"))
                ? new JsonObject() : ZixunServer.error(400, "验证码错误"));
        s.post("api/user/updateMobileWithCode", request -> changeMobile(s, request));
        s.post("api/user/applyMergeAccount", request -> applyMerge(s, request));
        s.post("api/user/mergeAccount", request -> merge(s, request));
        s.post("api/user/reset-password", request -> resetPassword(s, request));
        s.post("user/sms-code", request -> oldClientSmsCode(s, request));
        s.post("user/login-by-code", request -> oldClientLogin(s, request));
        s.get("message/center", request -> messageCenter(s, request));
        s.post("message/list", request -> messageList(s, request));
        s.get("message/unread", request -> unread(s, request));
    }

    /**
     * The user of the request's session headers, or null when they name no live session.
     */
    public static JsonObject currentUser(ZixunServer s, Request request) {
        String sessionId = request.header("sessionId");
        String userId = request.header("userId");
        if (sessionId == null || userId == null || s.find(SESSIONS, "id", sessionId, "user_id", userId) == null) {
            return null;
        }
        return s.byId(USERS, userId);
    }

    static JsonObject notLoggedIn() {
        return ZixunServer.error(401, "请先登录");
    }

    /** An endpoint's answer for the signed-in user's record. */
    interface UserEndpoint {
        JsonObject answer(JsonObject user, Request request);
    }

    /** Answers for the signed-in user; a guest gets {@link #notLoggedIn()}. */
    static ZixunServer.Endpoint signedIn(ZixunServer s, UserEndpoint endpoint) {
        return request -> {
            JsonObject user = currentUser(s, request);
            return user == null ? notLoggedIn() : endpoint.answer(user, request);
        };
    }

    private static boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(ZixunServer.lastSmsCode(mobile));
    }

    private static JsonObject sendCode(ZixunServer s, Request request) {
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches(MOBILE)) {
            return ZixunServer.error(400, "手机号格式不正确");
        }
        JsonObject sent = state(s, "me_sms_sent");
        long now = System.currentTimeMillis();
        if (sent.has(mobile) && now - sent.get(mobile).getAsLong() < RESEND_MILLIS) {
            JsonObject captcha = state(s, "me_captchas").getAsJsonObject(requester(request));
            String typed = request.param("captcha");
            if (captcha == null || request.param("captcha_id") == null) {
                return captchaAnswer(s, request, 701, "发送太频繁，请输入图形验证码");
            }
            if (!captcha.get("captchaId").getAsString().equals(request.param("captcha_id"))
                    || typed == null || !typed.equalsIgnoreCase(captcha.get("text").getAsString())) {
                return captchaAnswer(s, request, 702, "图形验证码错误");
            }
            state(s, "me_captchas").remove(requester(request));
        }
        ZixunServer.sendSmsCode(mobile);
        sent.addProperty(mobile, now);
        return ZixunServer.error(200, "验证码已发送");
    }

    private static JsonObject captchaAnswer(ZixunServer s, Request request, int status, String message) {
        JsonObject answer = ZixunServer.error(status, message);
        answer.add("captchaResult", newCaptcha(s, request));
        return answer;
    }

    /** Who asks: the session, or the device's address when nobody is logged in. */
    private static String requester(Request request) {
        String sessionId = request.header("sessionId");
        return sessionId != null ? sessionId : "anonymous";
    }

    /**
     * A new text for the requester's image captcha; its id stays while it is unsolved.
     */
    private static JsonObject newCaptcha(ZixunServer s, Request request) {
        JsonObject captchas = state(s, "me_captchas");
        JsonObject captcha = captchas.getAsJsonObject(requester(request));
        if (captcha == null) {
            captcha = new JsonObject();
            captcha.addProperty("captchaId", UUID.randomUUID().toString());
            captchas.add(requester(request), captcha);
        }
        String text = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        captcha.addProperty("text", text);
        JsonObject result = new JsonObject();
        result.addProperty("captchaId", captcha.get("captchaId").getAsString());
        result.addProperty("captcha", "data:image/png;base64," + Base64.getEncoder().encodeToString(digitsPng(text)));
        return result;
    }

    /** The text of the requester's current image captcha, as a test reads the picture. */
    public static String captchaText(ZixunServer s, String sessionId) {
        JsonObject captcha = state(s, "me_captchas").getAsJsonObject(sessionId == null ? "anonymous" : sessionId);
        return captcha == null ? null : captcha.get("text").getAsString();
    }

    private static JsonObject state(ZixunServer s, String name) {
        synchronized (s) {
            if (!s.data().has(name)) {
                s.data().add(name, new JsonObject());
            }
            return s.data().getAsJsonObject(name);
        }
    }

    private static JsonObject loginByCode(ZixunServer s, Request request) {
        String mobile = request.param("mobile");
        if (!codeMatches(mobile, request.param("verification_code"))) {
            return ZixunServer.error(400, "验证码错误");
        }
        JsonObject user = s.find(USERS, "mobile", mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("nickName", "用户" + mobile.substring(7));
            user.addProperty("photoUrl", "");
            user.add("data", new JsonObject());
            s.add(USERS, user);
        }
        return loginAnswer(s, user, newSession(s, user));
    }

    private static JsonObject loginByPassword(ZixunServer s, Request request) {
        String account = request.param("account");
        String password = request.param("password");
        for (JsonElement element : s.list(USERS)) {
            JsonObject user = element.getAsJsonObject();
            boolean named = account != null && (account.equals(string(user, "mobile")) || account.equals(string(user, "account")));
            if (named && password != null && password.equals(string(user, "password"))) {
                return loginAnswer(s, user, newSession(s, user));
            }
        }
        return ZixunServer.error(400, "账号或密码错误");
    }

    private static String newSession(ZixunServer s, JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("id", UUID.randomUUID().toString());
        session.addProperty("user_id", user.get("id").getAsString());
        s.add(SESSIONS, session);
        return session.get("id").getAsString();
    }

    private static JsonObject loginAnswer(ZixunServer s, JsonObject user, String sessionId) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.get("id").getAsString());
        info.addProperty("nickName", string(user, "nickName"));
        info.addProperty("photoUrl", string(user, "photoUrl"));
        info.addProperty("mobile", string(user, "mobile"));
        info.addProperty("identity", identity(s, user));
        JsonObject answer = new JsonObject();
        answer.add("userInfo", info);
        if (sessionId != null) {
            answer.addProperty("sessionId", sessionId);
        }
        return answer;
    }

    /** The user's forum identity ("2" or "3" for a forum manager) from "forumUsers", else "". */
    private static String identity(ZixunServer s, JsonObject user) {
        JsonObject forumUser = s.byId("forumUsers", user.get("id").getAsString());
        return forumUser == null ? "" : string(forumUser, "identity");
    }

    private static String string(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The older client's SMS code (type 2: for a password reset, so the phone must have an
     * account); its answer is in "msg_encrypted".
     */
    private static JsonObject oldClientSmsCode(ZixunServer s, Request request) {
        String mobile = request.param("mobile");
        JsonObject result = new JsonObject();
        if ("2".equals(request.param("type")) && (mobile == null || s.find(USERS, "mobile", mobile) == null)) {
            result.addProperty("statusCode", 404);
            result.addProperty("msg", "该手机号未注册");
        } else {
            JsonObject sent = sendCode(s, request);
            result.addProperty("statusCode", sent.get("statusCode").getAsInt());
            result.addProperty("msg", sent.get("message").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.add("msg_encrypted", result);
        return answer;
    }

    /**
     * The older client's login with an SMS code: the user (in the app's user keys) as "result",
     * the session in "header".
     */
    private static JsonObject oldClientLogin(ZixunServer s, Request request) {
        String mobile = request.param("mobile");
        JsonObject user = s.find(USERS, "mobile", String.valueOf(mobile));
        if (user == null || !codeMatches(mobile, request.param("code"))) {
            return ZixunServer.error(400, "验证码错误");
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", user.get("id").getAsString());
        result.addProperty("nike_name", string(user, "nickName"));
        result.addProperty("absolute_face_image_url", string(user, "photoUrl"));
        result.addProperty("mobile", string(user, "mobile"));
        result.addProperty("identity", identity(s, user));
        JsonObject header = new JsonObject();
        header.addProperty("session", newSession(s, user));
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.add("header", header);
        return answer;
    }

    private static JsonObject reservations(ZixunServer s, Request request) {
        JsonObject user = currentUser(s, request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray list = s.filter(RESERVATIONS, "user_id", user.get("id").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("apply", list.size() > 0);
        if (list.size() > 0) {
            answer.addProperty("reservationId", list.get(0).getAsJsonObject().get("id").getAsInt());
        }
        answer.add("list", list);
        return answer;
    }

    private static JsonObject changeMobile(ZixunServer s, Request request) {
        JsonObject user = currentUser(s, request);
        String mobile = request.param("mobile");
        if (user == null) {
            return notLoggedIn();
        }
        if (!codeMatches(mobile, request.param("code"))) {
            return ZixunServer.error(400, "验证码错误");
        }
        JsonObject owner = s.find(USERS, "mobile", mobile);
        if (owner != null && owner != user) {
            return ZixunServer.error(400, "该手机号已绑定其他账号");
        }
        user.addProperty("mobile", mobile);
        return ZixunServer.error(200, "手机号已更换为" + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    private static JsonObject applyMerge(ZixunServer s, Request request) {
        JsonObject user = currentUser(s, request);
        String mobile = request.param("mobile");
        if (user == null) {
            return notLoggedIn();
        }
        if (!codeMatches(mobile, request.param("code"))) {
            return ZixunServer.error(400, "验证码错误");
        }
        JsonObject owner = s.find(USERS, "mobile", mobile);
        JsonObject answer = new JsonObject();
        if (owner == null || owner == user) {
            user.addProperty("mobile", mobile);
            answer.addProperty("mergeStatus", 1);
            return answer;
        }
        JsonObject merge = new JsonObject();
        merge.addProperty("random_code", UUID.randomUUID().toString().substring(0, 8));
        merge.addProperty("user_id", user.get("id").getAsString());
        merge.addProperty("other_id", owner.get("id").getAsString());
        merge.addProperty("mobile", mobile);
        s.add(MERGES, merge);
        JsonArray accounts = new JsonArray();
        accounts.add(account("1", user));
        accounts.add(account("2", owner));
        answer.addProperty("mergeStatus", 3);
        answer.addProperty("randomCode", merge.get("random_code").getAsString());
        answer.add("accountList", accounts);
        return answer;
    }

    private static JsonObject account(String bindType, JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("bindType", bindType);
        account.addProperty("nickName", string(user, "nickName"));
        account.addProperty("photoUrl", string(user, "photoUrl"));
        return account;
    }

    /**
     * Keeps the account the user picked (bind type 1: the logged-in one, 2: the phone's) and
     * removes the other one with its sessions; keeping the phone's account needs a new login.
     */
    private static JsonObject merge(ZixunServer s, Request request) {
        JsonObject merge = s.find(MERGES, "random_code", String.valueOf(request.param("random_code")),
                "user_id", String.valueOf(request.param("bind_user_id")), "mobile", String.valueOf(request.param("mobile")));
        if (merge == null) {
            return ZixunServer.error(400, "合并已失效，请重新绑定");
        }
        boolean keepCurrent = "1".equals(request.param("bind_type"));
        JsonObject kept = s.byId(USERS, merge.get(keepCurrent ? "user_id" : "other_id").getAsString());
        JsonObject dropped = s.byId(USERS, merge.get(keepCurrent ? "other_id" : "user_id").getAsString());
        kept.addProperty("mobile", merge.get("mobile").getAsString());
        s.remove(USERS, dropped);
        for (JsonElement session : s.filter(SESSIONS, "user_id", dropped.get("id").getAsString())) {
            s.remove(SESSIONS, session.getAsJsonObject());
        }
        s.remove(MERGES, merge);
        JsonObject answer = new JsonObject();
        answer.addProperty("needReLogin", !keepCurrent);
        return answer;
    }

    private static JsonObject resetPassword(ZixunServer s, Request request) {
        JsonObject user = s.byId(USERS, String.valueOf(request.param("user_id")));
        if (user == null || !codeMatches(string(user, "mobile"), request.param("code"))) {
            return ZixunServer.error(400, "验证码已失效，请重新获取");
        }
        user.addProperty("password", request.param("password"));
        return new JsonObject();
    }

    private static List<JsonObject> messages(ZixunServer s, JsonObject user, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.filter(MESSAGES, "user_id", user.get("id").getAsString())) {
            if (type == null || type.equals(string(element.getAsJsonObject(), "type"))) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> string(b, "time").compareTo(string(a, "time")));
        return found;
    }

    private static JsonObject messageCenter(ZixunServer s, Request request) {
        JsonObject user = currentUser(s, request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject types = new JsonObject();
        for (JsonObject message : messages(s, user, null)) {
            String type = string(message, "type");
            JsonObject entry = types.getAsJsonObject(type);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("type", type);
                entry.addProperty("latestMsg", string(message, "title").isEmpty() ? string(message, "content") : string(message, "title"));
                entry.addProperty("lastTime", string(message, "time"));
                entry.addProperty("unreadCount", 0);
                types.add(type, entry);
            }
            if (!message.has("hasRead") || !message.get("hasRead").getAsBoolean()) {
                s.bump(entry, "unreadCount", 1);
            }
        }
        JsonArray typeList = new JsonArray();
        for (String type : types.keySet()) {
            typeList.add(types.get(type));
        }
        JsonObject answer = new JsonObject();
        answer.add("typeList", typeList);
        return answer;
    }

    /** The page of one type's messages, newest first; the messages on it are read from then on. */
    private static JsonObject messageList(ZixunServer s, Request request) {
        JsonObject user = currentUser(s, request);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray all = new JsonArray();
        for (JsonObject message : messages(s, user, request.param("type"))) {
            all.add(message);
        }
        JsonArray page = request.page(all).deepCopy();
        for (JsonElement message : request.page(all)) {
            message.getAsJsonObject().addProperty("hasRead", true);
        }
        JsonObject answer = new JsonObject();
        answer.add("messageList", page);
        return answer;
    }

    /** The count of the user's messages not read yet, of every kind. */
    private static JsonObject unread(ZixunServer s, Request request) {
        JsonObject user = currentUser(s, request);
        if (user == null) {
            return notLoggedIn();
        }
        int count = 0;
        for (JsonObject message : messages(s, user, null)) {
            if (!message.has("hasRead") || !message.get("hasRead").getAsBoolean()) {
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("unreadCount", count);
        return answer;
    }

    /** A PNG of the digits, drawn from a 3 by 5 pixel font, scaled up; grey on white. */
    private static byte[] digitsPng(String digits) {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 6;
        int width = (digits.length() * 4 + 1) * scale;
        int height = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int cell = x / scale - 1;
                int row = y / scale - 1;
                boolean ink = false;
                if (cell >= 0 && cell % 4 < 3 && row >= 0 && row < 5 && cell / 4 < digits.length()) {
                    ink = font[digits.charAt(cell / 4) - '0'].charAt(row * 3 + cell % 4) == '1';
                }
                raw.write(ink ? 0x40 : 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 0, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeBytes(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.writeBytes(name);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long value = crc.getValue();
        out.writeBytes(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
