/*
 * Implements the slide callback and offers a static method that does nothing.
 */
package com.norvanex.moduleuser.ui.view;

import com.norvanex.modulebase.views.SlideCutListView2;

public class ViewHelper implements SlideCutListView2.SlideCallback {


    public static void noOp() {
        // 空实现
    }
}
