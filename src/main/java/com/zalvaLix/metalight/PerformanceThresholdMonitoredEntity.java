/*
 * Lets an entity hand out the object that queries its performance-monitoring thresholds.
 */
package com.zalvaLix.metalight;

public interface PerformanceThresholdMonitoredEntity
{
   PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
