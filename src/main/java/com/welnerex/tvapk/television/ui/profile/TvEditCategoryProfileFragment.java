/*
 * Edits which bouquets a user profile sees and which of those are locked, using two grids, one for
 * hiding and one for locking. Loading is chained: onViewCreated fetches the client bouquets, and
 * onClientBouquetLoaded splits them into live, movie and series lists before fetching the
 * profile's bouquets. onProfileBouquetLoaded then marks matching client entries as shown, adds a
 * title row per section and fills the hide grid once, and it rebuilds the lock grid on every load.
 * Clicking a client bouquet toggles it for the profile and refetches the profile list, and
 * clicking a profile bouquet flips its lock. On the first profile load, unlocked bouquets whose
 * names contain certain words are locked automatically.
 */
package com.welnerex.tvapk.television.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.BouquetAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmenEditCategoryProfileOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class TvEditCategoryProfileFragment extends BaseFragment {

    //Trace
    public static final String TAG = TvEditCategoryProfileFragment.class.getSimpleName();

    //Key
    public static final String KEY_PROFILE_ID = "key_profile_id";

    private TvFragmenEditCategoryProfileOceanBinding bindingOcean;
    private String profileId;
    /**
     * Backs verticalGridViewHide; its rows are all client bouquets, with the show flag set from
     * the profile's list.
     */
    private BouquetAdapter<ClientBouquetDataEntity> adapterClientBouquet;
    /**
     * Backs verticalGridViewLock and is given a new list on every profile load.
     */
    private BouquetAdapter<UserProfileBouquetDataEntity> adapterProfileBouquet;
    /**
     * Stays true until the first setLockedSection pass, so automatic locking runs once per
     * fragment instance.
     */
    private boolean autoLockedAdultBouquets = true;

    public TvEditCategoryProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The profile id goes into the arguments so that onCreate can read it back.
     */
    public static TvEditCategoryProfileFragment getInstance(String profileId) {
        TvEditCategoryProfileFragment fragment = new TvEditCategoryProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROFILE_ID, profileId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The per-type client lists are concatenated into clientBouquetDataList in live, movie, series
     * order, and each section gets a title row at index 0.
     */
    private List<ClientBouquetDataEntity> clientBouquetDataList, clientBouquetLiveList, clientBouquetMovieList, clientBouquetSeriesList;
    /**
     * The same type split for the profile's bouquets; these lists are cleared and refilled each
     * time setLockedSection runs.
     */
    private List<UserProfileBouquetDataEntity> profileDataList, profileBouquetLiveList, profileBouquetMovieList, profileBouquetSeriesList;
    /**
     * Set when the client list arrives and cleared once the hide grid is built, so later profile
     * reloads skip rebuilding it.
     */
    private boolean isAllowedCreateClientBouquet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profileId = getArguments().getString(KEY_PROFILE_ID);
        }
        clientBouquetDataList = new ArrayList<>();
        clientBouquetLiveList = new ArrayList<>();
        clientBouquetMovieList = new ArrayList<>();
        clientBouquetSeriesList = new ArrayList<>();
        profileDataList = new ArrayList<>();
        profileBouquetLiveList = new ArrayList<>();
        profileBouquetMovieList = new ArrayList<>();
        profileBouquetSeriesList = new ArrayList<>();
        // The presenter is created here because onViewCreated fetches through it straight away.
        userPresenter = new UserPresenter(this, getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load chain; the profile fetch waits until the client bouquets have arrived.
        userPresenter.fetchClientBouquet();
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

                adapterClientBouquet = new BouquetAdapter<>(false);
                adapterClientBouquet.setOnItemClickListener(new OnItemClickListener<ClientBouquetDataEntity>() {
                    @Override
                    public void onItemClick(ClientBouquetDataEntity bouquetData, int position) {
                        // The lock grid selection is reset to the top before the toggle, because
                        // that grid's list is rebuilt when the toggle response arrives.
                        bindingOcean.verticalGridViewLock.setSelectedPosition(0);
                        // The position is passed through so that onToggleBouquet can update that
                        // row.
                        userPresenter.toggleBouquet(profileId, String.valueOf(bouquetData.getId()), position);
                    }

                    @Override
                    public void onItemLongClick(ClientBouquetDataEntity data, int position) {

                    }
                });

                bindingOcean.verticalGridViewHide.setVerticalSpacing(10);
                bindingOcean.verticalGridViewHide.setAdapter(adapterClientBouquet);
                // Position 0 holds the live title row, so pressing up from position 1, the first
                // bouquet, moves focus to the back button.
                bindingOcean.verticalGridViewHide.setOnKeyInterceptListener(event -> {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN: {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP: {
                                    if (bindingOcean.verticalGridViewHide.getSelectedPosition() == 1) {
                                        bindingOcean.buttonBack.requestFocus();
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    return false;
                });

                adapterProfileBouquet = new BouquetAdapter<>(false);
                adapterProfileBouquet.setOnItemClickListener(new OnItemClickListener<UserProfileBouquetDataEntity>() {
                    @Override
                    public void onItemClick(UserProfileBouquetDataEntity bouquetData, int position) {
                        // Requests the opposite of the row's current lock state; onLockedBouquet
                        // then updates that row.
                        userPresenter.lockBouquet(profileId, String.valueOf(bouquetData.getId()), !bouquetData.getPivot().isLocked(), position);
                    }

                    @Override
                    public void onItemLongClick(UserProfileBouquetDataEntity data, int position) {

                    }
                });

                bindingOcean.verticalGridViewLock.setVerticalSpacing(10);
                bindingOcean.verticalGridViewLock.setAdapter(adapterProfileBouquet);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is disposed on pause and re-attached in onResume.
        userPresenter.dispose();
    }

    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetDatas) {
        super.onClientBouquetLoaded(clientBouquetDatas);
        if (isAdded()) {
            isAllowedCreateClientBouquet = true;
            for (ClientBouquetDataEntity bouquetData : clientBouquetDatas) {
                // Type is matched by substring, with MOVIE checked first, then SERIES, and
                // anything else treated as live, so a type containing both words is filed as
                // movie.
                if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.MOVIE.toString())) {
                    clientBouquetMovieList.add(bouquetData);
                } else if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.SERIES.toString())) {
                    clientBouquetSeriesList.add(bouquetData);
                } else {
                    clientBouquetLiveList.add(bouquetData);
                }
            }
            // Profile bouquets are requested only after the client list is sorted, so the show
            // flags can be set against it.
            userPresenter.fetchProfileBouquet(profileId);
        }
    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetData) {
        super.onProfileBouquetLoaded(profileBouquetData);
        if (isAdded()) {
            if (isAllowedCreateClientBouquet) {
                isAllowedCreateClientBouquet = false;
                for (ClientBouquetDataEntity client : clientBouquetLiveList) {
                    for (UserProfileBouquetDataEntity bouquet : profileBouquetData) {
                        // A client bouquet is marked shown when the profile has a bouquet with the
                        // same id. For example, client ids 5 and 7 against profile id 7 mark only
                        // 7.
                        if (client.getId() == bouquet.getId()) {
                            client.setShow(true);
                        }
                    }
                }
                // The title row has id -1, the uppercased section name and type LIVE, and it is
                // inserted at index 0 so the section starts with it.
                ClientBouquetDataEntity clientHeaderLive = new ClientBouquetDataEntity();
                clientHeaderLive.setId(-1L);
                clientHeaderLive.setBouquetName(getString(R.string.home_card_tv_channel).toUpperCase());
                clientHeaderLive.setType(ClientBouquetDataEntity.Type.LIVE.toString());
                clientBouquetLiveList.add(0, clientHeaderLive);

                for (ClientBouquetDataEntity client : clientBouquetMovieList) {
                    for (UserProfileBouquetDataEntity bouquet : profileBouquetData) {
                        if (client.getId() == bouquet.getId()) {
                            client.setShow(true);
                        }
                    }
                }
                ClientBouquetDataEntity clientHeaderMovie = new ClientBouquetDataEntity();
                clientHeaderMovie.setId(-1L);
                clientHeaderMovie.setBouquetName(getString(R.string.home_card_movie).toUpperCase());
                // The movie and series title rows also carry the LIVE type.
                clientHeaderMovie.setType(ClientBouquetDataEntity.Type.LIVE.toString());
                clientBouquetMovieList.add(0, clientHeaderMovie);

                for (ClientBouquetDataEntity client : clientBouquetSeriesList) {
                    for (UserProfileBouquetDataEntity bouquet : profileBouquetData) {
                        if (client.getId() == bouquet.getId()) {
                            client.setShow(true);
                        }
                    }
                }
                ClientBouquetDataEntity clientHeaderSeries = new ClientBouquetDataEntity();
                clientHeaderSeries.setId(-1L);
                clientHeaderSeries.setBouquetName(getString(R.string.home_card_series).toUpperCase());
                clientHeaderSeries.setType(ClientBouquetDataEntity.Type.LIVE.toString());
                clientBouquetSeriesList.add(0, clientHeaderSeries);

                // Final hide-grid order is the live title and bouquets, then the movie title and
                // bouquets, then the series title and bouquets.
                clientBouquetDataList.addAll(clientBouquetLiveList);
                clientBouquetDataList.addAll(clientBouquetMovieList);
                clientBouquetDataList.addAll(clientBouquetSeriesList);
                adapterClientBouquet.setList(clientBouquetDataList);
            }
            // Runs on every profile load, including the reloads that follow a toggle.
            setLockedSection(profileBouquetData);
        }
    }

    @Override
    public void onToggleBouquet(String message, int position) {
        super.onToggleBouquet(message, position);
        if (isAdded()) {
            // The cache is cleared after each successful change.
            CacheManager.getInstance().clear();
            adapterClientBouquet.updateChecked(position);
            // Refetching rebuilds the lock grid with or without the toggled bouquet. The hide grid
            // is not rebuilt because isAllowedCreateClientBouquet is already false.
            userPresenter.fetchProfileBouquet(profileId);
        }
    }

    @Override
    public void onLockedBouquet(String message, int position) {
        super.onLockedBouquet(message, position);
        if (isAdded()) {
            CacheManager.getInstance().clear();
            // Only this row is updated; the profile list is not fetched again.
            adapterProfileBouquet.updateChecked(position);
        }
    }

    /**
     * Rebuilds the lock grid from the profile's bouquets, using the same type split and title rows
     * as the hide grid. The resulting indices are the positions used for lock requests. For
     * example, with two live bouquets, index 0 is the live title, 1 and 2 are the bouquets, and 3
     * is the movie title.
     */
    private void setLockedSection(List<UserProfileBouquetDataEntity> bouquetList) {
        // The lists are emptied first because this method runs on every profile load.
        profileDataList.clear();
        profileBouquetLiveList.clear();
        profileBouquetMovieList.clear();
        profileBouquetSeriesList.clear();
        for (UserProfileBouquetDataEntity bouquetData : bouquetList) {
            if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.MOVIE.toString())) {
                profileBouquetMovieList.add(bouquetData);
            } else if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.SERIES.toString())) {
                profileBouquetSeriesList.add(bouquetData);
            } else {
                profileBouquetLiveList.add(bouquetData);
            }
        }
        UserProfileBouquetDataEntity userProfileBouquetLive = new UserProfileBouquetDataEntity();
        userProfileBouquetLive.setId(-1L);
        userProfileBouquetLive.setBouquetName(getString(R.string.home_card_tv_channel).toUpperCase());
        userProfileBouquetLive.setType(ClientBouquetDataEntity.Type.LIVE.toString());
        profileBouquetLiveList.add(0, userProfileBouquetLive);

        UserProfileBouquetDataEntity userProfileBouquetMovie = new UserProfileBouquetDataEntity();
        userProfileBouquetMovie.setId(-1L);
        userProfileBouquetMovie.setBouquetName(getString(R.string.home_card_movie).toUpperCase());
        userProfileBouquetMovie.setType(ClientBouquetDataEntity.Type.LIVE.toString());
        profileBouquetMovieList.add(0, userProfileBouquetMovie);

        UserProfileBouquetDataEntity userProfileBouquetSeries = new UserProfileBouquetDataEntity();
        userProfileBouquetSeries.setId(-1L);
        userProfileBouquetSeries.setBouquetName(getString(R.string.home_card_series).toUpperCase());
        userProfileBouquetSeries.setType(ClientBouquetDataEntity.Type.LIVE.toString());
        profileBouquetSeriesList.add(0, userProfileBouquetSeries);

        profileDataList.addAll(profileBouquetLiveList);
        profileDataList.addAll(profileBouquetMovieList);
        profileDataList.addAll(profileBouquetSeriesList);
        adapterProfileBouquet.setList(profileDataList);

        // Lock adult bouquets once per screen; already locked ones are left alone
        if (autoLockedAdultBouquets) {
            autoLockedAdultBouquets = false;
            // Index i is the grid position, so onLockedBouquet updates the matching row. Names are
            // lowercased before matching.
            for (int i=0; i<profileDataList.size(); i++) {
                if ((profileDataList.get(i).getBouquetName().toLowerCase().contains("adult")
                        || profileDataList.get(i).getBouquetName().toLowerCase().contains("porn"))
                        && !profileDataList.get(i).getPivot().isLocked()) {
                    // The requested state here is always locked, because the condition only admits
                    // unlocked rows.
                    userPresenter.lockBouquet(profileId, String.valueOf(profileDataList.get(i).getId()), !profileDataList.get(i).getPivot().isLocked(), i);
                }
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // The presenter's progress callbacks drive the in-layout spinner.
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    private void showProgressBar(boolean show) {
        bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View getRootView() {
        // Every theme code returns the same ocean binding root, so bindingOcean is set before
        // setupUI uses it.
        bindingOcean = TvFragmenEditCategoryProfileOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }

}
