/*
 * Key listener that wraps another listener and lets EmojiCompat try the delete and forward-delete
 * keys first. Every other key, and every other call, goes straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListenerWrapper implements KeyListener {
    public final KeyListener delegate;

    public EmojiKeyListenerWrapper(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        // Only the two delete keys are offered to EmojiCompat, which can remove a whole emoji
        // sequence in one step. All other keys bypass it.
        boolean handled = false;
        // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                handled = androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent);
            }
        } else {
            handled = androidx.emoji2.text.EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent);
        }
        // When EmojiCompat consumes the key, meta key state is updated as it would be after a
        // normal keypress, and the delegate is not called.
        if (handled) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }
        // If EmojiCompat declines the key, the delegate handles it, so ordinary character deletes
        // still work.
        return handled || this.delegate.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
    }

    public static final class Marker {}
}
