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

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;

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
        // opencsv's parser with no escape character (NUL); fields are split on ',' and quoted with '"'.
        CSVParser parser = new CSVParserBuilder().withEscapeChar('\u0000').withErrorLocale(Locale.getDefault()).build();
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(csvFile), StandardCharsets.UTF_8);
            try (CSVReader csvReader = new CSVReaderBuilder(reader).withCSVParser(parser).build()) {
                LinkedList lines = new LinkedList();

                String[] line;
                while ((line = csvReader.readNext()) != null) {
                    lines.add(line);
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
                            url = app.web.UrlUtils.getOrigin(getColumnValue(myLine, headerMap, "login_uri").trim());
                        }

                        if (url.startsWith("http")) {
                            String origin = app.web.UrlUtils.getOrigin(url);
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
