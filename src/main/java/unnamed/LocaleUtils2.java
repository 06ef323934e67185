/*
 * Applies a chosen locale to Android resources, using SUPPORTED_LOCALES as the lookup table for
 * the stored language setting. setAppLocale changes the JVM default locale and the default
 * LocaleList. It also changes the configuration of both an activity's resources and the
 * application context's resources. createLocalizedInflater reads the saved setting from
 * KeyValueStore, updates the given context's resources in place and returns a LayoutInflater for
 * that context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.Locale;

public final class LocaleUtils2 {

    /**
     * Stored value n selects entry n - 1: 1 picks SIMPLIFIED_CHINESE, 3 picks ENGLISH and 22 picks
     * the last entry. Reordering the array changes which language a saved value means.
     */
    public static final Locale[] SUPPORTED_LOCALES = {Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            Locale.ENGLISH,
            new Locale("af"),
            new Locale("am"),
            new Locale("ar"),
            Locale.GERMANY,
            new Locale("eu"),
            Locale.FRANCE,
            new Locale("id", "ID"),
            Locale.ITALIAN,
            Locale.JAPAN,
            new Locale("pt"),
            new Locale("ru"),
            new Locale("sq"),
            new Locale("th"),
            new Locale("bn"),
            new Locale("vi"),
            new Locale("tr"),
            new Locale("es"),
            new Locale("fa"),
            new Locale("ta")
    };

    // Method to set app locale immediately for a specific activity
    public static void setAppLocale(AppCompatActivity activity, Locale newLocale) {
        // A null activity or locale leaves everything unchanged.
        if (activity == null || newLocale == null) return;

        Locale.setDefault(newLocale);

        Resources resources = activity.getResources();
        // A copy of the current configuration is edited, and updateConfiguration then applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        LocaleList localeList = new LocaleList(newLocale);
        LocaleList.setDefault(localeList);

        configuration.setLocales(localeList);
        configuration.setLocale(newLocale);

        resources.updateConfiguration(configuration, displayMetrics);

        // The application context's resources get the same configuration, so lookups through that
        // context also use the new locale.
        if (BaseApplication.getAppContext() != null) {
            BaseApplication.getAppContext().getResources().updateConfiguration(configuration,
                    BaseApplication.getAppContext().getResources().getDisplayMetrics());
        }
    }

    public static LayoutInflater createLocalizedInflater(Context context) {
        // 0, the default when nothing is stored, means no override, and the context's resources
        // are left as they are.
        int saveLocale = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
        if (saveLocale != 0) {
            // Valid stored values are 1 to 22; for example 2 picks TRADITIONAL_CHINESE.
            Locale locale = LocaleUtils2.SUPPORTED_LOCALES[saveLocale - 1];
            android.content.res.Resources resources = null;
            Configuration configuration = null;
            DisplayMetrics metrics = null;
            try {
                resources = context.getResources();
                configuration = new Configuration(context.getResources().getConfiguration());
                metrics = context.getResources().getDisplayMetrics();
                configuration.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                resources.updateConfiguration(configuration, metrics);
            } catch (Exception e) {
                // A failure while updating resources is only logged, and an inflater is still
                // returned.
                e.printStackTrace();
            }
            return LayoutInflater.from(context);
        }
        return LayoutInflater.from(context);
    }
}
