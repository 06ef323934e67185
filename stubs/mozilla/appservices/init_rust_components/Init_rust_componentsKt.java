// Stand-in for Application Services' init_rust_components (native megazord, not served): the
// native libraries are not loaded here, so there is nothing to initialise.
package mozilla.appservices.init_rust_components;

public final class Init_rust_componentsKt {
    private Init_rust_componentsKt() {
    }

    public static void initialize() {
    }
}
