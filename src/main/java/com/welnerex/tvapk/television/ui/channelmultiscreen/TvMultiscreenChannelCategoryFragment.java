/*
 * Shows the live-TV categories for one multiscreen player slot and lets the user open a category's
 * channels, search channels by name, or reorder the categories. The presenter fetches categories
 * once the view exists. onCategoryByTypeLoaded fills the drag-and-drop adapter, keeps
 * categoryDataList and passes the list to the host activity. Typing three or more characters swaps
 * the grid to a channel list adapter and starts a search, whose results arrive in
 * onLiveChannelLoaded; shorter text swaps the grid back to categories. In sort mode a click picks
 * up a row, D-pad up and down in dispatchKeyEvent move it, a second click drops it, and leaving
 * sort mode saves the order. The host must be a TvMultiscreenActivity, because most paths cast
 * requireActivity() to it.
 */
package com.welnerex.tvapk.television.ui.channelmultiscreen;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.DragAndDropAdapter;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelCategoryViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvMultiscreenChannelCategoryFragmentBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.dialog.NotificationDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.PinDialogFragment;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A dialog that uses the presenter callbacks inherited from BaseDialog; all view access goes
 * through bindingOcean, which is set in onCreateView.
 */
public class TvMultiscreenChannelCategoryFragment extends BaseDialog {

    public static final String TAG = "Zoltan";

    private TvMultiscreenChannelCategoryFragmentBinding bindingOcean;
    private ListAdapter<ChannelDataEntity> listAdapter;
    /**
     * True while the search field replaces the title; setSearchEditText toggles it and
     * setCategoryAdapter may reset it.
     */
    private boolean isSearchOpened = false;

    /**
     * While true, clicks on category rows pick up or drop rows instead of opening them, and the
     * sort icon shows a check mark.
     */
    private boolean isSortActivate = false;

    public boolean isSortActivate() {
        return isSortActivate;
    }

    /**
     * Starts empty in onCreate so that setCategoryAdapter can run before the fetch returns; it is
     * later replaced by the fetched list, or by the adapter's reordered list when sort mode is
     * turned off.
     */
    private List<CategoryDataEntity> categoryDataList;
    /**
     * A long from remote config, narrowed to int and passed as the cache duration of every
     * category fetch.
     */
    private int cacheDurationAllApi;

    private static final String KEY_PLAYER = "key_player";
    /**
     * Passed to openTvChannelListFragment so the chosen category plays in this player slot; it
     * stays 0 when no arguments are set.
     */
    private int playerId = 0;

    /**
     * Stores playerId in the arguments bundle rather than a field, so onCreate reads it back even
     * after the fragment is recreated.
     */
    public static TvMultiscreenChannelCategoryFragment getInstance(int playerId) {
        TvMultiscreenChannelCategoryFragment channelCategoryFragment = new TvMultiscreenChannelCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLAYER, playerId);
        channelCategoryFragment.setArguments(bundle);
        return channelCategoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryDataList = new ArrayList<>();

        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        // The presenter reports back to this fragment; onPause disposes it and onResume
        // re-attaches it.
        channelPresenter = new ChannelPresenter(this, getUserInfo().profile.id, SharedPrefUtils.getUserToken());

        if (getArguments() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                playerId = getArguments().getInt(KEY_PLAYER);
            } else {
                playerId = getArguments().getInt(KEY_PLAYER);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because every listener and callback reaches the views
        // through it.
        bindingOcean = TvMultiscreenChannelCategoryFragmentBinding.inflate(getLayoutInflater());
        return bindingOcean.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUI();
        // The fetch starts after setupUI, so an adapter already exists when onCategoryByTypeLoaded
        // delivers the list.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is re-attached first, because onPause disposed it.
        channelPresenter.onResume(this);
        // Rebuilding here replaces any channel search list with categories rebuilt from
        // categoryDataList.
        setCategoryAdapter();
        setFocusList();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause: ");
        super.onPause();
        // Paired with channelPresenter.onResume(this) in onResume.
        channelPresenter.dispose();
    }

    @Override
    public void showProgress() {
        // Progress is also shown on the host activity's own bar.
        super.showProgress();
        ((TvMultiscreenActivity) requireActivity()).showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Hiding can happen after detach, where requireActivity() would throw
        // IllegalStateException; the guard skips the activity bar in that case.
        if (isAdded()) {
            ((TvMultiscreenActivity) requireActivity()).showProgressBar(false);
        }
    }

