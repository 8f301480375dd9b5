/*
 * Lets the user choose which client bouquets a profile shows and which of the profile's bouquets
 * are locked, shown as two lists under the Ocean Blue theme. Loading is chained: view creation
 * requests client bouquets, and their arrival sorts them into live, movie and series groups and
 * then requests the profile's bouquets. That reply marks the client entries already shown, builds
 * both header-led lists and feeds the two adapters. Clicks send toggle or lock requests with the
 * adapter position; the replies flip that row, and toggles also reload the profile bouquets so the
 * lock list follows the shown set. When not editing, the first lock-list build also asks to lock
 * entries whose names contain "adult" or "porn".
 */
package com.welnerex.tvapk.mobile.ui.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.BouquetAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentEditCategoryProfileOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class EditCategoryProfileFragment extends BaseFragment {
    /**
     * Argument keys written by getInstance and read back in onCreate.
     */
    public static final String KEY_PROFILE_ID = "key_profile_id";
    public static final String KEY_PROFILE_EDIT = "key_profile_edit";

    public static final String TAG = EditCategoryProfileFragment.class.getSimpleName();

    //Ocean UI
    private FragmentEditCategoryProfileOceanBinding bindingOcean;

    /**
     * Profile whose bouquets are listed and changed; every presenter request here passes it, and
     * it stays null when the fragment has no arguments.
     */
    private String profileId;
    /**
     * Combined client list given to adapterClientBouquet: the live, movie and series groups in
     * that order, each led by a header entry with id -1.
     */
    private List<ClientBouquetDataEntity> clientBouquetDataList;
    /**
     * Per-type client groups, appended to in onClientBouquetLoaded and given headers in
     * onProfileBouquetLoaded before being merged into clientBouquetDataList.
     */
    private List<ClientBouquetDataEntity> clientBouquetLiveList;
    private List<ClientBouquetDataEntity> clientBouquetMovieList;
    private List<ClientBouquetDataEntity> clientBouquetSeriesList;
    /**
     * Combined list for adapterProfileBouquet, rebuilt from scratch on each setLockedSection call;
     * its indices are the adapter positions sent with lock requests.
     */
    private List<UserProfileBouquetDataEntity> profileDataList;
    private List<UserProfileBouquetDataEntity> profileBouquetLiveList;
    private List<UserProfileBouquetDataEntity> profileBouquetMovieList;
    private List<UserProfileBouquetDataEntity> profileBouquetSeriesList;

    private BouquetAdapter<ClientBouquetDataEntity> adapterClientBouquet;
    private BouquetAdapter<UserProfileBouquetDataEntity> adapterProfileBouquet;
    /**
     * Set when client bouquets arrive and cleared by the next profile reply. The client list is
     * therefore built once per client load, and later profile reloads after toggles only rebuild
     * the locked section.
     */
    private boolean isAllowedCreateClientBouquet;
    /**
     * Lets the adult-name auto-lock pass run on the first locked-section build only.
     */
    private boolean autoLockedAdultBouquets = true;
    /**
     * True when editing an existing profile; in that case the auto-lock pass is skipped.
     */
    private boolean isEdit = false;


    /**
     * Puts the profile id and edit flag into the arguments bundle, so onCreate reads them back,
     * including when the system recreates the fragment from those arguments.
     */
    public static EditCategoryProfileFragment getInstance(String profileId, boolean isEdit) {
        EditCategoryProfileFragment fragment = new EditCategoryProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROFILE_ID, profileId);
        bundle.putBoolean(KEY_PROFILE_EDIT, isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.profileId = getArguments().getString(KEY_PROFILE_ID);
            this.isEdit = getArguments().getBoolean(KEY_PROFILE_EDIT);
        }
        // The lists are created here, before any presenter callback can add to them.
        this.clientBouquetDataList = new ArrayList<>();
        this.clientBouquetLiveList = new ArrayList<>();
        this.clientBouquetMovieList = new ArrayList<>();
        this.clientBouquetSeriesList = new ArrayList<>();

        this.profileDataList = new ArrayList<>();
        this.profileBouquetLiveList = new ArrayList<>();
        this.profileBouquetMovieList = new ArrayList<>();
        this.profileBouquetSeriesList = new ArrayList<>();

        // The presenter takes this fragment as its callback target, so results come back through
        // the overridden load and toggle methods below.
        this.userPresenter = new UserPresenter(this, getToken());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load chain with client bouquets, because onProfileBouquetLoaded needs the
        // sorted client groups to mark which are shown.
        userPresenter.fetchClientBouquet();
        setupUI();
    }

    @Override
    protected void setupUI() {
    // Only the Ocean Blue branch builds the adapters and click handlers.
    if(SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
        }else if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

            adapterClientBouquet = new BouquetAdapter<>(true);
            adapterClientBouquet.setOnItemClickListener(new OnItemClickListener<ClientBouquetDataEntity>() {
                @Override
                public void onItemClick(ClientBouquetDataEntity clientBouquetDataEntity, int position) {
                    // Asks to toggle this bouquet for the profile; the position returns in
                    // onToggleBouquet to flip the same row. With one bouquet per type the list is
                    // [live header, X, movie header, Y, series header, Z], so tapping X sends
                    // position 1.
                    userPresenter.toggleBouquet(profileId, String.valueOf(clientBouquetDataEntity.getId()), position);
                }

                @Override
                public void onItemLongClick(ClientBouquetDataEntity clientBouquetDataEntity, int position) {
                }
            });
            bindingOcean.verticalGridViewHide.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                    SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            // The decoration is added only when none is present, so running setupUI again doesn't
            // stack extra 10dp bottom gaps.
            if (bindingOcean.verticalGridViewHide.getItemDecorationCount() == 0) {
                bindingOcean.verticalGridViewHide.addItemDecoration(spaceItemDecoration);
            }
            bindingOcean.verticalGridViewHide.setAdapter(adapterClientBouquet);

            adapterProfileBouquet = new BouquetAdapter<>(true);
            adapterProfileBouquet.setOnItemClickListener(new OnItemClickListener<UserProfileBouquetDataEntity>() {
                @Override
                public void onItemClick(UserProfileBouquetDataEntity profileBouquetData, int position) {
                    // Requests the opposite of the row's current lock state, read from its pivot.
                    userPresenter.lockBouquet(profileId, String.valueOf(profileBouquetData.getId()), !profileBouquetData.getPivot().isLocked(), position);
                }

                @Override
                public void onItemLongClick(UserProfileBouquetDataEntity profileBouquetData, int position) {
                }
            });
            bindingOcean.verticalGridViewLock.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
            SpaceItemDecoration spaceItemDecorationLock = new SpaceItemDecoration(
                    SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            if (bindingOcean.verticalGridViewLock.getItemDecorationCount() == 0) {
                bindingOcean.verticalGridViewLock.addItemDecoration(spaceItemDecorationLock);
            }
            bindingOcean.verticalGridViewLock.setAdapter(adapterProfileBouquet);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's onResume here and its dispose in onPause bracket the period when the
        // fragment is resumed.
        userPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        userPresenter.dispose();
    }

    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetDataList) {
        super.onClientBouquetLoaded(clientBouquetDataList);
        isAllowedCreateClientBouquet = true;

        // The type is checked for the movie marker first, then for series; anything else,
        // including unknown types, goes to the live group.
        for (ClientBouquetDataEntity bouquetData : clientBouquetDataList) {
            if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.MOVIE.toString())) {
                clientBouquetMovieList.add(bouquetData);
            } else if (bouquetData.getType().contains(ClientBouquetDataEntity.Type.SERIES.toString())) {
                clientBouquetSeriesList.add(bouquetData);
            } else {
                clientBouquetLiveList.add(bouquetData);
            }
        }

        // Profile bouquets are requested only after the client groups exist, since their reply
        // marks entries in those groups.
        userPresenter.fetchProfileBouquet(profileId);
    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetDataList) {
        super.onProfileBouquetLoaded(profileBouquetDataList);

        if(isAllowedCreateClientBouquet){
            isAllowedCreateClientBouquet= false;

            // Marks a live client bouquet as shown when the profile already holds a bouquet with
            // the same id; the movie and series groups get the same pass below.
            for (ClientBouquetDataEntity client : clientBouquetLiveList) {
                for (UserProfileBouquetDataEntity bouquet : profileBouquetDataList) {
                    if (client.getId() == bouquet.getId()) {
                        client.setShow(true);
                    }
                }
            }
            // Each header is inserted at index 0 after its group's matching loop, with id -1, so
            // it sits above that group's rows.
            ClientBouquetDataEntity clientHeaderLive = new ClientBouquetDataEntity();
            clientHeaderLive.setId(-1L);
            clientHeaderLive.setBouquetName(getString(R.string.home_card_tv_channel).toUpperCase());
            clientHeaderLive.setType(ClientBouquetDataEntity.Type.LIVE.toString());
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

            // Groups are merged live, then movie, then series, and this order fixes the positions
            // that client clicks report.
            clientBouquetDataList.addAll(clientBouquetLiveList);
            clientBouquetDataList.addAll(clientBouquetMovieList);
            clientBouquetDataList.addAll(clientBouquetSeriesList);
            adapterClientBouquet.setList(clientBouquetDataList);
        }

        // Runs on every profile reply, so toggles refresh the locked list even though the client
        // list is built once.
        setLockedSection(profileBouquetDataList);
    }

    @Override
    public void onToggleBouquet(String response, int position) {
        super.onToggleBouquet(response, position);
        // Clears the shared cache, then flips the clicked row in place rather than rebuilding the
        // client list.
        CacheManager.getInstance().clear();
        adapterClientBouquet.updateChecked(position);
        // Reloading profile bouquets rebuilds the locked section so it gains or drops the toggled
        // bouquet.
        userPresenter.fetchProfileBouquet(profileId);
    }

    @Override
    public void onLockedBouquet(String response, int position) {
        super.onLockedBouquet(response, position);
        // Only the clicked lock row flips; profile bouquets are not fetched again here.
        CacheManager.getInstance().clear();
        adapterProfileBouquet.updateChecked(position);
    }

    private void setLockedSection(List<UserProfileBouquetDataEntity> profileBouquetDataList) {
        // All four lists are cleared first because each profile reply replaces the locked section
        // as a whole.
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

        // Same header scheme as the client list: id -1 at index 0 of each group, merged live,
        // movie, series.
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
        // The flag is cleared before the loop, so later rebuilds, such as after a toggle, never
        // repeat the pass.
        if (autoLockedAdultBouquets && (!isEdit)) {
            autoLockedAdultBouquets = false;
            for (int i = 0; i < profileDataList.size(); i++) {
                // Name matching ignores case and skips entries already locked. The index i is the
                // entry's position in profileDataList, and so in the adapter, which
                // onLockedBouquet uses to flip that row.
                if ((profileDataList.get(i).getBouquetName().toLowerCase().contains("adult") || profileDataList.get(i).getBouquetName().toLowerCase().contains("porn"))
                        && !profileDataList.get(i).getPivot().isLocked()) {
                    userPresenter.lockBouquet(profileId, String.valueOf(profileDataList.get(i).getId()), !profileDataList.get(i).getPivot().isLocked(), i);
                }
            }
        }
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

    /**
     * Relies on bindingOcean, which getRootView always inflates.
     */
    private void showProgressBar(boolean isShowed) {
        bindingOcean.progressCircular.setVisibility(isShowed ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View getRootView() {
        // The same binding is inflated for every theme, so bindingOcean is set whichever branch
        // returns.
        bindingOcean = FragmentEditCategoryProfileOceanBinding.inflate(getLayoutInflater());
        if(SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            return bindingOcean.getRoot();
        }else if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            return bindingOcean.getRoot();
        }else{
            return bindingOcean.getRoot();
        }
    }
}
