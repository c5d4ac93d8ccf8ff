// Part of the backend stand-in (stubs/server): the wallet. Balances and pay passwords live on the
// users; transfers and top-ups are kept in the table "moneyRecords" (type "0" paid out to fid,
// "1" received from fid, "2" topped up), recharge orders in "orders". An order stays unpaid: no
// payment service can confirm it here, so a recharge never changes the balance.
package bbsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.str;

class Money {
    private static final int PAGE_SIZE = 10;
    private final BbsServer s;

    Money(BbsServer s) {
        this.s = s;
        s.cmd("myPageInfo", this::myPageInfo);
        s.cmd("transferPageInfo", this::transferPageInfo);
        s.cmd("confirmTransfer", this::confirmTransfer);
        s.cmd("updatePayPassword", this::updatePayPassword);
        s.cmd("recharge", this::recharge);
        s.cmd("moneyMingxiList", req -> records(req, str(req, "type"), str(req, "month")));
        s.cmd("topUp", req -> records(req, "2", ""));
    }

    /** My card as homepageInfo answers it (so the grade agrees), with my balance and isSet. */
    private JsonObject myPageInfo(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cmd", "homepageInfo");
        card.addProperty("uid", str(user, "uid"));
        card.addProperty("fid", str(user, "uid"));
        JsonObject answer = s.handle(card);
        answer.addProperty("balance", str(user, "balance"));
        answer.addProperty("isSet", isSet(user));
        return answer;
    }

    /** The friend to pay (icon, name) beside my balance and whether my pay password is set. */
    private JsonObject transferPageInfo(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        JsonObject friend = s.user(str(req, "fid"));
        if (user == null || friend == null) {
            return fail("用户不存在");
        }
        JsonObject answer = ok();
        answer.addProperty("userIcon", str(friend, "userIcon"));
        answer.addProperty("nickName", str(friend, "nickName"));
        answer.addProperty("balance", str(user, "balance"));
        answer.addProperty("isSet", isSet(user));
        return answer;
    }

    private JsonObject confirmTransfer(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        JsonObject friend = s.user(str(req, "fid"));
        BigDecimal money = amount(str(req, "money"));
        if (user == null || friend == null || user == friend) {
            return fail("收款人不存在");
        }
        if (money == null) {
            return fail("请输入正确的金额");
        }
        if (isSet(user).equals("0")) {
            return fail("请先设置支付密码");
        }
        if (!str(user, "payPassword").equals(str(req, "payPassword"))) {
            return fail("支付密码错误");
        }
        BigDecimal balance = new BigDecimal(str(user, "balance"));
        if (balance.compareTo(money) < 0) {
            return fail("余额不足");
        }
        user.addProperty("balance", plain(balance.subtract(money)));
        friend.addProperty("balance", plain(new BigDecimal(str(friend, "balance")).add(money)));
        String now = BbsServer.now();
        record(str(user, "uid"), str(friend, "uid"), "0", money, now);
        record(str(friend, "uid"), str(user, "uid"), "1", money, now);
        return ok();
    }

    /** type "0" sets the first pay password; any other type changes it, given the old one. */
    private JsonObject updatePayPassword(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        String payPassword = str(req, "payPassword");
        if (user == null) {
            return fail("用户不存在");
        }
        if (payPassword.isEmpty() || !payPassword.equals(str(req, "qrPayPassword"))) {
            return fail("新密码和确认密码不一致");
        }
        if (str(req, "type").equals("0")) {
            if (isSet(user).equals("1")) {
                return fail("支付密码已设置");
            }
        } else if (isSet(user).equals("0") || !str(user, "payPassword").equals(str(req, "oldPayPassword"))) {
            return fail("原支付密码错误");
        }
        user.addProperty("payPassword", payPassword);
        return ok();
    }

    /** Records an unpaid order for the amount and answers its number. */
    private JsonObject recharge(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        BigDecimal money = amount(str(req, "money"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (money == null) {
            return fail("请输入正确的金额");
        }
        String id = s.nextId("orders", "id");
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("uid", str(user, "uid"));
        order.addProperty("money", plain(money));
        order.addProperty("status", "0");
        order.addProperty("adtime", BbsServer.now());
        s.table("orders").add(order);
        JsonObject answer = ok();
        answer.addProperty("orderNum", str(order, "orderNum"));
        return answer;
    }

    /** The user's records of one type (and month "yyyy-MM" when given), newest first, by page. */
    private JsonObject records(JsonObject req, String type, String month) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("moneyRecords")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "uid").equals(str(req, "uid")) && str(row, "type").equals(type)
                    && str(row, "adtime").startsWith(month)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> str(b, "adtime").compareTo(str(a, "adtime")));
        return BbsServer.page(rows, req, PAGE_SIZE, row -> {
            JsonObject item = new JsonObject();
            JsonObject other = s.user(str(row, "fid"));
            item.addProperty("id", str(row, "id"));
            item.addProperty("fid", str(row, "fid"));
            item.addProperty("nickName", other == null ? "" : str(other, "nickName"));
            item.addProperty("userIcon", other == null ? "" : str(other, "userIcon"));
            item.addProperty("money", (type.equals("0") ? "-" : "+") + str(row, "money"));
            item.addProperty("adtime", str(row, "adtime"));
            return item;
        });
    }

    private void record(String uid, String fid, String type, BigDecimal money, String adtime) {
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("moneyRecords", "id"));
        row.addProperty("uid", uid);
        row.addProperty("fid", fid);
        row.addProperty("type", type);
        row.addProperty("money", plain(money));
        row.addProperty("adtime", adtime);
        s.table("moneyRecords").add(row);
    }

    private static String isSet(JsonObject user) {
        return str(user, "payPassword").isEmpty() ? "0" : "1";
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal money = new BigDecimal(text);
        return money.signum() > 0 ? money : null;
    }

    private static String plain(BigDecimal money) {
        return money.stripTrailingZeros().toPlainString();
    }
}
