/*
 * Serializable set of icon display settings: size, corner radius, background opacity, inner
 * padding and text color, each kept as a string behind a plain getter and setter.
 */
package com.norvanex.rainhome.beans;

import java.io.Serializable;

public class IconConfig implements Serializable {
    /**
     * Values are stored exactly as given; no setter checks or parses them, so null or any text is
     * kept and any conversion to numbers happens in the callers.
     */
    private String size;
    private String borderRadius;
    private String backgroundOpacity;
    private String innerPadding;
    private String textColor;

    // Getters
    public String getSize() {
        return size;
    }

    public String getBorderRadius() {
        return borderRadius;
    }

    public String getBackgroundOpacity() {
        return backgroundOpacity;
    }

    public String getInnerPadding() {
        return innerPadding;
    }

    public String getTextColor() {
        return textColor;
    }

    // Setters
    public void setSize(String size) {
        this.size = size;
    }

    public void setBorderRadius(String borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBackgroundOpacity(String backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
    }

    public void setInnerPadding(String innerPadding) {
        this.innerPadding = innerPadding;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
