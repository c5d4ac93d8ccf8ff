/*
 * Carries one person's id, nickname, avatar, status strings and a select flag, with a getter and a
 * setter for each. getTarget() hands the nickname to the index library's base class. The select
 * adapters write picks into isSelect, so the pick state stays in the bean.
 */
package com.dorrivik.bbschat.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A friend or group member row of the index lists (sorted and lettered by nickName), and a hit of
 * the chat history searches (content, time).
 */
public class FriendBean extends BaseIndexPinyinBean {
    private String id;
    private String nickName;
    private String userIcon;
    private String isLine;
    /**
     * "1" marks a current group member, whom the select adapters show ticked and disabled; null or
     * any other value counts as not a member.
     */
    private String isInGroup;
    private String type;
    private String content;
    private String time;
    /**
     * Starts false for every new bean; SelectFriendsAdapter and SearchGoodsFriendsAdapter flip it
     * on a tap, so two lists that share a bean also share its tick.
     */
    private boolean isSelect;

    @Override
    public String getTarget() {
        return nickName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getIsLine() {
        return isLine;
    }

    public void setIsLine(String isLine) {
        this.isLine = isLine;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
