package unnamed;

/**
 * Where AnchorDialog puts its content across: by the anchor (CENTER .. ALIGN_RIGHT) or by the
 * container (CENTER_PARENT .. ALIGN_PARENT_RIGHT). AnchorDialog switches on the ordinal.
 */
public enum HorizontalAlign {
    CENTER,
    TO_LEFT,
    TO_RIGHT,
    ALIGN_LEFT,
    ALIGN_RIGHT,
    CENTER_PARENT,
    TO_PARENT_LEFT,
    TO_PARENT_RIGHT,
    ALIGN_PARENT_LEFT,
    ALIGN_PARENT_RIGHT
}
