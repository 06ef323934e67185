package com.huawei.hms.scankit.p;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the result of scanning a barcode image.
 */
public final class z5 implements Parcelable {

    private final String a;

    private final byte[] b;

    private final int c;

    private final float i;

    private b6[] d;

    private BarcodeFormat e;

    private final long f;

    private final boolean h;

    private boolean g = false;

    private boolean q = false;

    private int j;

    private List k;

    private List n;

    private long o;

    private long p;

    private boolean l;

    private int m;

    private boolean r = false;

    public void c(boolean checked) {
        this.g = checked;
    }

    public void b(long duration) {
        this.o = duration;
    }

    public long b() {
        return p;
    }

    public void b(a2 bounds) {
        int x = (int) bounds.d();
        int y = (int) bounds.e();
        int width = (int) bounds.f();
        int height = (int) bounds.c();
        n.add(new Rect(x, y, x + width, y + height));
    }

    public void b(boolean inverted) {
        this.l = inverted;
    }

    public void b(b6[] points) {
        this.d = points;
    }

    public void a() {
        this.d = new b6[0];
    }

    public void a(boolean dense) {
        this.q = dense;
    }

    public void a(long mark) {
        this.p = mark;
    }

    public void a(a2 bounds) {
        int x = (int) bounds.d();
        int y = (int) bounds.e();
        int width = (int) bounds.f();
        int height = (int) bounds.c();
        k.add(new Rect(x, y, x + width, y + height));
    }

    public void a(b6[] points) {
        if (this.d == null) {
            this.d = points;
            return;
        }
        if (points == null || points.length <= 0) {
            return;
        }
        b6[] appendPoints = new b6[this.d.length + points.length];
        b6[] oldPoints = this.d;
        System.arraycopy(oldPoints, 0, appendPoints, 0, oldPoints.length);
        System.arraycopy(points, 0, appendPoints, this.d.length, points.length);
        this.d = appendPoints;
    }

    public void a(int tilt) {
        this.m = tilt;
    }

    public z5(float scale, boolean multiScan) {
        this.i = scale;
        this.a = null;
        this.b = new byte[0];
        this.c = 0;
        this.d = new b6[0];
        this.e = BarcodeFormat.NONE;
        this.f = 0L;
        this.h = false;
        this.j = 0;
        this.l = false;
        this.m = 0;
        this.r = multiScan;
        this.k = new ArrayList();
        this.n = new ArrayList();
    }

    public z5(float scale) {
        this.i = scale;
        this.a = null;
        this.b = new byte[0];
        this.c = 0;
        this.d = new b6[0];
        this.e = BarcodeFormat.NONE;
        this.f = 0L;
        this.h = false;
        this.j = 0;
        this.l = false;
        this.m = 0;
        this.k = new ArrayList();
        this.n = new ArrayList();
    }

    /**
     * @param text          Raw text encoded by the barcode
     * @param rawBytes      Raw bytes encoded by the barcode, if applicable, otherwise {@code null}
     * @param resultPoints  Points related to the barcode in the image. These are typically points identifying
     *                      finder
     *                      patterns or the corners of the barcode. The exact meaning is specific to the type of
     *                      barcode that was decoded.
     * @param format        {@link BarcodeFormat}
     */
    public z5(String text, byte[] rawBytes, b6[] resultPoints, BarcodeFormat format) {
        this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
    }

