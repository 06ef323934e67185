package unnamed;

/**
 * The store field holds what the caller passes (the main activity for the home top bar, or the
 * sign-in store object built for the service routes). Each user casts it to the type it expects.
 * The bookmark dialog click that shared this class is unnamed.BookmarkWaitClickListener.
 */
public final class SignInStore {
    public final Object store;

    public SignInStore(Object store) {
        this.store = store;
    }
}
