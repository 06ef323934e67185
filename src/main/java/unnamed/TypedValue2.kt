/*
 * A credential-creation failure whose type must be non-empty at construction.
 */
package unnamed

class TypedValue2 @JvmOverloads constructor(override val type: String, data: CharSequence? = null) :
    CreateCredentialFailure(type, data) {
    init {
        require(type.isNotEmpty()) { "type must not be empty" }
    }
}
