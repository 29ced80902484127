/*
 * Gives access to an entity's performance-monitoring threshold handler.
 */
package com.belreNex.metalight;

public interface PerformanceThresholdMonitoredEntity
{
	PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
