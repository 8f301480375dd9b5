/*
 * Presents categories as a guided-step list in one check set, with the current category checked
 * and selected, and reports the clicked category before closing. The constructor with arguments
 * fills the fields and also puts both values into the arguments. The no-argument constructor
 * leaves them unset until onCreate reads them back on a restore. Each action's id is its index in
 * categoryList, and onGuidedActionClicked uses it to look the category up again.
 */
package com.welnerex.tvapk.television.ui.dialog.viewholders;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidedAction;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;

import java.util.ArrayList;
import java.util.List;

public class ChannelCategoryDialogFragment extends BaseDialogGuidedStep {
    private static final String KEY_CATEGORY = "key_category";
    private static final String KEY_CATEGORY_LIST = "key_category_list";

    private CategoryDataEntity category;
    private List<CategoryDataEntity> categoryList;

    private OnItemClickListener<CategoryDataEntity> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<CategoryDataEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChannelCategoryDialogFragment(CategoryDataEntity category, List<CategoryDataEntity> categoryList) {
        this.category = category;
        this.categoryList = categoryList;
        // Also kept in the arguments, for the copy the system makes when it restores the screen.
        Bundle args = new Bundle();
        args.putParcelable(KEY_CATEGORY, category);
        // putParcelableArrayList takes an ArrayList, so any List type is copied into one here.
        args.putParcelableArrayList(KEY_CATEGORY_LIST, new ArrayList<>(categoryList));
        setArguments(args);
    }

    /**
     * Used on restore; category and categoryList stay null until onCreate reads the arguments.
     */
    public ChannelCategoryDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored copy reads its category and list back before super.onCreate builds the
        // actions from them.
        if (savedInstanceState != null) {
            // The typed getters exist from API 33, and older releases fall back to the untyped
            // ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                category = requireArguments().getParcelable(KEY_CATEGORY, CategoryDataEntity.class);
                categoryList = requireArguments().getParcelableArrayList(KEY_CATEGORY_LIST, CategoryDataEntity.class);
            } else {
                category = requireArguments().getParcelable(KEY_CATEGORY);
                categoryList = requireArguments().getParcelableArrayList(KEY_CATEGORY_LIST);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getThemeResourceId() {
        return R.style.OceanGuidedStepTheme;
    }

    @NonNull
    @Override
    public String getTitle() {
        return getString(R.string.tv_archive_dialog_category_title);
    }

    @NonNull
    @Override
    public String getSubtitle() {
        return getString(R.string.tv_archive_dialog_category_desc);
    }

    @Override
    public String getBreadcrumb() {
        return null;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(requireActivity(), R.drawable.ic_category);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Selects the first entry whose id equals the current category's id. For example, ids 3,
        // 7, 9 with current id 7 select position 1; with no match, the default selection stays.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).id == category.id) {
                setSelectedActionPosition(i);
                break;
            }
        }
    }

    @Override
    public List<GuidedAction> getActionList() {
        List<GuidedAction> actionList = new ArrayList<>();

        // Each action id is the list index, so the click handler can map it straight back into
        // categoryList.
        for (int i = 0; i < categoryList.size(); i++) {
            actionList.add(new GuidedAction
                    .Builder(requireActivity())
                    .id(i)
                    .title(categoryList.get(i).categoryName)
                    .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                    .checked(categoryList.get(i).id == category.id)
                    .build());
        }

        return actionList;
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        super.onGuidedActionClicked(action);

        // The listener is set only through the setter and is not stored in the arguments, so a
        // restored copy reports nothing unless it is set again.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(categoryList.get((int) action.getId()), 0);

        // Runs after the listener, so the callback sees the dialog still open.
        finishGuidedStepSupportFragments();
    }
}
