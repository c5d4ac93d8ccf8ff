/*
 * Shows the signed-in user's profile page: avatar, nickname, BBS account number and a row of up to
 * five grade icons, with links to the user's other pages. getUserInfo fetches the profile from the
 * server with the myPageInfo command. It runs from initView, from each onResume, from a
 * pull-to-refresh and when an EVT_EDITINFO event arrives; the first three paths skip it when
 * userId is empty. A successful reply fills the views, keeps isSet for the coin page and writes
 * the balance into the static AppConsts.BitCoinNum. userId, eventCenter, mOkHttpHelper and
 * mImmersionBar are inherited from CachableFrg.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.ui.fragment.system.SettingFra;
import com.dorrivik.bbschat.ui.fragment.user.UserBitcoinFra;
import com.dorrivik.bbschat.ui.fragment.user.UserDtFra;
import com.dorrivik.bbschat.ui.fragment.user.UserHomeFra;
import com.dorrivik.bbschat.ui.fragment.user.UserTeQuanFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MineFra extends CachableFrg implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ivDJ1)
    ImageView ivDJ1;
    @BindView(R.id.ivDJ2)
    ImageView ivDJ2;
    @BindView(R.id.ivDJ3)
    ImageView ivDJ3;
    @BindView(R.id.ivDJ4)
    ImageView ivDJ4;
    @BindView(R.id.ivDJ5)
    ImageView ivDJ5;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvWdjy)
    TextView tvWdjy;
    @BindView(R.id.tvWdbtb)
    TextView tvWdbtb;
    @BindView(R.id.tvTq)
    TextView tvTq;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    /**
     * Value from the last profile reply, handed to UserBitcoinFra when the coin entry is tapped;
     * it stays "0" until a reply has arrived.
     */
    private String isSet = "0";
    /**
     * Last profile reply; null until the first successful fetch.
     */
    ResultBean user;

    @Override
    protected void initView() {
        // Subscribes to profile-edit events, which onEvent handles; the matching unregister is in
        // onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);

        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }

        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!StringUtil.isEmpty(userId)) {
                    getUserInfo();
                } else {
                    // With no user id no request is sent, so the spinner started by the pull is
                    // turned off here; otherwise nothing would ever stop it.
                    swipeLy.setRefreshing(false);
                }
            }
        });

        ivHead.setOnClickListener(this);
        tvWdjy.setOnClickListener(this);
        tvWdbtb.setOnClickListener(this);
        tvTq.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is set again on every resume, so coming back from a page that coloured it
        // differently restores the main colour with dark text.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
        // Refetching on each resume makes the page show changes made on the pages opened from it,
        // such as a new avatar or balance.
        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }

    }

    private void getUserInfo() {
        // The request body carries only the command name and the user id, and the reply is parsed
        // into a ResultBean.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "myPageInfo");
        params.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            // Both failure paths, onFailure here and onError below, end the refresh spinner so a
            // failed pull does not leave it running.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                swipeLy.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response response, ResultBean datas) {
                swipeLy.setRefreshing(false);
                user = datas;
                isSet = user.isSet;
                // The balance arrives as a string and is parsed into the app-wide static value
                // each time the profile loads.
                AppConsts.BitCoinNum = Double.parseDouble(user.balance);
                PicassoUtil.setHeadImag(getContext(), user.getUserIcon(), ivHead);
                tvName.setText(user.getNickName());
                if (!StringUtil.isEmpty(user.getAccountGrade())) {
                    // The grade is drawn as up to five icons. (grade - 1) / 5 picks the icon kind
                    // and grade % 5 the count. For example, 7 gives sy 2, so two
                    // R.mipmap.zuanshi icons. 12 gives two R.mipmap.huangguan. A multiple of 5
                    // completes the kind below, as the level page's label says: 5 is five xin.
                    // Any kind of 2 or more uses huangguan.
                    int accountGrade = Integer.parseInt(user.getAccountGrade());
                    // cz counts whole groups of five; below it serves only to single out grade 0,
                    // where both cz and sy are 0.
                    int cz = accountGrade / 5;
                    int sy = accountGrade % 5;
                    // Integer division truncates toward zero, so grade 0 gives (0 - 1) / 5 = 0 and
                    // takes the xin branch, after which the switch hides every icon.
                    if ((accountGrade - 1) / 5 < 1) {
                        ivDJ1.setImageResource(R.mipmap.xin);
                        ivDJ2.setImageResource(R.mipmap.xin);
                        ivDJ3.setImageResource(R.mipmap.xin);
                        ivDJ4.setImageResource(R.mipmap.xin);
                        ivDJ5.setImageResource(R.mipmap.xin);
                    } else if ((accountGrade - 1) / 5 == 1) {
                        ivDJ1.setImageResource(R.mipmap.zuanshi);
                        ivDJ2.setImageResource(R.mipmap.zuanshi);
                        ivDJ3.setImageResource(R.mipmap.zuanshi);
                        ivDJ4.setImageResource(R.mipmap.zuanshi);
                        ivDJ5.setImageResource(R.mipmap.zuanshi);
                    } else {
                        ivDJ1.setImageResource(R.mipmap.huangguan);
                        ivDJ2.setImageResource(R.mipmap.huangguan);
                        ivDJ3.setImageResource(R.mipmap.huangguan);
                        ivDJ4.setImageResource(R.mipmap.huangguan);
                        ivDJ5.setImageResource(R.mipmap.huangguan);
                    }

                    // Icons stay visible from the left: a remainder of n shows ivDJ1 to ivDJn and
                    // hides the rest. For example, grade 8 gives sy 3, so three zuanshi show.
                    switch (sy) {
                        case 0:
                            // A remainder of 0 means a full row of five: grade 5 shows five
                            // xin and 10 shows five zuanshi. Only grade 0 hides them all.
                            if (cz == 0 && sy == 0) {
                                ivDJ1.setVisibility(View.GONE);
                                ivDJ2.setVisibility(View.GONE);
                                ivDJ3.setVisibility(View.GONE);
                                ivDJ4.setVisibility(View.GONE);
                                ivDJ5.setVisibility(View.GONE);
                            } else {
                                ivDJ1.setVisibility(View.VISIBLE);
                                ivDJ2.setVisibility(View.VISIBLE);
                                ivDJ3.setVisibility(View.VISIBLE);
                                ivDJ4.setVisibility(View.VISIBLE);
                                ivDJ5.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            ivDJ1.setVisibility(View.VISIBLE);
                            ivDJ2.setVisibility(View.GONE);
                            ivDJ3.setVisibility(View.GONE);
                            ivDJ4.setVisibility(View.GONE);
                            ivDJ5.setVisibility(View.GONE);
                            break;
                        case 2:
                            ivDJ1.setVisibility(View.VISIBLE);
                            ivDJ2.setVisibility(View.VISIBLE);
                            ivDJ3.setVisibility(View.GONE);
                            ivDJ4.setVisibility(View.GONE);
                            ivDJ5.setVisibility(View.GONE);
                            break;
                        case 3:
                            ivDJ1.setVisibility(View.VISIBLE);
                            ivDJ2.setVisibility(View.VISIBLE);
                            ivDJ3.setVisibility(View.VISIBLE);
                            ivDJ4.setVisibility(View.GONE);
                            ivDJ5.setVisibility(View.GONE);
                            break;
                        case 4:
                            ivDJ1.setVisibility(View.VISIBLE);
                            ivDJ2.setVisibility(View.VISIBLE);
                            ivDJ3.setVisibility(View.VISIBLE);
                            ivDJ4.setVisibility(View.VISIBLE);
                            ivDJ5.setVisibility(View.GONE);
                            break;
                    }
                }

                // The account label is set whether or not the reply carried a grade.
                tvAccount.setText("BBS号：" + user.getBbsAccount());

            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
                swipeLy.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One empty Bundle is made per click. Only the coin page gets an extra: the isSet value
        // from the last profile reply.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivHead:
                ActivitySwitcher.startFragment(getActivity(), UserHomeFra.class, bundle);
                break;
            case R.id.tvSetting:
                ActivitySwitcher.startFragment(getActivity(), SettingFra.class, bundle);
                break;
            case R.id.tvWdbtb:
                bundle.putString("isSet", isSet);
                ActivitySwitcher.startFragment(getActivity(), UserBitcoinFra.class, bundle);
                break;
            case R.id.tvTq:
                ActivitySwitcher.startFragment(getActivity(), UserTeQuanFra.class, bundle);
                break;
            case R.id.tvWdjy:
                ActivitySwitcher.startFragment(getActivity(), UserDtFra.class, bundle);
                break;
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_mine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the edit-event subscription added in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RZSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
                // The id is read again from shared preferences under "uid", empty if absent,
                // before fetching, so an id saved after this fragment was set up is picked up.
                userId = SharePrefUtil.getString(getContext(), "uid", "");
                getUserInfo();
                break;
        }
    }
}
