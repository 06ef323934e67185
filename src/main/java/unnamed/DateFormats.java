package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date format of the dc:date field of the DIDL-Lite metadata sent with a cast.
 */
public final class DateFormats {
    public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
}
