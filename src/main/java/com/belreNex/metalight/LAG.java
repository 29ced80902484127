/*
 * Models one Ethernet link aggregation group on a network element and keeps it in step with the
 * element over TL1. Setters only queue named field changes through addSetCall, and doUpdateAgent
 * later turns the pending transaction into a DLT, RST, RMV, ENT or ED LAG command. refresh sends
 * RTRV-LAG off the Swing event thread, then copies the response into the fields on that thread,
 * using the Property-to-field-name map from getProperties. The constructor registers an
 * autonomous-message listener that triggers refresh when the element reports a LAG change. The
 * member ports are found either by scanning every Ethernet port for this LAG's aid or by splitting
 * the ports string.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Metalight ethernet link aggregation entity
 */
public class LAG extends EthernetPort implements ILAG, AutonomousClient {
    static final String EMPTY = "";
    /**
     * Property-to-field-name maps, one per formatter version. They are static, so all LAG
     * instances share them, and getProperties builds each one the first time it is needed.
     */
    private static Map<Property, String> properties50;
    private static Map<Property, String> properties3000;
    
    /**
     * Learning type, filled only through the LEARNING property, which only the version-50 map
     * contains; it is separate from the yes/no learn flag.
     */
    private EthLearningType learning;
    
    /**
     * PVID and COS association
     */
	private Integer pvidCOS;
	

    /** 
     * Regular Ethernet parameters
     */
    private String ports;
    /**
     * Trigger text shown by getLlcfTrigger, which returns an empty string while this is null.
     */
    private String llcftrigger;
    private BalanceType balance;
    private BoolYN wred;
    private EthMode mode;               // port mode
    private EthMode auto_mode;          // port auto mode
    private MDIType mdi;                // port MDI status
    private MDIType auto_mdi;           // port auto MDI
    private EthPriority priority;
    private BoolYN flow_control;        // flow control
    private BoolYN llcf;
    private BoolYN auto_flow_control;   // auto flow control
    private String sst_str;

    /**
     * Yes/no learning flag queued by setLearning; neither property map fills it on refresh.
     */
    private BoolYN learn;

    private SchedulerType schedule;
    private QoSType qos;
    private String mac;

    private Integer outLimitSize;
    private Integer inLimitSize;
    private EthInLimitType inLimitType;
    private Integer lowBwSize;

    private BoolYN gpi;
    
    /**
     * Supported Statistics for <code>EthernetPort</code> as part of <code>relations</code>
     */
    private EthernetStatistics statistics;
    
    /**
     * The anonymous listener registered in the constructor, kept here so destroy can remove it
     * from the dispatcher.
     */
    private AutonomousClient client;

    /**
     * LAG index passed to the int constructor; the CEthAid constructor leaves it at 0.
     * doUpdateAgent, the port scans and the listener's refresh lookup all build the LAG aid from
     * it.
     */
    private int id;
    private String ifalias;

