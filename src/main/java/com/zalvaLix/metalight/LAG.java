/*
 * Mirrors one LAG entity of a network element and keeps it in step with the device over TL1.
 * Changes are staged through the setters and sent as one DLT, ENT, ED, RST or RMV command in
 * doUpdateAgent, while refresh sends RTRV and copies the first response line into the private
 * fields through reflection maps picked per product in getProperties. A listener registered in the
 * constructor reacts to database-change and LAG autonomous reports from the same TID by calling
 * refresh, and destroy removes it. Member Ethernet ports are found either by scanning every port's
 * LAG property or by splitting this LAG's own ports string.
 */
package com.zalvaLix.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.zalvaLix.mlenum.BalanceType;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class LAG extends EthernetPort implements ILAG, AutonomousClient
{
	/**
	 * Returned by getLlcfTrigger in place of null, so callers get a String and no null check is
	 * needed.
	 */
	static final String EMPTY = "";
	
	/**
	 * Maps each formatter Property to the private LAG field that receives its value; getProperties
	 * returns this map when the product supports FORMATER_PROPERTY_50.
	 */
	private static final Map properties50 = new HashMap();
	/**
	 * Used for FORMATER_PROPERTY_3000 products; unlike properties50 it maps SCHEDULE and leaves
	 * out LOWBWTH, LLCF and LEARNING.
	 */
	private static final Map properties3000 = new HashMap();
	
	/**
	 * getDeclaredField searches only fields declared in LAG itself, so every name passed here must
	 * be one of the private fields at the end of this class.
	 */
	static private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
		AccessibleObject ao = LAG.class.getDeclaredField(fieldName);
		// The targets are private, so access checks are switched off once here so they can later
		// be written reflectively.
		ao.setAccessible(true);
		map.put(prop, ao);
	}
	static {
		try {
			associateProperty(properties50, EthPortProperty.MODE, "mode");
			associateProperty(properties50, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties50, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties50, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties50, EthPortProperty.MDI, "mdi");
			associateProperty(properties50, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties50, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties50, EthPortProperty.QOS, "qos");
			associateProperty(properties50, EthPortProperty.SST, "sst_str");
			associateProperty(properties50, EthPortProperty.MAC, "mac");
			associateProperty(properties50, EthPortProperty.OUTLMTSIZE, "outLimitSize");
			associateProperty(properties50, EthPortProperty.INLMTSIZE, "inLimitSize");
			associateProperty(properties50, EthPortProperty.INLMTTYPE, "inLimitType");
			associateProperty(properties50, EthPortProperty.LOWBWTH, "lowBwSize");
			associateProperty(properties50, EthPortProperty.GPI, "gpi");
			associateProperty(properties50, EthPortProperty.LLCF, "llcf");
			associateProperty(properties50, EthPortProperty.BALANCE, "balance");
			associateProperty(properties50, EthPortProperty.WRED, "wred");
			associateProperty(properties50, EthPortProperty.PORTS, "ports");
			associateProperty(properties50, EthPortProperty.LLCFTRIGGER, "llcftrigger");
			associateProperty(properties50, EthPortProperty.LEARNING, "learning");
			associateProperty(properties50, EthPortProperty.IFALIAS, "ifalias");
			
			associateProperty(properties3000, EthPortProperty.MODE, "mode");
			associateProperty(properties3000, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties3000, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties3000, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties3000, EthPortProperty.MDI, "mdi");
			associateProperty(properties3000, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties3000, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties3000, EthPortProperty.SCHEDULE, "schedule");
			associateProperty(properties3000, EthPortProperty.QOS, "qos");
			associateProperty(properties3000, EthPortProperty.SST, "sst_str");
			associateProperty(properties3000, EthPortProperty.MAC, "mac");
			associateProperty(properties3000, EthPortProperty.OUTLMTSIZE, "outLimitSize");
			associateProperty(properties3000, EthPortProperty.INLMTSIZE, "inLimitSize");
			associateProperty(properties3000, EthPortProperty.INLMTTYPE, "inLimitType");
			associateProperty(properties3000, EthPortProperty.GPI, "gpi");
			associateProperty(properties3000, EthPortProperty.BALANCE, "balance");
			associateProperty(properties3000, EthPortProperty.WRED, "wred");
			associateProperty(properties3000, EthPortProperty.PORTS, "ports");
			associateProperty(properties3000, EthPortProperty.LLCFTRIGGER, "llcftrigger");
			associateProperty(properties3000, EthPortProperty.IFALIAS, "ifalias");
		} catch (NoSuchFieldException exc) {
			// A mistyped field name fails class initialisation, so LAG cannot be used at all until
			// the name matches a declared field.
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}
	
	/** constructor */
	public LAG(final int idx, MetaLightNE ne) {
		this(CEthAid.Lag(idx), ne);
		// Only this constructor sets id; the aid-only constructor leaves it at 0, and
		// CEthAid.Lag(id) is what the listeners, doUpdateAgent and the port scans use to find this
		// LAG.
		id = idx;
			
	    // The listener the delegated constructor added is removed first, and a second listener is
	    // registered in its place, overwriting `client`, which `destroy()` removes.
	    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
	    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				client =   new AutonomousClient() {
					public boolean accept(TL1Autonomous msg) {
						// Reports from another network element sharing the dispatcher are rejected
						// by comparing the source id with this NE's TID.
						if(!msg.getSid().equals(getMetaLightNE().getTID())) return false;
						if(msg.getReport().equals(AutonomousReport.DBCHG)){
							// The match needs indexOf greater than 0, so the modifier text must
							// appear after the first character of the command; for example, if the
							// command were ED-LAG and the modifier text LAG, indexOf gives 3 and
							// the report is accepted, while a command starting with the modifier
							// is not.
							if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(com.dalmetro.mlenum.CommandModifier.LAG.toString().toUpperCase()) > 0) {
								return true;
							}	
						} else if(msg.getReport().equals(AutonomousReport.LAG)){
							CAid aid= (CAid)msg.getLine().getPropertyValue(Property.ENTITY);			
							if(getAid().equals(aid)) {
								return true; 
							}
						}
						return false;
					}

					public void notifyNewAutonomous(TL1Autonomous msg) {
					    if(!msg.getSid().equals(getMetaLightNE().getTID())) return;
			            if(msg.getReport().equals(AutonomousReport.DBCHG)){
				            if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(com.dalmetro.mlenum.CommandModifier.LAG.toString().toUpperCase()) > 0) {
				        			// Refreshes the LAG the NE currently holds under id, not
				        			// necessarily this instance, so a replaced entity is still
				        			// updated.
				        			getMetaLightNE().getLAG(id).refresh();
                         		}
                       }else if(msg.getReport().equals(AutonomousReport.LAG)){
                    	      CAid aid= (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
				      if(getAid().equals(aid)) getMetaLightNE().getLAG(id).refresh(); 
                       }  					
					}
				}
			);

	}
	
	/** constructor */
	public LAG(final CEthAid aid, MetaLightNE ne) {
		super(aid, ne);
			
	    	// The timeout array is set before any command from this object is sent.
	    	setTcpTimeout(new int[]{45000});
		// Statistics share this LAG's aid and NE and are exposed through getEthernetStatistics.
		statistics = new EthernetStatistics(aid, ne);
         
		// The anonymous client, not this object, is what the dispatcher calls; its reference is
		// kept in client so destroy can remove it.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(
				client =   new AutonomousClient() {
					public boolean accept(TL1Autonomous msg) {
						if(!msg.getSid().equals(getMetaLightNE().getTID())) return false;
						if(msg.getReport().equals(AutonomousReport.DBCHG)){
							// Any database change whose command names the LAG modifier is
							// accepted, whichever LAG it concerns, so every LAG refreshes on such
							// a change.
							if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(com.dalmetro.mlenum.CommandModifier.LAG.toString().toUpperCase()) > 0) {
								return true;
							}
						
						} else if(msg.getReport().equals(AutonomousReport.LAG)){
							// LAG reports, by contrast, are accepted only when their entity equals
							// this object's aid.
							CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY);			
							if(getAid().equals(aid)) {
								return true; 
							}
						}
						return false;
					}

					public void notifyNewAutonomous(TL1Autonomous msg) {
					    if(!msg.getSid().equals(getMetaLightNE().getTID())) return;
					    
					    	if(msg.getReport().equals(AutonomousReport.DBCHG)){
					    	    if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase 
                                            ().indexOf(com.dalmetro.mlenum.CommandModifier.LAG.toString().toUpperCase()) > 0) {
				        			getMetaLightNE().getLAG(id).refresh();
			        			
                        }
                    	   }else if(msg.getReport().equals(AutonomousReport.LAG)){
                    		   CAid aid= (CAid)msg.getLine().getPropertyValue(Property.ENTITY);
					      if(getAid().equals(aid)) getMetaLightNE().getLAG(id).refresh();
                       }					
					}
				}
			);
			
			
	}
	
    public EthernetStatistics getEthernetStatistics() {
		return statistics;
	}
	
    
	//------ ILAG -------------------------------------------------------
	public void setBalance(BalanceType balance) {
		// Each setter records its value through addSetCall against the named field instead of
		// assigning it; doUpdateAgent later reads the staged values with getTransactionFieldValue
		// and applies them to the outgoing command.
		addSetCall(getField("balance"), balance);
	}
	
    public void setMode(StringEnumeration mode){
		addSetCall(getField("mode"), mode);
	}
   
	public void setPriority(StringEnumeration priority){
		addSetCall(getField("priority"), priority);
	}
   
	public void setMDI(StringEnumeration mdi){
		addSetCall(getField("mdi"), mdi);
	}
   
	public void setLearning(BoolYN learn) {
		// Stages the field named learn, the one read by getLearning, not the learning field used
		// by setEthLearning.
		addSetCall(getField("learn"), learn);
	}
	
	public void setGpi(BoolYN gpi) {
		addSetCall(getField("gpi"), gpi);
	}
	
	public void setFlowControl(BoolYN flow) {
		addSetCall(getField("flow_control"), flow);
	}
	
    public void setLLCF(BoolYN llcf){
			addSetCall(getField("llcf"), llcf);
   }

    public void setLlcfTrigger(String trigger) {
		addSetCall(getField("llcftrigger"), trigger);
	}
	
	public void setEthLearning(StringEnumeration learning) {
		addSetCall(getField("learning"), learning);
	}
	
	public void setWred(BoolYN wred) {
		addSetCall(getField("wred"), wred);
	}
	
	public void setSchedule(StringEnumeration schedule) {
		addSetCall(getField("schedule"), schedule);
	}

	public void setQos(StringEnumeration qos) {
		addSetCall(getField("qos"), qos);
	}

	public void setOutLimitSize(Integer outLimitSize) {
		addSetCall(getField("outLimitSize"), outLimitSize);
	}

	public void setLowBwSize(Integer lowBwSize) {
		addSetCall(getField("lowBwSize"), lowBwSize);
	}

	public void setInLimitSize(Integer inLimitSize) {
		addSetCall(getField("inLimitSize"), inLimitSize);
	}

	public void setInLimitType(StringEnumeration inLimitType) {
		addSetCall(getField("inLimitType"), inLimitType);
	}


	public String getPorts() {
		return ports;
	}

	public String getLlcfTrigger() {
		// llcftrigger stays null until a refresh fills it or if the device leaves it out.
		if(llcftrigger==null)return EMPTY;
		return llcftrigger;
	}

	public EthLearningType getEthLearning() {
		return learning;
	}

	public EthMode getMode() {
		return mode;
	}
	
	public EthMode getDefaultMode() {
		return EthMode.FULL_10;
	}
	
	public BalanceType getBalance() {
		return balance;
	}
	
    public BoolYN getWred(){
		return wred;
	}
	
	public BalanceType getDefaultBalance() {
		return BalanceType.BYMACSRCDST;
	}
	
	public EthMode getAutoMode() {
		return auto_mode;
	}
	
    public MDIType getMDI(){
		return mdi;
	}

    public MDIType getDefaultMDI() {
		// The COLAN aid defaults to MDIX; every other LAG aid defaults to MDI.
		return (getAid() == CEthAid.COLAN()) ? MDIType.MDIX : MDIType.MDI;
	}
	
	public MDIType getAutoMDI() {
		return auto_mdi;
	}
	

    public EthPriority getPriority(){
		return priority;
	}

	public Integer getOutLimitSize() {
		return outLimitSize;
	}

	public Integer getLowBwSize() {
		return lowBwSize;
	}

	public Integer getInLimitSize() {
		return inLimitSize;
	}

	public EthInLimitType getInLimitType() {
		return inLimitType;
	}

	/**
	 * Declared as StringEnumeration because it can yield either an EthPriority or a QoSType.
	 */
	public StringEnumeration getDefaultPriority() {
		// Checked in order: COLAN gives HH, then products supporting L2PRIO give QoSType.L2, and
		// all others give OFF.
		if (getAid() == CEthAid.COLAN()) return EthPriority.HH;
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
			return QoSType.L2;
		
		return EthPriority.OFF;
	}
	
	public BoolYN getFlowControl() {
		return flow_control;
	}
	
	public BoolYN getLLCF() {
		return llcf;
	}

	
	public BoolYN getDefaultFlowControl() {
		// Products that support FLOW_CONTROL_OFF default to NO; the rest default to YES.
		return (getMetaLightNE().getProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF))?
		BoolYN.NO : BoolYN.YES;
	}

	public BoolYN getDefaultLLCF() {
		return BoolYN.NO;
	}

	public BoolYN getDefaultWred() {
		return BoolYN.NO;
	}
	
	public BoolYN getAutoFlowControl() {
		return auto_flow_control;
	}

	public BoolYN getLearning() {
		return learn;
	}

	public BoolYN getGpi() {
		return gpi;
	}

	public BoolYN getDeafultLearning() {
		return BoolYN.YES;
	}

	public SchedulerType getSchedule() {
		return schedule;
	}

	public QoSType getQos() {
		return qos;
	}

	public SchedulerType getDeafultSchedule() {
		return SchedulerType.WFQ;
	}

	public QoSType getDeafultQos() {
		return QoSType.L2;
	}

	public String getSST() {
		return sst_str;
	}

    public String getMac(){
		return mac;
	}
	public String getIfalias(){
		return ifalias;
	}
	public void setIfalias( String ifalias){
	       addSetCall(getField("ifalias"), ifalias);
	}
	//----- ILAG ---------------------------------------------------------
	
	public Map getProperties() {
		// Stays null when the product supports neither formatter property set, and refresh then
		// passes that null to applyProperties.
		Map retValue = null;
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		
		// FORMATER_PROPERTY_50 is tested first, so a product reporting both sets uses
		// properties50.
		if(productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
			retValue = properties50;
		} else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			retValue = properties3000;
		}
		return retValue;
	}
    
    private MetaLightCommand cmd = new MetaLightCommand();

