/*
 * A callback contract for show and dismiss events and for clicks on the highlighted view, which is
 * passed to the callback.
 */
package com.normedor.increase.booster.guide.library.support;

import android.view.View;

public interface OnStateChangedListener {

	void onShow();

	void onDismiss();

	public void onHeightlightViewClick(View hightLightView);// 高亮点击事件
}
