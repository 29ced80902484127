package com.belreNex.metalight;

/**
 * Interface for entities which can be performance monitored.
 *
 *
 */

public interface PerformanceMonitoredEntity 
{
    /**
     * Returns the performance data of this entity.
     */
    public PerformanceMonitoring getPerformanceMonitoring();
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold();
}
