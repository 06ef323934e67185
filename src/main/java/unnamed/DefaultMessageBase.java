/*
 * Abstract base that gives each subclass an unknownFields set that starts as
 * MessageFieldSet.EMPTY.
 */
package unnamed;

public abstract class DefaultMessageBase extends ParentContext implements SessionProvider
{
	protected final MessageFieldSet unknownFields = MessageFieldSet.EMPTY;
}
