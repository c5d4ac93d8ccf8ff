package com.dorrivik.bbschat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;

import io.rong.imkit.RongIM;

/**
 * The start of the app: four tabs (chat, friends, square, me) over one content area. With no
 * signed-in user it opens the login screen instead; it closes when the user logs out.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, EventCenter.EventListener {
    private final int[] tabIds = {R.id.tab_chat, R.id.tab_friends, R.id.tab_square, R.id.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StringUtil.isEmpty(SharePrefUtil.getString(this, AppConsts.UID, ""))) {
            ActivitySwitcher.startFragment(this, LoginFra.class);
            finish();
            return;
        }
        RongIM.connect(SharePrefUtil.getString(this, AppConsts.TOKEN, ""), null);
        GlobalBeans.getSelf().getEventCenter().registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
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
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
    }
}
