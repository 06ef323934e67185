package unnamed;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.mozilla.geckoview.Autocomplete;

public final class CsvLoginImporter {

    public static String getColumnValue(String[] row, HashMap columns, String name) {
        Integer index = (Integer) columns.get(name.toLowerCase());
        String value;
        if (index == null || index.intValue() >= row.length) {
            value = "";
        } else {
            value = row[index.intValue()];
        }

        if (value.startsWith("\"")) {
            value = value.substring(1);
        }

        if (value.endsWith("\"")) {
            value = BufferUtil.sliceString(1, 0, value);
        }

        return value;
    }

    public static ArrayList readLoginsFromCsv(String csvFile) {
        ArrayList entries = new ArrayList();
        CsvParser parser = new CsvParser('\u0000', CsvOptions.NEITHER, Locale.getDefault());
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(csvFile), StandardCharsets.UTF_8);
            ValidatorGroup validatorGroup = new ValidatorGroup();
            validatorGroup.validators = new ArrayList();
            ImportContext context = new ImportContext();
            context.items = new ArrayList();
            Locale locale = Locale.getDefault();
            ParserSettings.ParserDefaults defaults = ParserSettings.DEFAULTS;
            new CsvParser('\\', CsvOptions.NEITHER, locale);
            try (CsvParser2 csvReader = new CsvParser2(reader, parser, locale, validatorGroup, context)) {
                LinkedList lines = new LinkedList();

                while (csvReader.hasNext) {
                    String[] line = csvReader.readNext();
                    if (line != null) {
                        lines.add(line);
                    }
                }

                if (lines.isEmpty()) {
                    return entries;
                }

                String[] headers = (String[]) lines.get(0);
                HashMap headerMap = new HashMap();

                for (int i = 0; i < headers.length; ++i) {
                    String header = headers[i].trim().replace("\"", "").replace("\ufeff", "");
                    headerMap.put(header.toLowerCase(), Integer.valueOf(i));
                }

                for (int lineIndex = 1; lineIndex < lines.size(); ++lineIndex) {
                    String[] myLine = (String[]) lines.get(lineIndex);

                    try {
                        String url = getColumnValue(myLine, headerMap, "url").trim();
                        if (TextUtils.isEmpty(url)) {
                            url = UrlUtils.getOrigin(getColumnValue(myLine, headerMap, "login_uri").trim());
                        }

                        if (url.startsWith("http")) {
                            String origin = UrlUtils.getOrigin(url);
                            if (!TextUtils.isEmpty(origin)) {
                                url = origin;
                            }

                            String username = getColumnValue(myLine, headerMap, "username").trim();
                            if (TextUtils.isEmpty(username)) {
                                username = getColumnValue(myLine, headerMap, "login_username").trim();
                            }

                            String password = getColumnValue(myLine, headerMap, "password").trim();
                            if (TextUtils.isEmpty(password)) {
                                password = getColumnValue(myLine, headerMap, "login_password").trim();
                            }

                            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                                continue;
                            }

                            Autocomplete.LoginEntry entry = (new Autocomplete.LoginEntry.Builder()).origin(url).username(username).formActionOrigin(url).password(password).build();
                            entries.add(entry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }
}
