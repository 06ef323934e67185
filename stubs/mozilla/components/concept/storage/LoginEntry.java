// Stand-in for Mozilla Android Components' concept.storage.LoginEntry (not served): a login to add.
package mozilla.components.concept.storage;

public class LoginEntry {
    private final String origin;
    private final String formActionOrigin;
    private final String httpRealm;
    private final String usernameField;
    private final String passwordField;
    private final String username;
    private final String password;

    public LoginEntry(String origin, String formActionOrigin, String httpRealm, String usernameField,
                      String passwordField, String username, String password) {
        this.origin = origin;
        this.formActionOrigin = formActionOrigin;
        this.httpRealm = httpRealm;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.username = username;
        this.password = password;
    }

    public String getOrigin() { return origin; }
    public String getFormActionOrigin() { return formActionOrigin; }
    public String getHttpRealm() { return httpRealm; }
    public String getUsernameField() { return usernameField; }
    public String getPasswordField() { return passwordField; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
}
