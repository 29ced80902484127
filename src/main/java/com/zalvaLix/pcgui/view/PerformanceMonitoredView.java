package com.zalvaLix.pcgui.view;

import com.zalvaLix.metalight.PerformanceMonitoring;

/**
 * An interface for dialog contents providing performance monitoring data
 */
public interface PerformanceMonitoredView{

    /**
       returns a PerformanceMonitoring object reflecting the content's state
    */
    public PerformanceMonitoring getPerformanceMonitoring();
    
} /* interface PerformanceMonitoredView */
