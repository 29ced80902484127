/*
 * Stand-in for the chart library's axis label generator (com.klg.jclass.chart, not served by any
 * registry): an axis that has one asks it for the text of each annotation value.
 */
package com.klg.jclass.chart;

public interface JCLabelGenerator {

    /** Returns the label shown at value; precision is the number of decimals the axis uses. */
    Object makeLabel(double value, int precision);
}
