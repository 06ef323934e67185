/*
 * Capability contract for a renderer: name, track type and format support checks, with optional
 * listener hooks that do nothing by default. It also has static helpers that read and build
 * support flag words.
 */
package unnamed;

public interface RendererCapabilities {
   static boolean isAdaptiveSupported(int formatSupport, boolean adaptiveSupported) {
      // The low three bits hold the format support level. A level of 4 always passes, and a level
      // of 3 passes only when adaptiveSupported is true; for example, formatSupport 11 masks to 3.
      int maskedSupport = formatSupport & 7;
      return maskedSupport == 4 || adaptiveSupported && maskedSupport == 3;
   }

   static int combineFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int decoderSupport) {
      // Bit 128 is set in every combined value, whatever the other arguments are.
      return formatSupport | adaptiveSupport | tunnelingSupport | 128 | decoderSupport;
   }

   default void setListener(Listener listener) {
   }

   default void clearListener() {
   }

   String getName();

   int getTrackType();

   int supportsFormat(androidx.media3.common.a format) throws FrameException;

   int supportsMixedMimeTypeAdaptation() throws FrameException;

   public interface Listener {
   }
}
