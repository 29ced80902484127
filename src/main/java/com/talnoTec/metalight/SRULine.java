package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LineProperty;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.BootReason;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class which represents LINE function, which is a variable part of
 * PtP LT/NT model (MLP).    
 */
public class SRULine extends ConfigurableAgentEntity {

	/* HOP 1 */
	private static final int HOP1 = 1; 
	/* HOP 2 */
	private static final int HOP2 = 2;
	/* HOP 3 */
	private static final int HOP3 = 3;
	/* HOP 4 */
	private static final int HOP4 = 4;
	/* HOP 5 */
	private static final int HOP5 = 5;
	/* HOP 6 */
	private static final int HOP6 = 6;
	/* HOP 7 */
	private static final int HOP7 = 7;
	/* HOP 8 */
	private static final int HOP8 = 8;

	/** Properties (GUI names) for line properties */
	private static Map<Property, String> properties;

	/**
	 * Sets the performance properties.
	 */
	private void initProperties() {
		// The map is static but rebuilt by an instance method on first use, and all instances
		// share it.
		properties = new HashMap<>();		
		try {

			/* Tab: Properties  */
			associateProperty(properties, SRULine.class, LineProperty.TER_POINT, "terPoint");
			associateProperty(properties, SRULine.class, LineProperty.PORTID, "portId");

			/* Tab: Performance Monitoring */
			associateProperty(properties, SRULine.class, LineProperty.SNRM, "snrMargin");
			associateProperty(properties, SRULine.class, LineProperty.ATTN, "attn");
			associateProperty(properties, SRULine.class, LineProperty.CRC, "crc");
			associateProperty(properties, SRULine.class, LineProperty.EWL, "ewl");
			associateProperty(properties, SRULine.class, LineProperty.LBTIME, "lbTime");
			associateProperty(properties, SRULine.class, LineProperty.LBDATE, "lbDate");
			associateProperty(properties, SRULine.class, LineProperty.LBREASON, "lbReason");
			associateProperty(properties, SRULine.class, LineProperty.PBO_REP, "pboRep");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the PerformanceMonitoring fields not found");
		}
	}

	/** Properties (GUI names) for inv properties */
	private static Map<Property, String> invProperties;

	/**
	 * Sets the inventory properties.
	 */
	private void initInvProperties() {
		invProperties = new HashMap<>();		
		try {
			/* Tab: Inventory */
			associateProperty(invProperties, SRULine.class, LineProperty.TER_POINT, "terPoint");
			associateProperty(invProperties, SRULine.class, LineProperty.SN, "serialNumber");
			associateProperty(invProperties, SRULine.class, LineProperty.CLEI, "cleiCode");
			associateProperty(invProperties, SRULine.class, LineProperty.MODEL, "model");
			associateProperty(invProperties, SRULine.class, LineProperty.HWVER, "hwVersion");
			associateProperty(invProperties, SRULine.class, LineProperty.SWVER, "swVersion");
			associateProperty(invProperties, SRULine.class, LineProperty.DATAVALIDITY, "dataValidity");
			associateProperty(invProperties, SRULine.class, LineProperty.SWSTATE, "swState");
			associateProperty(invProperties, SRULine.class, LineProperty.MLPDUO, "mlpDuo");
			associateProperty(invProperties, SRULine.class, LineProperty.PROGCOUNT, "progCount");
			associateProperty(invProperties, SRULine.class, LineProperty.NEWSWVER, "newSWver");
			associateProperty(invProperties, SRULine.class, LineProperty.ERATES, "erates");
			associateProperty(invProperties, SRULine.class, LineProperty.DSS, "dss");
			associateProperty(invProperties, SRULine.class, LineProperty.DS1, "ds1");
			associateProperty(invProperties, SRULine.class, LineProperty.DS2, "ds2");
			associateProperty(invProperties, SRULine.class, LineProperty.DS3, "ds3");
			associateProperty(invProperties, SRULine.class, LineProperty.DS4, "ds4");
			associateProperty(invProperties, SRULine.class, LineProperty.APOWERACT, "apoweract");			
			associateProperty(invProperties, SRULine.class, LineProperty.ATWINPOWERACT, "atwinpoweract");		
			associateProperty(invProperties, SRULine.class, LineProperty.PN, "partNumber");
			associateProperty(invProperties, SRULine.class, LineProperty.SYSVENDORID, "dmtInvSysVendId");
			associateProperty(invProperties, SRULine.class, LineProperty.DRB, "cpeDrb");
			associateProperty(invProperties, SRULine.class, LineProperty.PORTID, "invPortId");
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the PerformanceMonitoring inv fields not found");
		}
	}

