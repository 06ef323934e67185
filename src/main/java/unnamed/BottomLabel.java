package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * The centre item of the custom bottom bar: shows the page title and takes the extra weight.
 */
public interface BottomLabel extends BottomItem {
    void setText(CharSequence text);

    CharSequence getText();

    void setCenter(boolean center);

    void setFull(boolean full);

    void setWeight(float weight);

    float getWeight();

    TextView getView();

    Context getContext();

    void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom);
}
