/*
 * Stand-in for the chart library's event trigger (com.klg.jclass.chart, not served by any
 * registry): which mouse modifiers start which user action on the chart. The one action this
 * stand-in carries out is PICK (4): a click whose modifiers include the trigger's modifiers tells
 * the chart's pick listeners which point was clicked.
 */
package com.klg.jclass.chart;

import java.awt.event.InputEvent;

public class EventTrigger {

    static final int PICK = 4;

    private final int modifiers;
    private final int action;

    public EventTrigger(int modifiers, int action) {
        this.modifiers = modifiers;
        this.action = action;
    }

    @SuppressWarnings("deprecation")
    boolean picks(InputEvent e) {
        return action == PICK && (e.getModifiers() & modifiers) == modifiers;
    }
}
