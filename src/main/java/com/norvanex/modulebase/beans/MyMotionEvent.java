/*
 * Fixed snapshot of an action code with raw and local coordinates; x is stored but has no getter.
 */
package com.norvanex.modulebase.beans;

public class MyMotionEvent {
    float y;
    float x;
    float rawX;
    float rawY;

    int action;

    /**
     * Parameter order is action, rawX, rawY, x, y, unlike the field declaration order.
     */
    public MyMotionEvent(int action, float rawX, float rawY, float x, float y) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public final int getAction() {
        return this.action;
    }

    public final float getRawX() {
        return this.rawX;
    }

    public final float getRawY() {
        return this.rawY;
    }

    public final float getY() {
        return this.y;
    }
}
