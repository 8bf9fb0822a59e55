// Stand-in for OneSignal's push SDK (com.onesignal.OneSignal): its servers cannot be reached, so
// this device's tags are kept here in memory and the handlers are answered on the main thread.
package com.onesignal;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OneSignal {
    private static final Map<String, String> tags = new HashMap<>();

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public interface ChangeTagsUpdateHandler {
        void onSuccess(JSONObject tags);

        void onFailure(SendTagsError error);
    }

    /** Never raised here: keeping the tags locally cannot fail. */
    public static class SendTagsError {
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void sendTags(JSONObject keyValues, ChangeTagsUpdateHandler handler) {
        Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            tags.put(key, keyValues.optString(key));
        }
        answer(handler);
    }

    public static void deleteTag(String key, ChangeTagsUpdateHandler handler) {
        tags.remove(key);
        answer(handler);
    }

    public static void getTags(final GetTagsHandler handler) {
        final JSONObject current = new JSONObject(tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.tagsAvailable(current);
            }
        });
    }

    private static void answer(final ChangeTagsUpdateHandler handler) {
        final JSONObject current = new JSONObject(tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(current);
            }
        });
    }
}
