/*
 * Declares what callers can read and drive on an IMetaLightNE: card, port and protocol objects
 * fetched by int index, by CAid or with no key. It also covers counts and first indices beside
 * those index getters, status answers as StringEnumeration, version and feature checks, and
 * refresh and registration calls for cyclic queries. Several lookups are overloaded, by index and
 * by CAid, or with and without an IProductSupport argument.
 */
package com.dalmetro.utils.groupOperations;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.TL1Worker;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;

public interface IMetaLightNE {

	/**
	 * The AIDType argument selects which CAid array is returned; refreshEntities takes an array of
	 * the same type.
	 */
	public CAid[] getAidList(AIDType isFp);

	/**Invoked to refresh all enabled AIDs of the NE */
	public void refreshEnabledEntities();

	public ICard getIMLU(int index);
	public ICard getICPE(int index);
	/**
	 * getISFP takes two int arguments, r and i, where the neighbouring card getters take one or
	 * none.
	 */
	public ICard getISFP(int r, int i);

	public ICard getISDU(int index);

	/**
	 * getIPFU and getIHSL are each also declared without an argument, next to their int-index
	 * forms.
	 */
	public ICard getIPFU(int index);
	public ICard getIPFM();

	public ICard getIRLM();

	public ICard getIFCM();
	
	public ICard getISCM();
	
	public ICard getIMLxx();

	public IPort getT1IPort(int i);

	public IPort getT3IPort(int i);
	public IPort getV35IPort(int index);
	public IPort getE1IPort(int index); 

	public IRadius getIRadius();
	/**
	 * Pairs with getCPEAlarmNotificationCode, which takes the same int plus a second int i.
	 */
	public int getCPEAlarmsCount(int obj);
	public NotificationCode getCPEAlarmNotificationCode(int obj, int i);

	public IBWStatistics getIBWStat();
	public IHSL getIHSL(int index);

	public ISTP getISTP();

	public void addAccessibilityListener(AccessibilityListener listener);
	public void removeAccessibilityListener(AccessibilityListener listener);

	/**
	 * Three IEthernetPort getters keyed by int; getIHSLPort and getIEthernetPort also have CAid
	 * overloads.
	 */
	public IEthernetPort getICPEPort(int cpeIndex);

	public IEthernetPort getIHSLPort(int i);

	public IEthernetPort getIEthernetPort(int index);

	public ICFMDomainsSet getICFMDomainSet();
	public ICFMMASet getICFMMASet();
	public ICFMMepSet getICFMMEPSet();

	public NEModel getModel();

	public void allowNonStandardReports();

	public TL1NEInterface getInterface();

	public IProductSupport getIProductSupport();

	public IUserDB getIUserDB();

	public IACL getIACL();

	public ISNMP getISNMP();

	public ISystemDate getISystemDate();

	public ICopyRevProgress getICopyRevProgress();

	public ISSHServer getISSHServer();

	public ISFTPServer getISFTPServer();

	public ILogSet getILogSet();

	public IIGMP getIIGMP();

	public String getNEKey();

	public String getTID();

	public ISession getISession();

	/**
	 * getPair and getMetaLightPair both return an IMetaLightPair.
	 */
	public IMetaLightPair getPair();

	/**
	 * Accepts any Object as the key, whereas isFeatureSupported accepts only a String.
	 */
	public boolean isSupported(Object featureName);

	/**
	 * Gives an NEConnectionStatus value, while isAttached and isConnected answer with booleans.
	 */
	public NEConnectionStatus getConnectionStatus();

	public IUpgradeAgent getUpgradeAgent();

	public IEthernetPort getIEthernetPort(CAid parseAID);
	public IEthernetPort getIHSLPort(CAid parseAID);

	public IDetectedCPEsList getIDetectedCPEsList();

	public MLVersion getMLVersion();

	public IVLANSet getIVLANSet();

	public IBridge getIBridge();

	public IMetaLightPair getMetaLightPair();

	public ISystemParams getISystemParams();

	public IEthernetPort getICOLanPort();

	public IMEFSet getIMEFSet();

	public ILAG getILAG(int index);

	public ICard getIBPL();

	public IDetectedSDU getIDetectedSDU();

	public IL2CP getIL2CP();

	public ICESClock getICesClock();

	public IErpsRingSet getIErpsRingSet();

	public void setDBCHFileterOnUserEnabled(boolean enabled);

	public void refresh();

	/**
	 * getEthPortCount and getFirstGigaEth each have an overload taking an explicit
	 * IProductSupport, alongside the getIProductSupport getter.
	 */
	public int getEthPortCount();

	/**
	 * Overloaded: one form takes a single string, the other an old and a new password.
	 */
	public void editPassword(String string);

	public void editPassword(String oldPassword, String newPassword);

	/**Set keep alive interval*/
	public void setKeepAliveInterval(int interval);

	public boolean isAttached();
	public boolean isConnected();

	public int getFirstSfpOffset();
	public int getMLUsCount();

	public CAgentEntity getEntity(CAid parseAID);

	public int getFirstGigaEth();

	public TL1Worker getTL1Worker();
	public int getHSLCount();
	public int getLAGCount();
	public int getCPECount();
	public int getEnvAlarmCount();
	public int getGBEPortCount();
	public int getTotalEthPortCount();

	/**
	 * The parameter is named sfp but typed AIDType, so any AIDType value can be passed.
	 */
	public void refreshAlarmedEntity(AIDType sfp);

