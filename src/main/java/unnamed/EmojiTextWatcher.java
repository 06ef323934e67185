/*
 * Watches an EditText and runs EmojiCompat over newly inserted text. If EmojiCompat has already
 * loaded, the changed range is processed at once. Otherwise an EmojiUpdateTask is registered as an
 * init callback; when initialization finishes, it reprocesses the whole text on the view's handler
 * and keeps the selection. The task holds the EditText only weakly, so a pending callback does not
 * keep the view alive.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * TextWatcher that processes emoji in an EditText
 */
public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    public EmojiUpdateTask emojiTask;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int offset,
            int before, int after) {
        EditText editText = this.editText;
        // Skips layout-editor previews, a disabled watcher, an unconfigured EmojiCompat, deletions
        // (before greater than after) and text that is not Spannable.
        if (!editText.isInEditMode() && enabled && EmojiCompat.isConfigured() && before <= after && text instanceof Spannable) {
            // Load state 1 processes now, states 0 and 3 fall through to register the init
            // callback, and any other state returns without doing anything.
            int loadState = EmojiCompat.get().getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    Spannable spannable = (Spannable) text;
                    // Only the inserted range is processed; for example, offset 5 and after 3
                    // covers characters 5 up to 8.
                    EmojiCompat.get().process(spannable, offset, offset + after);
                    return;
                }
                if (loadState != 3) {
                    return;
                }
            }
            // Not loaded yet: process once initialization completes
            EmojiCompat emojiCompat = EmojiCompat.get();
            // One task is reused per watcher, but it is registered again on every edit made while
            // loading.
            if (emojiTask == null) {
                emojiTask = new EmojiUpdateTask(editText);
            }
            emojiCompat.registerInitCallback(emojiTask);
        }
    }

    /**
     * Acts only for status 1 and an attached view. It saves the selection, reprocesses the whole
     * text, then restores both ends, or falls back to a cursor at whichever end was valid.
     */
    public static void restoreSelectionAfterEmoji(final EditText editText, int emojiCompatStatus) {
        if (emojiCompatStatus == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            EmojiCompat emojiCompat = EmojiCompat.get();
            int length;
            if (text == null) {
                length = 0;
            } else {
                emojiCompat.getClass();
                length = text.length();
            }
            emojiCompat.process(text, 0, length);
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(text, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(text, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(text, selectionEnd);
            }
        }
    }

    /**
     * Task that runs when the emoji support is initialized
     */
    public static final class EmojiUpdateTask extends EmojiCompat.InitCallback implements Runnable {

        public final WeakReference<EditText> editTextRef;

        public EmojiUpdateTask(final EditText editText) {
            editTextRef = new WeakReference<EditText>(editText);
        }

        @Override
        public final void onInitialized() {
            EditText editText = editTextRef.get();
            if (editText != null) {
                // The work is posted to the view's handler rather than run here. If the view was
                // collected or has no handler, the update is dropped.
                Handler handler = editText.getHandler();
                if (handler != null) {
                    handler.post(this);
                }
            }
        }

        @Override
        public final void run() {
            final EditText editText = editTextRef.get();
            // Status 1 makes restoreSelectionAfterEmoji do its work; a cleared reference passes
            // null, which that method ignores.
            restoreSelectionAfterEmoji(editText, 1);
        }
    }
}
