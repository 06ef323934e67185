/*
 * Builds an authority string from a SettingsMessage: an enabled service gets its label joined to
 * the context's package name by "#", a disabled one keeps the label alone, and the service is then
 * reset.
 */
package unnamed;

import android.content.Context;

public final class AuthorityHolder {
	public static final Object lock = new Object();
	public static volatile AuthorityRegistry instance;

	public final String authority;

	public AuthorityHolder(Context context, SettingsMessage service) {

        if (service.isEnabled()) {
            String pkg = service.getLabel();

            // A label that already holds "#" is rejected through ArgumentChecks.fail; for example,
            // label "a" with package "p" gives "a#p".
            if (pkg.contains("#")) {
                ArgumentChecks.fail("The passed in package cannot already have a subpackage: " + pkg);
                throw null;
            }

            String subpackage = context.getPackageName();
            authority = pkg + "#" + subpackage;
        }

        else
		authority = service.getLabel();

        service.resetState();
	}
}
