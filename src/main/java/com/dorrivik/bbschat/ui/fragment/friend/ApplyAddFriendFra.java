/*
 * Shows another user's profile on a friend-request screen and runs the matching friend action.
 * getUserInfo posts a "homepageInfo" request, and its response fills the avatar, level icons, vip
 * badges, coloured badges, personal details and address. The same response stores headUrl, user,
 * id, type and sqType, which onClick then reads: type "0" opens SendYzMessageFra, and type "2"
 * with sqType "1" opens an AcceptDialog whose text goes to checkFriend. checkFriend and every
 * EVT_APPLYFRIEND event call getUserInfo again, so the screen reloads after each change. The event
 * subscription starts in initView and ends in onDestroyView.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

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
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.user.UserLevelFra;
import com.dorrivik.bbschat.ui.fragment.user.UserTeQuanFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.view.AcceptDialog;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 好友申请页面，展示对方资料
 * type：0显示加好友按钮，1不显示按钮，2根据sqType显示通过验证或已申请
 * sqType：1好友验证，点击按钮弹出备注输入框
 */
public class ApplyAddFriendFra extends TitleFragment implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateView fills all of these view fields, and onDestroyView unbinds
     * them, so they are only usable between those two calls.
     */
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Each coloured badge image below gets its own coloured icon when its flag is "1" and the
     * shared grey huizuan icon otherwise.
     */
    @BindView(R.id.ivCz)
    ImageView ivCz;
    @BindView(R.id.ivLvz)
    ImageView ivLvz;
    @BindView(R.id.ivQz)
    ImageView ivQz;
    @BindView(R.id.ivZz)
    ImageView ivZz;
    @BindView(R.id.ivLanz)
    ImageView ivLanz;
    @BindView(R.id.tvQm)
    TextView tvQm;
    /**
     * The five level icons share one image chosen by tier, and the grade remainder decides how
     * many of them are visible.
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
    @BindView(R.id.llTq)
    LinearLayout llTq;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvBz)
    TextView tvBz;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvXz)
    TextView tvXz;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvLvCz)
    TextView tvLvCz;
    @BindView(R.id.tvLvLvz)
    TextView tvLvLvz;
    @BindView(R.id.tvLvHuangz)
    TextView tvLvHuangz;
    @BindView(R.id.tvLvLanz)
    TextView tvLvLanz;
    @BindView(R.id.tvLvZz)
    TextView tvLvZz;
    @BindView(R.id.tvLvQz)
    TextView tvLvQz;
    @BindView(R.id.ivHuangz)
    ImageView ivHuangz;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvSvip)
    TextView tvSvip;

    @BindView(R.id.ivHongz)
    ImageView ivHongz;
    @BindView(R.id.tvLvHong)
    TextView tvLvHong;
    @BindView(R.id.tvYzxx)
    TextView tvYzxx;


    /**
     * fid is read from the arguments, sent as "fid" in the profile request, and compared with
     * userId to decide whether the level and privilege rows open anything.
     */
    private String fid;
    private String reason;
    Unbinder unbinder;
    /**
     * headUrl holds the userIcon from the latest profile response. It is null until the first
     * response arrives, and the avatar preview is built from it as it is.
     */
    private String headUrl;
    /**
     * id holds the applyId from a response. It is only replaced when a later response carries a
     * non-empty one, and checkFriend sends it as "id".
     */
    private String id;
    /**
     * type holds the getType value of the latest response, "0", "1" or "2", and onClick uses it to
     * choose the button action.
     */
    private String type;
    /**
     * sqType is only read when type is "2". There, "1" lets the button open the accept dialog.
     */
    private String sqType;//同意类型
    /** The loaded profile, which the level page shows. */
    private ResultBean user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_apply_friend, container, false);
        // Binding must come before initView, because initView attaches listeners to the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "";
    }

    private void initView() {
        // This registration is paired with unregistEvent in onDestroyView. Until then, each
        // EVT_APPLYFRIEND event triggers a profile reload.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_APPLYFRIEND);
        // The arguments bundle must exist and carry "fid", because onClick calls fid.equals
        // directly.
        fid = getArguments().getString("fid");
        reason = getArguments().getString("reason");
        llDj.setOnClickListener(this);
        llTq.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        // This is the first profile load. The same call runs again after checkFriend succeeds and
        // on each EVT_APPLYFRIEND event.
        getUserInfo();
    }

    private void getUserInfo() {
        // The request names both sides: "uid" is the signed-in user and "fid" is the profile being
        // viewed, which lets the server answer with the relation (type, sqType, applyId) between
        // them.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "homepageInfo");
        params.put("uid", userId);
        params.put("fid", fid);
        // All view updates happen in onSuccess. A reload reuses the same views and overwrites only
        // what the new response supplies.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // the views are unbound when the screen was left before the answer came
                if (resultBean != null && ivHead != null) {
                    // user is kept so the level page can be opened with the same profile object.
                    user = resultBean;
                    headUrl = resultBean.userIcon;//记录下头像
                    PicassoUtil.setHeadImag(mContext, resultBean.userIcon, ivHead);
                    // Text fields guarded by isEmpty are skipped when the value is empty. On a
                    // reload they keep the earlier text, or the layout's text on the first load.
                    if (!StringUtil.isEmpty(resultBean.getBbsAccount())) {
                        tvName.setText(resultBean.getBbsAccount());
                    }
                    if (!StringUtil.isEmpty(resultBean.signature)) {
                        tvQm.setText(resultBean.signature);
                    }
                    //设置等级信息
                    if (!StringUtil.isEmpty(resultBean.getAccountGrade())) {
                        // The grade must be a decimal integer string, since parseInt throws on
                        // anything else. Every five grades make one tier and the remainder counts
                        // the icons shown. For example, grade 12 gives tier 2 (crowns) and 2
                        // icons, grade 7 gives tier 1 (diamonds) and 2 icons, and grade 3 gives
                        // tier 0 (stars) and 3 icons. A multiple of 5 completes the tier below,
                        // as the level page's label says: grade 5 is five stars, 10 five diamonds.
                        int level = Integer.parseInt(resultBean.getAccountGrade());
                        int levelNum = level / 5;//等级
                        int xingNum = level % 5;//星级
                        // Tiers 2 and above all use the crown icon, so grades 15 and 23 differ
                        // only in how many icons are visible.
                        if ((level - 1) / 5 < 1) {
                            ivDJ1.setImageResource(R.mipmap.xin);
                            ivDJ2.setImageResource(R.mipmap.xin);
                            ivDJ3.setImageResource(R.mipmap.xin);
                            ivDJ4.setImageResource(R.mipmap.xin);
                            ivDJ5.setImageResource(R.mipmap.xin);
                        } else if ((level - 1) / 5 == 1) {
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
                        switch (xingNum) {
                            // A remainder of 0 means a full tier, so all five icons show. The one
                            // exception is grade 0, which shows a single star so the row is never
                            // empty. For example, grade 5 shows five stars.
                            case 0:
                                if (levelNum == 0 && xingNum == 0) {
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
                        }
                    }
                    //vip
                    if (resultBean.isGeneral != null && resultBean.isGeneral.equals("1")) {
                        tvVip.setBackgroundResource(R.color.vipbgcolor);
                        tvVip.setTextColor(mContext.getResources().getColor(R.color.vipcolor));
                        tvVip.setText("vip" + resultBean.getGeneralGrade());
                    }
                    //svip
                    if (resultBean.isSuper != null && resultBean.isSuper.equals("1")) {
                        tvSvip.setBackgroundResource(R.color.svipbgcolor);
                        tvSvip.setTextColor(mContext.getResources().getColor(R.color.svipcolor));
                        tvSvip.setText("svip" + resultBean.getSuperGrade());
                    }

                    //红钻
                    if (resultBean.isRed != null && resultBean.isRed.equals("1")) {
                        ivHongz.setImageResource(R.mipmap.hongzuan);
                        tvLvHong.setText("Lv" + resultBean.redGrade);
                        tvLvHong.setVisibility(View.VISIBLE);
                    } else {
                        ivHongz.setImageResource(R.mipmap.huizuan);
                        tvLvHong.setVisibility(View.INVISIBLE);
                    }
                    //橙钻
                    if (resultBean.isOrange != null && resultBean.isOrange.equals("1")) {
                        ivCz.setImageResource(R.mipmap.chengzuan);
                        tvLvCz.setText("Lv" + resultBean.orangeGrade);
                        tvLvCz.setVisibility(View.VISIBLE);
                    } else {
                        ivCz.setImageResource(R.mipmap.huizuan);
                        tvLvCz.setVisibility(View.INVISIBLE);
                    }
                    //黄钻
                    if (resultBean.isYellow != null && resultBean.isYellow.equals("1")) {
                        ivHuangz.setImageResource(R.mipmap.huangzuan);
                        tvLvHuangz.setText("Lv" + resultBean.yellowGrade);
                        tvLvHuangz.setVisibility(View.VISIBLE);
                    } else {
                        ivHuangz.setImageResource(R.mipmap.huizuan);
                        tvLvHuangz.setVisibility(View.INVISIBLE);
                    }
                    //绿钻
                    if (resultBean.isGreen != null && resultBean.isGreen.equals("1")) {
                        ivLvz.setImageResource(R.mipmap.lvzuan);
                        tvLvLvz.setText("Lv" + resultBean.greenGrade);
                        tvLvLvz.setVisibility(View.VISIBLE);
                    } else {
                        ivLvz.setImageResource(R.mipmap.huizuan);
                        tvLvLvz.setVisibility(View.GONE);
                    }
                    //青钻
                    if (resultBean.isQing != null && resultBean.isQing.equals("1")) {
                        ivQz.setImageResource(R.mipmap.qingzuan);
                        tvLvQz.setText("Lv" + resultBean.qingGrade);
                        tvLvQz.setVisibility(View.VISIBLE);
                    } else {
                        ivQz.setImageResource(R.mipmap.huizuan);
                        tvLvQz.setVisibility(View.GONE);
                    }
                    //蓝钻
                    if (resultBean.isBlue != null && resultBean.isBlue.equals("1")) {
                        ivLanz.setImageResource(R.mipmap.lanzuan);
                        tvLvLanz.setText("Lv" + resultBean.blueGrade);
                        tvLvLanz.setVisibility(View.VISIBLE);
                    } else {
                        ivLanz.setImageResource(R.mipmap.huizuan);
                        tvLvLanz.setVisibility(View.GONE);
                    }
                    //紫钻
                    if (resultBean.isPurple != null && resultBean.isPurple.equals("1")) {
                        ivZz.setImageResource(R.mipmap.zizuan);
                        tvLvZz.setText("Lv" + resultBean.purpleGrade);
                        tvLvZz.setVisibility(View.VISIBLE);
                    } else {
                        ivZz.setImageResource(R.mipmap.huizuan);
                        tvLvZz.setVisibility(View.GONE);
                    }

                    // These fields are concatenated without an empty check, so a null nickname or
                    // age appears as the text null through Java string concatenation.
                    tvNickName.setText("网名：" + resultBean.getNickName());
                    if (!StringUtil.isEmpty(resultBean.getRemark())) {
                        tvBz.setText("备注：" + resultBean.getRemark());
                    }
                    tvAge.setText("年龄：" + resultBean.getAge() + "岁");
                    // Only the string "0" gives 男. Every other value, including null, shows 女.
                    if (resultBean.getSex() != null && resultBean.getSex().equals("0")) {
                        tvSex.setText("性别：男");
                    } else {
                        tvSex.setText("性别：女");
                    }
                    if (!StringUtil.isEmpty(resultBean.constellation))
                        tvXz.setText("星座：" + resultBean.constellation);
                    if (!StringUtil.isEmpty(resultBean.constellation)) {
                        tvXz.setText("星座：" + resultBean.constellation);
                    }
                    if (!StringUtil.isEmpty(resultBean.getReason())){
                        tvRemark.setText(resultBean.getReason());
                    }
                    // A response without an applyId keeps the id from an earlier load, so
                    // checkFriend still has something to send.
                    if (! StringUtil.isEmpty(resultBean.getApplyId())){
                        id = resultBean.getApplyId();
                    }
                    // type and sqType are stored for onClick, while the switch below reads the
                    // same values straight from the response to set up the button.
                    type = resultBean.getType();
                    sqType = resultBean.getSqType();
                    // For "0" and for "2" with any sqType other than "1", the verification label
                    // and request text are hidden. Only a pending request that this user can
                    // approve shows the requester's message. A type outside the three cases leaves
                    // the button as the layout defines it.
                    switch (resultBean.getType()){
                        case "0":
                            tvAgree.setText("加好友");
                            tvYzxx.setVisibility(View.GONE);
                            tvRemark.setVisibility(View.GONE);
                            break;
                        case "1":
                            tvAgree.setVisibility(View.GONE);
                            break;
                        case "2":
                            if (resultBean.getSqType().equals("1")){
                                tvAgree.setText("通过验证");
                            }else {
                                tvAgree.setText("已申请");
                                tvYzxx.setVisibility(View.GONE);
                                tvRemark.setVisibility(View.GONE);
                            }
                            break;
                    }
                    // The parts are joined with no separator, and null parts are skipped. For
                    // example, province "广东" and city "深圳" with a null country give "地区：广东深圳". If
                    // every part is null or empty, the length stays 0 and 中国 is shown.
                    StringBuffer sb = new StringBuffer();
                    if (resultBean.country != null) {
                        sb.append(resultBean.country);
                    }
                    if (resultBean.province != null) {
                        sb.append(resultBean.province);
                    }
                    if (resultBean.city != null) {
                        sb.append(resultBean.city);
                    }
                    if (sb.length() > 0){
                        tvAddress.setText("地区：" + sb.toString());
                    }else {
                        tvAddress.setText("地区：中国");
                    }
                }
            }

            // A failed load changes nothing, so the views keep whatever the previous load or the
            // layout put there.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 同意好友后调用  好友同意验证接口
     */
    private void checkFriend(String remark) {
        // The request uses id from the last profile response and a fixed "type" of "0". "remark"
        // is the text typed into the accept dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "checkFriend");
        params.put("id", id);
        params.put("type", "0");
        params.put("remark", remark);
        // The response body is not examined. Any success simply triggers a reload.
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reload lets the new type and sqType from the server redraw the button after
                // the request is approved.
                getUserInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // The parent class sees the event first. Only EVT_APPLYFRIEND events trigger a reload
        // here.
        super.onEvent(event);
        //收到好友申请事件后刷新资料
        if (event.type.equals(EventCenter.EventType.EVT_APPLYFRIEND)) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. A profile response that arrives afterwards is stopped
        // by the ivHead null check in onSuccess.
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_APPLYFRIEND);
    }

    @Override
    public void onClick(View v) {
        // One Bundle is created per tap and filled only for whichever target the clicked view
        // leads to.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivHead:
                // The preview gets a one-item list with the same URL as both thumbnail and full
                // image, opened at index 0.
                ArrayList<ImageInfo> images = new ArrayList<>();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(headUrl);
                imageInfo.setThumbnailUrl(headUrl);
                images.add(imageInfo);
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                bundle.putSerializable("IMAGE_INFO", images);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
                break;
            case R.id.llDj://等级
                // The level and privilege rows only open pages when the viewed profile is the
                // signed-in user's own. For anyone else the tap does nothing.
                if (fid.equals(userId)) {
                    // user is null if the profile response has not arrived yet. In that case the
                    // level page receives null under "user".
                    bundle.putSerializable("user", user);
                    ActivitySwitcher.startFragment(act, UserLevelFra.class, bundle);
                }
                break;
            case R.id.llTq://特权
                if (fid.equals(userId)) {
                    ActivitySwitcher.startFragment(act, UserTeQuanFra.class);
                }
                break;
            case R.id.tvAgree://加好友或通过验证
                // type and sqType are only filled in by the profile response; until it has come,
                // the tap does nothing. Type "1" has no case because the button is hidden for it.
                if (type == null) {
                    break;
                }
                switch (type) {
                    case "0":
                        // For type "0", the verification-message page receives the target's fid so
                        // it can send the request.
                        bundle.putString("fid", fid);
                        ActivitySwitcher.startFragment(act, SendYzMessageFra.class,bundle);
                        break;
                    case "2":
                        // Only sqType "1" opens the dialog. For the 已申请 state, a tap does nothing.
                        if (sqType.equals("1")){
                            AcceptDialog dialog = new AcceptDialog(mContext, new AcceptDialog.OnAddClickListener() {
                                @Override
                                public void onAddClick(String text) {
                                    //好友验证
                                    checkFriend(text);
                                }
                            });
                            // The dialog passes the typed text to checkFriend, which approves the
                            // request and then reloads this profile.
                            dialog.show();
                        }
                        break;
                }
                break;
        }
    }
}
