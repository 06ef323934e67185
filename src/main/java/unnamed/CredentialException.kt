package unnamed

/**
 * The message is converted to a String, and a null message stays null.
 */
public abstract class CredentialException @JvmOverloads constructor(
    public val type: String,
    message: CharSequence? = null,
) : Exception(message?.toString()) {
    public companion object
}
