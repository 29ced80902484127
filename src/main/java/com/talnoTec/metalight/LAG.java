/*
 * Models one link aggregation group on a managed network element, keeping its settings in fields
 * that are filled from TL1 retrieve responses and changed through queued set calls. The
 * constructor registers an anonymous autonomous-message listener that re-reads the group, and
 * usually its member ports, when a matching database-change or LAG report arrives. refresh sends
 * RTRV-LAG off the Swing thread and then applies the first response line on the Swing thread,
 * using a property-to-field-name map chosen by product support. Setters queue values through
 * addSetCall, and doUpdateAgent turns the pending transaction into a DLT, RST, RMV, ENT or ED
 * command. destroy unregisters the listener and releases the statistics object.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class LAG extends EthernetPort implements ILAG, AutonomousClient{
	/**
	 * Returned by getLlcfTrigger in place of a null trigger, so callers never receive null from
	 * it.
	 */
	static final String EMPTY="";
	/**
	 * Property-to-field-name maps, one per product family. They are static, so they are built once
	 * on first request in getProperties and then shared by every LAG instance.
	 */
	private static Map<Property, String> properties50 = null;
	private static Map<Property, String> propertiesNgn = null;
	private static Map<Property, String> properties3000 = null;

	/**
	 * Only stores the pair; the second argument must name a field of this class. The declared
	 * exception is caught by each associateProperties method and rethrown as
	 * InternalSoftwareException.
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException{
		map.put(prop, fieldName);
	}
	
	/**
	 * Set through setEthLearning and filled from the LEARNING property; it is a different field
	 * from learn below, which setLearning and getLearning use.
	 */
	private EthLearningType learning;
	private String llcftrigger;
	/**
	 * Member list as reported by the device: tokens separated by '&', or the text NONE when the
	 * group has no members (see getEthPortsList).
	 */
	private String ports;
	private BalanceType balance;
	private BoolYN wred;
	private EthMode mode;
	/**
	 * The auto_ fields have no setters; they change only when a retrieve response applies the
	 * AMODE, AMDI and AFLOWCTRL properties.
	 */
	private EthMode auto_mode;
	private MDIType mdi;
	private MDIType auto_mdi;
	private EthPriority priority;
	private BoolYN flow_control;
	private BoolYN llcf;
	private BoolYN auto_flow_control;
	private String sst_str;
	private BoolYN learn;
	private SchedulerType schedule;
	private QoSType qos;
	private String mac;
	private Integer outLimitSize;
	private Integer inLimitSize;
	private EthInLimitType inLimitType;
	private Integer lowBwSize;
	private BoolYN gpi;	
	private EthernetStatistics statistics;
	/**
	 * Holds the anonymous listener built in the constructor, so destroy can remove that exact
	 * object from the dispatcher.
	 */
	private AutonomousClient client;
	/**
	 * Index passed to CEthAid.Lag and getLAG by the listener, doUpdateAgent and the member-port
	 * scans; only the index constructor assigns it.
	 */
	private int id;
	private String ifalias;
	private Integer pvidCOS;
	private Integer outerTagId;
	private Integer innerTagId;
	/**
	 * outerTagValue and innerTagValue have no setters; they are filled only from the
	 * QCLUSTERPROFILES map.
	 */
	private String outerTagValue;
	private String innerTagValue;
	private String qCluserProfile;
	private BoolYN vlanTrans;
	private BoolYN cmByDei;
	
	public LAG(int idx, MetaLightNE ne) {
		// Delegates to the aid constructor, which registers the listener, and then records the
		// index that the listener and member scans use.
		this(CEthAid.Lag(idx), ne);
		this.id = idx;
	}
	/**
	 * This constructor does not set id.
	 */
	public LAG(CEthAid aid, final MetaLightNE ne) {
		super(aid, ne);
		// Installs a single timeout value of 45000 for this entity's TL1 traffic.
		setTcpTimeout(new int[]{45000});
		// Statistics are bound to the same aid and element, and they are released in destroy.
		this.statistics = new EthernetStatistics(aid, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this.client = new AutonomousClient() { 
			@Override
			public boolean accept(TL1Autonomous msg) {
				// Reports from other elements sharing the dispatcher are rejected by comparing the
				// source id with this element's TID.
				if(msg.getSid().equals(getMetaLightNE().getTID())){
					if(msg.getReport().equals(AutonomousReport.DBCHG)){
						// Matches the modifier anywhere after position 0 of the upper-cased
						// command. For example, "ED-LAG" has "LAG" at index 3 and is accepted,
						// while a command that starts with the modifier text gives 0 and fails the
						// test.
						if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LAG.toString().toUpperCase()) > 0) {
								// check AID
							String range = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
							// A LAG change with no AID list cannot be tied to this group, so it is
							// refused before parsing.
							if (range == null || range.isEmpty()) 
								return false;
							// The range text expands to individual AIDs; the message is accepted
							// as soon as one of them equals this group's aid.
							CAid aids[] = Aid.aidRangeToArray(range, true);
							if (aids != null)
								for (int i=0; i<aids.length; i++) {
									CAid aid = aids[i];
									if (getAid().equals(aid))									
										return true;
								}
						}
						else if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0) {
							// Bridge database changes are accepted for every LAG of the element,
							// whatever AIDs they name.
							return true;
						}
					}
					else if (msg.getReport().equals(AutonomousReport.LAG)) {
						if(getAid() == aid)
							return true;
					}
				}
				return false;
			}
			@Override
			public void notifyNewAutonomous(TL1Autonomous msg) {
				// Repeats the checks made in accept to choose the work. A LAG change refreshes the
				// group and its member ports, and a bridge change refreshes only the group.
				if (msg.getSid().equals(getMetaLightNE().getTID())) {
					if (msg.getReport().equals(AutonomousReport.DBCHG)) {
						if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
								.indexOf(CommandModifier.LAG.toString().toUpperCase()) > 0) {
							// Refreshes the LAG that the element holds under this index, then
							// every Ethernet or HSL port currently pointing to it.
							getMetaLightNE().getLAG(id).refresh();
							refreshLAGports();
						} else if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase()
								.indexOf(CommandModifier.BRIGDE.toString().toUpperCase()) > 0) {
							getMetaLightNE().getLAG(id).refresh();
						}
					} else if (msg.getReport().equals(AutonomousReport.LAG)) {
						// For LAG reports the entity AID is read from the ENTITY_VER property and
						// compared with this group's aid before any refresh.
						CAid aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
						if (getAid().equals(aid)) {
							getMetaLightNE().getLAG(id).refresh();
							refreshLAGports();
						}
					}
				}
			}
		});
	}

	public EthernetStatistics getEthernetStatistics() {
		return statistics;
	}
	public void setBalance(BalanceType balance) {
		// Each setter only hands the field name and value to addSetCall; none assigns the field
		// here. The name must match a declared field, because doUpdateAgent resolves transaction
		// keys by field name.
		addSetCall("balance", balance);
	}
	@Override
	public void setMode(StringEnumeration mode) {
		addSetCall("mode", mode);
	}
	@Override
	public void setPriority(StringEnumeration priority) {
		addSetCall("priority", priority);
	}
	@Override
	public void setMDI(StringEnumeration mdi) {
		addSetCall("mdi", mdi);
	}
	@Override
	public void setLearning(BoolYN learn) {
		addSetCall("learn", learn);
	}
	@Override
	public void setGpi(BoolYN gpi) {
		addSetCall("gpi", gpi);
	}
	@Override
	public void setFlowControl(BoolYN flow) {
		addSetCall("flow_control", flow);
	}
	@Override
	public void setLLCF(BoolYN llcf) {
		addSetCall("llcf", llcf);
	}
	    
	@Override
	public void setLlcfTrigger(String trigger) {
		addSetCall("llcftrigger", trigger);
	}
	
	
	@Override
	public void setEthLearning(StringEnumeration learning) {
		addSetCall("learning", learning);
	}
	public void setWred(BoolYN wred) {
		addSetCall("wred", wred);
	}
	@Override
	public void setSchedule(StringEnumeration schedule) {
		addSetCall("schedule", schedule);
	}
	@Override
	public void setQos(StringEnumeration qos) {
		addSetCall("qos", qos);
	}		
	@Override
	public void setOutLimitSize(Integer outLimitSize) {
		addSetCall("outLimitSize", outLimitSize);
	}
	@Override
	public void setLowBwSize(Integer lowBwSize) {
		addSetCall("lowBwSize", lowBwSize);
	}
	@Override
	public void setInLimitSize(Integer inLimitSize) {
		addSetCall("inLimitSize", inLimitSize);
	}
	@Override
	public void setInLimitType(StringEnumeration inLimitType) {
		addSetCall("inLimitType", inLimitType);
	}

	@Override
	public String getPorts() {
		return ports;
	}
	@Override
	public String getLlcfTrigger() {
		// Maps a null trigger to EMPTY.
		if (llcftrigger == null) return EMPTY;
		else return llcftrigger;
	}

	@Override
	public EthLearningType getEthLearning() {
		return learning;
	}

	@Override
	public EthMode getMode() {
		return mode;
	}

	@Override
	public EthMode getDefaultMode() {
		return EthMode.FULL_10;
	}
	@Override
	public BalanceType getBalance() {
		return balance;
	}
	@Override
	public BoolYN getWred() {
		return wred;
	}
	@Override
	public BalanceType getDefaultBalance() {
		return BalanceType.BYMACSRCDST;
	}
	@Override
	public EthMode getAutoMode() {
		return auto_mode;
	}
	@Override
	public MDIType getMDI() {
		return mdi;
	}
	@Override
	public MDIType getDefaultMDI() {
		// The COLAN port defaults to MDIX; every other aid defaults to MDI.
		return getAid() == CEthAid.COLAN() ? MDIType.MDIX : MDIType.MDI;
	}
	@Override
	public MDIType getAutoMDI() {
		return auto_mdi;
	}
	@Override
	public EthPriority getPriority() {
		return priority;
	}

	@Override
	public Integer getOutLimitSize() {
		return outLimitSize;
	}
	@Override
	public Integer getLowBwSize() {
		return lowBwSize;
	}	
	@Override
	public Integer getInLimitSize() {
		return inLimitSize;
	}

	@Override
	public EthInLimitType getInLimitType() {
		return inLimitType;
	}

	@Override
	public StringEnumeration getDefaultPriority() {
		// The COLAN port always gets HH. Otherwise the default is QoSType.L2 when the element
		// supports L2PRIO and OFF when it does not, which is why the return type is the shared
		// StringEnumeration.
		if(getAid() == CEthAid.COLAN()) return EthPriority.HH;
		return getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO) ? QoSType.L2 : EthPriority.OFF;
	}
	@Override
	public BoolYN getFlowControl() {
		return flow_control;
	}
	@Override
	public BoolYN getLLCF() {
		return llcf;
	}
	@Override
	public BoolYN getDefaultFlowControl() {
		// When the product supports FLOW_CONTROL_OFF the default is NO; otherwise it is YES.
		return getMetaLightNE().getProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF) ? BoolYN.NO : BoolYN.YES;
	}
	@Override
	public BoolYN getDefaultLLCF() {
		return BoolYN.NO;
	}
	@Override
	public BoolYN getDefaultWred() {
		return BoolYN.NO;
	}

	@Override
	public BoolYN getAutoFlowControl() {
		return auto_flow_control;
	}
	@Override
	public BoolYN getLearning() {
		return learn;
	}
	@Override
	public BoolYN getGpi() {
		return gpi;
	}

	@Override
	public BoolYN getDeafultLearning() {
		return BoolYN.YES;
	}

	@Override
	public SchedulerType getSchedule() {
		return schedule;
	}
	@Override
	public QoSType getQos() {
		return qos;
	}
	@Override
	public SchedulerType getDeafultSchedule() {
		return SchedulerType.WFQ;
	}
	@Override
	public QoSType getDeafultQos() {
		return QoSType.L2;
	}

	@Override
	public String getSST() {
		return sst_str;
	}
	
	@Override
	public String getMac() {
		return mac;
	}
	@Override
	public String getIfalias() {
		return ifalias;
	}
	@Override
	public void setIfalias(String alias) {
		addSetCall("ifalias", alias);
	}
	@Override
	public Integer getPvidCOS() {
		return pvidCOS;
	}
	@Override
	public void setPvidCOS(Integer cos) {
		addSetCall("pvidCOS", cos);
	}
	@Override
	public String getqCluserProfile() {
		return qCluserProfile;
	}
	@Override
	public void setqCluserProfile(String profile) {
		addSetCall("qCluserProfile", profile);
	}
	@Override
	public BoolYN getVlanTrans() {
		return vlanTrans;
	}
	@Override
	public void setVlanTrans(BoolYN value) {
		addSetCall("vlanTrans", value);
	}
	@Override
	public BoolYN getCmByDei() {
		return cmByDei;
	}
	@Override
	public void setCmByDei(BoolYN value) {
		addSetCall("cmByDei", value);
	}
	@Override
	public BoolYN getDefaultVlanTran() {
		return BoolYN.NO;
	}

	@Override
	public Integer getOuterTagId() {
		return outerTagId;
	}
	
	@Override
	public void setOuterTagId(Integer value){
		addSetCall("outerTagId", value);
	}
	
	@Override
	public Integer getInnerTagId() {
		return innerTagId;
	}
	
	@Override
	public void setInnerTagId(Integer value){
		addSetCall("innerTagId", value);
	}
	
	@Override
	public String getOuterTagValue() {
		return outerTagValue;
	}
	
	
	@Override
	public String getInnerTagValue() {
		return innerTagValue;
	}


	@Override
	public Map<Property, String> getProperties() {
		// Checks are ordered: QCLUSTERPROFILES wins over FORMATER_PROPERTY_50, which wins over
		// FORMATER_PROPERTY_3000. An element supporting none of them gets null.
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.QCLUSTERPROFILES)) {
			if(propertiesNgn == null){
				associatePropertiesNgn();
			}
			return propertiesNgn;
		}
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)){
			if(properties50 == null){
				associateProperties50();
			}
			return properties50;
		}
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)){
			if(properties3000 == null){
				associateProperties3000();
			}
			return properties3000;
		}
		
		return null;
	}


	/**
	 * The largest map, with 30 entries: everything in the 50 map plus the outer and inner tag ids
	 * and values, qCluserProfile, vlanTrans and cmByDei.
	 */
	private void associatePropertiesNgn() {
		try{ 
			propertiesNgn = new HashMap<Property, String>();
			associateProperty(propertiesNgn, EthPortProperty.MODE,"mode");
			associateProperty(propertiesNgn, EthPortProperty.AMODE,"auto_mode");
			associateProperty(propertiesNgn, EthPortProperty.FLOWCTRL,"flow_control");
			associateProperty(propertiesNgn, EthPortProperty.AFLOWCTRL,"auto_flow_control");
			associateProperty(propertiesNgn, EthPortProperty.MDI,"mdi");
			associateProperty(propertiesNgn, EthPortProperty.AMDI,"auto_mdi");
			associateProperty(propertiesNgn, EthPortProperty.PRIORITY,"priority");
			associateProperty(propertiesNgn, EthPortProperty.QOS,"qos");
			associateProperty(propertiesNgn, EthPortProperty.SST_VER,"sst_str");
			associateProperty(propertiesNgn, EthPortProperty.MAC,"mac");
			associateProperty(propertiesNgn, EthPortProperty.OUTLMTSIZE,"outLimitSize");
			associateProperty(propertiesNgn, EthPortProperty.INLMTSIZE,"inLimitSize");
			associateProperty(propertiesNgn, EthPortProperty.INLMTTYPE,"inLimitType");
			associateProperty(propertiesNgn, EthPortProperty.LOWBWTH,"lowBwSize");
			associateProperty(propertiesNgn, EthPortProperty.GPI,"gpi");
			associateProperty(propertiesNgn, EthPortProperty.LLCF, "llcf");
			associateProperty(propertiesNgn, EthPortProperty.BALANCE, "balance");
			associateProperty(propertiesNgn, EthPortProperty.WRED, "wred");
			associateProperty(propertiesNgn, EthPortProperty.PORTS, "ports");
			associateProperty(propertiesNgn, EthPortProperty.LLCFTRIGGER, "llcftrigger");
			associateProperty(propertiesNgn, EthPortProperty.LEARNING, "learning");
			associateProperty(propertiesNgn, EthPortProperty.IFALIAS, "ifalias");
			associateProperty(propertiesNgn, EthPortProperty.PVIDCOS, "pvidCOS");
			associateProperty(propertiesNgn, EthPortProperty.OUTERTAGID, "outerTagId");
			associateProperty(propertiesNgn, EthPortProperty.INNERTAGID, "innerTagId");
			associateProperty(propertiesNgn, EthPortProperty.OUTERTAGVALUE, "outerTagValue");
			associateProperty(propertiesNgn, EthPortProperty.INNERTAGVALUE, "innerTagValue");
			associateProperty(propertiesNgn, EthPortProperty.QCPROFILE, "qCluserProfile");
			associateProperty(propertiesNgn, EthPortProperty.VLANTRANS, "vlanTrans");
			associateProperty(propertiesNgn, EthPortProperty.CMBYDEI, "cmByDei");
		}
		catch(NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
		
	}
	
	/**
	 * 23 entries; unlike the 3000 map it carries lowBwSize, llcf, learning and pvidCOS, and it has
	 * no schedule.
	 */
	private void associateProperties50() {
		try{ 
			properties50 = new HashMap<Property, String>();
			associateProperty(properties50, EthPortProperty.MODE,"mode");
			associateProperty(properties50, EthPortProperty.AMODE,"auto_mode");
			associateProperty(properties50, EthPortProperty.FLOWCTRL,"flow_control");
			associateProperty(properties50, EthPortProperty.AFLOWCTRL,"auto_flow_control");
			associateProperty(properties50, EthPortProperty.MDI,"mdi");
			associateProperty(properties50, EthPortProperty.AMDI,"auto_mdi");
			associateProperty(properties50, EthPortProperty.PRIORITY,"priority");
			associateProperty(properties50, EthPortProperty.QOS,"qos");
			associateProperty(properties50, EthPortProperty.SST_VER,"sst_str");
			associateProperty(properties50, EthPortProperty.MAC,"mac");
			associateProperty(properties50, EthPortProperty.OUTLMTSIZE,"outLimitSize");
			associateProperty(properties50, EthPortProperty.INLMTSIZE,"inLimitSize");
			associateProperty(properties50, EthPortProperty.INLMTTYPE,"inLimitType");
			associateProperty(properties50, EthPortProperty.LOWBWTH,"lowBwSize");
			associateProperty(properties50, EthPortProperty.GPI,"gpi");
			associateProperty(properties50, EthPortProperty.LLCF, "llcf");
			associateProperty(properties50, EthPortProperty.BALANCE, "balance");
			associateProperty(properties50, EthPortProperty.WRED, "wred");
			associateProperty(properties50, EthPortProperty.PORTS, "ports");
			associateProperty(properties50, EthPortProperty.LLCFTRIGGER, "llcftrigger");
			associateProperty(properties50, EthPortProperty.LEARNING, "learning");
			associateProperty(properties50, EthPortProperty.IFALIAS, "ifalias");
			associateProperty(properties50, EthPortProperty.PVIDCOS, "pvidCOS");
		}
		catch(NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
		
	}
	
	/**
	 * 20 entries; it is the only map that includes schedule, and it omits lowBwSize, llcf,
	 * learning and pvidCOS.
	 */
	private void associateProperties3000() {
		try{ 
			properties3000 = new HashMap<Property, String>();
			associateProperty(properties3000, EthPortProperty.MODE,"mode");
			associateProperty(properties3000, EthPortProperty.AMODE,"auto_mode");
			associateProperty(properties3000, EthPortProperty.FLOWCTRL,"flow_control");
			associateProperty(properties3000, EthPortProperty.AFLOWCTRL,"auto_flow_control");
			associateProperty(properties3000, EthPortProperty.MDI,"mdi");
			associateProperty(properties3000, EthPortProperty.AMDI,"auto_mdi");
			associateProperty(properties3000, EthPortProperty.PRIORITY,"priority");
			associateProperty(properties3000, EthPortProperty.SCHEDULE,"schedule");
			associateProperty(properties3000, EthPortProperty.QOS,"qos");
			associateProperty(properties3000, EthPortProperty.SST_VER,"sst_str");
			associateProperty(properties3000, EthPortProperty.MAC,"mac");
			associateProperty(properties3000, EthPortProperty.OUTLMTSIZE,"outLimitSize");
			associateProperty(properties3000, EthPortProperty.INLMTSIZE,"inLimitSize");
			associateProperty(properties3000, EthPortProperty.INLMTTYPE,"inLimitType");
			associateProperty(properties3000, EthPortProperty.GPI,"gpi");
			associateProperty(properties3000, EthPortProperty.BALANCE, "balance");
			associateProperty(properties3000, EthPortProperty.WRED, "wred");
			associateProperty(properties3000, EthPortProperty.PORTS, "ports");
			associateProperty(properties3000, EthPortProperty.LLCFTRIGGER, "llcftrigger");
			associateProperty(properties3000, EthPortProperty.IFALIAS, "ifalias");
		}
		catch(NoSuchFieldException exc){
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
		
	}

	public void destroy() {
		// Statistics are destroyed once and nulled, so a second destroy call skips this step.
		if(statistics != null) {
			statistics.destroy();
			statistics = null;
		}
		// Each link of the chain is null-checked so teardown still reaches super.destroy when the
		// element or its interface is already gone.
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && 
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			// Both the anonymous listener and this object are removed from the dispatcher.
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		// The superclass teardown runs last, after the LAG-specific resources are released.
		super.destroy();
	}

	@Override
	public void init() {
		// init device
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LAG);
		// INIT-LAG targets this group only, and the command is sent without any transaction
		// parameters.
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;		
	}

	protected void doUpdateAgent() {
		// Pending values are read from the transaction; a key that was never set gives null, which
		// counts as false for every flag below.
		Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
		Boolean mnt_obj = (Boolean) getTransactionFieldValue("maintenance");
		
		// delete needs isEnabled pending as false. restore needs maintenance pending as false, and
		// remove needs maintenance pending as true.
		boolean delete = enable_obj == null ? false : !enable_obj;
		boolean restore = mnt_obj == null ? false : !mnt_obj;
		boolean remove = mnt_obj == null ? false : mnt_obj;
		boolean enter = false;
		boolean edit = false;
		
		
		// The element's current entity for this index decides between creating and editing. If it
		// is enabled, edit is chosen unless remove is pending; if it is disabled, enter is chosen.
		if(((EnabledAgentEntity)ne.getEntity(CEthAid.Lag(id))).isEnabled)
			if(remove)
				edit = false;
			else
				edit = true;
		else
			enter = true;
		
		
		// The branches are exclusive and checked in order: delete, then restore or remove, then
		// enter or edit. For example, maintenance pending true with isEnabled untouched sends
		// RMV-LAG and ignores the other queued values.
		if (delete) {			
			// Delete device
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		} else if(restore || remove) {
			MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV, CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else if (enter || edit) {
			if(this instanceof LAG) {
				if (!enter) {
					DebugUtil.println("LAG Called to ED-LAG (!) with parameters:", ne.getPair().getNetworkElement().
							getKey(), 2);
					Iterator i = getTransaction().keySet().iterator();
					while (i.hasNext()) {
						Field field = null;
						Object obj = i.next();
						if (obj instanceof String) {
							try {
								field = getClass().getDeclaredField(obj.toString());
								field.setAccessible(true);
							} catch(SecurityException e) { e.printStackTrace(); }
							catch(NoSuchFieldException e) {
								  try{
									  boolean notFound=true;
								      Class<?> superclass = getClass().getSuperclass();
								      while (superclass != null && notFound) {
								    	try {
								    		field = superclass.getDeclaredField(obj.toString());
								    	} catch(NoSuchFieldException excp){}
								    	if (field != null) {
											notFound = false;
											field.setAccessible(true);
										} else 
											superclass = superclass.getSuperclass();
									  }
								  } catch(SecurityException excp) { e.printStackTrace(); }
							}
						} else 
							field = (Field)obj;
					}
				}
			} 
			// ENT is used when the group is not yet enabled and ED when it is. The queued values
			// are written into the command and the transaction is completed before the command is
			// sent.
			MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED, 
					CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			applyTransaction(cmd);
			completeTransaction(cmd);
			
			
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LAG);
	}

	public void refresh(boolean flag)
	{
		// The flag is not read. On the Swing event thread the work is re-queued on the TL1 worker,
		// which calls the no-argument refresh; this keeps the network call off the event thread
		// and stops invokeAndWait from being entered there.
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
					{
				public void run()
				{
					refresh();
				}
					}
					);
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		// The retrieve runs on the calling worker thread; only the model update below is moved to
		// the Swing thread.
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		final CLine[] lines = response.getLines();
		try{
			// invokeAndWait blocks until the state has been applied, so this method returns only
			// after the fields reflect the response. Interruption or an exception in the block is
			// passed to ExcHandler.
			SwingUtilities.invokeAndWait(new Runnable(){
				public void run(){
					updateEnabledState(response);
					// Only the first response line is applied, using the map from getProperties.
					// An empty response clears the properties instead, and manageEvents runs in
					// both cases.
					if(lines.length  > 0){
						// entityChanged is set only when applyProperties reports a change; it is
						// never reset here.
						if(lines[0].applyProperties(LAG.this, getProperties()))
							entityChanged = true;
						applyNewPST((PrimaryState)lines[0].getPropertyValue(Property.PST_VER));
					}
					else
						clearProperties();
					manageEvents();
				}
			});
		}
		catch(Exception exc){
			(new ExcHandler()).handle(exc);
		}		
	}	
	
	/**
	 * Same flow as refresh(boolean); the listener and refreshLAGports call this version.
	 */
	public void refresh() {
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			}
					);
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		final CLine[] lines = response.getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					updateEnabledState(response);
					if(lines.length  > 0) {
						if(lines[0].applyProperties(LAG.this, getProperties()))
							entityChanged = true;
						applyNewPST((PrimaryState)lines[0].getPropertyValue(Property.PST_VER));
					} else
						clearProperties();
					manageEvents();
				}
			});
		} catch(Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}
	public CEthAid[] getAssignEthPortAids() {
		Vector<CAid> aids = new Vector<CAid>();
		
		// Ethernet ports 1 to the element's port count are scanned for ones whose LAG equals this
		// group's aid. HSL ports are added after them only when the element supports LAG_HSL_PORT.
		int ethPortCount = getMetaLightNE().getEthPortCount();
		CAid lagId = CEthAid.Lag(this.id);
		for(int i=1; i<=ethPortCount; i++) {
			EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));			
			if (ethPort != null && ethPort.getLAG() != null && ethPort.getLAG().equals(lagId))
				aids.add(ethPort.getAid());
		}
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LAG_HSL_PORT)) {
			int hslCount = getMetaLightNE().getHSLCount();
			for(int i=1; i<=hslCount; i++) {
				EthernetPort hsl = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Hsl(i));				
				if (hsl != null && hsl.getLAG() != null && hsl.getLAG().equals(lagId))
					aids.add(hsl.getAid());
			}
		}
		// Returns null rather than an empty array when no port belongs to the group; callers must
		// check for null.
		if (aids.size() == 0) return null;
		CEthAid aidArray[] = new CEthAid[aids.size()];
		aids.toArray(aidArray);
		aids.clear();
		
		return aidArray;
	}
	
	/**
	 * Scans HSL ports only, without checking LAG_HSL_PORT support, and also returns null when
	 * there are none.
	 */
	public CEthAid [] getAssignHslPortAids() {
		Vector<CAid> aids = new Vector<CAid>();
		
		int hslCount = getMetaLightNE().getHSLCount();
		CAid lagId = CEthAid.Lag(this.id);
		for(int i=1; i<=hslCount; i++) {
			EthernetPort hsl = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Hsl(i));
			if (hsl != null && hsl.getLAG() != null && hsl.getLAG().equals(lagId))
				aids.add(hsl.getAid());
		}
		if (aids.size() == 0) return null;
		CEthAid aidArray[] = new CEthAid[aids.size()];
		aids.toArray(aidArray);
		aids.clear();
		
		return aidArray;
	}
	
	/**
	 * Ethernet members only. Unlike the aid methods, it returns an empty array when there are no
	 * members.
	 */
	public EthernetPort[] getAssignEthPorts() {
		ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
		
		int ethPortCount = getMetaLightNE().getEthPortCount();
		CAid lagId = CEthAid.Lag(this.id);
		
		for(int i=1; i<=ethPortCount; i++) {
			EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
			if (ethPort != null && ethPort.getLAG() != null && ethPort.getLAG().equals(lagId))
				list.add(ethPort);
		}
		
		EthernetPort ret[] = new EthernetPort[list.size()];
		list.toArray(ret);
		return ret;
	}	
	
	/**
	 * Uses the same membership test as getAssignEthPortAids. Each member port runs its own
	 * refresh, which re-reads the port from the device.
	 */
	public void refreshLAGports() {
		
		int ethPortCount = getMetaLightNE().getEthPortCount();
		CAid lagId = CEthAid.Lag(this.id);
		
		for(int i=1; i<=ethPortCount; i++) {
			EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
			if (ethPort != null && ethPort.getLAG() != null && ethPort.getLAG().equals(lagId))
				ethPort.refresh();
		}
		
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.LAG_HSL_PORT)) {
			int hslCount = getMetaLightNE().getHSLCount();
			
			for(int i=1; i<=hslCount; i++) {
				EthernetPort hslPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Hsl(i));
				if (hslPort != null && hslPort.getLAG() != null && hslPort.getLAG().equals(lagId))
					hslPort.refresh();
			}
		}				
	}
	
	/**
	 * Sends a bare ED-LAG for this aid with no queued parameters; the transaction path is
	 * doUpdateAgent.
	 */
	public void update() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,com.dalmetro.mlenum.CommandModifier.LAG, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	public EthernetPort[] getEthPortsList() {
		ArrayList<String> list = new ArrayList<String>();
		
		// A null value or the literal NONE produces an empty array. Otherwise each '&'-separated
		// token becomes one entry, so a value with two tokens yields a two-element array.
		if (ports != null && !ports.equals("NONE")) {
			StringTokenizer st = new StringTokenizer(ports, "&");
			while(st.hasMoreTokens())
				list.add(st.nextToken()); 
		}
		
		EthernetPort ret[] = new EthernetPort[list.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = (EthernetPort) getMetaLightNE().getEntity(CEthAid.valueOf(LAG.class.getPackage(), list.get(i)));
		return ret;
	}

	@Override
	public boolean refreshAllCommands() {
		// Always false for a LAG.
		return false;
	}

}
