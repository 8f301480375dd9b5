/*
 * Lets the user browse a live channel's programme guide by narrowing category, channel and day,
 * and opens details for a tapped programme. Loading is a chain of presenter callbacks: onCreate
 * requests live categories, and the first category (after the favourites entry is dropped)
 * triggers a channel fetch. The first channel then triggers an EPG fetch, and the response is
 * split into distinct yyyy-MM-dd days, with today's day preselected where present. Each bottom
 * sheet restarts the chain from its own step: a new category refetches channels, a new channel
 * refetches the guide, and a new day only refilters programmes already held. Click handlers and
 * the adapter are set up only under the ocean theme.
 */
package com.welnerex.tvapk.mobile.ui.epg;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.RemoteConfigUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityEpgOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EpgActivity extends BaseActivity {

    //Data
    private List<CategoryDataEntity> categoryList;
    private List<ChannelDataEntity> channelList;
    /**
     * Distinct days that appear among the programmes in epgList, as yyyy-MM-dd strings in
     * first-seen order. It is rebuilt on every EPG response.
     */
    private List<String> dateList;
    /**
     * All programmes of the selected channel as last delivered. Day filtering reads from this list
     * without a new request.
     */
    private List<EpgDataEntity> epgList;
    private CategoryDataEntity categorySelected;
    private ChannelDataEntity channelSelected;
    /**
     * Key of the chosen day, in the same yyyy-MM-dd form as the dateList entries; getEpgList
     * matches programme keys against it.
     */
    private String dateSelected;

    //Cache
    private int cacheDurationEpgApi;

    //Adapter
    private ListAdapter<EpgDataEntity> epgAdapter;

    //Views
    private ActivityEpgOceanBinding bindingOcean;

    //Int
    int indexDateSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Check theme type
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The theme is applied before super.onCreate, because Android expects the theme to be
            // set before the activity's views are created.
            setTheme(R.style.Theme_Fern_OceanBlue);
        }

        super.onCreate(savedInstanceState);

        //Initialize data
        categoryList = new ArrayList<>();
        // The lists are created before setupUI and before any fetch. This way the bottom sheets,
        // and the clearing in onEpgByChannel, find non-null lists before any response arrives.
        channelList = new ArrayList<>();
        dateList = new ArrayList<>();
        epgList = new ArrayList<>();

        //SetupUI
        setupUI();

        //Cache
        cacheDurationEpgApi = RemoteConfigUtils.getCacheDurationForEpgShortMinutes();

        //Presenter
        channelPresenter = new ChannelPresenter(this, user.profile.id, token);
        epgPresenter = new EpgPresenter(this, token);
        devicePresenter = new DevicePresenter(this, token);

        //Fetch live categories
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), RemoteConfigUtils.getCacheDurationForAllApiHours());

    }

    @Override
    protected void onResume() {
        super.onResume();
        channelPresenter.onResume(this);
        epgPresenter.onResume(this);
        devicePresenter.onResume(this);
    }

    @Override
    public void setupUI() {

        //STB Extreme theme
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            //Ocean theme
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(v -> {
                onBackPressed();
            });

            bindingOcean.buttonCategory.setOnClickListener(view -> {
                openCategoryBottomSheet();
            });

            bindingOcean.buttonChannel.setOnClickListener(view -> {
                openChannelBottomSheet();
            });

            bindingOcean.buttonDate.setOnClickListener(view -> {
                openDateBottomSheet();
            });

            //Recycle View EPG
            epgAdapter = new ListAdapter<>(this, ListAdapter.Type.EPG_MULTI_EPG_OCEAN, bindingOcean.recycleViewEpg);
            // Tapping a programme opens its details together with the channel currently selected;
            // long clicks do nothing.
            epgAdapter.setOnItemClickListener(new OnItemClickListener<EpgDataEntity>() {
                @Override
                public void onItemClick(EpgDataEntity epg, int position) {
                    openEpgDetailsFragment(epg, channelSelected);
                }

                @Override
                public void onItemLongClick(EpgDataEntity item, int position) {

                }
            });
            bindingOcean.recycleViewEpg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Adds a 10 dp gap below each row, converted to pixels for the device's screen
            // density.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, ((int) CommonUtils.convertDpToPixel(10, this)));
            bindingOcean.recycleViewEpg.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewEpg.setAdapter(epgAdapter);

        }
    }

    /*CATEGORY*/
    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String type) {
        super.onCategoryByTypeLoaded(categoryByTypeList, type);
        // An empty category list leaves the screen and every selection unchanged.
        if (!categoryByTypeList.isEmpty()) {
            //Remove the category with id -111
            for (CategoryDataEntity c : categoryByTypeList) {
                // Only the first favourites entry is removed. The break right after remove is
                // required, because continuing a for-each loop over a standard java.util list
                // after removing from it throws ConcurrentModificationException.
                if (c.id == ChannelModel.CATEGORY_FAVOURITE) {
                    categoryByTypeList.remove(c);
                    break;
                }
            }
            // The removal changes the very list the presenter delivered, and that list becomes
            // categoryList.
            categoryList = categoryByTypeList;
            // The first remaining category becomes the default and its channels are requested at
            // once; onLiveChannelLoaded continues the chain.
            categorySelected = categoryList.get(0);
            bindingOcean.textCategory.setText(categorySelected.categoryName);

            //Fetch channels of selected category
            channelPresenter.fetchLiveChannelContent(null, categorySelected.id, null, null, cacheDurationEpgApi, false);
        }
    }

    private void openCategoryBottomSheet() {
        // The sheet is given the current selection together with the full list, wrapped in one
        // CommonEntity.
        CustomBottomSheet customBottomSheetCategory = CustomBottomSheet.newInstance(BottomSheetType.MULTI_EPG_CATEGORY_OCEAN,
                getString(R.string.epg_multi_dialog_category_title),
                getString(R.string.epg_multi_dialog_category_subtitle),
                new CommonEntity(categorySelected, categoryList));
        customBottomSheetCategory.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                // Only a CategoryDataEntity result changes the selection, and the sheet is
                // dismissed whatever was returned.
                if (entity.getObject() instanceof CategoryDataEntity) {
                    updateCategorySelected(((CategoryDataEntity) entity.getObject()));
                }
                dialog.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {
            }
        });
        customBottomSheetCategory.show(getSupportFragmentManager(), BottomSheetType.MULTI_EPG_CATEGORY_OCEAN.name());
    }

    /**
     * The chosen channel is not kept across a category change: the channel response resets
     * channelSelected to the first channel of the new category and fetches its guide.
     */
    private void updateCategorySelected(CategoryDataEntity categorySelected) {
        this.categorySelected = categorySelected;
        bindingOcean.textCategory.setText(this.categorySelected.categoryName);

        //Fetch channels of selected category
        channelPresenter.fetchLiveChannelContent(null, categorySelected.id, null, null, cacheDurationEpgApi, false);
    }


    /*CHANNEL*/
    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        // A null or empty channel list is ignored, so the previous channel and its guide stay on
        // screen.
        if (channelResponse.data != null && !channelResponse.data.isEmpty()) {
            channelList = channelResponse.data;
            channelSelected = channelResponse.data.get(0);
            bindingOcean.textChannel.setText(channelSelected.name);

            //Get EPG from selected channel
            fetchEPGbyChannel(channelSelected);
        }
    }

    private void openChannelBottomSheet() {
        CustomBottomSheet customBottomSheetChannel = CustomBottomSheet.newInstance(BottomSheetType.MULTI_EPG_CHANNEL_OCEAN,
                getString(R.string.epg_multi_dialog_channel_title),
                getString(R.string.epg_multi_dialog_channel_subtitle),
                new CommonEntity(channelSelected, channelList));
        customBottomSheetChannel.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                // Same contract as the category sheet: only a ChannelDataEntity result is applied,
                // and the sheet is dismissed either way.
                if (entity.getObject() instanceof ChannelDataEntity) {
                    updateChannelSelected(((ChannelDataEntity) entity.getObject()));
                }
                dialog.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {
            }
        });
        customBottomSheetChannel.show(getSupportFragmentManager(), BottomSheetType.MULTI_EPG_CHANNEL_OCEAN.name());
    }

    private void updateChannelSelected(ChannelDataEntity channelSelected) {
        this.channelSelected = channelSelected;
        bindingOcean.textChannel.setText(this.channelSelected.name);
        // Rows of the old guide are detached before the new request. The adapter keeps its old
        // data until a response replaces it.
        bindingOcean.recycleViewEpg.removeAllViews();

        //Get EPG from selected channel
        fetchEPGbyChannel(channelSelected);
    }


    /*DATE*/
    private void openDateBottomSheet() {
        CustomBottomSheet customBottomSheetDate = CustomBottomSheet.newInstance(BottomSheetType.MULTI_EPG_DATE_OCEAN,
                getString(R.string.epg_multi_dialog_date_title),
                getString(R.string.epg_multi_dialog_date_subtitle),
                new CommonEntity(dateSelected, dateList));
        customBottomSheetDate.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
                // Here the sheet is dismissed before the selection is applied, and only a String
                // result counts.
                dialog.dismiss();
                if (entity.getObject() instanceof String) {
                    updateDateSelected(((String) entity.getObject()));
                }
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> entity) {
            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {
            }
        });
        customBottomSheetDate.show(getSupportFragmentManager(), BottomSheetType.MULTI_EPG_DATE_OCEAN.name());
    }

    private void updateDateSelected(String dateSelected) {
        // A new day needs no request, because setEpgList refilters the programmes already held in
        // epgList.
        this.dateSelected = dateSelected;
        showDateText(dateSelected);
        bindingOcean.recycleViewEpg.removeAllViews();

        //Set EPG List for adapter
        setEpgList(this.dateSelected);
    }


    /*EPG*/
    private void fetchEPGbyChannel(ChannelDataEntity channelSelected) {
        // A channel without an EPG name is never queried. Instead the empty message is shown, the
        // date controls are hidden and the adapter is emptied.
        if (channelSelected.epgName != null) {
            epgPresenter.fetchEpgByChannel(false, channelSelected.id, channelSelected.epgName, cacheDurationEpgApi);
        } else {
            bindingOcean.textEmpty.setVisibility(View.VISIBLE);
            bindingOcean.buttonDate.setVisibility(View.GONE);
            bindingOcean.labelDate.setVisibility(View.GONE);
            bindingOcean.labelEpg.setVisibility(View.GONE);

            //Clear epg adapter
            epgAdapter.setDataList(new ArrayList<>());
            bindingOcean.recycleViewEpg.removeAllViews();
        }
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        super.onEpgByChannel(epgListResponse);
        // Both lists are cleared before setDateList rebuilds them. dateList must start empty,
        // because setDateList only appends days not already in it.
        epgList.clear();
        dateList.clear();

        //Set date list
        setDateList(epgListResponse);
    }

    private void setDateList(List<EpgDataEntity> epgListResponse) {
        // From here epgList refers to the response list itself.
        epgList = epgListResponse;
        if (!epgListResponse.isEmpty()) {

            //Get date list
            for (EpgDataEntity epg : epgListResponse) {
                // Each programme's start time becomes a yyyy-MM-dd key in the device's default
                // time zone. Calendar.MONTH counts from zero, hence the +1: month index 2 with day
                // 7 gives a key ending in -03-07.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(epg.getStartTimestamp());
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
                String day = String.format("%02d", calendar.get(Calendar.DATE));
                String dateString = year + "-" + month + "-" + day;

                // The linear search keeps each day once, in the order its first programme appears
                // in the response.
                boolean noExist = true;
                for (String date : dateList) {
                    if (date.equals(dateString)) {
                        noExist = false;
                        break;
                    }
                }
                if (noExist) {
                    dateList.add(dateString);
                }
            }
        }

        // When days were found, the date controls are shown, a day is picked and the list is
        // filled. setCurrentDate must run first, because setEpgList filters by dateSelected.
        if (dateList != null && !dateList.isEmpty()) {
            bindingOcean.textEmpty.setVisibility(View.GONE);
            bindingOcean.buttonDate.setVisibility(View.VISIBLE);
            bindingOcean.labelDate.setVisibility(View.VISIBLE);
            bindingOcean.labelEpg.setVisibility(View.VISIBLE);

            //Set current date
            setCurrentDate();

            //Set epg list for adapter
            setEpgList(dateSelected);

        } else {
            bindingOcean.textEmpty.setVisibility(View.VISIBLE);
            bindingOcean.buttonDate.setVisibility(View.GONE);
            bindingOcean.labelDate.setVisibility(View.GONE);
            bindingOcean.labelEpg.setVisibility(View.GONE);
            epgAdapter.setDataList(new ArrayList<>());
        }
    }

    private void setCurrentDate() {
        Calendar calendarToDay = Calendar.getInstance();
        // Without a programme dated today, the first available date is selected.
        dateSelected = dateList.get(0);
        // A date counts as today when its day-of-month equals today's, and the first such entry
        // wins.
        for (String d : dateList) {
            try {
                // Entries are built by setDateList in the same pattern, so they parse; an entry
                // that failed to parse would simply be skipped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(d);
                if (date != null) {
                    Calendar dateCalendar = Calendar.getInstance();
                    dateCalendar.setTime(date);
                    if (calendarToDay.get(Calendar.DATE) == dateCalendar.get(Calendar.DATE)) {
                        dateSelected = d;
                        break;
                    }
                }
            } catch (ParseException e) {
            }
        }

        //STB Extreme theme
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            //Ocean theme
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The date label is updated only under the ocean theme.
            showDateText(dateSelected);
        }
    }

    private void showDateText(String dateSelected) {
        if (dateSelected != null && !dateSelected.isEmpty()) {
            // A yyyy-MM-dd key is shown day first with a dot, so a key ending in -03-07 displays
            // as 07.03.
            String[] array = dateSelected.split("-");
            if (array[1] != null && array[2] != null) {
                bindingOcean.textDate.setText(array[2] + "." + array[1]);
            } else {
                bindingOcean.textDate.setText(dateSelected);
            }

            //Show live icon
            Calendar calendar = Calendar.getInstance();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(dateSelected);
                if (date != null) {
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTime(date);
                    // When the day is not today the live icon becomes INVISIBLE rather than GONE,
                    // so it keeps its space in the layout.
                    if (calendar.get(Calendar.DATE) == currentCalendar.get(Calendar.DATE)) {
                        bindingOcean.imageLive.setVisibility(View.VISIBLE);
                    } else {
                        bindingOcean.imageLive.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (ParseException e) {
            }
        }
    }

    private void setEpgList(String dateSelected) {
        // The adapter gets the programmes of the chosen day; the same filter runs again below to
        // find the scroll target.
        epgAdapter.setDataList(getEpgList(dateSelected));
        List<EpgDataEntity> list = getEpgList(dateSelected);
        Calendar calendarToDay = Calendar.getInstance();

        //Scroll to current EPG
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(dateSelected);
            if (date != null) {
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(date);
                // Only when the chosen day is today does the list scroll, to the first programme
                // whose isCurrent() is true; no scroll is requested for other days.
                if (calendarToDay.get(Calendar.DATE) == dateCalendar.get(Calendar.DATE)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCurrent()) {
                            bindingOcean.recycleViewEpg.scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        } catch (ParseException e) {
        }
    }


    private List<EpgDataEntity> getEpgList(String dateSelected) {
        List<EpgDataEntity> filteredEpgList = new ArrayList<>();
        for (EpgDataEntity epg : epgList) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(epg.getStartTimestamp());
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
            String day = String.format("%02d", calendar.get(Calendar.DATE));
            String dateString = year + "-" + month + "-" + day;

            // Each programme is keyed exactly as in setDateList. Because dateSelected comes from
            // dateList in the same format, contains matches only the identical key, and programmes
            // keep their order from epgList.
            if (dateString.contains(dateSelected)) {
                filteredEpgList.add(epg);
            }
        }

        return filteredEpgList;
    }

    public void openEpgDetailsFragment(EpgDataEntity epgDataEntity, ChannelDataEntity channel) {
        EpgDetailsFragment epgDetailsFragment = EpgDetailsFragment.getInstance(epgDataEntity, channel);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The details fragment replaces whatever is in container_fragment and goes on the back
        // stack, so Back pops it and returns to the guide.
        fragmentTransaction.replace(R.id.container_fragment, epgDetailsFragment, EpgDetailsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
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

    private void showProgressBar(boolean isShowed) {
        //STB Extreme theme
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            //Ocean theme
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The spinner is toggled only under the ocean theme; GONE takes it out of the layout
            // while hidden.
            bindingOcean.progressCircular.setVisibility(isShowed ? View.VISIBLE : View.GONE);

        }
    }


    @Override
    public View getRootView() {
        // The ocean binding is inflated and its root returned in every branch, so bindingOcean is
        // set whatever the theme code is.
        bindingOcean = ActivityEpgOceanBinding.inflate(getLayoutInflater());

        //STB Extreme theme
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();

            //Ocean theme
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();

        } else {
            return bindingOcean.getRoot();
        }
    }

}
