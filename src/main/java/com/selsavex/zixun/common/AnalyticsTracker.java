/*
 * Turns each tracking call into one text line, logs it under the tag "analytics" and adds it to an
 * in-memory list, which getRecords returns as a copy.
 */
package com.selsavex.zixun.common;

import android.util.Log;

import com.segment.analytics.ObjectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics: page starts and ends, clicks and events. There is no collector to send them
 * to here, so each record is logged and kept in order, newest last.
 */
public class AnalyticsTracker {

    private static final String TAG = "analytics";
    /**
     * A synchronized list, so that adds from several threads don't interfere.
     */
    private final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private void record(String kind, String name, Object detail, ObjectInfo info) {
        // Null parts are left out. record("page_start", "home", "search", null) gives
        // "page_start:home search", and record("click", "share", null, null) gives "click:share".
        String line = kind + ":" + name + (detail == null ? "" : " " + detail) + (info == null ? "" : " " + info);
        records.add(line);
        Log.d(TAG, line);
    }

    public List<String> getRecords() {
        // A copy, so the caller can iterate it while new records are added.
        return new ArrayList<>(records);
    }

    public void trackPageStart(String pageName, String referrer, ObjectInfo info) {
        record("page_start", pageName, referrer, info);
    }

    public void trackPageEnd(String pageName, ObjectInfo info) {
        record("page_end", pageName, null, info);
    }

    public void trackPage(String pageName, ObjectInfo info) {
        record("page", pageName, null, info);
    }

    public void trackUrl(String url) {
        record("url", url, null, null);
    }

    public void trackClick(String name) {
        record("click", name, null, null);
    }

    public void trackEvent(String name) {
        record("event", name, null, null);
    }

    public void trackEvent(String name, ObjectInfo info) {
        record("event", name, null, info);
    }

    public void trackEvent(String name, String pageName, ObjectInfo info) {
        record("event", name, pageName, info);
    }

    /**
     * The map is written in its toString form.
     */
    public void trackEvent(String name, Map params, ObjectInfo info) {
        record("event", name, params, info);
    }
}
