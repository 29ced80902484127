package com.talnoTec.pcgui.model;

import com.talnoTec.metalight.PerformanceMonitoring;

/**
 * interface for models connected to PerformanceMontored objects
 */
public interface PerformanceMonitoredModel {
	/**
	 * Gives the performance-monitoring object this model is bound to.
	 */
	public PerformanceMonitoring getPerformanceMonitoring();
}
