package com.calvevia.step.echarts;

import android.content.Context;

import com.calvevia.step.echarts.optionhelper.echarts.AxisPointer;
import com.calvevia.step.echarts.optionhelper.echarts.Grid;
import com.calvevia.step.echarts.optionhelper.echarts.Tooltip;
import com.calvevia.step.echarts.optionhelper.echarts.axis.AxisLabel;
import com.calvevia.step.echarts.optionhelper.echarts.axis.AxisLine;
import com.calvevia.step.echarts.optionhelper.echarts.axis.AxisTick;
import com.calvevia.step.echarts.optionhelper.echarts.axis.CategoryAxis;
import com.calvevia.step.echarts.optionhelper.echarts.axis.ValueAxis;
import com.calvevia.step.echarts.optionhelper.echarts.code.AxisType;
import com.calvevia.step.echarts.optionhelper.echarts.code.PointerType;
import com.calvevia.step.echarts.optionhelper.echarts.code.SeriesType;
import com.calvevia.step.echarts.optionhelper.echarts.code.Trigger;
import com.calvevia.step.echarts.optionhelper.echarts.code.TriggerOn;
import com.calvevia.step.echarts.optionhelper.echarts.json.GsonOption;
import com.calvevia.step.echarts.optionhelper.echarts.series.Bar;
import com.calvevia.step.echarts.optionhelper.echarts.style.ItemStyle;
import com.calvevia.step.echarts.optionhelper.echarts.style.LineStyle;
import com.calvevia.step.echarts.optionhelper.echarts.style.TextStyle;
import com.calvevia.step.echarts.optionhelper.echarts.style.itemstyle.Emphasis;
import com.calvevia.step.echarts.optionhelper.echarts.style.itemstyle.Normal;

import java.util.Arrays;

public class ChartOptionFactory {

    /**
     * Builds a bar chart option. hideSideXLabels 0 hides the first x label, 2 hides the first and
     * last, and any other value shows all.
     */
    public static GsonOption createBarChartOption(Context context, Object[] xAxisData, Object[] yAxisData, String seriesName, int hideSideXLabels){
        Object[] marginData = null;
        // With null yAxisData, marginData stays null and the margin series gets no data.
        if(yAxisData != null) {
            marginData = new Object[yAxisData.length];

            final float minusTop = 0.03f;

            //计算一下最大值，为margin里面的数据做准备
            float max = 0;
            for (int i = 0; i < yAxisData.length; i++) {
                // Null entries are replaced in the caller's array with "0". A non-numeric entry
                // throws NumberFormatException.
                if(yAxisData[i] == null) yAxisData[i] = 0 + "";
                max = Math.max(max, Float.parseFloat(String.valueOf(yAxisData[i])));
            }
            // Every margin entry is 3% of the largest y value; for example, a max of 5000 gives
            // 150 each. max starts at 0, so all-negative data gives 0.
            Arrays.fill(marginData, max*minusTop);
        }
        //创建对象，初始化默认对象
        GsonOption option = new GsonOption();

        // The type calls, not the class names, decide the axes here: x is a category axis and y is
        // a value axis.
        ValueAxis xAxis = new ValueAxis();
        AxisLabel xLabel = new AxisLabel().color("#333333").setFontWeight("bold").setAlign("center");
        if(hideSideXLabels == 0){
            xLabel.setShowMinLabel(false);
        }
        else if(hideSideXLabels == 2){
            xLabel.setShowMinLabel(false);
            xLabel.setShowMaxLabel(false);
        }
        xAxis.type(AxisType.category).data(xAxisData)
                .axisTick(new AxisTick().show(false))
                .axisLine(null)
                .axisLine(
                        new AxisLine().lineStyle(
                                new LineStyle().color("#54CE92").width(0)
                                        .setCap("butt")
                        )
                )
                .axisLabel(xLabel)
                .boundaryGap(true).setOffset(4);
        option.xAxis(xAxis);

        CategoryAxis categoryAxis = new CategoryAxis();
        AxisLabel yLabel = new AxisLabel().color("#BBBBBB").setFontWeight("bold");
        categoryAxis.splitLine(false).data(yAxisData).type(AxisType.value).axisTick(new AxisTick().show(false))
                .axisLabel(yLabel);
        option.yAxis(categoryAxis);

        Tooltip tooltip = new Tooltip();

        tooltip.trigger(Trigger.axis).triggerOn(TriggerOn.click)
                .axisPointer(
                        new AxisPointer().type(PointerType.shadow)
                )
                .backgroundColor("rgba(255, 169, 82, 1)")
                .borderWidth(0)
                .textStyle(new TextStyle().color("#FFFFFF"))
                .formatter("{b1}<br />{a1}: {c1}");
        // {a1}, {b1} and {c1} read series index 1, the real data series, so margin must stay first
        // in option.series.
        option.tooltip(tooltip);

        // This is a transparent series stacked under the data with the same stack key, so each
        // visible bar starts 3% of the maximum above the axis.
        Bar margin = new Bar();
        margin.name("margin辅助").type(SeriesType.bar).stack("margin")
                .itemStyle(new ItemStyle().setBarBorderColor("rgba(0,0,0,0)").setColor("rgba(0,0,0,0)"))
                .setEmphasis(new Emphasis().setItemStyle(new ItemStyle().setBarBorderColor("rgba(0,0,0,0)").setColor("rgba(0,0,0,0)")))
                .data(marginData);

        Bar series = new Bar();
        series.name(seriesName).type(SeriesType.bar).stack("margin")
                .itemStyle(
                        new ItemStyle().normal(
                                new Normal().borderRadius(new int[]{6, 6, 6, 6})
                        )
                )
                .setColor("rgba(2, 193, 195, 0.5)")
                .data(yAxisData)
        ;
        series.barWidth("60%");
        option.series(margin, series);

        Grid grid = new Grid();
        grid.left("4%").right("4%").bottom("5%").top("3%").containLabel(true);
        option.grid(grid);

        return option;
    }
}
