/*
 * Stand-in for the chart library's data model interface (com.klg.jclass.chart, not served by any
 * registry): what a chart data view reads to draw its series. Written from this project's callers.
 */
package com.klg.jclass.chart;

public interface ChartDataModel {

    /** Number of series the model holds. */
    int getNumSeries();

    /** X values of series index (may be shared by all series). */
    double[] getXSeries(int index);

    /** Y values of series index. */
    double[] getYSeries(int index);

    /** Labels of the points, or null. */
    String[] getPointLabels();

    /** Labels of the series, or null. */
    String[] getSeriesLabels();
}
