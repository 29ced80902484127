/*
 * Exposes the PerformanceMonitoringThreshold data of a model to the GUI.
 */
package com.belreNex.pcgui.model;

import com.belreNex.metalight.PerformanceMonitoringThreshold;

public interface PerformanceMonitoredThresholdModel {
    public abstract PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
