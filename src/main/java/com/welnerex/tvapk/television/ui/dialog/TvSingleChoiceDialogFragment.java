/*
 * Presents a full-screen yes/no choice. A message and two option titles travel in the arguments;
 * onCreate reads them, and onViewCreated renders them as a title and a two-row list. Picking a row
 * records its id ("yes" or "no") and dismisses the dialog. onDismiss then reports the recorded id
 * to the OnViewCloseListener, which gets null when the dialog closes by the close button, by
 * pausing, or any other way without a pick.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.entity.utils.Card;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnViewCloseListener;
import com.welnerex.tvapk.databinding.TvFragmentDialogSingleChoiceBinding;
import com.welnerex.tvapk.television.ui.dialog.adapters.TvSingleChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TvSingleChoiceDialogFragment extends DialogFragment {

    public static final String TAG = TvSingleChoiceDialogFragment.class.getSimpleName();

    private static final String ARGS_MSG_DESC = "message_description";
    private static final String ARGS_TYPE_YES = "type_option_yes";
    private static final String ARGS_TYPE_NO = "type_option_no";

    /**
     * These ids are the values the close listener receives for the two rows.
     */
    public static final String KEY_OPTION_YES = "yes";
    public static final String KEY_OPTION_NO = "no";

    private TvFragmentDialogSingleChoiceBinding binding;

    private OnViewCloseListener onViewCloseListener;
    /**
     * Id of the picked option; it stays null unless a row is clicked.
     */
    private String clickedOptions;

    private String message;

    private String optConfirm;
    private String optNegation;

    private TvSingleChoiceListAdapter<Card<String>> yesNoOptionListAdapter;

    /**
     * Stores the message and both option titles as argument strings for onCreate to read.
     */
    public static TvSingleChoiceDialogFragment newInstance(String descriptionMessage, String yesOptionTitle, String noOptionTitle) {

        Bundle args = new Bundle();
        args.putString(ARGS_MSG_DESC, descriptionMessage);
        args.putString(ARGS_TYPE_YES, yesOptionTitle);
        args.putString(ARGS_TYPE_NO, noOptionTitle);

        TvSingleChoiceDialogFragment fragment = new TvSingleChoiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnViewCloseListener(OnViewCloseListener onViewCloseListener) {
        this.onViewCloseListener = onViewCloseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, before the dialog is created, so the full-screen style applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

        if (getArguments() != null) {
            message = getArguments().getString(ARGS_MSG_DESC);
            optConfirm = getArguments().getString(ARGS_TYPE_YES);
            optNegation = getArguments().getString(ARGS_TYPE_NO);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TvFragmentDialogSingleChoiceBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupUI();
        setupSingleChoiceList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means leaving the screen counts as closing without a choice, unless
        // a row was already picked.
        this.dismiss();
    }

    private void setupUI() {
        binding.buttonClose.setOnClickListener(v -> this.dismiss());

        binding.textTitle.setText(message);
    }

    private void setupSingleChoiceList() {
        binding.recyclerViewOptions.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

        // The two cards are built only when arguments exist. Their titles are null if the strings
        // were not supplied.
        if (getArguments() != null) {
            List<Card<String>> okCancelList = new ArrayList<>();

            Card<String> yesCardSave = new Card<>();
            // The card id, not its title, identifies the choice, so the rows work with any option
            // text.
            yesCardSave.setId(KEY_OPTION_YES);
            yesCardSave.setTitle(optConfirm);

            okCancelList.add(yesCardSave);

            Card<String> noCardExit = new Card<>();
            noCardExit.setId(KEY_OPTION_NO);
            noCardExit.setTitle(optNegation);

            okCancelList.add(noCardExit);

            yesNoOptionListAdapter = new TvSingleChoiceListAdapter<>();

            yesNoOptionListAdapter.setOnItemClickListener(new OnItemClickListener<Card<String>>() {
                @Override
                public void onItemClick(Card<String> item, int position) {
                    clickedAction(item);
                }

                @Override
                public void onItemLongClick(Card<String> result, int position) {

                }
            });

            binding.recyclerViewOptions.setAdapter(yesNoOptionListAdapter);

            yesNoOptionListAdapter.setChoiceList(okCancelList);
        }
    }

    private void clickedAction(Card<?> action) {
        // Recorded before dismiss because onDismiss reads it to notify the listener.
        clickedOptions = action.getId();

        switch (action.getId()) {
            case KEY_OPTION_YES:

                break;

            case KEY_OPTION_NO:

                break;
        }

        this.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Reports "yes", "no" or null to the listener, if one is set; this runs for every kind of
        // dismissal.
        if (onViewCloseListener != null) onViewCloseListener.onClosedView(clickedOptions);
    }
}
