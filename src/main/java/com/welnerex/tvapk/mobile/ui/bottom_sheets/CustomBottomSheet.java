/*
 * Shows a themed bottom-sheet dialog whose layout and behaviour depend on a BottomSheetType passed
 * through fragment arguments, together with a title, a description and an optional parcelable
 * CommonEntity payload. Callers build it with newInstance, attach an OnBottomSheetListener and
 * show it. onCreate reads the arguments back, onCreateView inflates a view binding chosen from the
 * stored theme code and the type, and onViewCreated fills the common title and description before
 * wiring the controls for that type. User choices return through the listener's confirm,
 * other-option and negative callbacks, often carrying the same CommonEntity after its object has
 * been replaced. List scroll offsets are kept in a field that a sheet-state callback reads to hold
 * the sheet expanded.
 */
package com.welnerex.tvapk.mobile.ui.bottom_sheets;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ItemBottomSheetArchiveCategoryOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetArchiveDateOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetAspectRatioOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetChannelAddFavouriteOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetChannelSortOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetInfoUserOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetMultiEpgCategoryOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetMultiEpgChannelOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetMultiEpgDateOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetUserPinOceanBinding;
import com.welnerex.tvapk.databinding.ItemBottomSheetYesNoOceanBinding;
import com.welnerex.tvapk.mobile.ui.archive.ArchiveActivity;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.television.ui.channel.TvChannelAspectRatioDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.SortDialogFragment;
import com.welnerex.tvapk.television.ui.tv_archive.TvArchiveActivity;

import java.lang.reflect.Field;
import java.util.List;

public class CustomBottomSheet extends BottomSheetDialogFragment {

    /**
     * Bundle keys shared by both newInstance overloads and onCreate; renaming one side without the
     * other leaves the fragment with null arguments.
     */
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String DESC = "desc";
    private static final String DATA = "data";

    /**
     * Drives both the layout inflated in onCreateView and the wiring chosen in onViewCreated, so
     * every type handled in one method needs a matching branch in the other.
     */
    private BottomSheetType type;
    private String title;
    private String desc;
    /**
     * Optional payload. Its object is the current selection and its object list holds the choices,
     * and several handlers overwrite the object in place before handing this same instance to the
     * listener.
     */
    private  CommonEntity<?> commonEntity;
    /**
     * Created only for YES_NO_TIMER and cancelled in onDestroy so it cannot fire after the
     * fragment is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Held as the base ViewBinding and cast to the concrete binding class in onViewCreated, so the
     * cast must match what onCreateView inflated for the same type.
     */
    private ViewBinding binding;
    /**
     * Not stored in the arguments, so a fragment recreated by the system has no listener until the
     * host sets it again; every callback site checks for null for this reason.
     */
    private OnBottomSheetListener onBottomSheetListener;
    /**
     * Last vertical scroll offset reported by the list or scroll view; the sheet callback reads
     * this field live rather than the value passed when the callback was added.
     */
    private int scroll;

    /**
     * The framework recreates fragments through this no-argument constructor, so all setup data
     * travels in the argument bundle instead.
     */
    public CustomBottomSheet() {
        // Required empty constructor
    }

