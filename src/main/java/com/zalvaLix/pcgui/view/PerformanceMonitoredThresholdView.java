package com.zalvaLix.pcgui.view;

import com.zalvaLix.metalight.PerformanceMonitoringThreshold;

/**
 * An interface for dialog contents providing a performance monitoring threshold
 */
public interface PerformanceMonitoredThresholdView{

    /**
       returns a PerformanceMonitoringThreshold object reflecting the content's state
    */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
    
} /* interface PerformanceMonitoredThresholdView */
