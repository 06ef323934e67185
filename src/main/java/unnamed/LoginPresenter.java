package unnamed;

/**
 * The account screen's bind button as the party a phone-code dialog works for.
 */
public final class LoginPresenter implements SmsLoginPresenter {
    public final LoginBindClickListener owner;

    public LoginPresenter(LoginBindClickListener owner) {
        this.owner = owner;
    }
}
