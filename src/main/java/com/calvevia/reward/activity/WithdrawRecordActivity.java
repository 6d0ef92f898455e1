/*
 * Lists the withdrawal records stored in the app database and passes a tapped record through a
 * chain of withdrawal interceptors. initview reads all records on a background thread, then on the
 * main thread builds WithdrawRecordAdapter and routes its detail clicks to doClickDetail.
 * doClickDetail rebuilds a CashActivity.WithdrawData from the record and asks
 * CountdownInterceptor, then BankQueueInterceptor, whether to intercept, stopping at the first
 * that does. The adapter maps each row's button back to its record through a position tag.
 */
package com.calvevia.reward.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.baselib.db.AppDatabaseProvider;
import com.calvevia.baselib.db.WithdrawRecord;
import com.calvevia.baselib.utils.LogUtil;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.reward.R;
import com.prirato.strategy.base.withdraw.BankQueueInterceptor;
import com.prirato.strategy.base.withdraw.CountdownInterceptor;
import com.prirato.strategy.base.withdraw.WithdrawInterceptor;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BActivity {

    /**
     * Takes a CashActivity rather than a general Context, matching the CashActivity parameter of
     * safeStartActivity, so only that activity can open this screen this way.
     */
    public static void launch(CashActivity context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        safeStartActivity(context, intent);
    }

    @Override
    protected void initview() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.list);
        // The DAO query runs off the main thread. The adapter is created and attached inside
        // runOnMain, so the RecyclerView is changed only on the UI thread and has no adapter until
        // the query returns.
        ThreadUtil.runInBackground(() -> {
            List<WithdrawRecord> withdrawRecords = AppDatabaseProvider.getDatabase(WithdrawRecordActivity.this).withdrawRecordDao().getAll();
            ThreadUtil.runOnMain(() -> {
                WithdrawRecordAdapter adapter = new WithdrawRecordAdapter(withdrawRecords);
                recyclerView.setAdapter(adapter);
                adapter.setDetailClickListener(new WithdrawRecordAdapter.DetailClickListener() {
                    @Override
                    public void onDetailClick(WithdrawRecord withdrawRecord) {
                        doClickDetail(withdrawRecord);
                    }
                });
            });
        });
    }

    /**
     * 用提现记录重建提现数据，并交给拦截器链处理
     */
    final void doClickDetail(WithdrawRecord clickRecord) {
        // The rebuilt data carries only the four record fields that createWithdrawData maps.
        CashActivity.WithdrawData withdrawData = createWithdrawData(clickRecord);

        // 创建拦截器链
        List<WithdrawInterceptor> interceptors = new ArrayList<>();
        // Order matters: the countdown is consulted before the bank queue, and the first one that
        // returns true stops the chain.
        interceptors.add(new CountdownInterceptor());
        interceptors.add(new BankQueueInterceptor());

        // 执行拦截器链
        for (WithdrawInterceptor interceptor : interceptors) {
            // Each interceptor receives this activity along with the data. If none returns true,
            // the loop ends and this method does nothing further.
            if (interceptor.shouldIntercept(withdrawData, this)) {
                LogUtil.log("被拦截器拦截 " +interceptor.getClass().getSimpleName());
                // 被拦截器拦截，停止后续拦截器执行
                break;
            }
        }
    }

    // 创建WithdrawData
    private CashActivity.WithdrawData createWithdrawData(WithdrawRecord withdrawRecord) {
        // The mapping is amountString to itemId, date to timestamp, bankQueueNum to sequence and
        // countdownVideoCount to retryCount. All other WithdrawData fields keep whatever the
        // WithdrawData constructor leaves in them.
        CashActivity.WithdrawData data = new CashActivity.WithdrawData();
        data.itemId = withdrawRecord.amountString;
        data.timestamp = withdrawRecord.date;
        data.sequence = withdrawRecord.bankQueueNum;
        data.retryCount = withdrawRecord.countdownVideoCount;
        return data;
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.withdrawrecord_activity;

    }

    /**
     * Logs a fixed debug line and skips a null intent. Otherwise it starts the intent from the
     * given CashActivity.
     */
    public static void safeStartActivity(CashActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/calvevia/reward/activity/CashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    protected boolean isNeedForceLightStatusBar() {
        return true;
    }

    /**
     * Keeps the list reference it is given. A null list is allowed and shows zero rows through
     * getItemCount.
     */
    static class WithdrawRecordAdapter extends RecyclerView.Adapter {
        private List<WithdrawRecord> withdrawRecords;
        private DetailClickListener detailListener;

        public WithdrawRecordAdapter(List<WithdrawRecord> withdrawRecords) {
            this.withdrawRecords = withdrawRecords;
        }

        public WithdrawRecordAdapter setDetailClickListener(DetailClickListener detailClickListener) {
            this.detailListener = detailClickListener;
            return this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_record_item, parent, false);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            WithdrawRecord item = withdrawRecords.get(position);
            // Fills the R.string.amount format with the record's amountString.
            String text = String.format(itemViewHolder.amountTv.getContext().getString(R.string.amount), item.amountString);
            itemViewHolder.amountTv.setText(text);
            // The position is stored as the button's tag so the one shared itemClickListener can
            // find the record again. Holders are recycled, so each bind rewrites the tag.
            itemViewHolder.btnTv.setTag(position);
            itemViewHolder.btnTv.setOnClickListener(itemClickListener);
            // Example: with 3 records, position 2 is the last, so its bottom line is GONE, while
            // positions 0 and 1 show theirs.
            boolean isEnd = position == getItemCount() - 1;
            itemViewHolder.bottomLine.setVisibility(isEnd ? View.GONE : View.VISIBLE);
        }


        @Override
        public int getItemCount() {
            return withdrawRecords == null ? 0 : withdrawRecords.size();
        }

        /**
         * One listener instance, created with the adapter, serves every row and depends on the tag
         * set in onBindViewHolder. With no detail listener set, a tap is reported to Tracker and
         * otherwise ignored.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (detailListener == null) {
                    return;
                }
                Object tag = v.getTag();
                if (tag != null) {
                    // Casts the tag back to the Integer written at bind time and looks that record
                    // up in the list.
                    int position = (Integer) tag;
                    WithdrawRecord item = withdrawRecords.get(position);
                    detailListener.onDetailClick(item);
                } else {
                    LogUtil.log("tag == null");
                }
            }
        };


        private static class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView amountTv;
            TextView btnTv;
            View bottomLine;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                amountTv = itemView.findViewById(R.id.tv_amount);
                btnTv = itemView.findViewById(R.id.tv_btn);
                bottomLine = itemView.findViewById(R.id.v_bottom_line);
            }
        }

        public interface DetailClickListener {
            void onDetailClick(WithdrawRecord withdrawRecord);
        }

    }
}
