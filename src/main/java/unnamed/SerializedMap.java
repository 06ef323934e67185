/*
 * Serialization proxy for a map. writeExternal writes a zero flag byte, the entry count and then
 * each key and value. readExternal checks the flag and the count and rebuilds the map through
 * HashMapBuilder, and readResolve then returns that map in place of the proxy.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class SerializedMap implements Externalizable {
    public static final SerializedMapCompanion Companion = new SerializedMapCompanion();
    private static final long serialVersionUID = 0;
    private Map<?, ?> map;

    public SerializedMap() {
        // Externalizable needs a public no-argument constructor; this one starts from
        // EmptyMapHolder.INSTANCE, and readExternal replaces it.
        this(EmptyMapHolder.INSTANCE);
    }

    private final Object readResolve() {
        return this.map;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // getClass() acts as a null check, so a null stream fails with NullPointerException at
        // once.
        objectInput.getClass();
        byte readByte = objectInput.readByte();
        // Only flag value 0, the value writeExternal emits, is accepted; any other value is
        // rejected with InvalidObjectException.
        if (readByte != 0) {
            throw new InvalidObjectException(DirNameBuilder.concat(readByte, "Unsupported flags value: "));
        }
        int readInt = objectInput.readInt();
        // A count of zero yields an empty map, while a negative count goes to ArrayCapacity.fail
        // and no map is built.
        if (readInt >= 0) {
            HashMapBuilder builder = new HashMapBuilder(readInt);
            for (int i = 0; i < readInt; i++) {
                // Each key is read before its value, mirroring the write order, so changing the
                // order on either side breaks existing data.
                builder.put(objectInput.readObject(), objectInput.readObject());
            }
            this.map = builder.build();
            return;
        }
        ArrayCapacity.fail(readInt, "Illegal size value: ");
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.getClass();
        objectOutput.writeByte(0);
        objectOutput.writeInt(this.map.size());
        for (Map.Entry<?, ?> entry : this.map.entrySet()) {
            objectOutput.writeObject(entry.getKey());
            objectOutput.writeObject(entry.getValue());
        }
    }

    public SerializedMap(Map<?, ?> map2) {
        map2.getClass();
        this.map = map2;
    }

    public static final class SerializedMapCompanion {
    }
}
