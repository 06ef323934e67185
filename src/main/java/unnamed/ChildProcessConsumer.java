package unnamed;

import java.io.EOFException;

import org.mozilla.gecko.process.GeckoProcessManager;
import org.mozilla.gecko.process.IChildProcess;
import org.mozilla.geckoview.GeckoResult;

public final class ChildProcessConsumer implements GeckoResult.Consumer {
  public static int lengthPlus(int original, String countedString) {
    // String.valueOf turns null into "null", so a null string adds 4.
    return String.valueOf(countedString).length() + original;
  }

  public static void throwNotFound(long delimiterNull, Object s) throws EOFException {
    // Always throws; the message ends with an ellipsis after the content.
    throw new EOFException(
        "\\n not found: limit=" + delimiterNull + " content=" + s + '\u2026'); // Ellipsis
  }

  @Override
  public void accept(Object o) {
    GeckoProcessManager.r((IChildProcess) o);
  }
}
