/*
 * Applies a stored tint list and tint mode to a checked text view's check-mark drawable. Callers
 * set the values and their has-flags, then call applySupportTint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class CheckMarkTinter
{
	public boolean dirty;

	/**
	 * Applied only when hasTintList is true, so a null list can still be set on purpose.
	 */
	public ColorStateList tintList=null;
	
	public PorterDuff.Mode tintMode=null;
	
	public boolean hasTintList=false;
	
	public boolean hasTintMode=false;
	public final AppCompatCheckedTextView view;

	public CheckMarkTinter(AppCompatCheckedTextView view)
    {
        this.view=view;
    }

	public final void applySupportTint()
    {
        Drawable drawable=this.view.getCheckMarkDrawable();
        if (drawable != null && (this.hasTintList || this.hasTintMode))
        {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            drawable=drawable.mutate();
            if (this.hasTintList) {
                drawable.setTintList(this.tintList);
            }
            if (this.hasTintMode) {
                drawable.setTintMode(this.tintMode);
            }
            // Reapplying the view's state lets a stateful tint pick the color for the current
            // check state.
            if (drawable.isStateful()) {
                drawable.setState(this.view.getDrawableState());
            }
            this.view.setCheckMarkDrawable(drawable);
        }
    }
}
