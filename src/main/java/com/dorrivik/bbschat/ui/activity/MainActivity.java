/*
 * Runs the signed-in home screen. Without a stored user id it opens the login screen and finishes.
 * Otherwise it connects the IM kit with the stored token, registers for logout and builds four tab
 * fragments: the conversation list goes into its own container and the other three share
 * main_content. All four stay added and showTab switches them by show and hide. A logout event
 * finishes the activity, and onDestroy drops the registration.
 */
package com.dorrivik.bbschat.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.rong.MyconversationListFragment;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.ui.fragment.main.HomeFriendsFra;
import com.dorrivik.bbschat.ui.fragment.main.MineFra;
import com.dorrivik.bbschat.ui.fragment.main.SquareFra;
import com.dorrivik.bbschat.ui.fragment.system.MessageFra;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The start of the app: four tabs (chat, friends, square, me) over one content area. With no
 * signed-in user it opens the login screen instead; it closes when the user logs out.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, EventCenter.EventListener {
    /**
     * Tab button ids, in the same order as tabs, so a tab's index is its position here.
     */
    private final int[] tabIds = {R.id.tab_chat, R.id.tab_friends, R.id.tab_square, R.id.tab_mine};
    private final Fragment[] tabs = new Fragment[tabIds.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored uid means nobody is signed in. Returning right after finish skips the
        // whole setup, including the event registration.
        if (StringUtil.isEmpty(SharePrefUtil.getString(this, AppConsts.UID, ""))) {
            ActivitySwitcher.startFragment(this, LoginFra.class);
            finish();
            return;
        }
        // Connects with the stored token and no connect callback, so the outcome of connecting is
        // not handled here.
        RongIM.connect(SharePrefUtil.getString(this, AppConsts.TOKEN, ""), null);
        GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tvSystemMessage).setOnClickListener(this);
        MyconversationListFragment conversationList = new MyconversationListFragment();
        Uri.Builder uri = Uri.parse("rong://" + getPackageName()).buildUpon().appendPath("conversationlist");
        for (Conversation.ConversationType type : new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM}) {
            uri.appendQueryParameter(type.getName(), "false");
        }
        conversationList.setUri(uri.build());
        tabs[0] = conversationList;
        tabs[1] = new HomeFriendsFra();
        tabs[2] = new SquareFra();
        tabs[3] = new MineFra();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.chat_list, tabs[0]);
        for (int i = 1; i < tabs.length; i++) {
            transaction.add(R.id.main_content, tabs[i]);
        }
        // commitNow adds the fragments synchronously, so showTab's own transaction can show and
        // hide them at once.
        transaction.commitNow();
        showTab(0);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBeans.getSelf().getEventCenter().unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSystemMessage) {
            ActivitySwitcher.startFragment(this, MessageFra.class);
        }
        // Selects the tab whose button was clicked; a click on any other view changes no tab.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** Shows one tab and hides the others, each keeping its state. */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNow();
        // The chat_page view is switched together with the fragments: it is visible only for tab
        // 0, e.g. showTab(2) hides it and shows SquareFra.
        findViewById(R.id.chat_page).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }
}
