package unnamed;

/**
 * The parsed source information of a composition group, carried by ComposeStackTraceFrame. The
 * frames only pass it on and compare it by identity.
 */
public final class SourceInfo {
}
