/*
 * Reverse of v0_2: adapts a j$ Supplier to java.util.function.Supplier. Factory a returns null for
 * null, unwraps a v0_2 to its original supplier, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.Supplier;

public final class w0_2 implements Supplier {
    final j$.util.function.Supplier a;

    private w0_2(j$.util.function.Supplier supplier) {
        this.a = supplier;
    }

    public static Supplier a(j$.util.function.Supplier supplier) {
        if (supplier == null) {
            return null;
        }
        if (supplier instanceof v0_2) {
            return ((v0_2) supplier).a;
        }
        return new w0_2(supplier);
    }

    @Override
    public Object get() {
        return this.a.get();
    }
}