	/**
	 * Records which object field an element property fills; fieldName must match a declared field
	 * name exactly, because refresh applies values by that name.
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

    public LAG(int idx, MetaLightNE ne) {
        // id is assigned only after the delegated constructor returns, so the listener registered
        // there reads whatever id holds when a message arrives.
        this(CEthAid.Lag(idx),ne);
        id = idx;
    }

    public LAG(CEthAid aid, final MetaLightNE ne) {
        super(aid, ne);
        setTcpTimeout(new int[]{45000});
        statistics = new EthernetStatistics(aid, ne);
        // The listener is stored in client in the same expression so that destroy can unregister
        // exactly this instance.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client=new AutonomousClient() {
            public boolean accept(TL1Autonomous msg) {
                // Messages from other network elements (another TID) are ignored.
                if (msg.getSid().equals(getMetaLightNE().getTID())) {


                    if(msg.getReport().equals(AutonomousReport.DBCHG)){
                        // For a database-change report, matches only when the uppercased command
                        // text contains the LAG modifier at an index above 0, then checks whether
                        // this LAG's aid is in the reported aid range.
                        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LAG.toString().toUpperCase())>0){
                            String range = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
                            // The range string expands into individual aids; a null result means
                            // nothing matched, and accept falls through to false.
                            CAid[] aids=Aid.aidRangeToArray(range, true);
                            if(aids!=null)
                                for(int i=0;i<aids.length;i++){
                                    CAid aid = aids[i];
                                    if(getAid().equals(aid))
                                        return true;
                                }
                        }
                    }else if (msg.getReport().equals(AutonomousReport.LAG)) {
                        if (getAid() == aid)
                            return true;
                    }
                }
                return false;
            }

            // The same filtering as accept, but it asks the element for the LAG at index id and
            // refreshes that object instead of returning a verdict.
            public void notifyNewAutonomous(TL1Autonomous msg) {
                if (msg.getSid().equals(getMetaLightNE().getTID())) {
                    if(msg.getReport().equals(AutonomousReport.DBCHG)){
                        if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LAG.toString().toUpperCase())>0)
                            getMetaLightNE().getLAG(id).refresh();
                    }else if (msg.getReport().equals(AutonomousReport.LAG)) {
                        // For a LAG report, the reported aid is read from the ENTITY_VER property
                        // and compared with equals.
                        CAid aid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
                        if (LAG.this.getAid().equals(aid))
                            getMetaLightNE().getLAG(id).refresh();
                    }
                }
            }
        });
    }

    public EthernetStatistics getEthernetStatistics() {
        return statistics;
    }
    
    /**
     * Each setter below only queues a change under a field-name key; nothing goes to the element
     * until doUpdateAgent builds the command from the transaction, so each key must match a field
     * name.
     */
    public void setBalance(BalanceType balance) {
        addSetCall("balance", balance);
    }
    
    public void setMode(StringEnumeration mode) {
        addSetCall("mode", mode);
    }

    public void setPriority(StringEnumeration priority) {
        addSetCall("priority", priority);
    }

    public void setMDI(StringEnumeration mdi) {
        addSetCall("mdi", mdi);
    }

    public void setLearning(BoolYN learn) {
        addSetCall("learn", learn);
    }

    public void setGpi(BoolYN gpi) {
        addSetCall("gpi",gpi);
    }
    
    public void setFlowControl(BoolYN flow) {
        addSetCall("flow_control", flow);
    }

    public void setLLCF(BoolYN llcf) {
        addSetCall("llcf", llcf);
    }
    
    public void setLlcfTrigger(String trigger) {
        addSetCall("llcftrigger", trigger);
    }
    
    /**
     * Queues under "learning", the EthLearningType field, unlike setLearning, which queues
     * "learn".
     */
    public void setEthLearning(StringEnumeration learning) {
        addSetCall("learning", learning);
    }
    
    public void setWred(BoolYN wred) {
        addSetCall("wred", wred);
    }
    
	public void setSchedule(StringEnumeration schedule) {
		addSetCall("schedule", schedule);
	}
	
	public void setQos(StringEnumeration qos) {
		addSetCall("qos", qos);
		
	}
	
	public void setOutLimitSize(Integer outLimitSize){
		addSetCall("outLimitSize", outLimitSize);
	}
	
	public void setLowBwSize(Integer lowBwSize) {
		addSetCall("lowBwSize", lowBwSize);
	}
	
	public void setInLimitSize(Integer inLimitSize){
		addSetCall("inLimitSize", inLimitSize);
	}

	public void setInLimitType(StringEnumeration inLimitType) {
		addSetCall("inLimitType", inLimitType);		
	}
	