	/**
	 * @param map 
	 * 			a map of the form: PropertyName (GUI) => entity field
	 * @param clazz 
	 * 			the entity class owning the field
	 * @param prop 
	 * 			property name
	 * @param field 
	 * 			field name in the relevant entity 
	 * @throws NoSuchFieldException 
	 * 			declared for callers; the field is not looked up here
	 */
	private static void associateProperty(Map<Property, String> map, Class<?> clazz, Property prop, String field) throws NoSuchFieldException {
		// Only records the GUI property to field-name pairing; the field is not checked to exist.
		map.put(prop, field);
	}

	/** Holds the AID of the Line */
	private CAid aid;

	/** Terminating point of the line */
	private TerminationPoint terPoint;
	/** Physical port id of the line */
	private String portId;
	/* CPE port id of the line */
	private String cpePortId;
	/* Inventory CPE port id */
	private String invPortId;

	/** SNR margin reading */
	private Integer snrMargin;
	/** Attenuation reading */
	private Integer attn;
	/** CRC errors count */
	private Float crc;
	/** Errorless seconds reading */
	private Integer ewl;
	/** Last boot time of the MetaLight of the far end */
	private String lbTime;
	/** Last boot date of the MetaLight of the far end */
	private String lbDate;
	/** Reason of last boot of the MetaLight of the far end*/
	private BootReason lbReason;
	/** Power back-off reduction */
	private Integer pboRep;
	/** Detailed remote ML40 DRB state  */
	private CPEDRBLevel cpeDrb;
	/** Serial number of the far end card */
	private String serialNumber;
	/** HW version of the card */
	private String hwVersion;
	/** SW version of the card */
	private String swVersion;
	/** Model of the card */
	private String model;
	/** CLEI code of the card */
	private String cleiCode;
	/** Data validity  */
	private String dataValidity;

	/** MLP DUO */
	private String mlpDuo;
	/** The state of the SW presented as enum{@link SWStatus} */
	private SWStatus swState;
	/** Number of loaded bytes */
	private Integer progCount;
	/** New software version */
	private String newSWver;
	/** The property is relevant for SDU400 and up  */
	private Erates erates;
	/** DMT Vendor ID */
	private String dmtInvSysVendId;
	/** Part number of the card */
	private String partNumber;
		
	/**
	 * Constructs a new instance of a SRULine entity.
	 * 
	 * @param aid
	 *            the AID string
	 * @param ne
	 *            a Metalight entity holding all the NE info
	 * @see ConfigurableAgentEntity
	 */
	public SRULine(CAid aid, MetaLightNE ne) {
		// The entity is created with a null first argument; the line is identified by its own aid
		// field, which getAid() returns.
		super(null, ne);
		this.aid = aid;
		// The pattern has no year; the formatter class named SimpleDateFormatWithYear is used for
		// parsing last-boot dates.
		this.formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	}

	/**
	 * Gets AID string of this MLP
	 * 
	 * @return the AID string
	 */
	@Override
	public CAid getAid() {
		return aid;
	}

	/**
	 * Gets the MLP associated with this line
	 * @return the MLP, or null if none
	 */
	public MLP getLineMLP(){
		// The entity is looked up twice; a non-MLP entity under this AID would throw
		// ClassCastException.
		if (this.getMetaLightNE().getEntity(getAid())!=null){
			return(MLP)this.getMetaLightNE().getEntity(getAid());
		}else
			return null;
		
	}

	/**
	 * Returns the line terminating point
	 * 
	 * @return the line terminating point
	 */
	public TerminationPoint getTerPoint() {
		return terPoint;
	}

	/**
	 * Sets the line terminating point
	 */
	public void setTerPoint(TerminationPoint terPoint) {
		this.terPoint = terPoint;
	}
	
