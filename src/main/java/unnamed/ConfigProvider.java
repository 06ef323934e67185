/*
 * Declares a decoder that also reads fields and exposes its settings.
 */
package unnamed;

public interface ConfigProvider extends kotlinx.serialization.encoding.Decoder, FieldReader {
  SerialBase getSettings();
}
