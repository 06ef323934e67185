/*
 * Turns a JSON message into a reflective call on the JsBridge held by the owning
 * GeckoMessageDelegate. The message names the method and carries its arguments as a JSON array
 * string. Argument types are inferred from the parsed values to find a public method, and only
 * methods declared in JsBridge or its subclasses are invoked. Any error is printed and swallowed.
 */
package unnamed;

import custom.JsBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public final class MessageInvoker {
    public final GeckoMessageDelegate delegate;

    // Calls the bridge method named in the message with the arguments from its JSON array
    public final void invoke(JSONObject parmsJson) {
        Object bridge = this.delegate.bridge;
        try {
            // A null bridge or an object of another type is ignored.
            if (!(bridge instanceof JsBridge)) {
                return;
            }
            Class<?> cls = bridge.getClass();
            // getString throws JSONException when name or parms is missing; the outer handler
            // catches it.
            String method_name = parmsJson.getString("name");
            String parms_string = parmsJson.getString("parms");
            try {
                // Argument strings of 25526241 characters or more are rejected before parsing.
                if (parms_string.length() >= 25526241L) {
                    System.out.println("parms_string is too large, returning...");
                    return;
                }
            } catch (Exception unused) {
            }
            JSONArray parmsJson1 = new JSONArray(parms_string);
            try {
                Object[] objParamArr = new Object[parmsJson1.length()];
                Class<?>[] clsParamArr = new Class<?>[parmsJson1.length()];
                for (int i = 0; i < parmsJson1.length(); i = i + 1) {
                    objParamArr[i] = parmsJson1.get(i);
                    // The lookup uses exact runtime classes, with Integer widened to int and
                    // Boolean to boolean. Other values, such as Long, Double or String, must match
                    // the declared parameter type exactly. For example, parms [3, true, "a"] looks
                    // up name(int, boolean, String).
                    Class<?> argType = parmsJson1.get(i).getClass();
                    clsParamArr[i] = argType;
                    if (argType == Integer.class) {
                        clsParamArr[i] = Integer.TYPE;
                    } else if (argType == Boolean.class) {
                        clsParamArr[i] = Boolean.TYPE;
                    }
                }
                // getMethod sees only public methods, inherited ones included. No match throws
                // NoSuchMethodException, which is printed.
                Method method = cls.getMethod(method_name, clsParamArr);
                // This refuses methods declared outside JsBridge's hierarchy, such as those
                // inherited from Object.
                if (!JsBridge.class.isAssignableFrom(method.getDeclaringClass())) {
                    return;
                }
                method.invoke(bridge, objParamArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public MessageInvoker(GeckoMessageDelegate delegate) {
        super();
        this.delegate = delegate;
    }
}
