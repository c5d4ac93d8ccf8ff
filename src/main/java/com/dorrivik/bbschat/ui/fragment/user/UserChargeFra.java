/*
 * Lets the user enter an amount and pick one of two payment channels, then charges in two stages.
 * recharge() posts the amount to the server to get an order number, and on success pay() builds
 * BeeCloud payment parameters for the chosen channel and requests payment asynchronously. The SDK
 * reports back through bcCallback, which writes the text to show into toastMsg and sends a Message
 * to mHandler. The handler shows that text and, only when what is 1, sends an info-edit event and
 * finishes the host. channel, money and orderNum are shared fields, set by the listeners and by
 * the server reply before pay() reads them.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.CashierInputFilter;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class UserChargeFra extends TitleFragment {

    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.cb_Alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_WeChat)
    CheckBox cbWeChat;
    @BindView(R.id.tvPay)
    TextView tvPay;

    /**
     * Amount text captured when the pay view is tapped; pay() reads this field, not its own
     * parameter, when computing the fee.
     */
    private String money;
    /**
     * Order number from the server reply; it is set before pay() runs and used as the prefix of
     * each bill number.
     */
    private String orderNum;
    private ProgressDialog loadingDialog;
    Unbinder unbinder;

    /**
     * Channel key read by pay(); only the checkbox listeners change it, and unchecking a box
     * leaves the last value in place.
     */
    private String channel = "alipay";// 默认为支付宝

    /**
     * Written by the payment callback and read by mHandler; every result branch assigns it before
     * the message is sent.
     */
    private String toastMsg; // 支付的信息
    BCCallback bcCallback = new BCCallback() {

        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            loadingDialog.dismiss();
            // 根据你自己的需求处理支付结果
            String result = bcPayResult.getResult();

            Message msg = mHandler.obtainMessage();
            // what starts at 2 and becomes 1 only for SUCCESS, so the handler treats cancel, fail,
            // unknown and any other result alike as not charged.
            msg.what= 2;
            // 结果result就在其中
            if (result.equals("SUCCESS")) {
                msg.what= 1;
                toastMsg = "用户支付成功";
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {
                // 支付失败原因
                if (bcPayResult.getErrCode() == -12) {
                    toastMsg = "您尚未安装支付宝";
                } else {
                    // Error code -12 gets its own message; any other failure shows code, message
                    // and detail joined by " # ".
                    toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # "
                            + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();
                }
                // 由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                        && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.e("error", toastMsg);
            } else if (result.equals("UNKNOWN")) { // 此时支付是否成功的状态未知，请开发者调用后台或者BeeCloud查询接口查询
                toastMsg = "订单状态未知";
            } else {
                toastMsg = "invalid return";
            }

            // The toast and the closing of the screen happen in mHandler's callback, not inside
            // the SDK callback.
            mHandler.sendMessage(msg);
        }

    };

    /**
     * Shows toastMsg for every result; for what == 1 it also shows a success toast, sends
     * EVT_EDITINFO through eventCenter and finishes the host via act. Returning true marks the
     * message handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Toast.makeText(UserChargeFra.this.getContext(), toastMsg, Toast.LENGTH_SHORT).show();
            if (msg.what == 1) {
                ToastUtil.show("充值成功！");
                eventCenter.sendType(EventCenter.EventType.EVT_EDITINFO);
                act.finishSelf();
            }
            return true;
        }
    });

    private String appID = "YOUR_BEECLOUD_APP_ID";// 秘钥id
    private String appSecret = "YOUR_BEECLOUD_APP_SECRET";// 秘钥
    private String wxAppID = "YOUR_WECHAT_APP_ID";// 微信应用id
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fra_user_charge,container,false);
        unbinder= ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    /**
     * Sets the SDK keys, initialises the second channel, prepares the progress dialog, wires the
     * checkboxes and the pay view, and filters the amount input. It uses the bound views, so it
     * must run after ButterKnife.bind.
     */
    private void initView() {
        // 初始化BeeCloud SDK，在用户登录进页面之后直接初始化BeeCloud SDK
        BeeCloud.setAppIdAndSecret(appID, appSecret);
        // 微信支付初始化，若不需要使用微信支付则省略
        String errMsg = BCPay.initWechatPay(getContext(), wxAppID);
        // A non-null return is an error text; it is only shown, and setup continues.
        if (errMsg != null) {
            ToastUtil.show("微信初始化失败：" + errMsg);
        }

        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);


        // The two listeners keep the boxes mutually exclusive: checking one sets channel and
        // unchecks the other, whose listener then does nothing because isChecked is false.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    channel = "alipay";
                    cbWeChat.setChecked(false);
                }
            }
        });
        cbWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    channel = "wx";
                    cbAlipay.setChecked(false);
                }
            }
        });
        InputFilter[] filters= {new CashierInputFilter()};
        // setFilters replaces any filters already on the field with this single one.
        etNum.setFilters(filters);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                money=etNum.getText().toString();

                // Only emptiness is checked here; the text goes to the server as entered.
                if (money.length()>0) {
                    recharge(money);
                } else {
                    ToastUtil.show("请输入充值金额");
                }
            }
        });
    }


    /**
     * First stage: sends cmd, uid and the amount as JSON. Payment starts only when the reply
     * carries a non-null order number; a reply without one, or an error, ends the flow with
     * nothing shown here.
     */
    private void recharge(String money) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "recharge");
        params.put("uid", userId);
        params.put("money", money);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params,new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.getOrderNum()!=null){
                    orderNum=resultBean.getOrderNum();
                    // Passes the channel field as it is now, so a checkbox change made while the
                    // request was pending is the one used.
                    pay(channel);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Second stage: both branches show the dialog, fill PayParams the same way apart from the
     * channel type, and hand them to reqPaymentAsync with bcCallback. Any other channel value does
     * nothing.
     */
    private void pay(String channel) {
        switch (channel) {
            case "alipay":
                loadingDialog.show();
                final BCPay.PayParams aliParams = new BCPay.PayParams();
                aliParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliParams.billTitle = "秘豆充值";
                // 元转分，四舍五入避免浮点误差
                aliParams.billTotalFee = (int) Math.round(Double.parseDouble(money) * 100);
                // Math.random()*9+1 lies in [1, 10), so the cast yields 1000 to 9999 and appends a
                // four-digit suffix. For example, orderNum "A7" with a random value of 0.5 gives
                // "A75500".
                aliParams.billNum = orderNum + (int) ((Math.random() * 9 + 1) * 1000);
                BCPay.getInstance(getContext()).reqPaymentAsync(aliParams, bcCallback);


                break;
            case "wx":
                loadingDialog.show();
                // The dialog is already showing at this point, so the else branch must dismiss it
                // itself.
                if(BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {
                    final BCPay.PayParams wxParams = new BCPay.PayParams();
                    wxParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    wxParams.billTitle = "秘豆充值";
                    wxParams.billTotalFee = (int) Math.round(Double.parseDouble(money) * 100);
                    wxParams.billNum = orderNum + (int) ((Math.random() * 9 + 1) * 1000);
                    BCPay.getInstance(getContext()).reqPaymentAsync(wxParams, bcCallback);
                }else {
                    Toast.makeText(getContext(), "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog left open by a pending payment when this screen becomes active again.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws, so this must run once per created
        // view.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "支付";
    }

}
