/*
 * Subtype of ProtoListInterface that declares no members of its own.
 */
package unnamed;

public interface ProtoListExtension extends ProtoListInterface {
}
