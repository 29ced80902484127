/*
 * Declares the contract for a node-wide parameter entity that extends IAlarmedAgentEntity. Its
 * getters return values typed as BoolYN, StringEnumeration, Integer, String, Date or plain Object.
 * Its setters take a new value, and separate doUpdate and doEdit calls sit alongside them.
 * Alarm-related members include handleDBCHG, refreshAlarms and operateAlarmCutoff, and a few
 * boolean queries cover software keys and DRB support.
 */
package com.dalmetro.metalight;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface ISystemParams extends IAlarmedAgentEntity {
	/**
	 * getSSTSet returns a raw Set, so the element type is unchecked and callers must cast each
	 * element they read.
	 */
	public Set getSSTSet();

	public Map<Property, String> getProperties();

	/**
	 * Both handleDBCHG overloads take the same TL1Autonomous; this one also takes a network name
	 * string.
	 */
	public void handleDBCHG(TL1Autonomous alarm, String networkName);

	public void handleDBCHG(TL1Autonomous alarm);

	public String getTID();

	public StringEnumeration getNodeConfig();

	/**
	 * getDS3Type and getAlarmLed return Object, and their setters accept Object, so callers must
	 * cast to whatever concrete type an implementation uses.
	 */
	public Object getDS3Type();

	public Integer getMaxMlpDensity();

	public void refreshAlarms();

	/**
	 * init takes an untyped Object, so the interface fixes neither the argument's type nor its
	 * meaning.
	 */
	public void init(Object obj);

	public void setNodeConfig(StringEnumeration config);

	public StringEnumeration getTotalRate();

	public Object getAlarmLed();

	public BoolYN getCTC();

	public BoolYN getMLUProt();

	public BoolYN getSDUProt();

	public NEModel getModel();

	public String getNEType();

	public Date getLB();

	public BoolYN getExternalControl();

	public BoolYN getSDUAutoUpgrade();

	public BoolYN getSealCurr();

	public BoolYN getMLUAutoProv();

	public BoolYN getPreset();

	public BoolYN getHrates();

	public void setAlarmLed(Object newAlarmLed);

	public void setHrates(BoolYN newHrates);

	public void setTotalRate(StringEnumeration newTotalRate);

	public void setTID(String newTID);

	public Integer getPMStart();

	public void setPMStart(Integer newPMStart);

	public String getVendor();

	public String getRevision();

	public void operateAlarmCutoff();

	public void setDS3Type(Object newDS3Type);

	public void setMLUAutoProv(BoolYN newMLUAutoProv);

	public void setMLUProt(BoolYN newMLUProt);

	public void doUpdateSealCurr();

	/**
	 * setSealCurr takes a Boolean while getSealCurr returns BoolYN, so the written and read types
	 * differ.
	 */
	public void setSealCurr(Boolean newSealCurr);

	public void setExternalControl(BoolYN newExternalControl);

	public void doEditSystem(boolean addTid);

	public void doUpdateTID();

	public void setCTC(BoolYN newCTC);

	public void setSDUProt(BoolYN newSDUProt);

	public void doUpdatePMStart();

	/**
	 * hasSDUMate and isDualSDU return BoolYN, while isMaster returns a primitive boolean.
	 */
	public BoolYN hasSDUMate();

	public BoolYN isDualSDU();

	public boolean isMaster();

	public StringEnumeration getDsx1Type();

	public Integer getCesJBufSize();

	public Integer getCesLoadByFrames();

	public Integer getCesLoadByBytes();

	public StringEnumeration getPweProtocol();

	public StringEnumeration getPweRetiming();

	public String getPweOwnIp();

	public Integer getPweCos();

	public Integer getPweTos();

	public Integer getPweUdpSa();

	public String getPweOwnAMac();

	public StringEnumeration getStandard();

	public StringEnumeration getDsx1Framer();

	public BoolYN getSSM();

	/**
	 * The CFM/Y.1731 OAM standard is read as a StringEnumeration but written as an EthOAM.
	 */
	public StringEnumeration getCFMY1731OamStandard();

	public void setCFMY1731OamStandard(EthOAM newCFMY1731OamStandard);

	public StringEnumeration getErates();

	/**
	 * These last four declarations omit the public modifier, but interface methods are public
	 * anyway.
	 */
	boolean isSWKeyExists(String sWKey);

	boolean isDRBHwSupport();

	boolean isDRBSwSupport();

	boolean isSSTInitMode();

}
