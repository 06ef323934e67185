package unnamed;

/**
 * Type under which ProtoRecord holds its network probe (ProbeCallback).
 */
public interface ProbeCallbackSource {
}
