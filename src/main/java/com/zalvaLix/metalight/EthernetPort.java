/*
 * Models one Ethernet port of a network element. Its configuration fields are linked by reflection
 * to formatter properties, setters hand new values to addSetCall instead of assigning fields, and
 * getters return the values last applied from device lines. The constructor registers two
 * listeners with the element's autonomous dispatcher. An anonymous one applies ETH reports for
 * this port and refreshes alarms on EVT_ETH events. The port itself accepts DBCHG reports naming
 * it and then refreshes. destroy removes both listeners, and the OAM EFM state and statistics live
 * in companion objects refreshed alongside the port.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.ModeFlt;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.dalmetro.util.InternalSoftwareException;
import com.zalvaLix.version.ProductSupport;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

public class EthernetPort extends AlarmedAgentEntity implements IEthernetPort, AutonomousClient {

	static final String EMPTY = "";
	/**
	 * Property-to-field map for products flagged FORMATER_PROPERTY_50; getProperties chooses
	 * between this map and properties3000.
	 */
	private static final Map properties50 = new HashMap();
	private static final Map properties3000 = new HashMap();
	/**
	 * Holds only the four fields carried by autonomous ETH reports, so applying a report touches
	 * auto mode, auto MDI, auto flow control and the state text and nothing else.
	 */
	private static final Map rept_prop = new HashMap();

	private OamEfm oamEfm;
	private OamEfmStatistics oamEfmStatistics;

	/**
	 * Looks up a declared field of this class by name, makes it accessible and stores it under
	 * prop; the maps are later handed to line parsers together with this object. An unknown name
	 * throws NoSuchFieldException, which the static block turns into an InternalSoftwareException
	 * when the class loads.
	 */
	private static void associateProperty( Map map, Property prop, String fieldName ) throws NoSuchFieldException {
		AccessibleObject ao = EthernetPort.class.getDeclaredField( fieldName );
		ao.setAccessible( true );
		map.put( prop, ao );
	}

	static {
		// Every name here must match a declared field exactly; a misspelling fails class
		// initialization instead of a later lookup.
		try {
			associateProperty( rept_prop, EthPortProperty.REPT_AMODE, "auto_mode" );
			associateProperty( rept_prop, EthPortProperty.REPT_SST, "sst_str" );
			associateProperty( rept_prop, EthPortProperty.REPT_AMDI, "auto_mdi" );
			associateProperty( rept_prop, EthPortProperty.REPT_AFLOWCTRL, "auto_flow_control" );

			associateProperty( properties50, EthPortProperty.MODE,        "mode" );
			associateProperty( properties50, EthPortProperty.AMODE,       "auto_mode" );
			associateProperty( properties50, EthPortProperty.FLOWCTRL,    "flow_control" );
			associateProperty( properties50, EthPortProperty.AFLOWCTRL,   "auto_flow_control" );
			associateProperty( properties50, EthPortProperty.MDI,         "mdi" );
			associateProperty( properties50, EthPortProperty.AMDI,        "auto_mdi" );
			associateProperty( properties50, EthPortProperty.PRIORITY,    "priority" );
			associateProperty( properties50, EthPortProperty.QOS,         "qos" );
			associateProperty( properties50, EthPortProperty.SST,         "sst_str" );
			associateProperty( properties50, EthPortProperty.MAC,         "mac" );
			associateProperty( properties50, EthPortProperty.OUTLMTSIZE,  "outLimitSize" );
			associateProperty( properties50, EthPortProperty.INLMTSIZE,   "inLimitSize" );
			associateProperty( properties50, EthPortProperty.INLMTTYPE,   "inLimitType" );
			associateProperty( properties50, EthPortProperty.LOWBWTH,     "lowBwSize" );
			associateProperty( properties50, EthPortProperty.GPI,         "gpi" );
			associateProperty( properties50, EthPortProperty.LLCF,        "llcf" );
			associateProperty( properties50, EthPortProperty.LAG,         "lag" );
			associateProperty( properties50, EthPortProperty.LLCFTRIGGER, "llcf_trigger" );
			associateProperty( properties50, EthPortProperty.LEARNING,    "learning" );
			associateProperty( properties50, EthPortProperty.IFALIAS,     "ifalias" );
			associateProperty( properties50, EthPortProperty.PROTECTEDPORTS, "protectedPorts" );

			// Compared with properties50, this set adds SCHEDULE, RED and MODEFLT and omits
			// LOWBWTH, LLCF, LEARNING and PROTECTEDPORTS, so those four fields are never filled
			// through this map.
			associateProperty( properties3000, EthPortProperty.MODE,        "mode" );
			associateProperty( properties3000, EthPortProperty.AMODE,       "auto_mode" );
			associateProperty( properties3000, EthPortProperty.FLOWCTRL,    "flow_control" );
			associateProperty( properties3000, EthPortProperty.AFLOWCTRL,   "auto_flow_control" );
			associateProperty( properties3000, EthPortProperty.MDI,         "mdi" );
			associateProperty( properties3000, EthPortProperty.AMDI,        "auto_mdi" );
			associateProperty( properties3000, EthPortProperty.PRIORITY,    "priority" );
			associateProperty( properties3000, EthPortProperty.SCHEDULE,    "schedule" );
			associateProperty( properties3000, EthPortProperty.QOS,         "qos" );
			associateProperty( properties3000, EthPortProperty.SST,         "sst_str" );
			associateProperty( properties3000, EthPortProperty.MAC,         "mac" );
			associateProperty( properties3000, EthPortProperty.OUTLMTSIZE,  "outLimitSize" );
			associateProperty( properties3000, EthPortProperty.INLMTSIZE,   "inLimitSize" );
			associateProperty( properties3000, EthPortProperty.INLMTTYPE,   "inLimitType" );
			associateProperty( properties3000, EthPortProperty.GPI,         "gpi" );
			associateProperty( properties3000, EthPortProperty.LAG,         "lag" );
			associateProperty( properties3000, EthPortProperty.RED,         "red" );
			associateProperty( properties3000, EthPortProperty.LLCFTRIGGER, "llcf_trigger" );
			associateProperty( properties3000, EthPortProperty.IFALIAS,     "ifalias" );
			associateProperty( properties3000, EthPortProperty.MODEFLT,     "modeFlt" );
		} catch ( NoSuchFieldException exc ) {
			throw new InternalSoftwareException( "One of the EthernetPort fields not found" );
		}
	}

	/**
	 * Builds the ETH aid from the port index and delegates to the aid constructor.
	 */
	public EthernetPort( int idx, MetaLightNE ne ) {
		this( CEthAid.Eth( idx ), ne );
	}

	public EthernetPort( CEthAid aid, MetaLightNE ne ) {
		super( aid, ne );
		setTcpTimeout( new int []{ 45000 } );
		statistics = new EthernetStatistics( aid, ne );
		// listens for ETH reports and ETH events concerning this port
		getMetaLightNE().getInterface().getAutonomousDispatcher()
			.addClient( client = new AutonomousClient(){
				// Accepts every message; the filtering by TID, report type and aid happens in
				// notifyNewAutonomous.
				public boolean accept( TL1Autonomous msg ){ return true; }
				public void notifyNewAutonomous( TL1Autonomous msg ) {
					// Messages from other network elements on the same dispatcher are ignored by
					// comparing the source id with this element's TID.
					if ( msg.getSid().equals( getMetaLightNE().getTID() )) {
						if ( msg.getReport() == AutonomousReport.ETH ) {
							CAid caid = (CAid)msg.getLine().getEthPropertyValue( Property.ENTITY );
							if ( getAid() == caid ) {
								// Only the rept_prop fields are written; entityChanged takes the
								// result of applyValues, and manageEvents then runs the LLDP
								// update and the inherited event handling.
								entityChanged = msg.getLine().applyValues( EthernetPort.this, rept_prop );
								manageEvents();
							}
						} else if ( msg.getReport() == AutonomousReport.EVT_ETH ) {
							CAid caid = (CAid)msg.getLine().getEthPropertyValue( Property.ENTITY );
							// An event for this port only triggers an alarm refresh; no field
							// values are applied.
							if ( getAid() == caid )
								refreshAlarms();
						}
					}
				}
		});
		// listens for DBCHG reports concerning this port
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient( this );
		// Companion objects for OAM EFM configuration and loopback statistics share this port's
		// aid; the OAM accessors below delegate to them.
		oamEfm  = new OamEfm(aid, ne);
		oamEfmStatistics = new OamEfmStatistics(aid, ne);
			}

	public OamEfm getOamEfm() {
		return oamEfm;
	}

	public OamEfmStatistics getOamEfmStatistics() {
		return oamEfmStatistics;
	}

	public EthernetStatistics getEthernetStatistics() {
		return statistics;
	}

	/**
	 * Setters pass the reflected field and the new value to addSetCall rather than assigning it,
	 * so the getter keeps returning the old value until a device line is applied.
	 */
	public void setMode( StringEnumeration mode ) {
		addSetCall( getField( "mode" ), mode );
	}

	public void setPriority( StringEnumeration priority ) {
		addSetCall( getField( "priority" ), priority );
	}

	public void setMDI( StringEnumeration mdi ) {
		addSetCall( getField( "mdi" ), mdi );
	}

	/**
	 * Set the learning mode
	 */
	public void setLearning( BoolYN learn ) {
		// Targets the learn field read by getLearning; the LEARNING property maps to the separate
		// learning field used by setEthLearning and getEthLearning.
		addSetCall( getField( "learn" ), learn );
	}

	/**
	 * Set the gpi
	 */
	public void setGpi( BoolYN gpi ) {
		addSetCall( getField( "gpi" ), gpi );
	}

	/**
	 * Set the flowControl
	 */
	public void setFlowControl( BoolYN flow ) {
		addSetCall( getField( "flow_control" ), flow );
	}

	public void setLLCF( BoolYN llcf ) {
		addSetCall( getField( "llcf" ), llcf );
	}

	public void setSchedule( StringEnumeration schedule ) {
		addSetCall( getField( "schedule" ), schedule );
	}

	public void setQos( StringEnumeration qos ) {
		addSetCall( getField( "qos" ), qos );
	}

	public void setOutLimitSize( Integer outLimitSize ) {
		addSetCall( getField( "outLimitSize" ), outLimitSize );
	}

	public void setLowBwSize( Integer lowBwSize ) {
		addSetCall( getField( "lowBwSize" ), lowBwSize );
	}

	public void setInLimitSize( Integer inLimitSize ) {
		addSetCall( getField( "inLimitSize" ), inLimitSize );
	}

	public void setInLimitType( StringEnumeration inLimitType ) {
		addSetCall( getField( "inLimitType" ), inLimitType );
	}

	public void setLAG( LAG lag ) {
		addSetCall( getField( "lag" ), lag );
	}

	public void setRandomEarlyDrop( BoolYN red ) {
		addSetCall( getField( "red" ), red );
	}
	public void setLlcfTrigger(String trigger) {
		addSetCall(getField("llcf_trigger"), trigger);
	}

	public void setEthLearning(StringEnumeration learning) {
		addSetCall(getField("learning"), learning);
	}

	/**
	 * Get the Lag
	 */
	public CEthAid getLAG() {
		return lag;
	}
	public CEthAid getDefaultLAG() {
		return CEthAid.NONE();
	}


	public EthMode getMode() {
		return mode;
	}

	public EthMode getDefaultMode() {
		return EthMode.AUTO;
	}

	public EthMode getAutoMode(){
		return auto_mode;
	}

	public MDIType getMDI() {
		return mdi;
	}

	public MDIType getDefaultMDI() {
		// The COLAN port defaults to MDIX and every other port to MDI.
		return getAid() == CEthAid.COLAN() ? MDIType.MDIX : MDIType.MDI;
	}

	public MDIType getAutoMDI() {
		return auto_mdi;
	}

	public EthPriority getPriority() {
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

	public StringEnumeration getDefaultPriority() {
		// COLAN takes HIGHEST; other ports take QoSType L2 when the product supports L2PRIO and
		// OFF otherwise, hence the shared StringEnumeration return type.
		if ( getAid() == CEthAid.COLAN() )
			return EthPriority.HIGHEST;
		else if ( getMetaLightNE().getProductSupport().isSupported( SupportItem.L2PRIO) )
			return QoSType.L2;
		else
			return EthPriority.OFF;
	}

	/**
	 * Get the flow control
	 */
	public BoolYN getFlowControl() {
		return flow_control;
	}

	public BoolYN getLLCF() {
		return llcf;
	}

	public BoolYN getDefaultFlowControl() {
		// Products flagged FLOW_CONTROL_OFF default to NO; all others default to YES.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.FLOW_CONTROL_OFF))
			return BoolYN.NO;
		else
			return BoolYN.YES;
	}

	public BoolYN getDefaultLLCF() {
		return BoolYN.NO;
	}

	public BoolYN getAutoFlowControl() {
		return auto_flow_control;
	}

	/**
	 * Get the learning mode
	 */
	public BoolYN getLearning() {
		return learn;
	}

	/**
	 * Get the gpi
	 */
	public BoolYN getGpi() {
		return gpi;
	}

	public BoolYN getDeafultLearning(){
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

	public BoolYN getRandomEarlyDrop() {
		return red;
	}
	public String getIfalias() {
		return ifalias;
	}

	public void setIfalias(String ifalias){
		addSetCall( getField( "ifalias" ), ifalias );
	}
	public ModeFlt getModeFlt() {
		return modeFlt;
	}
	public BoolYN getDefaultRed() {
		return BoolYN.NO;
	}

	public String getLlcftrigger() {
		// A null trigger is returned as an empty string, matching the field's initial value, so
		// callers get a string either way.
		if (llcf_trigger == null)
			return "";
		return llcf_trigger;
	}

	public EthLearningType getEthLearning() {
		// A null value falls back to AUTO, the same as the default, for example on products whose
		// property map has no LEARNING entry.
		if (learning == null)
			return EthLearningType.AUTO;
		return learning;
	}

	public EthLearningType getDefaultEthLearning() {
		return EthLearningType.AUTO;
	}

	/**
	 * The anonymous listener is kept so that destroy can remove it from the dispatcher.
	 */
	private AutonomousClient client;

	private BoolYN red;

	private String mac;
	/**
	 * Service state kept as raw text, which is why getSSTClass returns String.
	 */
	private String sst_str;

	private BoolYN llcf;
	private String llcf_trigger = "";
	private EthPriority priority;
	private QoSType qos;

	private CEthAid lag;
	private EthMode mode;

	private EthMode auto_mode;
	private MDIType mdi;
	private MDIType auto_mdi;
	private BoolYN learn;
	private Integer outLimitSize;
	private Integer lowBwSize;
	private Integer inLimitSize;
	private EthLearningType learning;

	private EthInLimitType inLimitType;
	private String ifalias;

	private BoolYN flow_control;
	private BoolYN auto_flow_control;

	private SchedulerType schedule;
	private BoolYN gpi;
	private EthernetStatistics statistics;

	private ModeFlt modeFlt;
	private BoolYN protectedPorts;

	/**
	 * Checks the 50 set before the 3000 set; a product supporting neither gets null, so callers
	 * must cope with a null map.
	 */
	public Map getProperties(){
		Map retValue = null;
		ProductSupport productSupport = getMetaLightNE().getProductSupport();

		if( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) )
			retValue = properties50;
		else if( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) )
			retValue = properties3000;

		return retValue;
	}

	public void destroy(){
		// Both listeners are removed only while the element, its interface and its dispatcher all
		// still exist; super.destroy runs in every case.
		if( getMetaLightNE() != null &&
				getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null ){
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient( client );
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient( this );
		}
		super.destroy();
	}

	public void init(){
		MetaLightCommand cmd =
			new MetaLightCommand( CommandVerb.INIT, getAid() );
		// Sends an INIT command addressed to this port's aid; the response is not examined.
		getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
	}

	public Class getSSTClass() {
		return String.class;
	}
	protected void doUpdateAgent() {
		// Only ETH-prefixed ports do the connection check; other prefixes go straight to the
		// inherited update.
		if ( getAid().getPrefix().equals( AIDPrefix.ETH )) {
			Boolean enable_obj = (Boolean)getTransactionFieldValue(enabledField);
			// Reads the pending value of enabledField: null means no change and true means enable,
			// so only an explicit false counts as a delete.
			boolean delete = enable_obj != null && enable_obj.booleanValue() == false;

			// On a COMetaLightNE, an enabled connection for this port is disabled and pushed to
			// the agent before the port's own update runs.
			if (delete && (getMetaLightNE() instanceof COMetaLightNE) && ((COMetaLightNE)getMetaLightNE()).getConnection((CEthAid)getAid()).isEnabled()) {
				((COMetaLightNE)getMetaLightNE()).getConnection((CEthAid)getAid()).setEnabled(false);
				((COMetaLightNE)getMetaLightNE()).getConnection((CEthAid)getAid()).updateAgent();
			}

		}
		super.doUpdateAgent();
	}

	public boolean needSFP() {
		if ( getAid().getPrefix().equals(AIDPrefix.ETH) ) {
			// Only the first two gigabit ports need an SFP: if getFirstGigaEth returns 5, indexes
			// 5 and 6 give true while 4 and 7 give false.
			if ((getAid().getIndexes()[0] == getMetaLightNE().getFirstGigaEth()) || (getAid().getIndexes()[0] == (getMetaLightNE().getFirstGigaEth() + 1)))
				return true;
		}


		return false;
	}

	public SFP getSFP() {
		if (needSFP())
			return getMetaLightNE().getSFP(getMetaLightNE().getSDUIndex(), (getAid().getIndexes()[0] - getMetaLightNE().getFirstSfpOffset()));
		return null;
	}


	public BoolYN getOamEfmEnabled() {
		return getOamEfm().getEnabled();
	}

	/**
	 * Runs only when the product supports OAM EFM on ports; it then marks the entity changed and
	 * reruns manageEvents so the new OAM state is reported.
	 */
	private void refreshOam(){
		if (getMetaLightNE().getProductSupport().isSupported( SupportItem.OAM_EFM_ETH_PORT ))
		{
			refreshOamEfm();
			entityChanged = true;
			manageEvents();
		}
	}

	/**
	 * The inherited refresh runs first and the OAM data is fetched after it.
	 */
	public void refresh( boolean refreshAlarms ) {
		super.refresh( refreshAlarms );
		refreshOam();
	}

	public void setOamEfmEnabled( BoolYN oamEfmEnabled ) {
		getOamEfm().setEnabled( oamEfmEnabled );
	}

	public void updateOamEfm() {
		// Marks this port changed, then pushes the OAM EFM settings held by the companion object
		// to the agent.
		this.entityChanged = true;
		this.getOamEfm().updateAgent();
	}

	/**
	 * Called for DBCHG messages that accept approved; it forces a refresh without alarms, with
	 * entityChanged set so a change is reported.
	 */
	public void notifyNewAutonomous(TL1Autonomous message) {
		this.entityChanged = true;
		this.refresh( false );
	}

	public boolean accept(TL1Autonomous message) {
		// Accepts only DBCHG reports from this element whose AID range includes this port and
		// whose command carries an -ETH or -OAM modifier.
		if ( message.getSid().equals(getMetaLightNE().getTID())
				&& message.getReport().equals(AutonomousReport.DBCHG) ) {
			String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

			CAid[] aids = null;
			// Commands with an -ETH or -OAM modifier parse the range with the extra flag; each
			// parses it only when present.
			if ( cmd.indexOf("-" + CommandModifier.ETH) < 0 && cmd.indexOf("-" + CommandModifier.OAM) < 0 ) {
				if ( range != null )
					aids = Aid.aidRangeToArray( range );
			} else if ( range != null ) {
				aids = Aid.aidRangeToArray( range, true );
			}

			// With no range there is nothing to match, so the message is refused.
			if ( aids == null )
				return false;
			for ( int i=0; i<aids.length; i++ ) {
				CAid aid = aids[i];
				// The modifier test is repeated because aids parsed in the first branch, where
				// neither modifier appears, can still match this port; those never return true.
				if( getAid().equals(aid) && range.length() > 0 ) {
					if ( cmd.indexOf("-" + CommandModifier.OAM) >= 0 || cmd.indexOf("-" + CommandModifier.ETH) >= 0 )
						return true;
				}
			}
		}
		return false;
	}

	public void performOamEfmLoopback() {
		getOamEfm().performOamEfmLoopback();
	}

	public void refreshOamEfm() {
		getOamEfm().refresh();
	}

	public void refreshOamEfmStatistics() {
		getOamEfmStatistics().refresh();
	}

	/**
	 * A null line clears the companion's properties, so a port missing from a retrieve response
	 * loses its old OAM values instead of keeping them.
	 */
	public void applyPropertiesForOamEfm( CLine lineOamEfm, CLine lineOamEfmStats ) {
		if ( lineOamEfm == null )
			( getOamEfm() ).clearProperties();
		else
			lineOamEfm.applyProperties( getOamEfm(), getOamEfm().getProperties());

		if ( lineOamEfmStats == null )
			( getOamEfmStatistics() ).clearProperties();
		else
			lineOamEfmStats.applyProperties( getOamEfmStatistics(), getOamEfmStatistics().getProperties());
	}

	public void manageEvents()
	{
		// With LLDP support, the detected-Eth list is updated for ETH and COLAN ports before the
		// inherited event handling.
		if (getMetaLightNE().getProductSupport().isSupported( SupportItem.LLDP ) &&
			( getAid().getPrefix().equals( AIDPrefix.ETH ) || getAid().getPrefix().equals( AIDPrefix.COLAN )	))
		{
			getMetaLightNE().getDetectedEthsList().updateDetectedEthByPort(this);
		}
		super.manageEvents();
	}

	public BoolYN getProtectedPorts() {
		// An unset value reads as NO.
		if(protectedPorts == null) return BoolYN.NO;
		else return protectedPorts;
	}

	public void setProtectedPorts(BoolYN protectedPorts) {
		addSetCall( getField( "protectedPorts" ), protectedPorts );
	}

	/**
	 * The overrides from here to the end give IEthernetPort features no backing here: the getters
	 * return null and the operations do nothing.
	 */
	@Override
	public Integer getL2InOutInst() {
		return null;
	}

	@Override
	public void setL2InOutInst(Integer l2InOutInst) {
	}

	@Override
	public BoolYN getAllowssmout() {
		return null;
	}

	@Override
	public Object getAssmqlin() {
		return null;
	}

	@Override
	public StringEnumeration getSsmql() {
		return null;
	}

	@Override
	public BoolYN getSynceincap() {
		return null;
	}

	@Override
	public BoolYN getSynceoutcap() {
		return null;
	}

	@Override
	public void rlsLBRLBK() {
	}
	@Override
	public void operateLBRLPBK() {
	}
	@Override
	public BoolYN getMacSec() {
		return null;
	}
}
