package com.dorrivik.bbschat.actlink;

/**
 * Left navigation click hook; the return value reports whether it was handled.
 */
public interface NaviLeftListener {
	/**
	 * 点击左导航回调
	 * @return true 表示已处理
	 */
	boolean onLeftClicked();
}
