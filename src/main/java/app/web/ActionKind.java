package app.web;

/**
 * Codes for the custom-function keys ("CUTOMBOTTOM_plate_gesture"): the button a gesture is made on
 * (0 back, 1 menu, 2 centre, 3 multi-window, 4 home; 10005 the home page) and the gesture.
 */
public class ActionKind {
    public static final int DEFAULT_ACTION = 0;
    public static final int TABS = 3;

    public static final int LONG_PRESS = 1;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;
    public static final int SWIPE_UP = 5;
    public static final int SWIPE_DOWN = 6;

    /** The home page's pull-down gesture. */
    public static final int gestureDownType = 10005;
    public static final int gestureDownValue = SWIPE_DOWN;
}
