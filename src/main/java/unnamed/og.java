/*
 * Builds tagged values into a byte buffer and keeps a per-writer count b of values written. e
 * writes one value, optionally after a name index, drawing indexes from the pool a. f opens a
 * nested array writer on the same buffer and records where its two-byte count sits, which g later
 * fills. Writers link forward through g; c and d walk such chains, patch every count, then pass
 * each writer's bytes to out.f from last to first, after a size and a count.
 */
package unnamed;

public final class og {
    /**
     * Values written through e and f; g copies this number into the parent's count slot.
     */
    public int b;
    public og g;
    /**
     * Back link filled in while c or d walks the chain, then used to emit the chain in reverse.
     */
    public og h;
    public final ol0 a;
    /**
     * When true, every value is preceded by a pool index for its name.
     */
    public final boolean c;
    public final qd0 d;
    /**
     * Buffer and offset of the two-byte count slot that g patches; when e is null, g does nothing.
     */
    public final qd0 e;
    public final int f;

    public og(ol0 a, boolean c, qd0 d, qd0 e, int f) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    // Writes the target info selected by the top byte of the reference, then the path.
    public static void b(int reference, fs7 path, qd0 out) {
        // For example, 0x13000000 gives sort 19, which is passed to out.e alone; 0x16ABCD00 gives
        // 22, so out.i gets 0x16AB. Sorts 0 and 1 take that same path.
        int sort = reference >>> 24;
        if (sort != 0 && sort != 1) {
            switch (sort) {
                case 19:
                case 20:
                case 21:
                    out.e(sort);
                    break;
                case 22:
                    out.i(reference >>> 16);
                    break;
                default:
                    switch (sort) {
                        case 71:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                            out.g(reference);
                            break;
                        default:
                            // For example, 0x42123400 gives sort 66, which is not in 71 to 75, so
                            // out.c receives 66 and 0x1234.
                            out.c(sort, (reference & 0xffff00) >> 8);
                            break;
                    }
                    break;
            }
        } else {
            out.i(reference >>> 16);
        }
        if (path == null) {
            // A null path only passes 0 to out.e.
            out.e(0);
            return;
        }
        byte[] pathBytes = path.a;
        int pathOffset = path.b;
        // The length is the path's leading byte times two plus one, so a leading 3 gives 7.
        out.f(pathOffset, pathBytes, pathBytes[pathOffset] * 2 + 1);
    }

    // Writes the writer chains from the given index on as one table.
    public static void d(og[] writers, int start, qd0 out) {
        // Two per writer slot plus one, then each chain's bytes from a(): chains of 4 and 6 bytes
        // plus one null slot give 3*2+1+10 = 17.
        int size = (writers.length - start) * 2 + 1;
        for (int index = start; index < writers.length; index++) {
            og writer = writers[index];
            size += writer == null ? 0 : writer.a();
        }
        out.g(size);
        out.e(writers.length - start);
        for (; start < writers.length; start++) {
            og writer = writers[start];
            og last = null;
            int count = 0;
            og next;
            for (; writer != null; writer = next) {
                count++;
                // Counts are patched before any bytes are passed on, so each writer's count covers
                // every value written to it.
                writer.g();
                writer.h = last;
                next = writer.g;
                last = writer;
            }
            out.i(count);
            for (; last != null; last = last.h) {
                qd0 bytes = last.d;
                out.f(0, (byte[]) bytes.b, bytes.a);
            }
        }
    }

    // Total byte length of this writer and all writers chained after it.
    public final int a() {
        int size = 0;
        for (og writer = this; writer != null; writer = writer.g) {
            size += writer.d.a;
        }
        return size;
    }

    public final void c(qd0 out) {
        // Starts at 2 and adds each writer's byte length, so writers of 5 and 3 bytes give 10.
        int size = 2;
        og last = null;
        int count = 0;
        og next;
        for (og writer = this; writer != null; writer = next) {
            count++;
            size += writer.d.a;
            writer.g();
            writer.h = last;
            next = writer.g;
            last = writer;
        }
        out.g(size);
        out.i(count);
        for (; last != null; last = last.h) {
            qd0 bytes = last.d;
            out.f(0, (byte[]) bytes.b, bytes.a);
        }
    }

