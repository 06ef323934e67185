package unnamed;

/**
 * Where AnchorDialog puts its content up and down: by the anchor (CENTER .. ALIGN_BOTTOM) or by
 * the container (CENTER_PARENT .. ALIGN_PARENT_BOTTOM). AnchorDialog switches on the ordinal.
 */
public enum VerticalAlign {
    CENTER,
    ABOVE,
    BELOW,
    ALIGN_TOP,
    ALIGN_BOTTOM,
    CENTER_PARENT,
    TO_PARENT_TOP,
    TO_PARENT_BOTTOM,
    ALIGN_PARENT_TOP,
    ALIGN_PARENT_BOTTOM
}
