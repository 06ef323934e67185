// Stand-in for Mozilla Android Components' concept.sync.AuthFlowError (not served).
package mozilla.components.concept.sync;

public enum AuthFlowError {
    FailedToBeginAuth, FailedToCompleteAuth
}
