/*
 * Holds one of three single-argument operations, chosen by kind, and applies it to the argument
 * passed to invoke. The target's type must match the kind, or the casts throw ClassCastException.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import mozilla.components.browser.state.action.WebExtensionAction;
import mozilla.components.browser.state.reducer.WebExtensionReducer;
import mozilla.components.browser.state.state.WebExtensionState;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.session.SettingsUseCases;

public final class DispatchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 treats the argument as a sign-in result and schedules a ResultCallbackRunnable on
        // the controller's f() executor, returning Unit at once. Kind 1 applies the
        // tracking-protection use case with the stored policy to the given engine session.
        switch (this.kind) {
            case 0:
                CredentialProviderGetSignInIntentController controller = (CredentialProviderGetSignInIntentController) this.target;
                SignInTask firstResponse = (SignInTask) obj;
                controller.f().execute(new ResultCallbackRunnable(controller, firstResponse, 1));
                return Unit.a;
            case 1:
                return SettingsUseCases.UpdateTrackingProtectionUseCase.a(
                        (EngineSession.TrackingProtectionPolicy) this.target, (EngineSession) obj);
            // Every kind other than 0 and 1 falls through to reducing the stored action against
            // the given extension state.
            default:
                WebExtensionAction action = (WebExtensionAction) this.target;
                WebExtensionState state = (WebExtensionState) obj;
                return WebExtensionReducer.d(action, state);
        }
    }
}
