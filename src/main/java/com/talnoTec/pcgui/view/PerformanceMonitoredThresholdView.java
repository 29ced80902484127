/*
 * Exposes a view's performance-monitoring threshold object and a way to destroy it.
 */
package com.talnoTec.pcgui.view;

import com.talnoTec.metalight.PerformanceMonitoringThreshold;

public interface PerformanceMonitoredThresholdView {

    PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();

    void destroyPerformanceMonitoringThreshold();
}
