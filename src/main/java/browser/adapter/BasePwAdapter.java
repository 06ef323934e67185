/*
 * Binds a list of saved login entries to list rows, and leaves it to subclasses to pull the URL,
 * username, password and origin out of each entry type. Each getView call reuses or inflates a row
 * and restyles it for the current day or night mode. It then fills in a host label, a site icon,
 * the username and a password that stays masked unless the row's position is in showMap. Edit mode
 * and checkSets drive a per-row checkbox, and a shown reveal icon passes the row's values to
 * RevealClickListener, which opens a verification dialog.
 */
package browser.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.HashSet;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.web.DensityUtil;
import app.web.RoundedCornerTransform;
import app.web.ThemeColors;
import app.web.UrlUtils;

public abstract class BasePwAdapter<T> extends BaseAdapter {

    /**
     * Day-mode colors; in night mode the matching ThemeColors values are used instead.
     */
    private static final int COLOR_CARD_DAY = 0xFFFFFFFF;
    private static final int COLOR_TEXT_PRIMARY_DAY = Color.parseColor("#111827");
    private static final int COLOR_TEXT_SECONDARY_DAY = Color.parseColor("#6B7280");
    private static final int COLOR_TEXT_PASSWORD_DAY = Color.parseColor("#D1D5DB");
    private static final int COLOR_ICON_BG_DAY = Color.parseColor("#EFF6FF");
    private static final int COLOR_ICON_LETTER_DAY = Color.parseColor("#4F46E5");
    private static final int COLOR_ICON_WEAK_DAY = Color.parseColor("#9CA3AF");

    public interface ItemClickCallback {
        void onItemClick(int id);
    }

    /**
     * Receives the row position once the verification dialog reports success through
     * RevealCallback.
     */
    protected final ItemClickCallback mCallBack;
    protected Activity mContext;
    /**
     * The caller's list is kept by reference, so changes made to it show up after the next
     * notifyDataSetChanged.
     */
    public List<T> loginEntries;
    /**
     * Entries ticked in edit mode; lookups go through the entry's equals and hashCode.
     */
    public HashSet<T> checkSets = new HashSet<>();
    public boolean inEdit = false;
    /**
     * Row positions, not entries, whose password is shown in full with the reveal icon enabled.
     */
    protected HashSet<Integer> showMap = new HashSet<Integer>();

    public BasePwAdapter(Activity context, List<T> data, ItemClickCallback callback) {
        mContext = context;
        loginEntries = data;
        mCallBack = callback;
    }

    @Override
    public int getCount() {
        return loginEntries != null ? loginEntries.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Gives null only when there is no list; an out-of-range position still throws from
        // List.get.
        return loginEntries != null ? loginEntries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return loginEntries;
    }

    protected abstract String getUrl(T entry);

    protected abstract String getUsername(T entry);

    protected abstract String getPassword(T entry);

    protected abstract String getOrigin(T entry);

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView;
        PwViewHolder viewHolder;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run only
        // once per inflated row.
        if (view != null) {
            viewHolder = (PwViewHolder) view.getTag();
            rowView = view;
        } else {
            rowView = View.inflate(mContext, R.layout.item_pw_settle_v2, null);
            viewHolder = new PwViewHolder();
            viewHolder.rootView = rowView.findViewById(R.id.ll_root);
            viewHolder.iconBg = rowView.findViewById(R.id.cv_icon_bg);
            viewHolder.urlText = rowView.findViewById(R.id.tv_url);
            viewHolder.checkBox = rowView.findViewById(R.id.sb_checked);
            viewHolder.nicknameText = rowView.findViewById(R.id.tv_nickname);
            viewHolder.passwordText = rowView.findViewById(R.id.tv_pw);
            viewHolder.moreIcon = rowView.findViewById(R.id.iv_more);
            viewHolder.icon = rowView.findViewById(R.id.iv_icon);
            viewHolder.iconLetter = rowView.findViewById(R.id.tv_icon_letter);
            rowView.setTag(viewHolder);
        }
        // Any exception while binding is printed, and the row is returned with whatever it showed
        // before.
        try {
            T entry = loginEntries.get(position);
            String url = getUrl(entry);
            final String username = getUsername(entry);
            String password = getPassword(entry);
            final String origin = getOrigin(entry);
            // Night mode is read on every bind, so recycled rows pick up a mode switch without
            // being inflated again.
            boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

            bindNightModeStyle(viewHolder, nightMode);

            // The checkbox is shown only in edit mode, but its checked state is always taken from
            // checkSets.
            viewHolder.checkBox.setVisibility(inEdit ? View.VISIBLE : View.GONE);
            viewHolder.checkBox.setChecked(checkSets.contains(entry));

            String domain = UrlUtils.getHostWithPort(url);
            // Falls back to the raw URL when no host can be parsed from it.
            viewHolder.urlText.setText(TextUtils.isEmpty(domain) ? url : domain);

            int placeholderResId = nightMode ? com.norvanex.modulefunc.R.drawable.net_white : com.norvanex.modulefunc.R.drawable.net;
            String iconUrl = UrlUtils.getIconServiceUrl(url);
            // Clears any color filter left on the recycled image view before a new icon is set.
            viewHolder.icon.clearColorFilter();
            // Tries the icon service first, then the URL's first character uppercased (for example
            // "m" shows "M"), and last the globe placeholder when the URL is empty.
            if (!TextUtils.isEmpty(iconUrl)) {
                viewHolder.iconLetter.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                // The same mode-dependent placeholder is shown while loading and on a failed load,
                // with corners rounded at 20 and animation turned off.
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholderResId)
                        .transform(new RoundedCornerTransform(viewHolder.icon.getContext(), 20))
                        .error(placeholderResId)
                        .dontAnimate();
                Glide.with(viewHolder.icon.getContext())
                        .load(iconUrl)
                        .apply(options)
                        .into(viewHolder.icon);
            } else if (!TextUtils.isEmpty(url)) {
                viewHolder.iconLetter.setText(url.substring(0, 1).toUpperCase());
                viewHolder.iconLetter.setVisibility(View.VISIBLE);
                viewHolder.icon.setVisibility(View.GONE);
            } else {
                viewHolder.iconLetter.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(placeholderResId);
            }

