/*
 * Exposes the PerformanceMonitoring data of a model to the GUI.
 */
package com.belreNex.pcgui.model;

import com.belreNex.metalight.PerformanceMonitoring;

public interface PerformanceMonitoredModel {
    public abstract PerformanceMonitoring getPerformanceMonitoring();
}
