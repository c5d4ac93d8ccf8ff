/*
 * Base for screens hosted by NaviActivity. On attach it keeps the context, the host cast to
 * NaviActivity when it is one, and the signed-in user id read from shared preferences.
 * getTitleName supplies the bar's title, and onEvent ignores events unless a subclass overrides
 * it.
 */
package com.dorrivik.bbschat.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.utils.SharePrefUtil;

/**
 * A screen shown under NaviActivity's title bar, which shows getTitleName().
 */
public abstract class TitleFragment extends Fragment implements EventCenter.EventListener {
    protected View rootView;
    protected NaviActivity act;
    protected Context mContext;
    /** 登录用户的id, 未登录时为空 */
    protected String userId;
    protected OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    protected EventCenter eventCenter = GlobalBeans.getSelf().getEventCenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof NaviActivity) {
            // act stays null under any other host activity, so subclasses must check it before
            // use.
            act = (NaviActivity) context;
        }
        // Read again on every attach, so a reattached fragment sees the id stored at that time.
        userId = SharePrefUtil.getString(context, AppConsts.UID, "");
    }

    public abstract String getTitleName();

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }
}
