/*
 * Keeps a list of selectable locales and switches the app's language: setAppLocale sets the JVM
 * default locale and the default locale list, then applies a configuration with that locale to the
 * given context's resources and, when available, to the application context's resources too.
 */
package app.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Mixes language-only locales with language-and-country ones such as Germany, France, Japan
     * and Indonesia.
     */
    public static Locale[] SUPPORTED_LOCALES = {
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            Locale.ENGLISH,
            new Locale("af"),// 南非荷兰
            new Locale("am"),
            new Locale("ar"),
            Locale.GERMANY,
            new Locale("eu"),// 巴斯克
            Locale.FRANCE,
            new Locale("id", "ID"),
            Locale.ITALIAN,
            Locale.JAPAN,
            new Locale("pt"),
            new Locale("ru"),// 俄语
            new Locale("sq"),
            new Locale("th"),
            new Locale("bn"),
            new Locale("vi"),
            new Locale("tr"),
            new Locale("es"),
            new Locale("fa"),
    };

    /**
     * 设置语言
     */
    public static void setAppLocale(Context context, Locale locale) {
        // A null context or locale leaves every setting unchanged.
        if (context == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        // Works on a copy of the current configuration, which updateConfiguration then applies.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, dm);
        // The passed context may have its own resources, such as an activity's, so the
        // application's resources get the same configuration.
        if (BaseApplication.getAppContext() != null) {
            BaseApplication.getAppContext().getResources().updateConfiguration(config, BaseApplication.getAppContext().getResources().getDisplayMetrics());
        }

    }
}
