// Part of the backend stand-in (stubs/server): one post of the square (the lists of posts are
// homeDynamicList in Friends), its likes and comments, the replies under a comment, publishing and
// deleting. A reply is a row of "comments" with "cid" (its comment) in place of
// "did" (the post), so comments and replies share one id space, as pingLunTD's "id" needs.
package bbsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.page;
import static bbsserver.BbsServer.str;

class Square {
    private final BbsServer s;

    Square(BbsServer s) {
        this.s = s;
        s.cmd("homeDynamicDetail", this::homeDynamicDetail);
        s.cmd("commentDynamic", this::commentDynamic);
        s.cmd("likeOrCancel", this::likeOrCancel);
        s.cmd("delDynamic", this::delDynamic);
        s.cmd("getCommentList", this::getCommentList);
        s.cmd("getReplylList", this::getReplylList);
        s.cmd("pingLunTD", this::pingLunTD);
        s.cmd("pushDynamic", this::pushDynamic);
    }

    private JsonObject homeDynamicDetail(JsonObject req) {
        JsonObject post = s.row("posts", "id", str(req, "did"));
        if (post == null) {
            return fail("动态不存在");
        }
        JsonObject answer = ok();
        for (Map.Entry<String, JsonElement> e : Friends.post(s, post, str(req, "uid")).entrySet()) {
            answer.add(e.getKey(), e.getValue());
        }
        // fid is the author, whom the screen lets delete the post.
        answer.addProperty("fid", str(post, "uid"));
        answer.addProperty("userId", str(post, "uid"));
        return answer;
    }

    private JsonObject commentDynamic(JsonObject req) {
        String content = str(req, "content").trim();
        if (content.isEmpty()) {
            return fail("请输入评论内容！");
        }
        if (s.row("posts", "id", str(req, "did")) == null) {
            return fail("动态不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", s.nextId("comments", "id"));
        comment.addProperty("did", str(req, "did"));
        comment.addProperty("uid", str(req, "uid"));
        comment.addProperty("content", content);
        comment.addProperty("adtime", BbsServer.now());
        s.table("comments").add(comment);
        return ok();
    }

    /** Likes the post, or takes the like back when uid already likes it; answers the new state. */
    private JsonObject likeOrCancel(JsonObject req) {
        String did = str(req, "did");
        String uid = str(req, "uid");
        if (s.row("posts", "id", did) == null) {
            return fail("动态不存在");
        }
        boolean liked = false;
        for (JsonObject like : s.rows("likes", "did", did)) {
            if (str(like, "uid").equals(uid)) {
                s.table("likes").remove(like);
                liked = true;
            }
        }
        if (!liked) {
            JsonObject like = new JsonObject();
            like.addProperty("did", did);
            like.addProperty("uid", uid);
            like.addProperty("adtime", BbsServer.now());
            s.table("likes").add(like);
        }
        JsonObject answer = ok();
        answer.addProperty("isLike", liked ? "0" : "1");
        answer.addProperty("likeCount", String.valueOf(s.rows("likes", "did", did).size()));
        return answer;
    }

    /** Deletes the post with its likes, comments and their replies; only its author may. */
    private JsonObject delDynamic(JsonObject req) {
        JsonObject post = s.row("posts", "id", str(req, "did"));
        if (post == null) {
            return fail("动态不存在");
        }
        if (!str(post, "uid").equals(str(req, "uid"))) {
            return fail("没有删除权限！");
        }
        String did = str(post, "id");
        s.table("posts").remove(post);
        for (JsonObject like : s.rows("likes", "did", did)) {
            s.table("likes").remove(like);
        }
        for (JsonObject comment : s.rows("comments", "did", did)) {
            for (JsonObject reply : s.rows("comments", "cid", str(comment, "id"))) {
                s.table("comments").remove(reply);
            }
            s.table("comments").remove(comment);
        }
        return ok();
    }

    /** type "0": the post's comments, newest first; "1": who liked it, latest first. */
    private JsonObject getCommentList(JsonObject req) {
        String type = str(req, "type");
        if (!type.equals("0") && !type.equals("1")) {
            return fail("unknown type: " + type);
        }
        List<JsonObject> rows = s.rows(type.equals("0") ? "comments" : "likes", "did", str(req, "did"));
        Collections.reverse(rows);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = person(row);
            if (type.equals("0")) {
                o.addProperty("id", str(row, "id"));
                o.addProperty("content", str(row, "content"));
                o.addProperty("replyNum", String.valueOf(s.rows("comments", "cid", str(row, "id")).size()));
            }
            list.add(o);
        }
        return page(list, req, Friends.PAGE_SIZE, row -> row);
    }

    /** The replies under a comment, oldest first. */
    private JsonObject getReplylList(JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : s.rows("comments", "cid", str(req, "id"))) {
            JsonObject o = person(row);
            o.addProperty("id", str(row, "id"));
            o.addProperty("content", str(row, "content"));
            list.add(o);
        }
        return page(list, req, Friends.PAGE_SIZE, row -> row);
    }

    /** A reply to the comment "id", or to the reply "id", which then goes under that reply's comment. */
    private JsonObject pingLunTD(JsonObject req) {
        String content = str(req, "content").trim();
        if (content.isEmpty()) {
            return fail("请输入回复内容");
        }
        JsonObject target = s.row("comments", "id", str(req, "id"));
        if (target == null) {
            return fail("评论不存在");
        }
        boolean toReply = target.has("cid");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", s.nextId("comments", "id"));
        reply.addProperty("cid", toReply ? str(target, "cid") : str(target, "id"));
        reply.addProperty("toUid", toReply ? str(target, "uid") : "");
        reply.addProperty("uid", str(req, "uid"));
        reply.addProperty("content", content);
        reply.addProperty("adtime", BbsServer.now());
        s.table("comments").add(reply);
        return ok();
    }

    private JsonObject pushDynamic(JsonObject req) {
        String content = str(req, "content").trim();
        JsonArray images = req.has("imageList") && req.get("imageList").isJsonArray()
                ? req.getAsJsonArray("imageList") : new JsonArray();
        if (content.isEmpty() && images.size() == 0) {
            return fail("请输入内容");
        }
        if (s.user(str(req, "uid")) == null) {
            return fail("用户不存在");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", s.nextId("posts", "id"));
        post.addProperty("uid", str(req, "uid"));
        post.addProperty("content", content);
        post.addProperty("adtime", BbsServer.now());
        post.add("imageList", images);
        s.table("posts").add(post);
        return ok();
    }

    /** Who wrote a comment or reply, or gave a like: fid, name, icon and time. */
    private JsonObject person(JsonObject row) {
        JsonObject user = s.user(str(row, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("fid", str(row, "uid"));
        o.addProperty("name", user == null ? "" : str(user, "nickName"));
        o.addProperty("icon", user == null ? "" : str(user, "userIcon"));
        o.addProperty("time", str(row, "adtime"));
        return o;
    }
}
