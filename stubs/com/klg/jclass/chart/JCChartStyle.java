/*
 * Stand-in for the chart library's chart style (com.klg.jclass.chart, not served by any
 * registry): how one series (or an axis grid) is drawn: line, symbol and fill.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle {

    private final JCLineStyle lineStyle;
    private final JCSymbolStyle symbolStyle;
    private Color fillColor;
    private int fillPattern = 1;

    JCChartStyle(Color color) {
        lineStyle = new JCLineStyle(color);
        symbolStyle = new JCSymbolStyle(color);
        fillColor = color;
    }

    public JCLineStyle getLineStyle() {
        return lineStyle;
    }

    public JCSymbolStyle getSymbolStyle() {
        return symbolStyle;
    }

    public void setLineColor(Color color) {
        lineStyle.setColor(color);
    }

    public void setLineWidth(int width) {
        lineStyle.setWidth(width);
    }

    public void setSymbolColor(Color color) {
        symbolStyle.setColor(color);
    }

    public void setSymbolShape(int shape) {
        symbolStyle.setShape(shape);
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    /** Pattern of an area or bar fill; the stand-in fills solid for every pattern but 0 (none). */
    public void setFillPattern(int pattern) {
        fillPattern = pattern;
    }

    Color getFillColor() {
        return fillColor;
    }

    int getFillPattern() {
        return fillPattern;
    }
}
