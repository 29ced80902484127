/*
 * Stand-in for the chart library's data view (com.klg.jclass.chart, not served by any registry):
 * joins a data model to its axes, chart type, hole value, point labels and the style of each
 * series. Chart type 8 draws areas, 9 bars, any other value lines with symbols.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("deprecation")
public class ChartDataView implements Observer {

    static final int AREA = 8;
    static final int BAR = 9;

    private final JCChart chart;
    private final JCAxis xAxis = new JCAxis(this, false);
    private final JCAxis yAxis = new JCAxis(this, true);
    private final List<ChartDataViewSeries> series = new ArrayList<ChartDataViewSeries>();
    private ChartDataModel model;
    private int chartType;
    private double holeValue = Double.MAX_VALUE;
    private boolean autoLabel;
    private int pickFocus;
    private List<String> pointLabels;

    ChartDataView(JCChart chart, int chartType) {
        this.chart = chart;
        this.chartType = chartType;
    }

    public JCAxis getXAxis() {
        return xAxis;
    }

    public JCAxis getYAxis() {
        return yAxis;
    }

    /** Shows model; a JCDefaultDataSource then redraws the chart whenever it fires a data event. */
    public void setDataSource(ChartDataModel model) {
        if (this.model instanceof JCDefaultDataSource) {
            ((JCDefaultDataSource) this.model).deleteObserver(this);
        }
        this.model = model;
        if (model instanceof JCDefaultDataSource) {
            ((JCDefaultDataSource) model).addObserver(this);
        }
        changed();
    }

    ChartDataModel getDataSource() {
        return model;
    }

    public void update(Observable source, Object event) {
        changed();
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
        changed();
    }

    int getChartType() {
        return chartType;
    }

    /** Points whose value equals holeValue are not drawn. */
    public void setHoleValue(double holeValue) {
        this.holeValue = holeValue;
        changed();
    }

    boolean isHole(double v) {
        return v == holeValue || Double.isNaN(v);
    }

    /** true annotates the x axis with the point labels where there are some. */
    public void setAutoLabel(boolean autoLabel) {
        this.autoLabel = autoLabel;
        changed();
    }

    boolean isAutoLabel() {
        return autoLabel || chartType == BAR;
    }

    /** 0 picks the point nearest in x; any other value the point nearest in x and y. */
    public void setPickFocus(int pickFocus) {
        this.pickFocus = pickFocus;
    }

    int getPickFocus() {
        return pickFocus;
    }

    public void setPointLabels(List<String> pointLabels) {
        this.pointLabels = pointLabels;
        changed();
    }

    /** The labels set here, else the model's, else none. */
    public List<String> getPointLabels() {
        if (pointLabels != null) {
            return pointLabels;
        }
        String[] labels = model == null ? null : model.getPointLabels();
        return labels == null ? Collections.<String>emptyList() : Arrays.asList(labels);
    }

    public String getPointLabel(int index) {
        return getPointLabels().get(index);
    }

    public int getNumSeries() {
        return model == null ? 0 : model.getNumSeries();
    }

    /** The series of the model, as ChartDataViewSeries. */
    public synchronized List getSeries() {
        int n = getNumSeries();
        if (n > 0) {
            getSeries(n - 1);
        }
        return new ArrayList<ChartDataViewSeries>(series.subList(0, Math.min(n, series.size())));
    }

    /** Series index; its style is kept even before the model holds that many series. */
    public synchronized ChartDataViewSeries getSeries(int index) {
        while (series.size() <= index) {
            series.add(new ChartDataViewSeries(this, series.size(), chart.defaultStyle(series.size())));
        }
        return series.get(index);
    }

    void changed() {
        chart.changed();
    }

    /** {min, max} of the visible data along y (vertical) or x, or null when there is none. */
    double[] dataBounds(boolean vertical) {
        double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
        ChartDataModel m = model;
        int n = m == null ? 0 : m.getNumSeries();
        for (int s = 0; s < n; s++) {
            if (!getSeries(s).isVisible()) {
                continue;
            }
            double[] xs = m.getXSeries(s), ys = m.getYSeries(s);
            if (xs == null || ys == null) {
                continue;
            }
            for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
                if (isHole(ys[i]) || isHole(xs[i])) {
                    continue;
                }
                double v = vertical ? ys[i] : xs[i];
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
            }
        }
        if (lo > hi) {
            return null;
        }
        if (chartType == BAR) {
            if (vertical) {
                lo = Math.min(lo, 0);
                hi = Math.max(hi, 0);
            } else {
                lo -= 0.5;
                hi += 0.5;
            }
        }
        return new double[] {lo, hi};
    }
}
