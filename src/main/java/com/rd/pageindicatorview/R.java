package com.rd.pageindicatorview;

public final class R {
  public static final class attr {
    public static final int piv_animationDuration = 0x7f0200a1;
    public static final int piv_animationType = 0x7f0200a2;
    public static final int piv_autoVisibility = 0x7f0200a3;
    public static final int piv_count = 0x7f0200a4;
    public static final int piv_dynamicCount = 0x7f0200a5;
    public static final int piv_interactiveAnimation = 0x7f0200a6;
    public static final int piv_orientation = 0x7f0200a7;
    public static final int piv_padding = 0x7f0200a8;
    public static final int piv_radius = 0x7f0200a9;
    public static final int piv_rtl_mode = 0x7f0200aa;
    public static final int piv_scaleFactor = 0x7f0200ab;
    public static final int piv_select = 0x7f0200ac;
    public static final int piv_selectedColor = 0x7f0200ad;
    public static final int piv_strokeWidth = 0x7f0200ae;
    public static final int piv_unselectedColor = 0x7f0200af;
    public static final int piv_viewPager = 0x7f0200b0;
  }

  public static final class styleable {
    /**
     * Attribute declare-styleable tag list.
     */
    public static final int[] PageIndicatorView = {
      0x7f0200a1, 0x7f0200a2, 0x7f0200a3, 0x7f0200a4,
      0x7f0200a5, 0x7f0200a6, 0x7f0200a7, 0x7f0200a8, 0x7f0200a9,
      0x7f0200aa, 0x7f0200ab, 0x7f0200ac, 0x7f0200ad,
      0x7f0200ae, 0x7f0200af, 0x7f0200b0
    };
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_animationDuration}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_animationDuration = 0;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_animationType}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_animationType = 1;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_autoVisibility}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_autoVisibility = 2;
    public static final int PageIndicatorView_piv_count = 3;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_dynamicCount}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_dynamicCount = 4;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_interactiveAnimation}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_interactiveAnimation = 5;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_orientation}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_orientation = 6;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_padding}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_padding = 7;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_radius}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_radius = 8;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_rtl_mode}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_rtl_mode = 9;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_scaleFactor}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_scaleFactor = 10;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_select}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_select = 11;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_selectedColor}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_selectedColor = 12;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_strokeWidth}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_strokeWidth = 13;
    /**
     * <p>This symbol is the offset where the {@link com.rd.pageindicatorview.R.attr#piv_unselectedColor}
     * attribute's value can be found in the {@link #PageIndicatorView} array.
     */
    public static final int PageIndicatorView_piv_unselectedColor = 14;
    public static final int PageIndicatorView_piv_viewPager = 15;
  }

  public static final class id {
    public static final int auto = 0x7f070018;
    public static final int color = 0x7f070030;
    public static final int drop = 0x7f07003e;
    public static final int fill = 0x7f070055;
    public static final int horizontal = 0x7f070062;
    public static final int none = 0x7f0700a8;
    public static final int off = 0x7f0700ae;
    public static final int on = 0x7f0700af;
    public static final int scale = 0x7f0700c7;
    public static final int slide = 0x7f0700f0;
    public static final int swap = 0x7f07010b;
    public static final int thinWorm = 0x7f070118;
    public static final int vertical = 0x7f070134;
    public static final int worm = 0x7f07013b;
  }
}
