package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

/**
 * Read-ahead iterator. One row is always buffered, and hasNext() stays true until readNext()
 * returns null.
 */
public final class CsvRowIterator implements Iterator<String[]> {
    public String[] nextRow;
    public Locale locale = Locale.getDefault();
    public final CsvParser2 reader;

    /**
     * Constructor takes a file (as a {@link CsvParser2}) and pulls the first row to
     * see whether or not there is any data.
     *
     * @param reader The {@link CsvParser2} on which to do the iteration.
     */
    public CsvRowIterator(CsvParser2 reader) throws IOException, AppException {
        this.reader = reader;
        // Reading here means an empty source reports hasNext() false before any next() call.
        nextRow = reader.readNext();
    }

    @Override
    public boolean hasNext() {
        return nextRow != null;
    }

    @Override
    public String[] next() {
        String[] thisRow = nextRow;

        try {
            nextRow = reader.readNext();
        } catch (java.io.IOException | AppException e) {
            // Iterator.next() cannot throw checked exceptions, so read failures surface as
            // NoSuchElementException with the original kept as cause.
            NoSuchElementException nse = new NoSuchElementException(e.getLocalizedMessage());
            nse.initCause(e);
            throw nse;
        }

        return thisRow;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(ResourceBundle.getBundle("opencsv", locale).getString("read.only.iterator"));
    }
}
