/*
 * Stand-in for the maker's own cn.com.duiba.wolf.utils.UrlUtils2, written from its caller (MacroReplaceUrlUtils):
 * splits an address from its query and joins them again, decoding and encoding with the JDK.
 */
package cn.com.duiba.wolf.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils2 {

    private static final String UTF_8 = "UTF-8";

    private UrlUtils2() {
    }

    /**
     * 去掉查询串的地址
     */
    public static String extractUrl(String url) {
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * 查询串中的参数（按原顺序、已解码；无值的参数为空串）
     */
    public static Map<String, String> extractUrlParamsFromUrl(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    /**
     * 把参数编码后拼接到地址上
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        params.forEach((k, v) -> sb.append(encode(k)).append('=').append(encode(v)).append('&'));
        return sb.substring(0, sb.length() - 1);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, UTF_8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
