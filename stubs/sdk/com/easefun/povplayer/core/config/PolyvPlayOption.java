// Stand-in for the PolyV player's PolyvPlayOption: a chainable map of named play options.
package com.easefun.povplayer.core.config;

import java.util.HashMap;
import java.util.Map;

public class PolyvPlayOption {
    private final Map<String, Object> options = new HashMap<>();

    public static PolyvPlayOption getDefault() {
        return new PolyvPlayOption();
    }

    public PolyvPlayOption put(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public Object get(String key) {
        return options.get(key);
    }

    /** A tail ad: its URL and its length in seconds. */
    public static class TailAdOption {
        public final String url;
        public final int duration;

        public TailAdOption(String url, int duration) {
            this.url = url;
            this.duration = duration;
        }
    }
}
