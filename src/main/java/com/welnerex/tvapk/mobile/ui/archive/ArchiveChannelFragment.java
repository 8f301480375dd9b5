/*
 * Lists the channels of one live category that have an archive, and lets the user switch category
 * or open a channel's programme list. onViewCreated wires the views, then asks the presenter for
 * live categories. onCategoryByTypeLoaded picks a category and requests its channels, and
 * onLiveChannelLoaded keeps only archived ones and hands them to the adapter. The category picker
 * in a bottom sheet restarts the channel request for the chosen category. categoryEntity,
 * categoryEntityList and clickedPosition live on the fragment instance, so they persist while the
 * fragment sits on the back stack and its view is rebuilt.
 */
package com.welnerex.tvapk.mobile.ui.archive;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelModel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentArchiveChannelOceanBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;

import java.util.ArrayList;
import java.util.List;

public class ArchiveChannelFragment extends BaseFragment {
   public final static String TAG = ArchiveChannelFragment.class.getSimpleName();

   private CategoryDataEntity categoryEntity;
   /**
    * Category choices offered in the picker. The list is filled from the first category load only.
    */
   private List<CategoryDataEntity> categoryEntityList;
   /**
    * Holds the archived channels being shown; the adapter is given this same list instance.
    */
   private List<ChannelDataEntity> channelDataEntityList;
   private ListAdapter<ChannelDataEntity> channelAdapter;
   /**
    * Position of the last tapped channel, used to scroll back to it when the list reloads after
    * returning from the programme list.
    */
   private int clickedPosition = 0;
   /**
    * Cache duration passed to the category request. It is set in setupUI, which onViewCreated runs
    * before fetching.
    */
   private int cacheDurationAllApi;

