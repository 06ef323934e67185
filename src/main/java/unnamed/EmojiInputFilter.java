/*
 * Input filter that runs text entering a TextView through EmojiCompat. Once EmojiCompat has
 * loaded, the incoming slice is processed at once; while it is still loading, the text passes
 * through unchanged and a load callback is registered. That callback holds the view and the filter
 * weakly, posts itself to the view's handler when loading ends, and then reprocesses the whole
 * text if this filter is still installed, keeping the selection.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public EmojiLoadCallback watcher;

    @Override
    public final CharSequence filter(CharSequence text, int start, int end, Spanned spanned, int dstart, int dend) {
        // Layout-editor previews get the text unprocessed.
        if (this.textView.isInEditMode()) {
            return text;
        }
        int emojiReplaceStrategy = EmojiCompat.get().getLoadState();
        // State 1 processes now, states 0 and 3 fall through to register the callback, and any
        // other state returns the text untouched.
        if (emojiReplaceStrategy != 0) {
            if (emojiReplaceStrategy == 1) {
                // When the view's own current text is being placed into an empty destination, it
                // is returned as is.
                if (dend == 0 && dstart == 0 && spanned.length() == 0 && text == this.textView.getText()) {
                    return text;
                }
                if (text == null) {
                    return text;
                }
                // Only the replaced slice is processed: start 2 and end 5 on "abcdefg" process
                // "cde".
                if (start != 0 || end != text.length()) {
                    text = text.subSequence(start, end);
                }
                return EmojiCompat.get().process(text, 0, text.length());
            }
            if (emojiReplaceStrategy != 3) {
                return text;
            }
        }
        // Not loaded yet: reprocess the text once loading finishes
        EmojiCompat emojiCompat = EmojiCompat.get();
        EmojiLoadCallback emojiLoadCallback = this.watcher;
        TextView textView = this.textView;
        // One callback per filter is created on first need and reused, but registerInitCallback
        // runs on every pass that reaches here.
        if (emojiLoadCallback == null) {
            this.watcher = new EmojiLoadCallback(textView, this);
        }
        emojiCompat.registerInitCallback(this.watcher);
        return text;
    }

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    /**
     * Weak references keep a pending callback from holding the view or the filter in memory.
     */
    public static final class EmojiLoadCallback extends EmojiCompat.InitCallback implements Runnable {
        public final WeakReference filterRef;
        public final WeakReference viewRef;

        public EmojiLoadCallback(TextView textView, EmojiInputFilter filter) {
            this.viewRef = new WeakReference(textView);
            this.filterRef = new WeakReference(filter);
        }

        @Override
        public final void onInitialized() {
            TextView textView = (TextView) this.viewRef.get();
            if (textView == null) {
                return;
            }
            Handler handler = textView.getHandler();
            // A view with no handler gets nothing posted, so its text is not reprocessed.
            if (handler != null) {
                handler.post(this);
            }
        }

        @Override
        public final void run() {
            TextView textView = (TextView) this.viewRef.get();
            InputFilter filter = (InputFilter) this.filterRef.get();
            if (textView != null && filter != null) {
                InputFilter[] filters = textView.getFilters();
                if (filters == null) {
                    return;
                }
                // Reprocessing happens only if this exact filter instance is still among the
                // view's filters and the view is attached to a window.
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] == filter) {
                        if (textView.isAttachedToWindow()) {
                            CharSequence text = textView.getText();
                            EmojiCompat emojiCompat = EmojiCompat.get();
                            int length = text == null ? 0 : text.length();
                            CharSequence processedText = emojiCompat.process(text, 0, length);
                            // Getting the same object back means processing changed nothing, so
                            // setText is skipped.
                            if (text == processedText) {
                                return;
                            }
                            // The selection is read from the processed text before setText and
                            // restored on it afterwards; with only one end valid, a cursor is
                            // placed at that end.
                            int selectionStart = Selection.getSelectionStart(processedText);
                            int selectionEnd = Selection.getSelectionEnd(processedText);
                            textView.setText(processedText);
                            if (processedText instanceof Spannable) {
                                Spannable spannable = (Spannable) processedText;
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            }
                            return;
                        }
                        return;
                    }
                }
            }
        }
    }
}
