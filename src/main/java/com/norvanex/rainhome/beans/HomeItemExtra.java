package com.norvanex.rainhome.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Display options of a home item: grid size, colours, logo and the thumbnails of a folder.
 */
public class HomeItemExtra implements Serializable {
    private boolean fullWidth;
    private int gridWidth;
    private int gridHeight;
    private String bgColor;
    private String defaultMark;
    private String logoSrc;
    private String placeholder;
    private boolean modalMode;
    private String textColor;
    private boolean blurBackground;
    private List<ThumbnailItem> thumbnail;

    public boolean isFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDefaultMark() {
        return defaultMark;
    }

    public void setDefaultMark(String defaultMark) {
        this.defaultMark = defaultMark;
    }

    public String getLogoSrc() {
        return logoSrc;
    }

    public void setLogoSrc(String logoSrc) {
        this.logoSrc = logoSrc;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isModalMode() {
        return modalMode;
    }

    public void setModalMode(boolean modalMode) {
        this.modalMode = modalMode;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isBlurBackground() {
        return blurBackground;
    }

    public void setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
    }

    public List<ThumbnailItem> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<ThumbnailItem> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public static class ThumbnailItem implements Serializable {
        private String background;
        private String defaultMark;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getDefaultMark() {
            return defaultMark;
        }

        public void setDefaultMark(String defaultMark) {
            this.defaultMark = defaultMark;
        }
    }
}
