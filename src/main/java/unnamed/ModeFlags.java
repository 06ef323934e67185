/*
 * Records whether the given codec config uses any polymorphism mode other than NONE.
 */
package unnamed;

public final class ModeFlags
{
	public final boolean hasMode;

	public ModeFlags(CodecConfig config)
	{
		this.hasMode = config.polymorphism != CodecPolymorphism.NONE;
	}
}