	public TerminationPoint getLocation(){
		return this.terPoint;
	}

	/**
	 * Returns the physical ID of the line 
	 * 
	 * @return the physical ID value
	 */
	public String getPortId() {
		return this.portId;
	}

	/**
	 * 
	 * @return the CPE port id to be shown in UI
	 */
	public String getCPEportId() {
		return this.cpePortId;
	}
	
	/**
	 * Sets the CPE port id
	 */
	public void setCPEportId(String newPortId) {
		this.cpePortId = newPortId;		
	}

	/**
	 * Returns the value of SNR margin
	 * 
	 * @return the value of SNR margin
	 */
	public Integer getSnrm() {
		return this.snrMargin;
	}

	/**
	 * Returns the value of attenuation reading
	 * 
	 * @return the value of attenuation
	 */
	public Integer getAttn() {
		return this.attn;
	}

	/**
	 * Returns the value of CRC errors counter
	 * 
	 * @return CRC errors number
	 */
	public Float getCrc() {
		return crc;
	}

	/**
	 * Returns the <code>Errorless seconds</code> value
	 * @return the errorless value in seconds
	 */
	public Integer getEwl() {
		// From TL1 7.3.0 on, errorless seconds are not reported for the far end, so null is
		// returned even if a value was stored.
		if (this.getMetaLightNE() != null && this.getMetaLightNE().getIProductSupport() != null
				&& this.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp() && TerminationPoint.FEND.equals(this.getTerPoint())) {
			return null;
		} else {
			return this.ewl;
		}
	}
	
	/**
	 * Returns the value of power back-off reduction reading
	 * 
	 * @return the power back-off reduction value
	 */
	public Integer getPbo() {
		return this.pboRep;
	}

	/**
	 * Returns the corresponding MLP for this Line
	 * @return MLP
	 */
	public MLP getMlp() {
		return (MLP)this.getMetaLightNE().getEntity(this.getAid());
		
	}

	/**
	 * Returns the rate which is configured on the the line 
	 * 
	 * @return the line rate 
	 */
	public Integer getRate() {
		// A null AID or a missing MLP yields a null rate.
		if(getAid() != null){
			MLP mlp = ((MLP) this.getMetaLightNE().getEntity(this.getAid()));
			if(mlp != null)
				return mlp.getCurrentRate();
		}
		return null;
	}

	/**
	 * Returns the value of PFU state
	 * 
	 * @return the value of PFU state
	 */
	public String getPfuStatus() {   
		// Always reads PFU 1 and uses the second AID index as its port.
		return this.getMetaLightNE().getPFU(1).getStatus(this.getAid().getIndexes()[1]);
	}
	
	public BoolYN getPfuState(){
		return BoolYN.NO;
	}
	
	public String getPfuPortStatus(){   
		return this.getMetaLightNE().getPFU(1).getStatus(this.getAid().getIndexes()[1]);
	}
	
	public String getPfuPortStatus(int number,int port) {   
		return this.getMetaLightNE().getPFU(number).getStatus(port);
	}

	/**
	 * Returns the last boot date and time
	 * 
	 * @return the last boot date and time, or null if it can't be parsed
	 */
	public Date getLbTime() {
		try {
			// lbDate and lbTime are joined to match the "MM-dd,HH-mm-ss" pattern set in the
			// constructor, e.g. "03-15" + "," + "10-20-30". If either part is null, the string
			// contains "null", parsing fails and null is returned.
			return formatter.parse(lbDate + "," + lbTime);
		} catch (ParseException exc) {
			return null;
		}
	}


	/**
	 * Returns the value of reason for the last local boot
	 * 
	 * @return the type of reason
	 */
	public BootReason getLbReason() {
		return this.lbReason;
	}
	
	/**
	 * Returns the serial number of the card installed on the other line
	 * end
	 * 
	 * @return serial number of the card on the other line end
	 */
	public String getSerialNumber() {
		// Only the near end falls back to the local system card, and only while no serial number
		// has been stored. Unlike the other inventory getters, an unset terPoint does not get this
		// fallback.
		if (this.serialNumber == null && TerminationPoint.NEND.equals(this.getTerPoint())) {
			ICard systemCard = getSystemCard(this.getMetaLightNE());
			if (systemCard != null) {
				return systemCard.getSerialNumber();
			}
		}
		return this.serialNumber;
	}
	
