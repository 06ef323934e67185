/*
 * Adds nothing to RunnerBuilder, so all its behaviour comes from the parent.
 */
package unnamed;

public class EmptyBase extends RunnerBuilder
{
}
