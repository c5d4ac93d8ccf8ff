// Stand-in for the IndexBar library (com.github.mcxtzhang:SuspensionIndexBar): the base of a row
// that the IndexBar sorts. getTarget() is the text to index; the IndexBar fills in its pinyin and its
// letter tag ("A"-"Z", or "#" when it does not start with a letter).
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexPinyin;
    private String baseIndexTag;

    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
