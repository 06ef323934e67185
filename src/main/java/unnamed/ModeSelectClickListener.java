package unnamed;

import android.view.View;

import java.util.Arrays;

/**
 * Tap on the AI search widget's mode label: lists the search modes below it; the chosen one is
 * stored and shown (SearchModeListener).
 */
public final class ModeSelectClickListener implements View.OnClickListener {
    public final ImageViewHolder2 holder;
    public final int kind;

    public ModeSelectClickListener(ImageViewHolder2 holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        SearchFilter<String> popup = new SearchFilter<String>(holder.context, Arrays.asList("default", "fast_thinking"));
        popup.filter = new AiSearchModeAdapter(holder);
        popup.listener = new SearchModeListener(holder);
        popup.show(v, 0, 0);
    }
}
