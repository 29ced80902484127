/*
 * Stand-in for the chart library's data index (com.klg.jclass.chart, not served by any registry):
 * the result of a pick, naming the component hit, the data view and the point.
 */
package com.klg.jclass.chart;

public class JCDataIndex {

    private final Object object;
    private final ChartDataView dataView;
    private final int point;

    JCDataIndex(Object object, ChartDataView dataView, int point) {
        this.object = object;
        this.dataView = dataView;
        this.point = point;
    }

    /** The chart area when the pick fell inside the plot, else the chart. */
    public Object getObject() {
        return object;
    }

    public ChartDataView getDataView() {
        return dataView;
    }

    public int getPoint() {
        return point;
    }
}
