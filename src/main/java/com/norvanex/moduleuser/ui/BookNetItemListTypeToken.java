/*
 * Gson type token carrying the generic type ArrayList<BookNetItem>, so fromJson builds a typed
 * list.
 */
package com.norvanex.moduleuser.ui;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BookNetItem;

import java.util.ArrayList;

class BookNetItemListTypeToken extends TypeToken<ArrayList<BookNetItem>> {
    public BookNetItemListTypeToken() {}
}
