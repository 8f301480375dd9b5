package com.welnerex.tvapk.testing;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * What the live TV job tests share: lists read as the user sees them, clicks and remote keys with
 * a frame passing after each, and the profile's favourites as the server keeps them.
 */
public final class Views {

    private Views() {
    }

    /**
     * A fresh server and cache, and a device in the first profile with its device settings stored
     * as the profile list stores them (the players read their buffer sizes there). Returns the token.
     */
    public static String inProfile(DeviceType type) {
        Jobs.freshServer();
        CacheManager.getInstance().clear();
        String token = Jobs.inProfile(type);
        Jobs.Answer<DeviceDataEntity> device = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceInfo(device, token);
        SharedPrefUtils.setDeviceInfo(device.await().value);
        return token;
    }

    /** The shown texts of each row a list shows, joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            String text = texts(child);
            if (!text.isEmpty() && child.getVisibility() == View.VISIBLE) {
                out.append(out.length() == 0 ? "" : " | ").append(text);
            }
        }
        return out.toString();
    }

    /** The row of a list that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    /** The channel names a channel list shows. */
    public static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i).<TextView>findViewById(R.id.text_channel_name).getText().toString());
        }
        return out;
    }

    public static void click(View view) {
        view.performClick();
        Jobs.advance(100);
    }

    /** A remote key pressed and let go. */
    public static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Jobs.advance(50);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Jobs.advance(100);
    }

    /** Picks an action of the guided step (TV dialog) in front. */
    public static void choose(FragmentActivity activity, String title) {
        Jobs.waitUntil("a guided step", () -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager()) != null);
        Jobs.advance(500);
        click(row(GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.getSupportFragmentManager())
                .getGuidedActionsStylist().getActionsGridView(), title));
        Jobs.advance(1000);
    }

    /** The names of the live favourites of the chosen profile, in the server's order. */
    public static List<String> favourites() {
        Jobs.Answer<ChannelResponse> answer = new Jobs.Answer<>();
        ChannelApiService.getInstance().getLiveContent(answer, null, String.valueOf(SharedPrefUtils.getUserInfo().profile.id),
                "favourites", null, null, SharedPrefUtils.getUserToken());
        List<String> out = new ArrayList<>();
        for (ChannelDataEntity channel : answer.await().value.data) {
            out.add(channel.name);
        }
        return out;
    }
}
