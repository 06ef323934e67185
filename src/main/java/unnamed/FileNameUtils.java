package unnamed;

import java.util.Random;

/**
 * Names for new files (downloads, shares, uploads, temporary copies): the current time in milliseconds followed by
 * four random digits, so two names made in the same millisecond still differ. The callers add their own extensions.
 */
public final class FileNameUtils {
    private static final Random RANDOM = new Random();

    private FileNameUtils() {
    }

    public static String randomName() {
        return System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
    }

    public static String generateName() {
        return randomName();
    }

    public static String generateUniqueName() {
        return randomName();
    }

    public static String generateSuffix() {
        return randomName();
    }

    public static String getDefaultName() {
        return randomName();
    }

    public static String newFileName() {
        return randomName();
    }

    public static String newName() {
        return randomName();
    }

    public static String uniqueId() {
        return randomName();
    }

    public static String uniqueSuffix() {
        return randomName();
    }
}
