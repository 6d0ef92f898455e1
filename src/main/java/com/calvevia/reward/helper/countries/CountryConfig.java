/*
 * Per-country reward settings: forCountry maps a two-letter code to a subclass, and that
 * subclass's constructor fixes the locale used to format coin counts and currency. Subclasses
 * supply the rule id, policy key, gift point and coins-per-unit ratio, and createRewardItem
 * divides coins by that ratio to build each WithdrawItem. Gold options and withdraw gifts are
 * split on AttributionManager.isOrganic(): the base returns gold tiers only to non-organic users
 * and gifts only to organic ones, and subclasses may override either list. PaymentMethod and
 * ETTypes describe the payout methods and the fields each one requires.
 */
package com.calvevia.reward.helper.countries;

import androidx.core.os.LocaleListCompat;

import com.calvevia.reward.R;
import com.calvevia.reward.adapter.WithdrawItem;
import com.prirato.strategy.base.analytics.AttributionManager;
import com.prirato.strategy.base.log.LogUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public abstract class CountryConfig {

    /**
     * Describes a payout method by its icon and the input fields a user must fill in. drawableId
     * starts at 0 and requiredFields at null until an initializer sets them.
     */
    public static class PaymentMethod {

        public int drawableId = 0;
        public List<ETTypes> requiredFields;
        /**
         * Each constant is an anonymous subclass whose instance initializer sets its fields. Its
         * requiredFields list is a mutable ArrayList shared by everyone who reads the constant, in
         * the order of the add calls.
         */
        public static final PaymentMethod DANA = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_dana;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.PHONE);
        }};
        public static final PaymentMethod OVO = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_ovo;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.PHONE);
        }};
        public static final PaymentMethod PAYPAL = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_paypal;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.EMAIL);
        }};
        public static final PaymentMethod QIWI = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_qiwi;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.PHONE);
        }};
        public static final PaymentMethod IO = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_io;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.ACCOUNT);
        }};
        public static final PaymentMethod OXXO = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_oxxo;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.PHONE);
            requiredFields.add(ETTypes.EMAIL);
        }};
        public static final PaymentMethod TRUEMONEY = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_truemoney;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.PHONE);
        }};
        public static final PaymentMethod PAGO = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_pago;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.ACCOUNT);
            requiredFields.add(ETTypes.NAME);
        }};
        public static final PaymentMethod MOMO = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_momo;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.PHONE);
        }};
        public static final PaymentMethod GCASH = new PaymentMethod() {{
            drawableId = R.drawable.pay_type_gcash;
            requiredFields = new ArrayList<>();
            requiredFields.add(ETTypes.NAME);
            requiredFields.add(ETTypes.ACCOUNT);
        }};
    }

    /**
     * Kinds of input field for payment details; each one carries the string resource id used as
     * its hint.
     */
    public static enum ETTypes {
        NAME(R.string.withdraw_fill_info_dialog_hint_name),
        PHONE(R.string.withdraw_fill_info_dialog_hint_phone),
        EMAIL(R.string.withdraw_fill_info_dialog_hint_email),
        ACCOUNT(R.string.withdraw_fill_info_dialog_hint_account);

        public final int hint_id;

        ETTypes(int hint_id) {
            this.hint_id = hint_id;
        }
    }

    /**
     * Parses the language tag. An empty result falls back to the device default locale; otherwise
     * the first entry is used. The formatters read locale only on first use, so they pick up this
     * value.
     */
    public CountryConfig(String tag) {
        LocaleListCompat list = LocaleListCompat.forLanguageTags(tag);
        LogUtils.debug("CountryConfig", "create for " + tag + " count:" + list.size());
        if (list.isEmpty()) {
            setLocale(Locale.getDefault());
        } else {
            setLocale(list.get(0));
        }
    }

    /**
     * Read by both formatters on each thread's first get() and by getCurrencySymbol. Calling
     * setLocale after a thread has already formatted leaves that thread's cached formatter on the
     * old locale.
     */
    private Locale locale;

    public void setLocale(Locale l) {
        locale = l;
        LogUtils.debug("CountryConfig", "setLocale " + l.getDisplayCountry() + " " + l.getDisplayLanguage());
    }

    /**
     * Matches exact upper-case codes only. A null code becomes an empty string and, like a
     * lower-case or unlisted code, yields DefaultConfig. Each call constructs a new instance with
     * its own formatters.
     */
    public static CountryConfig forCountry(String countryCode) {
        if (countryCode == null) {
            countryCode = "";
        }
        switch (countryCode) {
            case "PH":
                return new PhilippinesConfig();
            case "BR":
                return new BrazilConfig();
            case "KR":
                return new KoreaConfig();
            case "CA":
                return new CanadaConfig();
            case "AR":
                return new ArgentinaConfig();
            case "CL":
                return new ChileConfig();
            case "PE":
                return new PeruConfig();
            case "CO":
                return new ColombiaConfig();
            case "RU":
                return new RussiaConfig();
            case "MX":
                return new MexicoConfig();
            case "VN":
                return new VietnamConfig();
            case "JP":
                return new JapanConfig();
            case "ID":
                return new IndonesiaConfig();
            case "TH":
                return new ThailandConfig();
            case "TR":
                return new TurkeyConfig();
            case "IN":
                return new IndiaConfig();
            case "MY":
                return new MalaysiaConfig();
            case "TW":
                return new TaiwanConfig();
            case "US":
                return new UsConfig();
            case "EG":
                return new EgyptConfig();
            case "AU":
                return new AustraliaConfig();
            case "DE":
                return new GermanyConfig();
            case "FR":
                return new FranceConfig();
            case "ES":
                return new SpainConfig();
            case "SA":
                return new SaudiArabiaConfig();
            default:
                return new DefaultConfig();
        }
    }

    /**
     * get the rule id for current country
     *
     * @return the rule id
     */
    public abstract int getRuleId();

    /**
     * get the rule set policy key for current country
     *
     * @return the rule set policy
     */
    public abstract String getRuleSetPolicy();

    /**
     * Keeps one NumberFormat per thread, because NumberFormat is not safe for concurrent use. Each
     * one is created on first get() with the locale set at that moment and applies the locale's
     * grouping.
     */
    private final ThreadLocal<NumberFormat> integerFormat = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            return createFormat();
        }

        protected NumberFormat createFormat() {
            return NumberFormat.getIntegerInstance(locale);
        }
    };

    /**
     * Currency format for the locale with 0 to 2 fraction digits, so 200.0 prints without decimals
     * and 66.666 prints as 66.67.
     */
    private final ThreadLocal<NumberFormat> currencyFormat = new ThreadLocal<NumberFormat>() {
        @Override
        protected NumberFormat initialValue() {
            return createFormat();
        }

        protected NumberFormat createFormat() {
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(2);
            return format;
        }
    };

    NumberFormat getCurrencyFormat() {
        return currencyFormat.get();
    }

    /**
     * get the new user gift point for current country
     *
     * @return the new user gift point
     */
    public abstract String getNewUserGiftPoint();

    /**
     * get the coin unit name
     *
     * @return the coin unit name
     */
    public String getCoinUnitName() {
        return "coins";
    }

    /**
     * get the currency symbol for current country
     *
     * @return get the currency symbol
     */
    public String getCurrencySymbol() {
        // The currency comes from this thread's cached format; a format without a currency yields
        // an empty string rather than null.
        Currency currency = getCurrencyFormat().getCurrency();
        return currency == null ? "" : currency.getSymbol(locale);
    }

    /**
     * get the number of coins per currency unit
     *
     * @return the coin to currency ratio
     */
    public abstract int getUnitRatio();

    /**
     * get the special gold bar options to show
     * you can override it in the child class for current country
     *
     * @return the special gold bar options to show
     */
    public List<WithdrawItem> getSpecialGoldOptions() {
        return null;
    }

    /**
     * get the gold bar options to show
     * you can override it in the child class for current country
     *
     * @return the gold bar options to show
     */
    public List<WithdrawItem> getGoldOptions() {
        // Organic users get null rather than an empty list. Everyone else gets four tiers built
        // through createRewardItem with this country's ratio.
        if (isGiftPromoActive()) {
            return null;
        }
        return Arrays.asList(
                createRewardItem(R.drawable.ic_gold_01, 2000000),
                createRewardItem(R.drawable.ic_gold_01, 3000000),
                createRewardItem(R.drawable.ic_gold_02, 5000000),
                createRewardItem(R.drawable.ic_gold_03, 8000000)
        );
    }

    /**
     * The single switch for both the gold and gift lists in the base class. Subclass overrides
     * either call AttributionManager directly, delegate to super, or skip the check.
     */
    private boolean isGiftPromoActive() {
        return AttributionManager.isOrganic();
    }

    /**
     * get the gift options to show
     * you can override it in the child class for current country
     *
     * @return get the gift options to show
     */
    public List<WithdrawItem> getWithdrawGifts() {
        // The inverse of getGoldOptions: only organic users receive these tiers, so for a given
        // attribution exactly one of the two base lists is non-null.
        if (!isGiftPromoActive()) {
            return null;
        }
        return Arrays.asList(
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 2000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 3000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 5000000),
                createRewardItem(R.drawable.withdraw_gift_brazil_amazon, 8000000)
        );
    }

    public int getCoinRuleTitleRes() {
        return R.string.cloud_config_default_coin_rule;
    }

    public String formatCurrency(double decimal) {
        return currencyFormat.get().format(decimal);
    }

    /**
     * Divides as a double, so 2000000 coins at a ratio of 60000 gives 33.33 rather than 33, which
     * the currency format then renders.
     */
    public String convertCoinsToCurrency(double rewards) {
        return formatCurrency(rewards / getUnitRatio());
    }

    /**
     * Coins with the locale's digit grouping.
     */
    public String formatCoins(int coins) {
        return integerFormat.get().format(coins);
    }

    /**
     * Builds a tier from a coin amount. The label keeps the exact coin count, while the currency
     * text comes from a possibly raised amount. Integer division truncates value to whole units.
     * When no rounding applies, the currency is taken from the unrounded reward and may show
     * cents. A ratio of 0 throws ArithmeticException here.
     */
    public WithdrawItem createRewardItem(int iconRes, int reward) {
        int value = reward / getUnitRatio();
        int lastDigit = value % 10;
        // the shown currency amount is rounded up to a multiple of 5 when its last digit is 1-4
        int rounded = reward;
        if (lastDigit > 0 && lastDigit < 5) {
            // Example at ratio 45000 and reward 2000000: value is 44 with last digit 4, so rounded
            // becomes 45 × 45000 = 2025000, shown as 45 units. At 3000000, value 66 ends in 6, so
            // 66.67 is shown.
            rounded = (value + 5 - lastDigit) * getUnitRatio();
        }
        // The arguments are the icon, the grouped coin text, the currency text and the raw coin
        // reward, which is passed on unrounded.
        return new WithdrawItem(iconRes,
                integerFormat.get().format(reward),
                convertCoinsToCurrency(rounded), reward);
    }

    /**
     * get the PaymentMethods
     * you can override it in the child class for current country
     *
     * @return the PaymentMethods
     */
    public List<PaymentMethod> getPaymentMethods() {
        // Builds a new list on each call, so callers may add to it; the PaymentMethod objects in
        // it are shared constants.
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        methods.add(PaymentMethod.PAYPAL);
        return methods;
    }
}
