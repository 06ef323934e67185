/*
 * Wraps a supplier so that its get succeeds at most once and later calls return the cached result.
 * memoize returns a wrapper that already memoizes unchanged, uses the serializable variant for
 * Serializable suppliers and the plain variant otherwise. Both variants use double-checked locking
 * on a separate lock object. The plain one marks completion by swapping its volatile delegate for
 * a sentinel; the serializable one sets a volatile flag.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class MemoizeSuppliers {

    public static final class MemoizedSupplier<T> implements SupplierProvider<T> {
        /**
         * Stored in delegate after the first successful get, which drops the reference to the
         * original supplier and signals that value is ready.
         */
        public static final ThrowingSupplier SUPPLIER_SENTINEL = new ThrowingSupplier();
        public final Object lock = new Object();
        public volatile SupplierProvider<T> delegate;
        public T value;

        public MemoizedSupplier(SupplierProvider<T> supplierProvider) {
            this.delegate = supplierProvider;
        }

        @Override
        public final T get() {
            SupplierProvider<T> supplierProvider = this.delegate;
            ThrowingSupplier throwingSupplier = SUPPLIER_SENTINEL;
            if (supplierProvider != throwingSupplier) {
                synchronized (this.lock) {
                    // Rechecked under the lock so that two racing threads call the supplier only
                    // once; if get throws, delegate stays unchanged and the next call tries again.
                    if (this.delegate != throwingSupplier) {
                        T v = this.delegate.get();
                        this.value = v;
                        this.delegate = throwingSupplier;
                        return v;
                    }
                }
            }
            // value itself is not volatile, but it is written before the volatile write of
            // delegate, so a thread that reads the sentinel also sees the cached value.
            return this.value;
        }

        @Override
        public final String toString() {
            Object supplierProvider = this.delegate;
            if (supplierProvider == SUPPLIER_SENTINEL) {
                supplierProvider = "<supplier that returned " + this.value + ">";
            }
            return "Suppliers.memoize(" + supplierProvider + ")";
        }
    }

    public static class SerializableMemoizedSupplier<T> implements SupplierProvider<T>, Serializable {
        private static final long serialVersionUID = 0;
        final SupplierProvider<T> delegate;
        /**
         * Transient fields are not serialized, so a deserialized copy starts uninitialized and
         * calls the delegate again on its first get.
         */
        transient volatile boolean initialized;
        public transient Object lock;
        transient T value;

        public SerializableMemoizedSupplier(SupplierProvider<T> supplierProvider) {
            this.lock = new Object();
            // Rejects a null delegate
            supplierProvider.getClass();
            this.delegate = supplierProvider;
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            // The transient lock is null after deserialization, so it is created again here before
            // get can synchronize on it.
            this.lock = new Object();
        }

        @Override
        public T get() {
            if (!this.initialized) {
                synchronized (this.lock) {
                    if (!this.initialized) {
                        T v = this.delegate.get();
                        this.value = v;
                        this.initialized = true;
                        return v;
                    }
                }
            }
            return this.value;
        }

        @Override
        public String toString() {
            Object supplierProvider;
            StringBuilder sb = new StringBuilder("Suppliers.memoize(");
            if (this.initialized) {
                supplierProvider = "<supplier that returned " + this.value + ">";
            } else {
                supplierProvider = this.delegate;
            }
            sb.append(supplierProvider);
            sb.append(")");
            return sb.toString();
        }
    }

    public static <T> SupplierProvider<T> memoize(SupplierProvider<T> supplierProvider) {
        if (!(supplierProvider instanceof MemoizedSupplier)) {
            // A wrapper that is already the serializable variant is returned as is, so memoizing
            // twice adds no second layer.
            return supplierProvider instanceof SerializableMemoizedSupplier ? supplierProvider : supplierProvider instanceof Serializable ? new SerializableMemoizedSupplier<T>(supplierProvider) : new MemoizedSupplier<T>(supplierProvider);
        }
        return supplierProvider;
    }
}
