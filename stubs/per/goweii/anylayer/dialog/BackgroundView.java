// Stand-in for AnyLayer's per.goweii.anylayer.dialog.BackgroundView (not served): the dialog
// layer's background behind the content (colour, dim or picture).
package per.goweii.anylayer.dialog;

import android.content.Context;
import android.widget.ImageView;

public class BackgroundView extends ImageView {

    public BackgroundView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
