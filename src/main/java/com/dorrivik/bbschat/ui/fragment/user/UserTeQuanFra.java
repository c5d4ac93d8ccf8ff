/*
 * Shows the signed-in user's VIP and SVIP state and lets them open either one. onCreateView binds
 * the views and asks the server for homepageInfo, whose isGeneral and isSuper flags choose a lit
 * or grey icon and either the grade or 未开通. Each open button posts openVip with its type. On
 * success a toast appears, EVT_OPENVIP is sent and homepageInfo is requested again, so the icons
 * show the new state. The requests use userId, mOkHttpHelper, eventCenter and rootView, which this
 * class inherits.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的特权: the signed-in user's VIP and SVIP; either is opened (or renewed) from the balance.
 */
public class UserTeQuanFra extends TitleFragment {
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.ivSvip)
    ImageView ivSvip;
    @BindView(R.id.tvSvip)
    TextView tvSvip;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_tequan, container, false);
        // Binding must come before getUserHomepage, because its callback writes to the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        getUserHomepage();
        return rootView;
    }

    private void getUserHomepage() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homepageInfo");
        map.put("uid", userId);
        map.put("fid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Only the exact string "1" counts as opened; any other value, null included,
                // falls to the grey icon and 未开通. For example, isGeneral "1" with general grade 3
                // shows vip3.
                if ("1".equals(result.isGeneral)) {
                    ivVip.setImageResource(R.mipmap.vip);
                    tvVip.setText("vip" + result.getGeneralGrade());
                } else {
                    ivVip.setImageResource(R.mipmap.viphui);
                    tvVip.setText("未开通");
                }
                if ("1".equals(result.isSuper)) {
                    ivSvip.setImageResource(R.mipmap.svip);
                    tvSvip.setText("svip" + result.getSuperGrade());
                } else {
                    ivSvip.setImageResource(R.mipmap.sviphui);
                    tvSvip.setText("未开通");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * type "0" opens VIP, "1" SVIP. The server takes the price from the balance, or refuses with its
     * note when the balance is too low.
     */
    private void openVip(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "openVip");
        map.put("uid", userId);
        map.put("type", type);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                ToastUtil.show("开通成功！");
                // The level page reloads on this event.
                eventCenter.sendType(EventCenter.EventType.EVT_OPENVIP);
                // Asking for homepageInfo again redraws both icons and texts with the new grade.
                getUserHomepage();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @OnClick({R.id.tvOpenVip, R.id.tvOpenSvip})
    public void onViewClicked(View view) {
        // Only tvOpenVip and tvOpenSvip are wired here, so any view that is not tvOpenVip is taken
        // as the SVIP button.
        openVip(view.getId() == R.id.tvOpenVip ? "0" : "1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null after this, so the views must not be touched once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的特权";
    }
}
