package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;

import org.angmarch.views.NiceSpinner;

import java.util.ArrayList;
import java.util.Arrays;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * The first-run guide shown at startup (GuideDialogSetupTask builds its dialog, pager and dots):
 * step 1 takes the privacy terms, step 2 introduces the browser, step 3 holds the first settings.
 * The dots stay hidden until step 1's "next" (ActionClickListener mode 1 with a ClickHandler).
 */
public final class GuideViewController {
    public static final int[] pageItems = {
            R.layout.item_guide_v2_step1,
            R.layout.item_guide_v2_step2,
            R.layout.item_guide_v2_step3,
    };

    public final Context context;
    public GuideOwner guideOwner;
    public DialogLayer dialog;
    public ViewPager2 viewPager;
    public LinearLayout dotsLayout;
    public PageAdapter adapter;
    public GuidePageChangeListener pageChangeListener;
    public int activeDotWidth;
    public int dotWidth;
    public int dotHeight;
    public int dotMargin;
    /** -1 until a dot is selected, so the first selection is never skipped. */
    public int selectedDot = -1;

    public GuideViewController(Context context) {
        this.context = context;
    }

    public int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Marks the dot of the shown page; repeated or out-of-range positions are ignored. */
    public void selectPage(int position, boolean animate) {
        if (position < 0 || position >= dotsLayout.getChildCount() || position == selectedDot) {
            return;
        }
        int previous = selectedDot;
        selectedDot = position;
        updateDot(previous, false, animate);
        updateDot(position, true, animate);
    }

    public void updateDot(int position, boolean selected, boolean animate) {
        if (position < 0 || position >= dotsLayout.getChildCount()) {
            return;
        }
        View dot = dotsLayout.getChildAt(position);
        dot.animate().cancel();
        dot.setBackgroundResource(selected ? R.drawable.dot_active : R.drawable.dot_inactive);
        ViewGroup.LayoutParams params = dot.getLayoutParams();
        int width = selected ? activeDotWidth : dotWidth;
        if (params.width != width) {
            params.width = width;
            dot.setLayoutParams(params);
        }
        float alpha = selected ? 1.0f : 0.55f;
        if (animate) {
            dot.animate().alpha(alpha).setDuration(160L).start();
        } else {
            dot.setAlpha(alpha);
        }
    }

    /** Shows the next page; the last page stays. */
    public void updateStep() {
        if (viewPager == null || adapter == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current < adapter.getItemCount() - 1) {
            viewPager.setCurrentItem(current + 1);
        }
    }

    /** Closes the guide for good: it is not shown again. */
    public void dismiss() {
        KeyValueStore.putBoolean("SHOWGUIDEv2", false);
        if (viewPager != null && pageChangeListener != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
            pageChangeListener = null;
        }
        DialogLayer closing = dialog;
        dialog = null;
        if (closing != null) {
            closing.dismiss();
        }
    }

    /** What the privacy link and the text-size slider of the pages reach the guide through. */
    public final class Host {
        public final GuideViewController outer = GuideViewController.this;
    }

    /** Target of step 1's "next" button (ActionClickListener mode 1). */
    public final class ClickHandler {
        public final GuideViewController outer = GuideViewController.this;
    }

    /** Step 3's settings page. */
    public final class StepPage {
        public final GuideViewController controller = GuideViewController.this;
    }

    public final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int[] layouts;

        public PageAdapter(int[] layouts) {
            this.layouts = layouts;
        }

        @Override
        public int getItemCount() {
            return layouts.length;
        }

        @Override
        public int getItemViewType(int position) {
            return layouts[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View root = holder.itemView;
            int layout = layouts[position];
            if (layout == R.layout.item_guide_v2_step1) {
                bindTerms(root);
            } else if (layout == R.layout.item_guide_v2_step2) {
                Button next = root.findViewById(R.id.btn_next);
                if (next != null) {
                    next.setOnClickListener(v -> updateStep());
                }
            } else if (layout == R.layout.item_guide_v2_step3) {
                bindSettings(root);
            }
        }

        private void bindTerms(View root) {
            Button next = root.findViewById(R.id.btn_next);
            if (next != null) {
                next.setOnClickListener(new ActionClickListener(new ClickHandler(), 1));
            }
            TextView disagree = root.findViewById(R.id.tv_disagree);
            if (disagree != null) {
                disagree.setOnClickListener(v -> BaseApplication.getAppContext().quit());
            }
            TextView policy = root.findViewById(R.id.tv_privacy_policy);
            if (policy == null) {
                return;
            }
            String text = context.getString(R.string.yinsi_dialog);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The last 《…》 pair of the text is the privacy policy link.
            int start = text.lastIndexOf("《");
            int end = text.lastIndexOf("》");
            if (start >= 0 && end > start) {
                style.setSpan(new PrivacyClickableSpan(new Host()), start, end + 1, 0);
            }
            policy.setMovementMethod(LinkMovementMethod.getInstance());
            policy.setText(style, TextView.BufferType.SPANNABLE);
        }

        private void bindSettings(View root) {
            SwitchCompat smartPlayer = root.findViewById(R.id.sw_smart_player);
            SwitchCompat gestures = root.findViewById(R.id.sw_gestures);
            NiceSpinner startup = root.findViewById(R.id.sp_startup);
            SeekBar sizeBar = root.findViewById(R.id.sb_text_size);
            TextView sizeText = root.findViewById(R.id.tv_text_size_desc);
            SwitchCompat followSystem = root.findViewById(R.id.sw_follow_system);
            LinearLayout customSize = root.findViewById(R.id.ll_custom_font_size);
            Button finish = root.findViewById(R.id.btn_finish);

            BrowserConfig config = BrowserConfig.getInstance();
            smartPlayer.setChecked(config.isUserPreferenceInstead());
            smartPlayer.setOnCheckedChangeListener((v, checked) -> config.setUserPreferenceInstead(checked));
            gestures.setChecked(config.isSpecialMode());
            gestures.setOnCheckedChangeListener((v, checked) -> config.setGoBackMode(checked ? 1 : 0, true));

            startup.attachDataSource(new ArrayList<>(Arrays.asList(
                    context.getString(R.string.qidong_0),
                    context.getString(R.string.qidong_1),
                    context.getString(R.string.qidong_2),
                    context.getString(R.string.Automatically_recover_to_background))));
            startup.setSelectedIndex(AppSettings.getRestoreMode());

            boolean follow = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
            followSystem.setChecked(follow);
            customSize.setVisibility(follow ? View.GONE : View.VISIBLE);
            // The slider is offset by 50: progress 0 is 50 %, progress 50 is 100 %.
            float scale = KeyValueStore.kv.decodeFloat("fontsizev2", 1f);
            int[] percent = {(int) (scale * 100)};
            sizeBar.setProgress(percent[0] - 50);
            sizeText.setText(context.getString(R.string.guide_v2_step3_text_size_current, percent[0]));
            sizeText.setTextSize(scale * 13);
            followSystem.setOnCheckedChangeListener(new GuideFontSizeListener(new StepPage(), customSize, sizeBar, sizeText));
            sizeBar.setOnSeekBarChangeListener(new FontSizeSeekListener(new Host(), percent, sizeText));

            finish.setOnClickListener(v -> {
                KeyValueStore.putInt(startup.getSelectedIndex(), "autostorev2");
                dismiss();
            });
        }
    }
}
