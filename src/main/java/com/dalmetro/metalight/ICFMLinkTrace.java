/*
 * Controls a CFM link trace. It has setters for destination, TTL, timeout and sequence id, calls
 * to activate, fetch and release the trace, and status, error-count, timestamp and indexed
 * reply-entry accessors.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.LinkTraceStatus;

import java.util.Map;

public interface ICFMLinkTrace {

	public void addAgentChangeListener(AgentChangeListener arg0);

	public void removeAgentChangeListener(AgentChangeListener arg0);

	public void updateAgent();

	public Map getProperties();

	public ICFMLinkTraceEntry[] getCFMLinkTraceEntries();

	public ICFMLinkTraceEntry getCFMLinkTraceEntry(int index);

	/**
	 * This method and getLinkTraceData return void, so results are read through the entry and
	 * status accessors, not from the call.
	 */
	public void getLinkTraceReportData();

	public void activateLinkTrace();

	public void getLinkTraceData();

	public void releaseLinkTrace();

	public String getLinkTraceDest();

	public Integer getLinkTraceTTL();

	public Integer getLinkTraceTimeout();

	public Integer getLinkTraceSeqId();

	public LinkTraceStatus getLinkTraceStatus();

	public String getLinkEgressId();

	public Integer getLinkTraceErrCount();

	public String getLinkTraceTimeStamp();

	public void setLinkTraceDest(String arg);

	public void setLinkTraceTTL(Integer arg);

	public void setLinkTraceTimeout(Integer arg);

	public void setLinkTraceSeqId(Integer arg);

}
