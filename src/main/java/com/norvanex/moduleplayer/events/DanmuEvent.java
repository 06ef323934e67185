package com.norvanex.moduleplayer.events;

/**
 * Posted by the room's float bar when the user wants to send a danmaku; the room screen opens its
 * input dialog.
 */
public class DanmuEvent {
}
