/*
 * Captures the generic type ArrayList<AutoFillBean> so Gson can deserialize a JSON array into that
 * list type.
 */
package unnamed;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 用于解决T.class无法传入Gson中的解析方法(强制转换AutoFillBean)
 */
class AutoFillListTypeToken extends TypeToken<ArrayList<AutoFillBean>> {
        public AutoFillListTypeToken() {
            super();
        }
}
