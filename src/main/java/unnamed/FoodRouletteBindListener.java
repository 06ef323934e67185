package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;

import java.util.Random;

/**
 * Binds the food roulette dialog: the holder's foods repeat endlessly in the list, and each spin
 * scrolls to a random food and shows it as the result.
 */
public final class FoodRouletteBindListener implements per.goweii.anylayer.Layer.OnBindDataListener {
    public final FoodRouletteViewHolder holder;
    public final Context context;
    public final Random random = new Random();

    public FoodRouletteBindListener(FoodRouletteViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onBindData(per.goweii.anylayer.Layer layer) {
        RecyclerView list = layer.getView(R.id.rv_food_roulette);
        TextView result = layer.getView(R.id.tv_food_result);
        View spin = layer.getView(R.id.btn_food_spin);
        final int size = holder.nameList.size();
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new FoodRouletteViewHolder.FoodRouletteAdapter(holder.nameList));
        // Starts in the middle of the endless list at the first food, so it can turn both ways.
        final int start = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % size;
        list.scrollToPosition(start);
        spin.setOnClickListener(v -> {
            int pick = random.nextInt(size);
            list.smoothScrollToPosition(start + size * 2 + pick);
            FoodRouletteViewHolder.FoodItem item = (FoodRouletteViewHolder.FoodItem) holder.nameList.get(pick);
            result.setText(item.name + " " + item.emoji);
        });
    }
}
