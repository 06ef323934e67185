package unnamed;

import android.os.Bundle;

import org.json.JSONObject;
import androidx.credentials.CreateCredentialResponse;

/** Response carrying the JSON of a credential registration. */
public final class RegistrationResponse2 extends CreateCredentialResponse {

  /** JSON containing the registration response. */
  public final String responseJson;

  /**
   * @param responseJson JSON containing the registration response. Must be non-empty, valid JSON.
   * @param extensions Extension outputs passed with the response; not stored.
   */
  public RegistrationResponse2(String responseJson, Bundle extensions) {
    super(androidx.credentials.PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL, new Bundle());

    // The field is set before validation. Invalid input still ends in an exception, so no instance
    // is returned.
    this.responseJson = responseJson;
    boolean responseJsonIsValid = false;
    // An empty string is rejected without parsing. A null string throws NullPointerException here.
    // Any parse exception marks the input invalid.
    if (!responseJson.isEmpty()) {
      try {
        // Purely to validate the input.
        new JSONObject(responseJson);
        responseJsonIsValid = true;
      } catch (Exception e) {
        // Ignore
      }
    }
    if (!responseJsonIsValid) {
      throw new IllegalArgumentException("registrationResponseJson must not be empty, and must be a valid JSON");
    }
  }
}
