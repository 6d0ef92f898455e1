/*
 * Builds the ECharts option for a bar chart with a category x axis and a value y axis. Each
 * visible bar sits in a stack on top of an invisible margin bar, which lifts every bar by 3% of
 * the largest value. The x labels at either end can be hidden through hideSideXLabels. The tooltip
 * opens on click and reports the visible series. The returned GsonOption is turned into JSON by
 * its toString, which is the form EchartsView.loadOption passes to the page.
 */
package com.calvevia.step.echarts;

import android.content.Context;

import com.github.abel533.echarts.AxisPointer;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Tooltip;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.AxisLine;
import com.github.abel533.echarts.axis.AxisTick;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.AxisType;
import com.github.abel533.echarts.code.PointerType;
import com.github.abel533.echarts.code.SeriesType;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.code.TriggerOn;
import com.github.abel533.echarts.code.X;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.style.ItemStyle;
import com.github.abel533.echarts.style.LineStyle;
import com.github.abel533.echarts.style.TextStyle;
import com.github.abel533.echarts.style.itemstyle.Emphasis;
import com.github.abel533.echarts.style.itemstyle.Normal;

import java.util.Arrays;

public class ChartOptionFactory {

    /**
     * Changes yAxisData in place by turning null entries into the string "0". Every entry must
     * parse as a float, or NumberFormatException is thrown. If yAxisData is null, marginData stays
     * null. hideSideXLabels 0 hides the first x label, 2 hides the first and last, and any other
     * value hides neither.
     */
    public static GsonOption createBarChartOption(Context context, Object[] xAxisData, Object[] yAxisData, String seriesName, int hideSideXLabels){
        Object[] marginData = null;
        if(yAxisData != null) {
            marginData = new Object[yAxisData.length];

            final float marginRatio = 0.03f;

            //计算一下最大值，为margin里面的数据做准备
            float max = 0;
            for (int i = 0; i < yAxisData.length; i++) {
                if(yAxisData[i] == null) yAxisData[i] = 0 + "";
                // max starts at 0, so negative values never lower it. For 120, 300 and 80, max is
                // 300 and each margin entry is about 9.
                max = Math.max(max, Float.parseFloat(String.valueOf(yAxisData[i])));
            }
            // Every margin entry is equal, so all bars shift up by the same amount; if every value
            // is 0, the margin is 0 too.
            Arrays.fill(marginData, max*marginRatio);
        }
        //创建对象，初始化默认对象
        GsonOption option = new GsonOption();

        OffsetAxis xAxis = new OffsetAxis();
        EdgeAxisLabel xLabel = new EdgeAxisLabel();
        xLabel.color("#333333").textStyle(new TextStyle().fontWeight("bold").align(X.center));
        if(hideSideXLabels == 0){
            xLabel.showMinLabel = false;
        }
        else if(hideSideXLabels == 2){
            xLabel.showMinLabel = false;
            xLabel.showMaxLabel = false;
        }
        xAxis.type(AxisType.category).data(xAxisData)
                .axisTick(new AxisTick().show(false))
                .axisLine(null)
                .axisLine(
                        new AxisLine().lineStyle(
                                new LineStyle().color("#54CE92").width(0)
                        )
                )
                .axisLabel(xLabel)
                .boundaryGap(true);
        // offset is set on the field directly because OffsetAxis adds it; 4 moves the axis 4
        // pixels from its default place.
        xAxis.offset = 4;
        option.xAxis(xAxis);

        CategoryAxis yAxis = new CategoryAxis();
        AxisLabel yLabel = new AxisLabel().color("#BBBBBB").textStyle(new TextStyle().fontWeight("bold"));
        // Despite the CategoryAxis class, type(AxisType.value) makes this a value axis in the
        // JSON.
        yAxis.splitLine(new SplitLine().show(false)).data(yAxisData).type(AxisType.value).axisTick(new AxisTick().show(false))
                .axisLabel(yLabel);
        option.yAxis(yAxis);

        Tooltip tooltip = new Tooltip();

        // A click on a category opens one tooltip for its bars. In the formatter, index 1 picks
        // the second series, so {b1}, {a1} and {c1} give the category, seriesName and the bar's
        // value, and the margin series is skipped.
        tooltip.trigger(Trigger.axis).triggerOn(TriggerOn.click)
                .axisPointer(
                        new AxisPointer().type(PointerType.shadow)
                )
                .backgroundColor("rgba(255, 169, 82, 1)")
                .borderWidth(0)
                .textStyle(new TextStyle().color("#FFFFFF"))
                .formatter("{b1}<br />{a1}: {c1}");
        option.tooltip(tooltip);

        Bar margin = new Bar();
        // It shares the stack name with the visible series and is listed first, so it sits at the
        // bottom of each stack; full transparency in both normal and emphasis keeps it unseen even
        // when highlighted.
        margin.name("margin辅助").type(SeriesType.bar).stack("margin").data(marginData);
        margin.itemStyle(new ItemStyle()
                .normal(new Normal().barBorderColor("rgba(0,0,0,0)").color("rgba(0,0,0,0)"))
                .emphasis(new Emphasis().barBorderColor("rgba(0,0,0,0)").color("rgba(0,0,0,0)")));

        Bar series = new Bar();
        series.name(seriesName).type(SeriesType.bar).stack("margin").data(yAxisData);
        series.itemStyle(
                new ItemStyle().normal(
                        new Normal().barBorderRadius(6).color("rgba(2, 193, 195, 0.5)")
                )
        );
        series.barWidth("60%");
        option.series(margin, series);

        Grid grid = new Grid();
        // containLabel keeps axis labels inside the grid's percentage bounds instead of letting
        // them spill past the edges.
        grid.left("4%").right("4%").bottom("5%").top("3%").containLabel(true);
        option.grid(grid);

        return option;
    }

    /**
     * ECharts-Java has no setters for these axis label options of the ECharts script; the option's
     * JSON names them after the fields.
     */
    private static class EdgeAxisLabel extends AxisLabel {
        /**
         * createBarChartOption sets these to false to hide an end label and otherwise leaves them
         * null.
         */
        private Boolean showMinLabel;
        private Boolean showMaxLabel;
    }

    /** Nor for the axis offset. */
    private static class OffsetAxis extends ValueAxis {
        private Integer offset;
    }
}
