package unnamed;

/**
 * How much of its chrome the floating player window shows: FULL has drag and resize handles, MID
 * drag and close, COMPACT only close (the whole window then drags).
 */
public enum FloatDisplayMode {
    FULL,
    MID,
    COMPACT
}
