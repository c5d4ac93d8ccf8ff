// Part of the backend stand-in (stubs/server): sign-in, the SMS code (printed on the console in
// place of a text message), registration, the login password and the app's update.
package bbsserver;

import com.google.gson.JsonObject;

import java.util.Random;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.str;

class Accounts {
    private final BbsServer s;
    private final Random random = new Random();

    Accounts(BbsServer s) {
        this.s = s;
        s.cmd("login", this::login);
        s.cmd("sendCode", this::sendCode);
        s.cmd("register", this::register);
        s.cmd("updatePassword", this::updatePassword);
        s.cmd("getversion", this::getversion);
    }

    private JsonObject login(JsonObject req) {
        String account = str(req, "account");
        JsonObject user = s.row("users", "bbsAccount", account);
        if (user == null) {
            user = s.row("users", "phone", account);
        }
        if (user == null || !str(user, "password").equals(str(req, "password"))) {
            return fail("账号或密码错误");
        }
        JsonObject answer = ok();
        for (String key : new String[]{"uid", "nickName", "userIcon", "bbsAccount", "phone"}) {
            answer.addProperty(key, str(user, key));
        }
        // The IM stand-in takes the token as the user's IM id.
        answer.addProperty("token", str(user, "uid"));
        return answer;
    }

    private JsonObject sendCode(JsonObject req) {
        String phone = str(req, "phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject row = s.row("codes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            s.table("codes").add(row);
        }
        row.addProperty("code", code);
        System.out.println("SMS to " + phone + ": code " + code);
        return ok();
    }

    private JsonObject register(JsonObject req) {
        String phone = str(req, "phone");
        JsonObject code = s.row("codes", "phone", phone);
        if (code == null || !str(code, "code").equals(str(req, "code"))) {
            return fail("验证码错误");
        }
        if (s.row("users", "phone", phone) != null) {
            return fail("该手机号已注册");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", s.nextId("users", "uid"));
        user.addProperty("bbsAccount", s.nextId("users", "bbsAccount"));
        user.addProperty("phone", phone);
        user.addProperty("password", str(req, "password"));
        user.addProperty("nickName", str(req, "nickName"));
        user.addProperty("balance", "0");
        s.table("users").add(user);
        s.table("codes").remove(code);
        JsonObject answer = ok();
        answer.addProperty("bbsAccount", str(user, "bbsAccount"));
        return answer;
    }

    private JsonObject updatePassword(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        if (user == null || !str(user, "password").equals(str(req, "oldPassword"))) {
            return fail("原密码错误");
        }
        user.addProperty("password", str(req, "password"));
        return ok();
    }

    /** The newest version and where its file is served. */
    private JsonObject getversion(JsonObject req) {
        JsonObject version = s.state().getAsJsonObject("version");
        JsonObject answer = ok();
        answer.addProperty("versionNumber", str(version, "versionNumber"));
        answer.addProperty("updataAddress", s.fileUrl(str(version, "apk")));
        return answer;
    }
}
