/*
 * Has no fields or methods; TestClassRunner keeps an instance in runnerState.
 */
package unnamed;

public final class RunnerState {
}
