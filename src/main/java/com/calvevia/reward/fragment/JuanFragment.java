/*
 * Shows a vertical list of coupon products for the user's country, loaded once from ConfigLoader
 * when the view is created. CouponAdapter copies the items and binds each row's icon, texts and
 * button. One shared click listener reads the row position from the button's tag. It then hands
 * the item to the fragment's itemClickListener, which opens the OK or error screen depending on
 * the coin balance compared with the item's cost.
 */
package com.calvevia.reward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.view.ClickAbleLinearLayout;
import com.calvevia.reward.R;
import com.calvevia.reward.activity.GetDiscountErrorAct;
import com.calvevia.reward.activity.GetDiscountOKAct;
import com.calvevia.reward.manager.ConfigLoader;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.config.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class JuanFragment extends Fragment {

    private RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_coupons, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = view.findViewById(R.id.list);
        // Declares that item changes do not alter the list's own size, so RecyclerView can skip
        // relayout of the list when items change.
        list.setHasFixedSize(true);
        // Turns off nested scrolling for this list, so it does not scroll on its own inside an
        // enclosing scrolling parent.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        CouponAdapter adapter = new CouponAdapter();
        // The listener is set before items arrive, so a row can never be clicked while the adapter
        // has no listener.
        adapter.setItemClickListener(itemClickListener);
        list.setAdapter(adapter);

        // The items are read once here; later config changes do not reach the list unless setItems
        // is called again.
        adapter.setItems(ConfigLoader.getInstance().getCouponsForCountry());
    }

    /**
     * Opens the error screen only when the coins are strictly below item.cost. For example, 100
     * against 100 opens the OK screen.
     */
    final ItemClickListener itemClickListener = (pos, item) -> {
        // Only the title is passed on to either screen, not the cost or the position.
        String name = item.title;
        if (UserInfoStore.getCoin() < item.cost) {
            GetDiscountErrorAct.launch(getActivity(), name);
        } else {
            GetDiscountOKAct.launch(getActivity(), name);
        }
    };

    private interface ItemClickListener {
        void onItemClick(int position, ProductItem item);
    }

    private static class CouponAdapter extends RecyclerView.Adapter {

        /**
         * One listener is shared by all rows. It finds the row from the Integer tag that
         * onBindViewHolder puts on the button, so each row needs no listener of its own.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the Tracker before anything else, even when no listener
                // is set.
                Tracker.onClick(v);
                // The tag must be the Integer set in onBindViewHolder; a view without it would
                // fail on this unboxing.
                int position = (int) v.getTag();
                // With no listener set, the click is tracked but otherwise dropped.
                if (listener != null) {
                    listener.onItemClick(position, items.get(position));
                }
            }
        };
        private List<ProductItem> items = new ArrayList<>();
        private ItemClickListener listener;

        /**
         * Clears, then copies the given items into the adapter's own list, so later changes to the
         * caller's list are not seen. Null or an empty list both leave the adapter empty.
         */
        public void setItems(List<ProductItem> items) {
            this.items.clear();
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
            }
            // Rebinds every row, which also refreshes each button's position tag.
            notifyDataSetChanged();
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.couponsfragment_adapter_layout, parent, false);
            return new CouponViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CouponViewHolder h = (CouponViewHolder) holder;
            final ProductItem item = items.get(position);
            // Loading into the holder's ImageView replaces any earlier load on that view, so a
            // recycled row does not show a late image from its previous item.
            Glide.with(h.icon).load(item.iconUrl).into(h.icon);
            h.title.setText(item.title);
            h.hint.setText(item.hint);
            h.button.setText(item.buttonText);
            // The tag is set again on every bind, so a recycled row reports its current position,
            // not the one it had before.
            h.buttonLayout.setTag(position);
            h.buttonLayout.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the five child views once per created row, so onBindViewHolder does no findViewById
     * calls.
     */
    private static class CouponViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView title;

        public TextView hint;

        public ClickAbleLinearLayout buttonLayout;

        public TextView button;

        public CouponViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv);
            title = itemView.findViewById(R.id.tv_title);
            hint = itemView.findViewById(R.id.tv_hint);
            buttonLayout = itemView.findViewById(R.id.ll_bt);
            button = itemView.findViewById(R.id.tv_bt);
        }
    }
}
