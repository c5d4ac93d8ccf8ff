/*
 * Form for changing the payment password. A click on the confirm button checks the three fields
 * locally, and only if all checks pass does updatePayPassword send the hashed values to the server
 * with the "updatePayPassword" command. The screen closes on success.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.Md5;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class ChangePayPswFra extends TitleFragment {

    @BindView(R.id.etOldPsw)
    EditText etOldPsw;
    @BindView(R.id.etNewPsw)
    EditText etNewPsw;
    @BindView(R.id.etConfirmPsw)
    EditText etConfirmPsw;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_psw_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String oldPsw = etOldPsw.getText().toString().trim();
                String newPsw = etNewPsw.getText().toString().trim();
                String surePsw = etConfirmPsw.getText().toString().trim();
                // The checks run in order and the first failure shows a toast and stops. For
                // example, new "1234" with confirmation "1243" passes the empty checks but fails
                // the match, so no request is sent.
                if (StringUtil.isEmpty(oldPsw)) {
                    ToastUtil.show("请输入原支付密码");
                    return;
                }
                if (StringUtil.isEmpty(newPsw)) {
                    ToastUtil.show("请输入新密码");
                    return;
                }
                if (StringUtil.isEmpty(surePsw)) {
                    ToastUtil.show("请确认新密码");
                    return;
                }
                // The comparison is exact and case-sensitive after trimming.
                if (!surePsw.equals(newPsw)) {
                    ToastUtil.show("新密码和确认密码不一致");
                    return;
                }
                updatePayPassword(oldPsw, newPsw, surePsw);
            }
        });


    }

    /**
     * All three values are sent, including the confirmation, although it has already been checked
     * against the new one.
     */
    private void updatePayPassword(String oldPsw, String newPsw, String surePsw) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updatePayPassword");
        map.put("uid", userId);
        // Each password goes through Md5.encode before being put in the map, so the typed text
        // itself is not sent.
        map.put("oldPayPassword", Md5.encode(oldPsw));
        map.put("payPassword", Md5.encode(newPsw));
        map.put("qrPayPassword", Md5.encode(surePsw));
        map.put("type", "1");
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean message) {
                // On success the screen closes and then shows the success toast.
                act.finishSelf();
                ToastUtil.show("支付密码重置成功！");

            }

            // Failures are not handled here, so the form stays open with its input.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "密码修改";
    }
}
