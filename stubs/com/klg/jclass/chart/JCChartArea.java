/*
 * Stand-in for the chart library's chart area (com.klg.jclass.chart, not served by any registry),
 * written from this project's callers: draws the plot area, grid, the series of every data view
 * (lines with symbols, areas or bars), the axes with their annotations and titles, and an extra
 * y axis set with setYAxis; a click that matches a pick trigger tells the pick listeners which
 * point was hit.
 */
package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;

public class JCChartArea extends JComponent {

    private static final int PAD = 8, TICK = 4, SYMBOL = 6;

    private final JCChart chart;
    private final JCPlotArea plotArea;
    private final Map<Integer, JCAxis> extraYAxes = new TreeMap<Integer, JCAxis>();
    private boolean axisBoundingBox;
    private Rectangle plot = new Rectangle();

    JCChartArea(JCChart chart) {
        this.chart = chart;
        this.plotArea = new JCPlotArea(chart);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                for (EventTrigger t : JCChartArea.this.chart.triggers()) {
                    if (t.picks(e)) {
                        pick(e.getX(), e.getY());
                        return;
                    }
                }
            }
        });
    }

    public JCPlotArea getPlotArea() {
        return plotArea;
    }

    /** Sets the y axis at index; index 0 is the first data view's own y axis. */
    public void setYAxis(int index, JCAxis axis) {
        if (axis.view == null) {
            axis.view = chart.getDataView(0);
        }
        axis.setVertical(true);
        extraYAxes.put(index, axis);
        chart.changed();
    }

    public void setAxisBoundingBox(boolean axisBoundingBox) {
        this.axisBoundingBox = axisBoundingBox;
        chart.changed();
    }

    private JCAxis yAxis(ChartDataView v0) {
        JCAxis y = extraYAxes.get(0);
        return y != null ? y : v0.getYAxis();
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        try {
            paintChart(g);
        } finally {
            g.dispose();
        }
    }

    private void paintChart(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Insets in = getInsets();
        Rectangle r = new Rectangle(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom);
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        List<ChartDataView> views = chart.views();
        ChartDataView v0 = views.get(0);
        JCAxis xa = v0.getXAxis();
        JCAxis ya = yAxis(v0);
        Font font = getFont() != null ? getFont() : chart.getFont();
        if (font != null) {
            g.setFont(font);
        }
        FontMetrics fm = g.getFontMetrics();

        // Room for each axis: its annotations, then its title on the outer side.
        int[] side = new int[4]; // left, right, bottom, top
        for (JCAxis a : yAxes(v0)) {
            if (a.isVisible()) {
                side[a.isFarSide() ? 1 : 0] += TICK + 2 + labelWidth(a, fm) + titleSize(g, a, true);
            }
        }
        if (xa.isVisible()) {
            side[xa.isFarSide() ? 3 : 2] += TICK + 2 + fm.getHeight() + titleSize(g, xa, false);
        }
        plot = new Rectangle(r.x + PAD + side[0], r.y + PAD + Math.max(side[3], fm.getHeight()),
                r.width - 2 * PAD - side[0] - Math.max(side[1], fm.stringWidth("0000") / 2), 0);
        plot.height = r.y + r.height - PAD - side[2] - plot.y;
        if (plot.width <= 0 || plot.height <= 0) {
            return;
        }
        if (plotArea.getBackground() != null) {
            g.setColor(plotArea.getBackground());
            g.fill(plot);
        }
        double[] xr = xa.range(), yr = ya.range();
        drawGrid(g, xa, xr, false);
        drawGrid(g, ya, yr, true);

        Graphics2D clip = (Graphics2D) g.create();
        clip.clip(plot);
        for (ChartDataView v : views) {
            JCAxis vy = v == v0 ? ya : v.getYAxis();
            drawSeries(clip, v, v.getXAxis().range(), vy.range());
        }
        clip.dispose();

        for (JCAxis a : yAxes(v0)) {
            if (a.isVisible()) {
                drawAxis(g, a, a.range(), true, v0);
            }
        }
        if (xa.isVisible()) {
            drawAxis(g, xa, xr, false, v0);
        }
        if (axisBoundingBox) {
            g.setColor(getForeground());
            g.draw(plot);
        }
    }

    private List<JCAxis> yAxes(ChartDataView v0) {
        List<JCAxis> axes = new java.util.ArrayList<JCAxis>(extraYAxes.values());
        if (!extraYAxes.containsKey(0)) {
            axes.add(0, v0.getYAxis());
        }
        return axes;
    }

    private int labelWidth(JCAxis a, FontMetrics fm) {
        double[] r = a.range();
        int w = 0;
        for (double v : ticks(r)) {
            w = Math.max(w, fm.stringWidth(a.label(v, r[2])));
        }
        return w;
    }

    private int titleSize(Graphics2D g, JCAxis a, boolean vertical) {
        JCAxisTitle t = a.getTitle();
        if (t == null || t.getText().length() == 0) {
            return 0;
        }
        FontMetrics fm = g.getFontMetrics(t.getFont() != null ? t.getFont() : g.getFont());
        Insets i = t.getInsets();
        if (!vertical) {
            return fm.getHeight() + i.top + i.bottom;
        }
        boolean turned = t.getRotation() % 2 == 1;
        return (turned ? fm.getHeight() : fm.stringWidth(t.getText())) + i.left + i.right;
    }

    private static double[] ticks(double[] r) {
        double step = r[2];
        double first = Math.ceil(r[0] / step - 1e-9) * step;
        int n = (int) Math.max(0, Math.min(200, Math.floor((r[1] - first) / step + 1e-9) + 1));
        double[] t = new double[n];
        for (int i = 0; i < n; i++) {
            t[i] = first + i * step;
        }
        return t;
    }

    private int px(double x, double[] xr) {
        return plot.x + (int) Math.round((x - xr[0]) / (xr[1] - xr[0]) * plot.width);
    }

    private int py(double y, double[] yr) {
        return plot.y + plot.height - (int) Math.round((y - yr[0]) / (yr[1] - yr[0]) * plot.height);
    }

    private void drawGrid(Graphics2D g, JCAxis a, double[] r, boolean vertical) {
        if (!a.isGridVisible()) {
            return;
        }
        JCLineStyle ls = a.getGridStyle().getLineStyle();
        g.setColor(ls.getColor() != null ? ls.getColor() : Color.lightGray);
        g.setStroke(new BasicStroke(ls.getWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {1, 3}, 0));
        for (double v : ticks(r)) {
            if (vertical) {
                g.drawLine(plot.x, py(v, r), plot.x + plot.width, py(v, r));
            } else {
                g.drawLine(px(v, r), plot.y, px(v, r), plot.y + plot.height);
            }
        }
        g.setStroke(new BasicStroke());
    }

    private void drawAxis(Graphics2D g, JCAxis a, double[] r, boolean vertical, ChartDataView v0) {
        FontMetrics fm = g.getFontMetrics();
        g.setColor(a.getForeground() != null ? a.getForeground() : getForeground());
        boolean far = a.isFarSide();
        int edge = vertical ? (far ? plot.x + plot.width : plot.x) : (far ? plot.y : plot.y + plot.height);
        int out = far ? 1 : -1;
        if (!vertical) {
            out = -out;
        }
        if (vertical) {
            g.drawLine(edge, plot.y, edge, plot.y + plot.height);
        } else {
            g.drawLine(plot.x, edge, plot.x + plot.width, edge);
        }
        int extent = 0;
        List<String> pointLabels = !vertical && v0.isAutoLabel() && !a.hasLabelGenerator() ? v0.getPointLabels() : null;
        if (pointLabels != null && pointLabels.isEmpty()) {
            pointLabels = null;
        }
        int lastEnd = Integer.MIN_VALUE;
        for (double v : pointLabels != null ? pointTicks(r, pointLabels.size()) : ticks(r)) {
            String s = pointLabels != null ? String.valueOf(pointLabels.get((int) v)) : a.label(v, r[2]);
            int w = fm.stringWidth(s);
            if (vertical) {
                int y = py(v, r);
                g.drawLine(edge, y, edge + out * TICK, y);
                int x = far ? edge + TICK + 2 : edge - TICK - 2 - w;
                g.drawString(s, x, y + fm.getAscent() / 2 - 1);
                extent = Math.max(extent, w);
            } else {
                int x = px(v, r);
                g.drawLine(x, edge, x, edge + out * TICK);
                if (x - w / 2 > lastEnd) {
                    g.drawString(s, x - w / 2, far ? edge - TICK - 2 - fm.getDescent() : edge + TICK + 2 + fm.getAscent());
                    lastEnd = x + w / 2 + 4;
                }
            }
        }
        if (!vertical) {
            extent = fm.getHeight();
        }
        drawTitle(g, a, vertical, edge + out * (TICK + 2 + extent));
    }

    private static double[] pointTicks(double[] r, int n) {
        int from = (int) Math.max(0, Math.ceil(r[0])), to = (int) Math.min(n - 1, Math.floor(r[1]));
        double[] t = new double[Math.max(0, to - from + 1)];
        for (int i = 0; i < t.length; i++) {
            t[i] = from + i;
        }
        return t;
    }

    private void drawTitle(Graphics2D g, JCAxis a, boolean vertical, int pos) {
        JCAxisTitle t = a.getTitle();
        if (t == null || t.getText().length() == 0) {
            return;
        }
        Graphics2D tg = (Graphics2D) g.create();
        if (t.getFont() != null) {
            tg.setFont(t.getFont());
        }
        FontMetrics fm = tg.getFontMetrics();
        Insets i = t.getInsets();
        String s = t.getText();
        int w = fm.stringWidth(s);
        if (!vertical) {
            int y = a.isFarSide() ? pos - i.bottom - fm.getDescent() : pos + i.top + fm.getAscent();
            tg.drawString(s, plot.x + (plot.width - w) / 2, y);
        } else if (t.getRotation() % 2 == 1) {
            int h = fm.getHeight();
            int x = a.isFarSide() ? pos + i.left : pos - i.right - h;
            int cy = plot.y + plot.height / 2;
            AffineTransform at = tg.getTransform();
            tg.translate(x + fm.getAscent(), cy);
            tg.rotate(t.getRotation() == 1 ? Math.PI / 2 : -Math.PI / 2);
            tg.drawString(s, -w / 2, t.getRotation() == 1 ? -fm.getDescent() : 0);
            tg.setTransform(at);
        } else {
            int x = a.isFarSide() ? pos + i.left : pos - i.right - w;
            tg.drawString(s, x, plot.y + plot.height / 2 + fm.getAscent() / 2);
        }
        tg.dispose();
    }

    private void drawSeries(Graphics2D g, ChartDataView v, double[] xr, double[] yr) {
        ChartDataModel m = v.getDataSource();
        int n = m == null ? 0 : m.getNumSeries();
        int shown = 0;
        for (int s = 0; s < n; s++) {
            if (v.getSeries(s).isVisible()) {
                shown++;
            }
        }
        int k = 0;
        for (int s = 0; s < n; s++) {
            ChartDataViewSeries series = v.getSeries(s);
            double[] xs = m.getXSeries(s), ys = m.getYSeries(s);
            if (!series.isVisible() || xs == null || ys == null) {
                continue;
            }
            JCChartStyle st = series.getStyle();
            Color line = st.getLineStyle().getColor() != null ? st.getLineStyle().getColor() : chart.defaultStyle(s).getLineStyle().getColor();
            Color fill = st.getFillColor() != null ? st.getFillColor() : line;
            int len = Math.min(xs.length, ys.length);
            if (v.getChartType() == ChartDataView.BAR) {
                drawBars(g, v, xs, ys, len, xr, yr, fill, line, k++, shown);
                continue;
            }
            // Each run of points between holes is one segment: filled down to zero for areas,
            // then drawn as a line with its symbols.
            int base = py(Math.max(yr[0], Math.min(yr[1], 0)), yr);
            Color symbol = st.getSymbolStyle().getColor() != null ? st.getSymbolStyle().getColor() : line;
            int shape = v.getChartType() == ChartDataView.AREA ? 0 : st.getSymbolStyle().getShape();
            g.setStroke(new BasicStroke(Math.max(1, st.getLineStyle().getWidth())));
            int i = 0;
            while (i < len) {
                Path2D.Double path = new Path2D.Double();
                int first = 0, last = 0;
                boolean any = false;
                for (; i < len && !(v.isHole(xs[i]) || v.isHole(ys[i])); i++) {
                    int x = px(xs[i], xr), y = py(ys[i], yr);
                    if (!any) {
                        path.moveTo(x, y);
                        first = x;
                        any = true;
                    } else {
                        path.lineTo(x, y);
                    }
                    last = x;
                }
                if (any) {
                    if (v.getChartType() == ChartDataView.AREA && st.getFillPattern() != 0) {
                        Path2D.Double area = new Path2D.Double(path);
                        area.lineTo(last, base);
                        area.lineTo(first, base);
                        area.closePath();
                        g.setColor(new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 128));
                        g.fill(area);
                    }
                    g.setColor(line);
                    g.draw(path);
                }
                i++;
            }
            g.setStroke(new BasicStroke());
            if (shape != 0) {
                g.setColor(symbol);
                for (int p = 0; p < len; p++) {
                    if (!v.isHole(xs[p]) && !v.isHole(ys[p])) {
                        drawSymbol(g, shape, px(xs[p], xr), py(ys[p], yr));
                    }
                }
            }
        }
    }

    private void drawBars(Graphics2D g, ChartDataView v, double[] xs, double[] ys, int len, double[] xr, double[] yr,
            Color fill, Color line, int k, int shown) {
        double spacing = 1;
        for (int i = 1; i < len; i++) {
            if (xs[i] != xs[i - 1] && !v.isHole(xs[i]) && !v.isHole(xs[i - 1])) {
                spacing = Math.min(spacing, Math.abs(xs[i] - xs[i - 1]));
            }
        }
        double width = 0.8 * spacing / Math.max(1, shown);
        int base = py(Math.max(yr[0], Math.min(yr[1], 0)), yr);
        for (int i = 0; i < len; i++) {
            if (v.isHole(xs[i]) || v.isHole(ys[i])) {
                continue;
            }
            double left = xs[i] - 0.4 * spacing + k * width;
            int x0 = px(left, xr), x1 = px(left + width, xr), y = py(ys[i], yr);
            Rectangle bar = new Rectangle(x0, Math.min(y, base), Math.max(1, x1 - x0), Math.abs(base - y));
            g.setColor(fill);
            g.fill(bar);
            g.setColor(line);
            g.draw(bar);
        }
    }

    private static void drawSymbol(Graphics2D g, int shape, int x, int y) {
        int h = SYMBOL / 2;
        if (shape == 1) {
            g.fillOval(x - h, y - h, SYMBOL, SYMBOL);
        } else if (shape == 2) {
            g.fillRect(x - h, y - h, SYMBOL, SYMBOL);
        } else {
            g.fillPolygon(new int[] {x, x + h, x, x - h}, new int[] {y - h, y, y + h, y}, 4);
        }
    }

    /** Finds the point nearest to (mx, my) in the first data view and tells the pick listeners. */
    private void pick(int mx, int my) {
        ChartDataView v = chart.getDataView(0);
        ChartDataModel m = v.getDataSource();
        if (m == null || plot.width <= 0) {
            return;
        }
        double[] xr = v.getXAxis().range(), yr = yAxis(v).range();
        int best = -1;
        double bestD = Double.MAX_VALUE;
        for (int s = 0; s < m.getNumSeries(); s++) {
            double[] xs = m.getXSeries(s), ys = m.getYSeries(s);
            if (!v.getSeries(s).isVisible() || xs == null || ys == null) {
                continue;
            }
            for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
                if (v.isHole(xs[i]) || v.isHole(ys[i])) {
                    continue;
                }
                double dx = px(xs[i], xr) - mx, dy = v.getPickFocus() == 0 ? 0 : py(ys[i], yr) - my;
                double d = dx * dx + dy * dy;
                if (d < bestD) {
                    bestD = d;
                    best = i;
                }
            }
        }
        Object hit = plot.contains(mx, my) ? this : chart;
        chart.firePick(best < 0 ? null : new JCDataIndex(hit, v, best));
    }
}
