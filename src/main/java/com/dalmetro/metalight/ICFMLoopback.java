package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;

/**
 * Loopback test for one MEP: set the count, size and priority, activate it, then read the status
 * and release.
 */
public interface ICFMLoopback {

	/**
	 * force update
	 */
	public void updateAgent();

	public void addAgentChangeListener(AgentChangeListener arg0);

	public void removeAgentChangeListener(AgentChangeListener arg0);

	/**
	 * Call this after a test so the loopback session on the element is freed.
	 */
	public void releaseLoopback();

	public void activateLoopback();

	/**
	 * @return String Loopback macData number
	 */
	public String getLoopbackMacData();

	/**
	 * return Loopback count
	 *
	 * @return Integer count
	 */
	public Integer getLoopbackCount();

	/**
	 * @return Cos priority
	 */
	public Integer getLoopbackCosPrio();

	/**
	 * @return data length
	 */
	public Integer getLoopbackDataLength();

	public Integer getLoopbackSeqId();

	/**
	 * The unit of this time is set by the agent and is not given here.
	 */
	public Integer getLoopbackTime();

	/**
	 * return loopback status
	 *
	 * @return String status string
	 */
	public String getLoopbackStatus();

	public Integer getLoopbackSize();

	/**
	 * Gives the operational status, kept apart from the configured one that getLoopbackStatus
	 * returns.
	 */
	public String getOperLoopbackStatus();

	/**
	 * update Loopback MacData value,
	 *
	 * @param macData
	 */
	public void setLoopbackMacData(String macData);

	/**
	 * update Loopback count value
	 *
	 * @param count
	 */
	public void setLoopbackCount(Integer count);

	/**
	 * update CosPrio value
	 *
	 * @param arg
	 */
	public void setLoopbackCosPrio(Integer arg);

	/**
	 * update Data length value
	 *
	 * @param arg
	 */
	public void setLoopbackDataLength(Integer arg);

	/**
	 * This setter has no comment of its own, but it sets the sequence id that getLoopbackSeqId
	 * returns.
	 */
	public void setLoopbackSeqId(Integer arg);
}
