/*
 * Holds shared integer sentinels: CENTER is Integer.MAX_VALUE and INVILID_VALUE is -1.
 */
package com.normedor.increase.booster.guide.library.constant;

public class Constants {
	public static final int CENTER = 0x7fffffff;// 默认居中样式
	public static final int INVILID_VALUE = -0x1;
}
