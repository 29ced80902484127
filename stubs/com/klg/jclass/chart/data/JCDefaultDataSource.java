/*
 * Stand-in for the chart library's default data source (com.klg.jclass.chart.data, not served by
 * any registry): series held in arrays. xvalues may hold one row shared by all series, or none
 * (then x is the point index). Subclasses fill the arrays and call fireChartDataEvent, which
 * redraws every chart view showing the source.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;

import java.util.Locale;
import java.util.Observable;

@SuppressWarnings("deprecation")
public class JCDefaultDataSource extends Observable implements ChartDataModel {

    protected double[][] xvalues;
    protected double[][] yvalues;
    protected String[] pointLabels;
    protected String[] seriesLabels;
    protected String name;
    protected double holeValue = Double.MAX_VALUE;

    public JCDefaultDataSource() {
        this(null, null, null, null, "");
    }

    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
            String[] seriesLabels, String name) {
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        this.name = name;
    }

    public void setData(double[][] xvalues, double[][] yvalues) {
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        fireChartDataEvent(0, 0, 0);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointLabels(String[] pointLabels) {
        this.pointLabels = pointLabels;
        fireChartDataEvent(0, 0, 0);
    }

    public void setSeriesLabels(String[] seriesLabels) {
        this.seriesLabels = seriesLabels;
        fireChartDataEvent(0, 0, 0);
    }

    public int getNumSeries() {
        double[][] y = yvalues;
        return y == null ? 0 : y.length;
    }

    public double[] getXSeries(int index) {
        double[][] x = xvalues;
        if (x != null && x.length > 0) {
            return x[index < x.length ? index : 0];
        }
        double[] y = getYSeries(index);
        double[] indexes = new double[y == null ? 0 : y.length];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
        return indexes;
    }

    public double[] getYSeries(int index) {
        double[][] y = yvalues;
        return y == null || index >= y.length ? null : y[index];
    }

    public String[] getPointLabels() {
        return pointLabels;
    }

    /** The series labels, made by generateLabels when none were given. */
    public String[] getSeriesLabels() {
        if (seriesLabels == null) {
            generateLabels(Locale.getDefault());
        }
        return seriesLabels;
    }

    /** Gives the series that have no label one: "Series n", counted from 1. */
    protected void generateLabels(Locale locale) {
        String[] labels = new String[getNumSeries()];
        for (int i = 0; i < labels.length; i++) {
            String[] old = seriesLabels;
            labels[i] = old != null && i < old.length && old[i] != null ? old[i] : "Series " + (i + 1);
        }
        seriesLabels = labels;
    }

    /** Tells the views showing this source that its data changed (type, series and point are not used). */
    public void fireChartDataEvent(int type, int series, int point) {
        setChanged();
        notifyObservers();
    }
}
