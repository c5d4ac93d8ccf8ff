/*
 * The label for the pay password is first taken from the "isSet" argument, then updated each time
 * onResume fetches myPageInfo, which also fills the balance. onClick picks the next screen by view
 * id. For the pay password it uses the stored isSet, so the label and the screen opened come from
 * the same value.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的秘豆: the balance, and the entries to recharge, the transfer and top-up records and the pay
 * password ("isSet" "0": set it, otherwise change it). Reloads on resume, after those screens.
 */
public class UserBitcoinFra extends TitleFragment implements View.OnClickListener {
    private TextView tvBalance;
    private TextView tvPayPsw;
    /**
     * "0" means no pay password has been set; any other value, null included, leads to the change
     * screen.
     */
    private String isSet;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_bitcoin, container, false);
        tvBalance = rootView.findViewById(R.id.tvBalance);
        tvPayPsw = rootView.findViewById(R.id.tvPayPsw);
        // The caller must pass arguments holding "isSet"; this fills the label before the first
        // reload answers.
        showPayPsw(getArguments().getString("isSet"));
        rootView.findViewById(R.id.tvCharge).setOnClickListener(this);
        rootView.findViewById(R.id.tvTransferRecord).setOnClickListener(this);
        rootView.findViewById(R.id.tvTopUpRecord).setOnClickListener(this);
        tvPayPsw.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so values changed on screens opened from
        // here appear on return.
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "myPageInfo");
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The balance is shown as the string the server returned.
                tvBalance.setText(resultBean.getBalance());
                showPayPsw(resultBean.getIsSet());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void showPayPsw(String isSet) {
        // Stored for onClick, so the label and the screen it opens always agree.
        this.isSet = isSet;
        tvPayPsw.setText("0".equals(isSet) ? "设置支付密码" : "修改支付密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCharge:
                ActivitySwitcher.startFragment(act, UserChargeFra.class);
                break;
            case R.id.tvTransferRecord:
                ActivitySwitcher.startFragment(act, TransferRecordFra.class);
                break;
            case R.id.tvTopUpRecord:
                ActivitySwitcher.startFragment(act, UserScoreDetailFra.class);
                break;
            case R.id.tvPayPsw:
                // The same "0" test as the label.
                ActivitySwitcher.startFragment(act, "0".equals(isSet) ? SetPayPswFra.class : ChangePayPswFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "我的秘豆";
    }
}
