/*
 * Declares the contract for one VLAN. It has setters for VID, name, tagging flags, source and
 * destination AIDs, ports and EVC, plus updateAgent, refresh and listener registration. Many
 * queries classify a given port as tagged, untagged, stacked, conditionally or doubly stacked, or
 * contained.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface IVLAN {

	void addAgentChangeListener(AgentChangeListener listener);

	void removeAgentChangeListener(AgentChangeListener listener);

	boolean isEnabled();

	void setName(String name);

	void setTag(BoolYN tag);

	void setVID(Integer vid);

	void setCOLANTag(BoolYN colantag);

	void setInband(BoolYN inband);

	void setSrcTag(BoolYN srctag);

	void setSrcAid(CAid srcAid);

	void setDstAid(CAid dstAid);

	/**
	 * Ports can be set either from a String list or as a single CAid, and the getters mirror this
	 * through getPortsString, getPorts and getPort.
	 */
	void setPorts(String ports);

	void setPort(CAid port);

	/**
	 * setMgmt takes no argument, unlike every other setter here.
	 */
	void setMgmt();

	void setEvcAid(String allowedSet);

	void setIgmpSnoop(BoolYN igmpSnoop);

	void updateAgent();

	void refresh();

	Integer getVID();

	CAid getPort();

	CAid[] getPorts();

	CAid[] getAllPorts();

	CAid[] getUntaggedPorts();

	CAid[] getStackedPorts();

	int getTaggedPortsCount();

	/**
	 * isUntagged and isStacked each have a per-port overload and a no-argument overload.
	 */
	boolean isUntagged(CAid port);

	boolean isTagged(CAid port);

	boolean isUntagged();

	boolean isStacked();

	boolean isStacked(CAid port);

	boolean isConditionalStacked(CAid port);

	boolean isDoubleStacked(CAid port);

	boolean isContainsPort(CAid port);

	boolean isContainsEVC(String findEvcAid);

	String getPortsString();

	String getName();

	StringEnumeration getType();

	String getEvcAid();

	boolean isCOLANTagged();

	boolean isInband();

	/**
	 * Redeclaring toString adds no obligation, because every class already inherits it from
	 * Object.
	 */
	@Override
	String toString();

	boolean isTypeTraffic();

	boolean isTypeMGMTorPWE();

	BoolYN getIsolatedPorts();

	void setIsolatedPorts(BoolYN isolatedPorts);

	BoolYN getIgmpSnooping();

	boolean isInRule();

	void setVlanInRule(boolean isInRule);

	CAid[] getHSLsPorts();

	boolean isTypeERPS();
}
