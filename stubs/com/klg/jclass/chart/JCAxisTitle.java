/*
 * Stand-in for the chart library's axis title (com.klg.jclass.chart, not served by any registry):
 * the text drawn beside an axis. Placement is kept but the title always sits on the outer side of
 * its axis; rotation 1 and 3 turn it by 90 and 270 degrees.
 */
package com.klg.jclass.chart;

import java.awt.Font;
import java.awt.Insets;

public class JCAxisTitle {

    private final String text;
    private int placement;
    private int rotation;
    private Insets insets = new Insets(2, 2, 2, 2);
    private Font font;

    public JCAxisTitle(String text) {
        this.text = text;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    String getText() {
        return text == null ? "" : text;
    }

    int getRotation() {
        return rotation;
    }

    Insets getInsets() {
        return insets;
    }

    Font getFont() {
        return font;
    }
}
