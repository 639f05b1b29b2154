/*
 * Adapts a java.util.function.Supplier to the j$ Supplier interface. Factory a returns null for
 * null, unwraps a w0_2 to its inner supplier, and otherwise wraps.
 */
package j$.wrappers;

import j$.util.function.Supplier;

public final class v0_2 implements Supplier {
    final java.util.function.Supplier a;

    private v0_2(java.util.function.Supplier supplier) {
        this.a = supplier;
    }

    public static Supplier a(java.util.function.Supplier supplier) {
        if (supplier == null) {
            return null;
        }
        if (supplier instanceof w0_2) {
            return ((w0_2) supplier).a;
        }
        return new v0_2(supplier);
    }

    @Override
    public Object get() {
        return this.a.get();
    }
}
