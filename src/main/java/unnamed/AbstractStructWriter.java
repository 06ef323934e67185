/*
 * Base for an encoder of structured output. Each element writer that takes a descriptor and index
 * checks the descriptor for null, calls beginElement to move to that element, then passes the
 * value to the abstract single-value writer for its type. Subclasses supply beginElement, the
 * single-value writers, g for nested encoders, supports and getOutput, and so decide what the
 * output is. A static helper closes input streams while ignoring close failures.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractStructWriter implements j82, lw0 {
    public AbstractStructWriter() {
    }

    /**
     * Skips a null stream and swallows any IOException from close, so it can be called from
     * cleanup code without a try block.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void A(zr5 descriptor, int index, char value) {
        // Dereferencing the descriptor throws NullPointerException on null before beginElement
        // runs, so a bad call records no element position; the same guard opens each element
        // writer below.
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.y(value);
    }

    @Override
    public abstract void B(int value);

    @Override
    public abstract void C(String value);

    public abstract boolean supports(cp4 value);

    public abstract void beginElement(nn6 descriptor, int index);

    public abstract Object getOutput();

    @Override
    public abstract void e(double value);

    @Override
    public abstract void f(byte value);

    @Override
    public abstract j82 g(nn6 descriptor);

    @Override
    public void h(zr5 descriptor, int index, byte value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.f(value);
    }

    @Override
    public void i(zr5 descriptor, int index, float value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.w(value);
    }

    @Override
    public void j(zr5 descriptor, int index, short value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.t(value);
    }

    @Override
    public void k(nn6 descriptor, int index, String value) {
        descriptor.getClass();
        // The String value is null-checked too, so C is never handed a null string.
        value.getClass();
        this.beginElement(descriptor, index);
        this.C(value);
    }

    @Override
    public void l(zr5 descriptor, int index, long value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.o(value);
    }

    @Override
    public void m(zr5 descriptor, int index, int value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.B(value);
    }

    @Override
    public void n(nn6 descriptor, int index, h04 serializer, Object value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        // If the serializer's descriptor reports b() as true, the value goes straight to x even
        // when null and the serializer handles it; otherwise a null value is written through s()
        // and only a non-null value reaches x.
        if(serializer.getDescriptor().b()) {
            this.x(serializer, value);
            return;
        }
        if(value == null) {
            this.s();
            return;
        }
        this.x(serializer, value);
    }

    @Override
    public abstract void o(long value);

    @Override
    public void p(nn6 descriptor, int index, zn6 serializer, Object value) {
        descriptor.getClass();
        // Unlike n, this requires a non-null serializer and passes the value to x with no null
        // branch.
        serializer.getClass();
        this.beginElement(descriptor, index);
        this.x(serializer, value);
    }

    @Override
    public j82 q(zr5 descriptor, int index) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        // After moving to the element, the nested encoder that g builds from the child descriptor
        // h(index) is returned, and the caller writes the nested element through it.
        return this.g(descriptor.h(index));
    }

    @Override
    public void r(zr5 descriptor, int index, double value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.e(value);
    }

    @Override
    public abstract void t(short value);

    @Override
    public abstract void u(boolean value);

    @Override
    public abstract void w(float value);

    @Override
    public abstract void y(char value);

    @Override
    public void z(zr5 descriptor, int index, boolean value) {
        descriptor.getClass();
        this.beginElement(descriptor, index);
        this.u(value);
    }

    /**
     * The int argument is ignored; this does the same as the no-argument constructor.
     */
    public AbstractStructWriter(int i) {
    }
}
