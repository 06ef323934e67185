/*
 * Packages a biometric authentication error as a Runnable so it can be run later on any thread or
 * executor, where it hands the saved error code and message to the stored callback's
 * onAuthenticationError.
 */
package unnamed;

public final class AuthErrorRunnable implements Runnable
{
	public final androidx.biometric.BiometricPrompt.AuthenticationCallback callback;

	public final int errorCode;

	public final CharSequence errorString;

	public AuthErrorRunnable(androidx.biometric.BiometricPrompt.AuthenticationCallback callback, int errorCode, CharSequence errorString)
	{
		this.callback = callback;
		this.errorCode = errorCode;
		this.errorString = errorString;
	}

	@Override
	public final void run()
	{
		int errorCode = this.errorCode;
		CharSequence errorString = this.errorString;
		androidx.biometric.BiometricPrompt.AuthenticationCallback callback = this.callback;

		callback.onAuthenticationError(errorCode, errorString);
	}
}
