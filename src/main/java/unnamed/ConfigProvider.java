package unnamed;

/**
 * Decoder that also reads fields and exposes its settings object.
 */
public interface ConfigProvider extends Decoder2, FieldReader {
  SerialBase getSettings();
}
