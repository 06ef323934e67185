/*
 * Thread factory that names threads with a fixed prefix plus a running number and makes each one
 * non-daemon with normal priority, in a thread group chosen when the factory is built.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   private final ThreadGroup group;
   private final String namePrefix;
   private final AtomicInteger counter = new AtomicInteger(1);

   public NamedThreadFactory(String name) {
      // The group comes from the security manager when one is installed, otherwise from the thread
      // that constructs the factory.
      SecurityManager securityManager = System.getSecurityManager();
      ThreadGroup threadGroup;
      if (securityManager != null) {
         threadGroup = securityManager.getThreadGroup();
      } else {
         threadGroup = Thread.currentThread().getThreadGroup();
      }

      this.group = threadGroup;
      StringBuilder builder = new StringBuilder();
      builder.append("APM_");
      builder.append(name);
      builder.append("-");
      this.namePrefix = builder.toString();
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      String prefix = this.namePrefix;
      // getAndIncrement is atomic, so concurrent calls get distinct numbers; with name "io" the
      // threads are APM_io-1, APM_io-2, and so on.
      int number = this.counter.getAndIncrement();
      StringBuilder builder = new StringBuilder();
      builder.append(prefix);
      builder.append(number);
      // A stack size of 0 leaves the choice to the JVM default.
      Thread thread = new Thread(this.group, runnable, builder.toString(), 0L);
      if (thread.isDaemon()) {
         thread.setDaemon(false);
      }

      if (thread.getPriority() != 5) {
         thread.setPriority(5);
      }

      return thread;
   }
}
