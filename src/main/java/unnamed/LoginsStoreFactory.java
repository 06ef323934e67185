/*
 * Returns whatever LoginsStore.e() gives, on each invoke call.
 */
package unnamed;

import org.mozilla.appservices.logins.GleanMetrics.LoginsStore;

public final class LoginsStoreFactory implements ResultProvider
{
	@Override
	public final Object invoke()
	{
		return LoginsStore.e();
	}
}