    protected void setupUI() {
        bindingOcean.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TvMultiscreenChannelCategoryFragment.this.dismiss();
            }
        });

        // Besides toggling search, this leaves sort mode without the save step the sort button
        // performs: the adapter is rebuilt from categoryDataList and the icon and title are reset.
        bindingOcean.buttonSearch.setOnClickListener(v -> {
            setSearchEditText();
            if (isSortActivate) {
                setCategoryAdapter();
                isSortActivate = false;
                dropDown = false;
                bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_category, null));
                bindingOcean.textTitle.setText(getString(R.string.channel_category_lbl_groups));
                dragAndDropAdapter.setCategoryList(categoryDataList);
            }
        });

        bindingOcean.editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search starts at three characters: "ne" keeps the category list, while "new"
                // builds a fresh channel adapter and sends a request. The setText("") calls in
                // setSearchEditText also reach this branch and bring the categories back.
                if (s.length() > 2) {
                    setChannelAdapter();
                    // Results come back through onLiveChannelLoaded into the listAdapter created
                    // just above.
                    channelPresenter.searchChannel(CategoryDataEntity.Type.LIVE.toString(), null, null,
                            s.toString(), false);
                } else {
                    setCategoryAdapter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // While search is open, this button only closes it. Otherwise it toggles sort mode, and
        // switching it off commits the adapter's current order to preferences and to the activity.
        bindingOcean.buttonSort.setOnClickListener(v -> {
            if (isSearchOpened) {
                setSearchEditText();
            } else {
                isSortActivate = !isSortActivate;
                if (isSortActivate) {
                    bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_check, null));
                    bindingOcean.textTitle.setText(R.string.channel_category_lbl_change_category);
                } else {
                    bindingOcean.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.ic_sort_category, null));
                    bindingOcean.textTitle.setText(getString(R.string.channel_category_lbl_groups));

                    categoryDataList = dragAndDropAdapter.getCategoryList();
                    SharedPrefUtils.setChannelCategoryOrderList(categoryDataList);
                    ((TvMultiscreenActivity) requireActivity()).setCategoryTypeList(categoryDataList);
                    dragAndDropAdapter.notifyDataSetChanged();
                }
            }
        });

        // Gives the grid an adapter before the first onResume; onResume builds it again.
        setCategoryAdapter();

        // Consuming the right-arrow press stops focus from leaving the sort button to the right;
        // every other key is passed on.
        bindingOcean.buttonSort.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        });

        // Up on row 0 moves focus to the back button, unless a row is picked up (dropDown), in
        // which case dispatchKeyEvent moves the row. Right is consumed while the grid has focus,
        // which keeps focus inside it.
        bindingOcean.verticalGridViewCategory.setOnKeyInterceptListener(event -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (bindingOcean.verticalGridViewCategory.getSelectedPosition() == 0) {
                    if (!dropDown) {
                        bindingOcean.buttonBack.requestFocus();
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (bindingOcean.verticalGridViewCategory.hasFocus()) {
                    bindingOcean.verticalGridViewCategory.requestFocus();
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, final boolean update) {
        super.onLiveChannelLoaded(channelResponse, update);
        // listAdapter is created by setChannelAdapter just before each search request is sent.
        if (isAdded()) {
            listAdapter.setDataList(channelResponse.data);
        }
    }

    @Override
    public void showError(final IErrorBundle errorBundle, Request requestSource) {
        super.showError(errorBundle, requestSource);
        // Only failures of live content requests are handled here: -1 shows the no-internet dialog
        // with a retry that fetches categories again, 401 clears user data and opens login, and
        // any other code shows a toast.
        if (requestSource.equals(Request.CONTENT_LIVE)) {
            if (errorBundle.getANErrorCode() == -1) {
                NotificationDialogFragment notificationDialogFragment = new NotificationDialogFragment(
                        getString(R.string.error_message_no_internet_title),
                        getString(R.string.error_message_no_internet),
                        R.drawable.ic_no_internet,
                        getString(R.string.label_try_again));
                notificationDialogFragment.setOnButtonClickedListener(() -> channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(),
                        (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString())));
                GuidedStepSupportFragment.add(requireActivity().getSupportFragmentManager(), notificationDialogFragment);
            } else if (errorBundle.getANErrorCode() == 401) {
                SharedPrefUtils.clearUserData();
                ((TvMultiscreenActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);
            } else {
                Toast.makeText(requireActivity(), requireActivity().getString(R.string.login_error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCategoryByTypeLoaded(final List<CategoryDataEntity> categoryByTypeList, final String type) {
        super.onCategoryByTypeLoaded(categoryByTypeList, type);
        // The guard avoids requireActivity() throwing if the result arrives after detach.
        if (isAdded()) {
            dragAndDropAdapter.setCategoryList(categoryByTypeList);
            categoryDataList = categoryByTypeList;

            ((TvMultiscreenActivity) requireActivity()).setCategoryTypeList(categoryDataList);
        }
    }

    /**
     * Replaced on every setCategoryAdapter call, so listeners and dispatchKeyEvent always act on
     * the adapter the grid currently shows.
     */
    private DragAndDropAdapter dragAndDropAdapter;

    /**
     * Builds a new category adapter each time it is called, clears the search flag unless the
     * search field is shown and refills it
     * from categoryDataList. It is called from setupUI, onResume and whenever the search text gets
     * too short. Outside sort mode, a click opens the category's channel list, and a locked
     * category opens only after the PIN is entered correctly.
     */
    private void setCategoryAdapter() {
        isSearchOpened = isSearchOpened && bindingOcean.editTextSearch.getVisibility() == View.VISIBLE;

        dragAndDropAdapter = new DragAndDropAdapter(requireActivity(), DragAndDropAdapter.Type.TV);
        dragAndDropAdapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
            @Override
            public void onItemClick(final CategoryDataEntity category, final int position) {
                // In sort mode the first click scans adapter positions for the laid-out row whose
                // view is the grid's focused child and marks it selected. The second click, if the
                // adapter reports dragging, clears the row at the adapter's current position.
                if (isSortActivate) {
                    if (!dropDown) {
                        for (int i = 0; i < dragAndDropAdapter.getCategoryList().size(); i++) {
                            if (bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(i) != null) {
                                View focusedItem = Objects.requireNonNull(bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(i)).itemView;
                                if (focusedItem.equals(bindingOcean.verticalGridViewCategory.getFocusedChild())) {
                                    ChannelCategoryViewHolder dragAndDropAdapterViewHolder = (ChannelCategoryViewHolder) bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(i);
                                    if (dragAndDropAdapterViewHolder != null) {
                                        dragAndDropAdapter.onRowSelected(dragAndDropAdapterViewHolder);
                                    }
                                    break;
                                }
                            }
                        }
                        // Set even when no focused row was found during the scan.
                        dropDown = true;
                    } else {
                        if (dragAndDropAdapter.isDraggableEnabled()) {
                            ChannelCategoryViewHolder dragAndDropAdapterViewHolder = (ChannelCategoryViewHolder)
                                    bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(dragAndDropAdapter.getCurrent());
                            if (dragAndDropAdapterViewHolder != null) {
                                dragAndDropAdapter.onRowClear(dragAndDropAdapterViewHolder);
                            }
                            // Reset only if the adapter was dragging; otherwise the next click
                            // still takes this drop branch.
                            dropDown = false;
                        }
                    }
                } else {
                    // A locked category opens only when the PIN listener reports correct; a wrong
                    // PIN leaves the dialog's result unused.
                    if (category.isLocked()) {
                        PinDialogFragment pinDialogFragment = PinDialogFragment.getInstance(category.categoryName);
                        pinDialogFragment.setOnPinListener(correct -> {
                            if (correct) {
                                Log.e(TAG, "onItemClick: 3");
                                ((TvMultiscreenActivity) requireActivity()).openTvChannelListFragment(category, playerId);
                            }
                        });
                        pinDialogFragment.show(getParentFragmentManager(), PinDialogFragment.TAG);
                    } else {
                        Log.e(TAG, "onItemClick: 4");
                        ((TvMultiscreenActivity) requireActivity()).openTvChannelListFragment(category, playerId);
                    }
                }
            }

            @Override
            public void onItemLongClick(CategoryDataEntity category, int position) {
            }
        });
        // Scrolls the grid so the focused category stays in view while moving through the list.
        dragAndDropAdapter.setOnItemFocusListener((hasFocus, position) -> {
            if (hasFocus) {
                bindingOcean.verticalGridViewCategory.smoothScrollToPosition(position);
            }
        });

        bindingOcean.verticalGridViewCategory.setVerticalSpacing(10);
        bindingOcean.verticalGridViewCategory.setHasFixedSize(true);
        bindingOcean.verticalGridViewCategory.setAdapter(dragAndDropAdapter);

        // The list is set last, after the adapter is attached; before the fetch returns it is the
        // empty list from onCreate.
        dragAndDropAdapter.setCategoryList(categoryDataList);
    }

    private void setChannelAdapter() {
        // Reuses the category grid, so showing channels replaces the drag-and-drop adapter until
        // setCategoryAdapter runs again.
        listAdapter = new ListAdapter<ChannelDataEntity>(requireActivity(), ListAdapter.Type.CHANNEL_LIST_OCEAN_TV, bindingOcean.verticalGridViewCategory);
        listAdapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
            @Override
            public void onItemClick(final ChannelDataEntity channel, final int position) {
                Log.e(TAG, "onItemClick: 1");
                ((TvMultiscreenActivity) requireActivity()).setClickedItemPosition(position);

                for (CategoryDataEntity cat : categoryDataList) {
                    if (channel.categoryId == cat.id) {
                        Log.e(TAG, "onItemClick: 2");
                        ((TvMultiscreenActivity) requireActivity()).openTvChannelListFragment(cat, playerId);
                    }
                }
            }

            @Override
            public void onItemLongClick(ChannelDataEntity data, int position) {
            }
        });
        bindingOcean.verticalGridViewCategory.setVerticalSpacing(10);
        bindingOcean.verticalGridViewCategory.setAdapter(listAdapter);
    }

    /**
     * Requests grid focus only when the theme code is OCEAN_BLUE and the fragment is attached.
     */
    public void setFocusList() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                // request focus for category grid view
                if (isAdded()) {
                    bindingOcean.verticalGridViewCategory.requestFocus();
                }
            }
        }
    }

    /**
     * True between the first and second sort-mode clicks, meaning a row is picked up.
     */
    private boolean dropDown;
    /**
     * Returns true to consume the key. While dragging, down or up moves the current row one step
     * and is consumed even at the ends: with 8 rows and the current row at 7, down moves nothing
     * but still returns true. Otherwise a key is consumed only when focus is on the first row (up)
     * or the last row (down), which keeps focus from leaving the grid.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dragAndDropAdapter != null && dragAndDropAdapter.isDraggableEnabled()) {
                    if (dragAndDropAdapter.getCurrent() != dragAndDropAdapter.getCategoryList().size() - 1) {
                        dragAndDropAdapter.onRowMoved(dragAndDropAdapter.getCurrent(), dragAndDropAdapter.getNext());
                    }
                    return true;
                } else {
                    // The last index comes from the activity's category list; if that row is not
                    // laid out, holder is null and the method returns false.
                    RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(((TvMultiscreenActivity) requireActivity()).getCategoryTypeList().size() - 1);
                    if (holder != null && bindingOcean.verticalGridViewCategory.getFocusedChild() != null) {
                        return bindingOcean.verticalGridViewCategory.getFocusedChild().equals(holder.itemView);
                    }
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dragAndDropAdapter != null && dragAndDropAdapter.isDraggableEnabled()) {
                    if (dragAndDropAdapter.getCurrent() != 0) {
                        dragAndDropAdapter.onRowMoved(dragAndDropAdapter.getCurrent(), dragAndDropAdapter.getPrev());
                    }
                    return true;
                } else {
                    // Position 0 is the first category, so up is consumed only when that row holds
                    // focus.
                    RecyclerView.ViewHolder holder = bindingOcean.verticalGridViewCategory.findViewHolderForAdapterPosition(0);
                    if (holder != null && bindingOcean.verticalGridViewCategory.getFocusedChild() != null) {
                        return bindingOcean.verticalGridViewCategory.getFocusedChild().equals(holder.itemView);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both branches clear the text, which through the TextWatcher shows the category list again;
     * opening the field also moves focus into it.
     */
    private void setSearchEditText() {
        isSearchOpened = !isSearchOpened;
        bindingOcean.textTitle.setVisibility(isSearchOpened ? View.GONE : View.VISIBLE);
        bindingOcean.editTextSearch.setVisibility(isSearchOpened ? View.VISIBLE : View.GONE);
        if (isSearchOpened) {
            bindingOcean.editTextSearch.setText("");
            bindingOcean.editTextSearch.requestFocus();
        } else {
            bindingOcean.editTextSearch.setText("");
        }
    }
}
