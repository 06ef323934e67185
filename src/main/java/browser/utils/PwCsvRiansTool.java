package browser.utils;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.BufferUtil;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.ICSVParser;
import com.opencsv.enums.CSVReaderNullFieldIndicator;
import unnamed.NeverEqualPolicy;

public class PwCsvRiansTool {
    public static String getColumnValue(String[] headers, HashMap columnIndexMap, String columnName) {
        String value = "";
        Integer index = (Integer) columnIndexMap.get(columnName.toLowerCase());
        if(index != null && index < headers.length) {
            value = headers[index];
        }
        if(value.startsWith("\"")){
            value = value.substring(1);
        }
        if(value.endsWith("\"")){
            value = BufferUtil.sliceString(1, 0, value);
        }
        return value;
    }

    public static ArrayList readAutoFillCsv(String path) {
        ArrayList autoFillBeanList = new ArrayList();
        CSVReaderNullFieldIndicator policy = CSVReaderNullFieldIndicator.NEITHER;
        ICSVParser parser = new CSVParserBuilder().withEscapeChar('\u0000').withFieldAsNull(policy).withErrorLocale(Locale.getDefault()).build();

        try {
            InputStreamReader streamReader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
            Locale.getDefault();
            Locale locale2 = Locale.getDefault();
            Locale locale3 = Locale.getDefault();
            try (CSVReader sequence = new CSVReaderBuilder(streamReader).withCSVParser(parser).withErrorLocale(locale2).build()) {
                LinkedList allRows = new LinkedList();

                while (sequence.peek() != null) {
                    String[] parsedRow = sequence.readNext();
                    if (parsedRow != null) {
                        allRows.add(parsedRow);
                    }
                }

                if (allRows.isEmpty()){
                    return autoFillBeanList;
                }

                String[] header = (String[]) allRows.get(0);
                HashMap<String,Integer> headerMap = new HashMap<>();
                for (int i = 0; i < header.length; i++) {
                    String originalHeader = header[i].trim();
                    String cleanedHeader = originalHeader.replace("\"", "").replace("\uFEFF", "");
                    headerMap.put(cleanedHeader.toLowerCase(), i);
                }

                for (int i = 1; i < allRows.size(); i++) {
                    String[] row = (String[]) allRows.get(i);
                    try {
                        String url = getColumnValue(row, headerMap, "url");  
                        url = url.trim();
                        if (TextUtils.isEmpty(url)){
                            String loginUrl = getColumnValue(row, headerMap, "login_uri");
                            url = NeverEqualPolicy.getOrigin(loginUrl.trim());
                        }

                        if (!url.startsWith("http")){
                            continue;
                        }
                        String origin = NeverEqualPolicy.getOrigin(url);
                        if (!TextUtils.isEmpty(origin)) {
                            url = origin;
                        }

                        String user = getColumnValue(row, headerMap, "username");
                        user = user.trim();
                        if (TextUtils.isEmpty(user)){
                            user = getColumnValue(row, headerMap, "login_username");
                            user = user.trim();
                        }

                        String pass = getColumnValue(row, headerMap, "password");
                        pass = pass.trim();
                        if (TextUtils.isEmpty(pass)){
                            pass = getColumnValue(row, headerMap, "login_password");
                            pass = pass.trim();
                        }

                        if(TextUtils.isEmpty(url)){
                            url = "";
                        }
                        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
                            AutoFillBean bean = new AutoFillBean();
                            bean.setSId("_" + System.currentTimeMillis() + "_" + i);
                            bean.setUpdateAt(System.currentTimeMillis());
                            bean.setPassword(pass);
                            bean.setHost(NeverEqualPolicy.getHost2(url));
                            bean.setLoginName(user);
                            bean.setLoginUrl(url);
                            bean.setAutoFillType("auto_fill_passwd");
                            autoFillBeanList.add(bean);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return autoFillBeanList;
        } catch(Exception e) {
            e.printStackTrace();
            return autoFillBeanList;
        }
    }
}
