/*
 * Shows one IM chat. It reads the title, target id and conversation type from the intent's data
 * URI, fills the title bar with them, and hosts the kit's ConversationFragment below it. The right
 * button opens the group details screen for group chats and the user chat details for every other
 * type, passing the target id under "id".
 */
package com.dorrivik.bbschat.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.fragment.friend.UserChatDetail;
import com.dorrivik.bbschat.ui.fragment.group.UserGroupDetailFra;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * A chat, opened by the IM kit's rong://<package>/conversation/<type>?targetId=..&title=.. intent:
 * the kit's conversation screen under a title bar whose right button opens the chat's details.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // The intent must carry a data URI. It is read here and again when the details button is
        // tapped.
        final Uri data = getIntent().getData();
        ((TextView) findViewById(R.id.navi_title)).setText(data.getQueryParameter("title"));
        findViewById(R.id.navi_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView right = findViewById(R.id.navi_right);
        right.setText("详情");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getQueryParameter("targetId"));
                // The last path segment names the conversation type. Only a segment equal to
                // GROUP's name picks UserGroupDetailFra; a private chat or any other type picks
                // UserChatDetail.
                Class<? extends Fragment> detail = Conversation.ConversationType.GROUP.getName()
                        .equals(data.getLastPathSegment()) ? UserGroupDetailFra.class : UserChatDetail.class;
                ActivitySwitcher.startFragment(ConversationActivity.this, detail, bundle);
            }
        });
        // After a re-creation the fragment manager restores the conversation fragment itself, so
        // it is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.navi_content, new ConversationFragment()).commit();
        }
    }
}
