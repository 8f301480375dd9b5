/*
 * Shows two lists that let the current profile pick which of the client's bouquets it includes and
 * lock bouquets it already has. onViewCreated asks the presenter for client bouquets.
 * onClientBouquetLoaded sorts them into live, movie and series buckets and then requests the
 * profile's bouquets. onProfileBouquetLoaded builds the client list once and rebuilds the lock
 * list on every call. Toggling a client bouquet clears the cache and refetches the profile
 * bouquets, so the lock list follows each toggle. Listeners and adapters are wired only for the
 * Ocean Blue theme code.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.BouquetAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmenEditCategoryProfileOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class TvEditCategoryProfileDialogFragment extends BaseDialog {

    public static final String TAG = TvEditCategoryProfileDialogFragment.class.getSimpleName();

    private TvFragmenEditCategoryProfileOceanBinding bindingOcean;
    /**
     * The left list holds every client bouquet with section headers, and the right list holds the
     * profile's own bouquets for locking.
     */
    private BouquetAdapter<ClientBouquetDataEntity> adapterClientBouquet;
    private BouquetAdapter<UserProfileBouquetDataEntity> adapterProfileBouquet;
    /**
     * The combined list holds the live, movie and series buckets in that order, each led by its
     * header row; adapter positions index into it.
     */
    private List<ClientBouquetDataEntity> clientBouquetDataList;
    private List<ClientBouquetDataEntity> clientBouquetLiveList;
    private List<ClientBouquetDataEntity> clientBouquetMovieList;
    private List<ClientBouquetDataEntity> clientBouquetSeriesList;
    /**
     * The profile-side combined list and buckets, cleared and refilled by setLockedSection on each
     * profile load.
     */
    private List<UserProfileBouquetDataEntity> profileDataList;
    private List<UserProfileBouquetDataEntity> profileBouquetLiveList;
    private List<UserProfileBouquetDataEntity> profileBouquetMovieList;
    private List<UserProfileBouquetDataEntity> profileBouquetSeriesList;
    private String profileId;
    private String profileType;
    /**
     * Set when client bouquets arrive and cleared after the first build, so later profile reloads
     * do not append client rows and headers a second time.
     */
    private boolean isAllowedCreateClientBouquet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Profile id and type are read once from the stored user info; the id is kept as a string
        // for presenter calls.
        profileId = String.valueOf(getUserInfo().getProfile().getId());
        profileType = getUserInfo().getProfile().getType();
        clientBouquetDataList = new ArrayList<>();
        clientBouquetLiveList = new ArrayList<>();
        clientBouquetMovieList = new ArrayList<>();
        clientBouquetSeriesList = new ArrayList<>();
        profileDataList = new ArrayList<>();
        profileBouquetLiveList = new ArrayList<>();
        profileBouquetMovieList = new ArrayList<>();
        profileBouquetSeriesList = new ArrayList<>();

        // The presenter reports back through the overridden callbacks below, such as
        // onClientBouquetLoaded and onToggleBouquet.
        userPresenter = new UserPresenter(this, getToken());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindingOcean = TvFragmenEditCategoryProfileOceanBinding.inflate(inflater);
        // Each theme branch returns the same Ocean binding root.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            return bindingOcean.getRoot();
        } else {

            return bindingOcean.getRoot();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key dismisses the dialog directly.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the load chain: client bouquets, then onClientBouquetLoaded, then
        // fetchProfileBouquet, then onProfileBouquetLoaded.
        userPresenter.fetchClientBouquet();


        // The STB_EXTREME branch wires nothing; only Ocean Blue creates the adapters and
        // listeners.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {


        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view1 -> dismiss());

            adapterClientBouquet = new BouquetAdapter<>(false);
            adapterClientBouquet.setOnItemClickListener(new OnItemClickListener<ClientBouquetDataEntity>() {
                @Override
                public void onItemClick(ClientBouquetDataEntity bouquet, int position) {
                    // Resets the lock list selection to its first row, because the refetch
                    // triggered by the toggle replaces that list's contents.
                    bindingOcean.verticalGridViewLock.setSelectedPosition(0);
                    // The row position is passed along so onToggleBouquet can update that same row
                    // in the client adapter.
                    userPresenter.toggleBouquet(profileId, String.valueOf(bouquet.getId()), position);
                }

                @Override
                public void onItemLongClick(ClientBouquetDataEntity bouquet, int position) {

                }
            });

            bindingOcean.verticalGridViewHide.setVerticalSpacing(10);
            bindingOcean.verticalGridViewHide.setAdapter(adapterClientBouquet);
            bindingOcean.verticalGridViewHide.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // Row 0 is always the live header, so row 1 is the first real bouquet;
                    // pressing up there moves focus to the back button instead of onto the header.
                    if (bindingOcean.verticalGridViewHide.getSelectedPosition() == 1) {
                        bindingOcean.buttonBack.requestFocus();
                        return true;
                    }
                }
                return false;
            });

            adapterProfileBouquet = new BouquetAdapter<>(false);
            adapterProfileBouquet.setOnItemClickListener(new OnItemClickListener<UserProfileBouquetDataEntity>() {
                @Override
                public void onItemClick(UserProfileBouquetDataEntity bouquet, int position) {
                    // Sends the inverse of the row's current lock state, so each click flips it.
                    userPresenter.lockBouquet(profileId, String.valueOf(bouquet.getId()), !bouquet.getPivot().isLocked(), position);
                }

                @Override
                public void onItemLongClick(UserProfileBouquetDataEntity bouquet, int position) {

                }
            });

            bindingOcean.verticalGridViewLock.setVerticalSpacing(10);
            bindingOcean.verticalGridViewLock.setAdapter(adapterProfileBouquet);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter is re-attached on every resume and disposed on every pause, pairing the
        // two lifecycle calls.
        userPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        userPresenter.dispose();
    }

    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> loadedBouquets) {
        super.onClientBouquetLoaded(loadedBouquets);
        isAllowedCreateClientBouquet = true;
        for (ClientBouquetDataEntity bouquetData : loadedBouquets) {
            // Kids profiles skip any bouquet whose lowercased name contains "adult" or "porn"; for
            // example "Adult Movies" becomes "adult movies" and is dropped, while other profile
            // types keep it.
            if (profileType.equals(UserProfileDataEntity.Type.KIDS.toString()) &&
                    (bouquetData.getBouquetName().toLowerCase().contains("adult") ||
                            bouquetData.getBouquetName().toLowerCase().contains("porn"))) {
                continue;
            }

            // The type is matched with contains, and MOVIE is tested before SERIES; anything
            // matching neither goes to the live bucket.
            if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.MOVIE.toString())) {
                clientBouquetMovieList.add(bouquetData);
            } else if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.SERIES.toString())) {
                clientBouquetSeriesList.add(bouquetData);
            } else {
                clientBouquetLiveList.add(bouquetData);
            }
        }

        // Profile bouquets are requested only after the buckets are filled, since
        // onProfileBouquetLoaded marks entries in them.
        userPresenter.fetchProfileBouquet(profileId);
    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetDataList) {
        super.onProfileBouquetLoaded(profileBouquetDataList);
        if (isAllowedCreateClientBouquet) {
            isAllowedCreateClientBouquet = false;

            // Marks each live client bouquet whose id appears in the profile's bouquets as shown,
            // by comparing every client row with every profile row.
            for (ClientBouquetDataEntity client : clientBouquetLiveList) {
                for (UserProfileBouquetDataEntity bouquet : profileBouquetDataList) {
                    if (client.getId() == bouquet.getId()) {
                        client.setShow(true);
                    }
                }
            }

            // Each section header is a synthetic entry with id -1, an uppercased string-resource
            // title and the LIVE type.
            ClientBouquetDataEntity clientHeaderLive = new ClientBouquetDataEntity();
            clientHeaderLive.setId(-1L);
            clientHeaderLive.setBouquetName(getString(R.string.home_card_tv_channel).toUpperCase());
            clientHeaderLive.setType(ClientBouquetDataEntity.Type.LIVE.toString());

            // The header is inserted only after marking, so it is never compared against profile
            // ids.
            clientBouquetLiveList.add(0, clientHeaderLive);


            for (ClientBouquetDataEntity client : clientBouquetMovieList) {
                for (UserProfileBouquetDataEntity bouquet : profileBouquetDataList) {
                    if (client.getId() == bouquet.getId()) {
                        client.setShow(true);
                    }
                }
            }

            ClientBouquetDataEntity clientHeaderMovie = new ClientBouquetDataEntity();
            clientHeaderMovie.setId(-1L);
            clientHeaderMovie.setBouquetName(getString(R.string.home_card_movie).toUpperCase());
            clientHeaderMovie.setType(ClientBouquetDataEntity.Type.LIVE.toString());

            clientBouquetMovieList.add(0, clientHeaderMovie);


            for (ClientBouquetDataEntity client : clientBouquetSeriesList) {
                for (UserProfileBouquetDataEntity bouquet : profileBouquetDataList) {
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

            // Concatenation order sets the adapter positions: live header and rows, then movie,
            // then series.
            clientBouquetDataList.addAll(clientBouquetLiveList);
            clientBouquetDataList.addAll(clientBouquetMovieList);
            clientBouquetDataList.addAll(clientBouquetSeriesList);

            adapterClientBouquet.setList(clientBouquetDataList);
        }


        // Runs on every profile load, including the refetch after each toggle, so the lock list
        // always mirrors the latest response.
        setLockedSection(profileBouquetDataList);

    }


    @Override
    public void onToggleBouquet(String response, int position) {
        super.onToggleBouquet(response, position);
        // The cache is cleared after each server-side change.
        CacheManager.getInstance().clear();
        adapterClientBouquet.updateChecked(position);
        // Because the build flag is already false, this refetch only refreshes the lock list and
        // leaves the client rows alone.
        userPresenter.fetchProfileBouquet(profileId);
    }


    @Override
    public void onLockedBouquet(String response, int position) {
        super.onLockedBouquet(response, position);
        // Unlike a toggle, a lock change updates only the clicked row and does not refetch.
        CacheManager.getInstance().clear();
        adapterProfileBouquet.updateChecked(position);
    }

    /**
     * Rebuilds the lock list from scratch using the same bucket rule as the client side. For
     * example, a profile with two live bouquets and one movie bouquet yields six rows: live
     * header, l1, l2, movie header, m1, series header. The series header still appears when its
     * bucket is empty.
     */
    private void setLockedSection(List<UserProfileBouquetDataEntity> profileBouquetDataList) {
        profileDataList.clear();
        profileBouquetLiveList.clear();
        profileBouquetMovieList.clear();
        profileBouquetSeriesList.clear();
        for (UserProfileBouquetDataEntity bouquetData : profileBouquetDataList) {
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
    }

    @Override
    public void showProgress() {
        super.showProgress();
        showProgressBar(true);
    }


    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }


    private void showProgressBar(boolean show) {
        // GONE rather than INVISIBLE, so the spinner takes no layout space while hidden.
        bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
