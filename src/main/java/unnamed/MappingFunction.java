/*
 * Maps objects by type. Type 0 formats a Pair2 as "a: b", so a "x" and b "y" give "x: y". Any
 * other type returns a Tab's c field.
 */
package unnamed;

public final class MappingFunction implements Mapper, LoudnessCodecManager.LoudnessDefaults {
    public final int type;

    public MappingFunction(int n) {
        this.type = n;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0:
                Pair2 n = (Pair2) object;
                return n.a + ": " + n.b;
            default:
                Tab tab = (Tab) object;
                return tab.c;
        }
    }
}
