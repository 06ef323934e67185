/*
 * Extracts the MP4 video embedded in a JPEG motion photo. sniff() peeks the start of the file for
 * the JPEG start marker and an Exif APP1 segment. read() is a state machine that walks the JPEG
 * segments and parses the XMP APP1 segment into MotionPhotoMetadata to locate the video. At start
 * of scan it seeks to the video and hands the rest of the input to an Mp4ContainerReader, whose
 * output and seek requests are shifted by the video offset. If there is no video or the data there
 * is not MP4, abort() publishes empty metadata and ends the output. The sink from init() is
 * required by abort(), writeMetadata() and the MP4 hand-off.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;

public final class MotionPhotoExtractor implements ContainerExtractor {
    /**
     * The reader that lastStream wraps; state 5 compares it against the reader it is given.
     */
    public DataReader lastInput;
    public OffsetInput lastStream;
    public MotionPhotoMetadata metadata;
    public int segmentLength;
    public OutputSink output;
    public Mp4ContainerReader mp4Extractor;
    public int state;
    /**
     * Start of the embedded video in the file, or -1 until the XMP metadata supplies it.
     */
    public long mp4Offset = -1L;
    public int marker;
    /**
     * Six bytes, the largest peek sniff() makes; read() reuses it for two-byte markers and lengths
     * and for a one-byte end check.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(6);

    @Override
    public void init(OutputSink output) {
        this.output = output;
    }

    @Override
    public boolean sniff(DataReader dataReader) throws IOException {
        BufferedExtractorInput input = (BufferedExtractorInput) dataReader;
        ParsableByteArray parsableByteArray = this.scratch;
        // reset(2) rewinds the buffer and limits it to two bytes, so the following
        // readUnsignedShort reads exactly the bytes just peeked.
        parsableByteArray.reset(2);
        input.peekFully(parsableByteArray.getData(), 0, 2, false);
        // JPEG start of image
        if (parsableByteArray.readUnsignedShort() != 65496) {
            return false;
        }
        parsableByteArray.reset(2);
        input.peekFully(parsableByteArray.getData(), 0, 2, false);
        int u = parsableByteArray.readUnsignedShort();
        this.marker = u;
        // skip an APP0 segment
        if (u == 65504) {
            parsableByteArray.reset(2);
            input.peekFully(parsableByteArray.getData(), 0, 2, false);
            // The length field counts its own two bytes, which were just peeked, so an APP0 length
            // of 16 moves the peek position 14 bytes on to the next marker.
            input.advancePeekPosition(parsableByteArray.readUnsignedShort() - 2, false);
            parsableByteArray.reset(2);
            input.peekFully(parsableByteArray.getData(), 0, 2, false);
            this.marker = parsableByteArray.readUnsignedShort();
        }
        // APP1 segment carrying an "Exif" header
        if (this.marker != 65505) {
            return false;
        }
        // Steps over the APP1 length field so the next six bytes are the segment header.
        input.advancePeekPosition(2, false);
        parsableByteArray.reset(6);
        input.peekFully(parsableByteArray.getData(), 0, 6, false);
        // Reads four bytes and then two, big-endian; both must match for the input to be accepted.
        return parsableByteArray.readUnsignedInt() == 1165519206L && parsableByteArray.readUnsignedShort() == 0;
    }

    @Override
    public int read(DataReader dataReader, SeekPosition seekPosition) throws IOException {
        // State 0 reads a marker, 1 its length and 2 its body; state 4 moves to the video and
        // checks that it is MP4, 5 delegates to the MP4 reader and 6 is finished. Each call does
        // one step and returns 0 to be called again, 1 after filling seekPosition, or -1 at the
        // end.
        int i = this.state;
        ParsableByteArray parsableByteArray = this.scratch;
        if (i == 0) {
            parsableByteArray.reset(2);
            dataReader.readFully(parsableByteArray.getData(), 0, 2);
            int u = parsableByteArray.readUnsignedShort();
            this.marker = u;
            // start of scan: the MP4 video follows the image data
            if (u == 65498) {
                // Without a known video offset there is nothing to extract, so reaching start of
                // scan ends the output.
                if (this.mp4Offset != -1L) {
                    this.state = 4;
                } else {
                    abort();
                }
            } else if ((u < 65488 || u > 65497) && u != 65281) {
                // markers other than RSTn, SOI, EOI and TEM carry a segment length
                this.state = 1;
            }
            return 0;
        } else if (i == 1) {
            parsableByteArray.reset(2);
            dataReader.readFully(parsableByteArray.getData(), 0, 2);
            // The body length excludes the two length bytes, e.g. a field of 0x0010 leaves 14
            // bytes.
            this.segmentLength = parsableByteArray.readUnsignedShort() - 2;
            this.state = 2;
            return 0;
        } else if (i == 2) {
            // Only APP1 bodies are read, since that is where XMP is searched for; every other body
            // is skipped whole.
            if (this.marker == 65505) {
                ParsableByteArray segment = new ParsableByteArray(this.segmentLength);
                dataReader.readFully(segment.getData(), 0, this.segmentLength);
                // Only an APP1 whose leading null-terminated string is the XMP namespace is
                // parsed, and only while no metadata has been found.
                if (this.metadata == null && "http://ns.adobe.com/xap/1.0/".equals(segment.readNullTerminatedString())) {
                    String xmp = segment.readNullTerminatedString();
                    if (xmp != null) {
                        long length = dataReader.getLength();
                        MotionPhotoMetadata motionPhotoMetadata = null;
                        // Item positions are counted back from the end of the file, so with an
                        // unknown length (-1) no metadata is built.
                        if (length != -1L) {
                            MotionPhotoInfo info = null;
                            try {
                                info = XmpParser.parse(xmp);
                            } catch (XmlPullParserException | DecodeException | NumberFormatException ignored) {
                                // unparsable XMP yields no motion photo metadata
                            }
                            if (info != null) {
                                List items = info.items;
                                // At least two items are needed, one for the photo and one for the
                                // video.
                                if (items.size() >= 2) {
                                    long photoStart = -1L;
                                    long photoSize = -1L;
                                    long videoStart = -1L;
                                    long videoSize = -1L;
                                    boolean containsVideo = false;
                                    // Walks the items from last to first; each ends where the
                                    // later one starts, and the first starts at 0 after its
                                    // padding is cut from its end. With a 1000-byte file and items
                                    // [photo, padding 0; video/mp4, length 300], the video gets
                                    // start 700 and size 300, and the photo gets start 0 and size
                                    // 700.
                                    for (int index = items.size() - 1; index >= 0; index--) {
                                        MotionPhotoInfo.Item item = (MotionPhotoInfo.Item) items.get(index);
                                        containsVideo |= "video/mp4".equals(item.mime);
                                        long itemStart;
                                        if (index == 0) {
                                            length -= item.padding;
                                            itemStart = 0L;
                                        } else {
                                            itemStart = length - item.length;
                                        }
                                        long itemEnd = length;
                                        length = itemStart;
                                        // The flag stays set across empty items, so a zero-length
                                        // video item passes its role to the next earlier non-empty
                                        // item.
                                        if (containsVideo && length != itemEnd) {
                                            videoSize = itemEnd - length;
                                            videoStart = length;
                                            containsVideo = false;
                                        }
                                        if (index == 0) {
                                            photoSize = itemEnd;
                                            photoStart = length;
                                        }
                                    }
                                    // All four values must be found; otherwise metadata stays
                                    // null, and a later XMP segment may still be tried.
                                    if (videoStart != -1L && videoSize != -1L && photoStart != -1L && photoSize != -1L) {
                                        motionPhotoMetadata = new MotionPhotoMetadata(photoStart, photoSize, info.presentationTimestamp, videoStart, videoSize);
                                    }
                                }
                            }
                        }
                        this.metadata = motionPhotoMetadata;
                        if (motionPhotoMetadata != null) {
                            this.mp4Offset = motionPhotoMetadata.videoStartPosition;
                        }
                    }
                }
            } else {
                dataReader.skipFully(this.segmentLength);
            }
            this.state = 0;
            return 0;
        } else if (i == 4) {
            // The first call here requests a seek to the video start and returns 1; the next call,
            // made at the offset, continues below.
            long position = dataReader.getPosition();
            long offset = this.mp4Offset;
            if (position != offset) {
                seekPosition.position = offset;
                return 1;
            } else if (!dataReader.peekFully(parsableByteArray.getData(), 0, 1, true)) {
                abort();
                return 0;
            } else {
                // Undoes the one-byte peek so sniffing starts at the video's first byte.
                dataReader.resetPeekPosition();
                if (this.mp4Extractor == null) {
                    // Created once and kept across calls; seek(0) discards it.
                    this.mp4Extractor = new Mp4ContainerReader(0);
                }
                OffsetInput stream = new OffsetInput(dataReader, this.mp4Offset);
                this.lastStream = stream;
                if (!Mp4Sniffer.sniff(stream, false, false)) {
                    abort();
                    return 0;
                }
                // The MP4 reader writes through an OffsetOutput carrying the video offset;
                // requireNonNull fails if init() was never called.
                this.mp4Extractor.output = new OffsetOutput(this.mp4Offset, Objects.requireNonNull(this.output));
                MotionPhotoMetadata motionPhotoMetadata2 = this.metadata;
                Objects.requireNonNull(motionPhotoMetadata2);
                // The motion photo metadata is published on its own track before any MP4 data is
                // read.
                writeMetadata(motionPhotoMetadata2);
                this.state = 5;
                return 0;
            }
        } else if (i == 5) {
            // lastInput is not set in state 4, so the first call here always wraps the reader
            // afresh, and so does any later call with a different reader.
            if (this.lastStream == null || dataReader != this.lastInput) {
                this.lastInput = dataReader;
                this.lastStream = new OffsetInput(dataReader, this.mp4Offset);
            }
            Mp4ContainerReader reader = this.mp4Extractor;
            Objects.requireNonNull(reader);
            int result = reader.read(this.lastStream, seekPosition);
            // The MP4 reader asks for positions inside the video, so the offset is added to make
            // the seek absolute, e.g. 500 with an offset of 700 becomes 1200.
            if (result == 1) {
                seekPosition.position += this.mp4Offset;
            }
            return result;
        } else if (i == 6) {
            return -1;
        } else {
            Checks.fail();
            return 0;
        }
    }

    /**
     * Publishes an empty metadata track, ends the output and installs a constant seek map, then
     * moves to state 6 so later read() calls return -1.
     */
    public void abort() {
        writeMetadata();
        OutputSink sink = this.output;
        Objects.requireNonNull(sink);
        sink.end();
        this.output.setFormat(new SeekMap.ConstantSeekMap(-9223372036854775807L));
        this.state = 6;
    }

    /**
     * Every call opens the track with the same id and type and gives it a Format whose builder
     * field i holds the given entries; with no arguments the metadata is empty.
     */
    public void writeMetadata(Metadata.Entry... entryArr) {
        OutputSink sink = this.output;
        Objects.requireNonNull(sink);
        TrackOutput track = sink.track(1024, 4);
        Format.b bVar = new Format.b();
        bVar.i = new Metadata(entryArr);
        track.format(new Format(bVar));
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek to 0 restarts the segment walk and drops the MP4 reader but keeps metadata and
        // mp4Offset, so the XMP segment is not parsed again. Other positions are passed on only
        // while state 5 is delegating.
        if (position == 0L) {
            this.state = 0;
            this.mp4Extractor = null;
        } else if (this.state == 5) {
            Mp4ContainerReader reader = this.mp4Extractor;
            Objects.requireNonNull(reader);
            reader.seek(position, timeUs);
        }
    }

    @Override
    public void release() {
    }
}