    /**
     * Builds a sheet with no payload. The type is stored by its enum name so that onCreate can
     * restore it with valueOf.
     */
    public static CustomBottomSheet newInstance(BottomSheetType type, String title, String desc) {
        CustomBottomSheet fragment = new CustomBottomSheet();
        Bundle args = new Bundle();
        args.putString(CustomBottomSheet.TYPE, type.name());
        args.putString(CustomBottomSheet.TITLE, title);
        args.putString(CustomBottomSheet.DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the three-argument form but also stores the CommonEntity as a parcelable. Types that
     * read the payload without a null check (the multi-EPG lists and the aspect ratio) need this
     * overload.
     */
    public static CustomBottomSheet newInstance(BottomSheetType type, String title, String desc, CommonEntity<?> commonEntity) {
        CustomBottomSheet fragment = new CustomBottomSheet();
        Bundle args = new Bundle();
        args.putString(CustomBottomSheet.TYPE, type.name());
        args.putString(CustomBottomSheet.TITLE, title);
        args.putString(CustomBottomSheet.DESC, desc);
        args.putParcelable(CustomBottomSheet.DATA, commonEntity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the user interacts with the sheet; clicks made while no listener is
     * set are ignored.
     */
    public void setBottomSheetListener(OnBottomSheetListener listener) {
        this.onBottomSheetListener = listener;
    }

    /**
     * Restores the type, texts and payload from the arguments on every creation, including
     * recreation after a configuration change.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.type = BottomSheetType.valueOf(getArguments().getString(CustomBottomSheet.TYPE));
            this.title = getArguments().getString(CustomBottomSheet.TITLE);
            this.desc = getArguments().getString(CustomBottomSheet.DESC);

            // From API 33 the typed getParcelable overload is used; older releases fall back to
            // the untyped call that still works there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                commonEntity = getArguments().getParcelable(DATA, CommonEntity.class);
            } else {
                commonEntity = getArguments().getParcelable(DATA);
            }
        }
    }

    /**
     * Applies the app's bottom-sheet theme to the dialog that hosts the inflated view.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
    }

    /**
     * Chooses the binding first by the theme code from preferences and then by type. Several types
     * share one layout; for example, all yes/no style prompts use the same three-button sheet.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (type.equals(BottomSheetType.SETTINGS_INFO_USER)) {

            }
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (type.equals(BottomSheetType.SETTINGS_INFO_USER)) {
                binding = ItemBottomSheetInfoUserOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.FILTER_SORT) || type.equals(BottomSheetType.FILTER_LONG)) {
                binding = ItemBottomSheetChannelSortOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.CHANNEL_ADD_FAVOURITE) || type.equals(BottomSheetType.RADIO_ADD_FAVOURITE)) {
                binding = ItemBottomSheetChannelAddFavouriteOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.ARCHIVE_CATEGORY)) {
                binding = ItemBottomSheetArchiveCategoryOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.ARCHIVE_DATE)) {
                binding = ItemBottomSheetArchiveDateOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.CLEAR_NO) || type.equals(BottomSheetType.REMOVE_NO_ALL) || type.equals(BottomSheetType.YES_NO)
                    || type.equals(BottomSheetType.SWITCH_TV_MOB)
                    || type.equals(BottomSheetType.YES_NO_TIMER)
                    || type.equals(BottomSheetType.PLAY_AGAIN_CONT_WATCHING)
                    || type.equals(BottomSheetType.REFRESH_CLOSE_OPTION)
                    || type.equals(BottomSheetType.LOGOUT_CLOSE_OPTION)) {
                binding = ItemBottomSheetYesNoOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.MULTI_EPG_CATEGORY_OCEAN)) {
                binding = ItemBottomSheetMultiEpgCategoryOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.MULTI_EPG_CHANNEL_OCEAN)) {
                binding = ItemBottomSheetMultiEpgChannelOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.MULTI_EPG_DATE_OCEAN)) {
                binding = ItemBottomSheetMultiEpgDateOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.USER_PIN)) {
                binding = ItemBottomSheetUserPinOceanBinding.inflate(inflater, container, false);
            } else if (type.equals(BottomSheetType.ASPECT_RATIO_OCEAN)) {
                binding = ItemBottomSheetAspectRatioOceanBinding.inflate(inflater, container, false);
            }
        } else {
            if (type.equals(BottomSheetType.SETTINGS_INFO_USER)) {

            }
        }
        return binding.getRoot();
    }

    /**
     * Fills the title and description found in every layout, starts the countdown when needed,
     * then sets up the type-specific controls and their listener calls.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each inflated layout must contain a common_layout with text_title and text_desc inside
        // it, or these lookups return null.
        LinearLayout layout = binding.getRoot().findViewById(R.id.common_layout);
        TextView title = layout.findViewById(R.id.text_title);
        TextView desc = layout.findViewById(R.id.text_desc);

        title.setText(this.title);

        // YES_NO_TIMER shows a ten-second countdown in the description instead of the desc
        // argument.
        if (type.equals(BottomSheetType.YES_NO_TIMER)) {
            desc.setText(new StringBuilder(getString(R.string.player_dialog_title_next_episode))
                    .append(getString(R.string.player_dialog_breadcrumb_timer, "10"))
            );
            // Counts down 10000 ms in 1000 ms steps. Each tick re-applies the activity locale
            // before reading strings so the text stays in the chosen language. When the time runs
            // out the sheet acts as if the first button had been pressed, calling onConfirmClicked
            // with no payload.
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ((BaseActivity) requireActivity()).setLocaleLanguage();
                    desc.setText(new StringBuilder(getString(R.string.player_dialog_title_next_episode))
                            .append(getString(R.string.player_dialog_breadcrumb_timer, formatTime(millisUntilFinished)))
                    );
                }

                @Override
                public void onFinish() {
                    if (onBottomSheetListener != null) {
                        onBottomSheetListener.onConfirmClicked(CustomBottomSheet.this, null);
                    }
                }
            };
            countDownTimer.start();
        } else {
            desc.setText(this.desc);
        }

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Sort sheet: FILTER_LONG shows the last-added option and FILTER_SORT hides it, while
            // top-rated and most-watched are hidden for both.
            if (type.equals(BottomSheetType.FILTER_SORT) || type.equals(BottomSheetType.FILTER_LONG)) {
                ItemBottomSheetChannelSortOceanBinding binding = ((ItemBottomSheetChannelSortOceanBinding) this.binding);
                if (type.equals(BottomSheetType.FILTER_LONG)) {
                    binding.buttonLastAdded.setVisibility(View.VISIBLE);
                } else {
                    binding.buttonLastAdded.setVisibility(View.GONE);
                }

                binding.buttonTopRated.setVisibility(View.GONE);
                binding.buttonMostWatched.setVisibility(View.GONE);

                // Pre-checks the button that matches the stored option name. Any unrecognised
                // name, including ALL, falls through to the "all" button. Because this happens
                // before the change listener is attached, it does not report a selection.
                if (commonEntity != null && commonEntity.getObject() instanceof String) {
                    String option = (String) commonEntity.getObject();
                    if (option.equals(SortDialogFragment.Option.AZ.name())) {
                        binding.buttonAz.setChecked(true);
                    } else if (option.equals(SortDialogFragment.Option.ZA.name())) {
                        binding.buttonZa.setChecked(true);
                    } else if (option.equals(SortDialogFragment.Option.LAST_ADDED.name())) {
                        binding.buttonLastAdded.setChecked(true);
                    } else if (option.equals(SortDialogFragment.Option.RATING.name())) {
                        binding.buttonTopRated.setChecked(true);
                    } else if (option.equals(SortDialogFragment.Option.MOST_WATCHED.name())) {
                        binding.buttonMostWatched.setChecked(true);
                    } else {
                        binding.buttonAll.setChecked(true);
                    }
                }

                // Maps the checked button's visible text back to a sort option name, writes it
                // into the shared payload and reports it at once, so each selection confirms
                // without a separate button. For example, checking the button labelled "A - Z"
                // stores "AZ". A label that matches none of the texts leaves the previous option
                // unchanged, and it is still reported.
                binding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                    RadioButton radioButton = radioGroup.findViewById(i);
                    if (commonEntity != null && commonEntity.getObject() instanceof String) {
                        CommonEntity<String> commonEntity = ((CommonEntity<String>) this.commonEntity);
                        if (radioButton.getText().equals(getString(R.string.channel_sort_filter_option_default_title))) {
                            commonEntity.setObject(SortDialogFragment.Option.ALL.name());
                        } else if (radioButton.getText().equals("A - Z")) {
                            commonEntity.setObject(SortDialogFragment.Option.AZ.name());
                        } else if (radioButton.getText().equals("Z - A")) {
                            commonEntity.setObject(SortDialogFragment.Option.ZA.name());
                        } else if (radioButton.getText().equals(getString(R.string.lbl_sort_last_added))) {
                            commonEntity.setObject(SortDialogFragment.Option.LAST_ADDED.name());
                        } else if (radioButton.getText().equals(getString(R.string.lbl_sort_top_rating))) {
                            commonEntity.setObject(SortDialogFragment.Option.RATING.name());
                        } else if (radioButton.getText().equals(getString(R.string.lbl_sort_most_watched))) {
                            commonEntity.setObject(SortDialogFragment.Option.MOST_WATCHED.name());
                        }


                        if (onBottomSheetListener != null) {
                            onBottomSheetListener.onConfirmClicked(this, commonEntity);
                        }
                    }
                });

            } else if (type.equals(BottomSheetType.CHANNEL_ADD_FAVOURITE) || type.equals(BottomSheetType.RADIO_ADD_FAVOURITE)) {
                ItemBottomSheetChannelAddFavouriteOceanBinding binding = ((ItemBottomSheetChannelAddFavouriteOceanBinding) this.binding);
                if (commonEntity != null && commonEntity.getObject() instanceof ChannelDataEntity) {
                    ChannelDataEntity data = (ChannelDataEntity) commonEntity.getObject();

                    Glide.with(requireActivity()).load(data.icon).into(binding.imageChannelLogo);

                    // Radio entries have no archive, EPG or logo card, so those views are hidden.
                    if (type.equals(BottomSheetType.RADIO_ADD_FAVOURITE)) {
                        binding.buttonTvArchive.setVisibility(View.GONE);
                        binding.buttonEpg.setVisibility(View.GONE);
                        binding.cardViewImage.setVisibility(View.GONE);
                    }

                    // For a channel that is already a favourite, the label switches to the delete
                    // wording. The click still sends the same payload, and the listener decides
                    // whether to add or remove.
                    if (data.favourite) {
                        binding.buttonFavourite.setText(getString(R.string.channel_dialog_option_favourite_delete));
                    }

                    // The archive button appears only when the channel reports an archive.
                    if (!data.hasArchive()) {
                        binding.buttonTvArchive.setVisibility(View.GONE);
                    }

                    binding.buttonFavourite.setOnClickListener(v -> {
                        if (onBottomSheetListener != null) {
                            onBottomSheetListener.onConfirmClicked(this, commonEntity);
                        }
                    });

                    // The archive and EPG buttons open the same ArchiveActivity with different
                    // screen types, pass the channel as a parcelable and dismiss the sheet without
                    // calling the listener.
                    binding.buttonTvArchive.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_data_type_screen", TvArchiveActivity.TypeScreen.LIVE_TV_ARCHIVA.name());
                        bundle.putParcelable("intent_data_channel", data);
                        ((BaseActivity) requireActivity()).startActivity(requireActivity(), ArchiveActivity.class, bundle, false);
                        dismiss();
                    });

                    binding.buttonEpg.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_data_type_screen", TvArchiveActivity.TypeScreen.LIVE_TV_SCHEME.name());
                        bundle.putParcelable("intent_data_channel", data);
                        ((BaseActivity) requireActivity()).startActivity(requireActivity(), ArchiveActivity.class, bundle, false);
                        dismiss();
                    });
                }
            } else if (type.equals(BottomSheetType.SETTINGS_INFO_USER)) {
                // The user info comes from the host activity, which must be a SettingsActivity or
                // a HomeActivity because any other host hits the HomeActivity cast.
                ItemBottomSheetInfoUserOceanBinding binding = ((ItemBottomSheetInfoUserOceanBinding) this.binding);
                UserInfoDataEntity userInfoDataEntity;
                if (requireActivity() instanceof SettingsActivity) {
                    userInfoDataEntity = ((SettingsActivity) requireActivity()).getUserInfo();
                } else {
                    userInfoDataEntity = ((HomeActivity) requireActivity()).getUserInfo();
                }

                binding.textUsername.setText(userInfoDataEntity.username);
                binding.textProfile.setText(userInfoDataEntity.profile.profileName);
                binding.textUid.setText(DeviceUtils.getUID());
                binding.textVersionApp.setText(new StringBuilder("1.0.64-beta").append(" (").append(64).append(")"));
                binding.textVersionPublicIp.setText(SharedPrefUtils.getPublicIp());
                binding.textStatusAcc.setText(userInfoDataEntity.status);
                // An expiry value of 0 is shown as an empty string instead of a formatted date.
                binding.textExpirationDate.setText(userInfoDataEntity.expDate != 0
                        ? BaseActivity.convertFormattedDate(userInfoDataEntity.expDate, "dd.MM.yyyy")
                        : "");
                binding.textTrialAcc.setText(getString(userInfoDataEntity.isTrial ? R.string.label_yes : R.string.label_no));
                binding.textActiveConnection.setText(String.valueOf(userInfoDataEntity.activeCons));
                binding.textCreatedAcc.setText(BaseActivity.convertFormattedDate(userInfoDataEntity.createdAt, "dd.MM.yyyy"));
                binding.textMaxConnection.setText(String.valueOf(userInfoDataEntity.maxConnections));
            } else if (type.equals(BottomSheetType.ARCHIVE_CATEGORY)) {
                ItemBottomSheetArchiveCategoryOceanBinding binding = ((ItemBottomSheetArchiveCategoryOceanBinding) this.binding);
                // Builds one radio button per category. Each button's id is its list index, so id
                // 2 means list.get(2). The button whose category id equals the current selection
                // is pre-checked before the group listener is attached.
                if (commonEntity != null && commonEntity.getObject() instanceof CategoryDataEntity) {
                    CategoryDataEntity category = (CategoryDataEntity) this.commonEntity.getObject();
                    List<CategoryDataEntity> list = (List<CategoryDataEntity>) this.commonEntity.getObjectList();
                    for (int i = 0; i < list.size(); i++) {
                        RadioButton radioButton = new RadioButton(requireActivity());
                        radioButton.setText(list.get(i).categoryName);
                        radioButton.setId(i);
                        radioButton.setTextColor(getResources().getColor(R.color.ocean_primary_dark, null));
                        radioButton.setTextSize(18);
                        if (radioButton.getButtonDrawable() != null) {
                            radioButton.getButtonDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.ocean_primary_dark, null), PorterDuff.Mode.SRC_ATOP));
                        }
                        Typeface customFont = ResourcesCompat.getFont(requireActivity(), R.font.gotham_medium);
                        radioButton.setTypeface(customFont);


                        if (category.id == list.get(i).id) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                        binding.radioGroup.addView(radioButton);
                    }

                    // Finds the button whose id equals the checked id and reports its category
                    // wrapped in a new CommonEntity; the shared payload is left unchanged here.
                    binding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                        for (int j = 0; j < list.size(); j++) {
                            RadioButton radioButton = binding.radioGroup.findViewById(j);
                            if (radioButton != null) {
                                if (radioButton.getId() == i) {
                                    if (onBottomSheetListener != null) {
                                        onBottomSheetListener.onConfirmClicked(this, new CommonEntity<>(list.get(j)));
                                    }
                                }
                            }
                        }
                    });

                    // Records the scroll position so the sheet callback added next can keep the
                    // sheet expanded while the list is scrolled away from the top.
                    binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scroll = scrollY);
                    setBottomSheetStateChanged(scroll);
                }
            } else if (type.equals(BottomSheetType.ARCHIVE_DATE)) {
                ItemBottomSheetArchiveDateOceanBinding binding = ((ItemBottomSheetArchiveDateOceanBinding) this.binding);
                // Same pattern as the category sheet, but the choices are date strings in
                // yyyy-MM-dd form. Their labels come from the host, which must therefore be an
                // ArchiveActivity, and the current date is pre-checked by string equality.
                if (commonEntity != null && commonEntity.getObject() instanceof String) {
                    String date = (String) this.commonEntity.getObject();
                    List<String> list = (List<String>) this.commonEntity.getObjectList();
                    for (int i = 0; i < list.size(); i++) {
                        RadioButton radioButton = new RadioButton(requireActivity());
                        radioButton.setText(((ArchiveActivity) requireActivity()).getDateForEpgLabel(list.get(i), "yyyy-MM-dd"));
                        radioButton.setId(i);
                        radioButton.setTextColor(getResources().getColor(R.color.ocean_primary_dark, null));
                        radioButton.setTextSize(18);
                        if (radioButton.getButtonDrawable() != null) {
                            radioButton.getButtonDrawable().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.ocean_primary_dark, null), PorterDuff.Mode.SRC_ATOP));
                        }
                        Typeface customFont = ResourcesCompat.getFont(requireActivity(), R.font.gotham_medium);
                        radioButton.setTypeface(customFont);


                        if (date.equals(list.get(i))) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                        binding.radioGroup.addView(radioButton);
                    }

                    binding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                        for (int j = 0; j < list.size(); j++) {
                            RadioButton radioButton = binding.radioGroup.findViewById(j);
                            if (radioButton != null) {
                                if (radioButton.getId() == i) {
                                    if (onBottomSheetListener != null) {
                                        onBottomSheetListener.onConfirmClicked(this, new CommonEntity<>(list.get(j)));
                                    }
                                }
                            }
                        }
                    });
                }
            } else if (type.equals(BottomSheetType.CLEAR_NO) || type.equals(BottomSheetType.REMOVE_NO_ALL) || type.equals(BottomSheetType.YES_NO)
                    || type.equals(BottomSheetType.SWITCH_TV_MOB)
                    || type.equals(BottomSheetType.YES_NO_TIMER)
                    || type.equals(BottomSheetType.PLAY_AGAIN_CONT_WATCHING)
                    || type.equals(BottomSheetType.REFRESH_CLOSE_OPTION)
                    || type.equals(BottomSheetType.LOGOUT_CLOSE_OPTION)) {
                ItemBottomSheetYesNoOceanBinding binding = ((ItemBottomSheetYesNoOceanBinding) this.binding);
                if (type.equals(BottomSheetType.REMOVE_NO_ALL)) {
                    binding.buttonTwo.setVisibility(View.VISIBLE);
                    binding.buttonOne.setText(R.string.label_remove);
                    binding.buttonTwo.setText(R.string.label_remove_all);
                    binding.buttonThree.setText(R.string.label_no);
                } else if (type.equals(BottomSheetType.CLEAR_NO)) {
                    binding.buttonOne.setText(R.string.cache_dialog_button_clear);
                    binding.buttonThree.setText(R.string.label_no);
                } else if (type.equals(BottomSheetType.SWITCH_TV_MOB)) {
                    binding.buttonOne.setText(R.string.button_switch_tv);
                    binding.buttonThree.setText(R.string.button_switch_mob);
                } else if (type.equals(BottomSheetType.PLAY_AGAIN_CONT_WATCHING)) {
                    binding.buttonOne.setText(R.string.vod_movie_button_continue_watching);
                    binding.buttonThree.setText(R.string.vod_movie_button_play_again);
                } else if (type.equals(BottomSheetType.REFRESH_CLOSE_OPTION)) {
                    binding.buttonOne.setText(R.string.label_try_again);
                    binding.buttonThree.setText(R.string.label_cancel);
                    // The try-again prompt cannot be dismissed by back press or outside touch, so
                    // the user must pick one of its buttons.
                    setCancelable(false);
                } else if (type.equals(BottomSheetType.LOGOUT_CLOSE_OPTION)) {
                    binding.buttonOne.setText(R.string.settings_logout_title);
                    binding.buttonThree.setText(R.string.label_cancel);
                } else {
                    binding.buttonOne.setText(R.string.label_yes);
                    binding.buttonThree.setText(R.string.label_no);
                    BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                    if (dialog != null) {
                        try {
                            final Field field = dialog.getClass().getDeclaredField("behavior");
                            field.setAccessible(true);
                            final BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) field.get(dialog);
                            if (bottomSheetBehavior != null) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }

                        } catch (NoSuchFieldException | IllegalAccessException ex) {
                            throw new RuntimeException(ex);
                        }
                    }
                }

                binding.buttonOne.setOnClickListener(v -> {
                    if (onBottomSheetListener != null) {
                        onBottomSheetListener.onConfirmClicked(CustomBottomSheet.this, null);
                    }
                });
                binding.buttonTwo.setOnClickListener(v -> {
                    if (onBottomSheetListener != null) {
                        onBottomSheetListener.onOtherOptionClicked(CustomBottomSheet.this, null);
                    }
                });
                binding.buttonThree.setOnClickListener(v -> {
                    if (onBottomSheetListener != null) {
                        onBottomSheetListener.onNegativeClicked(CustomBottomSheet.this);
                    }
                });
            } else if (type.equals(BottomSheetType.MULTI_EPG_CATEGORY_OCEAN)) {
                // Multi-EPG category list. It needs a payload with an object list and has no null
                // check. A tapped item replaces the payload's object, and the same payload
                // instance is sent to the listener.
                ItemBottomSheetMultiEpgCategoryOceanBinding binding = ((ItemBottomSheetMultiEpgCategoryOceanBinding) this.binding);
                List<CategoryDataEntity> list = (List<CategoryDataEntity>) this.commonEntity.getObjectList();
                ListAdapter<CategoryDataEntity> adapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.EPG_MULTI_CATEGORY_OCEAN, binding.recycleViewCategory);
                adapter.setOnItemClickListener(new OnItemClickListener<CategoryDataEntity>() {
                    @Override
                    public void onItemClick(CategoryDataEntity item, int position) {
                        if (onBottomSheetListener != null) {
                            ((CommonEntity<CategoryDataEntity>) commonEntity).setObject(item);
                            onBottomSheetListener.onConfirmClicked(CustomBottomSheet.this, commonEntity);
                        }
                    }

                    @Override
                    public void onItemLongClick(CategoryDataEntity item, int position) {

                    }
                });
                // Vertical list with 10 dp of space under each item, and the data is set after the
                // adapter is attached.
                binding.recycleViewCategory.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
                RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
                binding.recycleViewCategory.addItemDecoration(itemDecoration);
                binding.recycleViewCategory.setAdapter(adapter);
                adapter.setDataList(list);

                binding.recycleViewCategory.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scroll = scrollY);
                setBottomSheetStateChanged(scroll);
            } else if (type.equals(BottomSheetType.MULTI_EPG_CHANNEL_OCEAN)) {
                // Channel variant of the multi-EPG list; the item click replaces the payload
                // object with the tapped channel and sends the same instance back.
                ItemBottomSheetMultiEpgChannelOceanBinding binding = ((ItemBottomSheetMultiEpgChannelOceanBinding) this.binding);
                List<ChannelDataEntity> list = (List<ChannelDataEntity>) this.commonEntity.getObjectList();
                ListAdapter<ChannelDataEntity> adapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.EPG_MULTI_CHANNEL_OCEAN, binding.recycleViewChannel);
                adapter.setOnItemClickListener(new OnItemClickListener<ChannelDataEntity>() {
                    @Override
                    public void onItemClick(ChannelDataEntity item, int position) {
                        if (onBottomSheetListener != null) {
                            ((CommonEntity<ChannelDataEntity>) commonEntity).setObject(item);
                            onBottomSheetListener.onConfirmClicked(CustomBottomSheet.this, commonEntity);
                        }
                    }

                    @Override
                    public void onItemLongClick(ChannelDataEntity item, int position) {

                    }
                });
                binding.recycleViewChannel.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
                RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
                binding.recycleViewChannel.addItemDecoration(itemDecoration);
                binding.recycleViewChannel.setAdapter(adapter);
                adapter.setDataList(list);

                binding.recycleViewChannel.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scroll = scrollY);
                setBottomSheetStateChanged(scroll);
            } else if (type.equals(BottomSheetType.MULTI_EPG_DATE_OCEAN)) {
                // Date variant of the multi-EPG list; the payload object becomes the tapped date
                // string.
                ItemBottomSheetMultiEpgDateOceanBinding binding = ((ItemBottomSheetMultiEpgDateOceanBinding) this.binding);
                List<String> list = (List<String>) this.commonEntity.getObjectList();
                ListAdapter<String> adapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.EPG_MULTI_DATE_OCEAN, binding.recycleViewDate);
                adapter.setOnItemClickListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item, int position) {
                        if (onBottomSheetListener != null) {
                            ((CommonEntity<String>) commonEntity).setObject(item);
                            onBottomSheetListener.onConfirmClicked(CustomBottomSheet.this, commonEntity);
                        }
                    }

                    @Override
                    public void onItemLongClick(String item, int position) {

                    }
                });
                binding.recycleViewDate.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
                RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
                binding.recycleViewDate.addItemDecoration(itemDecoration);
                binding.recycleViewDate.setAdapter(adapter);
                adapter.setDataList(list);

                binding.recycleViewDate.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scroll = scrollY);
                setBottomSheetStateChanged(scroll);
            } else if (type.equals(BottomSheetType.USER_PIN)) {
                ItemBottomSheetUserPinOceanBinding binding = ((ItemBottomSheetUserPinOceanBinding) this.binding);
                // The PIN is checked against the profile of the user info stored in preferences
                // and read once when the sheet is set up.
                UserInfoDataEntity entity = SharedPrefUtils.getUserInfo();

                binding.otpView.requestFocus();
                // Runs once the entered PIN is complete. A match hides the error, dismisses the
                // sheet and then confirms with no payload, while a mismatch only shows the error
                // and keeps the sheet open.
                binding.otpView.setOtpCompletionListener(otp -> {
                    if (entity.getProfile().getPin().equals(otp)) {
                        binding.textError.setVisibility(View.INVISIBLE);
                        dismiss();
                        if (onBottomSheetListener != null) {
                            onBottomSheetListener.onConfirmClicked(CustomBottomSheet.this, null);
                        }
                    } else {
                        binding.textError.setVisibility(View.VISIBLE);
                    }
                });
            } else if (type.equals(BottomSheetType.ASPECT_RATIO_OCEAN)) {
                ItemBottomSheetAspectRatioOceanBinding binding = ((ItemBottomSheetAspectRatioOceanBinding) this.binding);
                // The payload object must be an Integer, because unboxing a null payload or
                // another type fails here. It is compared with the DialogAction ids to pre-check
                // one of the four buttons, and an unmatched value leaves all of them unchecked.
                int data = (int) commonEntity.getObject();

                if (data == TvChannelAspectRatioDialogFragment.DialogAction.DISPLAY_ORIGINAL.id()) {
                    binding.buttonDefault.setChecked(true);
                } else if (data == TvChannelAspectRatioDialogFragment.DialogAction.DISPLAY_16_9.id()) {
                    binding.button169.setChecked(true);
                } else if (data == TvChannelAspectRatioDialogFragment.DialogAction.DISPLAY_4_3.id()) {
                    binding.button43.setChecked(true);
                } else if (data == TvChannelAspectRatioDialogFragment.DialogAction.DISPLAY_FULL_SCREEN.id()) {
                    binding.buttonFullScreen.setChecked(true);
                }

                // Opens the sheet fully expanded through the dialog's private behavior field,
                // using the same reflection as the yes/no branch.
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog != null) {
                    try {
                        final Field field = dialog.getClass().getDeclaredField("behavior");
                        field.setAccessible(true);
                        final BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) field.get(dialog);
                        if (bottomSheetBehavior != null) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }

                    } catch (NoSuchFieldException | IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                
                // Reports the position of the checked button within the group rather than a
                // DialogAction id. For example, checking the third child stores 2 in the shared
                // payload before it is sent to the listener.
                binding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                    RadioButton radioButton = binding.radioGroup.findViewById(i);
                    int index = binding.radioGroup.indexOfChild(radioButton);
                    CommonEntity<Integer> commonEntity = (CommonEntity<Integer>) this.commonEntity;
                    commonEntity.setObject(index);
                    if (onBottomSheetListener != null) {
                        onBottomSheetListener.onConfirmClicked(this, commonEntity);
                    }
                });
            }
        }
    }

    /**
     * Stops the countdown so onTick and onFinish cannot touch the activity or the listener after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Adds a sheet callback through the reflected behavior field. When the user starts dragging
     * while the content is scrolled down (the scroll field is above 0), the sheet is forced back
     * to expanded so the drag scrolls the list instead of closing the sheet. If no dialog exists
     * yet, nothing is added.
     */
    private void setBottomSheetStateChanged(int scroll) {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            try {
                final Field field = dialog.getClass().getDeclaredField("behavior");
                field.setAccessible(true);
                final BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) field.get(dialog);
                if (behavior != null) {
                    behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                // keep the sheet expanded while the list content is scrolled
                                if (CustomBottomSheet.this.scroll > 0) {
                                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                        }
                    });
                }

            } catch (NoSuchFieldException | IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Whole seconds left, rounded down, so 7400 ms gives "7" and anything under 1000 ms gives "0".
     */
    private String formatTime(long millis) {
        long sec = millis / 1000;
        return String.valueOf(sec);
    }
}
