package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Lazily turns genericType's type arguments into raw classes and caches the outcome after the
 * first call.
 */
public abstract class TypeToken2 extends NamedType {
    public final Type genericType;
    public Class<?>[] typeArgs;
    public boolean resolved;

    public TypeToken2(String str, Class<?> rawType, Type genericType) {
        super(str, rawType);
        this.genericType = genericType;
        // With a null generic type, nothing is resolved and getTypeArguments returns null.
        resolved = genericType == null;
    }

    @Override
    public final Class<?>[] getTypeArguments() {
        // resolved is set even when resolution fails, so a null result is cached and never
        // retried.
        if (!resolved) {
            Type genericType = this.genericType;
            if (genericType instanceof ParameterizedType) {
                Type[] typeArguments = ((ParameterizedType) genericType).getActualTypeArguments();
                // Zero type arguments leave typeArgs null.
                if (typeArguments.length > 0) {
                    typeArgs = new Class[typeArguments.length];
                    for (int i = 0; i < typeArguments.length; i++) {
                        Type type = typeArguments[i];
                        if (type instanceof Class) {
                            typeArgs[i] = (Class<?>) type;
                        } else if (type instanceof ParameterizedType) {
                            // A parameterized argument yields its raw class, so List<String> gives
                            // List.class.
                            typeArgs[i] = (Class<?>) ((ParameterizedType) type).getRawType();
                        } else if (type instanceof GenericArrayType) {
                            Type componentType = ((GenericArrayType) type).getGenericComponentType();
                            if (componentType instanceof Class) {
                                // A generic array of a class yields the array class; String[]
                                // gives String[].class.
                                typeArgs[i] = Array.newInstance((Class<?>) componentType, 0).getClass();
                            } else {
                                typeArgs = null;
                                break;
                            }
                        } else {
                            // Any other argument kind, such as a wildcard or type variable,
                            // discards all arguments and returns null.
                            typeArgs = null;
                            break;
                        }
                    }
                }
            } else if (genericType instanceof GenericArrayType) {
                Type componentType = ((GenericArrayType) genericType).getGenericComponentType();
                if (componentType instanceof Class) {
                    typeArgs = new Class[]{(Class<?>) componentType};
                }
            } else if (genericType instanceof Class && ((Class<?>) genericType).isArray()) {
                typeArgs = new Class[1];
                // This uses rawType's component type, not genericType's.
                typeArgs[0] = this.rawType.getComponentType();
            }
            resolved = true;
        }

        return typeArgs;
    }
}
