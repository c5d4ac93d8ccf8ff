// Stand-in for the RongCloud IM library (io.rong.imlib.model): the base of every message's
// content. A subclass carries @MessageTag and encodes itself as UTF-8 JSON.
package io.rong.imlib.model;

import android.os.Parcelable;

import java.util.List;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    protected MessageContent() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public abstract byte[] encode();

    /** The words a history search matches; null when the content is not searchable. */
    public List<String> getSearchableWord() {
        return null;
    }
}
