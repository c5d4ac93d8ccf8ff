/*
 * Models a server reply as one flat Serializable object: a status pair, a long run of profile,
 * grade, group, post and payment fields, and lists of strings or rows. Each screen reads the
 * fields its call fills, and the rest stay null. Public fields can be read and written directly;
 * private ones can only be read through getters. getDataList() is the one getter that never
 * returns null. The rows of a list answer live in the nested DataListBean, which is also
 * Serializable, so a whole answer can be serialized together with its rows.
 */
package com.dorrivik.bbschat.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every server answer: the envelope (result "1" success / "0" failure, resultNote) and the fields
 * the screens read. Counts, grades, flags and ids are strings, as the server sends them.
 */
public class ResultBean implements Serializable {

    /**
     * result is null when a reply lacks it, so comparing with "1".equals(result) reads that case
     * as a failure instead of throwing.
     */
    public String result;
    public String resultNote;

    public String userIcon;
    public String nickName;
    public String bbsAccount;
    public String remark;
    public String signature;
    public String birthday;
    public String constellation;
    public String country;
    public String province;
    public String city;
    /**
     * Counts such as likeCount stay text; code that does arithmetic on them must parse them and
     * handle null or non-numeric values.
     */
    public String likeCount;
    public String balance;
    public String isSet;
    public String isGeneral;
    public String isSuper;
    /**
     * The colour levels come in pairs of an is-flag and a grade string, from red to purple; none
     * of them has a getter, so callers read the public fields.
     */
    public String isRed;
    public String redGrade;
    public String isOrange;
    public String orangeGrade;
    public String isYellow;
    public String yellowGrade;
    public String isGreen;
    public String greenGrade;
    public String isQing;
    public String qingGrade;
    public String isBlue;
    public String blueGrade;
    public String isPurple;
    public String purpleGrade;
    public String integral;
    public String dayIntegral;
    public String accelerate;
    public String chaIntegral;
    public String groupId;
    public String groupName;
    public String groupImage;
    public String groupNum;
    public String nowCount;
    public String isLord;
    public String gid;

    /**
     * The private fields have getters but no setters, so outside code can read them but cannot
     * change them once the reply is built.
     */
    private String uid;
    private String token;
    private String phone;
    private String totalPage;
    private String accountGrade;
    private String generalGrade;
    private String superGrade;
    private String age;
    private String sex;
    private String reason;
    private String applyId;
    private String type;
    private String sqType;
    private String isCanLike;
    private String isFriend;
    private String fid;
    private String userId;
    private String adtime;
    private String content;
    private String isLike;
    private String commCount;
    private String video;
    private String videoImage;
    private String orientation;
    private String isHorizontal;
    private String payPassword;
    private String orderNum;
    private String versionNumber;
    private String updataAddress;
    /**
     * imageList and imgUrl stay null when the reply lacks them, so callers must check them before
     * iterating; only dataList is guarded.
     */
    private List<String> imageList;
    private List<String> imgUrl;
    private List<DataListBean> dataList;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBbsAccount() {
        return bbsAccount;
    }

    public String getRemark() {
        return remark;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getBalance() {
        return balance;
    }

    public String getIsSet() {
        return isSet;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getAccountGrade() {
        return accountGrade;
    }

    public String getGeneralGrade() {
        return generalGrade;
    }

    public String getSuperGrade() {
        return superGrade;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getReason() {
        return reason;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getType() {
        return type;
    }

    public String getSqType() {
        return sqType;
    }

    public String getIsCanLike() {
        return isCanLike;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getFid() {
        return fid;
    }

    public String getUserId() {
        return userId;
    }

    public String getAdtime() {
        return adtime;
    }

    public String getContent() {
        return content;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getCommCount() {
        return commCount;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getIsHorizontal() {
        return isHorizontal;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getUpdataAddress() {
        return updataAddress;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public List<DataListBean> getDataList() {
        // Creates and stores an empty list on the first call when the reply carried none, so later
        // calls return the same instance and rows added to it stay in this bean. Example: an
        // answer with no rows gives size 0 here instead of a NullPointerException.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * One row of a list answer: a post, a friend, a group, a member, a message, a reply.
     */
    public static class DataListBean implements Serializable {

        /**
         * These row fields are public and writable, so a screen can update a row it shows, such as
         * its like count, without a new reply.
         */
        public String type;
        public String isFriend;
        public String isLine;
        public String isInGroup;
        public String groupId;
        public String groupName;
        public String likeCount;
        public String commCount;
        public String video;
        public String isHorizontal;

        private String id;
        private String uid;
        private String fid;
        private String nickName;
        private String userIcon;
        /**
         * name and icon sit beside nickName and userIcon: reply rows show name and icon, while
         * friend and transfer rows show nickName and userIcon.
         */
        private String name;
        private String icon;
        private String content;
        private String money;
        private String adtime;
        /**
         * time and adtime are separate fields: reply rows read getTime(), and transfer rows read
         * getAdtime().
         */
        private String time;
        private String replyNum;
        private String reason;
        private String checkStatus;
        private String isLike;
        private String videoImage;
        private String orientation;
        private String sort;
        /**
         * expand starts false for a new row and changes only through setExpand(); as a plain
         * field, it is kept when the row is serialized.
         */
        private boolean expand;
        private List<String> imageList;
        /**
         * friendList nests more rows of the same type, so one row can carry its own list of rows;
         * it may be null.
         */
        private List<DataListBean> friendList;

        public String getType() {
            return type;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getVideo() {
            return video;
        }

        /**
         * The same address as getVideo(): the list plays it inline, the full-screen player gets it
         * through getVideo().
         */
        public String getVideoUrl() {
            return video;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getFid() {
            return fid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getMoney() {
            return money;
        }

        public String getAdtime() {
            return adtime;
        }

        public String getTime() {
            return time;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getReason() {
            return reason;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<DataListBean> getFriendList() {
            return friendList;
        }
    }
}
