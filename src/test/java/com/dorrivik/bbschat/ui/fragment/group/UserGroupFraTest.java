/*
 * Signs in user 2, opens the group list and checks the title and the two groups in order. Tapping
 * a group must start an ACTION_VIEW intent whose rong conversation URI carries the group id as
 * targetId and the group name, percent-encoded, as title.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.activity.NaviActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserGroupFraTest extends GroupTestCase {

    @Test
    public void listsMyGroupsAndOpensTheTappedOnesConversation() {
        signIn("2");
        NaviActivity navi = open(UserGroupFra.class, new Bundle());
        final RecyclerView rv = navi.findViewById(R.id.xRecyclerView);
        // The list loads asynchronously, so the test waits for both rows before reading them.
        waitFor(() -> names(rv).size() == 2);
        assertEquals("我的群组", ((android.widget.TextView) navi.findViewById(R.id.navi_title)).getText().toString());
        assertEquals(Arrays.asList("周末爬山群", "读书会"), names(rv));

        tap(rv, "读书会");
        Intent intent = shadowOf(navi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("rong://com.dorrivik.bbschat/conversation/group?targetId=2&title=%E8%AF%BB%E4%B9%A6%E4%BC%9A",
                intent.getData().toString());
    }
}
