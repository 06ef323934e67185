package unnamed;

import java.lang.reflect.Method;

/**
 * A Java field or method type, backed by its descriptor. Method descriptors
 * have the form "(p1...pn)r" and field descriptors the form "p", where each pi
 * is the descriptor of the i-th parameter, r is the return type, and p is any
 * field descriptor.
 */
public final class TypeInfo {

    /**
     * The sort of the void type.
     */
    public static final int VOID = 0;
    /**
     * The sort of the boolean type.
     */
    public static final int BOOLEAN = VOID + 1;
    /**
     * The sort of the char type.
     */
    public static final int CHAR = BOOLEAN + 1;
    /**
     * The sort of the byte type.
     */
    public static final int BYTE = CHAR + 1;
    /**
     * The sort of the short type.
     */
    public static final int SHORT = BYTE + 1;
    /**
     * The sort of the int type.
     */
    public static final int INT = SHORT + 1;
    /**
     * The sort of the float type.
     */
    public static final int FLOAT = INT + 1;
    /**
     * The sort of the long type.
     */
    public static final int LONG = FLOAT + 1;
    /**
     * The sort of the double type.
     */
    public static final int DOUBLE = LONG + 1;
    /**
     * The sort of array types.
     */
    public static final int ARRAY = DOUBLE + 1;
    /**
     * The sort of object reference types.
     */
    public static final int OBJECT = ARRAY + 1;

    /**
     * The sort used for descriptors that do not start with a field type character.
     */
    public static final int INTERNAL = OBJECT + 1;

    // For the primitive types below, the high byte of the index holds the descriptor character.

    /**
     * The primitive type {@code void}.
     */
    public static final TypeInfo VOID_TYPE = new TypeInfo(VOID, 1443168256, null, 1);

    /**
     * The primitive type {@code boolean}.
     */
    public static final TypeInfo BOOLEAN_TYPE = new TypeInfo(BOOLEAN, 1509950721, null, 1);

    /**
     * The primitive type {@code char}.
     */
    public static final TypeInfo CHAR_TYPE = new TypeInfo(CHAR, 1124075009, null, 1);

    /**
     * The primitive type {@code byte}.
     */
    public static final TypeInfo BYTE_TYPE = new TypeInfo(BYTE, 1107297537, null, 1);

    /**
     * The primitive type {@code short}.
     */
    public static final TypeInfo SHORT_TYPE = new TypeInfo(SHORT, 1392510721, null, 1);

    /**
     * The primitive type {@code int}.
     */
    public static final TypeInfo INT_TYPE = new TypeInfo(INT, 1224736769, null, 1);

    /**
     * The primitive type {@code float}.
     */
    public static final TypeInfo FLOAT_TYPE = new TypeInfo(FLOAT, 1174536705, null, 1);

    /**
     * The primitive type {@code long}.
     */
    public static final TypeInfo LONG_TYPE = new TypeInfo(LONG, 1241579778, null, 1);

    /**
     * The primitive type {@code double}.
     */
    public static final TypeInfo DOUBLE_TYPE = new TypeInfo(DOUBLE, 1141048066, null, 1);

    // -----------------------------------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------------------------------

    /**
     * The sort of this type.
     */
    public final int sort;

    /**
     * A buffer containing the descriptor of this type, or null for primitive types.
     */
    public final char[] array;

    /**
     * The offset of the descriptor of this type in {@link #array}. For primitive
     * types, its high byte holds the descriptor character.
     */
    public final int index;

    /**
     * The length of the descriptor of this type.
     */
    public final int nelems;

    // -----------------------------------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------------------------------

    /**
     * Constructs a type.
     *
     * @param sort   the sort of the type to be constructed.
     * @param offset the offset of the descriptor in the buffer.
     * @param buffer a buffer containing the descriptor, or null for primitive types.
     * @param len    the length of the descriptor.
     */
    public TypeInfo(final int sort, final int offset, final char[] buffer, final int len) {
        // No checks are made. Primitive types pass a null buffer and carry their descriptor
        // character in the high byte of the offset instead.
        this.sort = sort;
        this.array = buffer;
        this.index = offset;
        this.nelems = len;
    }

    // -----------------------------------------------------------------------------------------------
    // Static methods
    // -----------------------------------------------------------------------------------------------

