package unnamed;

public final class HexTables {
    public static final int[] hexEncodeTable;
    public static final long[] hexDecodeLongTable;

    static {
        int i;
        int[] iArr = new int[256];
        for (int i2 = 0; i2 < 256; i2++) {
            iArr[i2] = ("0123456789abcdef".charAt(i2 >> 4) << '\b') | "0123456789abcdef".charAt(i2 & 15);
        }
        hexEncodeTable = iArr;
        int[] iArr2 = new int[256];
        for (int i3 = 0; i3 < 256; i3++) {
            iArr2[i3] = ("0123456789ABCDEF".charAt(i3 >> 4) << '\b') | "0123456789ABCDEF".charAt(i3 & 15);
        }
        int[] iArr3 = new int[256];
        for (int i4 = 0; i4 < 256; i4++) {
            iArr3[i4] = -1;
        }
        int length = "0123456789abcdef".length();
        int i5 = 0;
        for (i = 0; i < length; i = i + 1) {
            iArr3["0123456789abcdef".charAt(i)] = i5;
            i5++;
        }
        int length2 = "0123456789ABCDEF".length();
        int i6 = 0;
        for (int i7 = 0; i7 < length2; i7 = i7 + 1) {
            iArr3["0123456789ABCDEF".charAt(i7)] = i6;
            i6++;
        }
        long[] jArr = new long[256];
        for (int i8 = 0; i8 < 256; i8++) {
            jArr[i8] = -1;
        }
        int length3 = "0123456789abcdef".length();
        long j = 0;
        for (int i9 = 0; i9 < length3; i9 = i9 + 1) {
            jArr["0123456789abcdef".charAt(i9)] = j;
            j++;
        }
        int length4 = "0123456789ABCDEF".length();
        long j2 = 0;
        for (int i10 = 0; i10 < length4; i10 = i10 + 1) {
            jArr["0123456789ABCDEF".charAt(i10)] = j2;
            j2++;
        }
        hexDecodeLongTable = jArr;
    }
}
