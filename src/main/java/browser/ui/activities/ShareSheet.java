/*
 * Shows a bottom-sheet share dialog with a three-column grid of share targets and a cancel button.
 * showShareDialog builds and shows an AnyLayer dialog, styles its content view for day or night
 * mode, and attaches ShareAdapter. The adapter draws each ShareDialog.Item with an icon and color
 * chosen by the item's getPos value. Tapping a target dismisses the dialog before the caller's
 * ShareItemListener runs. Cancel, the back key, an outside touch or a downward swipe dismiss it
 * without any callback.
 */
package browser.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v3.ShareDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;
import app.web.DensityUtil;
import app.web.ThemeColors;

public class ShareSheet {

    /**
     * Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
     * only the two top corners are rounded and the bottom edge stays square; passing 32 rounds
     * them by dp(32).
     */
    private static GradientDrawable createRoundedBackground(int color, int topRadiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        float radius = DensityUtil.dp(topRadiusDp);
        d.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return d;
    }

    public static void showShareDialog(Context context, List<ShareDialog.Item> items, ShareItemListener listener) {
        // Read once per dialog and handed to ShareAdapter, so the sheet and the grid use the same
        // mode even if night mode changes while the dialog is open.
        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        DialogLayer build = AnyLayer.dialog(context)
                .setContentView(R.layout.dialog_share_v8).setGravity(Gravity.BOTTOM)
                .setBackgroundColorInt(isDark ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setSwipeDismiss(Gravity.BOTTOM).setCancelableOnClickKeyBack(true).setCancelableOnTouchOutside(true);
        build.show();

        View view = build.getContentView();
        View llRoot = view.findViewById(R.id.ll_root);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // Dark mode builds drawables in code from ThemeColors, while light mode uses prepared
        // drawable resources.
        if (isDark) {
            llRoot.setBackground(createRoundedBackground(ThemeColors.colorDarkBg, 32));
            tvTitle.setTextColor(ThemeColors.colorLightText);
            tvCancel.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 16));
            tvCancel.setTextColor(ThemeColors.colorLightText);
        } else {
            llRoot.setBackgroundResource(R.drawable.bg_share_v8_dialog);
            tvTitle.setTextColor(Color.parseColor("#111827"));
            tvCancel.setBackgroundResource(R.drawable.bg_share_v8_cancel_btn);
            tvCancel.setTextColor(Color.parseColor("#1F2937"));
        }
        tvCancel.setOnClickListener(v -> build.dismiss());
        RecyclerView rvItems = view.findViewById(R.id.rv_share_items);
        rvItems.setLayoutManager(new GridLayoutManager(context, 3));
        // The dialog is dismissed first and then pos is forwarded; pos is the grid position
        // supplied by ShareAdapter, not item.getPos().
        rvItems.setAdapter(new ShareAdapter(items, isDark, (pos, item) -> {
            build.dismiss();
            if (listener != null) {
                listener.onShareItemClick(pos, item);
            }
        }));
    }

    public interface ShareItemListener {
        void onShareItemClick(int pos, ShareDialog.Item item);
    }

    private static class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        private final List<ShareDialog.Item> items;
        private final boolean dark;
        private final ShareItemListener listener;

        ShareAdapter(List<ShareDialog.Item> items, boolean dark, ShareItemListener listener) {
            this.items = items;
            this.dark = dark;
            this.listener = listener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share_v8, parent, false);
            return new ShareViewHolder(view);
        }

        /**
         * Keyed by the item's getPos value rather than its grid position, so a target keeps its
         * color wherever it appears in the list; for example, pos 2 gives #BF5AF2, and pos 5 or
         * above falls back to dark gray.
         */
        private int colorFor(int pos) {
            switch (pos) {
                case 0: return ThemeColors.colorBlue;
                case 1: return ThemeColors.colorGreen;
                case 2: return Color.parseColor("#BF5AF2");
                case 3: return ThemeColors.colorOrange;
                case 4: return Color.parseColor("#0EA5E9");
                default: return ThemeColors.colorDarkGray;
            }
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            // Every branch below sets both background and text color, because a recycled holder
            // would otherwise keep the previous item's styling.
            ShareDialog.Item item = items.get(position);
            holder.label.setText(item.getText());

            if (dark) {
                holder.iconBg.setBackground(ThemeColors.createOvalDrawable(colorFor(item.getPos())));
                holder.label.setTextColor(ThemeColors.colorGrayText);
            } else {
                holder.iconBg.setBackgroundResource(R.drawable.bg_share_v8_icon);
                holder.label.setTextColor(Color.parseColor("#374151"));
            }

            // Only pos 0 to 4 map to an icon; for any other value iconRes stays 0 and
            // setImageResource is skipped.
            int iconRes = 0;
            switch (item.getPos()) {
                case 0: iconRes = R.drawable.ic_share_v8_system; break;
                case 1: iconRes = R.drawable.ic_share_v8_poster; break;
                case 2: iconRes = R.drawable.ic_share_v8_app; break;
                case 3: iconRes = R.drawable.ic_share_v8_link; break;
                case 4: iconRes = R.drawable.ic_menu_qrcode; break;
            }
            if (iconRes != 0) holder.icon.setImageResource(iconRes);

            // Dark mode tints every icon white over its colored oval. In light mode, pos 4 is
            // tinted #0EA5E9 and every other icon has its tint cleared, which also removes a tint
            // left on a recycled holder.
            if (dark) {
                holder.icon.setColorFilter(Color.WHITE);
            } else if (item.getPos() == 4) {
                holder.icon.setColorFilter(Color.parseColor("#0EA5E9"));
            } else {
                holder.icon.clearColorFilter();
            }

            // position is the value captured at bind time, and it is what the caller later
            // receives as pos.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onShareItemClick(position, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty grid rather than an exception.
            return items == null ? 0 : items.size();
        }

        static class ShareViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;
            View iconBg;

            ShareViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_icon);
                label = itemView.findViewById(R.id.tv_label);
                iconBg = itemView.findViewById(R.id.fl_icon_bg);
            }
        }
    }
}
