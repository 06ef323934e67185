package unnamed;

/**
 * get returns the same BandwidthMeter passed at construction on every call.
 */
public final class ValueSupplier2 implements SupplierProvider
{
	public final BandwidthMeter value;

	public ValueSupplier2(final BandwidthMeter value)
	{
		this.value = value;
	}

	@Override
	public final Object get()
	{
		return value;
	}
}
