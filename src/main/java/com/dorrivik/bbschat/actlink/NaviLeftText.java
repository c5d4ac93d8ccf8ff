package com.dorrivik.bbschat.actlink;

/**
 * Supplies the left navigation text as a string resource id.
 */
public interface NaviLeftText {
	/**
	 * 返回资源id或0， 如果为0 则过滤
	 */
	int leftText();
}
