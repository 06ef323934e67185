/*
 * Resolves a file path of the form dir/name.pb. The directory and the name each come from a lazy
 * provider built in the constructor and are computed on first use.
 */
package unnamed;

import java.io.File;

public final class ProtoFileLocator {
    public final LazyProvider dirProvider;
    public final SentinelLock sentinel = AbstractEncoder.DEFAULT;
    public final LazyProvider nameProvider;

    public ProtoFileLocator(ByteString3 rootDir, String fileKey) {
        this.dirProvider = UrlDecoder.lazyOf(new DirPathTask(this, rootDir));
        this.nameProvider = UrlDecoder.lazyOf(new DigestKeyTask(this, fileKey));
    }

    public final File getFile() {
        String dir = (String) this.dirProvider.get();
        String name = (String) this.nameProvider.get();
        int length = String.valueOf(dir).length();
        // The StringBuilder is sized for the two parts plus one slash and the three characters of
        // .pb. For example, dir /data/x and name ab give /data/x/ab.pb, which is 13 characters.
        String path = SessionValueMapper.concatFour(new StringBuilder(length + 1 + String.valueOf(name).length() + 3), dir, "/", name, ".pb");
        return new File(path);
    }
}
