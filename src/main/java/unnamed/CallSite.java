/*
 * Abstract source location made of class, method, line and file name, which subclasses supply
 * through four abstract getters. The file path is null unless overridden, and toString renders all
 * of them as one LogSite text.
 */
package unnamed;

public abstract class CallSite implements dl9 {
    public static final UnknownStackTraceElement UNKNOWN = new UnknownStackTraceElement();

    public abstract String getClassName();

    public abstract String getMethodName();

    public abstract int getLineNumber();

    public abstract String getFileName();

    public String getFilePath() {
        return null;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("LogSite{ class=");
        sb.append(this.getClassName());
        sb.append(", method=");
        sb.append(this.getMethodName());
        sb.append(", line=");
        sb.append(this.getLineNumber());
        // File name and path are optional, and each is left out when its getter returns null, e.g.
        // "LogSite{ class=A, method=run, line=12 }".
        if (this.getFileName() != null) {
            sb.append(", file=");
            sb.append(this.getFileName());
        }
        if (this.getFilePath() != null) {
            sb.append(", filePath=");
            sb.append(this.getFilePath());
        }
        sb.append(" }");
        return sb.toString();
    }
}
