/*
 * Shows another user's profile. On creation it reads the "fid" argument and posts a homepageInfo
 * request carrying the inherited userId and that fid. It fills the header, level icons, badge
 * icons and text rows from the returned ResultBean, and keeps that response in user and headUrl
 * for the click handler. The avatar opens a full-screen preview, the level row opens UserLevelFra
 * with the user, the privilege row opens UserTeQuanFra, and the add-friend button opens
 * SendYzMessageFra with fid. The answer can arrive after onDestroyView has unbound the views, so
 * the callback checks a view before touching any.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.SendYzMessageFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * The class is its own OnClickListener, so a single onClick switch serves the four views
 * registered in initView.
 */
public class UserDetailFra extends TitleFragment implements View.OnClickListener {
    /**
     * The five level icons. Each response sets one image shared by all five, then decides how many
     * of them stay visible.
     */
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
    @BindView(R.id.llDj)
    LinearLayout llDj;
    /**
     * Membership and badge icons. Each shows its own image when the matching response flag is "1"
     * and its ...hui image otherwise.
     */
    @BindView(R.id.ivSvip)
    ImageView ivSvip;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.ivHongz)
    ImageView ivHongz;
    @BindView(R.id.ivCz)
    ImageView ivCz;
    @BindView(R.id.ivHuangz)
    ImageView ivHuangz;
    @BindView(R.id.ivLvz)
    ImageView ivLvz;
    @BindView(R.id.ivQz)
    ImageView ivQz;
    @BindView(R.id.ivLanz)
    ImageView ivLanz;
    @BindView(R.id.ivZz)
    ImageView ivZz;
    @BindView(R.id.llTq)
    LinearLayout llTq;
    @BindView(R.id.tvBz)
    TextView tvBz;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvXz)
    TextView tvXz;
    @BindView(R.id.tvAddFriend)
    TextView tvAddFriend;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvQm)
    TextView tvQm;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding nulls
     * every bound view field.
     */
    Unbinder unbinder;
    /**
     * Id of the profile being shown, read from the "fid" argument; it is also forwarded to
     * SendYzMessageFra.
     */
    private String fid;
    /**
     * Avatar URL from the last successful response; it is null until then.
     */
    private String headUrl;
    /**
     * The whole last response, handed to UserLevelFra on a level-row tap; it is null until a
     * response arrives.
     */
    private ResultBean user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_user, container, false);
        // Binding has to happen before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must return a Bundle, so the fragment has to be started with one. A
        // missing fid only skips the request, and the views keep their layout contents.
        fid = getArguments().getString("fid");
        if (fid != null) {
            getUserInfo();
        }

        // Listeners are attached whether or not a request was sent.
        ivHead.setOnClickListener(this);
        llDj.setOnClickListener(this);
        llTq.setOnClickListener(this);
        tvAddFriend.setOnClickListener(this);
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The params go as a JSON body to Url.THE_SERVER_URL: uid is the inherited userId and fid
        // is the profile shown.
        params.put("cmd", "homepageInfo");
        params.put("uid", userId);
        params.put("fid", fid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // the views are unbound when the screen was left before the answer came
                if (resultBean != null && ivHead != null) {
                    // Stored before the views are filled, so later taps on the avatar or level row
                    // can use them.
                    user = resultBean;
                    headUrl = resultBean.userIcon;
                    PicassoUtil.setHeadImag(mContext, resultBean.userIcon, ivHead);
                    // An empty nickname or signature leaves the layout's text in tvName or tvQm.
                    if (!StringUtil.isEmpty(resultBean.getNickName()))
                        tvName.setText(resultBean.getNickName());
                    if (!StringUtil.isEmpty(resultBean.signature))
                        tvQm.setText(resultBean.signature);
                    if (!StringUtil.isEmpty(resultBean.getAccountGrade())) {
                        // every five grades move up one icon tier; the remainder sets how many icons show
                        int grade = Integer.parseInt(resultBean.getAccountGrade());
                        // Example: grade 7 gives count 2, so two zuanshi icons show. Grade 12
                        // gives two huangguan icons. The icon's tier is (grade - 1) / 5: a
                        // multiple of 5 completes the tier below, as the level page's label says.
                        // Every tier from 2 up uses huangguan.
                        int tier = grade / 5;
                        int count = grade % 5;
                        // Java integer division truncates toward zero, so grade 0 gives (0 - 1) /
                        // 5 = 0 and lands on xin, like grades 1 to 5.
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

                        // Only visibility changes here, since all five views already share the
                        // image chosen above. Counts 1 to 4 show that many leading icons.
                        switch (count) {
                            case 0:
                                // Count 0 means different things by tier. Grade 0 shows a single
                                // xin icon, while grades 5, 10, 15 and so on show all five icons
                                // of the tier they complete.
                                if (tier == 0 && count == 0) {
                                    ivDJ1.setVisibility(View.VISIBLE);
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
                            default:
                                break;
                        }
                    }



                    // A flag counts only when it is exactly "1"; null or any other value picks the
                    // alternative image, so every badge icon is set on each response.
                    if (resultBean.isGeneral != null && resultBean.isGeneral.equals("1"))
                        ivVip.setImageResource(R.mipmap.vip);
                    else ivVip.setImageResource(R.mipmap.viphui);

                    if (resultBean.isSuper != null && resultBean.isSuper.equals("1"))
                        ivSvip.setImageResource(R.mipmap.svip);
                    else ivSvip.setImageResource(R.mipmap.sviphui);

                    if (resultBean.isRed != null && resultBean.isRed.equals("1"))
                        ivHongz.setImageResource(R.mipmap.hongzuan);
                    else ivHongz.setImageResource(R.mipmap.huizuan);
                    if (resultBean.isOrange != null && resultBean.isOrange.equals("1"))
                        ivCz.setImageResource(R.mipmap.chengzuan);
                    else ivCz.setImageResource(R.mipmap.huizuan);
                    if (resultBean.isYellow != null && resultBean.isYellow.equals("1"))
                        ivHuangz.setImageResource(R.mipmap.huangzuan);
                    else ivHuangz.setImageResource(R.mipmap.huizuan);
                    if (resultBean.isGreen != null && resultBean.isGreen.equals("1"))
                        ivLvz.setImageResource(R.mipmap.lvzuan);
                    else ivLvz.setImageResource(R.mipmap.huizuan);
                    if (resultBean.isQing != null && resultBean.isQing.equals("1"))
                        ivQz.setImageResource(R.mipmap.qingzuan);
                    else ivQz.setImageResource(R.mipmap.huizuan);
                    if (resultBean.isBlue != null && resultBean.isBlue.equals("1"))
                        ivLanz.setImageResource(R.mipmap.lanzuan);
                    else ivLanz.setImageResource(R.mipmap.huizuan);
                    if (resultBean.isPurple != null && resultBean.isPurple.equals("1"))
                        ivZz.setImageResource(R.mipmap.zizuan);
                    else ivZz.setImageResource(R.mipmap.huizuan);
                    // tvNickName is set even when the nickname is empty, unlike tvName above; tvBz
                    // and tvXz keep their layout text when remark or constellation is empty.
                    tvNickName.setText("网名：" + resultBean.getNickName());
                    if (!StringUtil.isEmpty(resultBean.getRemark()))
                        tvBz.setText("备注：" + resultBean.getRemark());
                    tvAge.setText("年龄：" + resultBean.getAge() + "岁");
                    // Only "0" gives 男; null or any other value gives 女.
                    if (resultBean.getSex() != null && resultBean.getSex().equals("0")) {
                        tvSex.setText("性别：男");
                    } else tvSex.setText("性别：女");
                    if (!StringUtil.isEmpty(resultBean.constellation))
                        tvXz.setText("星座：" + resultBean.constellation);
                    if (!StringUtil.isEmpty(resultBean.constellation))
                        tvXz.setText("星座：" + resultBean.constellation);
                }
            }

            // A failed request leaves every view as inflated, and no retry is made.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the ivHead check in onSuccess relies on. It must
        // run once per bind, because the binding rejects a second unbind.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                // The preview gets a one-item list with headUrl as both the big and the thumbnail
                // image, and starts at item 0.
                ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(headUrl);
                info.setThumbnailUrl(headUrl);
                imageInfo.add(info);
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
                break;
            case R.id.llDj:
                bundle = new Bundle();
                // user is null if the level row is tapped before the response arrives.
                bundle.putSerializable("user", user);
                ActivitySwitcher.startFragment(act, UserLevelFra.class, bundle);
                break;
            case R.id.llTq:
                // The privilege page is opened with no arguments.
                ActivitySwitcher.startFragment(act, UserTeQuanFra.class);
                break;
            case R.id.tvAddFriend:
                bundle = new Bundle();
                // The same fid that loaded this profile is forwarded.
                bundle.putString("fid", fid);
                ActivitySwitcher.startFragment(act, SendYzMessageFra.class, bundle);
                break;

        }
    }

    @Override
    public String getTitleName() {
        return "";
    }

}
