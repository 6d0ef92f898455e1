package com.calvevia.reward.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.baselib.app.BaseApplication;
import com.calvevia.baselib.db.AppDatabaseProvider;
import com.calvevia.baselib.db.WithdrawRecord;
import com.calvevia.baselib.db.WithdrawRecordDao;
import com.calvevia.baselib.utils.ThreadUtil;
import com.calvevia.reward.R;
import com.calvevia.reward.adapter.SelectManager;
import com.calvevia.reward.adapter.WithdrawAdapter;
import com.calvevia.reward.adapter.WithdrawGiftAdapter;
import com.calvevia.reward.adapter.WithdrawItem;
import com.calvevia.reward.adapter.WithdrawTelAdapter;
import com.calvevia.reward.helper.countries.CountryConfig;
import com.prirato.strategy.base.user.UserInfoStore;
import com.prirato.strategy.base.withdraw.BalanceInterceptor;
import com.prirato.strategy.base.withdraw.BankQueueInterceptor;
import com.prirato.strategy.base.withdraw.CardInfoDialog;
import com.prirato.strategy.base.withdraw.CountdownInterceptor;
import com.prirato.strategy.base.withdraw.FillInfoListener;
import com.prirato.strategy.base.withdraw.PhoneInfoDialog;
import com.prirato.strategy.base.withdraw.WithdrawInfoDialog;
import com.prirato.strategy.base.withdraw.WithdrawInterceptor;

import java.util.List;
import java.util.Random;

/**
 * The withdraw page: the user's country catalogue (gold tiers, gift cards, top-ups). An exchange
 * checks the balance, asks for the payout details of the item's type, stores the withdrawal and
 * runs it through the waiting interceptors.
 */
public class CashActivity extends FragmentActivity implements SelectManager.ExchangeClickListener {
    public static final String EXTRA_SCENE = "scene";
    public static final String SCENE_LAZADA = "lazada";

    /**
     * One withdrawal as the interceptors see it.
     */
    public static class WithdrawData {
        public int balance;
        public int cost;
        public int sequence;
        public long timestamp;
        public int retryCount;
        public String itemId;

        private static int watchVideoCount;

        /**
         * A rewarded video was watched.
         */
        public static synchronized void addWatchVideoCount() {
            watchVideoCount++;
        }

        /**
         * Hands the videos watched since the last call to every stored withdrawal: each one takes
         * an hour off its countdown.
         */
        public static void incrementRetriesInBackground() {
            final int videos;
            synchronized (WithdrawData.class) {
                videos = watchVideoCount;
                watchVideoCount = 0;
            }
            if (videos == 0) {
                return;
            }
            ThreadUtil.runInBackground(() -> {
                WithdrawRecordDao dao = AppDatabaseProvider.getDatabase(BaseApplication.getAppContext()).withdrawRecordDao();
                List<WithdrawRecord> records = dao.getAll();
                for (WithdrawRecord record : records) {
                    record.countdownVideoCount += videos;
                }
                dao.insertAll(records);
            });
        }
    }

    /**
     * Tells the user the balance is below the item's cost.
     */
    public static class DialogNotEnough extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.withdraw_not_enough)
                    .setPositiveButton(R.string.withdraw_ok, null)
                    .create();
        }
    }

    private final SelectManager selectManager = new SelectManager();
    private String countryCode;
    private CountryConfig countryConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity);
        countryCode = UserInfoStore.getCountryCode();
        countryConfig = CountryConfig.forCountry(countryCode);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tv_records).setOnClickListener(v -> WithdrawRecordActivity.launch(this));
        selectManager.setListener(this);

        List<WithdrawItem> gold = countryConfig.getGoldOptions();
        if (gold != null) {
            showOptions(R.id.rv_gold, new WithdrawAdapter(gold));
        } else {
            findViewById(R.id.section_gold).setVisibility(View.GONE);
        }
        List<WithdrawItem> gifts = countryConfig.getWithdrawGifts();
        if (gifts != null) {
            showOptions(R.id.rv_gift, new WithdrawGiftAdapter(gifts));
        } else {
            findViewById(R.id.section_gift).setVisibility(View.GONE);
        }
        List<WithdrawItem> topUps = countryConfig.getSpecialGoldOptions();
        if (topUps != null) {
            showOptions(R.id.rv_tel, new WithdrawTelAdapter(topUps));
        } else {
            findViewById(R.id.section_tel).setVisibility(View.GONE);
        }
        if (SCENE_LAZADA.equals(getIntent().getStringExtra(EXTRA_SCENE))) {
            ScrollView scroll = findViewById(R.id.scroll);
            scroll.post(() -> scroll.scrollTo(0, findViewById(R.id.section_tel).getTop()));
        }
    }

    private <A extends RecyclerView.Adapter<?> & SelectManager.ManagerAttachable> void showOptions(int listId, A adapter) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        selectManager.addAttachable(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int coin = UserInfoStore.getCoin();
        ((TextView) findViewById(R.id.tv_balance)).setText(String.valueOf(coin));
        ((TextView) findViewById(R.id.tv_balance_cash)).setText("≈" + countryConfig.convertCoinsToCurrency(coin));
    }

    @Override
    public void onClickExchange(SelectManager.SelectInfo info) {
        if (info == null) {
            return;
        }
        WithdrawData data = new WithdrawData();
        data.balance = UserInfoStore.getCoin();
        data.cost = info.amount;
        data.itemId = info.title;
        if (new BalanceInterceptor().shouldIntercept(data, this)) {
            return;
        }
        String type = info.type.convertToString();
        FillInfoListener listener = new FillInfoListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onConfirm() {
                submit(data, type);
            }
        };
        if (info.type == SelectManager.SelectTypes.COINS) {
            new WithdrawInfoDialog(this).setCountryCode(countryCode).setListener(listener).show();
        } else if (info.type == SelectManager.SelectTypes.CARD) {
            new CardInfoDialog(this).setListener(listener).show();
        } else {
            new PhoneInfoDialog(this).setListener(listener).show();
        }
    }

    /**
     * The details are in: the withdrawal is stored with its place in the bank queue, then waits
     * out the countdown and the queue.
     */
    private void submit(WithdrawData data, String type) {
        data.timestamp = System.currentTimeMillis();
        data.sequence = 3000 + new Random().nextInt(2000);
        data.retryCount = 0;
        WithdrawRecord record = new WithdrawRecord();
        record.date = data.timestamp;
        record.bankQueueNum = data.sequence;
        record.type = type;
        record.countdownVideoCount = data.retryCount;
        record.amountString = data.itemId;
        ThreadUtil.runInBackground(() -> AppDatabaseProvider.getDatabase(this).withdrawRecordDao().insert(record));
        WithdrawInterceptor[] interceptors = {new CountdownInterceptor(), new BankQueueInterceptor()};
        for (WithdrawInterceptor interceptor : interceptors) {
            if (interceptor.shouldIntercept(data, this)) {
                break;
            }
        }
    }
}
