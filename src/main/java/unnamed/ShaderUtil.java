/*
 * Static helpers for OpenGL ES 2.0 shader compiling, program linking and error draining, direct
 * float buffers, reflective ViewModel creation, and AES string encryption and decryption with
 * Base64. createProgram creates a program, attaches a compiled vertex shader and then a fragment
 * shader through compileAndAttach, links them and drains GL errors through checkGlError.
 * createInstance wraps reflection failures in RuntimeException and rethrows any throwable through
 * sneakyThrow.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ShaderUtil {
    public static final ShaderUtil INSTANCE = new ShaderUtil();

    /**
     * type is GL_VERTEX_SHADER or GL_FRAGMENT_SHADER; deleting the shader right after attaching
     * only marks it, and GL frees it once it is no longer attached to a program.
     */
    public static void compileAndAttach(int type, int program, String shaderSource) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        // Single-element array that receives the compile status; 1 is GL_TRUE.
        int[] compiled = {0};
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != 1) {
            String info = String.valueOf(GLES20.glGetShaderInfoLog(shader));
            int capacity = ChildProcessConsumer.lengthPlus(info.length() + 10, shaderSource);
            new StringBuilder(capacity);
        }

        GLES20.glAttachShader(program, shader);
        GLES20.glDeleteShader(shader);
        checkGlError();
    }

    /**
     * GL can hold several error flags, so this loops until glGetError returns 0 (GL_NO_ERROR),
     * turning each code into text with gluErrorString.
     */
    public static void checkGlError() {
        while (true) {
            int error;
            if ((error = GLES20.glGetError()) == 0) {
                return;
            }

            String errorMsg = String.valueOf(GLU.gluErrorString(error));
            if (errorMsg.length() != 0) {
                "glError ".concat(errorMsg);
            }
        }
    }

    /**
     * Both shaders are attached before glLinkProgram, and the program handle is returned whatever
     * the link status.
     */
    public static int createProgram(String shaderVertex, String shaderFragment) {
        int program = GLES20.glCreateProgram();
        checkGlError();
        compileAndAttach(GLES20.GL_VERTEX_SHADER, program, shaderVertex);
        compileAndAttach(GLES20.GL_FRAGMENT_SHADER, program, shaderFragment);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[]{0};
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // linkStatus[0] is 1 (GL_TRUE) after a successful link.
        if (linkStatus[0] != 1) {
            String log = String.valueOf(GLES20.glGetProgramInfoLog(program));
            if (log.length() != 0) {
                "Unable to link shader program: \n".concat(log);
            }
        }

        checkGlError();
        return program;
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Direct buffer with four bytes per float in native byte order, the form GL reads client
        // vertex data from.
        ByteBuffer bb = ByteBuffer.allocateDirect((coords.length) * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // Rewinds to 0 so readers start at the first float rather than after the last one put.
        fb.position(0);
        return fb;
    }

    /**
     * Needs a public no-argument constructor. A missing or non-public one, or a failed
     * instantiation, ends in a RuntimeException naming the class. Every throwable, including an
     * InvocationTargetException from the constructor, leaves unchanged through sneakyThrow.
     */
    public static ViewModel createInstance(Class cls) {
        try {
            Constructor declaredConstructor;
            try {
                declaredConstructor = cls.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + cls, e);
            }

            if (Modifier.isPublic(declaredConstructor.getModifiers())) {
                try {
                    return (ViewModel) declaredConstructor.newInstance();
                } catch (InstantiationException e2) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e2);
                } catch (IllegalAccessException e3) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e3);
                }
            }
            throw new RuntimeException("Cannot create an instance of " + cls);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Base64-decodes content and decrypts it with AES/ECB/PKCS5Padding, using the bytes of the key
     * string on the next line; any exception is printed to standard output.
     */
    public static String decrypt(String content) {
        byte[] decrypted = null;
        try {
            SecretKeySpec key = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            decrypted = cipher.doFinal(Base64.decode(content.getBytes(), Base64.DEFAULT));
        } catch (java.lang.Exception e) {
            System.out.println(e.toString());
        }
        return new String(decrypted);
    }

    /**
     * Encrypts the platform-default bytes of str with AES/ECB/PKCS5Padding, then Base64-encodes
     * them with DEFAULT flags, which add line breaks to the output.
     */
    public static String encrypt(String str) {
        byte[] encrypted = null;
        try {
            SecretKeySpec key = new SecretKeySpec("YOUR_AES_KEY2_16".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encrypted = cipher.doFinal(str.getBytes());
        } catch (java.lang.Exception e) {
            System.out.println(e.toString());
        }
        String strs = new String(Base64.encode(encrypted, Base64.DEFAULT));
        return strs;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the declared return type is RuntimeException, callers can write throw
        // sneakyThrow(th) and the compiler sees the method as ending there.
        throw (T) thrown;
    }
}
