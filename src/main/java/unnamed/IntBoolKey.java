/*
 * Immutable key made of an int and a boolean; two keys are equal when both parts match, and
 * DEFAULT holds 0 and false.
 */
package unnamed;

public final class IntBoolKey {
    public static final IntBoolKey DEFAULT = new IntBoolKey(0, false);
    public final boolean flag;
    public final int value;

    public IntBoolKey(int value, boolean flag){
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object object){
        if (this == object){
            return true;
        }
        // The exact class is compared, so null and every other type are unequal.
        if (object == null || IntBoolKey.class != object.getClass()){
            return false;
        }
        IntBoolKey o = (IntBoolKey) object;
        if (this.value != o.value){
            return false;
        }
        int i = this.flag ? 1 : 0;
        int o3 = o.flag ? 1 : 0;
        return i == o3;
    }

    @Override
    public final int hashCode(){
        // Shifts the value left one bit and puts the flag in the freed bit: (3, true) gives 7 and
        // (3, false) gives 6. The shift drops the top bit of value, so such collisions only cost
        // hashing, and equals still tells them apart.
        return (this.value << 1) + (this.flag ? 1 : 0);
    }
}
