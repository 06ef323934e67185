/*
 * Helpers for fragment transitions: a reflectively created TransitionHelper kept in impl,
 * shared-element preparation that returns early unless the chosen fragment has an enter transition
 * callback, a reverse lookup of keys by value, and bulk visibility changes.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FragmentTransitionUtil {
    public static final TransitionNone NONE = new TransitionNone();
    public static final TransitionHelper impl;

    static {
        TransitionHelper helper = null;
        try {
            // Any exception during reflective construction leaves impl null, so code using impl
            // has to allow for null.
            helper = (TransitionHelper) androidx.transition.a.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // left null when the class cannot be instantiated
        }
        impl = helper;
    }

    public static final void prepareSharedElements(Fragment firstOut, Fragment secondIn, boolean isPop,
            SparseMap sharedElements) {
        // The getClass calls throw NullPointerException on any null argument before any work is
        // done.
        firstOut.getClass();
        secondIn.getClass();
        sharedElements.getClass();
        // On a pop the incoming fragment's callback decides, otherwise the outgoing fragment's.
        Fragment target = isPop ? secondIn : firstOut;
        if (target.getEnterTransitionCallback() == null) {
            return;
        }
        ArrayList<View> sharedViews = new ArrayList<>(sharedElements.size);
        for (Map.Entry entry : (Iterable<Map.Entry>) (Iterable) sharedElements.entrySet()) {
            sharedViews.add((View) entry.getValue());
        }
        ArrayList<String> sharedNames = new ArrayList<>(sharedElements.size);
        for (Map.Entry entry : (Iterable<Map.Entry>) (Iterable) sharedElements.entrySet()) {
            sharedNames.add((String) entry.getKey());
        }
    }

    public static final String findKeyForValue(SparseMap<String, String> sharedElements, String targetValue) {
        // Keys whose value equals targetValue are collected in iteration order; for example {a→x,
        // b→y, c→x} with target x gives [a, c], which CollectionJoiner.join then turns into the
        // result.
        LinkedHashMap<String, String> filtered = new LinkedHashMap();
        for (Map.Entry entry : sharedElements.entrySet()) {
            if (Objects2.equal(entry.getValue(), targetValue)) {
                filtered.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        ArrayList<String> keys = new ArrayList<>(filtered.size());
        for (Map.Entry entry : filtered.entrySet()) {
            keys.add((String) entry.getKey());
        }
        return (String) CollectionJoiner.join(keys);
    }

    public static final void setVisibilityAll(int visibility, ArrayList views) {
        // A null list throws at once; each element is cast to View, so a non-View element throws
        // ClassCastException.
        views.getClass();
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            ((View) iterator.next()).setVisibility(visibility);
        }
    }
}
