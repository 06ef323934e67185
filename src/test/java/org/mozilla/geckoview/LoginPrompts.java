package org.mozilla.geckoview;

/** Test helper: the engine's login prompts (the stand-in reads no forms and fills none). */
public final class LoginPrompts {
    private LoginPrompts() {
    }

    /** A login form on a page with saved logins for its site: the engine asks the tab's prompt delegate which to fill. */
    public static GeckoResult<GeckoSession.PromptDelegate.PromptResponse> raiseLoginSelect(GeckoSession session,
            GeckoSession.PromptDelegate.AutocompleteRequest<Autocomplete.LoginSelectOption> request) {
        return session.getPromptDelegate().onLoginSelect(session, request);
    }

    /** The request the engine raises for these saved logins. */
    public static GeckoSession.PromptDelegate.AutocompleteRequest<Autocomplete.LoginSelectOption> loginSelect(
            Autocomplete.LoginEntry... logins) {
        Autocomplete.LoginSelectOption[] options = new Autocomplete.LoginSelectOption[logins.length];
        for (int i = 0; i < logins.length; i++) {
            options[i] = new Autocomplete.LoginSelectOption(logins[i]);
        }
        return new GeckoSession.PromptDelegate.AutocompleteRequest<>(options);
    }

    /** The login the engine fills the form with, from the app's answer; null when the app dismissed the prompt. */
    public static Autocomplete.LoginEntry filled(GeckoSession.PromptDelegate.PromptResponse answer) {
        return answer.value instanceof Autocomplete.LoginSelectOption ? ((Autocomplete.LoginSelectOption) answer.value).value : null;
    }
}
