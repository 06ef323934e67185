// Stand-in for Mozilla Android Components' concept.sync.Profile (not served): the account profile.
package mozilla.components.concept.sync;

public class Profile {
    private final String uid;
    private final String email;
    private final String displayName;

    public Profile(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() { return uid; }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
}