    /**
     * Returns the type whose descriptor starts at the given offset.
     *
     * @param start the offset of the descriptor in the buffer.
     * @param chars buffer containing the type descriptor.
     * @return the type corresponding to the given type descriptor.
     */
    public static TypeInfo parseType(final int start, final char[] chars) {
        // The first character is always consumed, so the length starts at 1.
        var len = 1;
        switch (chars[start]) {
            case 'V':
                return VOID_TYPE;
            case 'Z':
                return BOOLEAN_TYPE;
            case 'C':
                return CHAR_TYPE;
            case 'B':
                return BYTE_TYPE;
            case 'S':
                return SHORT_TYPE;
            case 'I':
                return INT_TYPE;
            case 'F':
                return FLOAT_TYPE;
            case 'J':
                return LONG_TYPE;
            case 'D':
                return DOUBLE_TYPE;
            // Array types keep every leading '[' and the full element descriptor. For example,
            // "[[I" gives length 3, and "[Ljava/lang/String;" keeps its 'L' and ';'.
            case '[':
                do {
                    // skips array 1 by 1
                    var newline = chars[start + len];
                    len++;
                    if (newline == '[') {
                        continue;
                    }
                    // An object element is skipped through its closing ';', so that character is
                    // counted in the length.
                    if (newline == 'L') {
                        do {
                            // skips the type `L<TYPE>;`
                            newline = chars[start + len];
                            len++;
                        } while (newline != ';');
                    }
                    // returns an ARRAY dimension level type
                    return new TypeInfo(ARRAY, start, chars, len);
                } while (true);
            // For example, "Ljava/lang/String;" at offset 0 stops with len 17 at the ';', giving
            // offset 1 and length 16: the internal name alone.
            case 'L':
                // skips the type `L<TYPE>;`
                while (chars[start + len] != ';') {
                    len++;
                }
                // returns an object type without the `L` and `;`
                return new TypeInfo(OBJECT, start + 1, chars, len - 1);
            default:
                // Any other first character is taken to run to the end of the buffer.
                return new TypeInfo(INTERNAL, start, chars, chars.length - start);
        }
    }

    /**
     * Appends a type descriptor to the given string buffer.
     *
     * @param sb    the string buffer to which the descriptor must be appended.
     * @param clazz the class whose descriptor must be computed.
     */
    public static void appendDescriptor(final StringBuffer sb, final Class<?> clazz) {
        // Arrays add one '[' per dimension. The element then becomes either L<name with '/'>; or a
        // single primitive character.
        var current = clazz;
        while (!current.isPrimitive()) {
            if (current.isArray()) {
                sb.append('[');
                current = current.getComponentType();
            } else {
                sb.append('L');
                final var name = current.getName();
                final var nlen = name.length();
                for (var i = 0; i < nlen; ++i) {
                    char car = name.charAt(i);
                    sb.append(car == '.' ? '/' : car);
                }
                sb.append(';');
                return;
            }
        }
        char car;
        if (current == Integer.TYPE) {
            car = 'I';
        } else if (current == Void.TYPE) {
            car = 'V';
        } else if (current == Boolean.TYPE) {
            car = 'Z';
        } else if (current == Byte.TYPE) {
            car = 'B';
        } else if (current == Character.TYPE) {
            car = 'C';
        } else if (current == Short.TYPE) {
            car = 'S';
        } else if (current == Double.TYPE) {
            car = 'D';
        } else if (current == Float.TYPE) {
            car = 'F';
        } else /* if (current == Long.TYPE) */ {
            // Every other primitive, void included, is tested above, so only long reaches this
            // branch.
            car = 'J';
        }
        sb.append(car);
    }

    /**
     * Returns the types of the arguments of the method described by the given
     * type descriptor.
     *
     * @param name a method descriptor.
     * @return the types of the arguments of the method.
     */
    public static TypeInfo[] getArgumentTypes(final String name) {
        // There are two passes: the first counts arguments to size the result, the second parses
        // each one. For example, "(I[JLjava/lang/String;)V" gives three types: int, long[] and
        // String.
        char[] chars = name.toCharArray();
        var index = 1;
        var len = 1;
        var n = 0;
        do {
            var c = chars[len++];
            // counts the arguments up to the closing parenthesis
            if (c == ')') {
                break;
            } else if (c == 'L') {
                do {
                    c = chars[len++];
                } while (c != ';');
                ++n;
            } else if (c != '[') {
                // A '[' adds nothing itself; its element type is counted when the next character
                // is read.
                ++n;
            }
        } while (true);
        var args = new TypeInfo[n];
        n = 0;
        while (chars[index] != ')') {
            var arg = parseType(index, chars);
            args[n++] = arg;
            // For OBJECT, nelems excludes the 'L' and ';', hence the extra 2. Arrays and
            // primitives already count every character they span.
            index = index + arg.nelems + (arg.sort == OBJECT ? 2 : 0);
        }
        return args;
    }

    /**
     * Returns the size of the arguments and of the return value of a method.
     *
     * @param desc a type descriptor.
     * @return the size of the arguments of the method (plus one for the
     * implicit this argument), argSize, and the size of its return
     * value, retSize, packed into a single integer as
     * {@code argSize << 2 | retSize}
     */
    public static int getArgumentsAndReturnSizes(final String desc) {
        var len = 1;
        // This starts at 1 for the implicit this. Long and double take two slots; everything else
        // takes one.
        var argSize = 1;
        do {
            var c = desc.charAt(len++);
            if (c == ')') {
                break;
            } else if (c == 'L') {
                do {
                    c = desc.charAt(len++);
                } while (c != ';');
                ++argSize;
            } else if (c == '[') {
                // skips the dimensions; the element type is counted on the next pass
                while ((c = desc.charAt(len)) == '[') {
                    ++len;
                }
                // An array takes one slot, but a long or double element adds 2 on the next pass,
                // so one is taken back here to net 1.
                if (c == 'D' || c == 'J') {
                    --argSize;
                }
            } else if (c == 'D' || c == 'J') {
                argSize += 2;
            } else {
                ++argSize;
            }
        } while (true);
        // len now points just past ')', at the return type. For example, "(IJ)D" gives argSize
        // 1+1+2 = 4 and return size 2, packed as 4<<2|2 = 18.
        var c = desc.charAt(len);
        return (argSize << 2)
                | (c == 'V' ? 0 : ((c == 'D' || c == 'J') ? 2 : 1));
    }

