/*
 * Binds a list of WithdrawItem rows into grid cells and turns a tap on a row's exchange button
 * into a SelectManager.SelectInfo of type COINS for the manager's listener. The adapter keeps one
 * selected index and one reused SelectInfo. A tap records the row's index, getSelect copies that
 * row's amount, icon and money text into the reused object, and dispatchExchange hands it on.
 * attachManager, which addAttachable calls, must run before any tap.
 */
package com.calvevia.reward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.reward.R;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.WithdrawViewHolder> implements SelectManager.ManagerAttachable {


    private SelectManager manager;

    /**
     * Index into data of the row getSelect describes: 0 until a tap, the tapped row afterwards,
     * and -1 after onClearSelect, which makes getSelect return null.
     */
    private int selectItem = 0;

    private List<WithdrawItem> data = null;

    /**
     * Created on the first getSelect and then reused, so each dispatched SelectInfo is the same
     * object, with its fields overwritten by later calls.
     */
    private SelectManager.SelectInfo selectInfo = null;

    public WithdrawAdapter(List<WithdrawItem> items) {
        this.data = items;
    }

    /**
     * The index is not range-checked; one beyond data makes the next getSelect throw
     * IndexOutOfBoundsException.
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
    public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WithdrawViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_withdraw,
                        parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
        WithdrawItem item = data.get(position);
        holder.moneyText.setText(item.moneyText);
        holder.goldText.setText(item.goldText);
        holder.iconView.setImageResource(item.iconRes);
        holder.exchangeButton.setOnClickListener(v -> {
            // indexOf uses equals, and WithdrawItem does not override it, so this finds the first
            // slot holding this very object. If the item has left data since binding, the result
            // is -1 and null is dispatched.
            selectItem = data.indexOf(item);
            // manager stays null until attachManager runs, so this adapter must go through
            // addAttachable before any button is clicked.
            manager.dispatchExchange(getSelect());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void onClearSelect() {
        // The old index is kept so that row can be rebound after the selection is cleared.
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
            LogUtil.log("selectItem < 0 ,return null");
            return null;
        }
        // The type is set only once, because it is the same for every row of this adapter; amount,
        // iconRes and title are refreshed from the selected row on every call.
        if (selectInfo == null) {
            selectInfo = new SelectManager.SelectInfo();
            selectInfo.type = SelectManager.SelectTypes.COINS;
        }
        selectInfo.amount = data.get(selectItem).amount;
        selectInfo.iconRes = data.get(selectItem).iconRes;
        selectInfo.title = data.get(selectItem).moneyText;
        return selectInfo;
    }


    static class WithdrawViewHolder extends RecyclerView.ViewHolder {
        final TextView moneyText;
        final TextView goldText;
        final ImageView iconView;
        final ImageView bgView;
        final TextView exchangeButton;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.tvMoney);
            goldText = itemView.findViewById(R.id.tvGold);
            iconView = itemView.findViewById(R.id.ivIcon);
            bgView = itemView.findViewById(R.id.bgView);
            exchangeButton = itemView.findViewById(R.id.btn_exchange);
        }
    }
}
