/*
 * A transformation that returns the given resource unchanged at any size and adds nothing to the
 * digest; IDENTITY is a shared instance.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ao7<T> {
	public static final IdentityTransformation IDENTITY = new IdentityTransformation<>();

	@Override
	public void b(final MessageDigest messageDigest) {
	}

	@Override
	public final u46<T> a(final Context context, final u46<T> resource,
	                                   final int outWidth, final int outHeight) {
		return resource;
	}
}
