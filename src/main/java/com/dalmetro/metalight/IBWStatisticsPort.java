/*
 * Exposes one monitored port's transmit and receive bandwidth as current, average and peak Long
 * values, with stop, start-point and timestamp-validity calls.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.StringEnumeration;

public interface IBWStatisticsPort extends IAgentEntity {
	boolean isFirstRtrv();

	void stop();

	public Long getTxBwCur();

	public Long getTxBwAvg();

	public Long getTxBwPeak();

	public Long getRxBwCur();

	public Long getRxBwAvg();

	public Long getRxBwPeak();

	public StringEnumeration getPortType();

	void updateStartPoint();

	public void setTimeStampValid(boolean value);
}
