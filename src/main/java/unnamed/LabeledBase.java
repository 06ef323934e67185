/*
 * Abstract CsvException subclass that only passes an optional message to its parent.
 */
package unnamed;

public abstract class LabeledBase extends CsvException {

    public LabeledBase(String message) {
        super(message);
    }

    public LabeledBase() {
        super();
    }
}
