/*
 * Gives Gson the full generic type ArrayList<BookShelf>, so it can turn a JSON array into a list
 * of BookShelf.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BookShelf;

import java.util.ArrayList;

/**
 * 电子书架 TypeToken
 */
class BookShelfTypeToken extends TypeToken<ArrayList<BookShelf>> {
    public BookShelfTypeToken() {
    }
}