            viewHolder.nicknameText.setText(username);
            // The icon and its listener are reset on every bind, so a recycled row cannot keep a
            // reveal action from a different position.
            viewHolder.moreIcon.setVisibility(View.GONE);
            viewHolder.moreIcon.setOnClickListener(null);

            if (showMap.contains(position)) {
                // A revealed row shows the icon only outside edit mode, while its password is
                // still shown in full either way.
                if (!inEdit) {
                    viewHolder.moreIcon.setVisibility(View.VISIBLE);
                    viewHolder.moreIcon.setOnClickListener(new RevealClickListener(this, url, username, origin, password, position));
                }
            } else {
                // Keeps the first and last characters and puts a fixed five asterisks between
                // them, so the mask does not show the length: "secret" becomes "s*****t".
                // Passwords of two characters or fewer are shown as they are.
                if (password != null && password.length() > 2) {
                    StringBuilder tmp = new StringBuilder(password);
                    tmp.replace(1, password.length() - 1, "*****");
                    password = tmp.toString();
                }
            }
            viewHolder.passwordText.setText(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Applies every color on each bind, since a recycled row may have been styled for the other
     * mode; each view is null-checked in case the layout lacks it.
     */
    private void bindNightModeStyle(PwViewHolder viewHolder, boolean nightMode) {
        if (viewHolder.rootView != null) {
            viewHolder.rootView.setBackground(ThemeColors.createRoundedDrawable(nightMode ? ThemeColors.colorDarkBg : COLOR_CARD_DAY, 12));
        }
        if (viewHolder.iconBg != null) {
            viewHolder.iconBg.setBackground(ThemeColors.createRoundedDrawable(nightMode ? ThemeColors.colorDarkGray : COLOR_ICON_BG_DAY, 16));
        }
        if (viewHolder.urlText != null) {
            viewHolder.urlText.setTextColor(nightMode ? ThemeColors.colorLightText : COLOR_TEXT_PRIMARY_DAY);
        }
        if (viewHolder.nicknameText != null) {
            viewHolder.nicknameText.setTextColor(nightMode ? ThemeColors.colorGrayText : COLOR_TEXT_SECONDARY_DAY);
        }
        if (viewHolder.passwordText != null) {
            viewHolder.passwordText.setTextColor(nightMode ? ThemeColors.colorGrayText : COLOR_TEXT_PASSWORD_DAY);
        }
        if (viewHolder.iconLetter != null) {
            viewHolder.iconLetter.setTextColor(nightMode ? ThemeColors.colorBlue : COLOR_ICON_LETTER_DAY);
        }
        if (viewHolder.moreIcon != null) {
            viewHolder.moreIcon.setBackground(ThemeColors.createRoundedDrawable(nightMode ? ThemeColors.colorDarkGray : Color.TRANSPARENT, 16));
            viewHolder.moreIcon.setColorFilter(nightMode ? ThemeColors.colorDivider : COLOR_ICON_WEAK_DAY);
        }
        if (viewHolder.checkBox != null) {
            if (nightMode) {
                viewHolder.checkBox.setBackground(createNightCheckboxSelector());
            } else {
                // Day mode uses the packaged selector, while night mode builds one in code from
                // ThemeColors.
                viewHolder.checkBox.setBackgroundResource(R.drawable.bg_checkbox_custom);
            }
        }
    }

    private StateListDrawable createNightCheckboxSelector() {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable picks the first state that matches, and the empty state set matches
        // everything, so the checked entry has to be added first.
        selector.addState(new int[]{android.R.attr.state_checked}, createCheckedCheckboxDrawable());
        selector.addState(new int[]{}, createUncheckedCheckboxDrawable());
        return selector;
    }

    private Drawable createCheckedCheckboxDrawable() {
        GradientDrawable circle = ThemeColors.createOvalDrawable(ThemeColors.colorBlue);
        // mutate gives this layer its own drawable state, so changes to it stay off other users of
        // the same resource.
        Drawable check = androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.ic_check_white);
        // Falls back to the plain blue circle when the check mark drawable cannot be loaded.
        if (check == null) {
            return circle;
        }
        Drawable[] layers = new Drawable[]{circle, check.mutate()};
        LayerDrawable drawable = new LayerDrawable(layers);
        int inset = DensityUtil.dpToPx(6.0F);
        // Layer 1 is the check mark, inset 6dp on every side so it sits inside the circle.
        drawable.setLayerInset(1, inset, inset, inset, inset);
        return drawable;
    }

    private Drawable createUncheckedCheckboxDrawable() {
        GradientDrawable drawable = ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray);
        // A 1dp surface-colored ring keeps the dark unchecked circle visible against the dark
        // card.
        drawable.setStroke(DensityUtil.dpToPx(1.0F), ThemeColors.colorSurface);
        return drawable;
    }

    protected static class PwViewHolder {
        public View rootView;
        public FrameLayout iconBg;
        public TextView urlText;
        public AppCompatCheckBox checkBox;
        public TextView nicknameText;
        public TextView passwordText;
        public ImageView moreIcon;
        public ImageView icon;
        public TextView iconLetter;
    }

    /**
     * Returns the live set, so callers change the revealed rows directly and then refresh the
     * list.
     */
    public HashSet<Integer> getShowMap() {
        return showMap;
    }
}
