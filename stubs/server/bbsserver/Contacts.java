// Part of the backend stand-in (stubs/server): the friends tab's grouped list, friend applications
// as lists, the search for users and chat groups, friend-group management, the system messages and
// the answers to requests to join a chat group.
package bbsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.str;

class Contacts {
    static final int PAGE_SIZE = 10;

    private final BbsServer s;

    Contacts(BbsServer s) {
        this.s = s;
        s.cmd("memberFriendList", this::memberFriendList);
        s.cmd("applyFriendList", this::applyFriendList);
        s.cmd("notFriendList", this::notFriendList);
        s.cmd("searchList", this::searchList);
        s.cmd("messageaList", this::messageaList);
        s.cmd("doMemberGroup", this::doMemberGroup);
        s.cmd("checkGroup", this::checkGroup);
    }

    /** The user's friend groups in their order; a user who has none gets the default group. */
    private List<JsonObject> groups(String uid) {
        if (Friends.groups(s, uid).isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("groupId", s.nextId("memberGroups", "groupId"));
            group.addProperty("uid", uid);
            group.addProperty("groupName", "我的好友");
            group.addProperty("sort", "0");
            s.table("memberGroups").add(group);
        }
        return Friends.groups(s, uid);
    }

    private boolean isFriend(String uid, String fid) {
        for (JsonObject row : s.rows("friends", "uid", uid)) {
            if (str(row, "fid").equals(fid)) {
                return true;
            }
        }
        return false;
    }

    /** A user as the lists show one: id, name and head. */
    private JsonObject person(String uid) {
        JsonObject user = s.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", uid);
        o.addProperty("nickName", user == null ? "" : str(user, "nickName"));
        o.addProperty("userIcon", user == null ? "" : str(user, "userIcon"));
        return o;
    }

