/*
 * Hosts the video-on-demand screens. It swaps fragments into one container for categories, lists,
 * search, details and seasons, and launches players and dialogs on request from those fragments.
 * The starting category screen depends on the screen type passed in the intent. Reminders are
 * fetched while the activity is resumed and the presenter is disposed on pause. A due reminder is
 * shown as a guided-step dialog that can jump to live TV.
 */
package com.welnerex.tvapk.television.ui.vod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.google.gson.Gson;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.databinding.TvActivityVodBinding;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvVodActorInfoDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.VodDescDialogFragment;
import com.welnerex.tvapk.television.ui.player.PlayerCatchupVodActivity;
import com.welnerex.tvapk.television.ui.player.PlayerYouTubeActivity;

public class TvVodActivity extends BaseActivity implements Reminder.View {

    /**
     * Intent extra naming the screen type; setupUI compares it with a HomeMenuEntity.Type name, so
     * the intent must carry it.
     */
    public static final String KEY_TYPE_SCREEN = "intent_data_type_screen";
    private String typeScreen;
    private FragmentManager fragmentManager;

    TvActivityVodBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        if (getIntent() != null) {
            typeScreen = getIntent().getStringExtra(KEY_TYPE_SCREEN);
        }

        // The device presenter is only resumed here; the reminder presenter drives
        // showEpgReminder.
        devicePresenter = new DevicePresenter(this, token);
        reminderPresenter = new ReminderPresenter(this);

        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        devicePresenter.onResume(this);
        reminderPresenter.onResume(this);
        // Fetches reminders on every resume, paired with dispose in onPause, so reminders only
        // surface while this activity is in the foreground.
        reminderPresenter.fetchEpgReminders();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reminderPresenter.dispose();
    }

    @Override
    public void setupUI() {
        // The category screen opens in movie mode only when the screen type equals VIDEO_CLUB; any
        // other non-null value opens it with false.
        openVodCategory(typeScreen.equals(HomeMenuEntity.Type.VIDEO_CLUB.name()));
    }

    /**
     * Each navigation method replaces the container's fragment and pushes it on the back stack, so
     * Back returns to the previous screen. commitAllowingStateLoss lets the commit run even after
     * state is saved, at the cost of that transaction not being restored.
     */
    public void openVodDetailsFragment(boolean isMovie, long id, boolean isLocked) {
        TvVodDetailsFragment fragment = TvVodDetailsFragment.getInstance(isMovie, id, isLocked);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvVodDetailsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void openVodListFragment(boolean isMovie, CategoryDataEntity categoryDataEntity) {
        TvVodListFragment fragment = TvVodListFragment.getInstance(isMovie, categoryDataEntity);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvVodListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void openVodSearchFragment(String typeScreen, String idCategory, boolean isLocked) {
        TvVodSearchFragment fragment = TvVodSearchFragment.getInstance(typeScreen, idCategory, isLocked);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvVodSearchFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The root category screen is not added to the back stack, so Back from it falls through to
     * the activity and leaves the VOD section.
     */
    private void openVodCategory(boolean isMovie) {
        TvVodCategoryFragment fragment = TvVodCategoryFragment.getInstance(isMovie);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvVodCategoryFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only non-null entities are put in the bundle; the series details go to shared preferences as
     * Gson JSON instead, so the player must read them from there. The two flags are always set.
     */
    public void openPlayerCatchupVodActivity(MovieDetailsDataEntity movieDetailsDataEntity,
                                             SeriesDetailsDataEntity seriesDetailsDataEntity,
                                             EpisodeDataEntity episodeDataEntity,
                                             boolean isCategoryLocked, boolean isContinueWatching) {
        Bundle args = new Bundle();
        if (movieDetailsDataEntity != null) {
            args.putParcelable("key_movie_player", movieDetailsDataEntity);
        }
        if (seriesDetailsDataEntity != null) {
            Gson gson = new Gson();
            String json = gson.toJson(seriesDetailsDataEntity);
            SharedPrefUtils.setSeriesDetailsDataEntity(json);
        }
        if (episodeDataEntity != null) {
            args.putParcelable("key_episode_player", episodeDataEntity);
        }

        args.putBoolean("key_locked_category", isCategoryLocked);
        args.putBoolean("key_continue_watching", isContinueWatching);

        startActivity(this, PlayerCatchupVodActivity.class, args, false);
    }

    /**
     * The key string is passed to the player unchanged and must match what PlayerYouTubeActivity
     * reads.
     */
    public void openPlayerYouTubeActivity(String youTubeId) {
        Bundle args = new Bundle();
        args.putString("key_youtube_ide", youTubeId);

        startActivity(this, PlayerYouTubeActivity.class, args, false);
    }

    public void openDescVodDialogFragment(String title, String desc) {
        VodDescDialogFragment vodDescDialogFragment = VodDescDialogFragment.getInstance(title, desc);
        vodDescDialogFragment.show(getSupportFragmentManager(), VodDescDialogFragment.TAG);
    }

    public void openActorInfoDialogFragment(long idActor) {
        TvVodActorInfoDialogFragment tvVodActorInfoDialogFragment = TvVodActorInfoDialogFragment.getInstance(idActor);
        tvVodActorInfoDialogFragment.show(getSupportFragmentManager(), TvVodActorInfoDialogFragment.TAG);
    }

    public void openSeriesSeasonsFragment(SeriesDetailsDataEntity seriesDetailsDataEntity, boolean isLocked) {
        TvVodSeasonListFragment fragment = TvVodSeasonListFragment.getInstance(seriesDetailsDataEntity.id, isLocked);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, fragment, TvVodSeasonListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The search fragment gets the first chance to consume Back; the list fragment is
        // consulted only when no search fragment is found. A true result from either stops normal
        // back navigation.
        Fragment searchFragment = shouldInteractWithTvVodSearchFragment();
        Fragment vodListFragment = shouldInteractWithTvVodListFragment();
        if (searchFragment != null) {
            TvVodSearchFragment tvVodSearchFragment = (TvVodSearchFragment) searchFragment;
            if (tvVodSearchFragment.isHandleFocusPositionOnBackPressed()) {
                return;
            }
        } else {
            if (vodListFragment != null) {
                TvVodListFragment tvVodListFragment = (TvVodListFragment) vodListFragment;
                if (tvVodListFragment.isHandleFocusPositionOnBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void showEpgReminder(ReminderDataEntity data) {
        // A reminder arriving after the activity is finishing or its fragment manager is destroyed
        // is dropped, since adding the dialog would fail.
        if (getSupportFragmentManager().isDestroyed() || isFinishing()) {
            return;
        }
        TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(data);
        tvReminderEpgDialogFragment.setOnCloseReminderListener(reminderDataEntity -> {
            // Closing finishes any open guided-step fragments, but only while state is not saved,
            // because that transaction cannot run after saving.
            if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null
                    && !getSupportFragmentManager().isStateSaved()) {
                GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
            }
            // A non-null entity means the user chose to watch the reminded programme: live TV
            // opens with it as key_epg, and this activity finishes so Back does not return to VOD.
            if (reminderDataEntity != null) {
                Intent intent = new Intent(this, TvChannelActivity.class);
                intent.putExtra("key_epg", reminderDataEntity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        GuidedStepSupportFragment.add(getSupportFragmentManager(), tvReminderEpgDialogFragment);
    }

    @Override
    public View getRootView() {
        binding = TvActivityVodBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }
}
