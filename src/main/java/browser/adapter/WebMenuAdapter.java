/*
 * RecyclerView adapter for a list of menu entries, each with a title, icon and visibility switch.
 * A fixed edit-mode flag chooses between a dark bordered style and a light resource-based style.
 * Binding a row sets its title, icon and colours from the entry's visibility. It also wires the
 * drag handle to start a drag in the hosting WebMenuSettleActivity. Flipping the switch writes the
 * new visibility into the entry object itself and rebinds that row.
 */
package browser.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.settle.WebMenuSettleActivity;

import com.norvanex.modulemain.R;

import java.util.List;

import unnamed.WebMenuItem;

import app.web.ThemeColors;

public class WebMenuAdapter extends RecyclerView.Adapter<WebMenuAdapter.WebMenuViewHolder> {
    /**
     * Set once in the constructor and read on every bind, so all rows share one style.
     */
    private boolean editMode;
    /**
     * Held by reference. Switch clicks change visibility on these same entry objects.
     */
    private List<WebMenuItem> items;

    public WebMenuAdapter(List<WebMenuItem> items, boolean editMode) {
        this.items = items;
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(WebMenuViewHolder holder, int position) {
        // The holder is passed to itself so the drag callback can hand it to startDrag.
        holder.bindItem(holder, items.get(position));
    }

    @Override
    public WebMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_menu, parent, false);
        return new WebMenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WebMenuViewHolder extends RecyclerView.ViewHolder {
        private SwitchCompat visibilitySwitch;
        private ImageView itemIconView, dragHandleButton;
        private TextView itemNameView;
        private View iconContainer;

        public WebMenuViewHolder(View itemView) {
            super(itemView);
            itemNameView = itemView.findViewById(R.id.itemNameTextView);
            dragHandleButton = itemView.findViewById(R.id.dragHandleButton);
            visibilitySwitch = itemView.findViewById(R.id.visibilityButton);
            itemIconView = itemView.findViewById(R.id.itemIconView);
            iconContainer = itemView.findViewById(R.id.iconContainer);
        }

        /**
         * Both branches set the background, handle tint and switch tints. This way a recycled row
         * never keeps the other style, and null tints restore the switch defaults.
         */
        private void applyBackground() {
            if (editMode) {
                itemView.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkBg,
                        24,
                        1,
                        ThemeColors.colorSurface
                ));
                dragHandleButton.setColorFilter(ThemeColors.colorDivider);
                visibilitySwitch.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
                visibilitySwitch.setTrackTintList(buildSwitchTrackTint());
            } else {
                itemView.setBackgroundResource(R.drawable.bg_white_rounded_24);
                dragHandleButton.setColorFilter(itemView.getContext().getResources().getColor(R.color.textSecondary));
                visibilitySwitch.setThumbTintList(null);
                visibilitySwitch.setTrackTintList(null);
            }
        }

        /**
         * The checked state maps to blue. The empty state array matches every other state, so it
         * must come last, because the first matching entry wins.
         */
        private ColorStateList buildSwitchTrackTint() {
            return new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            ThemeColors.colorBlue,
                            ThemeColors.colorDarkGray
                    }
            );
        }

        /**
         * Edit mode dims hidden entries to 0.45 alpha on a dark-grey chip, and visible ones get a
         * white icon on blue. Normal mode uses theme colours, with hidden entries at 0.4 alpha on
         * a disabled grey chip.
         */
        private void updateItemState(boolean isVisible) {
            if (editMode) {
                itemNameView.setTextColor(isVisible ? ThemeColors.colorLightText : ThemeColors.colorGrayText);
                itemIconView.setAlpha(isVisible ? 1.0f : 0.45f);
                itemIconView.setColorFilter(isVisible ? Color.WHITE : ThemeColors.colorDivider);
                iconContainer.setBackground(ThemeColors.createRoundedDrawable(
                        isVisible ? ThemeColors.colorBlue : ThemeColors.colorDarkGray,
                        16
                ));
            } else if (isVisible) {
                itemNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.textPrimary));
                itemIconView.setAlpha(1f);
                itemIconView.setColorFilter(itemView.getContext().getResources().getColor(R.color.primary));
                iconContainer.setBackgroundResource(R.drawable.bg_gray_rounded_16);
            } else {
                itemNameView.setTextColor(itemView.getContext().getResources().getColor(R.color.textSecondary));
                itemIconView.setAlpha(0.4f);
                itemIconView.setColorFilter(itemView.getContext().getResources().getColor(R.color.primary));
                iconContainer.setBackgroundResource(R.drawable.bg_gray_rounded_16_disabled);
            }
        }

        public void bindItem(WebMenuViewHolder holder, WebMenuItem item) {
            itemNameView.setText(item.getTitle());
            applyBackground();
            // An icon of -1 means none, and the previous image on a recycled view is cleared.
            if (item.getIcon() != -1) {
                itemIconView.setImageResource(item.getIcon());
            } else {
                itemIconView.setImageDrawable(null);
            }

            updateItemState(item.isVisible());

            //在此处设置拖拽
            dragHandleButton.setOnTouchListener((v, event) -> {
                // Only ACTION_DOWN starts the drag, and returning false leaves the touch
                // unconsumed. The row's context must be a WebMenuSettleActivity, or the cast
                // throws.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((WebMenuSettleActivity)(itemView.getContext())).startDrag(holder);
                }
                return false;
            });

            //在此处设置按钮点击事件
            visibilitySwitch.setOnClickListener(v -> {
                // The new value comes from the entry's own flag, not the switch. notifyItemChanged
                // then rebinds the row, which sets the switch from the entry again.
                boolean isChecked = !item.isVisible();
                item.setVisible(isChecked);
                updateItemState(isChecked);
                WebMenuAdapter.this.notifyItemChanged(getAdapterPosition());
            });

            // Done after the listeners are attached. This is safe because setChecked does not
            // trigger a click listener, so binding never toggles the entry.
            visibilitySwitch.setChecked(item.isVisible());
        }
    }
}