    /**
     * Returns the internal name of the given class, that is its name with
     * '/' in place of '.'.
     *
     * @param clazz a class.
     * @return the internal name of the class.
     */
    public static String getInternalName(final Class<?> clazz) {
        // Array classes keep their getName form, so "[Ljava.lang.String;" becomes
        // "[Ljava/lang/String;".
        return clazz.getName().replace('.', '/');
    }

    /**
     * Returns the descriptor corresponding to the given method.
     *
     * @param method a {@link Method Method} object.
     * @return the descriptor of the given method.
     */
    public static String getMethodDescriptor(final Method method) {
        // Parameter descriptors go inside parentheses in declaration order, then the return type.
        // For example, (int, String) returning void gives "(ILjava/lang/String;)V".
        final var parameters = method.getParameterTypes();
        final var buf = new StringBuffer();
        buf.append('(');
        for (int i = 0; i < parameters.length; ++i) {
            appendDescriptor(buf, parameters[i]);
        }
        buf.append(')');
        appendDescriptor(buf, method.getReturnType());
        return buf.toString();
    }

    /**
     * Returns the {@link TypeInfo} instance corresponding to the given {@link Class}.
     * For primitive types, it returns one of the common cached instances.
     *
     * @param clazz a Class instance.
     * @return the {@link TypeInfo} instance corresponding to the given class.
     */
    public static TypeInfo getType(final Class<?> clazz) {
        if (clazz.isPrimitive()) {
            if (clazz == Integer.TYPE) {
                return INT_TYPE;
            } else if (clazz == Void.TYPE) {
                return VOID_TYPE;
            } else if (clazz == Boolean.TYPE) {
                return BOOLEAN_TYPE;
            } else if (clazz == Byte.TYPE) {
                return BYTE_TYPE;
            } else if (clazz == Character.TYPE) {
                return CHAR_TYPE;
            } else if (clazz == Short.TYPE) {
                return SHORT_TYPE;
            } else if (clazz == Double.TYPE) {
                return DOUBLE_TYPE;
            } else if (clazz == Float.TYPE) {
                return FLOAT_TYPE;
            } else /* if (clazz == Long.TYPE) */ {
                return LONG_TYPE;
            }
        } else {
            final var buf = new StringBuffer();
            appendDescriptor(buf, clazz);
            // String becomes an OBJECT whose text starts at offset 1. String[] becomes an ARRAY
            // spanning the whole "[Ljava/lang/String;".
            return parseType(0, buf.toString().toCharArray());
        }
    }

    // -----------------------------------------------------------------------------------------------
    // Functional methods
    // -----------------------------------------------------------------------------------------------

    /**
     * Returns the descriptor corresponding to this type.
     *
     * @return the descriptor of this type.
     */
    public final String getDescriptor() {
        final StringBuffer descriptor = new StringBuffer();
        // Only a null buffer takes this path; the descriptor character is then read from the high
        // byte of index.
        if (this.array == null) {
            descriptor.append((char) ((this.index & 0xFF000000) >>> 24));
        } else if (this.sort == OBJECT) {
            // OBJECT stores the internal name alone, so the 'L' and ';' are added back.
            descriptor.append('L');
            descriptor.append(this.array, this.index, this.nelems);
            descriptor.append(';');
        } else {
            descriptor.append(this.array, this.index, this.nelems);
        }
        return descriptor.toString();
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeInfo)) {
            return false;
        }
        TypeInfo type = (TypeInfo) o;
        if (this.sort != type.sort) {
            return false;
        } else if (this.sort >= ARRAY) {
            if (this.nelems != type.nelems) {
                return false;
            }
            // The lengths already match, so type.array is read over a span of the same size.
            for (int i = this.index, j = type.index, end = i + nelems; i < end; i++, j++) {
                if (this.array[i] != type.array[j]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This must stay consistent with equals: sort alone below ARRAY, otherwise the descriptor
        // characters are folded in as well.
        var hc = 13 * this.sort;
        if (this.sort >= ARRAY) {
            for (int i = this.index, end = i + nelems; i < end; ++i) {
                hc = 17 * (hc + array[i]);
            }
        }
        return hc;
    }

    @Override
    public final String toString() {
        return getDescriptor();
    }

}
