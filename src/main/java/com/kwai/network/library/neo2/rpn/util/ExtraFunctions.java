/*
 * Defines three RpnFunction instances for URL work: UTF-8 form encoding, UTF-8 form decoding, and
 * splitting a URL string into a Url value with scheme, host, port, path, query map and fragment.
 * Each one's invoke reads only param0, and each has its own result for null.
 */
package com.kwai.network.library.neo2.rpn.util;

import android.net.Uri;

import androidx.annotation.Keep;

import com.kwai.network.core.RpnEvaluator;
import com.kwai.network.core.RpnFunction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ExtraFunctions {

    /**
     * Result holder filled by parseUrl. The port is 0 when the URL has none, never negative.
     */
    @Keep
    public static class Url {

        public String scheme;

        public String host;

        public int port;

        public String path;

        public Map<String, String> query;

        public String fragment;
    }

    public static RpnFunction urlEncodeFunction = new RpnFunction("urlEncode", 1) {
        @Override
        public Object invoke(RpnEvaluator ev, Object param0, Object param1) {
            // Without this check, String.valueOf(null) would encode the text "null".
            if (param0 == null) {
                return "";
            }

            try {
                // Any non-null value is first turned into text, so numbers encode too. A space
                // becomes "+" and "&" becomes "%26".
                return URLEncoder.encode(String.valueOf(param0), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on the Java platform, so this only wraps the checked
                // exception.
                throw new RuntimeException("urlEncode fail", e);
            }
        }
    };

    public static RpnFunction urlDecodeFunction = new RpnFunction("urlDecode", 1) {
        @Override
        public Object invoke(RpnEvaluator ev, Object param0, Object param1) {
            if (param0 == null) {
                return "";
            }

            try {
                // Unlike urlEncode, this casts, so param0 must be a String. "a+b%3D" decodes to "a
                // b=".
                return URLDecoder.decode((String) param0, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("urlDecode fail", e);
            }
        }
    };

    public static RpnFunction parseUrlFunction = new RpnFunction("parseUrl", 1) {
        @Override
        public Object invoke(RpnEvaluator ev, Object param0, Object param1) {

            if (param0 == null) {
                return null;
            }

            try {
                Uri uri = Uri.parse((String) param0);
                Url url = new Url();
                url.scheme = uri.getScheme();
                url.host = uri.getHost();
                // Uri.getPort returns -1 when no port is given, which is stored as 0.
                url.port = uri.getPort() > 0 ? uri.getPort() : 0;
                url.path = uri.getPath();

                url.query = new HashMap<>();

                // A repeated name keeps only its first value. An opaque URI such as "mailto:a"
                // throws here, and the catch turns that into null.
                for (String queryName : uri.getQueryParameterNames()) {
                    url.query.put(queryName, uri.getQueryParameter(queryName));
                }
                url.fragment = uri.getFragment();
                return url;
            } catch (Exception e) {
                return null;
            }
        }
    };

}
