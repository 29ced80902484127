package com.talnoTec.pcgui.model;

import com.talnoTec.metalight.PerformanceMonitoringThreshold;

/**
 * interface for models connected to PerformanceMontoringThreshold objects
 *
 */
public interface PerformanceMonitoredThresholdModel {

	/**
	 * Gives the threshold object this model is bound to.
	 */
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
