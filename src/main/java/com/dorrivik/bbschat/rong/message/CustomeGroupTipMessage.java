/*
 * Defines a custom chat message for group notices that carries a type code, a user name and a uid.
 * It travels in two forms: encode and the byte-array constructor convert it to and from a UTF-8
 * JSON object with keys type, uid and userName, while writeToParcel and the Parcel constructor,
 * reached through CREATOR, move it within the app. The two paths must stay field-for-field in
 * step, and the Parcel path also carries the attached user info.
 */
package com.dorrivik.bbschat.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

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
@MessageTag(value = "RCD:GroupTipMsg", flag = 3)
public class CustomeGroupTipMessage extends MessageContent {
    private static final String TAG = "CustomeGroupTipMessage";
    /**
     * 消息内容变量
     */
    public String type;//0 大家快来聊天吧  1 加入本群  2 退出了本群  3 被移出了本群  4 该群已被群主解散
    public String userName;
    public String uid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public CustomeGroupTipMessage() {
    }

    public CustomeGroupTipMessage(String type, String userName, String uid) {
        this.type = type;
        this.userName = userName;
        this.uid = uid;
    }

    /**
     * Reads in the same order that writeToParcel writes (type, uid, userName, then user info);
     * reordering either side shifts every field.
     */
    public CustomeGroupTipMessage(Parcel in) {
        setType(in.readString());
        setUid(in.readString());
        setUserName(in.readString());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入
     * 为了能够实现模板参数的传入，这里定义Creator
     **/
    public static final Parcelable.Creator<CustomeGroupTipMessage> CREATOR = new Creator<CustomeGroupTipMessage>() {

        @Override
        public CustomeGroupTipMessage createFromParcel(Parcel source) {
            return new CustomeGroupTipMessage(source);
        }

        @Override
        public CustomeGroupTipMessage[] newArray(int size) {
            return new CustomeGroupTipMessage[size];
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
        dest.writeString(type);
        dest.writeString(uid);
        dest.writeString(userName);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static CustomeGroupTipMessage obtain(String type, String username, String uid) {
        return new CustomeGroupTipMessage(type, username, uid);
    }

    /**
     * 构造函数
     *
     * @param data <pre>{@code
     *             { "type": "xxx",
     *             "uid": "xxx",
     *             "userName": "xxx"
     *             }
     *             }</pre>
     */
    public CustomeGroupTipMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read only if it is present, so a missing key leaves that field null
            // rather than empty.
            if (jsonObj.has("userName"))
                setUserName(jsonObj.optString("userName"));
            if (jsonObj.has("uid"))
                setUid(jsonObj.optString("uid"));
            if (jsonObj.has("type"))
                setType(jsonObj.optString("type"));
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
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // JSON and comes back as null after decoding.
            jsonObj.put("type", getType());
            jsonObj.put("uid", getUid());
            jsonObj.put("userName", getUserName());
        } catch (Exception e) {
            // A failed put is logged, and the partly filled object is still encoded.
            Log.e(TAG, e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
