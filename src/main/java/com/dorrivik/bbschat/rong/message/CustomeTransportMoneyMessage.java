/*
 * Defines a custom private-chat message that carries a transfer amount as a string. encode and the
 * byte-array constructor convert it to and from a UTF-8 JSON object with the single key money,
 * while writeToParcel and the Parcel constructor, reached through CREATOR, pass the amount
 * followed by the attached user info.
 */
package com.dorrivik.bbschat.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承自 MessageContent 类，该类为所有消息的基类，自定义消息需要继承该类
 */
@MessageTag(value = "RCD:TransportMoney", flag = 3)
public class CustomeTransportMoneyMessage extends MessageContent {
    /**
     * 消息内容变量
     */
    public String money;//转账金额

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public CustomeTransportMoneyMessage() {
    }

    public CustomeTransportMoneyMessage(String money) {
        this.money = money;
    }

    public CustomeTransportMoneyMessage(Parcel in) {
        // Must mirror writeToParcel: the amount first, then the user info.
        setMoney(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入
     * 为了能够实现模板参数的传入，这里定义Creator
     **/
    public static final Parcelable.Creator<CustomeTransportMoneyMessage> CREATOR = new Creator<CustomeTransportMoneyMessage>() {

        @Override
        public CustomeTransportMoneyMessage createFromParcel(Parcel source) {
            return new CustomeTransportMoneyMessage(source);
        }

        @Override
        public CustomeTransportMoneyMessage[] newArray(int size) {
            return new CustomeTransportMoneyMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型表示。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static CustomeTransportMoneyMessage obtain(String money) {
        return new CustomeTransportMoneyMessage(money);
    }

    /**
     * 构造函数
     *
     * @param data <pre>{@code
     *             { "money": "xxx"
     *             }
     *             }</pre>
     */
    public CustomeTransportMoneyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A payload without the money key leaves the field null.
            if (jsonObj.has("money"))
                setMoney(jsonObj.optString("money"));
        } catch (JSONException e) {
        }
    }

    /**
     * 将消息属性封装成 JSON 串，再转成 UTF-8 字节数组。
     *
     * @return 编码后的字节数组。
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // A null amount makes put drop the key, so the encoded payload is then {} and decodes
            // back to a null amount.
            jsonObj.put("money", getMoney());
        } catch (Exception e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 were unavailable, and every Java platform is required to support
        // it.
        return null;
    }
}
