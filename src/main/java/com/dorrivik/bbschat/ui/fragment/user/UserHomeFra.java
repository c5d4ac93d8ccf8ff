/*
 * Shows a user's profile page inside a titled fragment. onCreateView inflates and binds the
 * layout, then initView hides controls this page does not use, registers for EVT_EDITINFO, wires
 * four click targets and requests the profile. getUserHomepage posts a homepageInfo command; its
 * success callback stores the result in user and headUrl, then fills the header, level icons, vip
 * and svip badges, seven colour badges and the detail rows. Taps open an avatar preview or other
 * fragments, and the title bar's right button opens UserInfoFra with the stored user. An
 * EVT_EDITINFO event repeats the request, and onDestroyView unregisters the event and unbinds the
 * views.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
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
 * Acts as its own NaviRightListener, supplying the right title button and its click, and as the
 * click listener for the avatar, level row, privileges row and like count.
 */
public class UserHomeFra extends TitleFragment implements NaviRightListener, View.OnClickListener {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSignText)
    TextView tvSignText;
    @BindView(R.id.tv_zanNum)
    TextView tvZanNum;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * view fields can no longer be relied on.
     */
    Unbinder unbinder;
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
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvXz)
    TextView tvXz;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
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
    @BindView(R.id.tvLvHong)
    TextView tvLvHong;
    @BindView(R.id.tvLvCz)
    TextView tvLvCz;
    @BindView(R.id.tvLvHuangz)
    TextView tvLvHuangz;
    @BindView(R.id.tvLvLvz)
    TextView tvLvLvz;
    @BindView(R.id.tvLvQz)
    TextView tvLvQz;
    @BindView(R.id.tvLvLanz)
    TextView tvLvLanz;
    @BindView(R.id.tvLvZz)
    TextView tvLvZz;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvSvip)
    TextView tvSvip;
    @BindView(R.id.llDj)
    LinearLayout llDj;
    @BindView(R.id.llBz)
    LinearLayout llBz;
    @BindView(R.id.llTq)
    LinearLayout llTq;
    @BindView(R.id.tvBz)
    TextView tvBz;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.btnSendMessage)
    Button btnSendMessage;
    @BindView(R.id.btnLookJy)
    Button btnLookJy;
    @BindView(R.id.ivLvMore)
    ImageView ivLvMore;
    @BindView(R.id.ivDjMore)
    ImageView ivDjMore;

    private String auid;
    /**
     * Avatar URL from the last successful response; the avatar preview reads it, so it is null
     * until the first load succeeds.
     */
    private String headUrl;
    /**
     * Last homepage response, shared by onRightClicked and the level-row click; null until a
     * request succeeds and unchanged when one fails.
     */
    private ResultBean user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_other_home, container, false);
        // Binding must come before initView, which touches the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        llBz.setVisibility(View.GONE);
        ivDjMore.setVisibility(View.VISIBLE);
        ivLvMore.setVisibility(View.VISIBLE);

        // Paired with the unregister call in onDestroyView, so each created view registers exactly
        // once.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_EDITINFO);

        // Requires the fragment to have been started with arguments; with none, getArguments()
        // returns null and getString throws.
        Bundle extras = getArguments();
        auid = extras.getString("auid");
        getUserHomepage();

        ivHead.setOnClickListener(this);
        llDj.setOnClickListener(this);
        llTq.setOnClickListener(this);
        tvZanNum.setOnClickListener(this);

        tvZanNum.setOnClickListener(this);

        btnLookJy.setVisibility(View.GONE);
        btnSendMessage.setVisibility(View.GONE);
        tvBz.setVisibility(View.GONE);
    }

    private void getUserHomepage() {
        // Both uid and fid carry the inherited userId field, so the request names the same user
        // twice.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "homepageInfo");
        params.put("uid", userId);
        params.put("fid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // user and headUrl are stored before the null check below, so the click handlers
                // get fresh data even when the view is gone.
                user = resultBean;
                headUrl = resultBean.getUserIcon();
                // After onDestroyView unbinds the views a late response finds ivHead null and
                // stops here instead of writing to destroyed views.
                if (ivHead == null) {
                    return;
                }
                PicassoUtil.setHeadImag(UserHomeFra.this.getContext(), resultBean.getUserIcon(), ivHead);
                tvName.setText(resultBean.getBbsAccount());
                tvSignText.setText(resultBean.signature);
                tvZanNum.setText(resultBean.likeCount);
                // With an empty grade the level icons keep whatever the layout or an earlier load
                // set.
                if (!StringUtil.isEmpty(resultBean.getAccountGrade())) {
                    // parseInt needs a plain decimal string; any other text throws
                    // NumberFormatException inside this callback.
                    int grade = Integer.parseInt(resultBean.getAccountGrade());
                    // (grade - 1) / 5 picks the icon tier and grade % 5 how many icons show. For
                    // example, 7 gives two diamond icons, 10 gives five diamonds and 3 gives three
                    // hearts: a multiple of 5 completes the tier below, as the level page's label
                    // says.
                    int tier = grade / 5;
                    // tier uses grade / 5, not the (grade - 1) / 5 used for the icon choice; it is
                    // read only in case 0, where tier 0 means grade 0.
                    int count = grade % 5;
                    // Grades 1 to 5 give hearts, 6 to 10 diamonds and 11 upward crowns; grade 0
                    // also lands here because -1 / 5 truncates to 0 in Java.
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
                    // count is how many icons show from the left; a negative grade leaves a
                    // negative remainder, no case matches and visibility stays as it was.
                    switch (count){
                        case 0:
                            // When count is 0, all icons are hidden only for grade 0. Multiples of
                            // 5 (5, 10, ...) show a full row of five of the tier they complete.
                            if(tier==0 && count==0){
                                ivDJ1.setVisibility(View.GONE);
                                ivDJ2.setVisibility(View.GONE);
                                ivDJ3.setVisibility(View.GONE);
                                ivDJ4.setVisibility(View.GONE);
                                ivDJ5.setVisibility(View.GONE);
                            }else{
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

                // Only the string "1" turns on the badge style and text, for example "vip3" when
                // getGeneralGrade() returns 3; with no else branch, any other value leaves the
                // earlier look in place.
                if (resultBean.isGeneral != null && resultBean.isGeneral.equals("1")) {
                    tvVip.setBackgroundResource(R.color.vipbgcolor);
                    tvVip.setTextColor(UserHomeFra.this.mContext.getResources().getColor(R.color.vipcolor));
                    tvVip.setText("vip" + resultBean.getGeneralGrade());
                }
                // Same rule as the vip badge, producing text such as "svip2".
                if (resultBean.isSuper != null && resultBean.isSuper.equals("1")) {
                    tvSvip.setBackgroundResource(R.color.svipbgcolor);
                    tvSvip.setTextColor(UserHomeFra.this.mContext.getResources().getColor(R.color.svipcolor));
                    tvSvip.setText("svip" + resultBean.getSuperGrade());
                }


                // Each colour badge follows one pattern: flag "1" shows the coloured icon and a
                // label such as "Lv4" built from the matching grade field, and anything else,
                // including null, shows the grey huizuan icon and hides the label.
                if (resultBean.isRed != null && resultBean.isRed.equals("1")) {
                    ivHongz.setImageResource(R.mipmap.hongzuan);
                    tvLvHong.setText("Lv" + resultBean.redGrade);
                    tvLvHong.setVisibility(View.VISIBLE);
                } else {
                    ivHongz.setImageResource(R.mipmap.huizuan);
                    tvLvHong.setVisibility(View.INVISIBLE);
                }
                if (resultBean.isOrange != null && resultBean.isOrange.equals("1")) {
                    ivCz.setImageResource(R.mipmap.chengzuan);
                    tvLvCz.setText("Lv" + resultBean.orangeGrade);
                    tvLvCz.setVisibility(View.VISIBLE);
                } else {
                    ivCz.setImageResource(R.mipmap.huizuan);
                    tvLvCz.setVisibility(View.INVISIBLE);
                }
                if (resultBean.isYellow != null && resultBean.isYellow.equals("1")) {
                    ivHuangz.setImageResource(R.mipmap.huangzuan);
                    tvLvHuangz.setText("Lv" + resultBean.yellowGrade);
                    tvLvHuangz.setVisibility(View.VISIBLE);
                } else {
                    ivHuangz.setImageResource(R.mipmap.huizuan);
                    tvLvHuangz.setVisibility(View.INVISIBLE);
                }
                // From this badge on, a hidden label uses GONE and gives up its layout space,
                // whereas the three above use INVISIBLE and keep it.
                if (resultBean.isGreen != null && resultBean.isGreen.equals("1")) {
                    ivLvz.setImageResource(R.mipmap.lvzuan);
                    tvLvLvz.setText("Lv" + resultBean.greenGrade);
                    tvLvLvz.setVisibility(View.VISIBLE);
                } else {
                    ivLvz.setImageResource(R.mipmap.huizuan);
                    tvLvLvz.setVisibility(View.GONE);
                }
                if (resultBean.isQing != null && resultBean.isQing.equals("1")) {
                    ivQz.setImageResource(R.mipmap.qingzuan);
                    tvLvQz.setText("Lv" + resultBean.qingGrade);
                    tvLvQz.setVisibility(View.VISIBLE);
                } else {
                    ivQz.setImageResource(R.mipmap.huizuan);
                    tvLvQz.setVisibility(View.GONE);
                }
                if (resultBean.isBlue != null && resultBean.isBlue.equals("1")) {
                    ivLanz.setImageResource(R.mipmap.lanzuan);
                    tvLvLanz.setText("Lv" + resultBean.blueGrade);
                    tvLvLanz.setVisibility(View.VISIBLE);
                } else {
                    ivLanz.setImageResource(R.mipmap.huizuan);
                    tvLvLanz.setVisibility(View.GONE);
                }
                if (resultBean.isPurple != null && resultBean.isPurple.equals("1")) {
                    ivZz.setImageResource(R.mipmap.zizuan);
                    tvLvZz.setText("Lv" + resultBean.purpleGrade);
                    tvLvZz.setVisibility(View.VISIBLE);
                } else {
                    ivZz.setImageResource(R.mipmap.huizuan);
                    tvLvZz.setVisibility(View.GONE);
                }
                //网名
                tvNickName.setText("网名：" + resultBean.getNickName());
                //年龄
                tvAge.setText("年龄：" + resultBean.getAge());
                //性别
                if (resultBean.getSex() != null && resultBean.getSex().equals("0")) {
                    // Only "0" gives 男; any other value, null included, shows 女.
                    tvSex.setText("性别：男");
                } else {
                    tvSex.setText("性别：女");
                }
                // An empty constellation leaves the row's text as the layout or a previous load
                // set it.
                if (!StringUtil.isEmpty(resultBean.constellation)) {
                    tvXz.setText("星座：" + resultBean.constellation);
                }

                //地址
                StringBuffer buffer = new StringBuffer();
                // user is the same object as resultBean here; parts are joined without separators,
                // so country 中国, province 广东 and city 深圳 give 中国广东深圳.
                if (user.country != null) {
                    buffer.append(user.country);
                }
                if (user.province != null) {
                    buffer.append(user.province);
                }
                if (user.city != null) {
                    buffer.append(user.city);
                }
                // Null or empty parts add nothing, so when all three are missing or empty the row
                // falls back to 中国.
                if (buffer.length() > 0) {
                    tvAddress.setText("地区：" + buffer.toString());
                } else {
                    tvAddress.setText("地区：中国");
                }
            }

            // A failed request changes nothing: views keep their previous content and user stays
            // null if no load has succeeded yet.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps an EVT_EDITINFO event from starting a reload for
        // this view after it is destroyed.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_EDITINFO);
        unbinder.unbind();
    }

    @Override
    public int rightText() {
        // String resource id for the right title button whose taps go to onRightClicked.
        return R.string.edit;
    }

    @Override
    public String getTitleName() {
        // Title shown in the bar supplied by TitleFragment.
        return "个人主页";
    }

    @Override
    public void onRightClicked(View v) {
        Bundle extras = new Bundle();
        // Passes the last loaded profile, or null if none has loaded yet, under the key "user".
        extras.putSerializable("user", user);
        ActivitySwitcher.startFragment(act, UserInfoFra.class, extras);
    }

    @Override
    public void onClick(View v) {
        // One Bundle is built per click; only the avatar and level-row branches put anything in
        // it.
        Bundle extras = new Bundle();
        switch (v.getId()) {
            case R.id.ivHead://查看头像
                // Builds a one-image list with headUrl as both the full and thumbnail URL and
                // opens the preview at index 0.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(headUrl);
                info.setThumbnailUrl(headUrl);
                imageInfo.add(info);
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                extras.putSerializable("IMAGE_INFO", imageInfo);
                extras.putInt("CURRENT_ITEM", 0);
                intent.putExtras(extras);
                // The next line's cast needs mContext to be an Activity; a 0, 0 transition turns
                // off the enter and exit animations.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);

                break;
            case R.id.llDj:
                // The level page gets the same stored user object, so it reflects the most recent
                // successful load.
                extras.putSerializable("user", user);
                ActivitySwitcher.startFragment(act, UserLevelFra.class, extras);
                break;
            case R.id.llTq:
                // Opened without extras, unlike the level page.
                ActivitySwitcher.startFragment(act, UserTeQuanFra.class);
                break;
            case R.id.tv_zanNum:
                // The like count opens UserPraise with no extras.
                ActivitySwitcher.startFragment(act, UserPraise.class);
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // The superclass handles the event first; then EVT_EDITINFO requests the homepage again
        // and redraws every field from the new response.
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
                getUserHomepage();
                break;
        }
    }
}
