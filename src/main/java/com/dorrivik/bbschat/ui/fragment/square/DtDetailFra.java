/*
 * Shows the detail of one post. On creation it binds the views, reads the "id" argument and, if
 * that is present, posts a "homeDynamicDetail" request. The success handler fills the header
 * (avatar, name, time, text, like icon, image grid, video player) and rebuilds a two-page
 * ViewPager of JyCommentFra instances, with tab titles built from the comment and like counts.
 * Comment and like actions post their own commands, then call getDetail again and broadcast
 * EVT_COMMENTDT so both list pages reload. Delete closes the screen and sends EVT_DELETEDT. The
 * right-hand button stays hidden unless the fetched fid equals userId, and that same check sets
 * isCanDel, which onRightClicked reads.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.adapter.RecommentAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.activity.VideoPlayLandscapeActivity;
import com.dorrivik.bbschat.ui.activity.VideoPlayPortraitActivity;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.login.LoginFra;
import com.dorrivik.bbschat.utils.KeyboardUtil;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.dorrivik.bbschat.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 动态详情
 */
public class DtDetailFra extends TitleFragment implements NaviRightListener, View.OnClickListener {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_main)
    CoordinatorLayout activityMain;
    @BindView(R.id.et_comment)
    EditText etComment;
    Unbinder unbinder;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    /**
     * Backs the nine-grid adapter. getDetail clears it on each successful fetch and adds one entry
     * per image URL, using that URL as both the thumbnail and the big image.
     */
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    @BindView(R.id.videoPlayer)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Tracks the like icon's state. It is set from the server's isLike in getDetail, flipped after
     * a successful like request, and then overwritten again by the refetch that follows.
     */
    private boolean isZan = false;

    /**
     * Holds the two tab pages. It is cleared before they are re-added, so repeated getDetail calls
     * keep exactly two entries in the order the titles expect.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Becomes true only after a detail response whose fid equals userId; onRightClicked calls
     * delDynamic only while it is set.
     */
    private boolean isCanDel = false;
    private String uId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView runs, because initView and the request callbacks use
        // the bound fields.
        rootView = inflater.inflate(R.layout.fra_detail_dt, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    /**
     * The post id from the arguments. Every request sends it as "did", and both tab pages receive
     * it.
     */
    private String id;

    private RecommentAdapter recommentAdapter;
    private List<ResultBean.DataListBean> recommentList;

    /**
     * Hides the right button first, so only the owner check in getDetail can show it. It registers
     * EVT_REPLYDT for onEvent to relay. A missing "id" argument skips the detail request and
     * leaves the header empty.
     */
    private void initView() {
        act.right.setVisibility(View.GONE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REPLYDT);
        id = getArguments().getString("id");

        recommentList = new ArrayList<>();
        recommentAdapter = new RecommentAdapter(mContext, recommentList);

        tvComment.setOnClickListener(this);
        ivZan.setOnClickListener(this);

        if (id != null) {
            getDetail();
        }
    }

    /**
     * Fetches the post and rebuilds every part of the screen from the response. Because of this,
     * comment and like actions can refresh the counts and the icon by calling it again.
     */
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homeDynamicDetail");
        map.put("uid", userId);
        map.put("did", id);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Ownership is decided by comparing the response's fid with the logged-in userId.
                // A null fid keeps the delete button hidden.
                if (resultBean.getFid() != null && resultBean.getFid().equals(userId)) {
                    isCanDel = true;
                    act.right.setVisibility(View.VISIBLE);
                    act.right.setTextColor(act.getResources().getColor(R.color.red));
                }
                if (resultBean.getUserId() != null) {
                    uId = resultBean.getUserId();
                }
                PicassoUtil.setHeadImag(mContext, resultBean.getUserIcon(), ivHead);

                if (resultBean.getNickName() != null)
                    tvName.setText(resultBean.getNickName());

                tvTime.setText(resultBean.getAdtime());

                // Only the string "1" counts as liked. Null or any other value shows the unliked
                // icon.
                if (resultBean.getIsLike() != null && resultBean.getIsLike().equals("1")) {
                    isZan = true;
                    ivZan.setImageResource(R.mipmap.zans);
                } else {
                    isZan = false;
                    ivZan.setImageResource(R.mipmap.zan);
                }
                if (resultBean.getContent() != null) {
                    tvContent.setText(resultBean.getContent());
                }
                // Cleared before refilling so that a refetch does not add the same images twice.
                imageInfo.clear();
                if (!ListUtil.isEmpty(resultBean.getImageList())) {
                    for (int i = 0; i < resultBean.getImageList().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(resultBean.getImageList().get(i));
                        info.setBigImageUrl(resultBean.getImageList().get(i));
                        imageInfo.add(info);
                    }
                    nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
                }
                // A non-empty video URL shows the player with a custom controller; otherwise the
                // player is hidden.
                if (!StringUtil.isEmpty(resultBean.getVideo())) {
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.setPlayerType(222);
                    String videoUrl = resultBean.getVideo();
                    videoPlayer.setUp(videoUrl, null);
                    TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
                    // The fields are looked up by name on the controller class. If either name is
                    // missing, the exception is caught below and the player still gets the
                    // controller, keeping its stock share and start behaviour.
                    try {
                        // hide the share button and open the full-screen player from the start button
                        Class cl = controller.getClass();
                        Field shareField = cl.getDeclaredField("mShare");
                        shareField.setAccessible(true);
                        TextView mShare = (TextView) shareField.get(controller);
                        mShare.setVisibility(View.GONE);


                        Field centerStartField = cl.getDeclaredField("mCenterStart");
                        centerStartField.setAccessible(true);
                        ImageView mCenterStart = (ImageView) centerStartField.get(controller);

                        // Replaces inline playback with a separate activity. isHorizontal "1"
                        // opens the landscape player; any other value, null included, opens the
                        // portrait player. Both receive the cover image and the video URL.
                        mCenterStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("1".equals(resultBean.getIsHorizontal())) {
                                    Intent intent = new Intent(act, VideoPlayLandscapeActivity.class);
                                    intent.putExtra("imageUrl", resultBean.getVideoImage());
                                    intent.putExtra("videoUrl", resultBean.getVideo());
                                    ActivitySwitcher.start(act, intent);
                                } else {
                                    Intent intent = new Intent(act, VideoPlayPortraitActivity.class);
                                    intent.putExtra("imageUrl", resultBean.getVideoImage());
                                    intent.putExtra("videoUrl", resultBean.getVideo());
                                    ActivitySwitcher.start(act, intent);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clears the title and shows the post's video cover, cropped to fill the
                    // controller's image view.
                    controller.setTitle("");
                    PicassoUtil.setImag(mContext, resultBean.getVideoImage(), controller.imageView());
                    controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

                    videoPlayer.setController(controller);
                } else {
                    videoPlayer.setVisibility(View.GONE);
                }
                // For example, commCount 3 and likeCount 5 give the titles "评论(3)" and "赞(5)".
                String[] titles = {"评论(" + resultBean.getCommCount() + ")", "赞(" + resultBean.getLikeCount() + ")"};
                // Page order matches title order: the type "0" page sits under the comment-count
                // title and the type "1" page under the like-count title.
                Fragment f1 = new JyCommentFra();
                Bundle bd = new Bundle();
                bd.putString("type", "0");
                bd.putString("id", id);
                f1.setArguments(bd);

                Fragment f2 = new JyCommentFra();
                Bundle bd2 = new Bundle();
                bd2.putString("type", "1");
                bd2.putString("id", id);
                f2.setArguments(bd2);
                fragments.clear();
                fragments.add(f1);
                fragments.add(f2);

                tab.setTabMode(XTabLayout.MODE_SCROLLABLE);

                // A new adapter is created on each fetch, using the child fragment manager so the
                // pages belong to this fragment.
                viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));

                // Called after the adapter is set so that the tabs take their titles from it.
                tab.setupWithViewPager(viewPager);
            }

            // Errors leave whatever the previous fetch displayed.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // Releases the player held by NiceVideoPlayerManager so playback stops when the fragment
        // leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Posts a comment for the post whose id is given; the click handler passes this.id. On success
     * it refetches the detail so the tab counts update, then tells the list pages to reload
     * through EVT_COMMENTDT.
     */
    private void commentTie(String content, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "commentDynamic");
        map.put("uid", userId);
        map.put("did", id);
        map.put("content", content);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("成功！");
                getDetail();
                KeyboardUtil.hideKeyboard(act);

                eventCenter.sendType(EventCenter.EventType.EVT_COMMENTDT);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends "likeOrCancel" for the post. The icon flips on success, and then getDetail replaces it
     * with the server's isLike value.
     */
    private void doZanTie() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "likeOrCancel");
        map.put("did", id);
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                isZan = !isZan;
                if (isZan) {
                    ivZan.setImageResource(R.mipmap.zans);
                } else {
                    ivZan.setImageResource(R.mipmap.zan);
                }

                getDetail();

                eventCenter.sendType(EventCenter.EventType.EVT_COMMENTDT);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * On success it finishes the hosting activity and announces the deletion with EVT_DELETEDT.
     */
    private void delDynamic() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delDynamic");
        map.put("did", id);
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("删除成功！");
                act.finishSelf();

                eventCenter.sendType(EventCenter.EventType.EVT_DELETEDT);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Both actions send a user with an empty userId to LoginFra instead of making a request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment://发表评论
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    // Content is trimmed, so whitespace-only input shows the empty-content toast.
                    // The input is cleared and the keyboard hidden whether or not a request was
                    // sent.
                    String content = etComment.getText().toString().trim();
                    if (!StringUtil.isEmpty(content)) {
                        commentTie(content, this.id);
                    } else {
                        ToastUtil.show("请输入评论内容！");
                    }
                    etComment.setText("");
                    KeyboardUtil.hideKeyboard(act);
                }
                break;
            case R.id.iv_zan:
                if (StringUtil.isEmpty(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    doZanTie();
                }
                break;
        }
    }

    /**
     * Unbinds the views and removes the EVT_REPLYDT registration made in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REPLYDT);
    }

    /**
     * Relays EVT_REPLYDT as EVT_COMMENTDT, so a reply posted elsewhere also makes the JyCommentFra
     * pages reload from page 1.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        if (event.type.equals(EventCenter.EventType.EVT_REPLYDT)) {
            eventCenter.sendType(EventCenter.EventType.EVT_COMMENTDT);
        }
    }

    /**
     * Deletes only when isCanDel was set by getDetail; otherwise it shows a no-permission toast.
     */
    @Override
    public void onRightClicked(View rightView) {
        if (isCanDel) {
            delDynamic();
        } else {
            ToastUtil.show("没有删除权限！");
        }
    }

    /**
     * Changes the whole activity window's alpha by copying its attributes, setting alpha and
     * writing them back with setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightText() {
        return R.string.delete;
    }
}
