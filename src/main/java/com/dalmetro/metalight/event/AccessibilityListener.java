package com.dalmetro.metalight.event;

/**
 * A listener for AccessibilityEvent. An object that needs to be
 * notified when accessibility of an Dalmetro object changed, should implement
 * this interface.
 */

public interface AccessibilityListener extends java.util.EventListener {
    /**
     * Called with an event that carries either one entity or an array, never both.
     */
    public void accessibilityChanged(AccessibilityEvent evt);
}
