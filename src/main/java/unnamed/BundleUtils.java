/*
 * Reads a Uri-typed parcelable from a bundle under the given key, using the class-checked
 * getParcelable overload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class BundleUtils {

   public static Object getUri(Bundle bundle, String key) {
      return bundle.getParcelable(key, Uri.class);
   }
}
