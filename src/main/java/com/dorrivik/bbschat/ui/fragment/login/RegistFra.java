/*
 * Collects registration details and makes two server calls. The send-code button posts cmd
 * sendCode for the phone field; the register button checks all four trimmed fields and the
 * agreement box, then posts cmd register with the code and a hashed password. On success the
 * returned BBS number is passed in the "account" argument to the next screen and this one
 * finishes.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.dorrivik.bbschat.utils.Md5;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 注册: nick name, phone with its SMS code and password; the user agreement must be ticked. The
 * new BBS number is shown on RegisterSuccessFra.
 */
public class RegistFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_regist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Only these two views get click listeners; cbCheck is read when registering and tvAgree
        // gets no handler here.
        tvSendCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch because both buttons need the phone number.
        String phone = etAccount.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_send_code:
                // Sending a code needs only the phone; the other fields may still be empty.
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                sendCode(phone);
                break;
            case R.id.tv_register:
                String nickName = etNickName.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // One message covers any empty field, so the user is not told which one; with all
                // filled but the box unticked, the agreement prompt shows instead.
                if (StringUtil.isEmpty(nickName) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(code)
                        || StringUtil.isEmpty(password)) {
                    ToastUtil.show("请填写完整的注册信息");
                    return;
                }
                if (!cbCheck.isChecked()) {
                    ToastUtil.show("请先阅读并同意用户协议");
                    return;
                }
                register(nickName, phone, code, password);
                break;
        }
    }

    private void sendCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "sendCode");
        params.put("phone", phone);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The toast only reports that the server accepted the request; the code itself is
                // typed into etCode by the user.
                ToastUtil.show("验证码已发送");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void register(String nickName, String phone, String code, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "register");
        params.put("nickName", nickName);
        params.put("phone", phone);
        params.put("code", code);
        // The SMS code is sent as typed while the password goes through Md5.encode, the same
        // hashing LoginFra applies, so a later login sends the same form.
        params.put("password", Md5.encode(password));
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                // Key "account" carries the reply's BBS number to the next screen.
                bundle.putString("account", resultBean.getBbsAccount());
                ActivitySwitcher.startFragment(act, RegisterSuccessFra.class, bundle);
                // Ends this screen once the success screen has been started.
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
        // Releases the eight bound views when the view goes away.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "注册";
    }
}
