/*
 * Shows gift-card exchange options in grid cells. When a row's exchange button is tapped, that
 * row's data goes to the attached SelectManager as a SelectInfo of type CARD. A tap stores the
 * row's index, getSelect fills the single reused SelectInfo from that row, and dispatchExchange
 * forwards it to the manager's listener. The manager is set only through attachManager, so the
 * adapter must pass through addAttachable before any tap.
 */
package com.calvevia.reward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.reward.R;

import java.util.List;

public class WithdrawGiftAdapter extends RecyclerView.Adapter<WithdrawGiftAdapter.GiftViewHolder> implements SelectManager.ManagerAttachable {


    private SelectManager manager;

    /**
     * Starts at 0, so before any tap getSelect reports the first row. onClearSelect sets it to -1,
     * after which getSelect returns null.
     */
    private int selectItem = 0;

    private List<WithdrawItem> data = null;

    /**
     * One instance serves every call. Its type is fixed to CARD when it is created, and the other
     * fields are rewritten on each call, so earlier holders see the new values.
     */
    private SelectManager.SelectInfo selectInfo = null;

    public WithdrawGiftAdapter(List<WithdrawItem> items) {
        this.data = items;
    }

    /**
     * The index is not checked; it must lie within data, or getSelect throws.
     */
    public void onSelect(int index) {
        selectItem = index;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_withdraw_gift,
                        parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        WithdrawItem item = data.get(position);
        holder.iconView.setImageResource(item.iconRes);
        holder.moneyText.setText(item.moneyText);
        holder.goldText.setText(item.goldText);

        holder.exchangeButton.setOnClickListener(v -> {
            // Finds the first position of this exact object, since WithdrawItem keeps
            // Object.equals. The result is -1 if the list no longer holds it, and then getSelect
            // returns null.
            selectItem = data.indexOf(item);
            // A null manager here means addAttachable has not yet been called with this adapter.
            manager.dispatchExchange(getSelect());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void onClearSelect() {
        // The previous index is saved first so its row is redrawn after the selection is dropped.
        int curSelect = selectItem;
        selectItem = -1;
        notifyItemChanged(curSelect);
    }


    @Override
    public void attachManager(SelectManager manager) {
        this.manager = manager;
    }

    public SelectManager.SelectInfo getSelect() {
        if (selectItem < 0) {
            return null;
        }
        if (selectInfo == null) {
            selectInfo = new SelectManager.SelectInfo();
            selectInfo.type = SelectManager.SelectTypes.CARD;
        }
        selectInfo.amount = data.get(selectItem).amount;
        selectInfo.iconRes = data.get(selectItem).iconRes;
        selectInfo.title = data.get(selectItem).moneyText;
        return selectInfo;
    }


    static class GiftViewHolder extends RecyclerView.ViewHolder {
        final TextView moneyText;
        final TextView goldText;
        final ImageView iconView;
        final ImageView bgView;
        final TextView exchangeButton;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.tvMoney);
            goldText = itemView.findViewById(R.id.tvGold);
            iconView = itemView.findViewById(R.id.ivCard);
            bgView = itemView.findViewById(R.id.bgView);
            exchangeButton = itemView.findViewById(R.id.btn_exchange);
        }
    }
}
