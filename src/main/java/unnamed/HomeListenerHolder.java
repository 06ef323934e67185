package unnamed;

/**
 * What HomeKeyListener holds as its home-key callback: the start task that registered it, whose
 * activity gets the home-visible flag.
 */
public interface HomeListenerHolder {
    CloseDialogReceiverTask getOuter();
}
