/*
 * A source-only IntDef that limits annotated ints to three shape codes, so lint can flag any other
 * value while building.
 */
package com.normedor.increase.booster.guide.library.support;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({HShape.CIRCLE, HShape.RECTANGLE, HShape.OVAL})
@Retention(RetentionPolicy.SOURCE)
public @interface HShape {
	int CIRCLE = 0; // 圆形(正圆)
	int RECTANGLE = 1; // 矩形
	int OVAL = 2; // 椭圆
}
