/*
 * Click handler that forwards every click to its SentenceViewHolder, asking it to load a quote
 * into the TextView captured at construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ClickListener implements View.OnClickListener {
    public final SentenceViewHolder holder;
    public final TextView textView;

    public ClickListener(SentenceViewHolder sentenceViewHolder, TextView textView) {
        this.holder = sentenceViewHolder;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view itself is ignored, so one listener always targets the same TextView.
        this.holder.loadQuote(this.textView);
    }
}
