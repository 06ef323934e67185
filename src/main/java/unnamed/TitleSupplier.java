/*
 * Supplier that returns the current title of the Gecko engine's web view, read again on every get
 * call.
 */
package unnamed;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import java.util.function.Supplier;

public final class TitleSupplier implements Supplier
{
	public final GeckoWebEngine host;

	public TitleSupplier(GeckoWebEngine host)
	{
		this.host = host;
	}

	@Override
	public final Object get()
	{
		return this.host.webView.getTitle();
	}
}
