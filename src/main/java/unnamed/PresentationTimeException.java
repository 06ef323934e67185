/*
 * Exception that carries a time value and appends a tag for it to the message: " @" with the
 * formatted time, or " @UNSET" when the time is -9223372036854775807L. Constructors without a time
 * use that value. The from methods return an exception that already has this type unchanged and
 * wrap any other one, so wrapping again never nests.
 */
package unnamed;

public final class PresentationTimeException extends Exception {

    public final long presentationTimeUs;

    public PresentationTimeException(String str, Throwable th, long j) {
        super(StringBuilders.create(str).append(formatTimestamp(j)).toString(), th);
        this.presentationTimeUs = j;
    }

    public static PresentationTimeException from(Exception exc) {
        return from(exc, -9223372036854775807L);
    }

    public static String formatTimestamp(long j) {
        return j == -9223372036854775807L ? " @UNSET" : MessageBuilder3.format(j, " @");
    }

    public static PresentationTimeException from(Exception exc, long j) {
        if (exc instanceof PresentationTimeException) {
            // The existing exception keeps its own time, and the j argument is ignored.
            return (PresentationTimeException) exc;
        }
        return new PresentationTimeException(exc, j);
    }

    public PresentationTimeException(String str, long j) {
        super(StringBuilders.create(str).append(formatTimestamp(j)).toString());
        this.presentationTimeUs = j;
    }

    public PresentationTimeException(String str, Throwable th) {
        this(str, th, -9223372036854775807L);
    }

    public PresentationTimeException(Throwable th) {
        this(th, -9223372036854775807L);
    }

    public PresentationTimeException(Throwable th, long j) {
        // Constructors given only a cause use just the time tag as the message, for example "
        // @UNSET" when no time is known.
        super(formatTimestamp(j), th);
        this.presentationTimeUs = j;
    }

    public PresentationTimeException(String str) {
        this(str, -9223372036854775807L);
    }
}
