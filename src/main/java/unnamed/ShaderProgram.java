/*
 * Builds a GL program from two shader sources. The program id is created in a field initializer,
 * each source is compiled and attached by attachShader, and the program is linked and made
 * current. The constructor then reads the name of every active attribute and uniform and stores
 * one object per entry, both by index in an array and by name in a map. enableAttribute looks up
 * an attribute location by name on the same program. Every GL call here needs a current GL context
 * on the calling thread.
 */
package unnamed;

import com.google.android.exoplayer2.util.GlUtil;

import android.opengl.GLES20;

import java.util.HashMap;

public final class ShaderProgram {
    public final Attribute[] attributeArray;
    public final HashMap attributesByName;
    /**
     * Runs before the constructor body, so programId is valid when the shaders are attached.
     */
    public final int programId = GLES20.glCreateProgram();
    public final Uniform[] uniformArray;
    public final HashMap uniformsByName;

    public static final class Attribute {
    }

    public static final class Uniform {
    }

    public ShaderProgram(String vertexSource, String fragmentSource) throws GlUtil.GlException {
        GlUtil.checkGlError();
        attachShader(this.programId, 35633, vertexSource);
        attachShader(this.programId, 35632, fragmentSource);
        GLES20.glLinkProgram(this.programId);
        int[] linkStatus = {0};
        GLES20.glGetProgramiv(this.programId, 35714, linkStatus, 0);
        // A link result other than 1 throws GlException carrying the program info log, so nothing
        // below runs on an unlinked program.
        GlUtil.checkGlException(linkStatus[0] == 1, "Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(this.programId));
        GLES20.glUseProgram(this.programId);
        this.attributesByName = new HashMap();
        int[] attributeCount = new int[1];
        GLES20.glGetProgramiv(this.programId, 35721, attributeCount, 0);
        // The array length is the attribute count reported by the program; zero gives an empty
        // array and skips the loop.
        this.attributeArray = new Attribute[attributeCount[0]];
        for (int i = 0; i < attributeCount[0]; i++) {
            int program = this.programId;
            int[] maxLength = new int[1];
            GLES20.glGetProgramiv(program, 35722, maxLength, 0);
            int nameLength = maxLength[0];
            byte[] nameBytes = new byte[nameLength];
            GLES20.glGetActiveAttrib(program, i, nameLength, new int[1], 0, new int[1], 0, new int[1], 0, nameBytes, 0);
            // 名称在第一个 0 字节处截断
            int j = 0;
            // Shrinks nameLength to the first zero byte; e.g. a 16-byte buffer holding a 5-letter
            // name followed by a zero gives length 5, and a buffer with no zero keeps its full
            // length.
            while (true) {
                if (j >= nameLength) {
                    break;
                }
                if (nameBytes[j] == 0) {
                    nameLength = j;
                    break;
                }
                j++;
            }
            String name = new String(nameBytes, 0, nameLength);
            GLES20.glGetAttribLocation(program, name);
            Attribute attribute = new Attribute();
            this.attributeArray[i] = attribute;
            this.attributesByName.put(name, attribute);
        }
        this.uniformsByName = new HashMap();
        int[] uniformCount = new int[1];
        GLES20.glGetProgramiv(this.programId, 35718, uniformCount, 0);
        this.uniformArray = new Uniform[uniformCount[0]];
        for (int i = 0; i < uniformCount[0]; i++) {
            int program = this.programId;
            int[] maxLength = new int[1];
            GLES20.glGetProgramiv(program, 35719, maxLength, 0);
            int[] uniformType = new int[1];
            int nameLength = maxLength[0];
            byte[] nameBytes = new byte[nameLength];
            // Names are handled as for attributes, with the buffer sized by the longest active
            // uniform name.
            GLES20.glGetActiveUniform(program, i, nameLength, new int[1], 0, new int[1], 0, uniformType, 0, nameBytes, 0);
            int j = 0;
            while (true) {
                if (j >= nameLength) {
                    break;
                }
                if (nameBytes[j] == 0) {
                    nameLength = j;
                    break;
                }
                j++;
            }
            String name = new String(nameBytes, 0, nameLength);
            GLES20.glGetUniformLocation(program, name);
            Uniform uniform = new Uniform();
            this.uniformArray[i] = uniform;
            this.uniformsByName.put(name, uniform);
        }
        GlUtil.checkGlError();
    }

    /**
     * Compiles source as a shader of the given type and attaches it to program. A failed compile
     * throws GlException with the info log and the full source before anything is attached.
     * Deleting right after attaching is allowed because GL defers freeing a shader while it stays
     * attached.
     */
    public static void attachShader(int program, int type, String source) throws GlUtil.GlException {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compileStatus = {0};
        GLES20.glGetShaderiv(shader, 35713, compileStatus, 0);
        boolean compiled = compileStatus[0] == 1;
        GlUtil.checkGlException(compiled, GLES20.glGetShaderInfoLog(shader) + ", source: \n" + source);
        GLES20.glAttachShader(program, shader);
        GLES20.glDeleteShader(shader);
        GlUtil.checkGlError();
    }

    /**
     * Looks the location up by name on every call, enables its vertex attribute array, and returns
     * that location.
     */
    public final int enableAttribute(String name) throws GlUtil.GlException {
        int attribLocation = GLES20.glGetAttribLocation(this.programId, name);
        GLES20.glEnableVertexAttribArray(attribLocation);
        GlUtil.checkGlError();
        return attribLocation;
    }
}
