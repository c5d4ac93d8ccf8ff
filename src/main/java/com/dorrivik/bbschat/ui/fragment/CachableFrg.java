package com.dorrivik.bbschat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.gyf.barlibrary.ImmersionBar;

import butterknife.ButterKnife;

/**
 * A page that builds its view once: the root layout is inflated and bound on the first
 * onCreateView, initView runs then, and later calls hand back the same view.
 */
public abstract class CachableFrg extends Fragment implements EventCenter.EventListener {
    protected View rootView;
    protected String userId;
    protected OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    protected EventCenter eventCenter = GlobalBeans.getSelf().getEventCenter();
    protected ImmersionBar mImmersionBar;

    protected abstract int rootLayout();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            userId = SharePrefUtil.getString(getContext(), AppConsts.UID, "");
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }

    /**
     * A tab shown again (tabs switch by show and hide) runs onResume again, where it sets its
     * status bar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
