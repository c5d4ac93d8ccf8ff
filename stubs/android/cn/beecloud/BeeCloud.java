// Stand-in for the BeeCloud payment SDK (cn.beecloud): a plain billing stand-in; there is no
// BeeCloud account to sign in to, so the app id and secret are not used.
package cn.beecloud;

public class BeeCloud {

    public static void setAppIdAndSecret(String appId, String appSecret) {
    }
}
