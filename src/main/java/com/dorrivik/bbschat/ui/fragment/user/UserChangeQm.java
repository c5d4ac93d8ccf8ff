/*
 * Binds the signature field with ButterKnife, fills it from the "qm" argument and puts the cursor
 * at the end. The title's save button calls changeQm, which posts updateMemberInfo with the
 * field's text. On success it sends EVT_EDITINFO and closes the host activity.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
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
 * 个性签名: edits the signature passed as "qm". Save sends it through updateMemberInfo, then
 * EVT_EDITINFO makes the profile pages reload.
 */
public class UserChangeQm extends TitleFragment implements NaviRightListener {
    @BindView(R.id.etQm)
    EditText etQm;
    /**
     * Set in onCreateView and released in onDestroyView, after which etQm is null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_qm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // If "qm" is missing, setText(null) leaves the field empty, but the arguments Bundle
        // itself must exist.
        etQm.setText(getArguments().getString("qm"));
        // Places the cursor after the existing text, so typing appends to it.
        etQm.setSelection(etQm.length());
        return rootView;
    }

    private void changeQm() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updateMemberInfo");
        map.put("uid", userId);
        // Sent as typed: not trimmed, and sent even when empty.
        map.put("signature", etQm.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功！");
                // The event is sent before the host activity is closed.
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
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
    public String getTitleName() {
        return "个性签名";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        // Each press of the save button sends one update request.
        changeQm();
    }
}
