package unnamed;

import java.io.IOException;

public final class JsonDoubleSerializer implements TypeWriter<Double>
{
    @Override
    public final void write(final Double n, final Appendable appendable, final CsvFieldWriter csvFieldWriter) throws IOException {
        // Infinity has no literal form here, so it is written as null.
        if (n.isInfinite()) {
            appendable.append("null");
        }
        else {
            // NaN is not infinite, so it takes this branch and is written as NaN.
            appendable.append(n.toString());
        }
    }
}
