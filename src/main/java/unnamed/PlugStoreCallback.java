/*
 * Handles the result of loading plug-store categories for a PlugStoreFragment. onFailure shows the
 * fragment's error view with a retry action. onSuccess builds one radio button per category into
 * typeGroup, checks the one matching the fragment's current type, and lets a user tap switch the
 * type, reset the page and reload. All view work is posted to the activity's UI thread, and both
 * paths stop when the fragment has no activity.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvanex.modulebase.beans.FoxPlugTypeBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.List;

public final class PlugStoreCallback implements CloudClient.ResultCallback {
    public final PlugStoreFragment fragment;

    public PlugStoreCallback(PlugStoreFragment plugStoreFragment) {
        this.fragment = plugStoreFragment;
    }

    @Override
    public void onFailure() {
        // A fragment with no activity has nothing to post to, so the failure is dropped.
        if (this.fragment.getActivity() == null) {
            return;
        }
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlugStoreFragment plugStoreFragment = PlugStoreCallback.this.fragment;
                // The checks are repeated on the UI thread because the fragment can detach, or
                // have no error view, between posting and running.
                if (plugStoreFragment.getActivity() != null && plugStoreFragment.errorView != null) {
                    plugStoreFragment.errorView.showError(plugStoreFragment.getString(R.string.plug_store_network_error_title), plugStoreFragment.getString(R.string.plug_store_category_load_fail_message), "INIT_FAIL", new RetryAction(PlugStoreCallback.this, 1));
                }
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        final List lists;
        // A null result or a fragment with no activity leaves the category group unchanged.
        if (obj == null || this.fragment.getActivity() == null) {
            return;
        }
        lists = ((FoxPlugTypeBean) obj).getLists();
        // The inflater is taken from the activity before posting and reused for every button.
        final LayoutInflater from = LayoutInflater.from(this.fragment.getActivity());
        ScreenUtils.dpToPx(5.0f);
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlugStoreFragment plugStoreFragment = PlugStoreCallback.this.fragment;
                final boolean z = BaseApplication.getAppContext().getNightModeParent();
                // The counter starts at the pixel size of 5dp and supplies each button's view id,
                // rising by one per button; for example, if 5dp is 15px the ids run 15, 16, 17.
                int i = ScreenUtils.dpToPx(5.0f);
                for (final FoxPlugTypeBean.ListsDTO listsDTO : (List<FoxPlugTypeBean.ListsDTO>) lists) {
                    final RadioButton radioButton = (RadioButton) from.inflate(R.layout.rg_item, null);
                    radioButton.setText(listsDTO.getName());
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -2);
                    layoutParams.bottomMargin = i;
                    layoutParams.leftMargin = i;
                    layoutParams.topMargin = i;
                    if (z) {
                        // Night mode: rounded backgrounds and text colors for checked and unchecked states
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(ThemeColors.ok);
                        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(100.0f));
                        GradientDrawable gradientDrawable2 = new GradientDrawable();
                        gradientDrawable2.setColor(ThemeColors.defaultBg);
                        gradientDrawable2.setCornerRadius(ScreenUtils.dpToPx(100.0f));
                        // State order matters: the drawable uses the first matching state set, and
                        // the empty set matches anything, so the checked entry must come first.
                        stateListDrawable.addState(new int[]{16842912}, gradientDrawable);
                        stateListDrawable.addState(new int[0], gradientDrawable2);
                        radioButton.setBackground(stateListDrawable);
                        // The color list follows the same order, with the checked color first and
                        // the empty set as the fallback.
                        radioButton.setTextColor(new ColorStateList(new int[][]{new int[]{16842912}, new int[0]}, new int[]{-1, ThemeColors.defaultText}));
                    }
                    radioButton.setId(i);
                    i++;
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
                            // isPressed limits this to user taps; the setChecked call below for
                            // the preselected button fires this listener without a press, so it
                            // does not trigger a reload.
                            if (compoundButton.isPressed() && z2) {
                                PlugStoreCallback.this.fragment.type = listsDTO.getKey().intValue();
                                // Switching type restarts paging from page 0 before loadPage
                                // fetches it.
                                PlugStoreCallback.this.fragment.page = 0;
                                PlugStoreCallback.this.fragment.loadPage();
                            }
                        }
                    });
                    plugStoreFragment.typeGroup.addView(radioButton, layoutParams);
                    // The button whose key equals the fragment's current type is checked after it
                    // is added to the group, restoring the current selection when the categories
                    // load.
                    if (plugStoreFragment.type == listsDTO.getKey().intValue()) {
                        radioButton.setChecked(true);
                    }
                }
            }
        });
    }
}
