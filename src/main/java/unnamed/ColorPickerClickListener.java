/*
 * Opens a color picker for a sentence row when the view is clicked. The picker starts from the
 * color kept in the color view's tag, and the picked result goes to ColorPickedListener along with
 * the holder and the view. Nothing happens unless the context is a FragmentActivity, whose
 * fragment manager shows the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.norvanex.modulerainhome.R;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final SentenceViewHolder holder;
    public final Context context;
    public final View colorView;

    public ColorPickerClickListener(SentenceViewHolder sentenceViewHolder, Context context, View view) {
        this.holder = sentenceViewHolder;
        this.context = context;
        this.colorView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.context;
        if (context instanceof FragmentActivity) {
            View colorView = this.colorView;
            Object tag = colorView.getTag();
            // A tag that is not an Integer falls back to -16777216, which is opaque black
            // (0xFF000000) in ARGB.
            int color = tag instanceof Integer ? ((Integer) tag).intValue() : -16777216;
            ColorPickerDialog.Builder builder = ColorPickerDialog.d();
            builder.d = color;
            builder.a = R.string.edit_color;
            builder.e = 100;
            builder.b = 0;
            builder.f = true;
            builder.g = false;
            ColorPickerDialog dialog = builder.a();
            // The listener is attached to the built dialog before show, so the first pick already
            // reaches it.
            dialog.a = new ColorPickedListener(this.holder, colorView);
            dialog.show(((FragmentActivity) context).getFragmentManager(), "color-picker-dialog");
        }
    }
}
