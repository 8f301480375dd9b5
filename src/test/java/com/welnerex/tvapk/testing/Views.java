package com.welnerex.tvapk.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.ChannelApiService;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.television.ui.dialog.NotifyAnnounceDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the job tests of the phone and the TV share: lists read as the user sees them, clicks and
 * remote keys with a frame passing after each, screens followed, the login, home and profile steps
 * both layouts take alike, and what the server keeps, asked through the app's own services.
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

    /** The titles (text_title) a list's rows show. */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.text_title));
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

    /** Recreates the screen as the system does, its state saved and restored; returns the TV dialog it restored. */
    public static GuidedStepSupportFragment recreate(ActivityController<? extends FragmentActivity> screen) {
        screen.recreate();
        Jobs.waitUntil("the dialog restored", () -> GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.get().getSupportFragmentManager()) != null);
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.get().getSupportFragmentManager());
    }

    /** The title of the checked action of a TV dialog. */
    public static String checked(GuidedStepSupportFragment dialog) {
        return dialog.getActions().stream().filter(GuidedAction::isChecked).findFirst().get().getTitle().toString();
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

    /**
     * The server's guide is in UTC and the screens group programmes by the device's day: a rule
     * that runs the test in UTC and gives the default zone back after it.
     */
    public static TestRule inUtc() {
        return new ExternalResource() {
            private final TimeZone zone = TimeZone.getDefault();

            @Override
            protected void before() {
                TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    // --- screens followed

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The item view of a list's row, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Jobs.advance(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the activity asks to start the target screen (the request is left in place). */
    public static void waitForStart(Activity activity, Class<?> target) {
        Jobs.waitUntil(target.getSimpleName(), () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(target.getName());
        });
    }

    /** Waits for the screen the activity starts next and takes the request. */
    public static Class<?> nextScreen(Activity activity) {
        Jobs.waitUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass();
    }

    /** Starts the screen the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity activity) {
        Jobs.advance(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) shadowOf(next).getIntentClass(), next).setup().get();
    }

    // --- login (phone and TV)

    /** The login screen opened; the licence check is refused, so it shows the licence form. */
    public static <T extends BaseActivity> T openLogin(Class<T> screen) {
        T login = Robolectric.buildActivity(screen).setup().get();
        licenceForm(login);
        return login;
    }

    /** The licence check is refused; the licence form is what a device without one sees. */
    public static void licenceForm(Activity login) {
        Jobs.waitUntil("the licence form", () -> shown(login, R.id.layout_auth));
    }

    public static String error(Activity activity, int id) {
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    /** Behind the licence check: the presenter's own success callback, as for a licensed device. */
    public static <T extends BaseActivity> T licensed(T login) {
        login.onDeviceAuthorized("{}", text(login, R.id.text_uid));
        return login;
    }

    /** A licensed device without a session: the one-time code form comes first. */
    public static <T extends BaseActivity> T loginForm(Class<T> screen) {
        SharedPrefUtils.setOnBoardingComplete(true);
        T login = licensed(openLogin(screen));
        Jobs.waitUntil("the code form", () -> shown(login, R.id.layout_otp));
        return login;
    }

    // --- home (phone and TV)

    /** What the system does for bindService: hand over the VPN service's own binder. */
    public static void vpnBinds() {
        OpenVPNService vpn = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(vpn, OpenVPNService.class), vpn.onBind(null));
    }

    /** The message popups showing, of the type (a notification_type_ string). */
    public static List<NotifyAnnounceDialogFragment> popups(FragmentActivity home, int type) {
        List<NotifyAnnounceDialogFragment> out = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotifyAnnounceDialogFragment && f.isAdded()
                    && text(f.requireView(), R.id.text_type).equals(home.getString(type))) {
                out.add((NotifyAnnounceDialogFragment) f);
            }
        }
        return out;
    }

    /** Waits for the four unread messages of the data to pop up and closes them unread. */
    public static void closePopups(FragmentActivity home) {
        Jobs.waitUntil("the unread popups", () -> popups(home, R.string.notification_type_notification).size()
                + popups(home, R.string.notification_type_announcement).size() == 4);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotifyAnnounceDialogFragment) {
                f.requireView().findViewById(R.id.button_back).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    public static void readAll(FragmentActivity home, int type) {
        for (NotifyAnnounceDialogFragment popup : popups(home, type)) {
            popup.requireView().findViewById(R.id.button_read).performClick();
            Jobs.waitUntil("the read popup closes", () -> !popup.isAdded());
        }
    }

    /** The demo account's subscription set to end in that many seconds. */
    public static void expiresIn(long seconds) {
        Jobs.admin("POST", "/admin/user?username=demo&exp_date=" + (System.currentTimeMillis() / 1000 + seconds));
    }

    /** The commands the server still holds for the device. */
    public static List<DeviceCommandDataEntity> pendingCommands(String token) {
        Jobs.Answer<DeviceCommandDataEntity> pending = new Jobs.Answer<>();
        DeviceApiService.getInstance().getDeviceCommands(pending, token);
        return pending.await().list;
    }

    // --- profiles as the server keeps them

    public static List<UserProfileDataEntity> serverProfiles(String token) {
        Jobs.Answer<UserProfileDataEntity> answer = new Jobs.Answer<>();
        UserApiService.getInstance().getUserProfileList(answer, token);
        return answer.await().list;
    }

    public static List<String> serverProfileNames(String token) {
        return serverProfiles(token).stream().map(p -> p.profileName).collect(Collectors.toList());
    }

    /** Names of the profile's bouquets, "*" marking a locked one. */
    public static List<String> serverBouquets(String token, long profileId) {
        Jobs.Answer<UserProfileBouquetDataEntity> answer = new Jobs.Answer<>();
        UserApiService.getInstance().getUserProfileBouquets(answer, token, String.valueOf(profileId));
        return answer.await().list.stream().map(b -> b.getBouquetName() + (b.getPivot().isLocked() ? "*" : ""))
                .collect(Collectors.toList());
    }

    public static UserProfileDataEntity createOnServer(String token, String name) {
        Jobs.Answer<UserProfileDataEntity> answer = new Jobs.Answer<>();
        UserApiService.getInstance().createUserProfile(answer, token, new ProfileRequest(name, "1111", "2"));
        return answer.await().value;
    }
}
