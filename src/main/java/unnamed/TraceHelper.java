/*
 * Reflection lookups that search a class and its superclasses for a named field or a
 * makePathElements method and make the result accessible. The file also has helpers that open and
 * close nested system trace sections along a chain of TraceSpan parents. beginTrace and endTrace
 * must be called in pairs on the same span, so that the sections they open and close balance.
 */
package unnamed;

import android.os.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class TraceHelper {

    public static Field findField(Object obj, String fieldName) throws NoSuchFieldException {
        // The walk starts at the runtime class and moves up, so inherited fields are found and the
        // nearest declaration wins when a name repeats.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
                // Field not found in this class, try its superclass.
            }
        }
        // This is reached only after the walk passes Object, whose superclass is null.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + obj.getClass());
    }

    public static Method findMakePathElementsMethod(Object obj, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod("makePathElements", parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException ignored) {
                // Method not found in this class, try its superclass.
            }
        }
        throw new NoSuchMethodException("Method makePathElements with parameters " + Arrays.asList(parameterTypes) + " not found in " + obj.getClass());
    }

    public static void beginTrace(TraceSpan cb) {
        // Recursion stops at a span with no parent or one owned by another thread, where the root
        // section is opened first. For a same-thread chain C→B→A, sections open in the order root,
        // A, B, C.
        if (cb.getThread() != Thread.currentThread() || cb.getParent() == null) {
            Trace.beginSection(cb.getRootSectionName());
            beginSectionNamed(cb);
            return;
        }
        beginTrace(cb.getParent());
        beginSectionNamed(cb);
    }

    public static void endTrace(TraceSpan cb) {
        // This mirrors beginTrace: it closes this span's section and then its parents', and at the
        // stopping span it closes both that span's section and the root. For C→B→A that makes four
        // endSection calls.
        if (cb.getThread() != Thread.currentThread() || cb.getParent() == null) {
            Trace.endSection();
            Trace.endSection();
            return;
        }
        Trace.endSection();
        endTrace(cb.getParent());
    }

    public static void beginSectionNamed(TraceSpan cb) {
        String name = cb.getSectionName();
        AtomicReference reference = TraceSettings.current;
        // Section names are limited to 127 characters.
        if (name.length() > 127) {
            // A 200-character name keeps only characters 0 to 126.
            name = name.substring(0, 127);
        }
        Trace.beginSection(name);
    }

}
