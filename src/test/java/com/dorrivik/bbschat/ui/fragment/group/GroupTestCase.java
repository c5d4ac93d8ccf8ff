package com.dorrivik.bbschat.ui.fragment.group;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.rong.message.CustomeGroupTipMessage;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * What the group screens' tests share: reading list rows, the group tips in the IM stand-in and
 * the groups' members on the server.
 */
abstract class GroupTestCase extends BbsTestCase {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(NaviActivity navi) {
        return (T) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content);
    }

    /** The tvName texts of the list's rows that show, in order. */
    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tvName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Taps the row that shows this name. */
    static void tap(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView text = row.findViewById(R.id.tvName);
            if (text != null && name.equals(text.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The group tips in the group's conversation, as "type:userName". */
    static List<String> tips(String gid) {
        List<String> tips = new ArrayList<>();
        for (Message m : RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, gid)) {
            if (m.getContent() instanceof CustomeGroupTipMessage) {
                CustomeGroupTipMessage tip = (CustomeGroupTipMessage) m.getContent();
                tips.add(tip.getType() + ":" + tip.getUserName());
            }
        }
        return tips;
    }

    /** The uids the server holds as members of the group. */
    static List<String> members(String gid) {
        List<String> uids = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("groupMembers")) {
            if (gid.equals(e.getAsJsonObject().get("gid").getAsString())) {
                uids.add(e.getAsJsonObject().get("uid").getAsString());
            }
        }
        return uids;
    }

    /** Makes the two users friends on the server. */
    static void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", pair[0]);
            row.addProperty("fid", pair[1]);
            row.addProperty("remark", "");
            server.state().getAsJsonArray("friends").add(row);
        }
    }
}
