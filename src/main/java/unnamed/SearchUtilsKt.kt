/*
 * Two search helpers. One picks a suggestion list by falling back through two caller lists, then a
 * JSON cache in MmkvPrefs, then entries built from the search-engine list. The other decides
 * whether typed text is a search query rather than an address.
 */
@file:JvmName("SearchUtilsKt")

package unnamed

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.norvanex.modulefunc.beans.NewsV2Bean
import java.util.Locale

fun loadSearchSuggestions(
    context: Context?,
    list: java.util.ArrayList<NewsV2Bean>?,
    list1: java.util.ArrayList<NewsV2Bean>?
): java.util.ArrayList<NewsV2Bean>? {
    // The first non-empty source wins, and a later source is read only when every earlier one is
    // null or empty.
    if (!(list == null || list.isEmpty())) return list
    if (!(list1 == null || list1.isEmpty())) return list1
    val showSearchLocalCacheStr: String? =
        MmkvPrefs.getString("SEARCHVIEWV2LOCALCACHEv6", "")
    // A missing cache or malformed JSON gives null, so the search-engine list is used instead.
    val tmplist1: java.util.ArrayList<NewsV2Bean>? = if (TextUtils.isEmpty(showSearchLocalCacheStr)) {
        null
    } else {
        try {
            GsonProvider.getInstance().getGson().fromJson(
                showSearchLocalCacheStr,
                object : TypeToken<java.util.ArrayList<NewsV2Bean?>?>() {
                }.type
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    if (!(tmplist1 == null || tmplist1.isEmpty())) {
        return tmplist1
    }

    val tmplist2 = java.util.ArrayList<NewsV2Bean>()
    try {
        if (context != null) {
            val searchLocalJson = SearchEngineManager.getInstance(context).searchEngines
            if (searchLocalJson != null) {
                for (jsonBean in searchLocalJson) {
                    // Engines without a URL are skipped.
                    if (jsonBean == null || android.text.TextUtils.isEmpty(jsonBean.url)) continue
                    val tmp = NewsV2Bean()
                    tmp.setTitle(jsonBean.name)
                    tmp.setUrl(jsonBean.url)
                    tmp.setIcon(jsonBean.icon)
                    tmplist2.add(tmp)
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    // This path can return an empty list but not null.
    return tmplist2
}

fun isSearchQuery(url: String?): Boolean {
    if (TextUtils.isEmpty(url)) {
        return false
    }
    // 去除首尾空白字符
    val trimmedUrl = url!!.trim { it <= ' ' }
    if (TextUtils.isEmpty(trimmedUrl)) {
        return false
    }
    // 转小写，用于匹配前缀
    val lowerCaseUrl = trimmedUrl.lowercase(Locale.ROOT)

    // 1. 匹配URL前缀（不区分大小写）
    if (lowerCaseUrl.startsWith("http") ||
        lowerCaseUrl.startsWith("www.") ||
        lowerCaseUrl.startsWith("m.")
    ) {
        return false
    }

    // 2. 匹配中文字符：直接调用全局工具类方法
    if (BrowserUtils.containsChinese(trimmedUrl)) {
        return true
    }
    // Otherwise whitespace inside the trimmed text, as in "red shoes", marks a query, while single
    // tokens like "shoes" or "example.com" return false.
    for (char in trimmedUrl) {
        if (Character.isWhitespace(char) || Character.isSpaceChar(char)) {
            return true
        }
    }
    return false
}
