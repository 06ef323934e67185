package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A menu row's icon loaded from a URL: shown as the row's left drawable once it arrives. */
public final class IconLoadTarget extends CustomTarget<Drawable> {
    public final TextView sizeView;
    public final TextView textView;

    public IconLoadTarget(TextView sizeView, TextView textView) {
        super(40, 40);
        this.sizeView = sizeView;
        this.textView = textView;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
        textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(12.0F));
        textView.setCompoundDrawables(resource, null, null, null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        textView.setCompoundDrawables(null, null, null, null);
    }
}
