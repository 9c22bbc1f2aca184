/*
 * Turns parameter maps into request text: requestGetBySyn builds the query string that
 * CommonOkHttpClient appends to GET URLs, and judgeType maps a file name to a MIME type.
 */
package com.obreno.android.common.net;

import com.obreno.android.util.LogUtils;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 文件描述：请求数据构建类
 */

public class CommonRequest {

    /**
     * 格式化 get 请求的拼接参数
     *
     * @param params
     * @return
     */
    public static String requestGetBySyn(Map<String, Object> params) {
        // Null or empty params give just "?", so the GET URL still ends in a question mark.
        if (params != null && !params.isEmpty()) {
            StringBuilder streamBuilder = new StringBuilder();
            String content = "";
            try {
                int indexParams = 0;
                for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext(); ) {
                    String name = iter.next();
                    // Every pair after the first is preceded by '&'; pair order follows the map's
                    // iteration order, so {a:1, b:null} in a LinkedHashMap gives "?a=1&b=".
                    if (indexParams > 0) {
                        streamBuilder.append("&");
                    }
                    // A null value is sent empty and others as their text. Keys are not encoded,
                    // and values use form encoding: {a:"x y"} gives "?a=x+y".
                    streamBuilder.append(String.format("%s=%s", name, URLEncoder.encode(params.get(name) == null ? "" : String.valueOf(params.get(name)), "utf-8")));
                    indexParams++;
                }
                // If encoding throws, the catch leaves content as the empty string, so the URL
                // then gets no '?' at all.
                content = String.format("?%s", streamBuilder.toString());
                LogUtils.d("get请求拼接参数异常是:" + content);
            } catch (Exception e) {
                LogUtils.d("get请求拼接参数异常是:" + e.toString());
            }
            return content;
        } else {
            return "?";
        }
    }

    /**
     * 格式化 get 请求的拼接参数
     * 格式是key/value  多个参数是key1/value1/key2/value2
     *
     * @param params
     * @return
     */
    private static String setGetUrlParams(Map<String, Object> params) {
        String strParam = "";
        if (params != null) {
            for (Object key : params.keySet()) {
                strParam += "/" + key + "/" + params.get(key.toString());
            }
            strParam = strParam.substring(0, strParam.length() - 1);
        }
        return strParam;
    }

    /////////////////////////////////////////////////////////////////////////
    ///////////////////////////下载文件请求参数处理////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * 匹配类型
     */
    public static String judgeType(String name) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(name);
        // getFileNameMap looks the name up in the JDK's built-in extension table; names it does
        // not know fall back to the generic binary type.
        if (contentTypeFor == null) contentTypeFor = "application/octet-stream";
        return contentTypeFor;
    }

}
