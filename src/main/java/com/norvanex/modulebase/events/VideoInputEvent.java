package com.norvanex.modulebase.events;

/** Tells the video input view to play the entered address or to resize. */
public class VideoInputEvent {

    public enum Type {
        PLAY,
        SIZE
    }

    private final Type type;

    public VideoInputEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
