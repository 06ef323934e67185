/*
 * Exposes autofill hint keys through a single shared AutofillHintKeys instance, reachable from the
 * interface as KEYS. The nested class's static initializer passes each hint name, such as
 * username, postalCode or smsOTPCode, to AutofillTypes.of. Of those results, only the one for
 * password is stored, in passwordHint.
 */
package unnamed;

public interface AutofillHints {
    /**
     * Reading KEYS loads AutofillHintKeys, which runs its static block, so passwordHint is set by
     * the time KEYS is available.
     */
    AutofillHintKeys KEYS = AutofillHintKeys.INSTANCE;

    final class AutofillHintKeys {
        /**
         * Created first in class initialization, before the static block below assigns
         * passwordHint.
         */
        public static final AutofillHintKeys INSTANCE = new AutofillHintKeys();
        /**
         * Set once by the static block, to the value AutofillTypes.of returns for the password
         * hint.
         */
        public static final StringSetHolder passwordHint;

        static {
            AutofillTypes.of("username");
            passwordHint = AutofillTypes.of("password");
            AutofillTypes.of("emailAddress");
            AutofillTypes.of("newUsername");
            AutofillTypes.of("newPassword");
            AutofillTypes.of("postalAddress");
            AutofillTypes.of("postalCode");
            AutofillTypes.of("creditCardNumber");
            AutofillTypes.of("creditCardSecurityCode");
            AutofillTypes.of("creditCardExpirationDate");
            AutofillTypes.of("creditCardExpirationMonth");
            AutofillTypes.of("creditCardExpirationYear");
            AutofillTypes.of("creditCardExpirationDay");
            AutofillTypes.of("addressCountry");
            AutofillTypes.of("addressRegion");
            AutofillTypes.of("addressLocality");
            AutofillTypes.of("streetAddress");
            AutofillTypes.of("extendedAddress");
            AutofillTypes.of("extendedPostalCode");
            AutofillTypes.of("personName");
            AutofillTypes.of("personGivenName");
            AutofillTypes.of("personFamilyName");
            AutofillTypes.of("personMiddleName");
            AutofillTypes.of("personMiddleInitial");
            AutofillTypes.of("personNamePrefix");
            AutofillTypes.of("personNameSuffix");
            AutofillTypes.of("phoneNumber");
            AutofillTypes.of("phoneNumberDevice");
            AutofillTypes.of("phoneCountryCode");
            AutofillTypes.of("phoneNational");
            AutofillTypes.of("gender");
            AutofillTypes.of("birthDateFull");
            AutofillTypes.of("birthDateDay");
            AutofillTypes.of("birthDateMonth");
            AutofillTypes.of("birthDateYear");
            AutofillTypes.of("smsOTPCode");
        }
    }
}
