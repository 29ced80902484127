/*
 * Exposes an entity's performance monitoring data and its thresholds.
 */
package com.talnoTec.metalight;

public interface PerformanceMonitoredEntity {
    PerformanceMonitoring getPerformanceMonitoring();
    PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
