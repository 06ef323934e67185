/*
 * Supplies a ParentContext through getSession; implementations decide where it comes from.
 */
package unnamed;

public interface SessionProvider {
    ParentContext getSession();
}
