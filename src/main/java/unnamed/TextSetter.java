package unnamed;

import android.widget.TextView;

/**
 * Sets a text on its view; posted to the view so that the change happens on the UI thread.
 */
public final class TextSetter implements Runnable {
    public final TextView view;
    public final CharSequence text;

    public TextSetter(TextView view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        view.setText(text);
    }
}
