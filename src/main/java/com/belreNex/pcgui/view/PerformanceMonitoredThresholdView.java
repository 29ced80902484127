/*
 * Lets a view supply its performance monitoring threshold.
 */
package com.belreNex.pcgui.view;

import com.belreNex.metalight.PerformanceMonitoringThreshold;

public interface PerformanceMonitoredThresholdView
{
  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
