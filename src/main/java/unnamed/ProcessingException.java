package unnamed;

/**
 * Checked exception that can be built from a message, a cause, or both.
 */
public class ProcessingException extends Exception
{
    public ProcessingException(Throwable th)
    {
        super(th);
    }

    public ProcessingException(String str, Throwable th)
    {
        super(str, th);
    }

    public ProcessingException(String str)
    {
        super(str);
    }
}
