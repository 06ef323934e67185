package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * A FlowCollector of any value that declares no members of its own.
 */
public final class NoOpCollector implements FlowCollector<Object> {
}
