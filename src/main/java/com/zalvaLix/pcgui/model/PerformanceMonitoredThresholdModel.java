package com.zalvaLix.pcgui.model;

import com.zalvaLix.metalight.PerformanceMonitoringThreshold;

/**
 * this interface is used by <code>ConfigScreenModel</code>s, that manage entities
 * which can have Performance Monitoring Threshold
 */
public interface PerformanceMonitoredThresholdModel {

        
        /**
         * return the performance monitoring threshold, or null if the entity does not have.
         * @return the performance monitoring threshold or null 
         */
        PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
        
}
