/*
 * Holds an immutable name and title pair for a notification action and lets Android move it
 * between processes as a Parcelable. writeToParcel writes the two strings, and the private
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package org.mozilla.geckoview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.mozilla.gecko.annotation.WrapForJNI;

/**
 * Describes an action that can be performed on a {@link WebNotification}.
 */
public class WebNotificationAction implements Parcelable {
    /**
     * The identifier of the action.
     */
    public final String name;

    /**
     * The title. This is the user-facing label of the action.
     */
    public final String title;

    @WrapForJNI
    public WebNotificationAction(final String name, final String title) {
        this.name = name;
        this.title = title;
    }

    private WebNotificationAction(final Parcel parcel) {
        // Reads name and then title, matching the write order; a null string in the parcel makes
        // requireNonNull throw a NullPointerException.
        this(Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Write order is name then title; changing it would swap the fields when the parcel is
        // read back.
        out.writeString(name);
        out.writeString(title);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WebNotificationAction> CREATOR =
            new Parcelable.Creator<WebNotificationAction>() {
                @Override
                public WebNotificationAction createFromParcel(Parcel in) {
                    return new WebNotificationAction(in);
                }

                @Override
                public WebNotificationAction[] newArray(int size) {
                    return new WebNotificationAction[size];
                }
            };
}
