/*
 * Sends an amount from the user's balance to a friend given by the "fid" argument. Each onResume
 * reloads the friend's avatar and name, the user's balance, the stored pay password and whether
 * one is set. So coming back from SetPayPswFra or the charge screen shows fresh values. On confirm
 * the amount is checked against the balance, and a charge hint dialog appears if it is too high.
 * Otherwise the user enters the pay password in InputPswPop, or is sent to SetPayPswFra if none is
 * set. A successful "confirmTransfer" closes the screen and sends a transfer message in the chat
 * through RongUtil.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.dorrivik.bbschat.view.ChargeHintDialog;
import com.dorrivik.bbschat.view.InputPswPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class TransferAccountsFra extends TitleFragment implements NaviRightListener, View.OnClickListener {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.cardview)
    CardView cardview;
    Unbinder unbinder;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.ivClear)
    ImageView ivClear;

    //是否设置了支付密码，用于判断是跳待设置支付密码的界面还是输入支付密码的界面
    private boolean isSetPsw = false;
    private String fid;
    /**
     * Stays 0.0 until a response with a balance arrives, so before the first load any amount above
     * 0 opens the charge dialog.
     */
    private Double balance = 0.0;
    /**
     * Holds the amount exactly as typed, and is used both in the request and in the chat message.
     */
    private String money;
    /**
     * Filled from the page-info response, then replaced by whatever the user types in the password
     * popup just before confirmTransfer runs.
     */
    private String payPassword;
    /**
     * Created on first need with this fragment as its click listener, so its confirm button
     * arrives in onClick as tv_sure.
     */
    ChargeHintDialog chargeHintDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_transfer_account, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        fid = getArguments().getString("fid");
        tvConfirm.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no fid argument nothing is loaded, and the balance and password flag keep their
        // defaults.
        if (fid != null) {
            getData();
        }
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "transferPageInfo");
        params.put("uid", userId);
        params.put("fid", fid);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView has cleared the bindings, so a null
                // ivHead means the views are gone.
                if (ivHead == null) {
                    return;
                }
                PicassoUtil.setImag(mContext, resultBean.getUserIcon(), ivHead);
                tvName.setText(resultBean.getNickName());
                // The balance is updated only when the response carries one; otherwise the last
                // known value is kept.
                if (!StringUtil.isEmpty(resultBean.getBalance())) {
                    balance = Double.parseDouble(resultBean.getBalance());
                    tvBalance.setText("剩余秘豆（" + resultBean.getBalance() + "个）");
                }
                // Only the string "1" means a password is set; null or any other value leads to
                // SetPayPswFra on confirm.
                if (resultBean.getIsSet() != null && resultBean.getIsSet().equals("1")) {
                    isSetPsw = true;
                } else {
                    isSetPsw = false;
                }
                if (resultBean.getPayPassword() != null) {
                    payPassword = resultBean.getPayPassword();
                    AppConsts.PayPassword = payPassword;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void confirmTransfer() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "confirmTransfer");
        params.put("uid", userId);
        params.put("fid", fid);
        params.put("money", money);
        // This is the value the user just entered in InputPswPop, not the earlier value from the
        // page-info response.
        params.put("payPassword", payPassword);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("转账成功！");
                act.finishSelf();
                // The chat message is sent only after the server accepts the transfer, with the
                // same fid and amount.
                RongUtil.sendTransportMoneyMessage(fid, money);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        ActivitySwitcher.startFragment(act, TransferRecordFra.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "向好友转账";
    }

    @Override
    public int rightText() {
        return R.string.transferrecord;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                money = etNum.getText().toString();
                if (StringUtil.isEmpty(money)) {
                    ToastUtil.show("请输入转账金额");
                    return;
                }
                // Example: with a balance of 30.5, an amount of 50 opens the charge dialog, while
                // 30 moves on to the password step.
                if (Integer.parseInt(money) > balance) {
                    if (chargeHintDialog == null) {
                        chargeHintDialog = new ChargeHintDialog(mContext, this);
                    }
                    chargeHintDialog.show();
                    return;
                }

                // Depends on the flag from the last getData, which runs again on resume after the
                // user sets a password.
                if (isSetPsw) {
                    InputPswPop inputPswPop = new InputPswPop(act, "转账", money, new InputPswPop.OnSuccessListener() {
                        @Override
                        public void onSuccesss(String payPassword) {
                            TransferAccountsFra.this.payPassword = payPassword;
                            confirmTransfer();
                        }
                    });
                    inputPswPop.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
                } else {
                    ActivitySwitcher.startFragment(act, SetPayPswFra.class);
                }

                break;
            case R.id.ivClear:
                etNum.setText("");
                break;

            // Reached from the charge dialog's confirm button, because the dialog was created with
            // this fragment as its listener.
            case R.id.tv_sure:
                chargeHintDialog.dismiss();
                ActivitySwitcher.startFragment(act, UserChargeFra.class);
                break;
        }
    }
}
