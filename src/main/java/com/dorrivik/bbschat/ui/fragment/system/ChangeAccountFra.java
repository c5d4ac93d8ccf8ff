/*
 * Reads the saved accounts as a JSON list from shared preferences and shows them through
 * AccountAdapter. isEdit, toggled by the title's right button, decides whether a row tap switches
 * accounts. Switching writes the picked account's fields over the current session keys before the
 * main screen starts again, so MainActivity starts with that account's values.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.adapter.AccountAdapter;
import com.dorrivik.bbschat.bean.AccountBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 切换账号: the saved accounts, the current one ticked. A tap on another signs it in and reopens
 * the main screen; in edit mode a saved account can be deleted; the last row adds one by login.
 */
public class ChangeAccountFra extends TitleFragment implements NaviRightListener {
    /**
     * Starts empty so the adapter has a list when nothing is saved; a parsed list replaces it.
     */
    private List<AccountBean> accounts = new ArrayList<>();
    private AccountAdapter adapter;
    /**
     * False until the right button is pressed; while it is true, row taps do nothing here.
     */
    private boolean isEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_account, container, false);
        // The empty default marks the case where no account list has been saved yet.
        String saved = SharePrefUtil.getString(mContext, AppConsts.ACCOUNTS, "");
        if (!StringUtil.isEmpty(saved)) {
            // The TypeToken carries the generic element type, which a plain class argument would
            // lose through erasure.
            accounts = new Gson().fromJson(saved, new TypeToken<List<AccountBean>>() {
            }.getType());
        }
        // The adapter and the click handler below share this one list instance.
        adapter = new AccountAdapter(mContext, accounts);
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored in edit mode, and also on the account whose id equals userId,
                // the one already signed in.
                if (!isEdit && !accounts.get(position).id.equals(userId)) {
                    switchTo(accounts.get(position));
                }
            }
        });
        rootView.findViewById(R.id.tvAddAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding an account goes through the login screen; this list changes only when it
                // is built again.
                ActivitySwitcher.startFragment(act, LoginFra.class);
            }
        });
        return rootView;
    }

    /** Leaves the account signed in as LoginFra leaves one, and starts the main screen anew. */
    private void switchTo(AccountBean account) {
        // The logout event goes out while the preferences still hold the old account.
        eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
        // Disconnects the RongIM client from the old account before the new one is stored.
        RongIM.getInstance().logout();
        // These six keys are overwritten with the picked account's values, so MainActivity reads
        // the new session.
        SharePrefUtil.saveString(mContext, AppConsts.UID, account.id);
        SharePrefUtil.saveString(mContext, AppConsts.TOKEN, account.token);
        SharePrefUtil.saveString(mContext, AppConsts.USERNAME, account.name);
        SharePrefUtil.saveString(mContext, AppConsts.USERHEAD, account.head);
        SharePrefUtil.saveString(mContext, AppConsts.PHONE, account.phone);
        SharePrefUtil.saveString(mContext, AppConsts.BBSACCOUNT, account.bbsAccount);
        // Starts a new main screen, then closes the activity hosting this page.
        startActivity(new Intent(mContext, MainActivity.class));
        act.finishSelf();
    }

    @Override
    public void onRightClicked(View btnText) {
        // The button shows the action that leaves the current mode: "done" while editing, "edit"
        // otherwise.
        isEdit = !isEdit;
        ((TextView) btnText).setText(isEdit ? R.string.done : R.string.edit);
        // The adapter receives the same flag, so its rows can show or hide their edit controls.
        adapter.setEdit(isEdit);
    }

    @Override
    public int rightText() {
        // The first label matches isEdit starting as false.
        return R.string.edit;
    }

    @Override
    public String getTitleName() {
        return "切换账号";
    }
}
