package unnamed;

import org.mozilla.gecko.process.GeckoProcessManager;
import org.mozilla.gecko.process.IChildProcess;
import org.mozilla.geckoview.GeckoResult;

/** GeckoView's process-manager consumer (moved out of ChildProcessConsumer; nothing constructs it). */
public final class ProcessReleaseConsumer implements GeckoResult.Consumer {
  @Override
  public void accept(Object o) {
    GeckoProcessManager.r((IChildProcess) o);
  }
}
