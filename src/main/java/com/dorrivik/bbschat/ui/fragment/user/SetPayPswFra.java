/*
 * Lets the user set a pay password by typing it twice. The click handler checks, in order, that
 * both trimmed fields are filled and that they match, showing a toast and stopping at the first
 * failure. It then sends both values MD5-hashed with the "updatePayPassword" command and type "0".
 * On success it closes the screen, sets AppConsts.isSet to true and broadcasts EVT_EDITINFO so
 * other screens can refresh.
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

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.Md5;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class SetPayPswFra extends TitleFragment {
    @BindView(R.id.et_payPassword)
    EditText etPayPassword;
    @BindView(R.id.et_qrPayPassword)
    EditText etQrPayPassword;
    @BindView(R.id.tv_set)
    TextView tvSet;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_set_pay_psw, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means leading and trailing spaces are ignored, so " 1234 " and "1234"
                // count as the same password.
                String payPsw = etPayPassword.getText().toString().trim();
                String qrPayPsw = etQrPayPassword.getText().toString().trim();
                if (StringUtil.isEmpty(payPsw)) {
                    ToastUtil.show("请输入支付密码");
                    return;
                }
                if (StringUtil.isEmpty(qrPayPsw)) {
                    ToastUtil.show("请再次输入支付密码");
                    return;
                }
                // The comparison runs only after both emptiness checks, so the user sees the most
                // basic problem first.
                if (!qrPayPsw.equals(payPsw)) {
                    ToastUtil.show("新密码和确认密码不一致");
                    return;
                }

                updatePayPassword(payPsw, qrPayPsw);
            }
        });
    }

    private void updatePayPassword(String payPsw, String qrPayPsw) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updatePayPassword");
        params.put("uid", userId);
        // Only MD5 hashes of the two entries are sent, never the typed text itself.
        params.put("payPassword", Md5.encode(payPsw));
        params.put("qrPayPassword", Md5.encode(qrPayPsw));
        params.put("type", "0");

        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                act.finishSelf();
                ToastUtil.show("支付密码设置成功！");
                // Setting the global flag together with the event lets other screens see the
                // password as set without asking the server again.
                AppConsts.isSet = true;
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
            }

            // Nothing happens here on failure, so the form stays open with its input and the user
            // can press the button again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the three bound views, so listeners must not touch them after this call.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }
}
