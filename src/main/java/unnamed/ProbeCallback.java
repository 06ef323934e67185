/*
 * OkHttp callback that records whether a probe request succeeded in the shared GsonProvider flag.
 * The class also holds two static collection helpers that take no part in the network path.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Network probe callback: only sets GsonProvider.networkError, true on failure and false only for HTTP
 * 200.
 */
public final class ProbeCallback implements Callback, ProbeCallbackSource {
	public ProbeCallback() {
	}

	// capacity large enough to hold expectedSize entries without rehashing
	public static HashSet newHashSet(int expectedSize) {
		int capacity;
		if (expectedSize < 3) {
			capacity = expectedSize + 1;
		} else if (expectedSize < 1073741824) {
			// Example: 10 expected entries give ceil(10 / 0.75) = 14 buckets. Below 3 entries,
			// only one extra slot is added.
			capacity = (int) Math.ceil((double) expectedSize / 0.75D);
		} else {
			capacity = Integer.MAX_VALUE;
		}

		return new HashSet(capacity);
	}

	public static int hashCodeSum(ObjectIterable values) {
		int sum = 0;

		for (Iterator iterator = values.iterator(); iterator.hasNext(); ) {
			Object value = iterator.next();
			// Null elements add 0, and the int sum wraps silently on overflow.
			sum += value != null ? value.hashCode() : 0;
		}

		return sum;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		GsonProvider state = GsonProvider.getInstance();
		state.networkError = true;
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {

		// Any exception from code() or close() is swallowed. If code() throws, the flag keeps its
		// previous value.
		try {
			if (response.code() == 200) {
				GsonProvider state = GsonProvider.getInstance();
				state.networkError = false;
			} else {
				GsonProvider state = GsonProvider.getInstance();
				state.networkError = true;
			}

			response.close();
		} catch (Exception e) {
		}

	}

}
