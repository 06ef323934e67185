/*
 * Background job that loads stored logins for a URL from PasswordStore and completes a GeckoResult
 * with them. When the prefix is non-empty, each entry is rebuilt with its origin and form action
 * origin moved to that scheme. Otherwise the entries are passed through as stored. If the load
 * itself throws, the result is completed with an empty array.
 */
package unnamed;

import android.text.TextUtils;

import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;

public final class LoginFetchTask implements Runnable {

  public final String query;
  public final String prefix;
  public final String replacement;
  public final GeckoResult result;

  public LoginFetchTask(String query, String prefix, String replacement, GeckoResult result) {
    this.query = query;
    this.prefix = prefix;
    this.replacement = replacement;
    this.result = result;
  }

  @Override
  public final void run() {
    String url;
    // The caller passes one scheme as both prefix and replacement.
    String scheme = this.replacement;
    GeckoResult result = this.result;
    String prefix = this.prefix;
    try {
      Autocomplete.LoginEntry[] entriesForUrl =
          PasswordStore.getEntriesForUrl(this.query);
      try {
          if (!TextUtils.isEmpty(prefix)) {
              // rewrite stored http and scheme-less origins to the scheme of the current page
              Autocomplete.LoginEntry[] afterModification = new Autocomplete.LoginEntry[entriesForUrl.length];
              for (int i = 0; i < entriesForUrl.length; i++) {
                  Autocomplete.LoginEntry entry = entriesForUrl[i];
                  Autocomplete.LoginEntry.Builder builder = new Autocomplete.LoginEntry.Builder();
                  url = entry.origin;
                  try {
                      if (!url.startsWith("http"))
                          url = scheme + url;
                  } catch (Exception e) {
                      // A null origin fails the check, is logged and stays null. The replace below
                      // then throws, and the catch further down completes the result with the
                      // unmodified entries.
                      e.printStackTrace();
                  }
                  String s1 = url.replace("http://", prefix);
                  String ac = entry.formActionOrigin;
                  try {
                      if (!ac.startsWith("http"))
                          ac = scheme + ac;
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  // Only a null form action origin, left null by the failed check above, is still
                  // empty here, and it falls back to the rewritten origin. An empty one has
                  // already become just the scheme.
                  if (TextUtils.isEmpty(ac)) {
                      ac = s1;
                  } else {
                      ac = ac.replace("http://", prefix);
                  }
                  builder.httpRealm(entry.httpRealm)
                          .guid(entry.guid)
                          .password(entry.password)
                          .username(entry.username)
                          .formActionOrigin(ac)
                          .origin(s1);
                  afterModification[i] = builder.build();
              }
              // Completing and returning here skips the completion with the unmodified entries
              // below.
              result.complete(afterModification);
              return;
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      result.complete(entriesForUrl);
    } catch (Exception e) {
        // A failed lookup still completes the result, with no entries.
        result.complete(new Autocomplete.LoginEntry[0]);
    }
  }
}