private ConfigurableAgentEntity[] entities;

    private String ifalias;
   
	public void destroy()
	{
		// Each link of the chain is checked before use so destroy works on a partly torn-down NE;
		// super.destroy runs in every case.
		if(getMetaLightNE()!=null&&getMetaLightNE().getInterface()!=null&&getMetaLightNE().getInterface().getAutonomousDispatcher()!=null){
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		
		super.destroy();
	} 

     
    public void init()
    {
		// Sends INIT with modifier LAG for this aid, without staging or reading any transaction
		// fields.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	public Class getSSTClass() {
		return String.class;
	}
	
	protected MetaLightCommand getUpdateCommand()
	{
		// Builds an ED-LAG command addressed to this aid; setAidWithoutChangeModifier keeps the
		// LAG modifier set in the constructor.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	protected void doUpdateAgent()
	{
		// A null staged value means that flag was not changed in this transaction, so the matching
		// action is skipped.
		Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
		Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
		// Disabling wins over everything else: when enabled is staged false only DLT is sent and
		// staged fields and maintenance changes are ignored.
		boolean delete = enable_obj != null && !enable_obj.booleanValue();
		// Maintenance staged false means restore and true means remove; with nothing staged both
		// stay false.
		boolean restore = mnt_obj != null && !mnt_obj.booleanValue();
		boolean remove = mnt_obj != null && mnt_obj.booleanValue();
		boolean enter = false;
		boolean edit = false;
		// Whether the entity already exists on the NE picks ENT (not enabled yet) or ED (enabled
		// and not being removed).
		EnabledAgentEntity oe = (EnabledAgentEntity)ne.getEntity(CEthAid.Lag(id));
		if (oe.isEnabled) {
			// Removing an enabled LAG skips ED, so with maintenance staged true only RMV is sent
			// and other staged fields are not.
			if (!remove){edit = true;}
		}else {enter = true;}
		if (delete)
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else {
			if (enter || edit) {
				// The staged fields are only logged for an edit, not for an enter.
				if (this instanceof LAG && !enter)	{
					DebugUtil.println("LAG Called to ED-LAG (!) with parameters:", ne.getPair().getNetworkElement().getKey(),2);
   					Iterator i = getTransaction().keySet().iterator();
					while (i.hasNext()){
						Field f = (Field) i.next();						
						DebugUtil.println("Field: " + f.getName() + "      Value: " + getTransactionFieldValue(f), ne.getPair().getNetworkElement().getKey(), 2);
					}
				}
				// Trace: an enabled LAG with maintenance staged false gets ED carrying the staged
				// fields, then RST below; a LAG that is not yet enabled gets ENT instead of ED.
				MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED,CommandModifier.LAG);
				cmd.setAidWithoutChangeModifier(getAid()); 
				// The command is filled from the transaction before createTL1Command builds its
				// text, so the staged values go out in this ED or ENT.
				applyTransaction(cmd);
				completeTransaction(cmd);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			// Runs after the ENT or ED, so a restore applies to the entity as just entered or
			// edited.
			if (restore || remove)
			{
				MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV, CommandModifier.LAG);
				cmd.setAidWithoutChangeModifier(getAid());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
		}
	}
	
	protected com.dalmetro.formatter.MetaLightCommand getRefreshCommand()
	{ return null; }
	
	public void refresh() {
		// executeCommand blocks on the device, so a call from the Swing event thread is handed to
		// the TL1 worker and returns at once; the worker then re-enters refresh off the event
		// thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable(){ public void run() {LAG.this.refresh();} }
			);
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        	final CLine[] lines = response.getLines();
		try {
			// The fields are written on the event thread, and invokeAndWait keeps the worker from
			// sending another command until they are applied.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					updateEnabledState(response);
			    		// An empty response clears the properties instead of keeping stale values;
			    		// otherwise only the first line is used.
			    		if (lines.length > 0)
			    		{
			    			// entityChanged is only ever set true here, never cleared, so a later
			    			// refresh that changes nothing leaves an earlier true in place.
			    			if(lines[0].applyProperties(LAG.this, getProperties()))
			    				entityChanged = true;
			    		} else clearProperties();
			    		// Runs after the fields are updated or cleared, whatever the response
			    		// held.
			    		manageEvents();
					
				}
		    });
		} catch (Exception exc) {
			// Interruption or an exception from the update task is passed to ExcHandler instead of
			// reaching the worker.
			new ExcHandler().handle(exc);
		}

	}
	
	/**
	 * get all EthernetPorts assigned to this LAG by specifying this LAG in property interface
	 * @return array of CEthAid if any exists, otherwise null
	 */
	public CEthAid[] getAssignEthPortAids(){
		Vector<CAid> aids = new Vector<CAid>();
		int ethPortCount = getMetaLightNE().getEthPortCount();
		CAid lagId = CEthAid.Lag(id);
		// Ports are numbered from 1 to getEthPortCount inclusive; missing entities and ports with
		// no LAG are skipped.
		for ( int i=1; i<=ethPortCount; i++){
			EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
			if (ethPort != null && ethPort.getLAG() != null &&  ethPort.getLAG().equals(lagId)){
				aids.add(ethPort.getAid());
			}
		}
		// Returns null, not an empty array, when no port names this LAG; getAssignEthPorts below
		// returns an empty array in that case.
		if (aids.size() == 0) return null;
		CEthAid[] aidArray = new CEthAid[aids.size()];
		aids.toArray(aidArray);
		return aidArray;
	}
	
	public EthernetPort[] getAssignEthPorts(){
		ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
		int ethPortCount = getMetaLightNE().getEthPortCount();
		CAid lagId = CEthAid.Lag(id);
		for ( int i=1; i<=ethPortCount; i++){
			EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
			if (ethPort != null && ethPort.getLAG() != null &&  ethPort.getLAG().equals(lagId)){
				list.add(ethPort);
			}
		}
		// Always returns an array, of length 0 when no port is assigned.
		EthernetPort[] ret = new EthernetPort[list.size()];
		list.toArray(ret);
		return ret;
	}
	
	/**
	 * refresh all EthernetPorts assigned to this LAG by specifying this
	 * LAG in property interface
	 */
	public void refreshLAGports(){
		// Uses the same scan as getAssignEthPorts but refreshes each matching port instead of
		// collecting it.
		int ethPortCount = getMetaLightNE().getEthPortCount();
		CAid lagId = CEthAid.Lag(id);
		for ( int i=1; i<=ethPortCount; i++){
			EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
			
			if (ethPort != null && ethPort.getLAG() != null &&  ethPort.getLAG().equals(lagId)){
				ethPort.refresh();
			}
		}
	}
	
	public void update() {
		// Sends ED-LAG with only the aid and no staged fields, unlike doUpdateAgent.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LAG, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	/**
	 * Splits `ports` on "&"; null or "NONE" yields an empty array. Each token is looked up as an
	 * aid of this NE's entities.
	 */
	public EthernetPort[] getEthPortsList() {
		ArrayList<String> list = new ArrayList<String>();
		
		if (ports != null && !ports.equals("NONE")) {
			// For example, a ports value of A&B gives the tokens A and B and a result array of
			// length 2.
			StringTokenizer st = new StringTokenizer(ports, "&");
			while (st.hasMoreTokens()) {
				list.add(st.nextToken());
			}
		}
		
		EthernetPort[] ret = new EthernetPort[list.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = (EthernetPort) getMetaLightNE().getEntity(CEthAid.valueOf(LAG.class.getPackage(), list.get(i)));
		return ret; 
	}
	
	private Map portToLAG = new Hashtable();
    /**
     * Fields from here down are filled reflectively by refresh through the property maps; they
     * must keep the names used in the static block or class loading fails.
     */
    private BalanceType balance;
    private BoolYN wred;
    private EthMode mode;
    private EthMode auto_mode;
    private MDIType mdi;
    private MDIType auto_mdi;
    private EthPriority priority;

    private BoolYN flow_control;
    private BoolYN llcf;
    private BoolYN auto_flow_control;
    /**
     * Kept as a String, matching getSSTClass.
     */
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
     * Holds the listener from the most recent constructor step; the int constructor overwrites it
     * so that destroy removes the one left registered.
     */
    private AutonomousClient client;
    
	/**
	 * Stays 0 when only the aid constructor is used.
	 */
	private int id;
	private String llcftrigger;
	private EthLearningType learning;
    /**
     * Ports joined by &, or NONE when there are none; read raw by getPorts and split by
     * getEthPortsList.
     */
    private String ports;
	

}
