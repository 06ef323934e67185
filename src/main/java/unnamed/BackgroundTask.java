/*
 * Base for tasks that hold a handle and a listener and do their work in execute(), which each
 * subclass supplies. A single static defaultExecutor is built once, when the class is first
 * loaded.
 */
package unnamed;

import java.util.UUID;

public abstract class BackgroundTask {
  public static final TreeNode2 defaultExecutor;

  static {
    // Read only so that the id holder is initialized first.
    UUID type = TaskIds.DEFAULT;
    defaultExecutor = new TreeNode2(new NodeFactory());
    defaultExecutor.index = Integer.MAX_VALUE;
  }

  public final AnimationState handle;
  public final TaskListener listener;

  public BackgroundTask(
      AnimationState handle, TaskListener listener) {
    this.handle = handle;
    this.listener = listener;
  }

  public abstract void execute();
}