	/**
	 * get the hardware version according to the terminal point end 
	 * 
	 * @return hardware version according to the terminal point end 
	 */
	public  String getHwVersion(){
		// A null terPoint is treated as near end here, as it is in getModel, getCleiCode and
		// getErates.
		if (this.hwVersion == null && (TerminationPoint.NEND.equals(this.getTerPoint())||this.getTerPoint()==null)  ) {
			ICard systemCard=getSystemCard(this.getMetaLightNE());
			if (systemCard!=null){
				return systemCard.getHWVersion();
			}			
		}
		return this.hwVersion;
	}
	
	/**
	 * get the software version according to the terminal point end 
	 * 
	 * @return software version according to the terminal point end 
	 */
	public String getSwVersion() {
		// The near end falls back to the NE revision string instead of a card value.
		if (this.swVersion == null && TerminationPoint.NEND.equals(this.getTerPoint())){
			return this.getMetaLightNE().getRevision();
		}
		return this.swVersion;
	}
	
	/**
	 * 
	 * @return an {@link ICard} instance for given {@link MetaLightNE} object,
	 * null returned if no cards are in the given ne
	 */
	public ICard getSystemCard(IMetaLightNE ne){
		// The IMLxx card is preferred and the IBPL card is used only when it is absent. Both may
		// be null.
		ICard systemCard=ne.getIMLxx();
		if (systemCard==null){
			systemCard=ne.getIBPL();
		}
		return systemCard;
	}

	/**
	 * 
	 * @return the model according to the terminal point end 
	 */
	public String getModel() {
		if (this.model == null && (TerminationPoint.NEND.equals(this.getTerPoint())||this.getTerPoint()==null) ) {
			return GlobalResources.getLocalString(this.getMetaLightNE().getProductSupport().getModel());
		}
		else if (NEModel.ML58N.equals(this.model)||NEModel.ML58R.equals(this.model)){
				return GlobalResources.getLocalString(this.getMetaLightNE().getProductSupport().getModel());	
		} 
		return this.model;
	}
	
	/**
	 * get the CLEI code according to the terminal point end 
	 * 
	 * @return CLEI code according to the terminal point end 
	 */
	public String getCleiCode() {
		if (this.cleiCode == null && (TerminationPoint.NEND.equals(this.getTerPoint())||this.getTerPoint()==null )) {
			ICard systemCard=getSystemCard(this.getMetaLightNE());
			if (systemCard!=null){
				return systemCard.getCLEICode();
			}
		}
		return this.cleiCode;
	}

	/**
	 * Returns the data validity property of the line
	 * 
	 * @return data validity
	 */
	public String getDataValidity() {
		return dataValidity;
	}

	/**
	 * Gets the software state represented by {@link SWStatus}
	 * 
	 * @return the software state
	 */
	public SWStatus getSwState() {
		return swState;
	}

	/**
	 * Set the value of the software state field {@link SWStatus}
	 * 
	 * @param state the {@link SWStatus} state 
	 */
	public void setSwState(SWStatus state) {
		addSetCall("swState", state);
	}

	/**
	 * Get the value of the progress count field
	 * 
	 * @return the progress count value
	 */
	public Integer getProgCount() {
		return progCount;
	}

	/**
	 * Gets the value of the new software version field
	 * 
	 * @return the new software version
	 */
	public String getNewSW() {
		return newSWver;
	}

	/**
	 * Gets the Erates property of the line.
	 * 
	 * @return the Erates property
	 */
	public Erates getErates() {
		// SDU3xx/SDU4xx take Erates from the line's MLP; other products take it from system
		// params. When the SDU MLP is missing, the stored field is returned.
		if (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint()==null) {
			if (this.getMetaLightNE().getIProductSupport().isSDU3xx() || this.getMetaLightNE().getIProductSupport().isSDU4xx()) {
				MLP mlp = ((MLP)this.getMetaLightNE().getEntity(this.getAid()));
				if (mlp != null) {
					return mlp.getErates();
				}
			} else {
				return (Erates)this.getMetaLightNE().getISystemParams().getErates();
			}
		}
		return this.erates;
	}
	/**
	 * 	Gets DMT Vendor ID
	 * */
	public String getDmtInvSysVendId(){
		return dmtInvSysVendId;
	}
	
