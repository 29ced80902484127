/*
 * Implemented by entities that expose a threshold monitor for their performance data.
 */
package com.talnoTec.metalight;

public interface PerformanceThresholdMonitoredEntity {
	PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
