/*
 * Holds the values of one line of an element in two groups: performance values (SNR margin,
 * attenuation, CRC, EWL, last boot, PBO) and inventory values (serial, CLEI, model, versions, DRB
 * and more). Each group has a static map from a LineProperty key to a field name, built on first
 * use and shared by all instances. Many inventory getters use the stored field when it is set.
 * When it is null and the termination point is NEND or unset, they read local data from the
 * element or its system card instead. FEND lookups go from the MLP at the line's aid to its HSL,
 * then to the detected CPE, then to that CPE's element.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LineProperty;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.BootReason;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SRULine extends ConfigurableAgentEntity {
	

	/**
	 * HOP1 to HOP8 are the case labels getHop uses to choose among hop1 to hop8.
	 */
	private static final int HOP1 = 1;

	private static final int HOP2 = 2;
	
	private static final int HOP3 = 3;

	private static final int HOP4 = 4;
	
	private static final int HOP5 = 5;
	
	private static final int HOP6 = 6;
	
	private static final int HOP7 = 7;
	
	private static final int HOP8 = 8;
	
	
	/**
	 * Built lazily by getProperties and shared by every SRULine. Maps each performance key to the
	 * name of the field that holds its value.
	 */
	private static Map<Property, String> properties;
	
	/**
	 * Inventory counterpart of properties, built lazily by getInvProperties. Its PORTID key maps
	 * to invPortId, not portId.
	 */
	private static Map<Property, String> invProperties;

	/**
	 * Pattern matches lbDate and lbTime joined by a comma, as getLbTime builds them.
	 */
	private DateFormat formatter;
	
	private boolean inventoryLine;
	
	private boolean mlpLine;


	/**
	 * Key for getEntity lookups of the line's MLP. Its first two indexes also build the MLPAid
	 * used by getMlpState, getDrb and getCPEMetalight.
	 */
	private CAid aid;

	/**
	 * NEND or null means the local side, which many getters answer from local data. FEND means the
	 * remote side.
	 */
	private TerminationPoint terPoint;

	private String portId;

	private String cpePortId;
	
	private String invPortId;


	private Integer snrMargin;


	private Integer attn;


	private Float crc;

	private Integer ewl;


	private String lbTime;


	private String lbDate;


	private BootReason lbReason;

	private Integer pboRep;
	
	private CPEDRBLevel cpeDrb;


	/**
	 * Only the aid and element are taken. Every other value starts null until it is set or filled
	 * elsewhere.
	 */
	public SRULine(CAid aid, MetaLightNE ne) {
		super(null, ne);
		this.aid = aid;
		
		formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	}


	@Override
	public CAid getAid() {
		return aid;
	}
	
	/**
	 * Looks the entity up twice and casts the second result. Returns null when there is no entity
	 * at the aid.
	 */
	public MLP getLineMLP() {
		if(getMetaLightNE().getEntity(getAid()) != null) {
			return (MLP) (getMetaLightNE().getEntity(getAid()));
		}
		else return null;
	}

	
	public TerminationPoint getTerPoint() {
		return terPoint;
	}
	
	public void setTerPoint(TerminationPoint terPoint){
		 this.terPoint = terPoint;
	}

	
	/**
	 * Same value as getTerPoint, exposed under another name.
	 */
	public TerminationPoint getLocation() {
		return terPoint;
	}

	
	public String getPortId() {
		return portId;
	}
	
	public String getCPEportId() {
		return cpePortId;
	}
	
	public void setCPEportId(String newPortId) {
		 this.cpePortId = newPortId;
	}

	
	public Integer getSnrm() {
		return snrMargin;
	}
	
	


	
	public Integer getAttn() {
		return attn;
	}
	

	
	public Float getCrc() {
		return crc;
	}

	
	/**
	 * On products with TL1 7.3.0 or later, a FEND line reports no EWL, so null is returned
	 * whatever ewl holds. All other cases return the stored field.
	 */
	public Integer getEwl() {
		if( this.getMetaLightNE() != null && this.getMetaLightNE().getIProductSupport() != null &&
			this.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp() ){
				// ewl field must be empty in MLXG when terPoint == FEND
		        if( TerminationPoint.FEND.equals(this.getTerPoint()) ){
		           return null;
				} 
		}


		return ewl;
	}
	
	

	

	
	public Integer getPbo() {
		return pboRep;
	}
	
	
	
	/**
	 * Unlike getLineMLP there is no check first, but casting a null entity still returns null.
	 */
	public MLP getMlp() {
		return (MLP) this.getMetaLightNE().getEntity(this.getAid());
	}
	
	
	
	/**
	 * Null when the aid or its MLP is missing. Otherwise this is the MLP's current rate.
	 */
	public Integer getRate() {
		Integer rate = null;
		if (this.getAid() != null) {
			MLP mlp = (MLP) this.getMetaLightNE().getEntity(this.getAid());
			if (mlp != null) {
				rate = mlp.getCurrentRate();
			}
		}
		return rate;
	}

	
	
	/**
	 * Reads PFU number 1 at the port given by the aid's second index. For aid indexes {1, 3}, this
	 * is getPFU(1).getStatus(3).
	 */
	public String getPfuStatus() {
		
		return this.getMetaLightNE().getPFU(1).getStatus(this.getAid().getIndexes()[1]);
	
	}
	
	
	
	/**
	 * Returns NO in every case. There is no field behind it.
	 */
	public BoolYN getPfuState() {
		return BoolYN.NO;
	}
	
	
	
	public String getPfuPortStatus() {
		
		return this.getMetaLightNE().getPFU(1).getStatus(this.getAid().getIndexes()[1]);
		
	}
	
	/**
	 * Same lookup as the no-argument form, with the PFU number and port given by the caller.
	 */
	public String getPfuPortStatus(int number, int port) {
		
		return this.getMetaLightNE().getPFU(number).getStatus(port);
		
	}
	

	
	/**
	 * Joins date and time to fit the pattern. For example, lbDate "03-14" and lbTime "08-30-05"
	 * give "03-14,08-30-05". A ParseException yields null instead of propagating.
	 */
	public Date getLbTime() {
		try {
			return formatter.parse(lbDate + "," + lbTime);
		}
		catch (ParseException exc) {
			return null;
		}
	}

	
	public BootReason getLbReason() {
		return lbReason;
	}
	
	private String serialNumber;
	
    
    /**
     * The card value is returned each time without being cached, so serialNumber stays null. When
     * no card exists, null is returned.
     */
    public String getSerialNumber() {
    	if (serialNumber == null && (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null)) {
    		ICard iCard = getSystemCard(getMetaLightNE());
    		if (iCard != null ) {
    			return iCard.getSerialNumber();
    		}
    	}
		return serialNumber;
	}


	private  String hwVersion;
	
	
	/**
	 * Same local fallback as getSerialNumber, using the card's hardware version.
	 */
	public String getHwVersion() {
		if (hwVersion == null && (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null)) {
    		ICard iCard = getSystemCard(getMetaLightNE());
    		if (iCard != null ) {
    			return iCard.getHWVersion();
    		}
    	}
		return hwVersion;
	}
	
    private  String swVersion;
	

	
	/**
	 * For a local line with no stored version, uses the element's own revision instead of the
	 * card.
	 */
	public String getSwVersion() {
		if (swVersion == null && (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null)) {
			return this.getMetaLightNE().getRevision();
		}
		return swVersion;
	}




	private  String model;
	


	/**
	 * For a local line with no stored model, shows the localized product model of the element.
	 */
	public String getModel() {
		if( model == null && (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null) ){
			return GlobalResources.getLocalString(this.getMetaLightNE().getProductSupport().getModel());
		}
		if (NEModel.ML58N.equals(model) || NEModel.ML58R.equals(model)) {
			return GlobalResources.getLocalString(this.getMetaLightNE().getProductSupport().getModel());
		}
		return model;
	}

	
	private String cleiCode;
	
	
	
	/**
	 * Same local fallback as getSerialNumber, using the card's CLEI code.
	 */
	public String getCleiCode() {
		if (cleiCode == null && (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null)) {
        	ICard iCard = getSystemCard(getMetaLightNE());
			if( iCard != null ) {
				return iCard.getCLEICode();
			}
		}
		return cleiCode;
	}



	/**
	 * Prefers the IMLxx card and falls back to the IBPL card. Returns null when the element has
	 * neither.
	 */
	public ICard getSystemCard(IMetaLightNE me) {
		ICard iCard = me.getIMLxx();
		if( iCard == null ) iCard = me.getIBPL();
		return iCard;
	}


	private String dataValidity;


	public String getDataValidity() {
		return dataValidity;
	}

	private SWStatus swState;
	

	public SWStatus getSwState() {
		return swState;
	}
	
	
	
	/**
	 * Registers the change under the field name "swState" through addSetCall instead of assigning
	 * swState here. getSwState reads the field only.
	 */
	public void setSwState(SWStatus SwState) {
		this.addSetCall("swState", SwState);
	}
	
	
	private Integer progCount;
	
	
	public Integer getProgCount() {
		return progCount;
	}
	
	
	
    private String newSWver;
	

	public String getNewSW() {
		return newSWver;
	}
	
	
	private Erates erates;

	
	/**
	 * A local SDU3xx or SDU4xx line takes erates from its MLP, falling through to the stored field
	 * when there is no MLP. Other local products take erates from the system parameters. Non-local
	 * lines return the field.
	 */
	public Erates getErates() {
		
		if ( TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null ) {
			if(getMetaLightNE().getIProductSupport().isSDU3xx() || getMetaLightNE().getIProductSupport().isSDU4xx()) {
				MLP inv = (MLP) this.getMetaLightNE().getEntity(this.getAid());
				if(inv != null) {
					return inv.getErates();
				}
			}
			else return (Erates) getMetaLightNE().getISystemParams().getErates();
		}
		
		return erates;
	}
	
	
	private String dmtInvSysVendId;
	
	
	
	
	public String getDmtInvSysVendId() {
		return dmtInvSysVendId;
	}

	
	
	
	
	/**
	 * Like setSwState, routed through addSetCall under the field name "newSWver".
	 */
	public void setNewSW(String newSW) {
		this.addSetCall("newSWver", newSW);
	}
	
	
	private String mlpDuo;
	
	/**
	 * Reads the duo aid from the MLP at this aid, giving the NONE prefix text when the MLP has
	 * none. The MLP must exist, or dereferencing it throws NullPointerException.
	 */
	public String getMlpDuo() {	
		MLPAid aDuo = ((MLP)getMetaLightNE().getEntity( aid )).getAduo();
		if( aDuo != null ) {
			return aDuo.toString();
		}
		return AIDPrefix.NONE.toString();
	}
	
	
	/**
	 * Also requires the MLP at aid to exist. Returns its HSL aid, which may be null.
	 */
	public HSLAid getMlpHsl() {	
		HSLAid hslAid =  ((MLP)getMetaLightNE().getEntity( aid )).getHSLAid();
		return hslAid;
	}



	/**
	 * The first call builds the shared map; later calls return the same instance.
	 */
	@Override
	public Map<Property, String> getProperties() {
		if(properties == null) {
			initProperties();
		}
		return properties;
	}

	
	public Map<Property, String> getInvProperties() {
		if(invProperties == null) {
			initInvProperties();
		}
		return invProperties;
	}


	public void setPfuState(String PFUCircuit) {
		
	}
	
	private String pfuPort;
	
	public String getPfuPort() {
		return pfuPort;
	}
	
	
	
	/**
	 * Stored directly, unlike setSwState and setNewSW.
	 */
	public void setPfuPort(String PFUcpe) {
		this.pfuPort = PFUcpe;
	}
	
	
	public void getPfuDevice() {
	
	}
	
	public void getPfuCpePort() {
		
	}
	
	
	public void setPfuDevice(String PFUdevice) {
	
	
	}
	
	
	
	private String ds1;
	private String ds2;
	private String ds3;
	private String ds4;
	private BoolYN dss;
	
	
	public String getDs1() {
		return ds1;
	}

	
	public String getDs2() {
		return ds2;
	}
	
	
	public String getDs3() {
		return ds3;
	}
	
	public String getDs4() {
		return ds4;
	}
	
	
	
	
	

	/**
	 * A local line answers YES or NO from whether the product supports the DSS feature. Other
	 * lines return the stored dss.
	 */
	public BoolYN getDss() {
		if( TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null  ){
			if(ne.getIProductSupport().isFeatureSupported(Feature.DSS)) {
				return BoolYN.YES;
			}
			else {
				return BoolYN.NO;
			}
		}
		
		return dss;
	}
	
	
	private String apoweract;
	
	public String getAPowerAct() {
		return apoweract;
	}
	
	private String atwinpoweract;
	
	public String getATwinPowerAct() {
		return atwinpoweract;
	}
	

	private String hop1;
	
	private String hop2;
	
	private String hop3;
	
	private String hop4;
	
	private String hop5;
	
	private String hop6;
	
	private String hop7;
	
	private String hop8;



	/**
	 * Hops 1 to 8 return the matching field, which may be null. Any other number returns "":
	 * getHop(3) gives hop3, while getHop(0) or getHop(9) gives "".
	 */
	public String getHop(int hop) {
		String ret = "";
		switch (hop) {
		case HOP1: ret = hop1; break;
		case HOP2: ret = hop2; break;
		case HOP3: ret = hop3; break;
		case HOP4: ret = hop4; break;
		case HOP5: ret = hop5; break;
		case HOP6: ret = hop6; break;
		case HOP7: ret = hop7; break;
		case HOP8: ret = hop8; break;
		default:
			break;
		}
		return ret;
	}

	
	
	public String getHop1() {
		return hop1;
	}
	
	
	
	public void setHop1(String newHop1) {
		this.hop1 = newHop1;
	}
	
	

	
	public String getHop2() {
		return hop2;
	}
	
	
	public void setHop2(String newHop2) {
		this.hop2 = newHop2;
	}
	
	
	
	public String getHop3() {
		return hop3;
	}
	
	
	public void setHop3(String newHop3) {
		this.hop3 = newHop3;
	}
	
	
	public String getHop4() {
		return hop4;
	}
	
	
	public void setHop4(String newHop4) {
		this.hop4 = newHop4;
	}

	
	public String getHop5() {
		return hop5;
	}
	
	
	public void setHop5(String newHop5) {
		this.hop5 = newHop5;
	}
	
	public String getHop6() {
		return hop6;
	}
	
	
	public void setHop6(String newHop6) {
		this.hop6 = newHop6;
	}
	
	
	
	public String getHop7() {
		return hop7;
	}
	
	
	public void setHop7(String newHop7) {
		this.hop7 = newHop7;
	}
	
	
	public String getHop8() {
		return hop8;
	}
	
	
	public void setHop8(String newHop8) {
		this.hop8 = newHop8;
	}
	
	

	/**
	 * Starts as false, so getSelect returns false until setSelect is called.
	 */
	private Boolean select = new Boolean( false );
	
	
	public void setSelect(Boolean newselect) {
		this.select = newselect;
	}
	
	
	public void getTestStatus() {
		
	}
	
	
	
	public Boolean getSelect() {
		return select;
	}
	
	
	
	/**
	 * Builds the MLP aid from the line aid's first two indexes. Returns null when no such MLP
	 * exists, otherwise its operational status.
	 */
	public MLPStatus getMlpState() {
		MLP mlp = (MLP)ne.getEntity( MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]) );   
		if (mlp != null) {
			return MLPStatus.getOperationalStatus(mlp) ;	
		} 
		return null;  	
	}
			
	
	
	

	
	
	/**
	 * Returns Object because the local branch gives a computed DRBLevel while other lines give the
	 * stored CPEDRBLevel.
	 */
	public Object getCPEDrb() {
		if( TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null ) {
			return getDrb();
		}
		return cpeDrb;
	}
	
	
	
	/**
	 * Both support flags are read before branching, so a failure there ends in the catch and null
	 * for any termination point. A local line first needs both flags true. It then uses the DRB
	 * level cached on its HSL. Failing that, a Model60 product with TL1 7.0 or later gives NA_OFF
	 * when CTC is NO and DRB_NOT_SUPPORTED otherwise. Any other case gives null.
	 */
	public DRBLevel getDrb() {
		DRBLevel cacheDrbLevel;
		try {
			// test if the meta support DRB 
			boolean uuSystemSupport =  isDrbSupprotByHW();
			boolean cuSystemSupport = isDrbSupprotBySW();
			if( TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null ) {{
				if (!uuSystemSupport) {
					return DRBLevel.DRB_NOT_SUPPORTED;
				}
				if (!cuSystemSupport) {
					return DRBLevel.DRB_NOT_SUPPORTED;
				}
				
				// get the HSL on the other side and get the cache value of the DRB level from
				// inventory
				MLP mlp = (MLP)ne.getEntity( MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]) );
				if( mlp != null && mlp.getHSLAid() != null ) {
					COHSL cacheHsl = (COHSL) getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
					cacheDrbLevel = cacheHsl != null ? cacheHsl.getDrbLvl() : null;
					if (cacheHsl != null && cacheDrbLevel != null) {
						return cacheDrbLevel;
					}
				}
				if (getMetaLightNE().getIProductSupport().isModel60() && getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
					// CTC mode check if the other side does not support the DRB
					if(BoolYN.NO.equals(ne.getISystemParams().getCTC())) {
						return DRBLevel.NA_OFF;
					}
					return DRBLevel.DRB_NOT_SUPPORTED;
				}
				return null;
			}} else {
				// The remote side answers from the CPE element found by TID. If none is attached,
				// a third-party, ML40 or OneAccess CPE counts as not supported. Any other CPE
				// gives null.
				if ( TerminationPoint.FEND.equals(this.getTerPoint()) ) {
					// get the HSL on the other side and get the cache value of the DRB level from
					// inventory
					MLP mlp = (MLP)ne.getEntity( MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]) );
					if( mlp != null && mlp.getHSLAid() != null ) {
						COHSL cacheHsl = (COHSL) getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
						if (cacheHsl != null ) {
							cacheHsl.getPeerHslAsAid();
							IDetectedCPE dCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(cacheHsl);
							// This local ne shadows the inherited ne field for the rest of the
							// block.
							IVersionNetworkElement ne = GlobalResources.getNEByTID(dCpe.getDetectedCpeTid());
							if (ne != null && ne.getAttached() != null) {
								IMetaLightNE cpeMetaLights = ne.getAttached(); 
								if( !cpeMetaLights.getISystemParams().isDRBHwSupport() ) {
									return DRBLevel.DRB_NOT_SUPPORTED; 
								}
								return DRBLevel.SUPPORTED;
							} else if (dCpe.is3RDPartyCpe() || dCpe.isML40OrOneAccessCpe()) {
								return DRBLevel.DRB_NOT_SUPPORTED; 
							}
						}
					}
				} else {
					// intermediate line: DRB is not supported once its HSL is up
					MLP mlp = (MLP)ne.getEntity( MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]) );
					if( mlp != null && mlp.getHSLAid() != null ) {
						COHSL cacheHsl = (COHSL) getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
						if (cacheHsl != null && cacheHsl.isUp()) {
							return DRBLevel.DRB_NOT_SUPPORTED;
						}
					}
				}

				return null; 
				
			}

		} catch (Exception ee) {
			// Exceptions are printed and swallowed, so callers see the same null as "unknown".
			ee.printStackTrace();
		}

		return null;
	}
	
	/**
	 * return the CPE metalight, if is 3rd party CPE return null
	 */
	public IMetaLightNE getCPEMetalight() {
		 IMetaLightNE cpeMetaLights = null;
		// get the HSL on the other side and get the cache value of the DRB level from
		// inventory
		MLP mlp = (MLP)ne.getEntity( MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]) );
		if( mlp != null && mlp.getHSLAid() != null ) {
			COHSL cacheHsl = (COHSL) getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]);
			if (cacheHsl != null ) {
				try {
					// If no detected CPE is found and null comes back, the dereference below
					// throws. The catch turns that into null.
					IDetectedCPE dCpe = getMetaLightNE().getDetectedCPEsList().getDetectedCPEByHSL(cacheHsl);
					IVersionNetworkElement ne = GlobalResources.getNEByTID(dCpe.getDetectedCpeTid());
					if (ne != null && ne.getAttached() != null) {
						cpeMetaLights = ne.getAttached();
						return cpeMetaLights;
					} else {
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} 
		} 
		return null;
	}

	
	
	/**
	 * Get MLP SST contained Set
	 */
	public Set getMlpSSTState() {
    	// The MLP at aid must exist. A missing one throws NullPointerException.
    	MLP mlp = (MLP)getMetaLightNE().getEntity( aid);
    	return mlp.getSSTSet();
	};
	

	@Override
	public void refresh() {
	}
	
	/*** GUI methods ***/
	public void setSnrm() {
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// there is no update command
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// there is no refresh command
		return null;
	}
	
	
	/**
	 * True for NEND and for the even LINE_ points from 2 to 16. For example, LINE_4 gives true,
	 * while FEND or LINE_3 gives false. A null termination point throws NullPointerException.
	 */
	public boolean  isLineToCpe(){
		if( getTerPoint().equals(TerminationPoint.NEND)  || getTerPoint().equals(TerminationPoint.LINE_2)  ||
		 getTerPoint().equals(TerminationPoint.LINE_4)   || getTerPoint().equals(TerminationPoint.LINE_6) ||
		 getTerPoint().equals(TerminationPoint.LINE_8)   || getTerPoint().equals(TerminationPoint.LINE_10) || 
		 getTerPoint().equals(TerminationPoint.LINE_12) || getTerPoint().equals(TerminationPoint.LINE_14) || 
		 getTerPoint().equals(TerminationPoint.LINE_16) 
		 ) {
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Expects "ver/patch", for example "2.05/41" gives ver 2.05 and patch 41, so it returns true.
	 * A higher ver returns true whatever the patch, so "3.0/10" returns true. A string without "/" makes
	 * indexOf return -1 and substring throws. A part that is not a number throws
	 * NumberFormatException. Null returns false.
	 */
	public boolean isSWVerRepeaters_2_00_39(String swNum){
		double ver=0;		
		double patch=0;	
		if(swNum!=null){
			int index=swNum.indexOf("/");
			String verStr=swNum.substring(0, index);
			String patchStr=swNum.substring(index+1, swNum.length());
			ver=new Double(verStr).doubleValue();
			patch=new Double(patchStr).doubleValue();
			// At version 2.0 the patch decides: "2.00/39" gives true but "2.00/38" gives false.
			// "1.90/50" gives false since ver is below 2.0.
			if(ver>2.0 || (ver>=2.0 && patch >=39)){return true;}
			return false;
		}
		return false;	
	}

	/**
	 * Reads the element's hardware DRB flag from its system parameters. getDrb needs both this and
	 * the software flag.
	 */
	public boolean isDrbSupprotByHW() {
		 return getMetaLightNE().getSystemParams().isDRBHwSupport();
	}

	public boolean isDrbSupprotBySW() {
		 return getMetaLightNE().getSystemParams().isDRBSwSupport();
	}
	
	private String partNumber;
	
	/**
	 * Unlike the other inventory getters, this one caches its fallback in partNumber, so only
	 * setPartNumber or clearInvValues replace it. A null or empty value triggers the lookup: the
	 * local card for NEND or null, or the remote CPE element's card for FEND. Any exception is
	 * swallowed and the current field is returned.
	 */
	public String getPartNumber() {
		try {
			if (partNumber == null || partNumber.isEmpty()) {
				if (TerminationPoint.NEND.equals(this.getTerPoint()) || this.getTerPoint() == null) {
					// local
					ICard iCard = getSystemCard(getMetaLightNE());
					if (iCard != null) {
						partNumber = iCard.getPartNumber();
			        }
				} else if (TerminationPoint.FEND.equals(this.getTerPoint())) {
					//remote
					IMetaLightNE cpeMetalight = getCPEMetalight(); 
					if (cpeMetalight != null ) {
						ICard iCard = getSystemCard(cpeMetalight);
						if (iCard != null) {
							partNumber = iCard.getPartNumber();
				        }
					}
			    }
				// Checks only the stored cleiCode field, not getCleiCode, so a CLEI read from the
				// local card never applies here. Two specific codes force a fixed part number,
				// overriding any card value.
				if(cleiCode != null) {
					if(cleiCode.equalsIgnoreCase("COUIBAKGAA")) {
						partNumber = "501RG2086";
					}
					else if(cleiCode.equalsIgnoreCase("COUIBALGAA")) {
						partNumber = "501RG2087";
					}
					
				}
			}
		} catch (Exception e) { }
		return partNumber;
	}
	
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}


	/**
	 * Gives the MLP aid text, termination point, serial number and SNR margin separated by spaces.
	 * Any exception, such as a missing MLP, leaves "".
	 */
	@Override
	public String toString() {
		String lineAid = "";
		try {
			lineAid = this.getMlp().getAidStr() + " " + this.getTerPoint() + " " + this.getSerialNumber() + " " + this.getSnrm();
		} catch (Exception e) {
		}
		
		return lineAid;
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
	 * Resets the eight performance fields in the properties map. terPoint and portId are kept, so
	 * the line stays identified.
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
	 * Resets every inventory field in the invProperties map except terPoint, including the cached
	 * partNumber. Hops, cpePortId, pfuPort and select are not touched.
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

	
//----------- Private Methods -------------//
	
	private void initProperties() {
		// Maps each performance key to the field holding its value. The map is assigned before it
		// is filled.
		properties = new HashMap<Property, String>();
		try {
			associateProperty(properties, SRULine.class, LineProperty.TER_POINT, "terPoint");
			associateProperty(properties, SRULine.class, LineProperty.PORTID, "portId") ;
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
	
	private void initInvProperties() {
		// Same pattern as initProperties for the inventory keys.
		invProperties = new HashMap<Property, String>();
		try {
			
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
			associateProperty(invProperties, SRULine.class, LineProperty.PORTID, "invPortId") ;


	
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the PerformanceMonitoring inv fields not found");
		}
	}
	
	/**
	 * Only records the name. Neither the class nor the field is checked, so a misspelled name is
	 * stored as given.
	 */
	private static void associateProperty(Map<Property, String> properties,
			Class<?> c, Property key, String fieldName)
			throws NoSuchFieldException {
		properties.put(key, fieldName);
	}

}
