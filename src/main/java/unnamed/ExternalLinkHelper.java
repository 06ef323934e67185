/*
 * Static helpers for a web module: deciding whether a referrer host may open apps without asking,
 * filling URL templates, reading a saved string list, wrapping regex matches in red font tags, and
 * opening external links. openExternalUrl ties several together. It builds a view intent from the
 * link, then starts it at once for trusted or allowed referrers, drops it for denied ones, and
 * otherwise asks the user in a dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulewebbase.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExternalLinkHelper {

    /**
     * 允许直接唤醒的信任域名
     */
    public static boolean isTrustedHost(String host) {
        // A null or empty host, and any exception thrown during the lookup, all end at false.
        if (!TextUtils.isEmpty(host)) {
            try {
                String rootDomain = NeverEqualPolicy.getRootDomain(host);
                if (TextUtils.isEmpty(rootDomain)) {
                    return false;
                }
                // Only the first five entries of CloudUrls.API_HOSTS are checked; a shorter array
                // throws, and the catch turns that into false.
                for (int i = 0; i < 5; i++) {
                    if (endsWithDomain(CloudUrls.API_HOSTS[i], rootDomain)) {
                        return true;
                    }
                }

                if ("partnersite.example".equalsIgnoreCase(rootDomain)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private static boolean endsWithDomain(String text, String domain) {
        String needle = "." + domain;
        int from = 0;
        int idx;
        while ((idx = text.indexOf(needle, from)) >= 0) {
            int end = idx + needle.length();
            if (end == text.length() || "/:?#".indexOf(text.charAt(end)) >= 0) {
                return true;
            }
            // Restarting one character after the last hit lets a later occurrence still be tested
            // when an earlier one was followed by other characters.
            from = idx + 1;
        }
        return false;
    }

    /**
     * 填充URL模板，并替换预设的键值
     */
    public static String fillUrlTemplate(String url, String template) {
        // The url is inserted before the key replacements run, so any of the 43 keys that also
        // appears inside the url text is replaced there as well.
        String fill = template.replace("yujianobj_url", url);
        // KEYS and VALUES are read in parallel by index, so both must hold at least 43 entries in
        // matching order.
        for (int i = 0; i < 43; i++) {
            fill = fill.replace(HostConstants.KEYS[i], HostConstants.VALUES[i]);
        }
        return fill;
    }

    /**
     * 读取已保存的 MKWVLIST 列表并转为集合
     */
    public static HashSet<String> loadSavedSet() {
        // The stored value is a JSON array of strings; a missing or empty value yields an empty
        // set, and duplicates collapse when the list becomes a HashSet.
        String string = MmkvPrefs.getString("MKWVLIST", "");
        ArrayList<String> list = new ArrayList<>();
        Gson gson = GsonProvider.instance().gson();
        if (!TextUtils.isEmpty(string)) {
            list.addAll(gson.fromJson(string, new TypeToken<ArrayList<String>>() {
            }.getType()));
        }
        return new HashSet<>(list);
    }

    // 匹配文字高亮显示
    public static String highlightMatches(String sourceString, String matchString) {
        try {
            // The match text is compiled as a case-insensitive regex, not a literal, so "a.c" also
            // matches "abc"; an invalid pattern is swallowed by the catch and the source comes
            // back unchanged.
            matchString = "(?i)" + matchString;
            StringBuffer sb = new StringBuffer();
            Pattern pattern = Pattern.compile(matchString);
            Matcher m = pattern.matcher(sourceString);
            while (m.find()) {
                // Each match keeps its own casing: source "Hello hello" with match "hello" gives
                // "Hello" and "hello", each wrapped in its own red font tag.
                m.appendReplacement(sb, "<font color=\"#CD0000\">" + m.group() + "</font>");
            }
            m.appendTail(sb);
            sourceString = sb.toString();
        } catch (Exception e) {
        }
        return sourceString;
    }

    // 打开外部链接逻辑
    public static void openExternalUrl(Context context, String whatsapp, String referrer) {
        try {
            String inactiveString = null;
            if (whatsapp.contains("scheme=") && whatsapp.contains(";package") && whatsapp.lastIndexOf(";package") > whatsapp.lastIndexOf("scheme=") + 7) {
                inactiveString = whatsapp.substring(whatsapp.lastIndexOf("scheme=") + 7, whatsapp.lastIndexOf(";package"));
                inactiveString = whatsapp.startsWith("intent")
                        ? inactiveString + whatsapp.substring("intent".length()) : whatsapp;
            }

            Intent intent;
            if (TextUtils.isEmpty(inactiveString)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(whatsapp));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(inactiveString));
            }
            // Nothing happens when no installed activity can handle the intent.
            if (intent.resolveActivity(context.getPackageManager()) != null) {

                // Trusted referrers skip the per-host status check and the dialog.
                if (isTrustedHost(referrer)) {
                    context.startActivity(intent);
                    return;
                }
                String realHost = NeverEqualPolicy.getHost2(referrer);
                boolean isFromDouyin = false;
                try {
                    // A settings flag lets one fixed referrer host open apps directly; a failure
                    // while reading the settings leaves the flag false.
                    isFromDouyin = AppSettings.getInstance().getSettleBean().isDyappdirect() && TextUtils.equals(realHost,"so.douyin.com");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stored status for the referrer host decides the outcome: allow, or the flag
                // case above, opens directly; deny drops the link silently; any other status shows
                // the confirm dialog.
                if (PowerDao.getVideoStatus(realHost) != PowerBean.Status.allow &&  !isFromDouyin) {
                    if (PowerDao.getVideoStatus(realHost) == PowerBean.Status.deny) {
                        return;
                    }
                    // The context is cast to AppCompatActivity for the dialog, so a context that
                    // is not one throws here and the outer catch only logs it.
                    MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.HomeActivity_if_openapp, R.string.sure, R.string.cancel, R.string.no_alert)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // The intent starts only when the user confirms, so
                                    // openExternalUrl returns before any app opens.
                                    context.startActivity(intent);
                                    return false;
                                }
                            })
                            .setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // The third button saves a record for the referrer host; an
                                    // empty host is skipped, so no blank record is stored.
                                    if (!TextUtils.isEmpty(realHost)) {
                                        PowerDao.saveRecord(1, realHost, realHost, "APP");
                                    }
                                    return false;
                                }
                            });
                } else {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
