/*
 * Stand-in for Google Analytics v4's hit builders (see GoogleAnalytics). Each builds the field map
 * of one hit, which Tracker.send takes.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    private static Map<String, String> hit(String type) {
        // Plain keys such as type and category, unlike the real Google Analytics builders, whose
        // maps use keys such as &t and &ec.
        Map<String, String> fields = new HashMap<>();
        fields.put("type", type);
        return fields;
    }

    public static class EventBuilder {

        private final Map<String, String> fields = hit("event");

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return hit("screenview");
        }
    }

    public static class AppViewBuilder {

        public Map<String, String> build() {
            return hit("appview");
        }
    }
}
