/*
 * Scans size-and-type box headers from a reader and also holds key-state helpers. sniffMp4 reads
 * headers within a byte budget, descends into one container type, stops at two fragment types and
 * checks the brand box's entries against knownBoxTypes; it returns true only when a brand matched
 * and the fragment result equals matchSidx. buildKeyState sorts EntryKey values into a KeyState's
 * single and repeated maps.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public final class Mp4BoxUtil {
    public static boolean sniffMp4(te reader, boolean matchSidx, boolean skipUnknownBoxes) throws IOException {
        long lengthValue = reader.getLength();
        boolean hasLength = lengthValue != -1L;
        int step = 0;
        // Budget is the input length capped at 4096, or 4096 when the length is unknown (-1); e.g.
        // a 1000-byte input scans at most 1000 bytes.
        int limitInt = (int) (hasLength && lengthValue <= 4096L ? lengthValue : 4096L);
        oa5 byteArray = new oa5(64);
        boolean isFragmented = false;
        boolean hasValidBoxes = false;

        while (step < limitInt) {
            byteArray.reset(8);
            // Running out of input ends the scan; the flags gathered so far decide the result.
            if (!reader.tryFill(byteArray.data, 0, 8, true)) {
                break;
            }

            long size = byteArray.readUnsignedInt();
            int type = byteArray.readInt();
            int headerSize = 8;

            // Size 1 means a 64-bit size follows, making a 16-byte header; size 0 means the box
            // runs to the end, and with unknown length it stays 0 and fails the check below.
            if (size == 1L) {
                reader.fillAt(8, byteArray.data, 8);
                byteArray.setPosition(8);
                size = byteArray.readLong();
                headerSize = 16;
            } else if (size == 0L) {
                long end = reader.getLength();
                if (end != -1L) {
                    size = 8L + (end - reader.position());
                }
            }

            if (size < headerSize) {
                return false;
            }

            step += headerSize;
            // This container's children are scanned rather than skipped by extending the budget by
            // its size, capped at the length; e.g. 4096 plus 3000 gives 7096.
            if (type == 1836019574) {
                limitInt += (int) size;
                if (hasLength && (long) limitInt > lengthValue) {
                    limitInt = (int) lengthValue;
                }
                continue;
            }

            // Either of these types marks the input as fragmented and ends the scan.
            if (type == 1836019558 || type == 1836475768) {
                isFragmented = true;
                break;
            }

            // Stops if the box body would end at or past the budget; e.g. step 16, size 5000,
            // header 8 gives 5008, not below 4096.
            boolean withinLimit = (long) step + size - (long) headerSize < (long) limitInt;
            if (!withinLimit) {
                break;
            }

            int boxSize = (int) (size - headerSize);
            step += boxSize;

            // Brand box: entries are 4 bytes and entry 1 is skipped; any other entry may match the
            // shift test, the single value when skipUnknownBoxes is set, or a knownBoxTypes value.
            // No match returns false at once.
            if (type == 1718909296) {
                if (boxSize < 8) {
                    return false;
                }
                byteArray.reset(boxSize);
                reader.fillAt(0, byteArray.data, boxSize);
                int count = boxSize / 4;
                for (int i = 0; i < count; i++) {
                    if (i == 1) {
                        byteArray.skipBytes(4);
                        continue;
                    }
                    int brand = byteArray.readInt();
                    if (brand >>> 8 == 3368816 || (brand == 1751476579 && skipUnknownBoxes)) {
                        hasValidBoxes = true;
                        break;
                    }
                    for (int b = 0; b < 29; b++) {
                        if (knownBoxTypes[b] == brand) {
                            hasValidBoxes = true;
                            break;
                        }
                    }
                }
                if (hasValidBoxes) {
                    continue;
                }
                return false;
            }

            if (boxSize != 0) {
                reader.skip(boxSize);
            }
        }

        return hasValidBoxes && matchSidx == isFragmented;
    }

    public static final RepeatedKeyDispatcher defaultFlags = new RepeatedKeyDispatcher();
    /**
     * The brand loop in sniffMp4 uses a fixed count of 29, matching this array's length.
     */
    public static final int[] knownBoxTypes = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};
    public static final SingleKeyDispatcher defaultSettings = new SingleKeyDispatcher();

    public static String pointerIdToString(long value) {
        return "PointerId(value=" + value + ")";
    }

    /**
     * Each key lands in one map by its repeating flag, after being removed from the other; the
     * dispatcher is set to defaultSettings.
     */
    public static KeyState buildKeyState(Set keys) {
        KeyState state = new KeyState();
        state.dispatcher = defaultSettings;

        for (Object keyObj : keys) {
            EntryKey entryKey = (EntryKey) keyObj;
            Preconditions4.checkNotNull(entryKey, "key");

            boolean repeat = entryKey.repeating;
            HashMap singleMap = state.singleKeys;
            HashMap repeatedMap = state.repeatedKeys;

            if (!repeat) {
                repeatedMap.remove(entryKey);
                singleMap.put(entryKey, KeyState.SINGLE);
            } else if (repeat) {
                singleMap.remove(entryKey);
                repeatedMap.put(entryKey, KeyState.REPEATED);
            } else {
                Object target = null;
                WebPushErrorConsumer.fail("key must be repeating");
                return (KeyState) target;
            }
        }

        return state;
    }
}
