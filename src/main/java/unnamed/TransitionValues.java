package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Internal class stores values for each transition. There is a one-to-one correspondence
 * between values objects and transitions. Individual transitions are data points that
 * compare their start values and end values for target views.
 */
public final class TransitionValues {

    /**
     * The View these values belong to.
     */
    @SuppressLint("UnknownNullness")
    public View view;

    /**
     * The collection of values stored in the TransitionValues object. Contents are determined by
     * the specific transition subclass implementations.
     */
    public final HashMap<String, Object> values = new HashMap<String, Object>();

    /**
     * The list of Transitions that this object is associated with.
     */
    public final ArrayList<Transition> transitions = new ArrayList<Transition>();

    /**
     * Leaves view null, which makes hashCode and toString throw.
     */
    @Deprecated
    public TransitionValues() {

    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) other;
            // The view is compared by identity and values by map content; the transitions list
            // takes no part in equality.
            return (view == that.view && values.equals(that.values));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null view throws NullPointerException here, although equals accepts null views.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // This calls hashCode, so it fails in the same null-view case.
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        Set<String> keys = values.keySet();
        for (String s : keys) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
