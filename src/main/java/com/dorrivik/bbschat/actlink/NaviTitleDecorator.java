package com.dorrivik.bbschat.actlink;

import android.widget.TextView;

/**
 * 修饰标题样式
 */
public interface NaviTitleDecorator {
	/**
	 * 修饰标题外观
	 * @param title 已创建好的标题视图
	 */
	void decorTitle(TextView title);
}
