// Stand-in for the RongCloud IM library's message types (io.rong.message): a text message,
// searchable by its text.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class TextMessage extends MessageContent {

    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    private TextMessage(Parcel in) {
        content = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getContent() {
        return content;
    }

    @Override
    public List<String> getSearchableWord() {
        return content == null ? null : Collections.singletonList(content);
    }

    /** {"content": text} in UTF-8. */
    @Override
    public byte[] encode() {
        // RongCloud's TextMessage also encodes its extra text and, when set, the user info; this
        // stub writes only the text and ignores getUserInfo().
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
