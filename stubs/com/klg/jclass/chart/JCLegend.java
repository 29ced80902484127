/*
 * Stand-in for the chart library's legend (com.klg.jclass.chart, not served by any registry): a
 * colour swatch and the label of each visible series. Orientation 1 lists them from top to bottom
 * beside the chart area; any other value in one row below it. Hidden until made visible.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class JCLegend extends JComponent {

    static final int VERTICAL = 1;
    private static final int SWATCH = 12, GAP = 6;

    private final JCChart chart;
    private int orientation;

    JCLegend(JCChart chart) {
        this.chart = chart;
        setVisible(false);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        chart.placeLegend();
    }

    int getOrientation() {
        return orientation;
    }

    /** The labels of the series the legend shows. */
    public List getLegendItems() {
        List<String> items = new ArrayList<String>();
        for (ChartDataViewSeries s : shown()) {
            items.add(s.getLabel());
        }
        return items;
    }

    private List<ChartDataViewSeries> shown() {
        List<ChartDataViewSeries> shown = new ArrayList<ChartDataViewSeries>();
        for (ChartDataView view : chart.views()) {
            for (Object o : view.getSeries()) {
                ChartDataViewSeries s = (ChartDataViewSeries) o;
                if (s.isVisible()) {
                    shown.add(s);
                }
            }
        }
        return shown;
    }

    private Font font() {
        return chart.getFont() != null ? chart.getFont() : UIManager.getFont("Label.font");
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(font());
        int w = 0, h = 0;
        for (ChartDataViewSeries s : shown()) {
            int iw = SWATCH + GAP + fm.stringWidth(s.getLabel()) + 2 * GAP;
            int ih = Math.max(SWATCH, fm.getHeight()) + GAP;
            if (orientation == VERTICAL) {
                w = Math.max(w, iw);
                h += ih;
            } else {
                w += iw;
                h = Math.max(h, ih);
            }
        }
        return new Dimension(w + GAP, h + GAP);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setFont(font());
        FontMetrics fm = g.getFontMetrics();
        int x = GAP, y = GAP;
        int line = Math.max(SWATCH, fm.getHeight());
        for (ChartDataViewSeries s : shown()) {
            Color c = s.getStyle().getLineStyle().getColor();
            g.setColor(c != null ? c : s.getStyle().getFillColor() != null ? s.getStyle().getFillColor() : Color.gray);
            g.fillRect(x, y + (line - SWATCH) / 2, SWATCH, SWATCH);
            g.setColor(chart.getForeground());
            g.drawString(s.getLabel(), x + SWATCH + GAP, y + (line - fm.getHeight()) / 2 + fm.getAscent());
            if (orientation == VERTICAL) {
                y += line + GAP;
            } else {
                x += SWATCH + GAP + fm.stringWidth(s.getLabel()) + 2 * GAP;
            }
        }
    }
}
