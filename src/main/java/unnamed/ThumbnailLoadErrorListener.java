/*
 * Fallback that runs when a GeckoResult fails. It loads the extension's icon URL with Glide and
 * puts the result into the row's icon view, or the guide_plug placeholder if the load fails. Each
 * write first checks that the view's thumb tag still equals the position this listener was made
 * for, so a recycled view never shows another row's icon. Errors are swallowed, and null is
 * returned as the follow-up result.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;

import common.ImageUrlUtil;

import android.graphics.drawable.Drawable;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import org.mozilla.geckoview.GeckoResult;

public final class ThumbnailLoadErrorListener
implements GeckoResult.OnExceptionListener<Object> {
    public final ExtensionAdapter.ViewHolder holder;
    public final LikeWebExtension extension;
    public final int position;

    public ThumbnailLoadErrorListener(ExtensionAdapter.ViewHolder viewHolder, LikeWebExtension likeWebExtension, int position) {
        this.holder = viewHolder;
        this.extension = likeWebExtension;
        this.position = position;
    }

    @Override
    public final GeckoResult<Object> onException(Throwable throwable) throws Throwable {
        try {
            // submit loads without a view target, so the image reaches the view only through the
            // listener below.
            RequestBuilder<Drawable> request = Glide.with(this.holder.iconView.getContext()).load(ImageUrlUtil.getIconUrl(this.extension.id));
            request.listener(new ValueMatcher<Drawable>(){

                @Override
                public final boolean matches(GlideException error) {
                    ExtensionAdapter.ViewHolder viewHolder = ThumbnailLoadErrorListener.this.holder;
                    try {
                        Integer n = (Integer)viewHolder.iconView.getTag(com.norvanex.modulewebgecko.R.id.tag_dynamic_list_thumb);
                        // If the holder was rebound from position 5 to 9, the tag reads 9, the
                        // check fails and the placeholder is not applied.
                        if (n.intValue() == ThumbnailLoadErrorListener.this.position) {
                            viewHolder.iconView.setImageResource(com.norvanex.modulewebgecko.R.drawable.guide_plug);
                        }
                    }
                    catch (Exception exception) {}
                    return true;
                }

                @Override
                public final boolean accepts(Object object) {
                    Drawable drawable = (Drawable)object;
                    ExtensionAdapter.ViewHolder viewHolder = ThumbnailLoadErrorListener.this.holder;
                    try {
                        Integer n = (Integer)viewHolder.iconView.getTag(com.norvanex.modulewebgecko.R.id.tag_dynamic_list_thumb);
                        // The same position check as the failure path keeps a late load from
                        // overwriting a reused row.
                        if (n.intValue() == ThumbnailLoadErrorListener.this.position) {
                            viewHolder.iconView.setImageDrawable(drawable);
                        }
                    }
                    catch (Exception exception) {}
                    return true;
                }
            });
            request.submit();
        }
        catch (Exception exception) {
            // empty catch block
        }
        return null;
    }
}
