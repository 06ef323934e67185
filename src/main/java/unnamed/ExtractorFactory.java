/*
 * Maps an integer type code to one or more new media extractors appended to a caller's list. A
 * static initializer runs once at class load and uses reflection to keep the optional FLAC
 * extension's int constructor. It keeps it only when the extension classes exist and
 * FlacLibrary.isAvailable() returns true; otherwise type 4 falls back to BuiltInFlacExtractor.
 * extractorOrder is a fixed sequence of 14 codes, covering every value from 0 to 14 except 13.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.biometric.ErrorUtils;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;

public final class ExtractorFactory {
    public static final Constructor<? extends Extractor> flacConstructor;

    /**
     * Every value here has a case in addExtractors, and code 13 appears in neither.
     */
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 14};

    static {
        Constructor<? extends Extractor> flacExtractorConstructor = null;
        try {
            Class<?> flacExtractorClass =
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary");
            boolean isFlacNativeLibraryAvailable =
                    Boolean.TRUE.equals(flacExtractorClass.getMethod("isAvailable").invoke(/* obj= */ null));
            if (isFlacNativeLibraryAvailable) {
                // Extension is available.
                flacExtractorConstructor =
                        Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                                .asSubclass(Extractor.class)
                                .getConstructor(int.class);
            }
        } catch (ClassNotFoundException e) {
            // The extension is not on the classpath.
        } catch (Exception e) {
            // Other reflection failures go to ErrorUtils.throwRuntime. The local is assigned only
            // after getConstructor succeeds, so it stays null on any exception.
            ErrorUtils.throwRuntime("Error instantiating FLAC extension", e);
        }
        flacConstructor = flacExtractorConstructor;
    }

    /**
     * Appends the extractors for one type code to addedExtractors. Type 8 adds two, and codes
     * without a case, such as 13, add nothing.
     */
    public static void addExtractors(int extractorType, ArrayList addedExtractors) {
        switch (extractorType) {
            case 0:
                addedExtractors.add(new AdtsExtractor2());
                break;
            case 1:
                addedExtractors.add(new AdtsExtractor());
                break;
            case 2:
                addedExtractors.add(new AacExtractor(0));
                break;
            case 3:
                addedExtractors.add(new AmrExtractor());
                break;
            case 4:
                if (flacConstructor != null) {
                    try {
                        // The extension's constructor is called with flags 0. On failure,
                        // FailureUtils.failWith receives the error and no extractor is added here.
                        addedExtractors.add(flacConstructor.newInstance(0));
                    } catch (Exception e) {
                        FailureUtils.failWith("Unexpected error creating FLAC extractor", e);
                    }
                } else {
                    addedExtractors.add(new BuiltInFlacExtractor());
                }
                break;
            case 5:
                addedExtractors.add(new FlvExtractor());
                break;
            case 6:
                addedExtractors.add(new MatroskaExtractor(0));
                break;
            case 7:
                addedExtractors.add(new Mp3Extractor(0));
                break;
            case 8:
                // The fragmented MP4 extractor is added ahead of the plain one, so it comes first
                // in the list.
                addedExtractors.add(
                        new FragmentedMp4Extractor(0, null, Collections.EMPTY_LIST, null));
                addedExtractors.add(new Mp4Extractor(0));
                break;
            case 9:
                addedExtractors.add(new AudioSniffingExtractor());
                break;
            case 10:
                addedExtractors.add(new PsExtractor());
                break;
            case 11:
                addedExtractors.add(
                        new TsExtractor(
                                1, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0, com.google.common.collect.o.of())));
                break;
            case 12:
                WavExtractor wavExtractor = new WavExtractor();
                wavExtractor.dataStartPosition = -1;
                wavExtractor.dataEndPosition = -1L;
                addedExtractors.add(wavExtractor);
                break;
            case 14:
                addedExtractors.add(new MotionPhotoExtractor());
                break;
            default:
                break;
        }
    }
}
