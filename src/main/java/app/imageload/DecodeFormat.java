package app.imageload;

/**
 * Preferred format of a decoded {@link android.graphics.Bitmap}.
 */
public enum DecodeFormat {
  /** Decode images using the ARGB 8888 config when possible. */
  PREFER_ARGB_8888,

  /**
   * Decode images using the ARGB 8888 config when possible, but never decode images using hardware
   * configs.
   */
  @Deprecated PREFER_ARGB_8888_DISALLOW_HARDWARE,

  /**
   * Decode images using the RGB 565 config when possible.
   */
  PREFER_RGB_565;

  /**
   * The default format to use for any decoders that support multiple decode formats.
   */
  public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
