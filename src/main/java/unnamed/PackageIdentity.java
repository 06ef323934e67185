package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * Identifies a package by its name and two numeric ids.
 */
public final class PackageIdentity {
  public PackageImplBase impl;

  /**
   * Creates a package object for given package name and ids
   *
   * @param packageName the package name that belongs to this package
   */
  public PackageIdentity(String packageName, int pid, int uid) {
    // Null and empty names are rejected before any impl is built.
    if (packageName == null) {
      SessionValueMapper.throwNullPointer("package shouldn't be null");
      throw null;
    }
    if (TextUtils.isEmpty(packageName)) {
      WebPushErrorConsumer.fail("packageName should be nonempty");
      throw null;
    }

    // The impl type depends on the API level. equals and hashCode delegate to impl, so equality
    // follows that impl's rules.
    if (Build.VERSION.SDK_INT >= 28) {
      PackageImplApi28 api28Impl = new PackageImplApi28(packageName, pid, uid);
      // On API 28 and later the platform counterpart is built as well
      PackageApi28Helper.create(pid, uid, packageName);
      impl = api28Impl;
      return;
    }

    impl = new PackageImplBase(packageName, pid, uid);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PackageIdentity)) {
      return false;
    }
    PackageIdentity other = (PackageIdentity) o;

    return impl.equals(other.impl);
  }

  @Override
  public final int hashCode() {
    return impl.hashCode();
  }

  /**
   * Leaves impl null, so impl must be assigned before equals or hashCode is called.
   */
  public PackageIdentity() {}
}
