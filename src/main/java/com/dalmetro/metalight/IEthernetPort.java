/*
 * Declares an Ethernet port that carries alarms. It covers AID, LAG, mode, MDI, priority, flow
 * control, LLCF, learning, scheduling, QoS, rate limits, random early drop, SSM and SyncE
 * capabilities, MAC address, alias and MACsec state. OAM EFM and statistics objects are reached
 * through the port. Most settings come as a getter, a default getter and a setter, and listeners,
 * refresh and updateAgent are declared beside them.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * The abstract modifier on an interface is implied in Java and changes nothing here.
 */
public abstract interface IEthernetPort extends IAlarmedAgentEntity {
	public abstract void refresh();

	public abstract void addAgentChangeListener(AgentChangeListener listener);
	public abstract void removeAgentChangeListener(AgentChangeListener listener);
        
	public abstract CAid getAid();

	public abstract IOamEfm getOamEfm();

	public abstract IOamEfmStatistics getOamEfmStatistics();

	public abstract IEthernetStatistics getEthernetStatistics();

	public abstract CAid getLAG();

	/**
	 * Default getters such as this one sit beside the current-value getters for LAG, mode, MDI,
	 * priority, flow control, LLCF, learning, schedule, QoS, RED and Ethernet learning, so a
	 * caller can compare a setting with its default.
	 */
	public abstract CAid getDefaultLAG();

	public abstract boolean isEnabled();

	public abstract boolean isDisabled();

	public abstract void updateAgent();

	public abstract StringEnumeration getMode();

	public abstract StringEnumeration getDefaultMode();

	/**
	 * Auto getters exist only for mode, MDI and flow control.
	 */
	public abstract StringEnumeration getAutoMode();

	public abstract StringEnumeration getMDI();

	public abstract StringEnumeration getDefaultMDI();

	public abstract StringEnumeration getAutoMDI();

	public abstract StringEnumeration getPriority();
	/**
	 * The size limits are boxed Integers, so null is a legal return under the signature.
	 */
	public	Integer getOutLimitSize();
	public	Integer getLowBwSize();
	public	Integer getInLimitSize();
	/**
	 * Returns Object, while setInLimitType below takes a StringEnumeration, so callers must cast
	 * the value they read.
	 */
	public	Object getInLimitType();
	public StringEnumeration getDefaultPriority();

	public abstract BoolYN getFlowControl();
	public abstract BoolYN getLLCF();

	public abstract BoolYN getDefaultFlowControl();
	public abstract BoolYN getDefaultLLCF();

	public abstract BoolYN getAutoFlowControl();

	public abstract BoolYN getLearning();

	public abstract BoolYN getGpi();

	public abstract BoolYN getDeafultLearning();

	public abstract BoolYN getOamEfmEnabled();

	public abstract StringEnumeration getSchedule();

	public abstract StringEnumeration getQos();

	public abstract StringEnumeration getDeafultSchedule();

	public abstract StringEnumeration getDeafultQos();

	public abstract String getSST();

	public abstract String getMac();

	public abstract BoolYN getRandomEarlyDrop();

	public abstract BoolYN getDefaultRed();

	public abstract String getLlcftrigger();

	public abstract StringEnumeration getEthLearning();

	public abstract StringEnumeration getDefaultEthLearning();

	// Setters
	public abstract void setMode(final StringEnumeration mode);

	/**
	 * Each setter takes the same type as its getter except setInLimitType. setLlcfTrigger pairs
	 * with getLlcftrigger under a different capitalisation.
	 */
	public abstract void setPriority(final StringEnumeration priority);

	public abstract void setMDI(final StringEnumeration mdi);

	public abstract void setLearning(final BoolYN learning);

	public abstract void setGpi(final BoolYN gpi);

	public abstract void setFlowControl(final BoolYN flowControl);
	public abstract void setLLCF(final BoolYN llcf);

	public abstract void setSchedule(final StringEnumeration schedule);

	public abstract void setQos(final StringEnumeration qos);

	public void setOutLimitSize(Integer outLimitSize);

	public void setLowBwSize(Integer lowBwSize);

	public void setInLimitSize(Integer inLimitSize);

	public void setInLimitType(StringEnumeration enumeration);

	public void setRandomEarlyDrop(BoolYN red);

	public void setLlcfTrigger(String val);

	public void setEthLearning(final StringEnumeration ethLearning);

	public abstract Boolean getMaintenance();
	   public String getIfalias();
	   public void setIfalias(final String val);
	   public Integer getL2InOutInst();
	   public void setL2InOutInst(final Integer val);
	public abstract StringEnumeration getSsmql();
	public abstract Object getAssmqlin();
	public abstract BoolYN getSynceincap();
	public abstract BoolYN getSynceoutcap();
	public abstract BoolYN getAllowssmout();
	/**
	 * Pairs with operateLBRLPBK on the next line as the release and operate calls.
	 */
	public abstract void rlsLBRLBK();
	public abstract void operateLBRLPBK();
	public abstract BoolYN getMacSec();

}
