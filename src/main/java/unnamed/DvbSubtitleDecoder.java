/*
 * Decodes DVB subtitle data: the buffer is split into segments, each segment updates page state
 * kept in decoderState across calls, and the current page composition is then rendered into bitmap
 * cues. Page composition, region composition, CLUT, object and display definition segments are
 * stored for the composition page; CLUT and object segments for the ancillary page go into
 * separate ancillary maps used as fallbacks. Rendering draws every region of the page composition
 * on one shared canvas and bitmap, crops each region into a cue positioned as fractions of the
 * display size, then clears that area before the next region.
 */
package unnamed;


import com.google.android.exoplayer2.text.SubtitleDecoder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DvbSubtitleDecoder extends SubtitleDecoder {
    public final SubtitleRenderState decoderState;

    /**
     * The first initialization entry must have at least four bytes: bytes 0-1 give the composition
     * page id and bytes 2-3 the ancillary page id, both big-endian. The & 255 stops the low byte
     * sign-extending and the 65535 mask drops the high byte's sign bits, e.g. bytes 0x80, 0x00
     * give 32768 rather than -32768.
     */
    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        byte[] data = initializationData.get(0);
        int compositionPageId = 65535 & (data[0] << Byte.SIZE | data[1] & 255);
        int ancillaryPageId = 65535 & (data[2] << Byte.SIZE | data[3] & 255);
        decoderState = new SubtitleRenderState(compositionPageId, ancillaryPageId);
    }

    @Override
    public final TimelineSource decode(int length, byte[] data, boolean reset) {
        SubtitleRenderState renderState = decoderState;
        // A reset empties every composition and ancillary map and both definitions, so this buffer
        // is decoded against empty state.
        if (reset) {
            SubtitleRenderState.PageState pageState = renderState.pageState;

            SparseArray<SubtitleRenderState.RegionComposition> regions = pageState.regions;
            regions.clear();

            SparseArray<SubtitleRenderState.ClutDefinition> composedClut = pageState.cluts;
            composedClut.clear();

            SparseArray<SubtitleRenderState.ObjectDefinition> composedObject = pageState.objects;
            composedObject.clear();

            SparseArray<SubtitleRenderState.ClutDefinition> ancillaryClut = pageState.ancillaryCluts;
            ancillaryClut.clear();

            SparseArray<SubtitleRenderState.ObjectDefinition> ancillaryObject = pageState.ancillaryObjects;
            ancillaryObject.clear();

            pageState.displayDefinition = null;
            pageState.pageComposition = null;
        }

        Paint paint = renderState.paint;
        Canvas canvas = renderState.canvas;
        SubtitleRenderState.PageState pageState = renderState.pageState;

        // Only the first length bytes of data are read.
        BitReader bitReader = new BitReader(data, length);
        // Each segment starts with the sync byte 0x0F
        while (bitReader.bitsLeft() >= 48 && bitReader.readBits(8) == 15) {
            // A header needs 48 bits: sync byte, type byte, 16-bit page id and 16-bit length;
            // parsing stops at the first byte that is not the sync value and ignores the rest of
            // the buffer.
            int segmentType = bitReader.readBits(8);
            int pageId = bitReader.readBits(16);
            int segmentPageLen = bitReader.readBits(16);
            // Holds a byte offset, not a bit position: the end of the segment payload, used after
            // the switch to skip whatever the handler left unread. Example: a header ending at
            // byte 6 with length 10 ends at byte 16.
            int segmentBitPos = bitReader.getBytePosition() + segmentPageLen;
            // A length running past the buffer drains the reader, so bitsLeft() drops to 0 and the
            // loop ends.
            if (segmentPageLen * 8 > bitReader.bitsLeft()) {
                bitReader.skipBits(bitReader.bitsLeft());

            } else {
                switch (segmentType) {
                    case 16: {
                        // Page composition segments for any other page are skipped whole by the
                        // skipBytes after the switch.
                        if (pageId != pageState.compositionPageId) {
                            break;
                        }

                        SubtitleRenderState.PageComposition previousPageComposition =
                                pageState.pageComposition;
                        // The first byte is discarded; with the version, state and 2 skipped bits
                        // it makes up the 2-byte header taken off remainingLength.
                        bitReader.readBits(8);
                        int pageVersionNumber = bitReader.readBits(4);
                        int compositionState = bitReader.readBits(2);
                        bitReader.skipBits(2);

                        // Each region entry is 6 bytes, e.g. a length of 14 leaves 12 bytes and
                        // yields two placements keyed by region id.
                        int remainingLength = segmentPageLen - 2;
                        SparseArray<SubtitleRenderState.ObjectPlacement> placements = new SparseArray<>();

                        while (remainingLength > 0) {
                            int regionId = bitReader.readBits(8);
                            bitReader.skipBits(8);
                            int horizontalAddress = bitReader.readBits(16);
                            int verticalAddress = bitReader.readBits(16);
                            remainingLength -= 6;

                            placements.put(regionId, new SubtitleRenderState.ObjectPlacement(horizontalAddress, verticalAddress));
                        }

                        SubtitleRenderState.PageComposition pageComposition =
                                new SubtitleRenderState.PageComposition(pageVersionNumber, compositionState, placements);
                        // With state 0 the new composition replaces the stored one only when a
                        // previous one exists with a different version; with no previous
                        // composition it is dropped, and stored version 3 against new version 3
                        // keeps the old one. Any non-zero state installs it and clears the
                        // composition-page regions, CLUTs and objects, leaving the ancillary maps
                        // intact.
                        if (compositionState == 0) {
                            if (previousPageComposition != null) {
                                if (previousPageComposition.version != pageVersionNumber) {
                                    pageState.pageComposition = pageComposition;
                                }
                            }
                        } else {
                            pageState.pageComposition = pageComposition;
                            pageState.regions.clear();
                            pageState.cluts.clear();
                            pageState.objects.clear();
                        }
                    }
                    break;

                    case 17: {
                        SparseArray<SubtitleRenderState.RegionComposition> regions = pageState.regions;
                        SubtitleRenderState.PageComposition pageComposition =
                                pageState.pageComposition;
                        // Regions are accepted only for the composition page and only after a page
                        // composition has been stored.
                        if (pageId != pageState.compositionPageId) {
                            break;
                        }
                        if (pageComposition == null) {
                            break;
                        }

                        int regionId = bitReader.readBits(8);
                        bitReader.skipBits(4);
                        boolean fillFlag = bitReader.readBit();
                        bitReader.skipBits(3);
                        int regionWidth = bitReader.readBits(16);
                        int regionHeight = bitReader.readBits(16);
                        bitReader.readBits(3);
                        int regionDepth = bitReader.readBits(3);
                        bitReader.skipBits(2);
                        int clutId = bitReader.readBits(8);
                        int pixelCode8Bit = bitReader.readBits(8);
                        int pixelCode4Bit = bitReader.readBits(4);
                        int pixelCode2Bit = bitReader.readBits(2);
                        bitReader.skipBits(2);

                        // The fixed region header is 10 bytes and each object entry 6, plus 2 more
                        // for object types 1 and 2; e.g. a length of 24 holding one type-0 and one
                        // type-1 object is 10 + 6 + 8.
                        int remainingLength = segmentPageLen - 10;
                        SparseArray<SubtitleRenderState.ObjectInfo> objectInfos = new SparseArray<>();
                        while (remainingLength > 0) {
                            int objectId = bitReader.readBits(16);
                            int objectType = bitReader.readBits(2);
                            bitReader.readBits(2);
                            int horizontalPosition = bitReader.readBits(12);
                            bitReader.skipBits(4);
                            int verticalPosition = bitReader.readBits(12);
                            remainingLength -= 6;
                            // Character objects carry foreground and background pixel codes
                            if (objectType == 1 || objectType == 2) {
                                bitReader.readBits(8);
                                bitReader.readBits(8);
                                remainingLength -= 2;
                            }

                            objectInfos.put(objectId, new SubtitleRenderState.ObjectInfo(horizontalPosition, verticalPosition));
                        }

                        SubtitleRenderState.RegionComposition regionComposition =
                                new SubtitleRenderState.RegionComposition(regionId, fillFlag, regionWidth, regionHeight,
                                        regionDepth, clutId, pixelCode8Bit, pixelCode4Bit, pixelCode2Bit, objectInfos);
                        // When the stored page composition has state 0, object entries of the
                        // region already stored under this id are copied in, and a previous entry
                        // overwrites a new entry with the same object id.
                        if (pageComposition.state == 0) {
                            SubtitleRenderState.RegionComposition previousRegion = regions.get(regionId);
                            if (previousRegion != null) {
                                SparseArray<SubtitleRenderState.ObjectInfo> previousObjects = previousRegion.objects;
                                for (int index = 0; index < previousObjects.size(); ++index) {
                                    int objectId = previousObjects.keyAt(index);
                                    SubtitleRenderState.ObjectInfo objectInfo = previousObjects.valueAt(index);
                                    regionComposition.objects.put(objectId, objectInfo);
                                }
                            }
                        }

                        // A region with an already stored id replaces the earlier one.
                        regions.put(regionComposition.id, regionComposition);
                    }
                    break;

                    case 18: {
                        // CLUTs on the composition page go to cluts, on the ancillary page to
                        // ancillaryCluts, and other pages are skipped; when both page ids are
                        // equal the composition map wins.
                        if (pageId != pageState.compositionPageId) {
                            if (pageId != pageState.ancillaryPageId) {
                                break;
                            }

                            SubtitleRenderState.ClutDefinition ancillaryClut = SubtitleRenderState.buildClutDefinition(
                                    bitReader,
                                    segmentPageLen
                            );

                            SparseArray<SubtitleRenderState.ClutDefinition> ancillaryCluts = pageState.ancillaryCluts;
                            ancillaryCluts.put(ancillaryClut.id, ancillaryClut);
                            break;
                        }

                        SubtitleRenderState.ClutDefinition clutDefinition = SubtitleRenderState.buildClutDefinition(
                                bitReader,
                                segmentPageLen
                        );

                        SparseArray<SubtitleRenderState.ClutDefinition> cluts = pageState.cluts;
                        cluts.put(clutDefinition.id, clutDefinition);
                    }
                    break;

                    case 19: {
                        // Object segments follow the same page routing as CLUT segments.
                        if (pageId != pageState.compositionPageId) {
                            if (pageId != pageState.ancillaryPageId) {
                                break;
                            }

                            SubtitleRenderState.ObjectDefinition ancillaryObject = SubtitleRenderState.buildObjectDefinition(bitReader);
                            SparseArray<SubtitleRenderState.ObjectDefinition> ancillaryObjects = pageState.ancillaryObjects;
                            ancillaryObjects.put(ancillaryObject.id, ancillaryObject);
                            break;
                        }

                        SubtitleRenderState.ObjectDefinition objectDefinition = SubtitleRenderState.buildObjectDefinition(
                                bitReader
                        );
                        SparseArray<SubtitleRenderState.ObjectDefinition> objects = pageState.objects;
                        objects.put(objectDefinition.id, objectDefinition);
                    }
                    break;

                    case 20: {
                        // Display definitions are kept only for the composition page. Without the
                        // window flag the window spans 0 to width horizontally and 0 to height
                        // vertically.
                        if (pageId == pageState.compositionPageId) {

                            bitReader.skipBits(4);
                            boolean windowed = bitReader.readBit();
                            bitReader.skipBits(3);
                            int width = bitReader.readBits(16);
                            int height = bitReader.readBits(16);
                            int horizontalMin;
                            int horizontalMax;
                            int verticalMin;
                            int verticalMax;
                            if (windowed) {
                                horizontalMin = bitReader.readBits(16);
                                horizontalMax = bitReader.readBits(16);
                                verticalMin = bitReader.readBits(16);
                                verticalMax = bitReader.readBits(16);
                            } else {
                                horizontalMax = width;
                                verticalMax = height;
                                horizontalMin = 0;
                                verticalMin = 0;
                            }

                            pageState.displayDefinition = new SubtitleRenderState.DisplayDefinition(
                                    width,
                                    height,
                                    horizontalMin,
                                    horizontalMax,
                                    verticalMin,
                                    verticalMax
                            );
                        }
                    }
                    break;

                    default: {
                        break;
                    }
                }

                // Moves to the computed segment end however many bytes the handler consumed, which
                // also skips unknown segment types and segments for other pages.
                bitReader.skipBytes(segmentBitPos - bitReader.getBytePosition());
            }
        }

        SubtitleRenderState.PageComposition pageComposition = pageState.pageComposition;
        List<Sample> subtitles;
        // Without a stored page composition the output has no cues.
        if (pageComposition == null) {
            subtitles = Collections.emptyList();
        } else {
            SubtitleRenderState.DisplayDefinition displayDefinition = pageState.displayDefinition;
            if (displayDefinition == null) {
                // renderState.defaultDisplay is used until a display definition segment has been
                // stored.
                displayDefinition = renderState.defaultDisplay;
            }

            Bitmap bitmap = renderState.bitmap;
            // The shared bitmap is one pixel larger than the display width and height and is
            // recreated only when those change, e.g. width 719 and height 575 need a 720 by 576
            // bitmap.
            if (bitmap == null
                    || displayDefinition.width + 1 != bitmap.getWidth()
                    || displayDefinition.height + 1 != renderState.bitmap.getHeight()) {

                Bitmap displayBitmap = Bitmap.createBitmap(
                        displayDefinition.width + 1,
                        displayDefinition.height + 1,
                        Bitmap.Config.ARGB_8888
                );

                renderState.bitmap = displayBitmap;
                canvas.setBitmap(displayBitmap);
            }

            ArrayList<Sample> result = new ArrayList<>();
            SparseArray<SubtitleRenderState.ObjectPlacement> placements = pageComposition.regions;

            // Regions are drawn in the order of the page composition's placements; the save here
            // and the restore at the end keep each clip to its own region.
            for (int regionIndex = 0; regionIndex < placements.size(); ++regionIndex) {
                canvas.save();

                SubtitleRenderState.ObjectPlacement placement = placements.valueAt(regionIndex);
                int regionId = placements.keyAt(regionIndex);
                SubtitleRenderState.RegionComposition region = pageState.regions.get(regionId);

                // The region origin is the placement address offset by the window minimum, and the
                // clip stops at the window maximum. Example: placement 100, horizontalMin 20 and
                // width 300 give left 120 and right 420, clipped to horizontalMax if that is
                // smaller.
                int baseHorizontal = placement.horizontalAddress + displayDefinition.horizontalMin;
                int baseVertical = placement.verticalAddress + displayDefinition.verticalMin;
                int regionWidth = region.width;
                int clutId = region.clutId;
                int regionHeight = region.height;
                int right = baseHorizontal + regionWidth;
                int clipRight = Math.min(right, displayDefinition.horizontalMax);
                int bottom = baseVertical + regionHeight;
                int clipBottom = Math.min(bottom, displayDefinition.verticalMax);

                canvas.clipRect(baseHorizontal, baseVertical, clipRight, clipBottom);

                // CLUT lookup tries the composition page, then the ancillary page, then
                // renderState.defaultClut, so a region always has a colour table.
                SubtitleRenderState.ClutDefinition clut = pageState.cluts.get(clutId);
                if (clut == null) {
                    clut = pageState.ancillaryCluts.get(clutId);
                    if (clut == null) {
                        clut = renderState.defaultClut;
                    }
                }

                SparseArray<SubtitleRenderState.ObjectInfo> objectInfos = region.objects;

                for (int objectIndex = 0; objectIndex < objectInfos.size(); ++objectIndex) {
                    int objectId = objectInfos.keyAt(objectIndex);
                    SubtitleRenderState.ObjectInfo objectInfo = objectInfos.valueAt(objectIndex);

                    // Objects missing from both the composition and ancillary maps are skipped, so
                    // the region is drawn without them.
                    SubtitleRenderState.ObjectDefinition objectDefinition = pageState.objects.get(objectId);
                    if (objectDefinition == null) {
                        objectDefinition = pageState.ancillaryObjects.get(objectId);
                    }

                    if (objectDefinition != null) {
                        // Objects with nonModifyingColorFlag set get a null paint; the others get
                        // renderState.defaultPaint.
                        Paint objectPaint = objectDefinition.nonModifyingColorFlag ? null : renderState.defaultPaint;
                        int depth = region.depth;
                        int objectX = objectInfo.horizontalPosition + baseHorizontal;
                        int objectY = baseVertical + objectInfo.verticalPosition;
                        // Depth 3 uses the 8-bit table, 2 the 4-bit one and any other value the
                        // 2-bit one.
                        int[] colors = depth == 3
                                ? clut.clut8Bit
                                : (depth == 2 ? clut.clut4Bit : clut.clut2Bit);

                        // The top field starts at objectY and the bottom field one row lower.
                        SubtitleRenderState.paintPixels(objectDefinition.topFieldData, colors, depth, objectX, objectY, objectPaint, canvas);
                        SubtitleRenderState.paintPixels(objectDefinition.bottomFieldData, colors, depth, objectX, objectY + 1, objectPaint, canvas);
                    }
                }

                // The fill colour comes from the same depth rule applied to the region's matching
                // pixel code; the rectangle uses unclipped bounds, but the canvas clip still
                // limits it.
                if (region.fillFlag) {
                    int depth = region.depth;
                    int fillColor;
                    if (depth == 3) {
                        fillColor = clut.clut8Bit[region.pixelCode8Bit];
                    } else if (depth == 2) {
                        fillColor = clut.clut4Bit[region.pixelCode4Bit];
                    } else {
                        fillColor = clut.clut2Bit[region.pixelCode2Bit];
                    }

                    paint.setColor(fillColor);
                    canvas.drawRect(baseHorizontal, baseVertical, right, bottom, paint);
                }

                Sample.Builder builder = new Sample.Builder();
                // The crop uses the unclipped region size, and cue geometry is a fraction of the
                // display size. Example: origin 72 and width 360 on a 720-wide display give
                // position 0.1 and size 0.5.
                builder.bitmap = Bitmap.createBitmap(renderState.bitmap, baseHorizontal, baseVertical, regionWidth, regionHeight);
                float displayWidth = displayDefinition.width;
                builder.position = baseHorizontal / displayWidth;
                builder.positionAnchor = 0;
                float displayHeight = displayDefinition.height;
                builder.line = baseVertical / displayHeight;
                builder.lineType = 0;
                builder.lineAnchor = 0;
                builder.size = regionWidth / displayWidth;
                builder.bitmapHeight = regionHeight / displayHeight;
                result.add(builder.build());
                // Clearing runs while the region clip is still active, so only this region's area
                // is reset before restore() drops the clip.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.restore();
            }

            // Cues go out as an unmodifiable list wrapped in a SubtitleOutput.
            subtitles = Collections.unmodifiableList(result);
        }

        return new SubtitleOutput(subtitles);
    }
}
