package com.torderel.torderel;

public final class R$styleable {
    /** Attributes that can be used with a iboxEditView.
       @see #iboxEditView_iboxType
     */
    public static final int[] iboxEditView = {
        0x7f010000
    };
    /**
     * iboxIndicator holds R$attr.scrollType (0x7f010001). iboxIndicator_scrollType = 0 is its
     * index in the TypedArray returned by obtainStyledAttributes, so the array order and the index
     * must change together.
     */
    public static final int[] iboxIndicator = {
        0x7f010001
    };
    /**
      <p>This symbol is the offset where the {@link com.torderel.torderel.R.attr#iboxType}
      attribute's value can be found in the {@link #iboxEditView} array.
    */
    public static final int iboxEditView_iboxType = 0;
    /**
      <p>This symbol is the offset where the {@link com.torderel.torderel.R.attr#scrollType}
      attribute's value can be found in the {@link #iboxIndicator} array.
    */
    public static final int iboxIndicator_scrollType = 0;
}
