package unnamed;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 Defines a method for validating a file.
 */
public interface FileValidator<T> {
    /**
     Determines whether the passed file is accepted for the given data.

     @param data Data the file is checked against.
     @param file File which will be tested.
     @param options Additional parameters.
     */
    public boolean validate(T data, File file, Options options);
}
