/*
 * Adds four headers to each request on any client it is attached to. They carry the default
 * locale's language, the app's version name and package name, and a brand value that is always
 * "1". Lookup errors are swallowed, so a request is never blocked by them.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // "zh" stays only if getLanguage throws.
        String language = "zh";
        try{
            language = Locale.getDefault().getLanguage();
        } catch (Exception e){
        }
        // Both stay empty if the package lookup throws, and the headers are then sent with empty
        // values.
        String verName  = "";
        String packName = "";
        try{
            PackageManager manager = BaseApplication.getAppContext().getPackageManager();
            packName = BaseApplication.getAppContext().getPackageName();
            PackageInfo info = manager.getPackageInfo(packName, 0);
            verName = info.versionName;
        } catch (Exception e){
        }
        requestBuilder.addHeader("YJLANGUAGE", language);
        requestBuilder.addHeader("YUJIANVERSION", verName);
        requestBuilder.addHeader("YUJIANPACK", packName);
        requestBuilder.addHeader("YUJIANBRAND", "1");
        Request finalRequest = requestBuilder.build();
        return chain.proceed(finalRequest);
    }

}