	public String getPorts() {
	    return ports;	    
	}
    public String getLlcfTrigger() {
        // Returns an empty string instead of null so callers can display or compare it directly.
        if(llcftrigger== null)return"";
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
    public BoolYN getWred() {
        return wred;
    }
    public BalanceType getDefaultBalance() {
        return BalanceType.BYMACSRCDST;
    }
    public EthMode getAutoMode() {
        return auto_mode;
    }
    public MDIType getMDI() {
        return mdi;
    }
    public MDIType getDefaultMDI() {
        // MDIX only when the aid is the same object COLAN() returns (reference comparison); every
        // other aid defaults to MDI.
        return (getAid()==CEthAid.COLAN()?MDIType.MDIX:MDIType.MDI);
    }
    public MDIType getAutoMDI() {
        return auto_mdi;
    }
    public EthPriority getPriority() {
        return priority;
    }
    
    public Integer getOutLimitSize(){
    	return outLimitSize;
    }
    
    public Integer getLowBwSize() {
    	return lowBwSize;
    }
    
	public Integer getInLimitSize() {
		return inLimitSize;
	}

	public EthInLimitType getInLimitType(){
		return inLimitType;
	}
	
	/**
	 * Picked in order: EthPriority.HH when the aid is the COLAN object, QoSType.L2 when the
	 * product supports L2 priority, otherwise EthPriority.OFF. That is why the return type is the
	 * shared StringEnumeration.
	 */
	public StringEnumeration getDefaultPriority() {
        if(getAid()==CEthAid.COLAN())
            return EthPriority.HH;
        else if(getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
            return QoSType.L2;
        else
            return EthPriority.OFF;

    }
    public BoolYN getFlowControl() {
        return flow_control;
    }
    public BoolYN getLLCF() {
        return llcf;
    }
    
    public BoolYN getDefaultFlowControl() {
        // Products that support turning flow control off default to NO; all others default to YES.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF))
            return BoolYN.NO;
        else
            return BoolYN.YES;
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

    public String getMac() {
        return mac;
    }
    
    public String getIfalias(){
    	return this.ifalias;
    }
    
    public void setIfalias(String ifalias){
    	addSetCall("ifalias", ifalias);
    }
    
    public Integer getPvidCOS() {
		return pvidCOS;
	}
    
    public void setPvidCOS(Integer pvidCOS) {
    	addSetCall("pvidCOS", pvidCOS);
	}

    /**
     * Get the Map between Property and Field
     * as defined in the object
     */
    public Map<Property, String> getProperties() {
        // The version-50 check comes first, so a product that reports both support items gets
        // properties50. A product that reports neither gets null.
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            if (properties50 == null)
                associateProperties50();
            return properties50;
            }
        else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            if (properties3000 == null)
                associateProperties3000();
            return properties3000;
            }

        return null;
    }
    
	/**
	 * Version-50 mapping. Unlike the 3000 map it includes lowBwSize, llcf, learning and pvidCOS,
	 * and it leaves out schedule.
	 */
	private void associateProperties50() {
		try {
			properties50 = new HashMap<Property, String>();
			associateProperty(properties50, EthPortProperty.MODE, "mode");
			associateProperty(properties50, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties50, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties50, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties50, EthPortProperty.MDI, "mdi");
			associateProperty(properties50, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties50, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties50, EthPortProperty.QOS, "qos");
			associateProperty(properties50, EthPortProperty.SST_VER, "sst_str");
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
			associateProperty(properties50, EthPortProperty.PVIDCOS, "pvidCOS");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}

	/**
	 * Version-3000 mapping. It adds schedule and leaves out lowBwSize, llcf, learning and pvidCOS,
	 * so refresh never fills those fields on such products.
	 */
	private void associateProperties3000() {
		try {
			properties3000 = new HashMap<Property, String>();
			associateProperty(properties3000, EthPortProperty.MODE, "mode");
			associateProperty(properties3000, EthPortProperty.AMODE, "auto_mode");
			associateProperty(properties3000, EthPortProperty.FLOWCTRL, "flow_control");
			associateProperty(properties3000, EthPortProperty.AFLOWCTRL, "auto_flow_control");
			associateProperty(properties3000, EthPortProperty.MDI, "mdi");
			associateProperty(properties3000, EthPortProperty.AMDI, "auto_mdi");
			associateProperty(properties3000, EthPortProperty.PRIORITY, "priority");
			associateProperty(properties3000, EthPortProperty.SCHEDULE, "schedule");
			associateProperty(properties3000, EthPortProperty.QOS, "qos");
			associateProperty(properties3000, EthPortProperty.SST_VER, "sst_str");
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
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}
    
    /**
     * When the network element is to be destroyed, clear all resources held by this metalight object.
     */
    public void destroy() {
        // statistics is set to null after it is destroyed, so a second destroy call skips it.
        if (statistics != null){
            statistics.destroy();
            statistics = null;
        }
        // Every link in the chain is checked so that destroy still reaches super.destroy when the
        // element or its interface is already gone.
        if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null){
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
            // Both the anonymous listener and this object are removed, because each may be
            // registered with the dispatcher as an AutonomousClient.
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }
    
    //send an INIT-LAG for this aggregation
    public void init(){
    	MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());		
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
    
    /**
     * Get the class of SST
     */
    public Class<String> getSSTClass() {
        return String.class;
    }

    /**
     * Build the ED-LAG command for this aggregation
     */
    protected MetaLightCommand getUpdateCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LAG);
        cmd.setAidWithoutChangeModifier(getAid());
        return cmd;
    }

	/**
	 * Send the pending transaction as DLT, RST/RMV or ENT/ED LAG command
	 */
	protected void doUpdateAgent() {
		// Reads the pending enable and maintenance changes. A null value means that field was not
		// touched, so none of the flags derived from it are set.
		Boolean enable_obj = (Boolean) getTransactionFieldValue("isEnabled");
		Boolean mnt_obj = (Boolean) getTransactionFieldValue("maintenance");
		// Command choice, checked in this order: a pending disable sends DLT; a pending
		// maintenance change sends RST (false) or RMV (true); otherwise ENT if the stored LAG
		// entity is not yet enabled, or ED if it is. For example, with maintenance pending true on
		// an enabled LAG, remove is true, edit stays false and RMV is sent.
		boolean delete = (enable_obj != null && !enable_obj);
		boolean restore = (mnt_obj != null && !mnt_obj);
		boolean remove = (mnt_obj != null && mnt_obj);
		boolean enter = false;
		boolean edit = false;
		// The enabled state is read from the element's stored entity for Lag(id), not from this
		// transaction.
		if (((EnabledAgentEntity) ne.getEntity(CEthAid.Lag(id))).isEnabled) {
			if (!remove) {
				edit = true;
			}
		} else {
			enter = true;
		}
		if (delete) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else if (restore || remove) {
			MetaLightCommand cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV,
					CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else if (enter || edit) {
			// This block only logs; for an edit it prints each pending transaction key and its
			// value before the command is built.
			if ((this instanceof LAG) && !enter) {
				// log every field of the pending edit transaction
				DebugUtil.println("LAG Called to ED-LAG (!) with parameters:",
						ne.getPair().getNetworkElement().getKey(), 2);
				Field field = null;
				Iterator<Object> i = getTransaction().keySet().iterator();
				while (i.hasNext()) {
					field = null;
					Object obj = i.next();
					if (obj instanceof String) {
						try {
							// String keys are field names. The lookup tries this class first and
							// then walks up the superclasses until one declares the field.
							field = getClass().getDeclaredField(obj.toString());
							field.setAccessible(true);
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (NoSuchFieldException e) {

							try {
								Class<?> superclass = getClass().getSuperclass();
								boolean notFound = true;
								while (superclass != null && notFound) {
									try {
										field = superclass.getDeclaredField(obj.toString());
									} catch (NoSuchFieldException e1) {

									}
									if (field != null) {
										notFound = false;
										field.setAccessible(true);
									} else {
										superclass = superclass.getSuperclass();
									}
								}
							} catch (SecurityException ex) {
								e.printStackTrace();
							}

						}

					} else
						field = (Field) obj;

					DebugUtil.println(
							"Field: " + obj + "      Value: " + getTransactionFieldValue(field),
							ne.getPair().getNetworkElement().getKey(), 2);
				}
			}
			MetaLightCommand cmd = new MetaLightCommand(enter ? CommandVerb.ENT : CommandVerb.ED,
					CommandModifier.LAG);
			cmd.setAidWithoutChangeModifier(getAid());
			// applyTransaction puts the pending values into the command's parameters before
			// completeTransaction runs and the command is sent.
			applyTransaction(cmd);
			completeTransaction(cmd);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LAG);
	}

    /**
     * Refresh agent from the network element
     */
	public void refresh() {
		// Called on the Swing event thread, refresh re-queues itself on the element's TL1 worker
		// and returns, so the blocking RTRV never runs on the UI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LAG);
		cmd.setAidWithoutChangeModifier(getAid());
		// Sent on the calling worker thread; only the processing of the response is moved back to
		// the event thread below.
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		final CLine[] lines = response.getLines();
		try {
			// invokeAndWait makes refresh return only after the fields and events are updated, so
			// callers on the worker see the new state.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					updateEnabledState(response);
					if (lines.length > 0) {
						// The first response line fills the fields through the version-specific
						// map, and a true result marks the entity as changed. An empty response
						// clears the properties instead.
						if (lines[0].applyProperties(LAG.this, LAG.this.getProperties()))
							LAG.this.entityChanged = true;
						LAG.this.applyNewPST((PrimaryState) lines[0].getPropertyValue(Property.PST_VER));
					} else
						clearProperties();
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
    public boolean refreshAllCommands() {
        return false;
    }
    /**
     * Get Assigned Ethernet port aids
     * @return the aids of the assigned ports, or null if there are none
     */
    public CEthAid[] getAssignEthPortAids() {
        // Scans Eth(1) through Eth(count) and keeps the ports whose LAG equals this LAG's aid.
        // With no matches it returns null, whereas getAssignEthPorts returns an empty array.
        Vector<CAid> aids = new Vector();
        int ethPortCount = getMetaLightNE().getEthPortCount();
        CAid lagId = CEthAid.Lag(this.id);
        for(int i = 1; i <= ethPortCount; i++) {
            EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
            if(ethPort != null && ethPort.getLAG() != null) {
                if(ethPort.getLAG().equals(lagId))
                    aids.add(ethPort.getAid());
                
            }
        }
        if(aids.size() == 0)
            return null;
        
        CEthAid[] aidArray = new CEthAid[aids.size()];
        aids.toArray(aidArray);
        aids.clear();
        
        return aidArray;
    }
    
    
    /**
     * Same scan as getAssignEthPortAids, but it returns the port objects, and an empty array when
     * none belong to this LAG.
     */
    public EthernetPort[] getAssignEthPorts() {
        ArrayList<EthernetPort> list = new ArrayList<EthernetPort>();
        int ethPortCount = getMetaLightNE().getEthPortCount();
        CAid lagId = CEthAid.Lag(this.id);
        for(int i = 1; i <= ethPortCount; i++) {
            EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
            if(ethPort != null && ethPort.getLAG() != null && ethPort.getLAG().equals(lagId))
                    list.add(ethPort);//Ethernet Port Agent
          
        }
        EthernetPort[] ret = new EthernetPort[list.size()];
        list.toArray(ret);
        return ret;
    }



     /**
      * Refreshes every Ethernet port whose LAG is this one, using the same 1..count scan.
      */
     public void refreshLAGports() {
         int ethPortCount = getMetaLightNE().getEthPortCount();
         CAid lagId = CEthAid.Lag(this.id);
         for(int i = 1; i <= ethPortCount; i++) {
             EthernetPort ethPort = (EthernetPort)getMetaLightNE().getEntity(CEthAid.Eth(i));
             if(ethPort != null && ethPort.getLAG() != null && ethPort.getLAG().equals(lagId))
                    ethPort.refresh();//Ethernet Port Agent


        }
     }

    public void update() {
        // Sends a bare ED-LAG built from the aid alone, with no queued changes, unlike
        // doUpdateAgent.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.LAG, getAid());

        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }

    /**
     * Builds the port list from the ports string the element reported rather than by scanning.
     * Null or "NONE" gives an empty array; otherwise the string is split on '&', so "A&B" yields
     * two aids resolved through the element.
     */
    public EthernetPort[] getEthPortsList() {
        ArrayList<String> list = new ArrayList<String>();
        if (this.ports == null || this.ports.equals("NONE"))
            ;
        else{// ports are separated by '&'
            StringTokenizer st = new StringTokenizer(this.ports, "&");
            while(st.hasMoreTokens()){
                list.add(st.nextToken());
            }
        }
        EthernetPort[] ret = new EthernetPort[list.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = (EthernetPort) getMetaLightNE().getEntity(CEthAid.valueOf(LAG.class.getPackage(), list.get(i)));
        return ret;
    }
}
