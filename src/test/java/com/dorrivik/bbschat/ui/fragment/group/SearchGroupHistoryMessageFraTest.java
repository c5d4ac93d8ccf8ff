/*
 * Tests searching a group's message history. As user 1 it puts a RongUtil group message and three
 * text messages into group 1, opens SearchGroupHistoryMessageFra with the gid, and searches "爬山".
 * It checks one row per match with the sender's name, the text and the date. It then checks that a
 * missing word toasts and empties the list.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;

public class SearchGroupHistoryMessageFraTest extends GroupTestCase {

    @Test
    public void listsOneRowPerFoundMessageWithItsSender() {
        signIn("1");
        RongUtil.sendGroupMessage("1", "小红", "2", "1");
        for (String text : new String[]{"明天去爬山吗", "晚饭吃什么", "爬山记得带水"}) {
            RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "1", new TextMessage(text), "", "", null);
        }
        Bundle args = new Bundle();
        args.putString("gid", "1");
        NaviActivity navi = open(SearchGroupHistoryMessageFra.class, args);
        final RecyclerView rv = navi.findViewById(R.id.xRecyclerView);
        EditText etSearch = navi.findViewById(R.id.et_search);
        etSearch.setText("爬山");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two texts contain "爬山"; both were sent by user 1, shown as 小明.
        waitFor(() -> names(rv).equals(Arrays.asList("小明", "小明")));

        // Dates are shown as yyyy/MM/dd, and the messages were sent during this test, so they show
        // today.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        for (int i = 0; i < 2; i++) {
            // Result rows start at adapter position 1, so result i is at position i + 1.
            TextView content = rv.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.tv_content);
            TextView time = rv.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.tv_time);
            // Newest first: "爬山记得带水" was sent last and is shown first.
            assertEquals(i == 0 ? "爬山记得带水" : "明天去爬山吗", content.getText().toString());
            assertEquals(today, time.getText().toString());
        }

        etSearch.setText("电影");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is read at once, while the emptying of the rows is waited for.
        assertEquals("暂无相关信息", ShadowToast.getTextOfLatestToast());
        waitFor(() -> names(rv).isEmpty());
    }
}
