/*
 * Checked exception built from a message, a cause, or both, each passed straight to Exception.
 */
package unnamed;

public class ProcessingException extends Exception
{
    public ProcessingException(Throwable cause)
    {
        super(cause);
    }

    public ProcessingException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProcessingException(String message)
    {
        super(message);
    }
}
