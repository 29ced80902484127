/*
 * Wraps an AWT ActionEvent in a MavActionEvent bound to its listener and lets the listener
 * initialise it. If the listener is also a Component, it hands that wrapped event to every
 * ActionListener registered on that component.
 */
package com.talnoTec.util;

import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MavActionEventUtil {
    
    public static void fireActionPerformed(IMavActionEventListener eventListener, ActionEvent event) {
        MavActionEvent mavActionEvent = new MavActionEvent(event, eventListener);
        
        // initMavEvent runs only when the listener has a command set.
        if(eventListener.getMavActionCommand() != null) {
            eventListener.initMavEvent(mavActionEvent);
        }
        
        // A listener that is not a Component gets no dispatch at all.
        if(eventListener instanceof Component) {
            Component component = (Component)eventListener;
            Object[] listenerList = component.getListeners(ActionListener.class);
            if(listenerList != null) {
                for(Object listener: listenerList) {
                    if(listener instanceof ActionListener) {
                        ((ActionListener)listener).actionPerformed(mavActionEvent);
                    }
                }
            }
        }
    }
}