    /**
     * @param text           Raw text encoded by the barcode
     * @param rawBytes       Raw bytes encoded by the barcode, if applicable, otherwise {@code null}
     * @param resultPoints   Points related to the barcode in the image. These are typically points identifying
     *                       finder
     *                       patterns or the corners of the barcode. The exact meaning is specific to the type of
     *                       barcode that was decoded.
     * @param format         {@link BarcodeFormat}
     * @param timestamp      {@link System#currentTimeMillis()}
     */
    public z5(String text, byte[] rawBytes, b6[] resultPoints, BarcodeFormat format,
              long timestamp) {
        this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length, resultPoints, format, timestamp);
    }

    /**
     * @param text           Raw text encoded by the barcode
     * @param rawBytes       Raw bytes encoded by the barcode, if applicable, otherwise {@code null}
     * @param bitLength      Number of bits from {@code rawBytes} that represent the encoded barcode data
     * @param resultPoints   Points related to the barcode in the image. These are typically points identifying
     *                       finder
     *                       patterns or the corners of the barcode. The exact meaning is specific to the type of
     *                       barcode that was decoded.
     * @param format         {@link BarcodeFormat}
     * @param timestamp      {@link System#currentTimeMillis()}
     */
    public z5(String text,
              byte[] rawBytes,
              int bitLength,
              b6[] resultPoints,
              BarcodeFormat format,
              long timestamp) {
        this.a = text;
        this.b = rawBytes;
        this.c = bitLength;
        this.d = resultPoints;
        this.e = format;
        this.f = timestamp;
        this.i = 1.0f;
        this.h = false;
    }

    public z5(Parcel in) {
        this.a = in.readString();
        this.b = in.createByteArray();
        this.c = in.readInt();
        this.d = in.createTypedArray(b6.CREATOR);
        this.e = (BarcodeFormat) in.readParcelable(z5.class.getClassLoader());
        this.f = in.readLong();
        this.g = in.readInt() == 1;
        this.h = in.readInt() == 1;
        this.i = in.readFloat();
        this.j = in.readInt();
        if (this.k == null) {
            this.k = new ArrayList();
        }
        in.readList(this.k, z5.class.getClassLoader());
        this.o = in.readLong();
        this.p = in.readLong();
        this.q = in.readInt() == 1;
    }

    /**
     * Sets the orientation code from a score; scores above 255 leave it unchanged.
     *
     * @param score score to map
     */
    public void a(float score) {
        if (score < 20.0f) {
            this.j = 0;
        } else if (score < 50.0f) {
            this.j = 2;
        } else if (score < 90.0f) {
            this.j = 1;
        } else if (score < 140.0f) {
            this.j = 0;
        } else if (score < 190.0f) {
            this.j = -1;
        } else if (score <= 255.0f) {
            this.j = -2;
        }
    }

    public void b(float score) {
        if (score < 50.0f) {
            this.m = 2;
        } else if (score < 90.0f) {
            this.m = 1;
        } else if (score < 140.0f) {
            this.m = 0;
        } else if (score < 190.0f) {
            this.m = -1;
        } else if (score <= 255.0f) {
            this.m = -2;
        }
    }

    public BarcodeFormat c() {
        return e;
    }

    public List d() {
        return k;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long e() {
        return o;
    }

    public int f() {
        return j;
    }

    public List g() {
        return n;
    }

    public int h() {
        return m;
    }

    /**
     * @return Raw bytes encoded by the barcode, if applicable, otherwise {@code null}
     */
    public byte[] i() {
        return b;
    }

    /**
     * @return Points related to the barcode in the image. These are typically points identifying finder patterns
     * or the corners of the barcode. The exact meaning is specific to the type of barcode
     * that was decoded.
     */
    public b6[] j() {
        return d;
    }

    /**
     * @return Raw text encoded by the barcode.
     */
    public String k() {
        return a;
    }

    public float l() {
        return i;
    }

    public boolean m() {
        return q;
    }

    public boolean n() {
        return l;
    }

    public boolean o() {
        return r;
    }

    public boolean p() {
        return g;
    }

    @Override
    public String toString() {
        return a;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.a);
        dest.writeByteArray(this.b);
        dest.writeInt(this.c);
        dest.writeTypedArray(this.d, flags);
        dest.writeParcelable(this.e, flags);
        dest.writeLong(this.f);
        dest.writeInt(this.g ? 1 : 0);
        dest.writeInt(this.h ? 1 : 0);
        dest.writeFloat(this.i);
        dest.writeInt(this.j);
        dest.writeList(this.k);
        dest.writeLong(this.o);
        dest.writeLong(this.p);
        dest.writeInt(this.q ? 1 : 0);
    }

    public static final Parcelable.Creator<z5> CREATOR = new Parcelable.Creator<z5>() {
        @Override
        public z5 createFromParcel(Parcel source) {
            return new z5(source);
        }

        @Override
        public z5[] newArray(int size) {
            return new z5[size];
        }
    };
}
