/*
 * Shows a friend's profile, keyed by the "id" argument, and offers actions on that friend: like,
 * full-size avatar preview, FriendHomeFra, private chat through RongIM, group selection, remark
 * editing and deletion. Each onResume posts a homepageInfo request, and its callback redraws every
 * view from the ResultBean. The same callback caches headUrl, groupId, zanNum and isCanZan, which
 * the click handlers read later. Like, remark and delete requests use the same JSON post to
 * Url.THE_SERVER_URL with uid and fid. Their success callbacks update labels, broadcast through
 * eventCenter, refresh RongIM's user cache or finish the activity.
 */
package com.dorrivik.bbschat.ui.fragment.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.FriendHomeFra;
import com.dorrivik.bbschat.ui.fragment.group.SelectGroupFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 好友主页
 */
public class OtherHomeFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvSvip)
    TextView tvSvip;
    /**
     * The five level icons; getUserHomepage picks one image for all of them from the grade's tier,
     * then shows as many as the grade's remainder.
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
    @BindView(R.id.tvSignText)
    TextView tvSignText;
    /**
     * Each colored diamond has an icon and a Lv label; a flag other than "1" turns the icon into
     * the grey huizuan image and hides the label.
     */
    @BindView(R.id.tvLvHong)
    TextView tvLvHong;
    @BindView(R.id.ivHongz)
    ImageView ivHongz;
    @BindView(R.id.tvLvCz)
    TextView tvLvCz;
    @BindView(R.id.ivCz)
    ImageView ivCz;
    @BindView(R.id.tvLvHuangz)
    TextView tvLvHuangz;
    @BindView(R.id.ivHuangz)
    ImageView ivHuangz;
    @BindView(R.id.tvLvLvz)
    TextView tvLvLvz;
    @BindView(R.id.ivLvz)
    ImageView ivLvz;
    @BindView(R.id.tvLvQz)
    TextView tvLvQz;
    @BindView(R.id.ivQz)
    ImageView ivQz;
    @BindView(R.id.tvLvLanz)
    TextView tvLvLanz;
    @BindView(R.id.ivLanz)
    ImageView ivLanz;
    @BindView(R.id.tvLvZz)
    TextView tvLvZz;
    @BindView(R.id.ivZz)
    ImageView ivZz;
    @BindView(R.id.ivDjMore)
    ImageView ivDjMore;
    @BindView(R.id.llDj)
    LinearLayout llDj;
    @BindView(R.id.ivLvMore)
    ImageView ivLvMore;
    @BindView(R.id.llTq)
    LinearLayout llTq;
    @BindView(R.id.tvBz)
    TextView tvBz;
    @BindView(R.id.llBz)
    LinearLayout llBz;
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
    @BindView(R.id.btnLookJy)
    Button btnLookJy;
    @BindView(R.id.btnSendMessage)
    Button btnSendMessage;
    @BindView(R.id.llGroup)
    LinearLayout llGroup;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tv_zanNum)
    TextView tvZanNum;

    /**
     * Holds the ButterKnife binding so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * The friend's id, read from the "id" argument; it is sent as fid in every request and used as
     * the chat target and the RongIM user id.
     */
    private String auid;
    /**
     * Set from isCanLike on each homepage load, where only the literal "0" blocks liking; it
     * starts true, so a tap before the first load is allowed.
     */
    private boolean isCanZan = true;
    /**
     * The like count from the last load, kept as an int so a successful like can show the new
     * count without another request.
     */
    private int zanNum = 0;
    /**
     * Avatar URL from the last load; null until then, and read by the avatar preview and by the
     * remark cache refresh.
     */
    private String headUrl;
    /**
     * Set only when the response carries a non-empty groupName, otherwise it keeps its earlier
     * value (null at first); passed on to SelectGroupFra.
     */
    private String groupId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fra_other_home, container, false);
        // The bound views are valid until unbind in onDestroyView. A network callback that comes
        // later finds them null and leaves them alone.
        unbinder = ButterKnife.bind(OtherHomeFra.this, rootView);
        // Must run after binding, because it sets listeners on the bound views.
        initView();
        return rootView;
    }

    private void initView() {
        // The screen that opens this fragment must put the friend's id under "id"; it is read
        // again on every view creation.
        auid = getArguments().getString("id");
        ivHead.setOnClickListener(this);
        llDj.setOnClickListener(this);
        llTq.setOnClickListener(this);
        tvZanNum.setOnClickListener(this);
        btnLookJy.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        llGroup.setOnClickListener(this);
        // Only the Done action with non-empty text sends a remark; returning false leaves the
        // action unconsumed, so the TextView's default Done handling still runs.
        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(etRemark.getText())) {
                        updateRemark(etRemark.getText().toString());
                    }

                }
                return false;

            }
        });
        // Colors the title bar's right-hand text, the delete-friend label from rightText, in red.
        act.right.setTextColor(getResources().getColor(R.color.light_red));

    }

    /**
     * 用户主页信息
     */
    private void getUserHomepage() {
        // cmd selects the server operation, uid is the signed-in user and fid the friend being
        // viewed; the other requests follow the same shape.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homepageInfo");
        map.put("uid", userId);
        map.put("fid", auid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (ivHead == null) {
                    return;
                }
                // A null flag or any value other than "0" allows liking.
                if (result.getIsCanLike() != null && result.getIsCanLike().equals("0")) {
                    isCanZan = false;
                } else {
                    isCanZan = true;
                }
                headUrl = result.getUserIcon();
                PicassoUtil.setHeadImag(getContext(), result.getUserIcon(), ivHead);
                tvName.setText(result.getBbsAccount());
                tvSignText.setText(result.signature);
                // Parsing into zanNum makes later local increments start from the server's count;
                // an empty value leaves both the field and the label as they were.
                if (!StringUtil.isEmpty(result.likeCount)) {
                    zanNum = Integer.parseInt(result.likeCount);
                    tvZanNum.setText(result.likeCount);
                }
                if (!StringUtil.isEmpty(result.getAccountGrade())) {
                    // every 5 grades switch the icon type; the remainder is how many icons are shown
                    int curentGrade = Integer.parseInt(result.getAccountGrade());
                    // Worked numbers for the grade split: grade 7 gives huan 1 and diQu 2, so two
                    // zuanshi icons; a multiple of 5 completes the tier below, as the level page's
                    // label says, so grade 5 shows five xin and grade 10 five zuanshi; grade 0
                    // hides all five. Any higher tier uses huangguan, so grade 23 shows three.
                    int huan = curentGrade / 5;
                    int diQu = curentGrade % 5;
                    // Java integer division truncates toward zero, so grades 0 to 5 give 0 (xin),
                    // 6 to 10 give 1 (zuanshi), and 11 and up give huangguan.
                    if ((curentGrade - 1) / 5 < 1) {
                        ivDJ1.setImageResource(R.mipmap.xin);
                        ivDJ2.setImageResource(R.mipmap.xin);
                        ivDJ3.setImageResource(R.mipmap.xin);
                        ivDJ4.setImageResource(R.mipmap.xin);
                        ivDJ5.setImageResource(R.mipmap.xin);
                    } else if ((curentGrade - 1) / 5 == 1) {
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
                    // For a non-negative grade diQu is 0 to 4, and every case sets all five
                    // visibilities, so a reload never keeps icons shown by an earlier load.
                    switch (diQu) {
                        case 0:
                            // A remainder of 0 means five icons of the tier it completes, except at
                            // grade 0, where nothing has been earned and every icon is hidden.
                            if (huan == 0 && diQu == 0) {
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
                // Only a flag of "1" restyles the badge, e.g. general grade 3 gives "vip3";
                // otherwise the badge keeps whatever the layout or a previous load gave it.
                if (result.isGeneral != null && result.isGeneral.equals("1")) {
                    tvVip.setBackgroundResource(R.color.vipbgcolor);
                    tvVip.setTextColor(mContext.getResources().getColor(R.color.vipcolor));
                    tvVip.setText("vip" + result.getGeneralGrade());
                }
                // Same rule as the vip badge, with the super grade and svip colors.
                if (result.isSuper != null && result.isSuper.equals("1")) {
                    tvSvip.setBackgroundResource(R.color.svipbgcolor);
                    tvSvip.setTextColor(mContext.getResources().getColor(R.color.svipcolor));
                    tvSvip.setText("svip" + result.getSuperGrade());
                }
                if (result.isRed != null && result.isRed.equals("1")) {
                    ivHongz.setImageResource(R.mipmap.hongzuan);
                    tvLvHong.setText("Lv" + result.redGrade);
                    tvLvHong.setVisibility(View.VISIBLE);
                } else {
                    ivHongz.setImageResource(R.mipmap.huizuan);
                    // INVISIBLE keeps the label's space in the row; the green, qing, blue and
                    // purple labels below use GONE, which removes theirs.
                    tvLvHong.setVisibility(View.INVISIBLE);
                }
                if (result.isOrange != null && result.isOrange.equals("1")) {
                    ivCz.setImageResource(R.mipmap.chengzuan);
                    tvLvCz.setText("Lv" + result.orangeGrade);
                    tvLvCz.setVisibility(View.VISIBLE);
                } else {
                    ivCz.setImageResource(R.mipmap.huizuan);
                    tvLvCz.setVisibility(View.INVISIBLE);
                }
                if (result.isYellow != null && result.isYellow.equals("1")) {
                    ivHuangz.setImageResource(R.mipmap.huangzuan);
                    tvLvHuangz.setText("Lv" + result.yellowGrade);
                    tvLvHuangz.setVisibility(View.VISIBLE);
                } else {
                    ivHuangz.setImageResource(R.mipmap.huizuan);
                    tvLvHuangz.setVisibility(View.INVISIBLE);
                }
                if (result.isGreen != null && result.isGreen.equals("1")) {
                    ivLvz.setImageResource(R.mipmap.lvzuan);
                    tvLvLvz.setText("Lv" + result.greenGrade);
                    tvLvLvz.setVisibility(View.VISIBLE);
                } else {
                    ivLvz.setImageResource(R.mipmap.huizuan);
                    tvLvLvz.setVisibility(View.GONE);
                }
                if (result.isQing != null && result.isQing.equals("1")) {
                    ivQz.setImageResource(R.mipmap.qingzuan);
                    tvLvQz.setText("Lv" + result.qingGrade);
                    tvLvQz.setVisibility(View.VISIBLE);
                } else {
                    ivQz.setImageResource(R.mipmap.huizuan);
                    tvLvQz.setVisibility(View.GONE);
                }
                if (result.isBlue != null && result.isBlue.equals("1")) {
                    ivLanz.setImageResource(R.mipmap.lanzuan);
                    tvLvLanz.setText("Lv" + result.blueGrade);
                    tvLvLanz.setVisibility(View.VISIBLE);
                } else {
                    ivLanz.setImageResource(R.mipmap.huizuan);
                    tvLvLanz.setVisibility(View.GONE);
                }
                if (result.isPurple != null && result.isPurple.equals("1")) {
                    ivZz.setImageResource(R.mipmap.zizuan);
                    tvLvZz.setText("Lv" + result.purpleGrade);
                    tvLvZz.setVisibility(View.VISIBLE);
                } else {
                    ivZz.setImageResource(R.mipmap.huizuan);
                    tvLvZz.setVisibility(View.GONE);
                }

                // An empty remark leaves the label's previous text in place.
                if (!StringUtil.isEmpty(result.getRemark())) {
                    tvBz.setText("备注：" + result.getRemark());
                }
                tvNickName.setText("网名：" + result.getNickName());
                tvAge.setText("年龄：" + result.getAge());
                // "0" is shown as male; any other value, null included, is shown as female.
                if (result.getSex() != null && result.getSex().equals("0")) {
                    tvSex.setText("性别：男");
                } else {
                    tvSex.setText("性别：女");
                }
                if (!StringUtil.isEmpty(result.constellation)) {
                    tvXz.setText("星座：" + result.constellation);
                }
                if (!StringUtil.isEmpty(result.groupName)) {
                    tvGroupName.setText("分组：" + result.groupName);
                    groupId = result.groupId;
                }
                // Parts are joined with no separator in the order country, province, city; null
                // parts are skipped, so if all three are null or empty the label falls back to 中国.
                StringBuffer bufferAddress = new StringBuffer();
                if (result.country != null) {
                    bufferAddress.append(result.country);
                }
                if (result.province != null) {
                    bufferAddress.append(result.province);
                }
                if (result.city != null) {
                    bufferAddress.append(result.city);
                }
                if (bufferAddress.length() > 0) {
                    tvAddress.setText("地区：" + bufferAddress.toString());
                } else {
                    tvAddress.setText("地区：中国");
                }
            }

            // A failed load leaves every view as it was last drawn.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 点赞
     */
    private void likeFriend() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "likeFriend");
        map.put("uid", userId);
        map.put("fid", auid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The count grows from the last loaded value; the next onResume replaces it with
                // the server's number.
                zanNum += 1;
                if (tvZanNum != null) {
                    tvZanNum.setText(zanNum + "");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 删除好友
     */
    private void delFriend() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delFriend");
        map.put("uid", userId);
        map.put("fid", auid);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // On success the hosting activity closes, a toast confirms, and EVT_DELFRIEND goes
                // to listeners registered with eventCenter.
                act.finishSelf();
                ToastUtil.show("删除成功！");
                eventCenter.sendType(EventCenter.EventType.EVT_DELFRIEND);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 修改备注
     */
    private void updateRemark(final String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updateRemark");
        map.put("uid", userId);
        map.put("fid", auid);
        map.put("remark", remark);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The label shows the new remark and the input is cleared only while the view is
                // still bound; the event and cache refresh below run either way.
                if (tvBz != null) {
                    tvBz.setText("备注：" + remark);
                    etRemark.setText("");
                }
                // Tells listeners registered with eventCenter that a remark changed.
                eventCenter.sendType(EventCenter.EventType.EVT_UpdateRemark);
                // The remark replaces the display name in RongIM's cached user info, so chat
                // screens show it. The portrait reuses headUrl from the last homepage load; with
                // none yet, or no avatar, the user has no portrait.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(auid, remark, headUrl == null ? null : Uri.parse(headUrl)));
                ToastUtil.show("修改成功！");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume redraws the page when the user returns from screens opened
        // here, such as SelectGroupFra.
        getUserHomepage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is what the network callbacks check
        // before touching views.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One Bundle is shared, and only the branch that runs fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivHead:
                // The preview gets a one-item list with headUrl as both the large and the
                // thumbnail image, and CURRENT_ITEM 0 opens on that item.
                List<ImageInfo> listPic = new ArrayList<>();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(headUrl);
                imageInfo.setThumbnailUrl(headUrl);
                listPic.add(imageInfo);
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                bundle.putSerializable("IMAGE_INFO", (Serializable) listPic);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);


                break;
            case R.id.tv_zanNum:
                // Liking is gated on the flag from the last homepage load; when blocked only a
                // toast is shown and no request is sent.
                if (isCanZan) {
                    likeFriend();
                } else {
                    ToastUtil.show("今天已经赞过了，明天再来吧！");
                }

                break;
            case R.id.btnLookJy:
                bundle.putString("fid", auid);
                // FriendHomeFra receives the friend's id under "fid".
                ActivitySwitcher.startFragment(act, FriendHomeFra.class, bundle);
                break;
            case R.id.btnSendMessage:
                // The chat title is whatever tvName currently shows, i.e. the account name from
                // the last load.
                RongIM.getInstance().startPrivateChat(mContext, auid, tvName.getText().toString());
                break;
            case R.id.llGroup:
                bundle.putString("fid", auid);
                // groupId is null if no load has reported a group yet.
                bundle.putString("groupId", groupId);
                ActivitySwitcher.startFragment(act, SelectGroupFra.class, bundle);
                break;
        }
    }

    @Override
    public String getTitleName() {
        // Title shown in the title bar for this screen.
        return "好友主页";
    }

    @Override
    public int rightText() {
        // Text resource for the title bar's right-hand action, which onRightClicked handles.
        return R.string.deletefriend;
    }

    @Override
    public void onRightClicked(View v) {
        // The dialog is initialised with this context before it is built; the first button (取消)
        // does nothing, the second (确定) deletes.
        StyledDialog.init(mContext);
        StyledDialog.buildIosAlert("提示", "确定删除好友？", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                // Deletion starts only after the user confirms.
                delFriend();
            }
        }).setBtnColor(R.color.txt_lv2, R.color.txt_lv5, 0).setBtnText("取消", "确定").show();
    }
}
