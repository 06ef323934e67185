/*
 * Keyed value store that pushes each new value to up to two bindings registered for that key. The
 * initial values are copied from the given map. putValue stores the value first and then notifies
 * the primary binding and then the secondary one, skipping either when absent.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ObservableValues {
    public final BindingFactory bindingFactory;
    public final LinkedHashMap primaryBindings;
    public final LinkedHashMap secondaryBindings;
    public final LinkedHashMap values;
    public final LinkedHashMap providers;

    public ObservableValues(Map<String, ? extends Object> map) {
        this.values = new LinkedHashMap(map);
        this.providers = new LinkedHashMap();
        this.primaryBindings = new LinkedHashMap();
        this.secondaryBindings = new LinkedHashMap();
        // Created last, so every map above already exists when the factory receives this object.
        this.bindingFactory = new BindingFactory(this);
    }

    /**
     * The value comes first and the key second; a key with no bindings is still stored.
     */
    public final void putValue(Object obj, String str) {
        this.values.put(str, obj);
        ValueBinding valueBinding = (ValueBinding) this.primaryBindings.get(str);
        if (valueBinding != null) {
            valueBinding.setValue(obj);
        }
        ValueBinding valueBinding2 = (ValueBinding) this.secondaryBindings.get(str);
        if (valueBinding2 != null) {
            valueBinding2.setValue(obj);
        }
    }
}
