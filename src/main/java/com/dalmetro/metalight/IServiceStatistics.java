/*
 * Declares a contract with no behaviour of its own: three no-argument void setup and refresh
 * calls, seventeen getters returning boxed Long counters, and an accessor for the related
 * IMetaLightNE.
 */
package com.dalmetro.metalight;

import com.dalmetro.utils.groupOperations.IMetaLightNE;

public interface IServiceStatistics {

	void initAllStatistics();

	void refresh();

	void initStatistics();

	/**
	 * Boxed Long results let an implementation return null rather than a number, so callers that
	 * unbox must check first.
	 */
	Long getRFramesDropp();

	Long getRByteDropp();
	
	Long getYGFramesDropp();
	
	Long getYGByteDropp();

	Long getYGFramePass();

	Long getYGBytePass();
	
	Long getFromHslRxBytes();

	Long getFromHslRxFrames();

	Long getGrxBytes();

	Long getGtxBytes();

	Long getYrxBytes();

	Long getYtxBytes();

	Long getRrxBytes();

	Long getTotalRxFrames();

	Long getTotalTxFrames();

	Long getTotalRxBytes();

	Long getTotalTxBytes();

	IMetaLightNE getIMetaLightNE();

	
}
