package com.zalvaLix.metalight.event;

import java.util.EventListener;

/**
 * The interface representing listener to information about ML network element
 * accessibility status.
 * 
 */
public interface AccessibilityListener extends EventListener {
    
    /**
     * Called once for each event, whether it carries one entity or an array of them.
     */
    public void accessibilityChanged(AccessibilityEvent event);
}
