// Stand-in for Cling UPnP (org.fourthline.cling, not served): builds a local service from its implementation class. The stand-in reads no
// annotations: the service type comes from the Cling base class the implementation extends, the actions are its
// public methods.
package org.fourthline.cling.binding.annotations;

import org.fourthline.cling.binding.LocalServiceBindingException;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDAServiceType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class AnnotationLocalServiceBinder {
    public LocalService read(Class<?> clazz) throws LocalServiceBindingException {
        if (clazz == null) {
            throw new LocalServiceBindingException("No service class");
        }
        List<Action> actions = new ArrayList<>();
        for (Method method : clazz.getMethods()) {
            if (method.getDeclaringClass() != Object.class && !Modifier.isStatic(method.getModifiers())) {
                String name = method.getName();
                actions.add(new Action(Character.toUpperCase(name.charAt(0)) + name.substring(1)));
            }
        }
        return new LocalService(new UDAServiceType(serviceTypeOf(clazz)), clazz, actions.toArray(new Action[0]));
    }

    private static String serviceTypeOf(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            switch (c.getName()) {
                case "org.fourthline.cling.support.avtransport.AbstractAVTransportService":
                    return "AVTransport";
                case "org.fourthline.cling.support.renderingcontrol.AbstractAudioRenderingControl":
                    return "RenderingControl";
                case "org.fourthline.cling.support.connectionmanager.ConnectionManagerService":
                    return "ConnectionManager";
                default:
                    break;
            }
        }
        return clazz.getSimpleName();
    }
}
