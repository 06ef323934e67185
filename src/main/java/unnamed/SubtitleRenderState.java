/*
 * Decodes run-length-coded subtitle bitmaps and holds the state used to render them. readClut
 * turns a colour-table section into a Clut, starting from the tables built by defaultColors16 and
 * defaultColors256. readObjectData pulls the top and bottom field byte strings of one object.
 * decodeRows then walks one field's bytes and draws each run as a one-pixel-high rectangle on a
 * Canvas, using the Clut array that matches the depth. It steps two rows at each line end, so each
 * field fills alternate rows. An instance bundles the paints, canvas, default window, default Clut
 * and per-page SubtitleState.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseArray;

public final class SubtitleRenderState {

    /**
     * Fallback maps that decodeRows indexes with a 2-bit or 4-bit pixel code when the current call
     * has read no map of its own. The 8-bit maps hold negative bytes, so lookups mask with 0xFF.
     */
    public static final byte[] defaultTwoToFourMap = {0, 7, 8, 15};
    public static final byte[] defaultTwoToEightMap = {0, 119, -120, -1};
    public static final byte[] defaultFourToEightMap =
            {0, 17, 34, 51, 68, 85, 102, 119, -120, -103, -86, -69, -52, -35, -18, -1};

    /**
     * Holds the page ids and the per-id tables for that page. It is created once, in the
     * constructor.
     */
    public final SubtitleState pageInfo;
    public final Canvas canvas;
    /**
     * Set up in the constructor to replace destination pixels outright.
     */
    public final Paint defaultPaint = new Paint();
    /**
     * Set up in the constructor to draw only behind pixels already present.
     */
    public final Paint fillRegionPaint;

    public final DisplayWindow window;
    public final Clut colorTable;
    /**
     * The only non-final field. The constructor leaves it null.
     */
    public Bitmap bitmap;

    // Static helper methods

    public static byte[] readBytes(int length, int bitLength, BitReader surface) {
        byte[] values = new byte[length];
        for (int value = 0; value < length; value++) {
            values[value] = (byte) surface.readBits(bitLength);
        }
        return values;
    }

    /**
     * Builds the 16-entry default table. Index 0 is fully transparent. For the other indices, bit
     * 0 drives red, bit 1 green and bit 2 blue, at 255 for indices 1 to 7 and at 127 for 8 to 15.
     * For example, 6 gives 0xFF00FFFF and 9 gives 0xFF7F0000. Index 8 has no colour bits and is
     * opaque black, unlike the transparent 0.
     */
    public static int[] defaultColors16() {
        int[] colors = new int[16];
        colors[0] = 0x00000000;
        for (int i = 1; i < colors.length; i++) {
            if (i < 8) {
                colors[i] =
                        argb(
                                0xFF,
                                 (i & 0x01) != 0 ?  255 : 0,
                                 (i & 0x02) != 0 ?  255 : 0,
                                 (i & 0x04) != 0 ?  255 : 0);
            } else {
                colors[i] =
                        argb(
                                0xFF,
                                 (i & 0x01) != 0 ?  127 : 0,
                                 (i & 0x02) != 0 ?  127 : 0,
                                 (i & 0x04) != 0 ?  127 : 0);
            }
        }
        return colors;
    }

    /**
     * Builds the 256-entry default table. Indices below 8 use alpha 63, with bits 0 to 2 giving
     * full red, green and blue. For higher indices, bits 3 and 7 pick one of four groups. In each
     * group a channel adds a low weight from bit 0, 1 or 2 to a high weight from bit 4, 5 or 6.
     */
    public static int[] defaultColors256() {
        int[] colors = new int[256];
        colors[0] = 0x00000000;
        for (int i = 0; i < colors.length; i++) {
            if (i < 8) {
                colors[i] =
                        argb(
                                63,
                                 (i & 0x01) != 0 ?  255 : 0,
                                 (i & 0x02) != 0 ?  255 : 0,
                                 (i & 0x04) != 0 ?  255 : 0);
            } else {
                // For example, 0x11 masks to 0x00, so red is 85 + 170 = 255 and the colour is
                // 0xFFFF0000. 0x19 masks to 0x08 and gives the same red at alpha 127. 0x81 masks
                // to 0x80, where channels start at 127, giving 0xFFAA7F7F. 0x89 masks to 0x88 and
                // gets red 43.
                switch (i & 0x88) {
                    case 0x00:
                        colors[i] =
                                argb(
                                        0xFF,
                                         ((i & 0x01) != 0 ?  85 : 0)
                                                 + ((i & 0x10) != 0 ?  170 : 0),
                                         ((i & 0x02) != 0 ?  85 : 0)
                                                 + ((i & 0x20) != 0 ?  170 : 0),
                                         ((i & 0x04) != 0 ?  85 : 0)
                                                 + ((i & 0x40) != 0 ?  170 : 0));
                        break;
                    case 0x08:
                        colors[i] =
                                argb(
                                        127,
                                         ((i & 0x01) != 0 ?  85 : 0)
                                                 + ((i & 0x10) != 0 ?  170 : 0),
                                         ((i & 0x02) != 0 ?  85 : 0)
                                                 + ((i & 0x20) != 0 ?  170 : 0),
                                         ((i & 0x04) != 0 ?  85 : 0)
                                                 + ((i & 0x40) != 0 ?  170 : 0));
                        break;
                    case 0x80:
                        colors[i] =
                                argb(
                                        0xFF,
                                        127
                                                 + ((i & 0x01) != 0 ?  43 : 0)
                                                 + ((i & 0x10) != 0 ?  85 : 0),
                                        127
                                                 + ((i & 0x02) != 0 ?  43 : 0)
                                                 + ((i & 0x20) != 0 ?  85 : 0),
                                        127
                                                 + ((i & 0x04) != 0 ?  43 : 0)
                                                 + ((i & 0x40) != 0 ?  85 : 0));
                        break;
                    case 0x88:
                        colors[i] =
                                argb(
                                        0xFF,
                                         ((i & 0x01) != 0 ?  43 : 0)
                                                 + ((i & 0x10) != 0 ?  85 : 0),
                                         ((i & 0x02) != 0 ?  43 : 0)
                                                 + ((i & 0x20) != 0 ?  85 : 0),
                                         ((i & 0x04) != 0 ?  43 : 0)
                                                 + ((i & 0x40) != 0 ?  85 : 0));
                        break;
                }
            }
        }
        return colors;
    }

    /**
     * Packs four channels into one ARGB int without masking. Red, green and blue must already be
     * in 0 to 255, or they spill into the neighbouring channel. An alpha of 128 or more sets the
     * sign bit, so argb(0xFF, 0, 0, 0) is 0xFF000000, a negative int.
     */
    public static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Prepares both paints, the canvas, a default DisplayWindow and Clut id 0 built from the
     * default tables. Its 2-bit table is transparent, white, black and 0xFF7F7F7F.
     */
    public SubtitleRenderState(int pageId, int ancillaryPageId) {
        defaultPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // SRC makes a painted run overwrite the destination, alpha included. A transparent colour
        // therefore clears pixels rather than blending over them.
        defaultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        defaultPaint.setPathEffect(null);

        fillRegionPaint = new Paint();
        fillRegionPaint.setStyle(Paint.Style.FILL);
        // DST_OVER composites the new colour underneath, so it shows only where existing pixels
        // are not opaque.
        fillRegionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        fillRegionPaint.setPathEffect(null);

        canvas = new Canvas();
        window = new DisplayWindow(719, 575, 0, 719, 0, 575);
        colorTable =
                new Clut(
                        /* id= */ 0,
                        new int[] {Color.TRANSPARENT, Color.WHITE, Color.BLACK, 0xFF7F7F7F},
                        defaultColors16(),
                        defaultColors256());
        pageInfo = new SubtitleState(pageId, ancillaryPageId);
    }

    /**
     * Decodes one field's byte string, reading one top-level code byte at a time until the reader
     * has no bytes left. Codes 0x20, 0x21 and 0x22 load maps for later strings in this call, and
     * 0xF0 ends a line. Codes 0x10, 0x11 and 0x12 start 2-, 4- and 8-bit pixel strings, and any
     * other code consumes only its own byte. colors must hold every value that a code or map can
     * produce. A null paint decodes without drawing.
     */
    public static void decodeRows(byte[] source, int[] colors, int depth, int x0, int y,
            Paint paint, Canvas canvas) {
        // Maps start unset on every call, so a map read in one call never carries into another.
        byte[] two2FourMap = null;
        byte[] two2EightMap = null;
        byte[] four2EightMap = null;

        int x = x0;
        BitReader reader = new BitReader(source, source.length);
        while (reader.bytesLeft() != 0) {
            int code = reader.readBits(8);
            switch (code) {
                case 0x20:
                    two2FourMap = readBytes(4, 4, reader);
                    break;
                case 0x21:
                    two2EightMap = readBytes(4, 8, reader);
                    break;
                case 0x22:
                    four2EightMap = readBytes(16, 8, reader);
                    break;
                case 0xF0:
                    // Returns to the starting column and moves down two rows, so rows go, for
                    // example, 10, 12, 14.
                    x = x0;
                    y += 2;
                    break;
                default:
                    int switchBits;
                    int switchColor;
                    int run = 0;
                    boolean endOfPixelCodeString = false;
                    // 2-bit pixel code
                    if (code == 0x10) {
                        byte[] map = null;
                        // Depths other than 2 or 3 leave map null, and the raw 2-bit value then
                        // indexes colors directly.
                        if (depth == 3) { // 2-bit codes map to 8-bit pixels.
                            map = two2EightMap == null ? defaultTwoToEightMap : two2EightMap;
                        } else if (depth == 2) { // 2-bit codes map to 4-bit pixels.
                            map = two2FourMap == null ? defaultTwoToFourMap : two2FourMap;
                        }
                        while (true) {
                            // A non-zero pair is one pixel of that value. After 00: bit 1 gives a
                            // run of 3 to 10 from three bits plus a 2-bit colour, and bits 01 give
                            // one pixel of 0. Bits 00 read two more bits: 00 ends the string, 01
                            // is two pixels of 0, 10 is 12 to 27 pixels and 11 is 29 to 284
                            // pixels, each with a 2-bit colour. For example, 00 1 010 11 draws
                            // five pixels of value 3.
                            switchBits = reader.readBits(2);
                            if (switchBits != 0) {
                                run = 1;
                                switchColor = switchBits;
                            } else if (reader.readBit()) {
                                run = 3 + reader.readBits(3);
                                switchColor = reader.readBits(2);
                            } else if (reader.readBit()) {
                                run = 1;
                                switchColor = 0;
                            } else {
                                switchBits = reader.readBits(2);
                                switch (switchBits) {
                                    case 0:
                                        endOfPixelCodeString = true;
                                        run = 0;
                                        switchColor = 0;
                                        break;
                                    case 1:
                                        run = 2;
                                        switchColor = 0;
                                        break;
                                    case 2:
                                        run = 12 + reader.readBits(4);
                                        switchColor = reader.readBits(2);
                                        break;
                                    case 3:
                                        run = 29 + reader.readBits(8);
                                        switchColor = reader.readBits(2);
                                        break;
                                    default:
                                        run = 0;
                                        switchColor = 0;
                                        break;
                                }
                            }
                            // fill_pixels:
                            if (run != 0 && paint != null) {
                                int pixelValue = map != null ? map[switchColor] & 0xFF : switchColor;
                                paint.setColor(colors[pixelValue]);
                                canvas.drawRect(x, y, x + run, y + 1, paint);
                            }
                            // x advances even when paint is null, so later runs land in the same
                            // columns whether or not anything is drawn.
                            x += run;
                            if (endOfPixelCodeString) {
                                break;
                            }
                        }
                        // 2-bit codes can end mid-byte. Aligning makes the next top-level code
                        // come from a whole byte.
                        reader.byteAlign();
                    } else if (code == 0x11) { // 4-bit pixel code
                        byte[] map = null;
                        // 4-bit strings are remapped only at depth 3. At any other depth the 4-bit
                        // value indexes colors unchanged.
                        if (depth == 3) { // 4-bit codes map to 8-bit pixels.
                            map = four2EightMap == null ? defaultFourToEightMap : four2EightMap;
                        }
                        while (true) {
                            // A non-zero nibble is one pixel. After 0000: bit 0 then three bits n
                            // gives n + 2 pixels of 0, or ends the string when n is 0. Bits 10
                            // give 4 to 7 pixels with a 4-bit colour. Bits 11 read two more bits:
                            // 00 is one pixel of 0, 01 is two pixels of 0, 10 is 9 to 24 pixels
                            // and 11 is 25 to 280 pixels, each with a 4-bit colour. For example,
                            // 0000 0 101 gives seven pixels of 0.
                            switchBits = reader.readBits(4);
                            if (switchBits != 0) {
                                run = 1;
                                switchColor = switchBits;
                            } else if (reader.readBit()) {
                                if (reader.readBit()) {
                                    switchBits = reader.readBits(2);
                                    switch (switchBits) {
                                        case 0:
                                            run = 1;
                                            switchColor = 0;
                                            break;
                                        case 1:
                                            run = 2;
                                            switchColor = 0;
                                            break;
                                        case 2:
                                            run = 9 + reader.readBits(4);
                                            switchColor = reader.readBits(4);
                                            break;
                                        case 3:
                                            run = 25 + reader.readBits(8);
                                            switchColor = reader.readBits(4);
                                            break;
                                        default:
                                            run = 0;
                                            switchColor = 0;
                                            break;
                                    }
                                } else {
                                    run = 4 + reader.readBits(2);
                                    switchColor = reader.readBits(4);
                                }
                            } else {
                                switchBits = reader.readBits(3);
                                if (switchBits != 0) {
                                    run = 2 + switchBits;
                                    switchColor = 0;
                                } else {
                                    endOfPixelCodeString = true;
                                    run = 0;
                                    switchColor = 0;
                                }
                            }
                            // fill_pixels:
                            if (run != 0 && paint != null) {
                                int pixelValue = map != null ? map[switchColor] & 0xFF : switchColor;
                                paint.setColor(colors[pixelValue]);
                                canvas.drawRect(x, y, x + run, y + 1, paint);
                            }
                            x += run;
                            if (endOfPixelCodeString) {
                                break;
                            }
                        }
                        reader.byteAlign();
                    } else if (code == 0x12) { // 8-bit pixel code
                        // Every 8-bit code is 8, 16 or 24 bits long, so this string stays
                        // byte-aligned and needs no align afterwards. Values index colors
                        // directly, with no map.
                        while (true) {
                            switchBits = reader.readBits(8);
                            if (switchBits != 0) {
                                run = 1;
                                switchColor = switchBits;
                            } else if (reader.readBit()) {
                                // With the flag bit set, a 7-bit run and an 8-bit colour follow. A
                                // run of 0 here draws nothing and, unlike the other branch, does
                                // not end the string.
                                run = reader.readBits(7);
                                switchColor = reader.readBits(8);
                            } else {
                                run = reader.readBits(7);
                                if (run == 0) { // a zero run ends the string
                                    endOfPixelCodeString = true;
                                }
                                switchColor = 0;
                            }
                            // fill_pixels:
                            if (run != 0 && paint != null) {
                                paint.setColor(colors[switchColor]);
                                canvas.drawRect(x, y, x + run, y + 1, paint);
                            }
                            x += run;
                            if (endOfPixelCodeString) {
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Parses one colour-table section whose body is sectionLength bytes: an id byte, a skipped
     * byte, then entries of 4 or 6 bytes until the count reaches zero or below. Each entry is
     * converted from luma, chroma and transparency to ARGB. It is written into the 2-, 4- or 8-bit
     * table its flags select. The tables start as new default arrays, so ids that are not listed
     * keep their default colours.
     */
    public static Clut readClut(BitReader sectionData, int sectionLength) {
        int id = sectionData.readBits(8);
        sectionData.skipBits(8);

        // Removes the id byte and the skipped byte just read from the count, leaving only entry
        // bytes.
        sectionLength -= 2;

        int[] colors2 = new int[] {Color.TRANSPARENT, Color.WHITE, Color.BLACK, 0xFF7F7F7F};
        int[] colors4 = defaultColors16();
        int[] colors8 = defaultColors256();

        while (sectionLength > 0) {
            int entryId = sectionData.readBits(8);
            // The id and flags bytes are part of the 6 or 4 bytes subtracted below.
            int entryFlags = sectionData.readBits(8);

            int y,
                    cr,
                    cb,
                    t;
            // Flag bit 0 selects four full 8-bit fields. Otherwise the fields are packed into 16
            // bits as 6, 4, 4 and 2 bits and shifted up to 8-bit scale. For example, a 6-bit luma
            // of 63 becomes 252 and a 2-bit transparency of 3 becomes 192.
            if ((entryFlags & 0x01) != 0) {
                y = sectionData.readBits(8);
                cr = sectionData.readBits(8);
                cb = sectionData.readBits(8);
                t = sectionData.readBits(8);
                sectionLength -= 6;
            } else {
                y = sectionData.readBits(6) << 2;
                cr = sectionData.readBits(4) << 4;
                cb = sectionData.readBits(4) << 4;
                t = sectionData.readBits(2) << 6;
                sectionLength -= 4;
            }
            // Zero luma forces full transparency: t becomes 0xFF, which gives alpha 0 below.
            if (y == 0) {
                cr = 0;
                cb = 0;
                t = 0xFF;
            }

            // Chroma is centred on 128 before the conversion. Luma 128 with chroma of 128 gives
            // grey 128, 128, 128.
            cr -= 128; // Cr
            cb -= 128; // Cb
            int r = (int) (y + 1.402 * cr); // R
            int g = (int) (y - 0.34414 * cb - 0.71414 * cr); // G
            int b = (int) (y + 1.772 * cb); // B

            // Alpha is the inverse of transparency, so t of 0x40 gives 0xBF. A byte makes values
            // above 127 negative. argb shifts alpha left by 24, which discards the sign-extended
            // upper bits, so the packed colour is unaffected.
            byte alpha = (byte) (0xFF - (t & 0xFF));

            // The formulas can overshoot, and argb does not mask. For example, luma 255 with Cr
            // 255 gives red near 433. Each channel therefore goes through ArrayUtil.clamp with
            // bounds 0 and 0xFF.
            r = ArrayUtil.clamp(r, 0, 0xFF);
            g = ArrayUtil.clamp(g, 0, 0xFF);
            b = ArrayUtil.clamp(b, 0, 0xFF);

            // Bit 7 selects the 2-bit table, bit 6 the 4-bit table, otherwise the 8-bit table.
            if ((entryFlags & 0x80) != 0) {
                // Ids past the end of the selected table are dropped. An id of 5 flagged for the
                // four-entry 2-bit table changes nothing.
                if (entryId < colors2.length) {
                    colors2[entryId] = argb(alpha, r, g, b);
                }
            } else if ((entryFlags & 0x40) != 0) {
                if (entryId < colors4.length) {
                    colors4[entryId] = argb(alpha, r, g, b);
                }
            } else {
                if (entryId < colors8.length) {
                    colors8[entryId] = argb(alpha, r, g, b);
                }
            }
        }
        return new Clut(id, colors2, colors4, colors8);
    }

    /**
     * Reads an object header: a 16-bit id, four skipped bits, a 2-bit coding method, the
     * non-modifying colour flag and one skipped bit. Method 0 carries top and bottom field data,
     * each preceded by a 16-bit length. Method 1 only skips its 16-bit codes. Any field not read
     * stays the shared empty array.
     */
    public static ObjectData readObjectData(BitReader sectionData) {
        int id = sectionData.readBits(16);
        sectionData.skipBits(4);
        int codingMethod = sectionData.readBits(2);
        boolean nonModifyingColorFlag = sectionData.readBit();
        sectionData.skipBits(1);
        byte[] topFieldData = ArrayUtil.EMPTY_BYTES;
        byte[] bottomFieldData = ArrayUtil.EMPTY_BYTES;
        if (codingMethod == 1) {
            int numberOfCodes = sectionData.readBits(8);
            sectionData.skipBits(numberOfCodes * 16);
        } else if (codingMethod == 0) {
            int topFieldDataLength = sectionData.readBits(16);
            int bottomFieldDataLength = sectionData.readBits(16);
            if (topFieldDataLength > 0) {
                topFieldData = new byte[topFieldDataLength];
                sectionData.readBytesInto(topFieldDataLength, topFieldData);
            }
            if (bottomFieldDataLength > 0) {
                bottomFieldData = new byte[bottomFieldDataLength];
                sectionData.readBytesInto(bottomFieldDataLength, bottomFieldData);
            } else {
                // With no bottom data, the bottom field reuses the same array as the top, so both
                // fields decode identical pixels.
                bottomFieldData = topFieldData;
            }
        }
        return new ObjectData(id, nonModifyingColorFlag, topFieldData, bottomFieldData);
    }

    /**
     * Display size plus horizontal and vertical position bounds. The constructor's default passes
     * 719 and 575 both as size and as maximum bounds.
     */
    public static final class DisplayWindow {
        public final int width;
        public final int height;
        public final int horizontalPositionMinimum;
        public final int horizontalPositionMaximum;
        public final int verticalPositionMinimum;
        public final int verticalPositionMaximum;

        public DisplayWindow(
                int width,
                int height,
                int horizontalPositionMinimum,
                int horizontalPositionMaximum,
                int verticalPositionMinimum,
                int verticalPositionMaximum) {
            this.width = width;
            this.height = height;
            this.horizontalPositionMinimum = horizontalPositionMinimum;
            this.horizontalPositionMaximum = horizontalPositionMaximum;
            this.verticalPositionMinimum = verticalPositionMinimum;
            this.verticalPositionMaximum = verticalPositionMaximum;
        }
    }

    /**
     * One colour table at three depths. decodeRows takes one of these arrays as its colors. The
     * arrays are stored as passed, so writes through them change this Clut.
     */
    public static final class Clut {
        public final int id;
        public final int[] clutEntries2Bit;
        public final int[] clutEntries4Bit;
        public final int[] clutEntries8Bit;

        public Clut(
                int id, int[] clutEntries2Bit, int[] clutEntries4Bit, int[] clutEntries8Bit) {
            this.id = id;
            this.clutEntries2Bit = clutEntries2Bit;
            this.clutEntries4Bit = clutEntries4Bit;
            this.clutEntries8Bit = clutEntries8Bit;
        }
    }

    /**
     * A region's id and compatibility level, with the objects placed in it keyed by object id.
     */
    public static final class RegionComposition {
        public final int id;
        public final int levelOfCompatibility;

        public final SparseArray<ObjectRef> regionObjects;

        public RegionComposition(
                int id,
                int levelOfCompatibility,
                SparseArray<ObjectRef> regionObjects) {
            this.id = id;
            this.levelOfCompatibility = levelOfCompatibility;

            this.regionObjects = regionObjects;
        }
    }

    public static final class ObjectRef {
        public final int id;
        public final int horizontalPosition;

        public ObjectRef(int id, int horizontalPosition) {
            this.id = id;
            this.horizontalPosition = horizontalPosition;
        }
    }

    /**
     * Page-level values plus region positions keyed by region id. Every field is final and set
     * only here.
     */
    public static final class PageComposition {
        public final int timeOutSeconds;
        public final boolean continuousKeepingFlag;
        public final int pageVersionNumber;
        public final int pageState;
        public final int displayWidth;
        public final int displayHeight;
        public final int displayOriginX;
        public final int displayOriginY;
        public final int regionObjectFlag;

        public final SparseArray<Position> regions;

        public PageComposition(
                int timeOutSeconds,
                boolean continuousKeepingFlag,
                int pageVersionNumber,
                int pageState,
                int displayWidth,
                int displayHeight,
                int displayOriginX,
                int displayOriginY,
                int regionObjectFlag,
                SparseArray<Position> regions) {
            this.timeOutSeconds = timeOutSeconds;
            this.continuousKeepingFlag = continuousKeepingFlag;
            this.pageVersionNumber = pageVersionNumber;
            this.pageState = pageState;
            this.displayWidth = displayWidth;
            this.displayHeight = displayHeight;
            this.displayOriginX = displayOriginX;
            this.displayOriginY = displayOriginY;
            this.regionObjectFlag = regionObjectFlag;

            this.regions = regions;
        }
    }

    public static final class Position {
        public final int x;
        public final int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Object header and field bytes from readObjectData. topFieldData and bottomFieldData can be
     * the same array, and either can be empty.
     */
    public static final class ObjectData {
        public final int id;
        public final boolean nonModifyingColorFlag;
        public final byte[] topFieldData;
        public final byte[] bottomFieldData;

        public ObjectData(
                int id,
                boolean nonModifyingColorFlag,
                byte[] topFieldData,
                byte[] bottomFieldData) {
            this.id = id;
            this.nonModifyingColorFlag = nonModifyingColorFlag;
            this.topFieldData = topFieldData;
            this.bottomFieldData = bottomFieldData;
        }
    }

    /**
     * Per-page store: the two page ids, id-keyed SparseArrays for composition pages, colour tables
     * and objects, and separate tables for the ancillary page. displayWindow and regionComposition
     * are the only mutable fields and start null.
     */
    public static final class SubtitleState {
        public final int compositionPageId;
        public final int ancillaryPageId;
        public final SparseArray<PageComposition> compositionPages;
        public final SparseArray<Clut> cluts;
        public final SparseArray<ObjectData> objects;
        public final SparseArray<Clut> ancillaryCluts;
        public final SparseArray<ObjectData> ancillaryObjects;
        public DisplayWindow displayWindow;
        public RegionComposition regionComposition;

        public SubtitleState(int compositionPageId, int ancillaryPageId) {
            this.compositionPageId = compositionPageId;
            this.ancillaryPageId = ancillaryPageId;
            compositionPages = new SparseArray<>();
            cluts = new SparseArray<>();
            objects = new SparseArray<>();
            ancillaryCluts = new SparseArray<>();
            ancillaryObjects = new SparseArray<>();
        }
    }
}
