/*
 * Stand-in for the chart library's symbol style (com.klg.jclass.chart, not served by any
 * registry): the marker drawn at each point of a plotted series. Shape 0 draws none; 1 a dot,
 * 2 a box, any other a diamond.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCSymbolStyle {

    private Color color;
    private int shape = 1;

    JCSymbolStyle(Color color) {
        this.color = color;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    int getShape() {
        return shape;
    }

    void setColor(Color color) {
        this.color = color;
    }

    Color getColor() {
        return color;
    }
}
