// Stand-in for AnyLayer's per.goweii.anylayer.AnyLayer (not served): factory of layers.
package per.goweii.anylayer;

import android.content.Context;

import per.goweii.anylayer.dialog.DialogLayer;

public final class AnyLayer {

    private AnyLayer() {
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
