package unnamed;


import com.norvanex.modulecommon.ApiClient;
import android.content.Context;

public final class Fido2Client2 extends ApiClient<ApiDescriptor.Options.None> {

   /**
    * Descriptor for the privileged FIDO2 API, created once when the class loads, with its own key.
    */
   public static final ApiDescriptor PRIVILEGED_API;

   public Fido2Client2(Context context, ApiDescriptor api, ApiDescriptor.Options options, ApiClient.Builder builder) {
      super(context, api, options, builder);
   }

   static {
      ApiDescriptor.Key key = new ApiDescriptor.Key<>();
      PRIVILEGED_API = new ApiDescriptor<>("Fido.FIDO2_PRIVILEGED_API", new PrivilegedClientBuilder(), key);
   }
}
