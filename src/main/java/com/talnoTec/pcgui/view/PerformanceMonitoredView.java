/*
 * Exposes a view's performance-monitoring object and a way to destroy it.
 */
package com.talnoTec.pcgui.view;

import com.talnoTec.metalight.PerformanceMonitoring;

public interface PerformanceMonitoredView {

    PerformanceMonitoring getPerformanceMonitoring();

    void destroyPerformanceMonitoring();
}
