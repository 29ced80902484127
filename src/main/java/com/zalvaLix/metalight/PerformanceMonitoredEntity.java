package com.zalvaLix.metalight;

/**
 * Implemented by entities such as ports or cards that expose performance monitoring data.
 */
public interface PerformanceMonitoredEntity {
    /**
     * returns performance monitoring object for specific (for example, port or card) object
     * @return performance monitoring object
     */
    public PerformanceMonitoring getPerformanceMonitoring();

}
