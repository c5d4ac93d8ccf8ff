/*
 * Shows the account that was just registered and offers a way back to login. onCreateView inflates
 * the layout and binds views with ButterKnife, and only then fills them, because initView needs
 * the bound fields. onDestroyView releases those bindings.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;

/**
 * 注册成功
 */
public class RegisterSuccessFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tv_toLogin)
    TextView tvToLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_register_success, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be started with an arguments Bundle holding the account under
        // "account". Without arguments, getArguments returns null and this line throws.
        String account = getArguments().getString("account");
        tvNum.setText(account);
        tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to login means closing the host activity; act is inherited rather than
                // declared here.
                act.finishSelf();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released after the base teardown, and tvNum and tvToLogin are null
        // afterwards.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }
}
