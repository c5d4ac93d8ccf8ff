// Part of the backend stand-in (stubs/server): one's own profile (the fields of the users rows)
// and the lists of likes between users (the "userLikes" table).
package bbsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static bbsserver.BbsServer.fail;
import static bbsserver.BbsServer.ok;
import static bbsserver.BbsServer.str;

class Profiles {
    /** The fields of a users row that updateMemberInfo sets, each when it is sent. */
    static final String[] FIELDS = {"nickName", "sex", "birthday", "constellation", "userIcon", "signature"};

    private final BbsServer s;

    Profiles(BbsServer s) {
        this.s = s;
        s.cmd("updateMemberInfo", this::updateMemberInfo);
        s.cmd("likeMemberList", this::likeMemberList);
    }

    private JsonObject updateMemberInfo(JsonObject req) {
        JsonObject user = s.user(str(req, "uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String key : FIELDS) {
            if (req.has(key)) {
                user.addProperty(key, str(req, key));
            }
        }
        // The area is one choice: a country sent without a state or city (one that has none) clears
        // the old ones.
        if (req.has("country")) {
            for (String key : new String[]{"country", "province", "city"}) {
                user.addProperty(key, str(req, key));
            }
        }
        return ok();
    }

    /** type "0": who liked me; "1": whom I liked; newest first, page by page, fid the other user. */
    private JsonObject likeMemberList(JsonObject req) {
        String uid = str(req, "uid");
        boolean mine = str(req, "type").equals("1");
        List<JsonObject> likes = new ArrayList<>();
        for (JsonElement e : s.table("userLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (str(like, mine ? "uid" : "fid").equals(uid)) {
                likes.add(like);
            }
        }
        likes.sort((a, b) -> str(b, "adtime").compareTo(str(a, "adtime")));
        return BbsServer.page(likes, req, Friends.PAGE_SIZE, like -> {
            String other = str(like, mine ? "fid" : "uid");
            JsonObject user = s.user(other);
            JsonObject row = new JsonObject();
            row.addProperty("fid", other);
            row.addProperty("nickName", user == null ? "" : str(user, "nickName"));
            row.addProperty("userIcon", user == null ? "" : str(user, "userIcon"));
            row.addProperty("adtime", str(like, "adtime"));
            return row;
        });
    }
}
