// Part of the backend stand-in (stubs/server): chat groups (table "chatGroups") with their members
// (table "groupMembers", the owner among them), requests to join ("groupApplications"), and the
// friend list as the group screens ask for it (on the "friends" table).
package bbsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.str;

class Groups {
    /** Group numbers are counted on from here: group 1 is 200001. */
    static final int FIRST_NUMBER = 200000;

    private final BbsServer s;

    Groups(BbsServer s) {
        this.s = s;
        s.cmd("groupList", this::groupList);
        s.cmd("createGroup", this::createGroup);
        s.cmd("pullOrkick", this::pullOrkick);
        s.cmd("groupTalkDetailInfo", this::groupTalkDetailInfo);
        s.cmd("groupMemberList", this::groupMemberList);
        s.cmd("updateGroup", this::updateGroup);
        s.cmd("dropOutOrDisbandGroup", this::dropOutOrDisbandGroup);
        s.cmd("groupDetail", this::groupDetail);
        s.cmd("applyGroup", this::applyGroup);
        s.cmd("friendList", this::friendList);
    }

    /** The member uids of the group, the owner first. */
    private List<String> members(JsonObject group) {
        List<String> uids = new ArrayList<>();
        uids.add(str(group, "owner"));
        for (JsonElement e : s.table("groupMembers")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "gid").equals(str(group, "gid")) && !uids.contains(str(row, "uid"))) {
                uids.add(str(row, "uid"));
            }
        }
        return uids;
    }

    private void addMember(String gid, String uid) {
        JsonObject row = new JsonObject();
        row.addProperty("gid", gid);
        row.addProperty("uid", uid);
        row.addProperty("adtime", BbsServer.now());
        s.table("groupMembers").add(row);
    }

    /** Drops the member rows of the group: of uid only, or of everyone when uid is null. */
    private void removeMembers(String gid, String uid) {
        for (Iterator<JsonElement> it = s.table("groupMembers").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (str(row, "gid").equals(gid) && (uid == null || str(row, "uid").equals(uid))) {
                it.remove();
            }
        }
    }

    private boolean isFriend(String uid, String fid) {
        for (JsonElement e : s.table("friends")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "uid").equals(uid) && str(row, "fid").equals(fid)) {
                return true;
            }
        }
        return false;
    }

    /** The ids of a request's "ids" list that name users. */
    private Set<String> users(JsonObject req) {
        Set<String> ids = new LinkedHashSet<>();
        if (req.has("ids") && req.get("ids").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("ids")) {
                if (s.user(e.getAsString()) != null) {
                    ids.add(e.getAsString());
                }
            }
        }
        return ids;
    }

    private JsonObject groupList(JsonObject req) {
        String uid = str(req, "uid");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("chatGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (members(group).contains(uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(group, "gid"));
                row.addProperty("name", str(group, "groupName"));
                row.addProperty("icon", str(group, "groupImage"));
                list.add(row);
            }
        }
        JsonObject answer = ok();
        answer.add("dataList", list);
        return answer;
    }

    /** A group of uid and the users in "ids", named after its first members. */
    private JsonObject createGroup(JsonObject req) {
        String uid = str(req, "uid");
        Set<String> ids = users(req);
        ids.remove(uid);
        if (s.user(uid) == null || ids.isEmpty()) {
            return fail("请选择群成员");
        }
        String gid = s.nextId("chatGroups", "gid");
        StringBuilder name = new StringBuilder(str(s.user(uid), "nickName"));
        for (String id : ids) {
            if (name.length() < 12) {
                name.append("、").append(str(s.user(id), "nickName"));
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("gid", gid);
        group.addProperty("groupName", name.toString());
        group.addProperty("groupImage", "");
        group.addProperty("groupNum", String.valueOf(FIRST_NUMBER + Integer.parseInt(gid)));
        group.addProperty("owner", uid);
        group.addProperty("adtime", BbsServer.now());
        s.table("chatGroups").add(group);
        addMember(gid, uid);
        for (String id : ids) {
            addMember(gid, id);
        }
        JsonObject answer = ok();
        answer.addProperty("gid", gid);
        return answer;
    }

    /** Adds (type "0") or removes (type "1") the users in "ids"; the owner cannot be removed. */
    private JsonObject pullOrkick(JsonObject req) {
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null) {
            return fail("群不存在");
        }
        Set<String> ids = users(req);
        List<String> members = members(group);
        if (str(req, "type").equals("1")) {
            if (ids.contains(str(group, "owner"))) {
                return fail("不能移除群主");
            }
            for (String id : ids) {
                removeMembers(str(group, "gid"), id);
            }
        } else {
            for (String id : ids) {
                if (!members.contains(id)) {
                    addMember(str(group, "gid"), id);
                }
            }
        }
        return ok();
    }

    private JsonObject member(String uid, String viewer) {
        JsonObject user = s.user(uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("nickName", str(user, "nickName"));
        row.addProperty("userIcon", str(user, "userIcon"));
        // "1": a friend of the one asking, whose card opens on a tap
        row.addProperty("type", isFriend(viewer, uid) ? "1" : "0");
        row.addProperty("isLine", "");
        row.addProperty("isInGroup", "1");
        return row;
    }

    /** The group as a member sees it, with its members, the owner first. */
    private JsonObject groupTalkDetailInfo(JsonObject req) {
        String uid = str(req, "uid");
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null || !members(group).contains(uid)) {
            return fail("你不在该群中");
        }
        JsonObject answer = ok();
        for (String key : new String[]{"groupName", "groupImage", "groupNum"}) {
            answer.addProperty(key, str(group, key));
        }
        answer.addProperty("isLord", str(group, "owner").equals(uid) ? "1" : "0");
        JsonArray list = new JsonArray();
        for (String member : members(group)) {
            list.add(member(member, uid));
        }
        answer.add("dataList", list);
        return answer;
    }

    /** The members, the owner first; with "keyword" those whose nickname contains it. */
    private JsonObject groupMemberList(JsonObject req) {
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null) {
            return fail("群不存在");
        }
        String keyword = str(req, "keyword");
        JsonArray list = new JsonArray();
        for (String member : members(group)) {
            if (str(s.user(member), "nickName").contains(keyword)) {
                list.add(member(member, str(req, "uid")));
            }
        }
        JsonObject answer = ok();
        answer.add("dataList", list);
        return answer;
    }

    private JsonObject updateGroup(JsonObject req) {
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null) {
            return fail("群不存在");
        }
        for (String key : new String[]{"groupName", "groupImage"}) {
            if (req.has(key)) {
                if (key.equals("groupName") && str(req, key).trim().isEmpty()) {
                    return fail("群名称不能为空");
                }
                group.addProperty(key, str(req, key));
            }
        }
        return ok();
    }

    /** A member leaves (type "0"); the owner disbands the group (type "1"), or may not leave it. */
    private JsonObject dropOutOrDisbandGroup(JsonObject req) {
        String uid = str(req, "uid");
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null || !members(group).contains(uid)) {
            return fail("你不在该群中");
        }
        boolean owner = str(group, "owner").equals(uid);
        if (str(req, "type").equals("1")) {
            if (!owner) {
                return fail("只有群主可以解散该群");
            }
            removeMembers(str(group, "gid"), null);
            s.table("chatGroups").remove(group);
        } else {
            if (owner) {
                return fail("群主不能退出该群");
            }
            removeMembers(str(group, "gid"), uid);
        }
        return ok();
    }

    /** The group as anyone sees it. */
    private JsonObject groupDetail(JsonObject req) {
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null) {
            return fail("群不存在");
        }
        JsonObject answer = ok();
        for (String key : new String[]{"groupName", "groupImage", "groupNum", "adtime"}) {
            answer.addProperty(key, str(group, key));
        }
        answer.addProperty("nowCount", String.valueOf(members(group).size()));
        return answer;
    }

    /** A request to join, kept for the owner to answer; a new one replaces an open one. */
    private JsonObject applyGroup(JsonObject req) {
        String uid = str(req, "uid");
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        if (group == null || s.user(uid) == null) {
            return fail("群不存在");
        }
        if (members(group).contains(uid)) {
            return fail("你已在该群中");
        }
        JsonObject row = null;
        for (JsonElement e : s.table("groupApplications")) {
            JsonObject old = e.getAsJsonObject();
            if (str(old, "gid").equals(str(group, "gid")) && str(old, "uid").equals(uid)
                    && str(old, "checkStatus").equals("0")) {
                row = old;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", s.nextId("groupApplications", "id"));
            row.addProperty("gid", str(group, "gid"));
            row.addProperty("uid", uid);
            row.addProperty("checkStatus", "0");
            s.table("groupApplications").add(row);
        }
        row.addProperty("reason", str(req, "reason"));
        row.addProperty("adtime", BbsServer.now());
        return ok();
    }

    /** The user's friends; with "keyword" those whose nickname contains it; with "gid" who is in it. */
    private JsonObject friendList(JsonObject req) {
        String uid = str(req, "uid");
        JsonObject group = s.row("chatGroups", "gid", str(req, "gid"));
        List<String> members = group == null ? new ArrayList<String>() : members(group);
        String keyword = str(req, "keyword");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("friends")) {
            JsonObject friend = e.getAsJsonObject();
            JsonObject user = s.user(str(friend, "fid"));
            if (!str(friend, "uid").equals(uid) || user == null || !str(user, "nickName").contains(keyword)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(user, "uid"));
            row.addProperty("nickName", str(user, "nickName"));
            row.addProperty("userIcon", str(user, "userIcon"));
            row.addProperty("isLine", "");
            row.addProperty("isInGroup", members.contains(str(user, "uid")) ? "1" : "0");
            list.add(row);
        }
        JsonObject answer = ok();
        answer.add("dataList", list);
        return answer;
    }
}
