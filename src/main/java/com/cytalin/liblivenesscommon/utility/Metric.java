/*
 * Collects diagnostic values as strings, grouped by domain in a static two-level map, so any code
 * can record them and later read a domain back as text. insert overwrites a value. addAsDouble
 * reads the stored string as a number and adds to it. getDomainInfo turns one domain into sorted
 * "key : value" lines, and reset drops all data. Every method is static synchronized, so all of
 * them share the class lock and never run at the same time.
 */
package com.cytalin.liblivenesscommon.utility;

import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 *         一个统计类，用于统计散点信息和描述性相关信息在接口报错并且无法获取到错误码时，可以上报散点和围观信息供排查使用
 *
 *         use case:
 *         Metric.insert("common", "sdk_ready", "false"); Metric.addAsDouble("yuv", "success_count", 1);
 *
 */
public class Metric {
    private static final String TAG = "YituMetric";
    public static final String VERIFY_DEBUG_INFO = "verify_debug_info";

    /**
     * The inner map for a domain is created on the first write to that domain.
     */
    static Map<String, Map<String, String>> caches = new ConcurrentHashMap<>();

    public synchronized static void insert(String domain, String key, String value) {
        try {
            // The check and the put cannot interleave with another Metric call, because both run
            // under the class lock. A null domain, key or value makes ConcurrentHashMap throw
            // NullPointerException; the catch logs it and nothing is stored.
            if (!caches.containsKey(domain)) {
                caches.put(domain, new ConcurrentHashMap<String, String>());
            }

            caches.get(domain).put(key, value);
        } catch (Exception ee) {
            LogUtil.e(TAG, "insert error ", ee);
        }
    }

    public synchronized static void addAsDouble(String domain, String key, double increment) {
        try {
            if (!caches.containsKey(domain)) {
                caches.put(domain, new ConcurrentHashMap<String, String>());
            }
            Map<String, String> selectedDomain = caches.get(domain);
            String content = selectedDomain.get(key);
            double previous = 0;
            if (content != null) {
                try {
                    // A missing key starts from 0. A non-numeric value is logged and also counts
                    // as 0, so after insert("common","sdk_ready","false"), addAsDouble with
                    // increment 1 stores "1.0".
                    previous = Double.parseDouble(content);
                } catch (Exception ee) {
                    LogUtil.e(TAG, "invalid double string", ee);
                }
            }

            double result = increment + previous;
            LogUtil.i(TAG, "update " + key + " from " + previous + " to " + result);
            // The value is always stored as Double.toString text, so adding 1 twice to a new key
            // leaves "2.0".
            selectedDomain.put(key, Double.toString(result));
        } catch (Exception ee) {
            LogUtil.e(TAG, "add counter ", ee);
        }
    }

    public synchronized static String getDomainInfo(String domain) {
        try {
            Map<String, String> selected_domain = caches.get(domain);
            if (selected_domain == null) {
                // An unknown domain returns the same empty string as a failure does.
                return "";
            }

            List<String> lines = new ArrayList<>();

            for (Map.Entry<String, String> item : selected_domain.entrySet()) {
                lines.add(item.getKey() + " : " + item.getValue() + "\n");
            }

            // Each line begins with its key, so sorting whole lines orders them by key. For
            // example, "a : 1.0\n" comes before "b : x\n".
            Collections.sort(lines);

            StringBuffer res = new StringBuffer();

            for (String l : lines) {
                res.append(l);
            }

            return res.toString();
        } catch (Exception ee) {
            LogUtil.e(TAG, "invalid debug info ", ee);
        }
        return "";
    }

    public synchronized static void reset() {
        // A new map is created rather than the old one being cleared. Domain maps obtained before
        // reset are no longer reachable through caches.
        caches = new ConcurrentHashMap<>();
    }
}
