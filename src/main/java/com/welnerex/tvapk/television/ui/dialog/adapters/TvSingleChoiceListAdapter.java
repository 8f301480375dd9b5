/*
 * Shows a list where null entries become divider rows and other entries become choice rows,
 * picking the row type per position from that null check. Entries that are Card instances get
 * their title bound; clicking a choice row passes the entry at that position to the listener, and
 * the first row takes focus when it is bound.
 */
package com.welnerex.tvapk.television.ui.dialog.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.utils.Card;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.databinding.TvItemDialogDividerBinding;
import com.welnerex.tvapk.databinding.TvItemSingleChoiceBinding;
import com.welnerex.tvapk.television.ui.dialog.viewholders.TvDialogDividerViewHolder;
import com.welnerex.tvapk.television.ui.dialog.viewholders.TvSingleChoiceViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TvSingleChoiceListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null elements are the divider markers; getItemViewType and getItemCount both read this same
     * list.
     */
    private List<T> choiceList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    private static final int VIEW_TYPE_DATA = 1;
    private static final int VIEW_TYPE_DIVIDER = 2;

    /**
     * Keeps the caller's list reference and redraws every row, so later changes to that list
     * appear only after another notify.
     */
    public void setChoiceList(List<T> choiceList) {
        this.choiceList = choiceList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets a divider holder, so onBindViewHolder skips it because its instanceof
        // check fails.
        if (choiceList.get(position) == null)
            return VIEW_TYPE_DIVIDER;

        else
            return VIEW_TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DIVIDER) {
            TvItemDialogDividerBinding binding = TvItemDialogDividerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TvDialogDividerViewHolder(binding);

        } else {
            TvItemSingleChoiceBinding binding = TvItemSingleChoiceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TvSingleChoiceViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TvSingleChoiceViewHolder) {
            TvSingleChoiceViewHolder viewHolder = (TvSingleChoiceViewHolder) holder;

            // Non-Card entries are bound with no text, so the row keeps whatever its layout or its
            // previous binding showed.
            if (choiceList.get(position) instanceof Card) {
                Card<?> card = (Card<?>) choiceList.get(position);

                viewHolder.onBind(card);
            }

            // The lambda captures the position from bind time, and the second argument passed to
            // the listener is 0 on every click.
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(choiceList.get(position), 0);
            });

            // Row 0 asks for focus each time it is bound, which moves initial focus to the first
            // choice.
            if (position == 0) {
                viewHolder.itemView.requestFocus();
            }
        }
    }

    @Override
    public int getItemCount() {
        return choiceList.size();
    }
}
