/*
 * Adds to JsonSerializable a method that renders the object as JSON text given a CsvFieldWriter.
 */
package unnamed;

public interface JsonStringifier extends JsonSerializable {
    String toJSONString(CsvFieldWriter csvFieldWriter);
}
