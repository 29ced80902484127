/*
 * Stand-in for the chart library's data view series (com.klg.jclass.chart, not served by any
 * registry): one series of a data view, with its label, style and visibility.
 */
package com.klg.jclass.chart;

public class ChartDataViewSeries {

    private final ChartDataView view;
    private final int index;
    private final JCChartStyle style;
    private boolean visible = true;

    ChartDataViewSeries(ChartDataView view, int index, JCChartStyle style) {
        this.view = view;
        this.index = index;
        this.style = style;
    }

    /** The model's label of this series, else "Series n" (counted from 1). */
    public String getLabel() {
        ChartDataModel model = view.getDataSource();
        String[] labels = model == null ? null : model.getSeriesLabels();
        if (labels != null && index < labels.length && labels[index] != null) {
            return labels[index];
        }
        return "Series " + (index + 1);
    }

    public JCChartStyle getStyle() {
        return style;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        view.changed();
    }

    boolean isVisible() {
        return visible;
    }
}
