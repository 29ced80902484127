/*
 * Stand-in for the chart library's axis formula (com.klg.jclass.chart, not served by any
 * registry): an axis with an originator shows the originator's range as
 * value * multiplier + constant (a duplicate axis on the other side of the plot).
 */
package com.klg.jclass.chart;

public class JCAxisFormula {

    private double multiplier = 1.0;
    private double constant = 0.0;
    private JCAxis originator;

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public void setConstant(double constant) {
        this.constant = constant;
    }

    public void setOriginator(JCAxis originator) {
        this.originator = originator;
    }

    JCAxis getOriginator() {
        return originator;
    }

    double apply(double value) {
        return value * multiplier + constant;
    }
}
