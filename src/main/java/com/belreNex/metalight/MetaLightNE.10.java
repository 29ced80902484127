package com.belreNex.metalight;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.ISession;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EFacilityAid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;
import java.util.Map;

/**
 * This is the root class for all MetaLight NE. It provide default structure of
 * an NE regardless of how many cards exist in the NE.
 * 
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{
	
	/**
	 * Every reference field here is only read in this class; none is assigned in the shown code,
	 * so each getter returns null until a subclass or loader sets it.
	 */
	private Session session;
	private SystemDate systemDate;
	private UserDB userDB;
	private Communication communication;;
	private Bridge bridge;
	private IGMP igmp;
	private ForwardDB forwardDB;
	private IGMPMcastForwardDB igmpMcastForwardDB;
	private DuplicateMacDB duplicateMacDB;
	private BridgeTracer bridgeTracer;
	private VLANSet vlans;
	private VLANTranslationSet vlansTranslation;
	private SystemParams systemParams;
	private CopyRevProgress copyRev;
	private CopySWProgress copySwRep;
	private CopySWProgress copySwMavPc;
	private CopySWProgress copySwMavUnix;
	private CopySWProgress copySwMlOlh;
	private CopyRepeatersProgress copyRep;
	private SetupBackup setupBackup;
	private ProductSupport productSupport;
	private Integer hslDensity;
	private CardType chasiType;
	private Integer ethDensity;
	private Integer sfpDensity;
	private Integer mlpDensity;
	private Integer actlMluDensity;

	/**
	 * This object allows access to any entity according to its AID.
	 */
	protected Map<Object, IAgentEntity> aidToEntity;

	/**
	 * The fixed counts apply only while hslDensity is unknown. The ML130, ML50 and SDU400 checks
	 * are tried in that order, and anything else defaults to 128.
	 */
	@Override
	public int getCPECount() {
		if(hslDensity == null){
			if(isSupported(SupportItem.ML130_CARD)) {
				return 16;
			}
			if(isSupported(SupportItem.ML50_CARD)) {
				return 1;
			}
			if(isSupported(SupportItem.SDU400_CARD)) {
				return 64;
			} else {
				return 128;
			}	
		}
		else {
			// On a dual-SDU product the second SDU reports the highest HSL index rather than a
			// count. For example, a density of 8 with the first HSL index at 9 returns 8 + 9 - 1 =
			// 16, so loops from 1 reach its last HSL.
			if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==2))){
				return (int)hslDensity + getFirstIndexOfHSL()-1;
			} else if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==1))) {
				return (int)hslDensity ;		
			} else {
				return (int)hslDensity;		
			}			
		}
	}
	
	
	/**
	 * The local sfpDensity hides the field of the same name, so this method never changes the
	 * field's cached value.
	 */
	@Override
	public int getSFPCount() {
		Integer sfpDensity = getSfpDensity();
		if (sfpDensity != null) {
			return sfpDensity;
		}
		if(isSupported(SupportItem.ETH_GBE_PORTS)) {
			return 1;
		}
		if (isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
			if (isSupported(SupportItem.ML650S_CARD)) {
				return 2;
			}
			else return 1;
		}
		// When the product is SDU400 but neither the NotG nor the G check matches, control falls
		// through to the default of 2.
		if(isSupported(SupportItem.SDU400_CARD)){
			if(getIProductSupport().isSDU4xxNotG()) {
				return 4;
			}
			if(getIProductSupport().isSDU4xxG()) {
				return 8;
			}			
		}
		return 2;
	}

	@Override
	public int getPFUCount() {
		if (isSupported(SupportItem.PFU_CARD)){
			return 1;
		}
		
		// Dual-SDU support alone is not enough here; the system parameters must also report dual
		// SDU, so getSystemParams() has to be non-null to reach this line.
		if ((productSupport.isSupportedDualSDU()) && (getSystemParams().isDualSDU())){
			return 16;
		} 
		
		// The order matters. PFU_CARD returns first, then dual SDU, then the SDU4xx family, and
		// the 62xi check runs only when the product is not SDU4xx.
		if ((getProductSupport().isSDU4xx())) {
			// from TL1 version 7.2.5 the count depends on the chassis type and the SDU model
			if (getProductSupport().isTl1VerSupport_7_2_5andUp()){
				// A chassis that passes neither the CHS2000-only nor the CHS200 check, or an SDU
				// model that is neither 45x nor 44x, falls through to the model-230 rule below.
				if (CardType.isCHS2000Only(chasiType)){
					if (getProductSupport().isSDU45x()){
						return  32;
					}
					if (getProductSupport().isSDU44x()){
						return  32;
					}
				}
				if (CardType.isCHS200(chasiType)){
					if (getProductSupport().isSDU45x()){
						return  32;
					}
					if (getProductSupport().isSDU44x()){
						return  0;
					}
				}
			}
			if (getProductSupport().isModel230()){
				return  8;
			}else{	
				return  32;
			}
		} if (getProductSupport().isModel62xi()){
			return 	0;
		}
		return 8;
	}
	
	/**
	 * PFU count without regard to the chassis type
	 * @return PFU count 
	 */
	public int getInitPFUCount() {
		
		if (isSupported(SupportItem.PFU_CARD)){
			return 1;
		}
		
		if ((getProductSupport().isSDU4xx())) {
			return 32;
		}
		if (productSupport.isSupportedDualSDU()){
			return 16;
		} else if (getProductSupport().isModel62xi()){
				return 0;
		} 
			return 8;		
	}


	public PFM getPFM() {
		return (PFM)aidToEntity.get(EQPTAid.PFM());
	}
	
	@Override
	public ICard getIPFM() {
		return (ICard)aidToEntity.get(EQPTAid.PFM());
	}

	public RLM getRLM() {
		return (RLM)aidToEntity.get(EQPTAid.RLM());
	}
	
	@Override
	public ICard getIRLM() {
		return (ICard)aidToEntity.get(EQPTAid.RLM());
	}

	public FCM getFCM() {
		return (FCM)aidToEntity.get(EQPTAid.FCM());
	}
	
	@Override
	public ICard getIFCM() {
		return (ICard)aidToEntity.get(EQPTAid.FCM());
	}

	public SCM getSCM() {
		return (SCM)aidToEntity.get(EQPTAid.SCM());
	}
	
	@Override
	public ICard getISCM() {
		return (ICard)aidToEntity.get(EQPTAid.SCM());
	}

	public BPL getBPL() {
		return (BPL)aidToEntity.get(EQPTAid.BPL());
	}
	
	@Override
	public ICard getIBPL() {
		return (ICard)aidToEntity.get(EQPTAid.BPL());
	}

	
	/**
	 * actlMluDensity is read directly even though the guard checks getMluDensity(), so the two
	 * must agree for a non-null guard to protect the unboxing below.
	 */
	@Override
	public int getMLUsCount() {
		if(getSystemParams() != null){
		   if(getMluDensity()!=null){
			   if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==2))){
					return actlMluDensity + getFirstIndexOfMLU()-1;
				} else if ((productSupport.isSupportedDualSDU()&&(getSDUIndex()==1))) {
					// A density of 0 is reported as 1, so callers never see zero MLUs on a single
					// or first SDU.
					return actlMluDensity==0?1:actlMluDensity ;
				} else {
					return actlMluDensity==0?1:actlMluDensity;
				}
		   }else {
			   // Without a known density, the first SDU of a dual-SDU system reports 2 and the
			   // second reports 4, which is the highest MLU index for that SDU rather than a
			   // count.
			   if ((productSupport.isSupportedDualSDU()&&getSystemParams().isDualSDU())&&((getSDUIndex()==1||getSDUIndex()==2))){
					return getSDUIndex()==1?2:4;					
				}			
		   }		
		}
		
		// This is reached both when the system parameters are null and when no dual-SDU rule
		// applied.
		return isSupported(SupportItem.MLU_CARD_SINGLE)?1:4;   
	}

	public MLU getMLU(int mluNumber) {
		
		// This returns null rather than throwing when the entity map is not yet built. Most other
		// lookups here dereference aidToEntity without this check.
		if(aidToEntity!=null) return (MLU)aidToEntity.get(EQPTAid.MLU(mluNumber));
		else return null;
	}

	@Override
	public ICard getIMLU(int mluNumber) {
		if(aidToEntity!=null) return (ICard)aidToEntity.get(EQPTAid.MLU(mluNumber));
		else return null;
	}
	
	public abstract HSL getHSL(int hslNumber);
	@Override
	public abstract IHSL getIHSL(int hslNumber);
	
	@Override
	public int getHSLCount() {
		return getCPECount();
	}

	public int getActualHSLCount() {
		return getActualCPECount();
	}

	/**
	 * Unlike getCPECount, this has no SDU400 or dual-SDU adjustment, so it gives a plain count
	 * even on a second SDU.
	 */
	public int getActualCPECount() {
		if (hslDensity == null) {
			if(isSupported(SupportItem.ML130_CARD)) {
				return 16;
			}
			if(isSupported(SupportItem.ML50_CARD)) {
				return 1;
			}
			return 128;
		}
		return hslDensity;
	}

	@Override
	public int getLAGCount() {
		if (getIProductSupport().isSDU4xx()) {
			return 5;
		} else {
			return 3;
		}
	}
	
	public Session getSession() {
		return session;
	}

	@Override
	public ISession getISession() {
		return getSession();
	}

	public SystemDate getSystemDate(){
		return systemDate;
	}

	public Log getLog(Object aid) {
		return (Log)aidToEntity.get(aid);
	}

	/**
	 * get UserDB
	 */
	public UserDB getUserDB() {
		return userDB;
	}

	public Communication getCommunication() {
		return communication;
	}

	@Override
	public ICommunication getICommunication() {
		return communication;
	}
	
	public SystemParams getSystemParams() {
		return systemParams;
	}
	
	@Override
	public ISystemParams getISystemParams() {
		return systemParams;
	}

	public CopyRevProgress getCopyRevProgress() {		
		return copyRev;
	}
	public CopySWProgress getCopySWProgressRep() {		
		return copySwRep;
	}
	public CopySWProgress getCopySWProgressMavPc() {		
		return copySwMavPc;
	}
	public CopySWProgress getCopySWProgressMavUnix() {		
		return copySwMavUnix;
	}
	public CopySWProgress getCopySWProgressMLOLH() {	
		return copySwMlOlh;
	}

	/**
	 * Get the copySW progress
	 * @return CopySW object for non-MLOLH that has a SW  
	 * which is available  
	 */
	public CopySWProgress getCopySWProgressMav() {
		// Prefers whichever copy target has an available software type, PC first. If neither has
		// one it falls back to the PC object, so callers always get a non-null result as long as
		// both fields are set.
		if(copySwMavPc.getSwTypeAval()!=null) return copySwMavPc; 
		if(copySwMavUnix.getSwTypeAval()!=null) return copySwMavUnix;
		return copySwMavPc;
	}

	public CopySWProgress[] getCopySWProgressMavBoth(){
		CopySWProgress[] swProg=new CopySWProgress[2];
		swProg[0]=copySwMavPc;
		swProg[1]=copySwMavUnix;
		return swProg;
	}

	@Override
	public ICopyRevProgress getICopyRevProgress() {
		return copyRev;
	}
	public CopyRepeatersProgress getCopyRepProgress() {
		return copyRep;
	}
	public SetupBackup getSetupBackup() {
		return setupBackup;
	}
	public ISetupBackup getISetupBackup() {
		return setupBackup;
	}
	public T1Port getT1Port(int t1PortNumber) {
		return (T1Port)aidToEntity.get(DSFacilityAid.T1(t1PortNumber));
	}
	public E1Port getE1Port(int e1PortNumber) {
		return (E1Port)aidToEntity.get(EFacilityAid.E1(e1PortNumber));
	}
	@Override
	public IPort getT1IPort(int t1PortNumber) {
		return (T1Port)aidToEntity.get(DSFacilityAid.T1(t1PortNumber));
	}
	/**
	 * The T3 and E1 interface lookups both build a T1 AID and cast the result to T1Port, so they
	 * return whatever entity is stored under DSFacilityAid.T1(n).
	 */
	@Override
	public IPort getT3IPort(int t3PortNumber) {
		return (T1Port)aidToEntity.get(DSFacilityAid.T1(t3PortNumber));
	}
	@Override
	public IPort getE1IPort(int e1PortNumber) {
		return (T1Port)aidToEntity.get(DSFacilityAid.T1(e1PortNumber));
	}
	
	public T3Port getT3Port(int t3PortNumber) {
		return (T3Port)aidToEntity.get(DSFacilityAid.T3(t3PortNumber));
	}
	public DSx1Port getDSx1Port(int hslNo, int t1port) {
		return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(hslNo, t1port));
	}
	@Override
	public IDSX1Port getIDSx1Port(int hslNo, int t1port) {
		return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(hslNo, t1port));
	}
	@Override
	public int getDSx1PortCount() {
		return 4;
	}
	@Override
	public int getCESPortCount() {
		return 1;
	}
	/**
	 * The same local shadowing as in getSFPCount applies here: the ethDensity field is never
	 * updated by this method.
	 */
	@Override
	public int getEthPortCount() {
		Integer ethDensity = getEthDensity();
		if (ethDensity != null) {
			return ethDensity;
		}
		if(isSupported(SupportItem.ETH_PORTS_50_EFM)||isSupported(SupportItem.ML58R_CARD)) return 1;
		if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)){
			if(isSupported(SupportItem.ML650S_CARD))
			  return 6;
			else if (isSupported(SupportItem.SFP_CARD)) {
				return 5;
			} else {
				return 4;
			}
		}
		if(!isSupported(SupportItem.ETH_PORTS_ETH2)) return 1;
		if(isSupported(SupportItem.SDU_CARD_320)){
			if ( isSupported(SupportItem.ETH_GIGA_PORTS) ) { // has GBE 
				// The GBE variant adds the SFP ports to the 2 basic ports. For example, with the
				// ETH_GBE_PORTS default of 1 SFP this gives 3.
				return 2 + getSFPCount();		
			}
			return 2;	// 2 is the number of basic Eth Ports
		}
		if(isSupported(SupportItem.SDU_CARD_340)) return 6;
		if(isSupported(SupportItem.SDU400_CARD)) {
			if(getIProductSupport().isSDU4xxNotG()) {
				return 6;
			}
			if(getIProductSupport().isSDU4xxG()) {
				return 10;
			}			
		} else if(isSupported(SupportItem.ETH_GIGA_PORTS)) return 10;
		
		return 4;
	}
	/**
	 * This evaluates counts for another product support object, but getSFPCount() still reads this
	 * NE's own support, so mixing the two can combine different products.
	 */
	@Override
	public int getEthPortCount( IProductSupport newProductSupport) {
		if(newProductSupport.isSupported(SupportItem.ETH_PORTS_50_EFM)||newProductSupport.isSupported(SupportItem.ML58R_CARD)) return 1;
		if(newProductSupport.isSupported(SupportItem.ML60_CARD) || newProductSupport.isSupported(SupportItem.ML70_CARD)){
			if(newProductSupport.isSupported(SupportItem.SFP_CARD))
				return 5;
			else
			return 4;
		}
		if(!newProductSupport.isSupported(SupportItem.ETH_PORTS_ETH2)) return 1;
		if(newProductSupport.isSupported(SupportItem.SDU_CARD_320)) {
			if ( newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS) ) { // has GBE 
				return 2 + getSFPCount();		
			}
			return 2;	// 2 is the number of basic Eth Ports
		}			
		if(newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS)) return 10;
		return 4;
	}
	
	/**
	 * Get MLP count of the whole NE
	 * @return the count  
	 */
	@Override
	public int getMLPCount() {	
		if ((getMlpDensity() != null) && (getMluDensity() != null)) {
			// After the null check, mlpDensity and actlMluDensity are unboxed. A zero in either
			// one skips to returning mlpDensity as is, which may be 0.
			if ((mlpDensity != 0) && (actlMluDensity != 0)) {
				if (isSupported(SupportItem.MLU_CARD_WITH_64_MLPS)) {
					return 64;
				}
				if (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
					return 32;
				}
				return 16;
			}
			if (mlpDensity != null) {
				return mlpDensity;
			}
		}
		return isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)?32:16;
	}
	
	@Override
	public int getGBEPortCount(){
		return 1;
	}
	
	/**
	 * Unlike getEthPortCount, this caches the densities into the fields the first time they are
	 * non-null.
	 */
	@Override
	public int getTotalEthPortCount() {
		if (ethDensity == null) {
			ethDensity = getEthDensity();
		}
		if (sfpDensity == null) {
			sfpDensity = getSfpDensity();
		}
		if ((ethDensity != null) && (sfpDensity != null)) {
			// The total is Ethernet plus SFP plus one more port. For example, 4 Ethernet plus 2
			// SFP gives 7. The fixed values below follow the same pattern of getEthPortCount plus
			// 1.
			return ethDensity + sfpDensity + 1;
		}
		if(isSupported(SupportItem.ETH_PORTS_50_EFM)||isSupported(SupportItem.ML58R_CARD)) return 2;
		if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)){
			if(isSupported(SupportItem.ML650S_CARD))
				  return 7;
			else if (isSupported(SupportItem.SFP_CARD)) {
				return 6;
			} else {
				return 5;
			}
		}
		if(!isSupported(SupportItem.ETH_PORTS_ETH2)) return 2;
		if(isSupported(SupportItem.SDU_CARD_320)) {
			if ( isSupported(SupportItem.ETH_GIGA_PORTS) ) { // has GBE 
				return 2 + getSFPCount() + 1;		
			}
			return 3;
		}	
		if(isSupported(SupportItem.SDU_CARD_340)) return 7;
		if(isSupported(SupportItem.SDU400_CARD)) {
			if(getIProductSupport().isSDU4xxNotG()) {
				return 7;
			}
			if(getIProductSupport().isSDU4xxG()) {
				return 11;
			}			
		}

		// This branch is reached for SDU400 products that match neither the NotG nor the G check,
		// as well as for the GBE and GIGA cases.
		if(isSupported(SupportItem.ETH_GBE_PORTS) ||  isSupported(SupportItem.ETH_GIGA_PORTS) ) return 11; 
		return 5;
	}

	@Override
	public int getFirstSfpOffset() {
		if(isSupported(SupportItem.SDU_CARD_320) || isSupported(SupportItem.SDU400_CARD)) {
			return 2;
		}
		return 4;
	}	
	
	@Override
	public int getFirstGigaEth() {
		if(isSupported(SupportItem.SDU_CARD_320)) return 3; 
		// SDU4xx is checked through getProductSupport() here, but the overload below that takes a
		// product support object has no SDU4xx rule and returns 5 for it.
		if (getProductSupport().isSDU4xx()) return 3;
		return 5;
	}

	/**
	 * Get the index of the first Giga Ethernet port for the given product support
	 * @return  the index
	 */
	@Override
	public int getFirstGigaEth(IProductSupport newProductSupport) {
		if(newProductSupport.isSupported(SupportItem.SDU_CARD_320)) return 3; 
		return 5;
	}
		
	/**
	 * get an EthernetPort by its AID
	 * @param aid the port AID   
	 * @return EthernetPort
	 */
	public EthernetPort getEthernetPort(CEthAid aid) {
		return (EthernetPort)aidToEntity.get(aid);
	}
	
	/**
	 * get an EthernetPort by its index
	 * @param index int
	 * @return EthernetPort
	 */
	public EthernetPort getEthernetPort(int index) {
		return (EthernetPort)aidToEntity.get(CEthAid.Eth(index));
	}
	
	/**
	 * get all existing Ethernet Ports of this NE
	 * @return list of Ethernet Ports
	 */
	public ArrayList<EthernetPort> getEthernetPorts(){
		ArrayList<EthernetPort> entities = new ArrayList<EthernetPort>();
		int ethCount = getEthPortCount();
		int index = 0;
		// Ports are numbered from 1. A missing AID adds null to the list rather than shortening
		// it, so the list size always equals getEthPortCount().
		for (int i=0; i<ethCount; i++){
			entities.add(getEthernetPort(i+1));
		}
		return entities;		
	}	
	
	/**
	 * get COLanPort
	 * @return COLanPort
	 */
	public COLanPort getCOLanPort() {
		return (COLanPort)aidToEntity.get(CEthAid.COLAN());
	}
	/**
	 * Get network element Ethernet Port by AID.
	 */
	@Override
	public IEthernetPort getIEthernetPort(CAid aid) {
		return (IEthernetPort)aidToEntity.get(aid);
	}
	/**
	 * Get network element Ethernet Port by ID.
	 */
	@Override
	public IEthernetPort getIEthernetPort(int perhsl) {
		return (IEthernetPort)aidToEntity.get(CEthAid.Eth(perhsl));
	}
	@Override
	public IEthernetPort getICOLanPort() {
		return (IEthernetPort)aidToEntity.get(CEthAid.COLAN());
	}
	@Override
	public IEthernetPort getICPEPort(int cpe) {
		return (IEthernetPort)aidToEntity.get(CEthAid.CPE(cpe));
	}
	@Override
	public IEthernetPort getIHSLPort(CAid aid) {
		return (IEthernetPort)aidToEntity.get(aid);
	}
	
	public HSLPort getHSLPort(int hslNumber) {
		if(aidToEntity!= null )
		return (HSLPort)aidToEntity.get(CEthAid.Hsl((hslNumber)));
		else return null;
	}
	
	@Override
	public IEthernetPort getIHSLPort(int hslNumber) {
		return (IEthernetPort)aidToEntity.get(CEthAid.Hsl((hslNumber)));
	}
	
	public ILAG getLAG(int lagPortNumber) {
		return (ILAG)aidToEntity.get(CEthAid.Lag(lagPortNumber));
	}
	
	public ILAG getLAG(CAid lagAid) {
		return (ILAG)aidToEntity.get(lagAid);
	}
	
	/**
	 * get all existing LAGs of this NE
	 * @return list of LAGs
	 */
	public ArrayList<ILAG> getLAGs() {
		ArrayList<ILAG> entities = new ArrayList<ILAG>();
		int lagCount = getLAGCount();
		for (int i=0; i<lagCount; i++){
			// Indices run from 1 to getLAGCount(); slots with no LAG entity appear as null.
			entities.add(getILAG(i+1));
		}
		return entities;
	}
	
	public GBEPort getGBEPort(int portNumber) {
		return (GBEPort)aidToEntity.get(CEthAid.GBE(portNumber));
	}
	
	public int getExtControlCount() {
		if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)) {
			return 1;
		}
		return 4;
	}
	
	@Override
	public int getEnvAlarmCount() {
		if(isSupported(SupportItem.ML60_CARD) || isSupported(SupportItem.ML70_CARD)||isSupported(SupportItem.ML500_CARD)) {
			return 2;
		}
		if(isSupported(SupportItem.ML50_CARD)) {
			return 1;
		}
		return 4;
	}
	
	/**
	 * get Bridge
	 * @return Bridge
	 */
	public Bridge getBridge() {
		return bridge;
	}
	
	@Override
	public IBridge getIBridge() {
		return bridge;
	}
	
	@Override
	public IIGMP getIIGMP() {
		return igmp;
	}
	
	public IGMP getIGMP() {
		return igmp;
	}
	
	public ForwardDB getForwardDB() {
		return forwardDB;
	}
	
	public IGMPMcastForwardDB getIGMPMcastForwardDB() {
		return igmpMcastForwardDB;
	}
	
	public DuplicateMacDB getDuplicateMacDB(){
		return duplicateMacDB;
	}
	
	public BridgeTracer getBridgeTracer() {
		return bridgeTracer;
	}
	
	public IBridgeTracer getIBridgeTracer() {
		return bridgeTracer;
	}
	
	public VLANSet getVLANSet() {
		return vlans;
	}
	
	public VLANTranslationSet getVLANTranslationSet() {
		return vlansTranslation;
	}	
	
	
}
