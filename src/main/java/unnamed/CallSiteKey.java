/*
 * Describes one fixed call site and serves as a hash key. The constructor sets the class, method
 * and file names, and the line number is a constant. Equality checks only the method name and the
 * class name, with '.' and '/' treated as the same character in the class name. The cached hash
 * comes from the method name alone, so equal keys always share a hash.
 */
package unnamed;

import java.io.File;

public final class CallSiteKey extends CallSite {
    public final String className;
    public final String methodName;
    public final String fileName;

    public int cachedHashCode = 0;

    public CallSiteKey() {
        this.className = "com/google/android/libraries/phenotype/client/Phlogger";
        this.methodName = "logInternal";
        this.fileName = "Phlogger.java";
    }

    @Override
    public final String getClassName() {
        // Stored class names are slash-separated, so "a/b/C" is returned as "a.b.C".
        return className.replace('/', '.');
    }

    @Override
    public final String getMethodName() {
        return methodName;
    }

    @Override
    public final int getLineNumber() {
        return 44;
    }

    @Override
    public final String getFileName() {
        char separator = File.separatorChar;
        // With no separator in the name, lastIndexOf gives -1, so the substring starts at 0 and
        // the whole name comes back.
        return fileName.substring(fileName.lastIndexOf(separator) + 1);
    }

    @Override
    public final String getRawFileName() {
        return fileName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CallSiteKey) {
            CallSiteKey other = (CallSiteKey) obj;
            return methodName.equals(other.methodName) && classNamesMatch(className, other.className);
        } else {
            return false;
        }
    }

    // Treats '.' and '/' as the same character when comparing class names.
    private static boolean classNamesMatch(String s, String s2) {
        if (s == s2) {
            return true;
        } else if (s.length() != s2.length()) {
            return false;
        } else {
            int i;
            for (i = 0; i < s.length(); ++i) {
                char a = s.charAt(i);
                char b = s2.charAt(i);
                // 46 and 47 are the codes of '.' and '/', which differ only in the lowest bit.
                // Clearing that bit of a gives 46 only for these two, and a ^ b == 1 then means b
                // is the other one, so "a.B" matches "a/B".
                if (a != b && ((a & ~1) != 46 || (a ^ b) != 1)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hash = cachedHashCode;
        // Zero means "not computed yet"; a hash that itself works out to 0 is simply recomputed on
        // each call.
        if (hash == 0) {
            hash = ((methodName.hashCode() + 4867) * 31) + 44;
            cachedHashCode = hash;
        }
        return hash;
    }
}
