package unnamed;

/**
 * Keys of the callbacks that DlnaCastManager.setCastActions stores.
 */
public enum CastAction {
    CAST,
    PLAY
}
