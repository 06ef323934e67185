/*
 * Guava Supplier that returns the BandwidthMeter given at construction on every get call.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class ValueSupplier2 implements Supplier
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
