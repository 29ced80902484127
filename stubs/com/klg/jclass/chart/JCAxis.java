/*
 * Stand-in for the chart library's axis (com.klg.jclass.chart, not served by any registry):
 * range (set, or computed from the data of its view and rounded to whole steps), step between
 * annotations, grid, title and a label generator. Placement 2 puts the axis on the far side of the
 * plot (right or top); any other value on the near side.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.text.DecimalFormat;

public class JCAxis {

    private double min = Double.NaN;
    private double max = Double.NaN;
    private double numSpacing = Double.NaN;
    private boolean gridVisible;
    private boolean visible = true;
    private boolean vertical;
    private Color foreground = Color.black;
    private JCAxisTitle title;
    private long timeUnit = 1;
    private int placement;
    private int annotationMethod;
    private JCLabelGenerator labelGenerator;
    private final JCAxisFormula formula = new JCAxisFormula();
    private final JCChartStyle gridStyle = new JCChartStyle(Color.lightGray);
    ChartDataView view;

    public JCAxis() {
    }

    JCAxis(ChartDataView view, boolean vertical) {
        this.view = view;
        this.vertical = vertical;
    }

    public void setMin(double min) {
        this.min = min;
        changed();
    }

    public void setMax(double max) {
        this.max = max;
        changed();
    }

    /** The set minimum, else the one computed from the data. */
    public double getMin() {
        return range()[0];
    }

    /** The set maximum, else the one computed from the data. */
    public double getMax() {
        return range()[1];
    }

    public void setNumSpacing(double numSpacing) {
        this.numSpacing = numSpacing;
        changed();
    }

    /** true drops a set step, so the axis chooses its own again. */
    public void setNumSpacingIsDefault(boolean isDefault) {
        if (isDefault) {
            numSpacing = Double.NaN;
            changed();
        }
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
        changed();
    }

    public JCChartStyle getGridStyle() {
        return gridStyle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
        changed();
    }

    public void setTitle(JCAxisTitle title) {
        this.title = title;
        changed();
    }

    /** Length of one axis unit in milliseconds, for the callers' time labels. */
    public void setTimeUnit(long timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
        changed();
    }

    public void setAnnotationMethod(int annotationMethod) {
        this.annotationMethod = annotationMethod;
    }

    public void setLabelGenerator(JCLabelGenerator labelGenerator) {
        this.labelGenerator = labelGenerator;
        changed();
    }

    public JCAxisFormula getFormula() {
        return formula;
    }

    boolean isVisible() {
        return visible;
    }

    boolean isVertical() {
        return vertical;
    }

    boolean isGridVisible() {
        return gridVisible;
    }

    boolean isFarSide() {
        return placement == 2;
    }

    Color getForeground() {
        return foreground;
    }

    JCAxisTitle getTitle() {
        return title;
    }

    private void changed() {
        if (view != null) {
            view.changed();
        }
    }

    /** {min, max, step} of the axis as it is drawn. */
    double[] range() {
        JCAxis origin = formula.getOriginator();
        if (origin != null && origin != this) {
            double[] r = origin.range();
            double a = formula.apply(r[0]), b = formula.apply(r[1]);
            return new double[] {Math.min(a, b), Math.max(a, b), Math.abs(formula.apply(r[2]) - formula.apply(0))};
        }
        double lo = min, hi = max;
        double[] data = view == null ? null : view.dataBounds(vertical);
        if (Double.isNaN(lo)) {
            lo = data != null ? data[0] : 0;
        }
        if (Double.isNaN(hi)) {
            hi = data != null ? data[1] : 10;
        }
        if (hi < lo) {
            double t = hi; hi = lo; lo = t;
        }
        if (hi == lo) {
            hi = lo + 1;
        }
        double step = numSpacing;
        if (Double.isNaN(step) || step <= 0 || (hi - lo) / step > 100) {
            step = niceStep((hi - lo) / 6);
        }
        // Bounds computed from the data are rounded out to whole steps; set ones stay as set. The
        // x axis of a bar chart keeps half a point beside the outer bars and a step of one point.
        boolean bars = !vertical && view != null && view.getChartType() == ChartDataView.BAR;
        if (bars && Double.isNaN(numSpacing)) {
            step = Math.max(1, Math.ceil((hi - lo) / 20));
        }
        if (Double.isNaN(min) && !bars) {
            lo = Math.floor(lo / step) * step;
        }
        if (Double.isNaN(max) && !bars) {
            hi = Math.ceil(hi / step) * step;
        }
        return new double[] {lo, hi, step};
    }

    private static double niceStep(double raw) {
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / p;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * p;
    }

    /** Text of the annotation at value: the label generator's, else the number. */
    String label(double value, double step) {
        int precision = Math.max(0, (int) -Math.floor(Math.log10(step) + 1e-9));
        if (labelGenerator != null) {
            Object o = labelGenerator.makeLabel(value, precision);
            return o == null ? "" : o.toString();
        }
        DecimalFormat f = new DecimalFormat();
        f.setGroupingUsed(false);
        f.setMaximumFractionDigits(precision);
        return f.format(value);
    }

    boolean hasLabelGenerator() {
        return labelGenerator != null;
    }
}
