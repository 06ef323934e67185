/*
 * Image-loading resource decoder for File sources: handles accepts any source that casts to File,
 * and decode wraps that file in a FileResource, ignoring width, height and options.
 */
package unnamed;


import com.bumptech.glide.load.resource.file.FileResource;
import app.imageload.ResourceDecoder;
import java.io.File;
import java.io.IOException;
import app.imageload.Options;

public final class FileResourceDecoder implements ResourceDecoder {
   public final boolean handles(Object source, Options options) throws IOException {
      File file = (File)source;
      return true;
   }

   public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height, Options options) throws IOException {
      File file = (File)source;
      return new FileResource(file);
   }
}