	/**
	 * Set a new software version to be loaded to the card
	 * 
	 * @param newSWver the new software version
	 */
	public void setNewSW(String newSWver){
		addSetCall("newSWver", newSWver);
	}
	
	/**
	 * get the value of MLP Duo String
	 * 
	 * @return MLP Duo property
	 */
	public String getMlpDuo() {
		// Throws NullPointerException if no MLP exists for this AID, and so do getMlpHsl and
		// getMlpSSTState. With no duo AID, AIDPrefix.NONE's text is returned.
		MLPAid mlpDuo = ((MLP)this.getMetaLightNE().getEntity(this.aid)).getAduo();
		if (mlpDuo != null) {
			return mlpDuo.toString();
		}
		return AIDPrefix.NONE.toString();
	}

	
	/**
	 * get the HSL AID of the line's MLP
	 * 
	 * @return MLP HSL property
	 */
	public HSLAid getMlpHsl(){
		return ((MLP)this.getMetaLightNE().getEntity(this.aid)).getHSLAid();
	}	
	
	@Override
	public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}
		return properties;
	}

	public Map<Property, String> getInvProperties() {
		if (invProperties == null) {
			initInvProperties();
		}
		return invProperties;
	}

	/**
	 * Ignored.
	 * 
	 * @param bit
	 * 		the PFU state string
	 */
	public void setPfuState(String bit){
	}

	public String getPfuPort() {
		return this.pfuPort;
	}
	public void setPfuPort(String port) {
		this.pfuPort = port;
	}
	public void getPfuDevice() {
	}
	
	public void getPfuCpePort() {
	}
	
	public void setPfuDevice(String component) {
	}
	
	public String getDs1() {
		return this.ds1;
	}
	public String getDs2() {
		return this.ds2;
	}
	public String getDs3() {
		return this.ds3;
	}
	public String getDs4() {
		return this.ds4;
	}
	public BoolYN getDss() {
		// The near or unset end derives DSS from the product feature set, while other ends report
		// the stored value.
		if (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null) {
			if (this.ne.getIProductSupport().isFeatureSupported(Feature.DSS)) {
				return BoolYN.YES;
			} else {
				return BoolYN.NO;
			}
		} else {
			return this.dss;
		}
	}
	public String getAPowerAct() {
		return this.apoweract;
	}
	public String getATwinPowerAct() {
		return this.atwinpoweract;
	}
	/**
	 * @param hop from 1 to 8
	 */
	public String getHop(int hop) {
		
		// Hops outside 1..8 return an empty string; valid hops may return null when the hop was
		// never set.
		String ret = "";
		
		switch (hop) {
		case HOP1:
			ret = hop1;
			break;
		case HOP2:
			ret = hop2;
			break;
		case HOP3:
			ret = hop3;
			break;
		case HOP4:
			ret = hop4;
			break;
		case HOP5:
			ret = hop5;
			break;
		case HOP6:
			ret = hop6;
			break;
		case HOP7:
			ret = hop7;
			break;
		case HOP8:
			ret = hop8;
			break;
		}
		
		return ret;
	}
	/* Getters */
	public String getHop1() {
		return hop1;
	}
	public String getHop2() {
		return hop2;
	}
	public String getHop3() {
		return hop3;
	}
	public String getHop4() {
		return hop4;
	}
	public String getHop5() {
		return hop5;
	}
	public String getHop6() {
		return hop6;
	}
	public String getHop7() {
		return hop7;
	}
	public String getHop8() {
		return hop8;
	}
	
	/* Setters */
	public void setHop1(String newHop1) {
		this.hop1 = newHop1;
	}
	
	public void setHop2(String newHop2) {
		this.hop2 = newHop2;
	}
	
	public void setHop3(String newHop3) {
		this.hop3 = newHop3;
	}
	
	public void setHop4(String newHop4) {
		this.hop4 = newHop4;
	}
	
	public void setHop5(String newHop5) {
		this.hop5 = newHop5;
	}
	
	public void setHop6(String newHop6) {
		this.hop6 = newHop6;
	}
	
	public void setHop7(String newHop7) {
		this.hop7 = newHop7;
	}
	
	public void setHop8(String newHop8) {
		this.hop8 = newHop8;
	}

	
	
	public void setSelect(Boolean newselect) {
		this.select = newselect;
	}	
	public void getTestStatus() {
	}
	public Boolean getSelect() {
		return this.select;
	}
	
	
	public MLPStatus getMlpState(){
		
		// A missing MLP yields null instead of a status.
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		
		if(mlp != null){
			return MLPStatus.getOperationalStatus(mlp);
		}

		return null;
	}
	/**
	 * logic is about HSL info
	 */
	public Object getCPEDrb() {
		// The near end (or an unset end) computes DRB live, while other ends report the inventory
		// value stored in cpeDrb.
		if (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint()==null) {
			return this.getDrb();
		} else {
			return this.cpeDrb;
		}
	}
	
	/**
	 * logic is about HSL info
	 */
	public DRBLevel getDrb(){
	
		try{

			boolean isDrbSupprotByHW = isDrbSupprotByHW();
			boolean isDrbSupprotBySW = isDrbSupprotBySW();


			if(TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint()==null){
				if(!isDrbSupprotByHW)
					return DRBLevel.DRB_NOT_SUPPORTED;
				if(!isDrbSupprotBySW)
					return DRBLevel.DRB_NOT_SUPPORTED;

				// The MLP is looked up by the first two AID indexes, not by the line AID itself as
				// in getMlp(), so both lookups must resolve to the same entity for the results to
				// agree.
				MLP mlp=(MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0],aid.getIndexes()[1]));
				if (mlp!=null && mlp.getHSLAid() != null) {
					COHSL hsl = (COHSL) this.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
					// getDrbLvl() is called before hsl is null-checked, so a missing HSL throws
					// here; the outer catch then prints the trace and the method returns null.
					DRBLevel drbLvl = hsl.getDrbLvl();	
					if (hsl!=null && drbLvl!= null){
						return drbLvl;
					}
				}

				/** otherwise the property is NA 
				 *  -NA_OFF is returned when CTC is off,
				 *  -DRB_NOT_SUPPORTED is returned otherwise
				 */
				if(this.getMetaLightNE().getIProductSupport().isModel60() && this.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()){		
					if(BoolYN.NO.equals(ne.getISystemParams().getCTC()))
						return DRBLevel.NA_OFF;	
					else
						return DRBLevel.DRB_NOT_SUPPORTED;
				}else
					return null;
			}else if(TerminationPoint.FEND.equals(this.getTerPoint())){
				MLP mlp=(MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0],aid.getIndexes()[1]));
				if (mlp!=null && mlp.getHSLAid() != null) {
					COHSL hsl = (COHSL) this.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
					if (hsl!=null){
						// The result is discarded; the far end is found through the detected CPE
						// list instead.
						hsl.getPeerHslAsAid();
						//Obtain the DRB from the far end available at GlobalResources
						IDetectedCPE detectedCPE = this.getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl);
						// If no CPE is detected for this HSL, detectedCPE is null and this line
						// throws; the outer catch turns that into a null result.
						IVersionNetworkElement detectedNe = GlobalResources.getNEByTID(detectedCPE.getDetectedCpeTid());
						if (detectedNe != null && detectedNe.getAttached() != null) {
			                IMetaLightNE farEndMetaLightNE = detectedNe.getAttached();
			                boolean drbHwSupport = farEndMetaLightNE.getISystemParams().isDRBHwSupport();
			                if (drbHwSupport == false) {
			                	return DRBLevel.DRB_NOT_SUPPORTED;
			                } else {
			                	return DRBLevel.SUPPORTED;
			                }
			            } else if (detectedCPE.is3RDPartyCpe() || detectedCPE.isML40OrOneAccessCpe()) {
			            	return DRBLevel.DRB_NOT_SUPPORTED;
			            }
			            
					}

				}

			}else {
				// This branch is reached only when terPoint is neither NEND nor FEND. It is never
				// null here, because the first branch already handled null.
				if (this.getTerPoint()==null){
					return null;
				}	
				MLP mlp=(MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0],aid.getIndexes()[1]));
				if (mlp!=null && mlp.getHSLAid() != null) {
					COHSL hsl = (COHSL) this.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
					if (hsl!=null){
						// A line whose HSL is down reports no DRB value, while a line whose HSL is
						// up reports DRB_NOT_SUPPORTED.
						if (!hsl.isUp()) {
							return null;
						}	else {
							/* DRB support is only checked for the near and far end lines */
							return DRBLevel.DRB_NOT_SUPPORTED;
						}
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			
		}
		return null;

	}
	
	public IMetaLightNE getCPEMetalight(){
		MLP mlp=(MLP)ne.getEntity(MLPAid.MLP(aid.getIndexes()[0],aid.getIndexes()[1]));
		if (mlp!=null && mlp.getHSLAid() != null) {
			COHSL hsl = (COHSL) this.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
			if (hsl!=null){
				//Obtain the far end NE available at GlobalResources
				IDetectedCPE detectedCPE;
				try {
				IMetaLightNE farEndMetaLightNE = null;
					detectedCPE = this.getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(hsl);
					IVersionNetworkElement detectedNE=GlobalResources.getNEByTID(detectedCPE.getDetectedCpeTid());
					if ((detectedNE!=null) && (detectedNE.getAttached()!=null)){
						farEndMetaLightNE = detectedNE.getAttached();
						return farEndMetaLightNE;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		return null;
	}
	
	public Set<Object> getMlpSSTState(){
		return(((MLP)this.getMetaLightNE().getEntity(this.aid)).getSSTSet());
	}

	@Override
	public void refresh() {
	}

	public void setSnrm(){
	}

	/**
	 * Throws NullPointerException when terPoint is null. NEND and the even-numbered LINE_n points
	 * count as toward the CPE.
	 */
	public boolean isLineToCpe(){
		if ((this.getTerPoint().equals(TerminationPoint.NEND))||
				(this.getTerPoint().equals(TerminationPoint.LINE_2))||
				(this.getTerPoint().equals(TerminationPoint.LINE_4))||
				(this.getTerPoint().equals(TerminationPoint.LINE_6))||
				(this.getTerPoint().equals(TerminationPoint.LINE_8))||
				(this.getTerPoint().equals(TerminationPoint.LINE_10))||
				(this.getTerPoint().equals(TerminationPoint.LINE_12))||
				(this.getTerPoint().equals(TerminationPoint.LINE_14))||
				(this.getTerPoint().equals(TerminationPoint.LINE_16))){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * Parses a version string shaped "major/minor", e.g. "2.00/39": major 2.00 and minor 39 pass,
	 * "2.00/38" and "1.99/50" fail, "3.00/0" passes. A null version returns false. A string
	 * without "/" makes indexOf return -1, and substring then throws; a non-numeric part throws
	 * NumberFormatException.
	 */
	public boolean isSWVerRepeaters_2_00_39(String ver){
		double ver_major,ver_dot;
		String temp;
		if (ver!=null ){
			int indexOfMajor=ver.indexOf("/");
			temp=ver.substring(0, indexOfMajor);
			ver_major=new Double(temp);
			temp=ver.substring(indexOfMajor+1, ver.length());
			ver_dot=new Double(temp);
			// Both parts are compared as doubles, so "2/39" and "2.00/39" give the same result.
			if ((ver_major < 2.00) ||
					((ver_major == 2.00)&&(ver_dot < 39))){
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		} 
		
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return null;
	}
	
	/**
	 * @return whether the NE hardware supports DRB
	 */
	public boolean isDrbSupprotByHW(){
		// Read from the local NE only; the far end's support is checked separately in getDrb.
		return this.getMetaLightNE().getSystemParams().isDRBHwSupport();
	}
	
	/**
	 * @return whether the NE software supports DRB
	 */
	public boolean isDrbSupprotBySW(){
		return this.getMetaLightNE().getSystemParams().isDRBSwSupport();
	}
	public String getPartNumber() {
		try {
			// A missing or empty part number is resolved lazily and cached in the field, so later
			// calls return the stored value until clearInvValues() resets it.
			if (partNumber == null || partNumber.isEmpty()) {
				if (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint()==null) {
					ICard sysCard = getSystemCard(this.getMetaLightNE());
					if (sysCard != null) {
						partNumber = sysCard.getPartNumber();
					}
				} else if (TerminationPoint.FEND.equals(this.getTerPoint())) {
					// For the far end, the part number comes from the system card of the attached
					// far-end NE, when one can be found.
					IMetaLightNE farEndMetaLightNE = getCPEMetalight();
					if (farEndMetaLightNE != null) {
						ICard sysCard = getSystemCard(farEndMetaLightNE);
						if (sysCard != null) {
							partNumber = sysCard.getPartNumber();
						}
					}
				}
				// A CLEI code of one of these two values overrides any part number just found from
				// a card.
				if (this.cleiCode != null) {
					if (this.cleiCode.equalsIgnoreCase("COUIBAKGAA")) {
						this.partNumber = "501RG2086";
					} else if (this.cleiCode.equalsIgnoreCase("COUIBALGAA")) {
						this.partNumber = "501RG2087";
					}
				}
			}
		} catch (Exception e) {			
		}
		return this.partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	@Override
	public String toString(){
		try{
			// Any failure, such as a missing MLP, yields an empty string rather than an exception.
			return getMlp().getAidStr() + " " + getTerPoint() + " " + getSerialNumber() + " " + getSnrm();
		}catch(Exception e){
			return "";
		}
	}
	
	public boolean isInventoryLine() {
		return inventoryLine;
	}

	public void setInventoryLine(boolean inventoryLine) {
		this.inventoryLine = inventoryLine;
	}


	public boolean isMlpLine() {
		return mlpLine;
	}

	public void setMlpLine(boolean mlpLine) {
		this.mlpLine = mlpLine;
	}

	public String getInvPortId() {
		return invPortId;
	}

	/**
	 * Clears only the performance values listed in initProperties; terPoint and portId are kept.
	 */
	public void clearMlpLineValues() {
		this.snrMargin = null;
		this.attn = null;
		this.crc = null;
		this.ewl = null;
		this.lbTime = null;
		this.lbDate = null;
		this.lbReason = null;
		this.pboRep = null;
	}

	/**
	 * Clears the inventory values, but keeps terPoint and the select and hop fields.
	 */
	public void clearInvValues() {
		this.serialNumber = null;
		this.cleiCode = null;
		this.model = null;
		this.hwVersion = null;
		this.swVersion = null;
		this.dataValidity = null;
		this.swState = null;
		this.mlpDuo = null;
		this.progCount = null;
		this.newSWver = null;
		this.erates = null;	
		this.dss = null;
		this.ds1 = null;
		this.ds2 = null;
		this.ds3 = null;
		this.ds4 = null;
		this.apoweract = null;
		this.atwinpoweract = null;
		this.partNumber = null;
		this.dmtInvSysVendId = null;
		this.cpeDrb = null;	
		this.invPortId = null;
	}	
	
	/** The flag that represents if the line is selected in UI */
	private Boolean select = new Boolean(false);
	
	/** Flag, indicating that the inventory line was added */
	private boolean inventoryLine;

	/** Flag, indicating that the mlp line was added */
	private boolean mlpLine;

	/** Formatter object for date */
	private DateFormat formatter;

	/** The first hop hex string */
	private String hop1;
	/** The second hop hex string */
	private String hop2;
	/** The third hop hex string */
	private String hop3;
	/** The fourth hop hex string */
	private String hop4;
	/** The fifth hop hex string */
	private String hop5;
	/** The sixth hop hex string */
	private String hop6;
	/** The seventh hop hex string */
	private String hop7;
	/** The eighth  hop hex string */
	private String hop8;
	
	/** The PFU port  */
	private String pfuPort;
	
	/** The ds1 in repeaters only */
	private String ds1;
	
	/** The ds2 in repeaters only */
	private String ds2;
	
	/** The ds3 in repeaters only */
	private String ds3;
	
	/** The ds4 in repeaters only */
	private String ds4;
	
	/** The dss in repeaters only */
	private BoolYN dss;
	
	/** The apoweract in repeaters only */
	private String apoweract;
	
	/** The atwinpoweract in repeaters only */
	private String atwinpoweract;
	
}
