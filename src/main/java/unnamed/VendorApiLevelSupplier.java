/*
 * On each get call, reads the ro.vendor.api_level system property and returns StringUtils3.parse
 * of it, with no caching between calls.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class VendorApiLevelSupplier implements Supplier {
    @Override
    public final Object get() {
        // 从系统属性获取 ro.vendor.api_level，拿不到就空串
        String value = Constants.getSystemProperty("ro.vendor.api_level");
        if (value == null) value = "";
        return StringUtils3.parse(value);
    }
}
