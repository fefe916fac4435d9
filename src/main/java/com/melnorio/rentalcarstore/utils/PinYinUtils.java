/*
 * Maps a name to an index label by its first character: an ASCII letter gives its uppercase form,
 * the digits 0, 1 and 2 give three fixed labels, and anything else, null or empty input included,
 * gives 定位.
 */
package com.melnorio.rentalcarstore.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinYinUtils {
    public static String getFirstLetter(String name){
        String letter;
        if (TextUtils.isEmpty(name)){
            letter="定位";
        }else {

            // For "beijing" fchar is "b" and the result is "B"; for a name starting with a Chinese
            // character no branch matches, so 定位 comes back.
            String fchar = name.substring(0, 1);
            //是否为字母
            Matcher m = Pattern.compile("^[A-Za-z]+$").matcher(fchar);
            if (m.matches()){
                return fchar.toUpperCase();
            }
            if ("0".equals(fchar)) return "定位";
            if ("1".equals(fchar)) return "历史";
            if ("2".equals(fchar)) return "热门";
            return "定位";
        }
        return letter;
    }
}