    public final void e(Object value, String name) {
        b++;
        boolean named = this.c;
        ol0 pool = this.a;
        qd0 out = this.d;
        // Writers made by f pass false here, so array elements carry no name index.
        if (named) {
            out.i(pool.p(name));
        }
        if (value instanceof String) {
            out.c('s', pool.p((String) value));
            return;
        }
        if (value instanceof Byte) {
            out.c('B', pool.d(((Byte) value).byteValue()).a);
            return;
        }
        if (value instanceof Boolean) {
            out.c('Z', pool.d(((Boolean) value).booleanValue() ? 1 : 0).a);
            return;
        }
        if (value instanceof Character) {
            out.c('C', pool.d(((Character) value).charValue()).a);
            return;
        }
        if (value instanceof Short) {
            out.c('S', pool.d(((Short) value).shortValue()).a);
            return;
        }
        if (value instanceof cs7) {
            out.c('c', pool.p(((cs7) value).e()));
            return;
        }
        if (value instanceof byte[]) {
            byte[] byteArr = (byte[]) value;
            // Each primitive array passes '[' with its length, then one tagged entry per element;
            // an empty array gets only that header.
            out.c('[', byteArr.length);
            for (int index = 0; index < byteArr.length; index++) {
                out.c('B', pool.d(byteArr[index]).a);
            }
        } else if (value instanceof boolean[]) {
            boolean[] booleanArr = (boolean[]) value;
            out.c('[', booleanArr.length);
            for (int index = 0; index < booleanArr.length; index++) {
                out.c('Z', pool.d(booleanArr[index] ? 1 : 0).a);
            }
        } else if (value instanceof short[]) {
            short[] shortArr = (short[]) value;
            out.c('[', shortArr.length);
            for (int index = 0; index < shortArr.length; index++) {
                out.c('S', pool.d(shortArr[index]).a);
            }
        } else if (value instanceof char[]) {
            char[] charArr = (char[]) value;
            out.c('[', charArr.length);
            for (int index = 0; index < charArr.length; index++) {
                out.c('C', pool.d(charArr[index]).a);
            }
        } else if (value instanceof int[]) {
            int[] intArr = (int[]) value;
            out.c('[', intArr.length);
            for (int index = 0; index < intArr.length; index++) {
                out.c('I', pool.d(intArr[index]).a);
            }
        } else if (value instanceof long[]) {
            long[] longArr = (long[]) value;
            out.c('[', longArr.length);
            for (int index = 0; index < longArr.length; index++) {
                out.c('J', pool.f(longArr[index]).a);
            }
        } else if (value instanceof float[]) {
            float[] floatArr = (float[]) value;
            out.c('[', floatArr.length);
            for (int index = 0; index < floatArr.length; index++) {
                out.c('F', pool.c(floatArr[index]).a);
            }
        } else {
            if (!(value instanceof double[])) {
                hu3 constant = pool.h(value);
                // Other values go to pool.h, whose b field picks the tag from this string, so a b
                // of 3 selects 'I'.
                out.c(".s.IFJDCS".charAt(constant.b), constant.a);
                return;
            }
            double[] doubleArr = (double[]) value;
            out.c('[', doubleArr.length);
            for (int index = 0; index < doubleArr.length; index++) {
                out.c('D', pool.b(doubleArr[index]).a);
            }
        }
    }

    // Starts a nested array value whose element count is patched in later.
    public final og f(String name) {
        b++;
        boolean named = this.c;
        qd0 out = this.d;
        if (named) {
            out.i(a.p(name));
        }
        out.c('[', 0);
        // Two less than out.a after out.c('[', 0); g overwrites this slot, so an out.a of 40 means
        // bytes 38 and 39 get patched.
        int countOffset = out.a - 2;
        return new og(a, false, out, out, countOffset);
    }

    // Patches the value count into the parent buffer.
    public final void g() {
        qd0 parent = this.e;
        if (parent != null) {
            byte[] bytes = (byte[]) parent.b;
            int count = this.b;
            int offset = this.f;
            // High byte first, low 16 bits only: a count of 300 stores 1 then 44.
            bytes[offset] = (byte) (count >>> 8);
            bytes[offset + 1] = (byte) count;
        }
    }
}
