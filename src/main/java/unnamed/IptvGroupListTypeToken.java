/*
 * Captures the generic type List<IptvGroup> so Gson can deserialize a JSON array into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.moduleplayer.events.IptvGroup;

import java.util.List;

/**
 * 用于解决T.class无法传入Gson中的解析方法(强制转换IptvGroup)
 */
class IptvGroupListTypeToken extends TypeToken<List<IptvGroup>> {
    public IptvGroupListTypeToken() {
        super();
    }
}
