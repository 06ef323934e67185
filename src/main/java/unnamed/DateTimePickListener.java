/*
 * Completes a date/time prompt from an Android dialog button. The picked fields are written into a
 * shared Calendar, which is then formatted with the given pattern.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class DateTimePickListener implements DialogInterface.OnClickListener {
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.DateTimePrompt prompt;
    public final DatePicker datePicker;
    /**
     * Fields that no present picker sets keep whatever value this calendar already held.
     */
    public final Calendar calendar;
    public final TimePicker timePicker;
    public final SimpleDateFormat dateFormat;
    public DateTimePickListener(GeckoResult result, GeckoSession.PromptDelegate.DateTimePrompt prompt, DatePicker datePicker, Calendar calendar, TimePicker timePicker, SimpleDateFormat dateFormat) {
        super();
        this.result = result;
        this.prompt = prompt;
        this.datePicker = datePicker;
        this.calendar = calendar;
        this.timePicker = timePicker;
        this.dateFormat = dateFormat;
    }
    @Override public final void onClick(DialogInterface dialog, int which) {
        GeckoSession.PromptDelegate.DateTimePrompt prompt=this.prompt;
        GeckoResult result=this.result;
        // -3 is DialogInterface.BUTTON_NEUTRAL. That button confirms an empty string instead of a
        // formatted value.
        if (which == -3) {
            result.complete(
                    (prompt.confirm(""))

            );
        } else {
            DatePicker datePicker = this.datePicker;
            Calendar calendar = this.calendar;
            // Either picker may be null, and only the pickers that are present change the
            // calendar.
            if (datePicker != null) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                // DatePicker's month is zero-based, as Calendar.set expects, so no adjustment is
                // needed.
                calendar.set(year, month, day);
            }

            TimePicker timePicker = this.timePicker;
            if (timePicker != null) {
                int hour = timePicker.getHour();
                // 11 is Calendar.HOUR_OF_DAY and 12 is Calendar.MINUTE, so the hour is taken on
                // the 0 to 23 scale.
                calendar.set(11, hour);
                int min = timePicker.getMinute();
                calendar.set(12, min);
            }

            // Example: day 5, month index 2 and 14:30 with the pattern yyyy-MM-dd HH:mm give the
            // picker's year followed by "-03-05 14:30".
            result.complete(
                    prompt.confirm(this.dateFormat.format(this.calendar.getTime()))

            );
        }
    }
}
