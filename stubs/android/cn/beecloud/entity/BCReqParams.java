// Stand-in for the BeeCloud payment SDK (cn.beecloud): holds the payment channels.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        ALI_APP, WX_APP
    }
}
