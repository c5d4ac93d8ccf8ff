// Stand-in for the BeeCloud payment SDK (cn.beecloud): a plain billing stand-in with no payment
// service behind it. Every payment answers unpaid (FAIL) on the main thread; only test code can
// make it answer paid, by setting the package-private field paid (from package cn.beecloud or by
// reflection).
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {

    static boolean paid;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    private BCPay() {
    }

    public static BCPay getInstance(Context context) {
        return new BCPay();
    }

    /** Returns an error message, or null when WeChat Pay is ready. */
    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return true;
    }

    public static boolean isWXPaySupported() {
        return true;
    }

    public void reqPaymentAsync(PayParams params, final BCCallback callback) {
        final BCPayResult result = paid
                ? new BCPayResult("SUCCESS", 0, "", "")
                : new BCPayResult("FAIL", -1, "NO_PAY_SERVICE", "没有可用的支付服务");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
