/*
 * Gson type token that captures the generic type ArrayList<BookNetItem>, so a JSON array can be
 * read back as a typed list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BookNetItem;

import java.util.ArrayList;

/**
 * Gson 反序列化 BookNetItem 列表所用的类型标记。
 */
class BookNetItemListToken extends TypeToken<ArrayList<BookNetItem>> {

    public BookNetItemListToken() {}
}
