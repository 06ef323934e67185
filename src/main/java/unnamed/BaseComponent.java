/*
 * Abstract base that adds nothing of its own to AbstractListSupport.
 */
package unnamed;

public abstract class BaseComponent extends AbstractListSupport {
}
