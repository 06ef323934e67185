/*
 * Glide model loader for MediaStore image Uris. It accepts only Uris that MediaStoreUtil reports
 * as MediaStore images. If the requested size counts as thumbnail size, it returns load data keyed
 * by the Uri and served by a ThumbFetcher; for any other size it returns null. The nested factory
 * makes a new loader on each call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import java.io.InputStream;
import com.bumptech.glide.load.Options;

public final class MediaStoreThumbnailLoader implements ModelLoader {
   public final Context context;

   public MediaStoreThumbnailLoader(Context context) {
      // Keeping the application context means the loader never holds a shorter-lived context
      // passed in by the caller.
      this.context = context.getApplicationContext();
   }

   public static final class Factory implements FetcherFactory<Uri, InputStream> {
      public final Context context;

      public Factory(Context context) {
         this.context = context;
      }

      @Override
      public final ModelLoader<Uri, InputStream> createFetcher(LoaderRegistry registry) {
         // The registry is not used; each call gets a fresh loader built with the factory's
         // context.
         return new MediaStoreThumbnailLoader(this.context);
      }
   }

   @Override
   public final boolean isHandled(Object model) {
      return MediaStoreUtil.isMediaStoreImageUri((Uri)model);
   }

   @Override
   public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
      Uri uri = (Uri)model;
      return MediaStoreUtil.isThumbnailSize(width, height) ? new ModelLoader.LoadData<>(new SourceKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri)) : null;
   }
}
