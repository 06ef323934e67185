/*
 * Checked exception whose message names the user verification requirement string it was given.
 */
package fido.parcel;

public final class UnsupportedUserVerificationException extends Exception {
    public UnsupportedUserVerificationException(String requirement) {
        super(String.format("User verification requirement %s not supported", requirement));
    }
}
