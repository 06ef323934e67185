package unnamed;

/** Base contract of the activity that hosts pages and their players (see BrowserBridge, which extends it). */
public interface PlayerHost {
}
