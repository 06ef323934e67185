/*
 * Applies a safety check result, given as a JSON string, to a banner. It hides the loading layout,
 * shows the content, and fills title, description and summary from the JSON or from string
 * resources. It then styles the banner for the danger or safe case. It also writes the status
 * text, color and background into the shared SafeUtil owner and marks the result as shown there.
 * Finally it lets that owner style the status view.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.safe.SafeUtil;

import org.json.JSONObject;

public final class SafeBannerUpdater implements Runnable {
    /**
     * Its outer SafeUtil receives the status fields set in run.
     */
    public final SafeUtil.IdentCallback.ResultHandler owner;
    public final TextView summaryView;
    public final TextView descView;
    public final TextView statusView;
    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout contentView;
    public final LinearLayout loadingView;
    public final String resultJson;

    public SafeBannerUpdater(SafeUtil.IdentCallback.ResultHandler ownerCallback, LinearLayout loadingLayout, LinearLayout contentLayout, TextView summaryText,
                      TextView statusText, String resultJson, TextView titleText,
                      TextView descText, ImageView iconImage) {
        super();
        this.owner = ownerCallback;
        this.loadingView = loadingLayout;
        this.contentView = contentLayout;
        this.summaryView = summaryText;
        this.statusView = statusText;
        this.resultJson = resultJson;
        this.titleView = titleText;
        this.descView = descText;
        this.iconView = iconImage;
    }

    @Override
    public final void run() {
        String statusSummaryText = this.resultJson;
        SafeUtil.IdentCallback.ResultHandler ownerCallback = this.owner;
        SafeUtil owner = ownerCallback.outer.outer;

        // Set first, before any parsing, so the owner counts the result as shown even when the
        // JSON is empty or malformed.
        owner.resultShown = true;
        this.loadingView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
        this.summaryView.setVisibility(View.VISIBLE);
        this.statusView.setVisibility(View.VISIBLE);

        Context contextRef = owner.mContext;
        String defaultBannerTitle = contextRef.getString(R.string.safe_ident_default_banner_title);
        String defaultBannerDesc = contextRef.getString(R.string.safe_ident_default_banner_desc);
        String defaultSummary = contextRef.getString(R.string.safe_ident_default_summary);

        // The defaults describe a safe result. An empty string, a code other than 200, a missing
        // data object or a parse error all show the safe banner with the resource texts.
        boolean isDangerous = false;
        String parsedTitle = defaultBannerTitle;
        String parsedDesc = defaultBannerDesc;
        String parsedSummary = defaultSummary;

        try {
            if (!TextUtils.isEmpty(statusSummaryText)) {
                JSONObject rootNode = new JSONObject(statusSummaryText);
                // optInt returns 0 when "code" is absent, which is not 200.
                int responseCode = rootNode.optInt("code");
                // Example: {"code":200,"data":{"isDangerous":true}} gives the danger styling with
                // all three default texts, since missing keys fall back to the values already
                // held.
                if (responseCode == 200) {
                    JSONObject dataNode = rootNode.optJSONObject("data");
                    if (dataNode != null) {
                        isDangerous = dataNode.optBoolean("isDangerous", false);
                        parsedTitle = dataNode.optString("bannerTitle", parsedTitle);
                        parsedDesc = dataNode.optString("bannerDesc", parsedDesc);
                        parsedSummary = dataNode.optString("summary", parsedSummary);
                    }
                }
            }
        } catch (Exception parseException) {
            // Only the JSONObject constructor can throw here, because the opt calls return
            // fallbacks. The texts are therefore either the parsed values or the defaults.
            parseException.printStackTrace();
        }

        this.titleView.setText(parsedTitle);
        this.descView.setText(parsedDesc);
        this.summaryView.setText(parsedSummary);

        ImageView iconView = this.iconView;

        // This first pass sets the day-mode drawables and colors and the owner's status fields.
        // The theme block below then sets the banner's look again.
        if (isDangerous) {
            LinearLayout contentWrapper = this.contentView;
            contentWrapper.setBackgroundResource(R.drawable.bg_ident_banner_danger);
            iconView.setImageResource(R.drawable.ic_alert_triangle);
            iconView.setBackgroundResource(R.drawable.bg_circle_red);
            this.titleView.setTextColor(Color.parseColor("#991B1B"));
            this.descView.setTextColor(Color.parseColor("#DC2626"));

            owner.statusText = owner.mContext.getString(R.string.safe_ident_status_ai_risk);

            // The status color equals the highlight color computed below for the same case.
            owner.statusColor = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.nightDangerColor : Color.parseColor("#DC2626");
            owner.statusBackgroundRes = R.drawable.bg_ident_status_red;
        } else {
            LinearLayout contentWrapper = this.contentView;
            contentWrapper.setBackgroundResource(R.drawable.bg_ident_banner_safe);
            iconView.setImageResource(R.drawable.ic_check_circle);
            iconView.setBackgroundResource(R.drawable.bg_circle_green);
            this.titleView.setTextColor(Color.parseColor("#166534"));
            this.descView.setTextColor(Color.parseColor("#16A34A"));

            owner.statusText = owner.mContext.getString(R.string.safe_ident_status_ai_safe);

            owner.statusColor = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.nightSafeColor : Color.parseColor("#16A34A");
            owner.statusBackgroundRes = R.drawable.bg_ident_status_green;
        }

        boolean nightModeEnabled = BaseApplication.getAppContext().getNightModeParent();
        int themeHighlightColor;
        if (isDangerous) {
            themeHighlightColor = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.nightDangerColor : Color.parseColor("#DC2626");
        } else {
            themeHighlightColor = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.nightSafeColor : Color.parseColor("#16A34A");
        }

        // In night mode the drawables are replaced by backgrounds generated by ThemeColors, the
        // icon is tinted and the title takes the highlight color. In day mode the same resources
        // as the first pass are set again and any icon tint is cleared.
        if (nightModeEnabled) {
            this.contentView.setBackground(ThemeColors.roundedBackground(ThemeColors.nightCardColor, 12, 1, themeHighlightColor));
            if (iconView != null) {
                iconView.setImageResource(isDangerous ? R.drawable.ic_alert_triangle : R.drawable.ic_check_circle);
                iconView.setBackground(ThemeColors.circleBackground(themeHighlightColor));
                iconView.setColorFilter(ThemeColors.nightIconTint);
            }
            this.titleView.setTextColor(themeHighlightColor);
            this.descView.setTextColor(ThemeColors.nightSecondaryTextColor);
        } else {
            this.contentView.setBackgroundResource(isDangerous ? R.drawable.bg_ident_banner_danger : R.drawable.bg_ident_banner_safe);
            if (iconView != null) {
                iconView.setImageResource(isDangerous ? R.drawable.ic_alert_triangle : R.drawable.ic_check_circle);
                iconView.setBackgroundResource(isDangerous ? R.drawable.bg_circle_red : R.drawable.bg_circle_green);
                iconView.clearColorFilter();
            }
            this.titleView.setTextColor(isDangerous ? Color.parseColor("#991B1B") : Color.parseColor("#166534"));
            this.descView.setTextColor(isDangerous ? Color.parseColor("#DC2626") : Color.parseColor("#16A34A"));
        }

        // applyStatusView runs after the owner's color and background fields have been set above.
        this.statusView.setText(owner.statusText);
        owner.applyStatusView(this.statusView);
    }
}
