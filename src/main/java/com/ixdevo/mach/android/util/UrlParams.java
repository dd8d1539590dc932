/*
 * Parses the query part of a URL string into a key-to-value map and appends a parameter to a URL
 * when the key is missing. The constructor fills params once; getParam and hasParam read it, and
 * appendParam checks both the map and the target URL before adding. Any exception during parsing
 * is printed and leaves the pairs stored so far.
 */
package com.ixdevo.mach.android.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public class UrlParams {
    HashMap<String, String> params = new HashMap<String,String>();
    private String logTag = "RequestParam";


    public UrlParams(String parmlist){
        try{
            if(TextUtils.isEmpty(parmlist))
                return;

            // Decoding runs before splitting, so an encoded & inside a value acts as a
            // separator.
            parmlist = URLDecoder.decode(parmlist);

            // Only the text between the first "?" and the next one is parsed; input with no "?"
            // leaves the map empty, so "a=1&b=2" alone yields nothing.
            if(parmlist.contains("?")){
                String[] urlArray = parmlist.split("\\?");

                AppLog.logInfo(logTag, "urlArray="+Arrays.toString(urlArray));

                if(urlArray.length >= 2){
                    String[] param_list = urlArray[1].split("&");

                    AppLog.logInfo(logTag, "params len="+param_list.length);

                    for(String param:param_list){
                        // Pairs without "=" are skipped. For "a=b=c" the value is "b=c", and a
                        // repeated key keeps its last value.
                        String[] parm = param.split("=", 2);

                        if(parm.length > 1){
                            this.params.put(parm[0], parm[1]);
                        }

                        AppLog.logInfo(logTag, "param="+Arrays.toString(parm));
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getParam(String key){
        return this.params.get(key);
    }

    public boolean hasParam(String key){
        return this.params.containsKey(key);
    }

    /**
     * Returns r unchanged when key is empty or already present; otherwise it adds key=value with
     * the right joiner: "a" gives "a?k=v", "a?" gives "a?k=v", and "a?x=1" gives "a?x=1&k=v".
     */
    public String appendParam(String r, String key, String val){
        if(! TextUtils.isEmpty(key)){
            AppLog.logInfo(logTag, "r url left to add="+r);

            // Also skips the append when r already carries key as a parameter name.
            if(! (this.hasParam(key) || Pattern.compile("[?&]" + Pattern.quote(key) + "(=|&|#|$)").matcher(r).find())){

                AppLog.logInfo(logTag, "r not containing key="+key + "url="+r);

                StringBuilder addstring = new StringBuilder();
                // URLEncoder.encode turns spaces into "+" and escapes &, = and ?, so val stays one
                // value in the query.
                addstring.append(key).append("=").append(URLEncoder.encode(val));

                StringBuilder ret_url_b = new StringBuilder(r);

                if(! r.contains("?")){
                    ret_url_b.append("?").append(addstring);
                } else if (r.endsWith("&") || r.endsWith("?")){
                    ret_url_b.append(addstring);
                } else {
                    ret_url_b.append("&");
                    ret_url_b.append(addstring);
                }

                r = ret_url_b.toString();
            } else {
                AppLog.logInfo(logTag, "r containing key="+key);
            }

            AppLog.logInfo(logTag, "r returning url="+r);

            return r;
        }

        AppLog.logInfo(logTag, "returning because key is null");
        return r;
    }
}
