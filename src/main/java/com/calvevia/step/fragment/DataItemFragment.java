/*
 * Draws a bar chart of the user's recorded activity for one day, one week or one month, shown as
 * steps, calories, active minutes or distance, in a WebView-based chart view. All view state lives
 * in one ChartOptions object. onCreate reads the starting period kind and metric from the
 * arguments, initView binds the views and sets up the chart page, and the page-finished callback
 * triggers the first refreshLineChart. Each refresh queries the step database for the shown range,
 * converts the raw rows to the chosen metric, builds x labels and y values, and pushes an option
 * to the chart. Clicks and refreshOptionsDataTypes change the options and redraw, and
 * isDoingRefresh drops clicks while a draw runs.
 */
package com.calvevia.step.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BFragment;
import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.baselib.utils.ToastUtils;
import com.calvevia.step.R;
import com.calvevia.step.echarts.ChartOptionFactory;
import com.calvevia.step.echarts.EchartsView;
import com.github.abel533.echarts.json.GsonOption;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.calvevia.step.func.beans.StepData;
import com.prirato.strategy.base.analytics.LocaleUtils;
import com.prirato.strategy.base.step.StepDatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DataItemFragment extends BFragment {
    private static final String TAG = " ReportFragment";
    /**
     * Milliseconds in a day and in a week; period shifts add offset times these to the current
     * time.
     */
    private static final long DAY = 86400 * 1000L;
    private static final long WEEK = DAY * 7L;
    /**
     * Hourly x labels for the day view, loaded from resources in initView; WEEK_X holds the seven
     * labels for the week view.
     */
    Object[] DAY_X;
    Object[] WEEK_X;
    @BindViews({R.id.tv_step, R.id.tv_calorie, R.id.tv_time, R.id.tv_dis})
    TextView[] tvTabs;
    @BindViews({R.id.tv_day, R.id.tv_week, R.id.tv_month})
    TextView[] tvTimeTabs;
    @BindViews({R.id.tv_step, R.id.tv_calorie, R.id.tv_time, R.id.tv_dis})
    TextView[] tvTopTabs;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.lineChart)
    EchartsView lineChart;
    @BindView(R.id.tv_total_value)
    TextView tvTotalValue;
    @BindView(R.id.tv_avg_value)
    TextView tvAvgValue;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_chart_title)
    TextView tvChartTitle;
    /**
     * Parses yyyyMMdd day keys back into dates for the month labels; mmm_df formats a short month
     * name.
     */
    SimpleDateFormat yyyyMMdd_df = new SimpleDateFormat("yyyyMMdd", LocaleUtils.getAppLocale());
    SimpleDateFormat mmm_df = new SimpleDateFormat("MMM", LocaleUtils.getAppLocale());
    /**
     * The single mutable chart state: period kind, metric, offset from the current period, and
     * whether the arrows may move.
     */
    private ChartOptions curOptions;
    /**
     * Set once the chart page finishes loading; refreshLineChart does nothing before then.
     */
    private boolean isWebPageLoadOk = false;
    // 当前是否正在刷新报表，如果正在刷新，则忽略点击事件
    private boolean isDoingRefresh = true;
    private int symbolCurPosition = -1;
    /**
     * Starting period kind (0 day, 1 week, 2 month) and metric (0 steps, 1 calories, 2 minutes, 3
     * distance), read from the arguments.
     */
    private int defaultTimeInstancesOptions = 0;
    private int defaultDataTypeOptions = 0;

    public DataItemFragment() {
    }

    public boolean isDoingRefresh() {
        return isDoingRefresh;
    }

    /**
     * Packs the starting period kind and metric into the arguments, where onCreate reads them
     * back; requireArguments in onCreate throws if the fragment was built without them.
     */
    public static DataItemFragment newInstance(int initTimeInstancesOptions, int initDataTypeOptions) {
        Bundle args = new Bundle();
        args.putInt("timeInstance", initTimeInstancesOptions);
        args.putInt("dataType", initDataTypeOptions);
        DataItemFragment fragment = new DataItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        defaultTimeInstancesOptions = args.getInt("timeInstance");
        defaultDataTypeOptions = args.getInt("dataType");
    }

    /**
     * Switches the period kind from outside the fragment, redrawing only when it differs from the
     * current one.
     */
    public void refreshOptionsDataTypes(int timeInstance) {
        refreshOptionsDataTypes(timeInstance, false);
    }

    /**
     * With force set, the chart is redrawn even for the same kind. In both cases the offset goes
     * back to 0, so the view returns to the current day, week or month. curOptions is created in
     * initView, so this must run after the view exists.
     */
    public void refreshOptionsDataTypes(int timeInstance, boolean force) {
        if (curOptions.timeInstance != timeInstance || force) {
            curOptions.timeInstance = timeInstance;
            curOptions.offset = 0;
            updateTimeInstanceSelectPosition(timeInstance);
            refreshLineChart(curOptions);
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.data_item_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        // Labels and options are set up here so they exist when the page-finished callback draws
        // with them.
        ButterKnife.bind(this, rootView);
        //初始化x
        DAY_X = getResources().getStringArray(R.array.report_day_x);
        WEEK_X = getResources().getStringArray(R.array.report_week_x);

        initOptions();

        lineChart.setBackgroundColor(Color.TRANSPARENT);
        // The first draw is driven by page load: once the chart page finishes, the flag is set and
        // the current options are drawn. The Tracker calls pass page events to the analytics
        // library.
        lineChart.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                super.onPageFinished(view, url);
                isWebPageLoadOk = true;
                refreshLineChart(curOptions);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }
        });

        // Only highlights the tabs for the starting period kind and metric; drawing waits for the
        // page.
        updateTimeInstanceSelectPosition(curOptions.timeInstance);
        updateTopTabSelectPosition(curOptions.dataType);
    }

    private void updateTimeInstanceSelectPosition(int timeInstance) {
        // Chooses the chart title: 0 gives the day string, 1 the week string and any other value
        // the month string. The tab whose index equals timeInstance is then selected and bold, and
        // the rest are normal.
        int resId = timeInstance == 0 ? R.string.day : timeInstance == 1 ? R.string.week : R.string.month;
        tvChartTitle.setText(resId);

        for (int i = 0; i < tvTimeTabs.length; i++) {
            tvTimeTabs[i].setSelected(timeInstance == i);
            tvTimeTabs[i].setTypeface(Typeface.defaultFromStyle(timeInstance == i ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    private void updateTopTabSelectPosition(int dataType) {
            // Marks only the metric tab whose index matches dataType as selected; the tab order is
            // steps, calories, time, distance.
            for (int i = 0; i < tvTopTabs.length; i++) {
            tvTopTabs[i].setSelected(dataType == i);
        }
    }

    private void updateTypeSymbolPosition(int dataType) {
    }

    /**
     * Resets the options to the starting kind and metric at offset 0, then works out from today's
     * period whether the arrows may move.
     */
    private void initOptions() {
        if (curOptions == null) {
            curOptions = new ChartOptions();
        }
        curOptions.dataType = defaultDataTypeOptions;
        curOptions.timeInstance = defaultTimeInstancesOptions;
        curOptions.offset = 0;
        curOptions.canClickNext = curOptions.canClickPre = false;

        updateCanClickNextOrPre(curOptions);
    }

    /**
     * Compares the ranges one period before and one period after the shown one with the database's
     * recorded date range. Day keys are yyyyMMdd integers, so numeric order is date order. Back is
     * allowed when the earliest recorded day is on or before the end of the previous range, and
     * forward when the latest recorded day is on or after the start of the next range. Example:
     * with data from 20240301 and 20240301 shown in day view, the previous end is 20240229, so
     * back is off.
     */
    private void updateCanClickNextOrPre(ChartOptions options) {
        int[] nextSelectTimeInstance = new int[2];
        int[] preSelectTimeInstance = new int[2];
        calcNextAndPreTimeInterval(options, nextSelectTimeInstance, preSelectTimeInstance);

        int[] dateBounds = StepDatabaseHelper.getInstance(getActivity()).getDateBounds();
        options.canClickPre = dateBounds[0] <= preSelectTimeInstance[1];
        options.canClickNext = dateBounds[1] >= nextSelectTimeInstance[0];

        // Buttons are styled only once views are bound; a blocked arrow is made unclickable and
        // dimmed to 30% opacity.
        if (ivPre != null) {
            ivPre.setClickable(options.canClickPre);
            ivPre.setAlpha(options.canClickPre ? 1f : .3f);
            ivNext.setClickable(options.canClickNext);
            ivNext.setAlpha(options.canClickNext ? 1f : .3f);
        }
    }

    /**
     * Builds and shows the chart for the given options. It returns without drawing when the
     * options are missing, the activity is gone, or the page has not loaded. Every caller passes
     * curOptions, which the arrow check below also uses.
     */
    private void refreshLineChart(ChartOptions options) {
        if (options == null) {
            Log.e(TAG, "refreshLineChart: error, options == null");
            return;
        }
        if (isActivityDestroyed()) {
            Log.e(TAG, "refreshLineChart: error, isFinishing");
            return;
        }
        if (!isWebPageLoadOk) {
            Log.e(TAG, "refreshLineChart: chart unready, do not refresh");
            return;
        }

        // 开始刷新图表
        isDoingRefresh = true;
        // Arrow states are recomputed before drawing, since the offset or kind may have just
        // changed.
        updateCanClickNextOrPre(curOptions);

        StringBuilder dateStringBuild = new StringBuilder();
        Object[] xData = null;
        Object[] yData = null;
        // These stay at -1 only if timeInstance is none of 0, 1 or 2; the average line is then
        // hidden below.
        float totals = -1;
        float avg = -1;

        int curDayKey = StepCountService.getTodayDayKey();
        final long now = System.currentTimeMillis();
        String curDayKeyStr = String.valueOf(curDayKey);
        // Splits today's yyyyMMdd key: for 20240315 the year is 2024, the month 3 and the day 15.
        // The month view shifts from these values.
        int curYearInt = Integer.parseInt(curDayKeyStr.substring(0, curDayKeyStr.length() - 4));
        int curDayInt = Integer.parseInt(curDayKeyStr.substring(curDayKeyStr.length() - 2));
        int curMonthInt = Integer.parseInt(curDayKeyStr.substring(4, curDayKeyStr.length() - 2));
        if (options.timeInstance == 0) {
            // 当前展示的是日
            long startMillis = now + options.offset * DAY;
            // Offset counts days from today, so -1 shows yesterday. The one-day query yields at
            // most one record, whose hourly array becomes the y values. Its total is the record's
            // step value, and the average spreads that total over 24 hours. With no record or no
            // hourly array, y is null and both the total and the average are 0.
            int day = StepCountService.getDayKey(startMillis);
            //从数据库获取步数数据等
            final List<StepData> steps = convertToDataType(StepDatabaseHelper.getInstance(getActivity()).queryStepData(day, day), options.dataType, options.timeInstance);
            //x轴数据
            Object[] x = DAY_X;
            //y轴数据
            yData = (steps == null || steps.size() <= 0 || steps.get(0).getStepsForHour() == null) ? null : steps.get(0).getStepsForHour();
            //总数
            totals = (steps == null || steps.size() <= 0 || yData == null) ? 0 : Float.valueOf(String.valueOf(steps.get(0).getStep()));
            //平均数
            avg = totals / 24f;

            // The day title is the short month name and day number of the shown day.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("MMM d", LocaleUtils.getAppLocale());
            //日期数据
            dateStringBuild.append(simpleFormat.format(new Date(startMillis)));
            xData = x;
        } else if (options.timeInstance == 1) {
            // 当前展示的是周
            int weekdayIndex = TimeUtil.getWeekdayIndex() - 1;
            // weekdayIndex is treated as today's 0-based place in the week. The range starts
            // weekdayIndex days back and ends 6 - weekdayIndex days ahead, seven days in all, and
            // then shifts by whole weeks. Example: index 2 with offset -1 spans from 9 days back
            // to 3 days back.
            long curMonStartWeekMillis = now - weekdayIndex * DAY;
            long startMillis = curMonStartWeekMillis + options.offset * WEEK;
            long endMillis = now + (6 - weekdayIndex) * DAY + options.offset * WEEK;

            int dayBegin = StepCountService.getDayKey(startMillis);
            int dayEnd = StepCountService.getDayKey(endMillis);

            int[] dateBounds = new int[2];
            // Fills index 0 with the earliest and index 1 with the latest recorded day key; these
            // are used below to count the days that could hold data.
            StepDatabaseHelper.getInstance(getActivity()).fillDateBounds(dateBounds);
            // Rows for the seven day keys, already converted to the chosen metric.
            final List<StepData> steps = convertToDataType(StepDatabaseHelper.getInstance(getActivity()).queryStepData(dayBegin, dayEnd), options.dataType, options.timeInstance);

            Object[] x = WEEK_X;
            // Seven slots, with index 0 the first day of the range.
            Object[] y = new Object[7];
            int dayCount = 0;
            // days 计算正确的数据错漏天数，用于计算周平均数值
            totals = 0;
            // Only slots between the earliest and latest recorded day are counted, so the average
            // skips days before tracking began and after the last record. Example: a total of 7000
            // with 4 such days averages 1750.
            int days = 0;
            // Walks the week from its last day back to its first while stepping forward through
            // the rows, so it expects rows newest first, at most one per day. A slot whose day
            // matches the next row takes that row's value and adds it to the total. Any other slot
            // gets 0, and the row is kept for an earlier slot.
            for (int index = 6; index >= 0; index--) {
                int day = StepCountService.getDayKey(startMillis + index * DAY);
                if (steps != null && dayCount < steps.size() && steps.get(dayCount).getDate() == day) {
                    y[index] = steps.get(dayCount).getStep();
                    totals += Float.valueOf(String.valueOf(y[index]));
                    dayCount++;
                } else {
                    y[index] = 0;
                }
                // 计算正确的数据错漏天数，用于计算周平均数值
                if (day >= dateBounds[0] && day <= dateBounds[1]) {
                    days++;
                }
            }
            //日期数据
            SimpleDateFormat simpleFormat = new SimpleDateFormat("MMM d", LocaleUtils.getAppLocale());
            // The week title shows the first and last day of the range joined by a dash.
            dateStringBuild.append(simpleFormat.format(new Date(startMillis)));
            dateStringBuild.append(" - ");
            dateStringBuild.append(simpleFormat.format(new Date(endMillis)));
            // 周平均数值需要方法除以非错漏数据天数
            avg = totals / days;
            yData = y;
            xData = x;
        } else if (options.timeInstance == 2) {

            // Splits the offset into whole years and leftover months. Java's remainder keeps the
            // sign, so a leftover below 1 or above 12 moves one more year. Example: February with
            // offset -14 gives year -1 and month 0, which becomes December two years back.
            int yearInt = curYearInt + options.offset / 12;
            int monthIntOffset = curMonthInt + options.offset % 12;
            // 月份越界时调整年份
            if (monthIntOffset < 1) {
                monthIntOffset += 12;
                yearInt--;
            } else if (monthIntOffset > 12) {
                monthIntOffset -= 12;
                yearInt++;
            }
            // Length of the shown month, used for the last day key and for the number of bars.
            int lastDayInt = TimeUtil.getMaxDayOfMonth(yearInt, monthIntOffset);

            // Builds day keys by joining the year, a two-digit month and a two-digit day: year
            // 2024 and month 3 give 20240301 through 20240331.
            int monthStartDay = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", 1));
            int monthEndDay = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", lastDayInt));

            int[] dateBounds = new int[2];
            StepDatabaseHelper.getInstance(getActivity()).fillDateBounds(dateBounds);
            final List<StepData> steps = convertToDataType(StepDatabaseHelper.getInstance(getActivity()).queryStepData(monthStartDay, monthEndDay), options.dataType, options.timeInstance);

            // One label per day of the month, made from the short month name and the day number.
            Object[] x = generateMonth_X(monthStartDay, monthEndDay);
            // One slot per day, with index 0 the 1st of the month.
            Object[] y = new Object[lastDayInt];
            int dayCount = 0;
            // days 计算正确的数据错漏天数，用于计算月平均数值
            totals = 0;
            int days = 0;
            // The same newest-first walk as the week view, from the last day of the month back to
            // the 1st. Days count the slots inside the recorded range for the average.
            for (int index = lastDayInt - 1; index >= 0; index--) {
                int day = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", (index + 1)));
                if (steps != null && dayCount < steps.size() && steps.get(dayCount).getDate() == day) {
                    y[index] = steps.get(dayCount).getStep();
                    totals += Float.valueOf(String.valueOf(y[index]));
                    dayCount++;
                } else {
                    y[index] = 0;
                }
                // 计算正确的数据错漏天数，用于计算月平均数值
                if (day >= dateBounds[0] && day <= dateBounds[1]) {
                    days++;
                }
            }
            avg = totals / days;
            yData = y;
            xData = x;
            //日期数据
            dateStringBuild.append(mmm_df.format(new Date(yearInt, monthIntOffset - 1, 1)));
        }

        // Unit text for the chart: minutes, kilocalories, kilometres, or the steps string for 0
        // and any other value.
        String symbol = options.dataType == 2 ? "Min" : options.dataType == 1 ? "Kcal" : options.dataType == 3 ? "Km" : getString(R.string.tab_step);
        if (lineChart != null) {
            // Builds the chart option from the labels, values and unit. If the chart view is
            // missing, only the drawing is skipped, and the busy flag is still cleared below.
            GsonOption option = ChartOptionFactory.createBarChartOption(getContext(), xData, yData, symbol, curOptions.timeInstance);
            lineChart.loadOption(option);

            tvDate.setText(dateStringBuild.toString());
            tvTotalValue.setText(String.format(getString(R.string.totals), totals));
            // A negative average, left only when no period kind matched, hides the average line.
            tvAvgValue.setVisibility(avg < 0 ? View.GONE : View.VISIBLE);
            tvAvgValue.setText(String.format(getString(R.string.average), avg));
        }

        isDoingRefresh = false;
    }

    /**
     * Converts the raw rows in place and returns the same list, so the caller's rows then hold the
     * metric instead of steps. dataType 0, and empty or null input, come back untouched.
     */
    private List<StepData> convertToDataType(List<StepData> origin, int dataType, int timeInstance) {
        if ((origin == null) || origin.isEmpty()) {
            return origin;
        }

        // Read once per call; it decides between deriving stride from each record's height and
        // using the stored stride.
        boolean stepLengthAuto = StepDatabaseHelper.getInstance(getActivity()).isStepLengthAuto();
        if (dataType == 1) {
            float sum = 0;
            // In the day view only the first row is used. Each hourly step count becomes calories
            // rounded to two decimals, and the row's total is replaced by the sum of those hourly
            // values so the total matches the bars.
            if (timeInstance == 0){
                StepData stepData = origin.get(0);

                // 日实例的小时统计数据
                Object[] stepsForHour = stepData.getStepsForHour();
                float stepLength = getCorrectStepLength(stepLengthAuto, stepData);
                if (stepsForHour != null) {
                    // The (int) cast on an Object unboxes an Integer, so the hourly array must
                    // still hold step counts here; afterwards it holds Float values.
                    for (int index = 0; index < stepsForHour.length; index++) {
                        // 卡路里
                        int origStep = (int) stepsForHour[index];
                        stepsForHour[index] = RunMetrics.calcCalories(stepData.getWeight(), stepLength, origStep);
                        stepsForHour[index] = RunMetrics.roundTwoDecimals((Float) stepsForHour[index]);
                        sum += (Float) stepsForHour[index];
                    }
                }
                // 日实例的总数据
                stepData.setStep(sum);

            } else{
                //转化卡路里
                for (StepData stepData : origin) {
                    // The other views convert each day's total steps using that day's weight and
                    // stride.
                    float stepLength = getCorrectStepLength(stepLengthAuto, stepData);
                    float calc = RunMetrics.calcCalories(stepData.getWeight(), stepLength, Float.parseFloat(String.valueOf(stepData.getStep())));
                    stepData.setStep(RunMetrics.roundTwoDecimals(calc));
                }
            }
        } else if (dataType == 2) {
            float sum = 0;
            if (timeInstance == 0){
                // 按每小时步数均分总时长
                StepData stepData = origin.get(0);

                // 日实例的小时统计数据
                Object[] stepsForHour = stepData.getStepsForHour();
                if (stepsForHour != null) {
                    // Splits the day's active seconds evenly across its steps. For example, 3600 s
                    // over 1200 steps is 3 s per step, so an hour with 200 steps gets 600 s. A day
                    // of 0 steps gives 0 s per step.
                    float secondsByAverage = (int) stepData.getStep() == 0 ? 0 : (stepData.getTime() * 1.0f) / (int) stepData.getStep();
                    // Each hour's steps times seconds per step become minutes rounded to two
                    // decimals, and the day total becomes their sum.
                    for (int i = 0; i < stepsForHour.length; i++) {
                        stepsForHour[i] = RunMetrics.secondsToMinutes(((int) stepsForHour[i]) * secondsByAverage);
                        stepsForHour[i] = RunMetrics.roundTwoDecimals((Float) stepsForHour[i]);
                        sum += (Float) stepsForHour[i];
                    }
                }
                // 日实例的总数据
                stepData.setStep(sum);

            } else{
                //转化时间
                for (StepData stepData : origin) {
                    // The week and month views turn each day's recorded seconds into minutes,
                    // without using the step count.
                    float mins = RunMetrics.secondsToMinutes(stepData.getTime());
                    stepData.setStep(RunMetrics.roundTwoDecimals(mins));
                }
            }
        }else if (dataType == 3) {
            float sum = 0;
            if (timeInstance == 0){
                StepData stepData = origin.get(0);

                // 日实例的小时统计数据
                Object[] stepsForHour = stepData.getStepsForHour();
                // Hourly distance is steps times stride, converted by toKilometers and rounded to
                // two decimals; the sum replaces the day total.
                float stepLength = getCorrectStepLength(stepLengthAuto, stepData);
                if (stepsForHour != null) {
                    for (int index = 0; index < stepsForHour.length; index++) {
                        int origStep = (int) stepsForHour[index];
                        stepsForHour[index] = RunMetrics.roundTwoDecimals(
                                RunMetrics.toKilometers(origStep * stepLength));
                        sum += (Float) stepsForHour[index];
                    }
                }
                // 日实例的总数据
                stepData.setStep(sum);

            } else{
                //转化距离
                for (StepData stepData : origin) {
                    // 当前步幅
                    float stepLength = getCorrectStepLength(stepLengthAuto, stepData);
                    // The day's step value is truncated to a whole number before it is multiplied
                    // by the stride.
                    float km = RunMetrics.toKilometers((int) stepData.getStep() * stepLength);
                    stepData.setStep(RunMetrics.roundTwoDecimals(km));
                }
            }
        }
        return origin;
    }

    /**
     * Stride for a record: with auto stride on, it comes from the record's height; otherwise it
     * comes from the stored setting.
     */
    private float getCorrectStepLength(boolean stepLengthAuto, StepData stepData) {
        return stepLengthAuto ? RunMetrics.calcStepLength(stepData.getHeight()) : StepDatabaseHelper.getInstance(getActivity()).getStepLength();
    }

    /**
     * Builds the month x labels from the first and last day keys. The label count is the last two
     * digits of the end key, so 20240229 gives 29 labels. A key that fails to parse gives null.
     */
    private Object[] generateMonth_X(int begin, int end) {
        try {
            Date date = yyyyMMdd_df.parse(begin + "");
            //这个月份字符串
            String simpleDateMonth = mmm_df.format(date);
            //这个月的天数
            String endString = String.valueOf(end);
            int endDay = Integer.parseInt(endString.substring(endString.length() - 2));
            //生成这个月的天的字符串
            Object[] dayX = new Object[endDay];
            for (int i = 0; i < dayX.length; i++) {
                dayX[i] = simpleDateMonth + " " + (i + 1);
            }
            return dayX;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the [start, end] day keys of the ranges one period after and one period before the
     * shown one. It uses the same arithmetic as refreshLineChart for each kind, so the arrow
     * checks match what a move would draw. Arrays shorter than 2 are left unchanged.
     */
    private void calcNextAndPreTimeInterval(ChartOptions curOptions, int[] nextSelectTimeInstance, int[] preSelectTimeInstance) {
        if (nextSelectTimeInstance == null || nextSelectTimeInstance.length < 2 || preSelectTimeInstance == null || preSelectTimeInstance.length < 2) {
            return;
        }

        int curDayKey = StepCountService.getTodayDayKey();
        final long now = System.currentTimeMillis();
        String curDayKeyStr = String.valueOf(curDayKey);
        int curYearInt = Integer.parseInt(curDayKeyStr.substring(0, curDayKeyStr.length() - 4));
        int curDayInt = Integer.parseInt(curDayKeyStr.substring(curDayKeyStr.length() - 2));
        int curMonthInt = Integer.parseInt(curDayKeyStr.substring(4, curDayKeyStr.length() - 2));

        // 下一次选择的时间区间
        int offset = curOptions.offset + 1;
        int selectStartTimeInstance = 0;
        int selectEndTimeInstance = 0;
        if (curOptions.timeInstance == 0) {
            selectStartTimeInstance = StepCountService.getDayKey(now + offset * DAY);
            selectEndTimeInstance = selectStartTimeInstance;
        } else if (curOptions.timeInstance == 1) {
            int weekdayIndex = TimeUtil.getWeekdayIndex() - 1;
            long curMonStartWeekMillis = now - weekdayIndex * DAY;
            long startMillis = curMonStartWeekMillis + offset * WEEK;
            long endMillis = now + (6 - weekdayIndex) * DAY + offset * WEEK;

            selectStartTimeInstance = StepCountService.getDayKey(startMillis);
            selectEndTimeInstance = StepCountService.getDayKey(endMillis);
        } else if (curOptions.timeInstance == 2) {
            // The same year and month rollover as the month view: offset 1 in December gives month
            // 13, which becomes January of the next year.
            int yearInt = curYearInt + offset / 12;
            int monthIntOffset = curMonthInt + offset % 12;
            // 月份越界时调整年份
            if (monthIntOffset < 1) {
                monthIntOffset += 12;
                yearInt--;
            } else if (monthIntOffset > 12) {
                monthIntOffset -= 12;
                yearInt++;
            }
            int lastDayInt = TimeUtil.getMaxDayOfMonth(yearInt, monthIntOffset);

            selectStartTimeInstance = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", 1));
            selectEndTimeInstance = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", lastDayInt));
        }
        nextSelectTimeInstance[0] = selectStartTimeInstance;
        nextSelectTimeInstance[1] = selectEndTimeInstance;

        // 前一次选择的时间区间
        offset = curOptions.offset - 1;
        selectStartTimeInstance = 0;
        selectEndTimeInstance = 0;
        if (curOptions.timeInstance == 0) {
            selectStartTimeInstance = StepCountService.getDayKey(now + offset * DAY);
            selectEndTimeInstance = selectStartTimeInstance;
        } else if (curOptions.timeInstance == 1) {
            int weekdayIndex = TimeUtil.getWeekdayIndex() - 1;
            long curMonStartWeekMillis = now - weekdayIndex * DAY;
            long startMillis = curMonStartWeekMillis + offset * WEEK;
            long endMillis = now + (6 - weekdayIndex) * DAY + offset * WEEK;

            selectStartTimeInstance = StepCountService.getDayKey(startMillis);
            selectEndTimeInstance = StepCountService.getDayKey(endMillis);
        } else if (curOptions.timeInstance == 2) {
            int yearInt = curYearInt + offset / 12;
            int monthIntOffset = curMonthInt + offset % 12;
            // 月份越界时调整年份
            if (monthIntOffset < 1) {
                monthIntOffset += 12;
                yearInt--;
            } else if (monthIntOffset > 12) {
                monthIntOffset -= 12;
                yearInt++;
            }
            int lastDayInt = TimeUtil.getMaxDayOfMonth(yearInt, monthIntOffset);

            selectStartTimeInstance = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", 1));
            selectEndTimeInstance = Integer.parseInt(yearInt + String.format("%02d", monthIntOffset) + String.format("%02d", lastDayInt));
        }
        preSelectTimeInstance[0] = selectStartTimeInstance;
        preSelectTimeInstance[1] = selectEndTimeInstance;
    }


    /**
     * Mutable chart state shared by the click handler, refreshOptionsDataTypes and the drawing
     * code. offset is the number of periods from the current one and is negative for earlier
     * periods.
     */
    private static class ChartOptions {
        int timeInstance;
        int dataType;
        int offset;
        boolean canClickNext;
        boolean canClickPre;
    }


    /**
     * Handles the arrows and tabs; every tap is dropped while a draw is running.
     */
    @OnClick({R.id.iv_pre, R.id.iv_next, R.id.tv_day, R.id.tv_month, R.id.tv_week, R.id.tv_step,
            R.id.tv_calorie, R.id.tv_time, R.id.tv_dis})
    public void onViewClicked(View view) {
        if (isDoingRefresh) {
            Log.d(TAG, "onViewClicked: 表格刷新中不接受点击事件");
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_step) {
            // The tab is re-marked even on a repeat tap, but the chart redraws only when the
            // metric changes; the offset is kept.
            updateTopTabSelectPosition(0);
            if (curOptions.dataType != 0) {
                curOptions.dataType = 0;
                updateTypeSymbolPosition(curOptions.dataType);
                refreshLineChart(curOptions);
            }
        } else if (id == R.id.tv_calorie) {
            updateTopTabSelectPosition(1);
            if (curOptions.dataType != 1) {
                curOptions.dataType = 1;
                updateTypeSymbolPosition(curOptions.dataType);
                refreshLineChart(curOptions);
            }
        } else if (id == R.id.tv_time) {
            updateTopTabSelectPosition(2);
            if (curOptions.dataType != 2) {
                curOptions.dataType = 2;
                updateTypeSymbolPosition(curOptions.dataType);
                refreshLineChart(curOptions);
            }
        } else if (id == R.id.tv_dis) {
            updateTopTabSelectPosition(3);
            if (curOptions.dataType != 3) {
                curOptions.dataType = 3;
                updateTypeSymbolPosition(curOptions.dataType);
                refreshLineChart(curOptions);
            }
        } else if (id == R.id.iv_pre) {
            // Back and forward move one period only when the last arrow check allowed it;
            // otherwise a toast is shown.
            if (curOptions.canClickPre) {
                curOptions.offset--;
                refreshLineChart(curOptions);
            } else {
                ToastUtils.showShortToast(getString(R.string.in_the_end));
            }
        } else if (id == R.id.iv_next) {
            if (curOptions.canClickNext) {
                curOptions.offset++;
                refreshLineChart(curOptions);
            } else {
                ToastUtils.showShortToast(getString(R.string.in_the_end));
            }
        } else if (id == R.id.tv_day) {
            // Changing the period kind resets the offset to 0, returning to the current day, week
            // or month. A tap on the kind already active does nothing.
            if (curOptions.timeInstance != 0) {
                curOptions.timeInstance = 0;
                curOptions.offset = 0;
                updateTimeInstanceSelectPosition(curOptions.timeInstance);
                refreshLineChart(curOptions);
            }
        } else if (id == R.id.tv_week) {
            if (curOptions.timeInstance != 1) {
                curOptions.timeInstance = 1;
                curOptions.offset = 0;
                updateTimeInstanceSelectPosition(curOptions.timeInstance);
                refreshLineChart(curOptions);

            }
        } else if (id == R.id.tv_month) {
            if (curOptions.timeInstance != 2) {
                curOptions.timeInstance = 2;
                curOptions.offset = 0;
                updateTimeInstanceSelectPosition(curOptions.timeInstance);
                refreshLineChart(curOptions);
            }
        }
    }

    /**
     * True when the fragment has no activity or its activity is finishing or destroyed;
     * refreshLineChart then skips drawing.
     */
    private boolean isActivityDestroyed() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }
}
