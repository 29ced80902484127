/*
 * Lets a view supply its performance monitoring object.
 */
package com.belreNex.pcgui.view;

import com.belreNex.metalight.PerformanceMonitoring;

public interface PerformanceMonitoredView
{
  public PerformanceMonitoring getPerformanceMonitoring();
}
