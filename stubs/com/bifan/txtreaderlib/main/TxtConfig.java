/*
 * Stand-in for the txt reader library's reader settings (com.bifan.txtreaderlib, not served): the text size range,
 * the page-switch mode (1 cover, 2 translate, 3 shear), bold text and the current size.
 */
package com.bifan.txtreaderlib.main;

public class TxtConfig {
    /** Text sizes in pixels. */
    public static final int MAX_TEXT_SIZE = 120;
    public static final int MIN_TEXT_SIZE = 24;
    public static final int DEFAULT_TEXT_SIZE = 48;

    public static final int PAGE_SWITCH_MODE_COVER = 1;
    public static final int PAGE_SWITCH_MODE_TRANSLATE = 2;
    public static final int PAGE_SWITCH_MODE_SHEAR = 3;

    public int pageSwitchMode = PAGE_SWITCH_MODE_TRANSLATE;
    public boolean bold;
    public int textSize = DEFAULT_TEXT_SIZE;
}
