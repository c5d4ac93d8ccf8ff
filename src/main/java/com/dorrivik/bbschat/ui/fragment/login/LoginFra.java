/*
 * Signs a user in from two text fields. onClick checks that both trimmed fields are filled, then
 * login posts cmd login with the account and the hashed password. On success the reply's uid,
 * token, nick name, icon, phone and BBS number are written to SharePrefUtil and to a saved
 * AccountBean, the IM connection is started, EVT_LOGOUT is sent, and MainActivity replaces this
 * screen. The register button opens RegistFra instead.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.content.Intent;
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
import com.dorrivik.bbschat.bean.AccountBean;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.activity.MainActivity;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.Md5;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.Response;

/**
 * 登录: the BBS number or the phone with the password. The signed-in user is stored under the
 * AppConsts keys and in the saved accounts, the IM connects with the token, and the main screen
 * opens.
 */
public class LoginFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView; null until the
     * view is created.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        // Fills the four @BindView fields; it must come before the listeners below, which would
        // otherwise be set on null fields.
        unbinder = ButterKnife.bind(this, rootView);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                String account = etAccount.getText().toString().trim();
                // Both values are trimmed, so a password typed with outer spaces, such as " abc ",
                // is sent as the hash of "abc"; RegistFra trims the same way.
                String password = etPassword.getText().toString().trim();
                if (StringUtil.isEmpty(account)) {
                    ToastUtil.show("请输入账号");
                    return;
                }
                if (StringUtil.isEmpty(password)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                login(account, password);
                break;
            case R.id.tv_register:
                // Registration opens through ActivitySwitcher; unlike a successful login, this
                // screen is not finished here.
                ActivitySwitcher.startFragment(act, RegistFra.class);
                break;
        }
    }

    private void login(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "login");
        params.put("account", account);
        // Only Md5.encode's output of the password goes into this request, matching what register
        // sends.
        params.put("password", Md5.encode(password));
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The six values are stored before anything else, so they are in place before
                // MainActivity is started below.
                SharePrefUtil.saveString(mContext, AppConsts.UID, resultBean.getUid());
                SharePrefUtil.saveString(mContext, AppConsts.TOKEN, resultBean.getToken());
                SharePrefUtil.saveString(mContext, AppConsts.USERNAME, resultBean.getNickName());
                SharePrefUtil.saveString(mContext, AppConsts.USERHEAD, resultBean.getUserIcon());
                SharePrefUtil.saveString(mContext, AppConsts.PHONE, resultBean.getPhone());
                SharePrefUtil.saveString(mContext, AppConsts.BBSACCOUNT, resultBean.getBbsAccount());
                // The same six reply fields go into an AccountBean so RongUtil can keep this
                // account among the saved ones.
                AccountBean accountBean = new AccountBean();
                accountBean.id = resultBean.getUid();
                accountBean.name = resultBean.getNickName();
                accountBean.head = resultBean.getUserIcon();
                accountBean.token = resultBean.getToken();
                accountBean.phone = resultBean.getPhone();
                accountBean.bbsAccount = resultBean.getBbsAccount();
                RongUtil.saveAccount(mContext, accountBean);
                // Both callbacks are empty and navigation does not wait for them, so the app moves
                // on whether or not the IM connection succeeds.
                RongIM.connect(resultBean.getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                // The previous account's screens close, as on logging out.
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
                // MainActivity is started only after EVT_LOGOUT has gone out; act.finishSelf then
                // ends the login screen.
                startActivity(new Intent(mContext, MainActivity.class));
                act.finishSelf();
            }

            // Nothing is done beyond what SpotsCallBack does; the fields keep their input so the
            // user can retry.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; it must follow exactly one bind, as a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "登录";
    }
}
