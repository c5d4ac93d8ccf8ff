package com.dorrivik.bbschat.actlink;

import android.widget.TextView;

/**
 * 可自定义导航右边更个性的布局
 */
public interface NaviRightDecorator {


	/**
	 * 修饰右边按钮的外观
	 * @param rightView 已创建好的右按钮视图
	 */
	void decorRightBtn(TextView rightView);

}
