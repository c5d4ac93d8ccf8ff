/*
 * A screen where the user writes a verification message and sends a friend request to the user
 * whose id arrives as the "fid" argument. Tapping the title bar's right-hand button calls
 * onRightClicked. It rejects empty text, then posts an "applyFriend" JSON command to the server
 * with the current user id, the target id and the message. On success it broadcasts
 * EVT_APPLYFRIEND, shows a toast and closes the hosting activity; onError has no body.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 发送验证信息
 */

public class SendYzMessageFra extends TitleFragment implements NaviRightListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivClear)
    ImageView ivClear;

    /**
     * Target user id, read once in initView and sent as "fid" in every request from this screen.
     */
    private String fid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_send_yz_message, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Needs an arguments Bundle; if the "fid" key is absent, getString gives null and that
        // null is sent.
        fid = getArguments().getString("fid");
    }

    /**
     * Sends the friend request; the SpotsCallBack takes mContext and handles the server reply.
     */
    private void applyFriend(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "applyFriend");
        map.put("uid", userId);
        map.put("fid", fid);
        map.put("reason", reason);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean rb) {
                // The event is sent before finishSelf, so other listeners learn of the new request
                // while this screen is still open.
                eventCenter.sendType(EventCenter.EventType.EVT_APPLYFRIEND);
                ToastUtil.show("发送成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        // TextUtils.isEmpty treats only null or zero-length text as empty, so a message of spaces
        // is still sent.
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtil.show("输入验证信息");
            return;
        }
        applyFriend(etContent.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls etContent and ivClear; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "添加朋友";
    }

    @Override
    public int rightText() {
        // Returns a string resource id, not text; the title bar uses it as the label of the
        // right-hand send button.
        return R.string.send;
    }
}
