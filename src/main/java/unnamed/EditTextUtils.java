package unnamed;

import android.widget.TextView;

/** Text of an input field as a String ("" for a missing field). */
public final class EditTextUtils {
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString();
    }

    public static String getTrimmedText(TextView view) {
        return getText(view).trim();
    }
}
