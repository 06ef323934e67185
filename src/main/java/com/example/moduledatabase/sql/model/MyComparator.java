/*
 * Orders CollectTypeBean objects in ascending order of their data string, read as a long.
 */
package com.example.moduledatabase.sql.model;

import android.text.TextUtils;

import java.util.Comparator;

public class MyComparator implements Comparator<Object> {
    @Override
    public final int compare(Object first, Object second) {
        CollectTypeBean a = (CollectTypeBean)first;
        CollectTypeBean b = (CollectTypeBean)second;
        long a1,b1 ;
        if (!TextUtils.isEmpty(a.data)){
            a1 = Long.parseLong(a.data);
        }else {
           a1=0;
        }
        if (!TextUtils.isEmpty(b.data)){
            b1 = Long.parseLong(b.data);
        }else {
            b1=0;
        }

        return Long.compare(a1, b1);
    }
}
