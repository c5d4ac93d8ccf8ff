/*
 * Reads the old password, the new one and its confirmation when the confirm button is tapped, and
 * checks them on the device. It then sends both passwords as MD5 hashes in one updatePassword
 * request, and closes the screen on success.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

/**
 * 修改登录密码: the old password and the new one twice, hashed as at login.
 */
public class ChangePasswordFra extends TitleFragment {
    /**
     * The three fields are found once in onCreateView and read only by the confirm handler.
     */
    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etQrPassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_password, container, false);
        etOldPassword = rootView.findViewById(R.id.et_oldPassword);
        etPassword = rootView.findViewById(R.id.et_password);
        etQrPassword = rootView.findViewById(R.id.et_qrPassword);
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPsw = etOldPassword.getText().toString().trim();
                String newPsw = etPassword.getText().toString().trim();
                // Both values are trimmed, so blank input fails; the confirmation needs no empty
                // check, because it must equal newPsw, which is not empty.
                if (StringUtil.isEmpty(oldPsw) || StringUtil.isEmpty(newPsw)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                // For example "abc123" against "abc124" shows the mismatch toast, and no request
                // is sent.
                if (!newPsw.equals(etQrPassword.getText().toString().trim())) {
                    ToastUtil.show("新密码和确认密码不一致");
                    return;
                }
                updatePassword(oldPsw, newPsw);
            }
        });
        return rootView;
    }

    private void updatePassword(String oldPsw, String newPsw) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updatePassword");
        params.put("uid", userId);
        // Only the MD5 hashes go into the request, never the typed text.
        params.put("oldPassword", Md5.encode(oldPsw));
        params.put("password", Md5.encode(newPsw));
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功！");
                // Success closes the host activity; no event is sent and no preference is changed.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "修改登录密码";
    }
}
