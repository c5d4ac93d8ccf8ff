// Part of the backend stand-in (stubs/server): a user's card (profile, level, VIP), likes, friends
// with their remarks and friend groups, friend applications, and the posts: the square's and one
// user's.
package bbsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.str;

class Friends {
    static final int PAGE_SIZE = 5;
    /** Days online per grade: grade = integral / DAYS_PER_GRADE. */
    static final int DAYS_PER_GRADE = 5;
    static final String[] COLOURS = {"Red", "Orange", "Yellow", "Green", "Qing", "Blue", "Purple"};
    /** What opening VIP ("0") and SVIP ("1") costs, paid from the balance. */
    static final String[] VIP_PRICE = {"30", "60"};

    private final BbsServer s;

    Friends(BbsServer s) {
        this.s = s;
        s.cmd("homepageInfo", this::homepageInfo);
        s.cmd("findMemberInfoByUid", this::findMemberInfoByUid);
        s.cmd("likeFriend", this::likeFriend);
        s.cmd("delFriend", this::delFriend);
        s.cmd("updateRemark", this::updateRemark);
        s.cmd("homeDynamicList", this::homeDynamicList);
        s.cmd("memberGroupList", this::memberGroupList);
        s.cmd("moveMemberGroup", this::moveMemberGroup);
        s.cmd("applyFriend", this::applyFriend);
        s.cmd("checkFriend", this::checkFriend);
        s.cmd("openVip", this::openVip);
    }

