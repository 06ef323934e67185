/*
 * Pairs a key with a HandlerMethod. Equality uses the key's identity together with the method's
 * equals. valid starts true and is volatile, so a change made on one thread is seen on others.
 */
package unnamed;

public final class ObjectKeyPair {

	public final Object key;

	public final HandlerMethod method;

	public volatile boolean valid;

	public ObjectKeyPair(Object key, HandlerMethod method) {
		this.key = key;
		this.method = method;
		this.valid = true;
	}

	@Override
	public final boolean equals(Object other) {
		if(!(other instanceof ObjectKeyPair)) {
			return false;
		} else {
			ObjectKeyPair pair = (ObjectKeyPair)other;
			return this.key == pair.key && this.method.equals(pair.method);
		}
	}

	@Override
	public final int hashCode() {
		// Uses the key's own hashCode, while equals compares identity; a null key throws here.
		int hash = this.key.hashCode();
		return hash + this.method.methodKey.hashCode();
	}
}
