/*
 * Result provider whose invoke returns the shared DefaultValues.DEFAULT object on every call.
 */
package unnamed;

public final class DefaultSupplier implements ResultProvider
{
	@Override
	public final Object invoke()
	{
		return DefaultValues.DEFAULT;
	}
}