    /** The row saying that uid has fid as a friend (with uid's remark and friend group), or null. */
    private JsonObject friend(String uid, String fid) {
        for (JsonElement e : s.table("friends")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "uid").equals(uid) && str(row, "fid").equals(fid)) {
                return row;
            }
        }
        return null;
    }

    /** The open application between the two users, sent by either, or null. */
    private JsonObject pendingApplication(String a, String b) {
        for (JsonElement e : s.table("applications")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "checkStatus").equals("0")
                    && (str(row, "uid").equals(a) && str(row, "fid").equals(b)
                    || str(row, "uid").equals(b) && str(row, "fid").equals(a))) {
                return row;
            }
        }
        return null;
    }

    private JsonObject homepageInfo(JsonObject req) {
        String uid = str(req, "uid");
        String fid = str(req, "fid");
        JsonObject user = s.user(fid);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject answer = ok();
        for (String key : new String[]{"nickName", "userIcon", "bbsAccount", "signature", "sex", "birthday",
                "constellation", "country", "province", "city"}) {
            answer.addProperty(key, str(user, key));
        }
        answer.addProperty("age", age(str(user, "birthday")));
        int likes = 0;
        boolean likedToday = false;
        for (JsonElement e : s.table("userLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (str(like, "fid").equals(fid)) {
                likes++;
                likedToday |= str(like, "uid").equals(uid) && str(like, "adtime").startsWith(BbsServer.now().substring(0, 10));
            }
        }
        answer.addProperty("likeCount", String.valueOf(likes));
        answer.addProperty("isCanLike", likedToday ? "0" : "1");
        level(answer, fid);

        // type: "0" a stranger, "1" a friend (or oneself), "2" an open application between the two,
        // which sqType "1" marks as sent to the viewer, who may accept it.
        JsonObject friend = friend(uid, fid);
        JsonObject application = pendingApplication(uid, fid);
        if (friend != null || uid.equals(fid)) {
            answer.addProperty("type", "1");
            String groupId = friend == null ? "" : str(friend, "groupId");
            JsonObject group = s.row("memberGroups", "groupId", groupId);
            answer.addProperty("remark", friend == null ? "" : str(friend, "remark"));
            answer.addProperty("groupId", groupId);
            answer.addProperty("groupName", group == null ? "" : str(group, "groupName"));
        } else if (application != null) {
            answer.addProperty("type", "2");
            answer.addProperty("sqType", str(application, "fid").equals(uid) ? "1" : "0");
            answer.addProperty("applyId", str(application, "id"));
            answer.addProperty("reason", str(application, "reason"));
        } else {
            answer.addProperty("type", "0");
        }
        return answer;
    }

    /** Whole years since a "yyyy-MM-dd" birthday; "" without one. */
    private static String age(String birthday) {
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        String today = String.format("%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        if (today.compareTo(birthday.substring(5, 10)) < 0) {
            years--;
        }
        return String.valueOf(years);
    }

    /**
     * The user's level from the "levels" table: the grade grows with the days online (integral);
     * VIP and SVIP speed it up, which is also what a day adds.
     */
    private void level(JsonObject answer, String uid) {
        JsonObject row = s.row("levels", "uid", uid);
        if (row == null) {
            row = new JsonObject();
        }
        int integral = str(row, "integral").isEmpty() ? 0 : Integer.parseInt(str(row, "integral"));
        boolean vip = str(row, "isGeneral").equals("1");
        boolean svip = str(row, "isSuper").equals("1");
        int accelerate = 1 + (vip ? 1 : 0) + (svip ? 2 : 0);
        answer.addProperty("integral", String.valueOf(integral));
        answer.addProperty("accountGrade", String.valueOf(integral / DAYS_PER_GRADE));
        answer.addProperty("chaIntegral", String.valueOf(DAYS_PER_GRADE - integral % DAYS_PER_GRADE));
        answer.addProperty("accelerate", String.valueOf(accelerate));
        answer.addProperty("dayIntegral", String.valueOf(accelerate));
        answer.addProperty("isGeneral", vip ? "1" : "0");
        answer.addProperty("generalGrade", str(row, "generalGrade"));
        answer.addProperty("isSuper", svip ? "1" : "0");
        answer.addProperty("superGrade", str(row, "superGrade"));
        for (String colour : COLOURS) {
            String flag = "is" + colour;
            String grade = colour.toLowerCase() + "Grade";
            answer.addProperty(flag, str(row, flag).equals("1") ? "1" : "0");
            answer.addProperty(grade, str(row, grade));
        }
    }

    private JsonObject findMemberInfoByUid(JsonObject req) {
        String fid = str(req, "fid");
        JsonObject user = s.user(fid);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject friend = friend(str(req, "uid"), fid);
        JsonObject answer = ok();
        answer.addProperty("fid", fid);
        answer.addProperty("nickName", str(user, "nickName"));
        answer.addProperty("userIcon", str(user, "userIcon"));
        answer.addProperty("remark", friend == null ? "" : str(friend, "remark"));
        answer.addProperty("isFriend", friend == null ? "0" : "1");
        return answer;
    }

    /** One like a day from one user to another. */
    private JsonObject likeFriend(JsonObject req) {
        String uid = str(req, "uid");
        String fid = str(req, "fid");
        if (s.user(uid) == null || s.user(fid) == null) {
            return fail("用户不存在");
        }
        String today = BbsServer.now().substring(0, 10);
        for (JsonElement e : s.table("userLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (str(like, "uid").equals(uid) && str(like, "fid").equals(fid) && str(like, "adtime").startsWith(today)) {
                return fail("今天已经赞过了，明天再来吧！");
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("uid", uid);
        like.addProperty("fid", fid);
        like.addProperty("adtime", BbsServer.now());
        s.table("userLikes").add(like);
        return ok();
    }

    /** Ends the friendship on both sides. */
    private JsonObject delFriend(JsonObject req) {
        JsonObject mine = friend(str(req, "uid"), str(req, "fid"));
        if (mine == null) {
            return fail("对方不是你的好友");
        }
        s.table("friends").remove(mine);
        JsonObject theirs = friend(str(req, "fid"), str(req, "uid"));
        if (theirs != null) {
            s.table("friends").remove(theirs);
        }
        return ok();
    }

    private JsonObject updateRemark(JsonObject req) {
        JsonObject mine = friend(str(req, "uid"), str(req, "fid"));
        if (mine == null) {
            return fail("对方不是你的好友");
        }
        mine.addProperty("remark", str(req, "remark"));
        return ok();
    }

    /** Posts, newest first, page by page: one user's with "fid", everyone's without. */
    private JsonObject homeDynamicList(JsonObject req) {
        String uid = str(req, "uid");
        String fid = str(req, "fid");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : s.table("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (fid.isEmpty() || str(post, "uid").equals(fid)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> str(b, "adtime").compareTo(str(a, "adtime")));
        return BbsServer.page(posts, req, PAGE_SIZE, post -> post(s, post, uid));
    }

    /** A post as the lists show it: its author, likes (and whether uid likes it) and comment count. */
    static JsonObject post(BbsServer s, JsonObject post, String uid) {
        JsonObject o = new JsonObject();
        String id = str(post, "id");
        JsonObject author = s.user(str(post, "uid"));
        o.addProperty("id", id);
        o.addProperty("uid", str(post, "uid"));
        o.addProperty("nickName", author == null ? "" : str(author, "nickName"));
        o.addProperty("userIcon", author == null ? "" : str(author, "userIcon"));
        for (String key : new String[]{"content", "adtime", "orientation", "isHorizontal"}) {
            o.addProperty(key, str(post, key));
        }
        o.addProperty("video", s.fileUrl(str(post, "video")));
        o.addProperty("videoImage", s.fileUrl(str(post, "videoImage")));
        JsonArray images = new JsonArray();
        if (post.has("imageList")) {
            for (JsonElement image : post.getAsJsonArray("imageList")) {
                images.add(s.fileUrl(image.getAsString()));
            }
        }
        o.add("imageList", images);
        int likes = 0;
        boolean liked = false;
        for (JsonElement e : s.table("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (str(like, "did").equals(id)) {
                likes++;
                liked |= str(like, "uid").equals(uid);
            }
        }
        int comments = 0;
        for (JsonElement e : s.table("comments")) {
            if (str(e.getAsJsonObject(), "did").equals(id)) {
                comments++;
            }
        }
        o.addProperty("likeCount", String.valueOf(likes));
        o.addProperty("isLike", liked ? "1" : "0");
        o.addProperty("commCount", String.valueOf(comments));
        return o;
    }

    /** type "0": the user's friend groups in their order; "1" saves the sort of each of groupList. */
    private JsonObject memberGroupList(JsonObject req) {
        if (str(req, "type").equals("1")) {
            for (JsonElement e : req.getAsJsonArray("groupList")) {
                JsonObject group = s.row("memberGroups", "groupId", str(e.getAsJsonObject(), "groupId"));
                if (group != null && str(group, "uid").equals(str(req, "uid"))) {
                    group.addProperty("sort", str(e.getAsJsonObject(), "sort"));
                }
            }
            return ok();
        }
        if (!str(req, "type").equals("0")) {
            return fail("unknown type: " + str(req, "type"));
        }
        List<JsonObject> groups = groups(s, str(req, "uid"));
        JsonArray list = new JsonArray();
        for (JsonObject group : groups) {
            list.add(group.deepCopy());
        }
        JsonObject answer = ok();
        answer.add("dataList", list);
        return answer;
    }

    /** The user's friend groups in their order. */
    static List<JsonObject> groups(BbsServer s, String uid) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : s.table("memberGroups")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) {
                groups.add(e.getAsJsonObject());
            }
        }
        groups.sort((a, b) -> Integer.compare(sort(a), sort(b)));
        return groups;
    }

    static int sort(JsonObject group) {
        return str(group, "sort").isEmpty() ? 0 : Integer.parseInt(str(group, "sort"));
    }

    private JsonObject moveMemberGroup(JsonObject req) {
        String uid = str(req, "uid");
        JsonObject mine = friend(uid, str(req, "fid"));
        JsonObject group = s.row("memberGroups", "groupId", str(req, "groupId"));
        if (mine == null) {
            return fail("对方不是你的好友");
        }
        if (group == null || !str(group, "uid").equals(uid)) {
            return fail("分组不存在");
        }
        mine.addProperty("groupId", str(group, "groupId"));
        return ok();
    }

    private JsonObject applyFriend(JsonObject req) {
        String uid = str(req, "uid");
        String fid = str(req, "fid");
        if (s.user(uid) == null || s.user(fid) == null) {
            return fail("用户不存在");
        }
        if (uid.equals(fid)) {
            return fail("不能添加自己为好友");
        }
        if (friend(uid, fid) != null) {
            return fail("你们已经是好友了");
        }
        if (pendingApplication(uid, fid) != null) {
            return fail("已有待验证的好友申请");
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", s.nextId("applications", "id"));
        application.addProperty("uid", uid);
        application.addProperty("fid", fid);
        application.addProperty("reason", str(req, "reason"));
        application.addProperty("checkStatus", "0");
        application.addProperty("adtime", BbsServer.now());
        s.table("applications").add(application);
        return ok();
    }

    /**
     * Answers an application: type "0" accepts it (both become friends, in each one's first friend
     * group; the remark is the accepter's name for the applicant), "1" refuses it.
     */
    private JsonObject checkFriend(JsonObject req) {
        JsonObject application = s.row("applications", "id", str(req, "id"));
        if (application == null || !str(application, "checkStatus").equals("0")) {
            return fail("该申请已处理");
        }
        String type = str(req, "type");
        if (type.equals("1")) {
            application.addProperty("checkStatus", "2");
            return ok();
        }
        if (!type.equals("0")) {
            return fail("unknown type: " + type);
        }
        application.addProperty("checkStatus", "1");
        String applicant = str(application, "uid");
        String accepter = str(application, "fid");
        befriend(accepter, applicant, str(req, "remark"));
        befriend(applicant, accepter, "");
        return ok();
    }

    private void befriend(String uid, String fid, String remark) {
        if (friend(uid, fid) != null) {
            return;
        }
        List<JsonObject> groups = groups(s, uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("fid", fid);
        row.addProperty("remark", remark);
        row.addProperty("groupId", groups.isEmpty() ? "" : str(groups.get(0), "groupId"));
        s.table("friends").add(row);
    }

    /** Opens (or renews, one grade up) VIP (type "0") or SVIP ("1"), paid from the balance. */
    private JsonObject openVip(JsonObject req) {
        String type = str(req, "type");
        JsonObject user = s.user(str(req, "uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!type.equals("0") && !type.equals("1")) {
            return fail("unknown type: " + type);
        }
        BigDecimal price = new BigDecimal(VIP_PRICE[Integer.parseInt(type)]);
        BigDecimal balance = new BigDecimal(str(user, "balance").isEmpty() ? "0" : str(user, "balance"));
        if (balance.compareTo(price) < 0) {
            return fail("余额不足，请先充值");
        }
        user.addProperty("balance", balance.subtract(price).stripTrailingZeros().toPlainString());
        JsonObject row = s.row("levels", "uid", str(req, "uid"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", str(req, "uid"));
            s.table("levels").add(row);
        }
        String flag = type.equals("0") ? "isGeneral" : "isSuper";
        String grade = type.equals("0") ? "generalGrade" : "superGrade";
        boolean open = str(row, flag).equals("1");
        row.addProperty(flag, "1");
        row.addProperty(grade, String.valueOf(open ? Integer.parseInt(str(row, grade)) + 1 : 1));
        return ok();
    }
}
