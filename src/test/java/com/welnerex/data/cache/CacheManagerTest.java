/*
 * Checks CacheManager expiry and clearing against a fake clock. setUp replaces the static
 * QNCache.dateProvider with a lambda that reads the mutable field now, so each test moves time by
 * adding to it.
 */
package com.welnerex.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** Cached server answers expire after their keep-alive and go with clear(). */
public class CacheManagerTest {

    private static final long MINUTE = 60_000L;
    private long now = 1_000_000L;
    private CacheManager cacheManager;

    @Before
    public void setUp() {
        QNCache.dateProvider = () -> now;
        cacheManager = new CacheManager();
    }

    @After
    public void restoreClock() {
        // dateProvider is static, so leaving the lambda in place would make later tests in the
        // same JVM read this test's frozen clock.
        QNCache.dateProvider = DateProvider.SYSTEM;
    }

    @Test
    public void entriesExpireAfterTheirKeepAlive() {
        List<EpgDataEntity> epg = Collections.singletonList(new Gson().fromJson("{\"title\":\"News\"}", EpgDataEntity.class));
        cacheManager.setEpgByChannel(epg, "7", true, 30);
        cacheManager.setLiveChannelResponse(new Gson().fromJson("{\"total\":3}", ChannelResponse.class), "5", 2);

        // The EPG keep-alive of 30 is in minutes: one millisecond short of 30 minutes the entry is
        // still there, and at exactly 30 it is gone.
        now += 30 * MINUTE - 1;
        assertEquals("News", cacheManager.getEpgByChannel("7", true).get(0).title);
        // The boolean is part of the lookup, so the same channel with false finds nothing.
        assertNull(cacheManager.getEpgByChannel("7", false));
        now += 1;
        assertNull(cacheManager.getEpgByChannel("7", true));
        // The channel setters take their keep-alive in hours.
        assertEquals(3, cacheManager.getLiveChannelResponse("5").total);
        // 30 minutes have already passed, so this reaches exactly 120 minutes, the 2-hour
        // keep-alive, and the channel entry expires.
        now += 90 * MINUTE;
        assertNull(cacheManager.getLiveChannelResponse("5"));
    }

    @Test
    public void clearDropsEverything() {
        cacheManager.setDataSyn(123L, 24);
        cacheManager.setCategoryByTypeList(Collections.singletonList(new CategoryDataEntity()), "live", 60);
        assertEquals("123", cacheManager.getSynDate());

        cacheManager.clear();

        assertNull(cacheManager.getSynDate());
        // After clear, the category getter yields an empty list rather than null, unlike
        // getSynDate.
        assertTrue(cacheManager.getCategoryByTypeList("live").isEmpty());
    }
}
