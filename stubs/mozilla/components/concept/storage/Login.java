// Stand-in for Mozilla Android Components' concept.storage.Login (not served): a stored login.
package mozilla.components.concept.storage;

public class Login {
    private final String guid;
    private final String username;
    private final String password;
    private final String origin;
    private final String formActionOrigin;
    private final String httpRealm;
    private final String usernameField;
    private final String passwordField;
    private final long timesUsed;
    private final long timeCreated;
    private final long timeLastUsed;
    private final long timePasswordChanged;

    public Login(String guid, String username, String password, String origin, String formActionOrigin,
                 String httpRealm, String usernameField, String passwordField, long timesUsed, long timeCreated,
                 long timeLastUsed, long timePasswordChanged) {
        this.guid = guid;
        this.username = username;
        this.password = password;
        this.origin = origin;
        this.formActionOrigin = formActionOrigin;
        this.httpRealm = httpRealm;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.timesUsed = timesUsed;
        this.timeCreated = timeCreated;
        this.timeLastUsed = timeLastUsed;
        this.timePasswordChanged = timePasswordChanged;
    }

    public String getGuid() { return guid; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getOrigin() { return origin; }
    public String getFormActionOrigin() { return formActionOrigin; }
    public String getHttpRealm() { return httpRealm; }
    public String getUsernameField() { return usernameField; }
    public String getPasswordField() { return passwordField; }
    public long getTimesUsed() { return timesUsed; }
    public long getTimeCreated() { return timeCreated; }
    public long getTimeLastUsed() { return timeLastUsed; }
    public long getTimePasswordChanged() { return timePasswordChanged; }
}
