/*
 * Exception for CSV parsing that can carry the offending row and its line number.
 */
package unnamed;

public class CsvException extends Exception {
    private static final long serialVersionUID = 1;
    private String[] line;
    /**
     * Stays -1 until setLineNumber is called.
     */
    private long lineNumber = -1;

    public CsvException(String message) {
        super(message);
    }

    public CsvException() {
    }

    /**
     * Both accessors clone the array, so the caller and the exception do not share one array; null
     * passes through as null.
     */
    public String[] getLine() {
        String[] strArr = this.line;
        return strArr == null ? null : strArr.clone();
    }

    public void setLine(String[] line2) {
        this.line = line2 == null ? null : line2.clone();
    }

    public long getLineNumber() {
        return this.lineNumber;
    }

    public void setLineNumber(long lineNumber2) {
        this.lineNumber = lineNumber2;
    }
}
