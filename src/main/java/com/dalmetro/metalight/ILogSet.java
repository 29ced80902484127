package com.dalmetro.metalight;

/**
 * Implements the interface of ML-6xx NE logs.
 * Logs are similar to MEF objects in ML-6xx.
 *
 */
public interface ILogSet {

    /** Get logs associated with NE.
     */
    public ILog[] getAllILogs();

}
