/*
 * Confirms a choice prompt from an Android dialog button by sending the ids of every checked item
 * in the adapter.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class ChoiceConfirmListener implements DialogInterface.OnClickListener {
    public final ChoiceListAdapter adapter;
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.ChoicePrompt prompt;
    public ChoiceConfirmListener(ChoiceListAdapter adapter, GeckoResult result, GeckoSession.PromptDelegate.ChoicePrompt prompt) {
        super();
        this.adapter = adapter;
        this.result = result;
        this.prompt = prompt;
    }
    /**
     * The button index is ignored, so any button wired to this listener confirms.
     */
    @Override public final void onClick(DialogInterface dialog, int which) {
        ChoiceListAdapter adapter = this.adapter;
        int count = adapter.getCount();
        ArrayList<String> ids = new ArrayList<>(count);
        // Walks every adapter row in order, so ids keep list order. Example: rows a, b and c with
        // b and c checked give the ids "b" and "c". With nothing checked, an empty array is
        // confirmed.
        for(int i = 0; i < count; ++i) {
            FilePromptHolder.ChoiceItem it = adapter.getItem(i);
            if (it.checked) {
                ids.add(it.choice.id);
            }
        }
        GeckoSession.PromptDelegate.PromptResponse response = this.prompt.confirm(ids.toArray(new String[ids.size()]));
        this.result.complete(response);
    }
}
