/*
 * Stand-in for the chart library's line style (com.klg.jclass.chart, not served by any registry):
 * colour and width of a series line or of grid lines.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCLineStyle {

    private Color color;
    private int width = 1;

    JCLineStyle(Color color) {
        this.color = color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    Color getColor() {
        return color;
    }

    int getWidth() {
        return width;
    }
}
