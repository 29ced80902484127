/*
 * Stand-in for the chart library's pick event (com.klg.jclass.chart, not served by any registry).
 */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCPickEvent extends EventObject {

    private final JCDataIndex pickResult;

    JCPickEvent(Object source, JCDataIndex pickResult) {
        super(source);
        this.pickResult = pickResult;
    }

    /** The point nearest to the mouse, or null when the view holds no point. */
    public JCDataIndex getPickResult() {
        return pickResult;
    }
}
