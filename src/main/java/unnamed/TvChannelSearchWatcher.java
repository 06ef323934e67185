package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import browser.VipPlace.TvPlayActivity;

import com.norvanex.modulebase.events.TVPlayEvent;

/** Search box of the TV playlist: scrolls to the first channel whose name holds the typed text. */
public final class TvChannelSearchWatcher implements TextWatcher {
    public final TvPlayActivity activity;

    public TvChannelSearchWatcher(TvPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (int i = 0; i < activity.events.size(); i++) {
            TVPlayEvent channel = activity.events.get(i);
            if (channel.getName() != null && channel.getName().contains(text)) {
                activity.listView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
