package com.dorrivik.bbschat.ui.fragment.system;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorrivik.bbschat.BbsTestCase;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.friend.NewFriendsFra;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFraTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** System messages, opened from the chat tab: page by page, each kind opening what answers it. */
public class MessageFraTest extends BbsTestCase {

    private NaviActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tvSystemMessage).performClick();
        return start(main, NaviActivity.class);
    }

    @Test
    public void messagesComePageByPageAndAFriendRequestOpensNewFriends() {
        signIn("1");
        for (int i = 10; i < 22; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("uid", "1");
            notice.addProperty("type", "1");
            notice.addProperty("content", "通知" + i);
            notice.addProperty("adtime", "2025-12-" + i + " 08:00:00");
            server.state().getAsJsonArray("notices").add(notice);
        }
        NaviActivity navi = openMessages();
        final MessageFra fra = (MessageFra) navi.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        final RecyclerView list = navi.findViewById(R.id.xRecyclerView);
        waitFor(() -> fra.adapter.getItemCount() == 10 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("好友请求", rowText(list, 1, R.id.tvTitle));
        assertEquals("阿强 请求添加你为好友：我是阿强，一起打球", rowText(list, 1, R.id.tv_content));

        list.scrollBy(0, 10000);
        waitFor(() -> fra.adapter.getItemCount() > 10);
        list.scrollBy(0, 10000);
        waitFor(() -> "通知10".equals(rowText(list, fra.adapter.getItemCount(), R.id.tv_content)));

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(navi).getNextStartedActivity();
        assertEquals(NewFriendsFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
    }
}
