package unnamed;

/**
 * The party that a phone-code dialog (LoginCodeDialog) works for.
 */
public interface SmsLoginPresenter {
}
