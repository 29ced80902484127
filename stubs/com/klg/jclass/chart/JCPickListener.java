/*
 * Stand-in for the chart library's pick listener (com.klg.jclass.chart, not served by any
 * registry): told which data point the user picked with the mouse.
 */
package com.klg.jclass.chart;

public interface JCPickListener {

    void pick(JCPickEvent pickEvent);
}
