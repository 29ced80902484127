/*
 * Callback interface that receives an accessibility event for one entity or for a group of
 * entities.
 */
package com.talnoTec.metalight.event;

import java.util.EventListener;

public interface AccessibilityListener extends EventListener {
    void accessibilityChanged(AccessibilityEvent event);
}
