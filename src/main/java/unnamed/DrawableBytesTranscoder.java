/*
 * Glide transcoder that turns a Drawable resource into bytes, choosing the encoder by the
 * drawable's runtime type.
 */
package unnamed;


import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
   public final BitmapPool bitmapPool;
   public final BitmapBytesTranscoder bitmapEncoder;
   public final GifBufferTransformer gifEncoder;

   public DrawableBytesTranscoder(BitmapPool bitmapPool, BitmapBytesTranscoder bitmapEncoder, GifBufferTransformer gifEncoder) {
      this.bitmapPool = bitmapPool;
      this.bitmapEncoder = bitmapEncoder;
      this.gifEncoder = gifEncoder;
   }

   @Override
   public Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
      Drawable drawable = resource.get();
      Resource<byte[]> result;
      // The bitmap is pulled out of a BitmapDrawable, wrapped in a pool-backed BitmapResource and
      // encoded by bitmapEncoder. The original Drawable resource is not passed on.
      if (drawable instanceof BitmapDrawable) {
         Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
         BitmapResource bitmapResource = BitmapResource.obtain(this.bitmapPool, bitmap);
         result = this.bitmapEncoder.transcode(bitmapResource, options);
      } else if (drawable instanceof GifDrawable) {
         // A GifDrawable goes to gifEncoder together with its original resource.
         result = this.gifEncoder.transcode(resource, options);
      } else {
         // Any other Drawable type yields null rather than a resource, so callers must handle a
         // null result.
         result = null;
      }

      return result;
   }
}
