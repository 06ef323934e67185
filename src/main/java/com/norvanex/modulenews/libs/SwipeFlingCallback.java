/*
 * Links SwipeDragHelper to the SwipeFlingView that receives its capture, move and release
 * callbacks.
 */
package com.norvanex.modulenews.libs;

public final class SwipeFlingCallback extends SwipeDragHelper.Callback2 {

    public com.norvanex.modulenews.libs.SwipeFlingView swipeView;

}
