/*
 * Stand-in for the chart library's plot area (com.klg.jclass.chart, not served by any registry):
 * the rectangle inside the axes; its background is filled before the data is drawn.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCPlotArea {

    private final JCChart chart;
    private Color background = Color.white;

    JCPlotArea(JCChart chart) {
        this.chart = chart;
    }

    public void setBackground(Color background) {
        this.background = background;
        chart.changed();
    }

    Color getBackground() {
        return background;
    }
}
