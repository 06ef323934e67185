package unnamed;

import androidx.lifecycle.LifecycleOwner;

 /** 用于获得ViewModel Provider 属性 */
public abstract class ViewModelUtils {

    /**
     * 创建 @see androidx.lifecycle.ViewModelProvider
     *
     * @param storeOwner 持有 ViewModelStore 的对象
     */
    public static ViewModelProviderHolder createViewModelProvider(LifecycleOwner storeOwner) {
        // storeOwner must also be a ViewModelStoreHolder, otherwise this throws
        // ClassCastException.
        return new ViewModelProviderHolder(storeOwner, ((ViewModelStoreHolder) storeOwner).getViewModelStore());
    }
}
