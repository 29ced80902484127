/*
 * Callback interface notified with an AccessibilityEvent when accessibility changes.
 */
package com.belreNex.metalight.event;

import java.util.EventListener;

public interface AccessibilityListener extends EventListener {
    public void accessibilityChanged(AccessibilityEvent e);
}
