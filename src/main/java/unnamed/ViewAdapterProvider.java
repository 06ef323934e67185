/*
 * Declares one method that yields a ViewAdapter for a given View, and keeps a shared
 * DefaultDefaults instance in the nested Defaults class.
 */
package unnamed;

import android.view.View;

public interface ViewAdapterProvider {

    ViewAdapter adaptView(View view);

    public static final class Defaults {

        /**
         * Created once, when Defaults is initialised.
         */
        public static final DefaultDefaults instance = new DefaultDefaults();

    }

}
