/*
 * Listener for an extension icon load. On failure it posts a ThumbnailFailureRunnable to the icon
 * view. On success it sets the drawable only if the view's tag still equals the captured position.
 * Exceptions on either path are caught and ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

public final class ThumbnailLoadListener implements ValueMatcher<Drawable> {
   public final ExtensionAdapter.ViewHolder imageView;
   public final LikeWebExtension extension;
   public final int tagPosition;

   public ThumbnailLoadListener(ExtensionAdapter.ViewHolder imageView, LikeWebExtension extension, int tagPosition) {
      this.imageView = imageView;
      this.extension = extension;
      this.tagPosition = tagPosition;
   }

   @Override
   public final boolean matches(GlideException failure) {
      try {
         // Posting sends the failure handling to the view's message queue instead of running it
         // inline.
         this.imageView.iconView.post(new ThumbnailFailureRunnable(this));
      } catch (Exception e) {
      }

      return true;
   }

   @Override
   public final boolean accepts(Object resource) {
      Drawable drawable = (Drawable)resource;
      ImageView iconView = this.imageView.iconView;

      try {
         // Only apply the icon if the view still shows the same item.
         if ((Integer)iconView.getTag(com.norvanex.modulewebgecko.R.id.tag_dynamic_list_thumb) == this.tagPosition) {
            iconView.setImageDrawable(drawable);
         }
      } catch (Exception e) {
      }

      return false;
   }
}
