package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulecommon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import app.web.AppUtils;

/**
 * Bottom menu of actions on a piece of text: copy and share by default, plus added options,
 * which are recorded as events with the text. The menu shows as options are added.
 */
public class OptionsDialog {
    private final Activity activity;
    private final String text;
    private final List<String> options = new ArrayList<>();
    private BottomMenu menu;

    public OptionsDialog(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /** Starts an empty menu. */
    public void prepare() {
        options.clear();
        menu = BottomMenu.build((AppCompatActivity) activity);
        menu.setOnMenuItemClickListener((option, index) -> onOption(index, option));
    }

    public void addDefaultOptions() {
        options.add(activity.getString(R.string.copy));
        options.add(activity.getString(R.string.share));
        refresh();
    }

    public void addOption(String option) {
        options.add(option);
        refresh();
    }

    private void refresh() {
        menu.setMenuList(new ArrayList<>(options));
        menu.show();
    }

    private void onOption(int index, String option) {
        if (index == 0) {
            AppUtils.copyToClipboard(activity, text, activity.getString(R.string.copysuccess));
        } else if (index == 1) {
            AppUtils.shareText(activity, "", text);
        } else {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("option", option);
            attributes.put("text", text);
            Analytics.onEvent(activity, "text_option", attributes);
        }
    }
}
