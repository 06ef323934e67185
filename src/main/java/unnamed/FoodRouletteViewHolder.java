/*
 * Food roulette list: the adapter reports Integer.MAX_VALUE items and maps every position back
 * into the food list by modulo, so the same items repeat for as long as the user scrolls. Each
 * created row looks up its two text views once, and binding only sets their text. The outer holder
 * only keeps a name list and an emoji view for its caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;

import java.util.ArrayList;
import java.util.List;

public final class FoodRouletteViewHolder extends RecyclerView.ViewHolder {
    public ArrayList nameList;
    public View emojiView;
    public static final int ITEM_COUNT;

    static {
        ITEM_COUNT = 0;
    }

    public FoodRouletteViewHolder(View view) {
        super(view);
    }

    public static final class FoodRouletteAdapter extends RecyclerView.Adapter {
        public final List<FoodItem> items;

        /**
         * The list is stored as given, not copied; it must hold at least one item, since binding
         * divides by its size.
         */
        public FoodRouletteAdapter(ArrayList arrayList) {
            this.items = arrayList;
        }

        // Effectively endless list so the roulette can keep scrolling
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            return Integer.MAX_VALUE;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_roulette_item, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
            itemViewHolder.emojiView = (TextView) inflate.findViewById(R.id.tv_food_emoji);
            itemViewHolder.nameView = (TextView) inflate.findViewById(R.id.tv_food_name);
            return itemViewHolder;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            List<FoodItem> list = this.items;
            // Wraps the position into the list; with 8 items, position 10 shows item 10 % 8 = 2.
            // An empty list makes the modulo throw ArithmeticException.
            FoodItem foodItem = list.get(position % list.size());
            itemViewHolder.emojiView.setText(foodItem.name);
            itemViewHolder.nameView.setText(foodItem.emoji);
        }

        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView emojiView;
            public TextView nameView;

            public ItemViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Immutable pair of emoji and name for one roulette entry.
     */
    public static final class FoodItem {
        public final String emoji;
        public final String name;

        public FoodItem(String emoji, String name) {
            this.emoji = emoji;
            this.name = name;
        }
    }
}
