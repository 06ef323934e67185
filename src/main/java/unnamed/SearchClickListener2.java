/*
 * On click, reads the URL field of ToogetherPlayActivity. When the field is empty, it focuses the
 * field and asks the input method to show the keyboard. Otherwise it calls applyNightTheme(false),
 * shows the loading_resources text in speedText and submits the URL through submitTogetherUrl.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

public final class SearchClickListener2 implements View.OnClickListener {
    public final ToogetherPlayActivity activity;

    public SearchClickListener2(ToogetherPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String url = activity.urlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            activity.urlInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, in which case the keyboard request is skipped.
            if (imm != null) {
                imm.showSoftInput(activity.urlInput, 0);
            }
            return;
        }

        // 操作UI
        activity.applyNightTheme(false);
        activity.speedText.setText(R.string.loading_resources);

        activity.submitTogetherUrl(url);
    }
}
