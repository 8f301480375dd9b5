/*
 * Drives QNCache directly, with the same static clock swap as CacheManagerTest, to check per-entry
 * and default keep-alive and the listing of live keys.
 */
package com.welnerex.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Keep-alive rules of the cache under CacheManager, on a clock the test moves. */
public class QNCacheTest {

    private long now = 1_000_000L;

    @Before
    public void useTestClock() {
        QNCache.dateProvider = () -> now;
    }

    @After
    public void restoreClock() {
        QNCache.dateProvider = DateProvider.SYSTEM;
    }

    @Test
    public void entryLivesForItsOwnKeepAliveOrTheDefault() {
        QNCache<String> cache = new QNCache.Builder()
                .defaultKeepAlive(1, TimeUnit.MINUTES)
                .build();
        cache.set("own", "a", 10, TimeUnit.SECONDS);
        // A keep-alive of 0 falls back on the builder's one-minute default.
        cache.set("default", "b", 0, TimeUnit.SECONDS);

        now += 9_999;
        assertEquals("a", cache.get("own"));
        // At exactly 10000 ms the 10-second entry expires. The default one lasts until 60000 ms,
        // which the next step reaches.
        now += 1;
        assertNull(cache.get("own"));
        assertEquals("b", cache.get("default"));
        now += 50_000;
        assertNull(cache.get("default"));
    }

    @Test
    public void keySetAliveDropsExpiredKeys() {
        QNCache<String> cache = new QNCache.Builder().autoRelease(1, TimeUnit.MINUTES).build();
        cache.set("short", "a", 1, TimeUnit.SECONDS);
        cache.set("long", "b", 1, TimeUnit.HOURS);

        // After 2 seconds only the one-hour key is still alive; removing it then leaves the set
        // empty.
        now += 2_000;
        assertEquals(Collections.singleton("long"), cache.keySetAlive());
        cache.remove("long");
        assertEquals(Collections.emptySet(), cache.keySetAlive());
    }
}
