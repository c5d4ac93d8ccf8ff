/*
 * Shows the current user's level: a web page loaded from Url.DJGZ, plus name, account, grade
 * icons, grade label and day counts filled from a ResultBean. onCreateView binds the views and
 * calls initView, which sets up the WebView, reads the bean passed in the arguments under "user"
 * and hands it to initData. initData is the one place that writes a bean to the views, so the
 * first display and each refresh go through it. The fragment registers for EVT_OPENVIP in initView
 * and unregisters in onDestroyView; each such event reaches onEvent, which posts a homepageInfo
 * request whose result replaces user and runs initData again.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 等级说明
 */

public class UserLevelFra extends TitleFragment {
    @BindView(R.id.tvNickName)
    TextView tvNickName;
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
    @BindView(R.id.tvCzjs)
    TextView tvCzjs;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvAllScore)
    TextView tvAllScore;
    @BindView(R.id.tvEndScore)
    TextView tvEndScore;
    @BindView(R.id.webView)
    MyWebView webView;
    /**
     * The WebView held inside MyWebView, taken in initView; the settings and the URL are applied
     * to it, not to the wrapper.
     */
    WebView web;
    @BindView(R.id.tvOpenVip)
    TextView tvOpenVip;
    /**
     * Bean now on screen: first the one from the arguments, then whatever a homepageInfo refresh
     * returns.
     */
    ResultBean user;
    @BindView(R.id.tvDj)
    TextView tvDj;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_level, container, false);
        // Binds every @BindView field before initView touches them; calling initView first would
        // find them null.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_OPENVIP);

        web = webView.getWebView();
        WebSettings webSetting = web.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptEnabled(true);
        // Fetches the page from the network on every load instead of serving a cached copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportZoom(true);
        //是否出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        // Pinch zoom stays on through the built-in controls while their on-screen buttons are
        // hidden.
        webSetting.setDisplayZoomControls(false);
        // Together with overview mode, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        web.loadUrl(Url.DJGZ);

        // Needs the caller to have set arguments; a missing "user" entry gives null, which
        // initData ignores, leaving the layout's own texts.
        user = (ResultBean) getArguments().getSerializable("user");
        initData(user);

        // Opens UserTeQuanFra; this screen only picks up changes when an EVT_OPENVIP event arrives
        // later and onEvent refetches.
        tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, UserTeQuanFra.class);
            }
        });


    }

    /**
     * Writes a bean's fields to the views; null writes nothing. An empty grade leaves the icons
     * and grade label as the layout or the last call left them, while the four count lines are
     * still set.
     */
    private void initData(ResultBean bean) {
        if (bean != null) {
            tvNickName.setText("网名：" + bean.nickName);
            tvAccount.setText("BBS号: " + bean.bbsAccount);
            if (!StringUtil.isEmpty(bean.getAccountGrade())) {
                // Raw grade label; the switch below overwrites it for every grade from 1 up, and
                // case 0 leaves it in place at grade 0.
                tvDj.setText("当前等级(" + bean.getAccountGrade() + "):");
                // A grade that isn't a decimal integer makes parseInt throw NumberFormatException,
                // and nothing here catches it.
                int grade = Integer.parseInt(bean.getAccountGrade());
                // grade / 5 picks the label's tier and grade % 5 how many icons show. Grade 7
                // gives 1 and 2: two zuanshi icons and 二钻. Grade 12 gives two huangguan icons.
                // A multiple of 5 completes the tier below (grade 5: five xin and 五星), so the
                // icon is picked by (grade - 1) / 5; any higher tier uses huangguan.
                int tier = grade / 5;
                int count = grade % 5;
                // Icon type is chosen before visibility; (grade - 1) / 5 truncates toward zero, so
                // grade 0 gives 0 and takes xin as well.
                if ((grade - 1) / 5 < 1) {
                    ivDJ1.setImageResource(R.mipmap.xin);
                    ivDJ2.setImageResource(R.mipmap.xin);
                    ivDJ3.setImageResource(R.mipmap.xin);
                    ivDJ4.setImageResource(R.mipmap.xin);
                    ivDJ5.setImageResource(R.mipmap.xin);
                } else if ((grade - 1) / 5 == 1) {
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
                // Only visibility and the label change here, since the images were set just above;
                // counts 1 to 4 show that many icons from the left.
                switch (count) {
                    case 0:
                        // Grade 0 hides all five icons and keeps the raw label; count is already 0
                        // in this case, so only tier decides.
                        if (tier == 0 && count == 0) {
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
                            // Tier 3 and above (grade 15, 20, ...) also land on 五冠, matching the
                            // huangguan icons chosen for them.
                            if (tier == 1) {
                                tvDj.setText("当前等级(五星):");
                            } else if (tier == 2) {
                                tvDj.setText("当前等级(五钻):");
                            } else {
                                tvDj.setText("当前等级(五冠):");
                            }
                        }
                        break;
                    case 1:
                        ivDJ1.setVisibility(View.VISIBLE);
                        ivDJ2.setVisibility(View.GONE);
                        ivDJ3.setVisibility(View.GONE);
                        ivDJ4.setVisibility(View.GONE);
                        ivDJ5.setVisibility(View.GONE);
                        // Tier 2 and above take the 冠 wording, so grade 16 reads 一冠 with one
                        // huangguan icon, just as grade 11 does.
                        if (tier == 0) {
                            tvDj.setText("当前等级(一星):");
                        } else if (tier == 1) {
                            tvDj.setText("当前等级(一钻):");
                        } else {
                            tvDj.setText("当前等级(一冠):");
                        }
                        break;
                    case 2:
                        ivDJ1.setVisibility(View.VISIBLE);
                        ivDJ2.setVisibility(View.VISIBLE);
                        ivDJ3.setVisibility(View.GONE);
                        ivDJ4.setVisibility(View.GONE);
                        ivDJ5.setVisibility(View.GONE);
                        if (tier == 0) {
                            tvDj.setText("当前等级(二星):");
                        } else if (tier == 1) {
                            tvDj.setText("当前等级(二钻):");
                        } else {
                            tvDj.setText("当前等级(二冠):");
                        }
                        break;
                    case 3:
                        ivDJ1.setVisibility(View.VISIBLE);
                        ivDJ2.setVisibility(View.VISIBLE);
                        ivDJ3.setVisibility(View.VISIBLE);
                        ivDJ4.setVisibility(View.GONE);
                        ivDJ5.setVisibility(View.GONE);
                        if (tier == 0) {
                            tvDj.setText("当前等级(三星):");
                        } else if (tier == 1) {
                            tvDj.setText("当前等级(三钻):");
                        } else {
                            tvDj.setText("当前等级(三冠):");
                        }
                        break;
                    case 4:
                        ivDJ1.setVisibility(View.VISIBLE);
                        ivDJ2.setVisibility(View.VISIBLE);
                        ivDJ3.setVisibility(View.VISIBLE);
                        ivDJ4.setVisibility(View.VISIBLE);
                        ivDJ5.setVisibility(View.GONE);
                        if (tier == 0) {
                            tvDj.setText("当前等级(四星):");
                        } else if (tier == 1) {
                            tvDj.setText("当前等级(四钻):");
                        } else {
                            tvDj.setText("当前等级(四冠):");
                        }
                        break;
                }
            }

            // Set whether or not a grade is present; tvEndScore gets chaIntegral with no prefix.
            tvAllScore.setText("今日累计天数：" + bean.dayIntegral);
            tvScore.setText("累计在线天数：" + bean.integral);
            tvCzjs.setText("成长加速：" + bean.accelerate + "倍");
            tvEndScore.setText(bean.chaIntegral);
        }
    }

    /**
     * Asks the server for the current user's home-page data, passing the inherited userId as both
     * uid and fid, and redraws through initData on success.
     */
    private void getUserHomepage() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homepageInfo");
        map.put("uid", userId);
        map.put("fid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                user = resultBean;
                initData(user);
            }

            // A failed refresh changes nothing, so the previous values stay on screen.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Base handling runs first; this class only adds the EVT_OPENVIP case, and other event
        // types fall through the switch untouched.
        super.onEvent(event);

        switch (event.type) {
            case EVT_OPENVIP:
                getUserHomepage();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop before the views are unbound on
        // the next line.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_OPENVIP);
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "等级信息";
    }
}