	public ICommunication getICommunication();
	
	public void clearEthernetStatistics();

	/**
	 * These status queries take an IMetaLightNE argument besides the instance they are invoked on,
	 * as do isPortInMaintenace, isDSX1PortLineModeLong and getSystemCard.
	 */
	public StringEnumeration getEthernetPortStatus(CAid cAidObject, IMetaLightNE ne);

	public StringEnumeration getEthernetPortMirrorStatus(CAid cAidObject, IMetaLightNE ne);

	/**
	 * Keyed by a String name rather than a CAid, like getDSX1PortStatus and isDSX1CLKState.
	 */
	public StringEnumeration getHslOperationalStatus(String hslName);

	public StringEnumeration getLAGStatus(CAid cAidObject, IMetaLightNE ne);

	/**
	 * Returns a String rather than a StringEnumeration, for the given port and boolean flag.
	 */
	public String getEthPriorityLogic(IEthernetPort ethernetPort,
			boolean lagPartOfIGMP);

	public StringEnumeration getDSX1PortStatus(String key);
	
	public boolean isDSX1CLKState(String key);

	public int getMLPCount();

	public ICard getIPFU();

	public IHSL getIHSL();

	public int getSDUCount();

	public int getSFPCount();

	public int getPFUCount();

	public int getFirstIndexOfMLU();

	public int getFirstIndexOfHSL();

	public int getFirstIndexOfSDU();

	public int getSDUIndex();

	/**
	 * getActiveISDU and getNonActiveSDU both return ICard; getOpositeSDU maps a CAid to another
	 * CAid.
	 */
	public ICard getActiveISDU();

	public ICard getNonActiveSDU();

	public void createDualSDU();

	public int getEthPortCount(IProductSupport productSupport);

	public int getFirstGigaEth(IProductSupport productSupport);

	public boolean isSlave();

	/**
	 * Returns a boxed Boolean, so unboxing a null result into a boolean throws
	 * NullPointerException.
	 */
	public Boolean isPortInMaintenace(CAid cAidObject, IMetaLightNE ne);

	public boolean isRemoteAccess();

	public String getTl1Ver();

	/**
	 * Takes the minimum version as an int, while isTl1VerSupportandUp takes a version String and a
	 * double threshold.
	 */
	public boolean isPeerSupported(int minDBCHVer);

	public boolean isLogInSDU();

	public int getDSx1PortCount();
	public int getCESPortCount();

	public IDetectedEthsList getIDetectedEthsList();

	public IDSX1Port getIDSx1Port(int slotIndex, int portIndex);

	public boolean isDSX1PortLineModeLong(CAid cAidObject, IMetaLightNE ne);

	public boolean isDualSDU();

	public CAid getOpositeSDU(CAid aid);

	/**
	 * Returns a java.lang.Package object, the runtime package descriptor.
	 */
	public Package getMetaLightPackage();

	/**register entity to refreshed along with other cyclic queries*/
	public void registerExtraRefreshEntity(Object obj);
	public void registerExtraRefreshEntity(CAid obj);
	public void registerExtraRefreshEntity(IAgentEntity obj);

	/**register all entities of the specified type to refreshed along with other cyclic queries*/
	public void registerExtraRefreshEntities(AIDType type);

	/**Clear list of enitities to refresh which were registered using registerExtraRefreshEntity or registerExtraRefreshEntities*/
	public void unregisterAllExtraRefreshEntities();

	public StringEnumeration getSWStatus();

	public void setIsSDUPeer(boolean b);

	public void setIsSFPRedundent(boolean b);

	public void setIsSDURedundent(boolean b);

	public boolean isSupportCFM();

	public StringEnumeration getPFUStatus(ICard pfu);

	public StringEnumeration getMLPOperationalStatus(IMLP mlp);

	/**
	 * getExternlaClockCount pairs with getIExternalClock, which takes an int index.
	 */
	public int getExternlaClockCount();

	public IExteranlClock getIExternalClock(int index);

	public boolean isHSLPeer();

	/**
	 * A boxed Integer: unboxing a null result throws NullPointerException.
	 */
	public Integer getSfpDensity();

	public boolean isFeatureSupported(String str);

	public boolean isML2G();

	public boolean is688_698DropAndContinue();

	public boolean isY1731();

	public void refreshEntities(CAid[] aidList);

	public ILLDP getILLDP();

	/**
	 * Typed Object, so callers must cast the result to use it.
	 */
	public Object getChasiType();

	public boolean isAtLeastOneHslIsCPE();

	public boolean isAtLeastOneHslIsUP();

	public ISNMPUsers getISNMPUsers();

	public boolean isTl1VerSupportandUp(String ver, double supportedVer);

	public ICard getSystemCard(IMetaLightNE ne);

	public String getPartNumber();

	/**
	 * getAlarmsCount and getAlarmConditionAt(int) form a count and indexed-access pair.
	 */
	public int getAlarmsCount();

	public IAlarmCondition getAlarmConditionAt(int i);

	/**
	 * Looks up by a CAid and answers with an IDetectedCPE, not an IMetaLightNE.
	 */
	public IDetectedCPE getNeByHsl(CAid cAidObject);

	/**
	 * Fetches one IERPSRing by int; getIErpsRingSet returns an IErpsRingSet.
	 */
	public IERPSRing getIERPS(int i);

	public int getV35PortCount();



}
