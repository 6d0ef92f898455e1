/*
 * Lists phone top-up options and reports a tapped row to the attached SelectManager as a
 * SelectInfo of type TEL. Taps store the row index, and getSelect refills one reused SelectInfo
 * from that row before dispatchExchange forwards it. Binding sets only the money and gold texts;
 * the icon view is looked up but not given an image here, while getSelect still copies the row's
 * iconRes.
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

public class WithdrawTelAdapter extends RecyclerView.Adapter<WithdrawTelAdapter.TelViewHolder> implements SelectManager.ManagerAttachable {


    private SelectManager manager;

    /**
     * 0 makes getSelect describe the first row before any tap. -1, set by onClearSelect, makes it
     * return null.
     */
    private int selectItem = 0;

    private List<WithdrawItem> data = null;

    /**
     * Built lazily with type TEL and then shared by every call, so each dispatched value is the
     * same object, overwritten in place.
     */
    private SelectManager.SelectInfo selectInfo = null;

    public WithdrawTelAdapter(List<WithdrawItem> items) {
        this.data = items;
    }

    /**
     * No bounds check is made; an index outside data makes the next getSelect throw.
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
    public TelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_withdraw_tel,
                        parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull TelViewHolder holder, int position) {
        WithdrawItem item = data.get(position);
        holder.moneyText.setText(item.moneyText);
        holder.goldText.setText(item.goldText);

        holder.exchangeButton.setOnClickListener(v -> {
            // WithdrawItem compares by identity, so this is the first slot holding this object, or
            // -1 if it has been removed, which dispatches null.
            selectItem = data.indexOf(item);
            // The adapter must have been passed to addAttachable first, or manager is still null
            // here.
            manager.dispatchExchange(getSelect());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void onClearSelect() {
        // Keeps the old index so notifyItemChanged can rebind the row that was selected.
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
            selectInfo.type = SelectManager.SelectTypes.TEL;
        }
        selectInfo.amount = data.get(selectItem).amount;
        selectInfo.iconRes = data.get(selectItem).iconRes;
        selectInfo.title = data.get(selectItem).moneyText;
        return selectInfo;
    }


    static class TelViewHolder extends RecyclerView.ViewHolder {
        final TextView moneyText;
        final TextView goldText;
        final ImageView iconView;
        final TextView exchangeButton;

        public TelViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.tvMoney);
            goldText = itemView.findViewById(R.id.tvGold);
            iconView = itemView.findViewById(R.id.ivPhone);
            exchangeButton = itemView.findViewById(R.id.btn_exchange);
        }
    }
}
