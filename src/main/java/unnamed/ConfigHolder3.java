/*
 * Initializing Defaults calls ConfigRegistry.ensureLoaded, then builds from an empty
 * ImmutableList; Marker has no members.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ConfigHolder3 {

  public static final class Defaults {

    static {
      ConfigRegistry.ensureLoaded();
      ConfigListFactory.fromList(ImmutableList.of()).build();
    }
  }

  public static final class Marker {}
}
