/*
 * Shows a group's details and lets the current user apply to join it. initView hides the title
 * bar, reads the group id from the "id" argument, and runs the "groupDetail" request only when
 * that id exists. The reply fills in the background image, name, number, member count and time.
 * Tapping apply checks that a reason was typed, posts "applyGroup" with the group id, the user id
 * and the reason, and then closes the screen. The back button closes the screen as well.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class GroupDetailFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvAllPeople)
    TextView tvAllPeople;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llReason)
    LinearLayout llReason;
    @BindView(R.id.etReason)
    EditText etReason;
    @BindView(R.id.tvApply)
    TextView tvApply;
    Unbinder unbinder;

    /**
     * Read from the "id" argument, not "gid", and sent with both commands.
     */
    private String gid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_detail_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();


        return rootView;
    }

    private void initView() {

        // The title bar is hidden, which is why this layout has its own ivBack and why
        // getTitleName returns an empty string.
        act.hindNaviBar();
        gid = getArguments().getString("id");
        if (gid != null) {
            groupDetail();
        }

        ivBack.setOnClickListener(this);
        tvApply.setOnClickListener(this);
    }

    private void groupDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "groupDetail");
        params.put("gid", gid);

        // Goes through the shared OkHttpHelper instance.
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                PicassoUtil.setImag(mContext, resultBean.groupImage, ivBg);
                // Each value gets a label in front. For example, groupName "abc" shows as
                // "群名：abc", and nowCount 12 shows as "共12人".
                tvName.setText("群名：" + resultBean.groupName);
                tvNumber.setText("群号：" + resultBean.groupNum);
                tvAllPeople.setText("共" + resultBean.nowCount + "人");
                tvTime.setText(resultBean.getAdtime());

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void applyGroup(String reason) {

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "applyGroup");
        params.put("gid", gid);
        // userId comes from the TitleFragment base class.
        params.put("uid", userId);
        params.put("reason", reason);


        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("申请成功");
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
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                act.finishSelf();
                break;
            case R.id.tvApply:
                // TextUtils.isEmpty only rejects null or empty text. A reason made only of spaces,
                // such as "  ", gets through.
                if (TextUtils.isEmpty(etReason.getText())) {
                    ToastUtil.show("请输入申请理由");
                    return;
                }
                // The request is sent only when a reason is present. After a success the screen
                // closes, so the same form cannot be sent again.
                applyGroup(etReason.getText().toString());
                break;
        }
    }


    @Override
    public String getTitleName() {
        return "";
    }
}