    private static boolean matches(String keyword, JsonObject row, String... keys) {
        for (String key : keys) {
            if (str(row, key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Page nowPage (1-based) of the rows, newest adtime first, with totalPage. */
    private static JsonObject page(List<JsonObject> rows, JsonObject req) {
        rows.sort((a, b) -> str(b, "adtime").compareTo(str(a, "adtime")));
        return BbsServer.page(rows, req, PAGE_SIZE, row -> row);
    }

    /** The user's friend groups in order, each with its friends; a friend of no group is in the first. */
    private JsonObject memberFriendList(JsonObject req) {
        String uid = str(req, "uid");
        if (s.user(uid) == null) {
            return fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups(uid)) {
            JsonObject o = new JsonObject();
            o.addProperty("groupId", str(group, "groupId"));
            o.addProperty("groupName", str(group, "groupName"));
            o.add("friendList", new JsonArray());
            list.add(o);
        }
        for (JsonObject friend : s.rows("friends", "uid", uid)) {
            JsonObject into = list.get(0).getAsJsonObject();
            for (JsonElement group : list) {
                if (str(group.getAsJsonObject(), "groupId").equals(str(friend, "groupId"))) {
                    into = group.getAsJsonObject();
                }
            }
            into.getAsJsonArray("friendList").add(person(str(friend, "fid")));
        }
        JsonObject answer = ok();
        answer.add("dataList", list);
        return answer;
    }

    /** The friend applications the user sent (type "0") and received ("1"), with the other user. */
    private JsonObject applyFriendList(JsonObject req) {
        String uid = str(req, "uid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("applications")) {
            JsonObject application = e.getAsJsonObject();
            boolean sent = str(application, "uid").equals(uid);
            if (!sent && !str(application, "fid").equals(uid)) {
                continue;
            }
            String other = sent ? str(application, "fid") : str(application, "uid");
            JsonObject o = person(other);
            o.addProperty("id", str(application, "id"));
            o.addProperty("fid", other);
            o.addProperty("reason", str(application, "reason"));
            o.addProperty("checkStatus", str(application, "checkStatus"));
            o.addProperty("adtime", str(application, "adtime"));
            o.addProperty("type", sent ? "0" : "1");
            rows.add(o);
        }
        return page(rows, req);
    }

    /** Type "0": users who are not the user's friends; "1": chat groups the user is not in. */
    private JsonObject notFriendList(JsonObject req) {
        String uid = str(req, "uid");
        String keyword = str(req, "keyword");
        List<JsonObject> rows = new ArrayList<>();
        if (str(req, "type").equals("0")) {
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                String id = str(user, "uid");
                if (!id.equals(uid) && !isFriend(uid, id) && matches(keyword, user, "nickName", "bbsAccount", "phone")) {
                    rows.add(person(id));
                }
            }
        } else if (str(req, "type").equals("1")) {
            for (JsonElement e : s.table("chatGroups")) {
                JsonObject group = e.getAsJsonObject();
                if (!isMember(group, uid) && matches(keyword, group, "groupName", "groupNum")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(group, "gid"));
                    o.addProperty("name", str(group, "groupName"));
                    o.addProperty("icon", str(group, "groupImage"));
                    rows.add(o);
                }
            }
        } else {
            return fail("unknown type: " + str(req, "type"));
        }
        return page(rows, req);
    }

    /** Whether the user owns the chat group or is a member of it. */
    private boolean isMember(JsonObject group, String uid) {
        if (str(group, "owner").equals(uid)) {
            return true;
        }
        for (JsonObject member : s.rows("groupMembers", "gid", str(group, "gid"))) {
            if (str(member, "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The users other than the searcher whose name, BBS number or phone holds the keyword. */
    private JsonObject searchList(JsonObject req) {
        String uid = str(req, "uid");
        String keyword = str(req, "keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("users")) {
            JsonObject user = e.getAsJsonObject();
            String id = str(user, "uid");
            if (!keyword.isEmpty() && !id.equals(uid) && matches(keyword, user, "nickName", "bbsAccount", "phone")) {
                JsonObject o = person(id);
                o.addProperty("isFriend", isFriend(uid, id) ? "1" : "0");
                list.add(o);
            }
        }
        JsonObject answer = ok();
        answer.add("dataList", list);
        return answer;
    }

    /**
     * The user's system messages, newest first: the notices kept for them, the friend applications
     * they received (type "3") and the requests to join the chat groups they own (type "0", with
     * the applicant, the group and the reason).
     */
    private JsonObject messageaList(JsonObject req) {
        String uid = str(req, "uid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : s.rows("notices", "uid", uid)) {
            rows.add(notice.deepCopy());
        }
        for (JsonObject application : s.rows("applications", "fid", uid)) {
            JsonObject o = person(str(application, "uid"));
            o.addProperty("type", "3");
            o.addProperty("content", str(o, "nickName") + " 请求添加你为好友：" + str(application, "reason"));
            o.addProperty("adtime", str(application, "adtime"));
            rows.add(o);
        }
        for (JsonElement e : s.table("groupApplications")) {
            JsonObject application = e.getAsJsonObject();
            JsonObject group = s.row("chatGroups", "gid", str(application, "gid"));
            if (group != null && str(group, "owner").equals(uid)) {
                JsonObject o = person(str(application, "uid"));
                o.addProperty("id", str(application, "id"));
                o.addProperty("uid", str(application, "uid"));
                o.addProperty("groupId", str(group, "gid"));
                o.addProperty("groupName", str(group, "groupName"));
                o.addProperty("reason", str(application, "reason"));
                o.addProperty("checkStatus", str(application, "checkStatus"));
                o.addProperty("type", "0");
                o.addProperty("content", str(o, "nickName") + " 申请加入群聊 " + str(group, "groupName"));
                o.addProperty("adtime", str(application, "adtime"));
                rows.add(o);
            }
        }
        return page(rows, req);
    }

    /**
     * A friend group of the user: type "0" adds one (last in order), "1" renames it, "2" deletes it
     * and moves its friends into the first remaining group; the last group stays.
     */
    private JsonObject doMemberGroup(JsonObject req) {
        String uid = str(req, "uid");
        String type = str(req, "type");
        String name = str(req, "groupName").trim();
        if (s.user(uid) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> groups = groups(uid);
        if (type.equals("0")) {
            if (name.isEmpty()) {
                return fail("请输入分组名称");
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", s.nextId("memberGroups", "groupId"));
            group.addProperty("uid", uid);
            group.addProperty("groupName", name);
            group.addProperty("sort", String.valueOf(Friends.sort(groups.get(groups.size() - 1)) + 1));
            s.table("memberGroups").add(group);
            return ok();
        }
        JsonObject group = null;
        for (JsonObject g : groups) {
            if (str(g, "groupId").equals(str(req, "groupId"))) {
                group = g;
            }
        }
        if (group == null) {
            return fail("分组不存在");
        }
        if (type.equals("1")) {
            if (name.isEmpty()) {
                return fail("请输入分组名称");
            }
            group.addProperty("groupName", name);
            return ok();
        }
        if (!type.equals("2")) {
            return fail("unknown type: " + type);
        }
        if (groups.size() == 1) {
            return fail("至少保留一个分组");
        }
        s.table("memberGroups").remove(group);
        groups.remove(group);
        for (JsonObject friend : s.rows("friends", "uid", uid)) {
            if (str(friend, "groupId").equals(str(group, "groupId"))) {
                friend.addProperty("groupId", str(groups.get(0), "groupId"));
            }
        }
        return ok();
    }

    /** Answers a request to join a chat group: type "0" lets the applicant in, "1" refuses. */
    private JsonObject checkGroup(JsonObject req) {
        JsonObject application = s.row("groupApplications", "id", str(req, "id"));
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
        JsonObject group = s.row("chatGroups", "gid", str(application, "gid"));
        if (group == null) {
            return fail("群不存在");
        }
        application.addProperty("checkStatus", "1");
        if (!isMember(group, str(application, "uid"))) {
            JsonObject member = new JsonObject();
            member.addProperty("gid", str(group, "gid"));
            member.addProperty("uid", str(application, "uid"));
            member.addProperty("adtime", BbsServer.now());
            s.table("groupMembers").add(member);
        }
        return ok();
    }
}
