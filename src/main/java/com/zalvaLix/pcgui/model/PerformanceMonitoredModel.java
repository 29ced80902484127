package com.zalvaLix.pcgui.model;

import com.zalvaLix.metalight.PerformanceMonitoring;

/**
 * this interface is used by <code>ConfigScreenModel</code>s, that manage entities
 * which can have Performance Monitoring
 */
public interface PerformanceMonitoredModel {

        
        /**
         * return the performance monitoring object of the entity.
         * @return the performance monitoring object of this entity, or null.
         */
        PerformanceMonitoring getPerformanceMonitoring();
        
}
