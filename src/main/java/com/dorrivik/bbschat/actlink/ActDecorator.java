/*
 * Declares two hooks that are called before and after an activity's content view is set.
 */
package com.dorrivik.bbschat.actlink;

public interface ActDecorator {
    /**
     * 设置内容视图后调用
     */
	void afterContentView();

	/**
	 * 设置内容视图前调用
	 */
	void beforeContentView();
}
