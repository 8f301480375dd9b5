/*
 * Keeps string-keyed values with an absolute expiry time in a HashMap guarded by the instance
 * lock. Every set and get first reads the clock through now(), which may sweep the whole map when
 * the autoRelease interval has run out; keySetAlive always sweeps. One clock reading per call
 * decides liveness for that call. The Builder fixes the sweep interval and the default keep-alive,
 * and the clock is taken from the static dateProvider when the cache is built.
 */
package com.welnerex.data.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * In-memory cache whose entries expire after their keep-alive, measured on the package's
 * DateProvider. An expired entry reads as absent and is dropped when met; besides that, every
 * autoRelease interval the next access sweeps out all expired entries, so values nobody reads
 * again do not stay in memory. Methods are synchronized: the cache is shared across threads.
 */
public class QNCache<T> {

    /**
     * Clock of the caches built from now on; tests in this package replace it.
     */
    static DateProvider dateProvider = DateProvider.SYSTEM;

    private final Map<String, Entry<T>> entries = new HashMap<>();
    private final DateProvider clock;
    private final long autoReleaseMillis;
    private final long defaultKeepAliveMillis;
    /**
     * Clock time of the last sweep, set by both now() and keySetAlive. The autoRelease interval is
     * counted from here, so a keySetAlive call also restarts it.
     */
    private long lastReleaseAt;

    private QNCache(Builder builder) {
        clock = dateProvider;
        autoReleaseMillis = builder.autoReleaseMillis;
        defaultKeepAliveMillis = builder.defaultKeepAliveMillis;
        // The first interval runs from construction: with autoRelease of 60 s, a cache built at 0
        // first sweeps on the first set or get at 60,000 ms or later.
        lastReleaseAt = clock.now();
    }

    /**
     * Stores value under key for keepAlive; a keepAlive of 0 or less takes the default keep-alive.
     * A null value removes the key.
     */
    public synchronized void set(String key, T value, long keepAlive, TimeUnit timeUnit) {
        long now = now();
        if (value == null) {
            entries.remove(key);
            return;
        }
        // Expiry is absolute: a set at 1,000 ms with 5 SECONDS gives expiresAt 6,000, and the
        // entry is alive up to 5,999.
        long keepAliveMillis = keepAlive > 0 ? timeUnit.toMillis(keepAlive) : defaultKeepAliveMillis;
        entries.put(key, new Entry<>(value, now + keepAliveMillis));
    }

    /**
     * The value stored under key, or null when there is none or it has expired.
     */
    public synchronized T get(String key) {
        long now = now();
        Entry<T> entry = entries.get(key);
        if (entry == null) return null;
        // An expired entry met by a read is removed at once rather than waiting for the next
        // sweep.
        if (!entry.isAlive(now)) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    /**
     * Unlike set and get, remove and clear do not read the clock, so they never trigger a sweep.
     */
    public synchronized void remove(String key) {
        entries.remove(key);
    }

    /**
     * Drops the expired entries and returns the keys still alive.
     */
    public synchronized Set<String> keySetAlive() {
        // Sweeps whatever autoRelease says, so the keys returned are those alive at this reading.
        // The copy keeps later changes to the map out of the caller's set.
        release(clock.now());
        return new HashSet<>(entries.keySet());
    }

    public synchronized void clear() {
        entries.clear();
    }

    // Reads the clock and sweeps expired entries when an autoRelease interval has passed.
    private long now() {
        long now = clock.now();
        if (autoReleaseMillis > 0 && now - lastReleaseAt >= autoReleaseMillis) {
            release(now);
        }
        return now;
    }

    private void release(long now) {
        lastReleaseAt = now;
        Iterator<Entry<T>> iterator = entries.values().iterator();
        while (iterator.hasNext()) {
            // Removal goes through the iterator, because removing through the map while iterating
            // would throw ConcurrentModificationException.
            if (!iterator.next().isAlive(now)) iterator.remove();
        }
    }

    private static final class Entry<T> {
        final T value;
        final long expiresAt;

        Entry(T value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }

        boolean isAlive(long now) {
            // The comparison is strictly less than, so an entry is already dead at the exact
            // millisecond of expiresAt.
            return now < expiresAt;
        }
    }

    public static class Builder {
        private long autoReleaseMillis;
        private long defaultKeepAliveMillis;

        /**
         * How often expired entries are swept out; 0 (the default) sweeps only in keySetAlive.
         */
        public Builder autoRelease(long interval, TimeUnit timeUnit) {
            autoReleaseMillis = timeUnit.toMillis(interval);
            return this;
        }

        /**
         * Keep-alive of entries set without one of their own (a keepAlive of 0 or less).
         */
        public Builder defaultKeepAlive(long keepAlive, TimeUnit timeUnit) {
            defaultKeepAliveMillis = timeUnit.toMillis(keepAlive);
            return this;
        }

        public <T> QNCache<T> build() {
            return new QNCache<>(this);
        }
    }
}
