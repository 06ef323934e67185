package unnamed;

/** The axis along which AnchorDialog moves its container with the content. */
public enum AnchorDirection {
    HORIZONTAL,
    VERTICAL
}