   private FragmentArchiveChannelOceanBinding bindingOcean;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      channelDataEntityList = new ArrayList<>();
      categoryEntityList = new ArrayList<>();
      // The presenter is built from the current user's profile id and token and reports back
      // through this fragment's overridden callbacks.
      channelPresenter = new ChannelPresenter(this, getUserInfo().getProfile().getId(), getToken());
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      setupUI();
      // Order matters here: setupUI reads cacheDurationAllApi and creates the adapter before any
      // load result can arrive.
      channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
   }

   @Override
   public void onResume() {
      super.onResume();
      channelPresenter.onResume(this);
   }

   @Override
   protected void setupUI() {
      // Remote config returns a long, which is narrowed to int for the presenter call.
      cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

      // Views are wired only under the OCEAN_BLUE theme. Under STB_EXTREME or any other theme
      // code, this method sets nothing up.
      if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
      } else {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view -> ((ArchiveActivity) requireActivity()).onBackPressed());

            bindingOcean.buttonCategory.setOnClickListener(view -> onClickedCategory());

            channelAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.CHANNEL_TV_ARCHIVE, bindingOcean.recycleViewChannel);
            channelAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
               @Override
               public void onItemClick(ChannelDataEntity channelDataEntity, int position) {
                  // Opening with true adds a back-stack entry, so this fragment instance and
                  // clickedPosition survive until Back is pressed.
                  clickedPosition = position;
                  ((ArchiveActivity) requireActivity()).openArchiveEpg(channelDataEntity, true);
               }

               @Override
               public void onItemLongClick(ChannelDataEntity item, int position) {

               }
            });

            bindingOcean.recycleViewChannel.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));

            // Adds 10 dp of space under each row, converted to pixels for the current display.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            bindingOcean.recycleViewChannel.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewChannel.setAdapter(channelAdapter);
         }
      }
   }

   @Override
   public void onCategoryByTypeLoaded(List<CategoryDataEntity> listCategory, String type) {
      super.onCategoryByTypeLoaded(listCategory, type);

      // Results are ignored once the fragment is detached or when the list is empty.
      if (isAdded() && !listCategory.isEmpty()) {
         // Drops the favourites category from the list. The loop breaks right after the removal
         // because changing a list while iterating it with for-each would throw on the next step,
         // so only the first match is removed.
         for (CategoryDataEntity category : listCategory) {
            if (category.id == ChannelModel.CATEGORY_FAVOURITE) {
               listCategory.remove(category);
               break;
            }
         }
         // Only the first load picks a category (the first remaining one) and stores the list. On
         // later loads, such as after returning from the back stack, the user's earlier choice is
         // kept.
         if (categoryEntity == null) {
            this.categoryEntity = listCategory.get(0);
            this.categoryEntityList = listCategory;
         }

         setHeaderData(categoryEntity);
         // Requests the channels of the chosen category; the result arrives in
         // onLiveChannelLoaded.
         channelPresenter.fetchLiveChannelContent(null, categoryEntity.id, null, null, 0, false);
      }
   }

   @Override
   public void onLiveChannelLoaded(ChannelResponse response, boolean update) {
      super.onLiveChannelLoaded(response, update);
      setChannelListByCategory(response.data);
   }

   private void onClickedCategory() {
      // The sheet receives the current category and the full list, wrapped together in a
      // CommonEntity.
      CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.ARCHIVE_CATEGORY, getString(R.string.tv_archive_dialog_category_title), getString(R.string.tv_archive_dialog_category_desc), new CommonEntity<>(categoryEntity, categoryEntityList));
      customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {

         @Override
         public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> item) {
            // Only a CategoryDataEntity result is acted on; anything else leaves the sheet open.
            // The old channels are cleared before the new request is made.
            if (item.getObject() instanceof CategoryDataEntity) {
               categoryEntity = (CategoryDataEntity) item.getObject();
               channelDataEntityList.clear();
               setHeaderData(categoryEntity);
               channelPresenter.fetchLiveChannelContent(null, categoryEntity.id, null, null, 0, false);
               dialog.dismiss();
            }
         }

         @Override
         public void onNegativeClicked(CustomBottomSheet dialog) {

         }

         @Override
         public void onInputText(CustomBottomSheet dialog, String text) {
         }

         @Override
         public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> item) {
         }
      });
      customBottomSheet.show(getParentFragmentManager(), BottomSheetType.ARCHIVE_CATEGORY.name());
   }

   /**
    * Stores the category and, under OCEAN_BLUE, shows its name. A null category leaves the text
    * unchanged.
    */
   private void setHeaderData(CategoryDataEntity categoryEntity) {
      this.categoryEntity = categoryEntity;

      if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
      } else {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString()) && categoryEntity != null) {
            bindingOcean.textCategory.setText(categoryEntity.categoryName);
         }
      }
   }

   /**
    * The parameter shadows the field: the field is cleared and refilled with only the channels
    * whose hasArchive is true. For example, of five loaded channels with two archived, the adapter
    * shows two.
    */
   private void setChannelListByCategory(List<ChannelDataEntity> channelDataEntityList) {
      this.channelDataEntityList.clear();
      for (ChannelDataEntity channel : channelDataEntityList) {
         if (channel.hasArchive()) {
            this.channelDataEntityList.add(channel);
         }
      }
      channelAdapter.setDataList(this.channelDataEntityList);
      // Scrolls only when something is shown, restoring the position of the last tapped channel.
      if (!this.channelDataEntityList.isEmpty()) {
         bindingOcean.recycleViewChannel.scrollToPosition(clickedPosition);
      }

      setHeaderData(categoryEntity);
   }

   /**
    * The progress callbacks also toggle the circular indicator on top of the base behaviour.
    */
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
      if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
      } else {
         if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
         }
      }
   }

   @Override
   protected View getRootView() {
      bindingOcean = FragmentArchiveChannelOceanBinding.inflate(getLayoutInflater());

      if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
         return bindingOcean.getRoot();
      } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
         return bindingOcean.getRoot();
      }
      return bindingOcean.getRoot();
   }
}
