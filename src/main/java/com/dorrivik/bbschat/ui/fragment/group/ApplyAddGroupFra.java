/*
 * Shows one request to join a group, passed in as the "bean" argument, and lets the user accept or
 * reject it. onCreateView binds the views and then calls initView, which fills in the applicant's
 * avatar, nickname, group name and reason. Tapping agree or refuse posts a "checkGroup" command
 * that carries the request id and a type code. On success it shows a toast and closes the host
 * activity. Tapping the info row opens UserDetailFra for the applicant.
 */
package com.dorrivik.bbschat.ui.fragment.group;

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
import com.dorrivik.bbschat.ui.fragment.user.UserDetailFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

//加群申请
public class ApplyAddGroupFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvApplyReason)
    TextView tvApplyReason;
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
    @BindView(R.id.tvRefuse)
    TextView tvRefuse;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets every bound view
     * field back to null.
     */
    Unbinder unbinder;
    /** The join request, the system message MessageFra hands over as "bean". */
    private ResultBean.DataListBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_apply_add_group, container, false);
        // Binding has to come before initView, because initView sets listeners on the bound fields
        // and writes text into them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        llInfo.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        // Precondition: the arguments must hold a Serializable under "bean". If they don't, bean
        // is null and the calls below fail with a NullPointerException.
        bean = (ResultBean.DataListBean) getArguments().getSerializable("bean");
        PicassoUtil.setHeadImag(mContext, bean.getUserIcon(), ivHead);
        tvName.setText(bean.getNickName());
        // The group name is read from a public field, while the other values come through getters.
        tvGroupName.setText(bean.groupName);
        tvApplyReason.setText(bean.getReason());
    }

    /** Answers the request: type "0" agrees, "1" refuses. */
    private void checkGroup(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "checkGroup");
        // This is the request's own id, which is different from getUid. getUid names the applicant
        // and is used for the detail screen.
        map.put("id", bean.getId());
        map.put("type", type);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("成功！");
                // Closing the screen after a successful answer means this screen cannot answer the
                // same request a second time.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null. The network callback above never touches them.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llInfo:
                // The applicant's detail.
                Bundle bundle = new Bundle();
                bundle.putString("fid", bean.getUid());
                ActivitySwitcher.startFragment(act, UserDetailFra.class, bundle);
                break;
            case R.id.tvAgree:
            case R.id.tvRefuse:
                // Tapping tvAgree sends "0" and tapping tvRefuse sends "1". Both buttons go
                // through the same request path.
                checkGroup(v.getId() == R.id.tvAgree ? "0" : "1");
                break;

        }
    }

    @Override
    public String getTitleName() {
        return "加群申请";
    }
}
