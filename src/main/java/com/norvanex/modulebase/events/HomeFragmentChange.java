package com.norvanex.modulebase.events;

/** Tells the home page that one of its settings (colours, logo, background) changed. */
public class HomeFragmentChange {

    public enum Type {
        onItemClick,
        BGTRANS,
        USERINPUTCOLOR,
        KUANCOLOR,
        LOGOSHOW,
        USERINPUTCOLORSIMPLE,
        THINKCOLOR,
        LIGHTFONTCOLOR,
        UpdateLightAppEvent
    }

    private final Type type;
    private final String value;
    private final int index;

    public HomeFragmentChange(Type type, String value) {
        this(type, value, 0);
    }

    public HomeFragmentChange(Type type, String value, int index) {
        this.type = type;
        this.value = value;
        this.index = index;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
