package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HSLCalibFlt;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 
 * This class is the model for the COHSL specific data to be displayed in the client.
 * It contains instances of the HSL entity and of the calibration progress entity.
 * Has functions to access those entities data and also functions to command
 * the HSL entity.
 * 
 * Access to data in other entities is generally done via the MetaLightNE object.
 * 
 */
public  class COHSLModel extends AlarmedScreenModel {
	
	protected COHSL hsl;
	
	/** Constructor. Adds the agents modelized by this model which are the HSL entity,
	 * the calibration progress entity, the system parameters and the MLPs of all MLUs.
	 * 
	 * @param newHsl the HSL entity represented by this model
	 * @param newNetworkElement the parent VersionNetworkElement.
	 */
	public COHSLModel(COHSL newHsl, VersionNetworkElement newNetworkElement) {
		
		super(ConfigViewTypeSpecifier.COHSL, newHsl, newNetworkElement);
		hsl = newHsl;
		addAgent(hsl);
		addAgent(hsl.getCalibrationProgress());
		addAgent(metaLightNE.getISystemParams());
		//Add the MLPs of all MLUs
		int mlpIdx;
		int mluIdx;
		int mlpCount = metaLightNE.getMLPCount();
		int firstMlu = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();
		
		// Walks MLU indexes from mluCount-1 down to firstMlu, and for each one MLP numbers
		// mlpCount down to 1, since MLPAid.MLP takes a 1-based MLP number. With firstMlu 1,
		// mluCount 3 and mlpCount 4, that registers MLUs 2 and 1, each with MLPs 4..1, which is
		// eight agents.
		for (mluIdx = mluCount; mluIdx-- > firstMlu;) {
			for (mlpIdx = mlpCount; mlpIdx-- > 0;)  addAgent(metaLightNE.getEntity(MLPAid.MLP(mluIdx, mlpIdx+1)));
		}
		treeLabelFormat = MessageFormatResources.COHSLModel;
		
	}

	/** Overridden extra refresh logic : 
	 * For 7.2.0 and up without DMT, refreshes the assigned MLPs. 
	 * With DMT refreshes the MLP DMT channel data (and the DPBO profiles on 700 CO models),
	 * otherwise refreshes the line data of the assigned MLPs.
	 */
	@Override
	public void refreshExtra() {

		CAid[] mlpAids = hsl.getAssignMlpAids();
		// The empty branch is meant: below TL1 7.2.0, or when DMT is supported, the assigned MLP
		// entities are not refreshed here. Otherwise an empty or null MLP list ends the whole
		// refresh early, so the DMT and line-data steps below are skipped as well.
		if (!this.getIProductSupport().isTl1VerSupport_7_2_0andUp() || getIProductSupport().isSupported(SupportItem.DMT))
			;
		else {
			if (mlpAids == null || mlpAids.length == 0)
				return;
			else
				getMetaLightNE().refreshEntities(mlpAids);
		}
		// The DPBO profile set is only refreshed on 700 CO models. isDMTOn() repeats the DMT
		// check, so inside this branch it is always true.
		if (isSupported(SupportItem.DMT)) {
			refreshMLPDMTChannel();
			if (isDMTOn() && getIProductSupport().isModel700CO()) ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).refresh();
		} else {
			// With no assigned MLPs there is no line data to fetch, so the method returns instead
			// of passing an empty AID array.
			if (mlpAids == null || mlpAids.length == 0)
				return;
			else
				((MetaLightNE)getMetaLightNE()).getSruLineSet().refreshLineData(mlpAids,true);

		}

	}
	
	/** cleanup. Destroys the encapsulated HSL enity to cleanup its listeners (among them this model).
	 * 
	 */
	@Override
	public void destroy() {

		// Destroying the HSL removes its listeners, this model among them. The field is nulled so
		// that a second destroy call does nothing; any accessor that reads hsl after this throws
		// NullPointerException.
		if (hsl != null) {
			hsl.destroy();
			hsl = null;
		}
		super.destroy();
	}
	
	/** Refresh from the NE. Refreshes the HSL entity, the system parameters and the MLP alarms.
	 * With DMT refreshes the MLP DMT channel data and the detected CPEs,
	 * otherwise refreshes the line data of the assigned MLPs.
	 * Then refreshes the enabled entities and the calibration progress.
	 */
	@Override
	public void doRefreshFromNE() {


		// The HSL is refreshed first, because the assigned MLP AIDs read further down come from
		// it.
		hsl.refresh();
		metaLightNE.getISystemParams().refresh();
		metaLightNE.refreshAlarmedEntity(AIDType.MLP);

		if (getIProductSupport().isSupported(SupportItem.DMT)) {
			refreshMLPDMTChannel();
			if (getIProductSupport().isModel700CO()) ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).refresh();
			metaLightNE.getIDetectedCPEsList().refresh();
		} else {
			// An empty or null assignment returns here, so in the non-DMT case
			// refreshEnabledEntities and refreshCalibProgress are skipped too.
			CAid[] mlpAids = hsl.getAssignMlpAids();
			if (mlpAids == null || mlpAids.length == 0)
				return;
			else
				((MetaLightNE)getMetaLightNE()).getSruLineSet().refreshLineData(mlpAids,true);

		}		
		// Reached only on the DMT path or when MLPs are assigned, and it runs after the entity
		// refreshes above.
		metaLightNE.refreshEnabledEntities();
		refreshCalibProgress();
	}
	public void refreshMLPDMTChannel(){
		((MetaLightNE) getMetaLightNE()).getMLPDMTSet().refreshDMTChannelData();
	}
	/** refresh the encapsulated HSL's calibration progress.
	 * 
	 */
	public void refreshCalibProgress () {
		hsl.getCalibrationProgress().refresh();
	}
	
	/** gets the HSL enable status
	 * @return true if the HSL is enabled
	 */
	public  boolean isEnabled() {
		return hsl.isEnabled();
	}

	/** gets the target bandwidth of the HSL
	 * @return the target bandwidth
	 */
	public Integer getBWTarget(){
		return hsl.getBWTarget();
	}

	/** gets the number of lines that are available for line protection
	 * 
	 * @return the number of lines available for line protection
	 */
	public Integer getLinesProtAvailable(){
		return hsl.getLinesProtAvailable();
	}
	
	
	/**
	 * @return the bwProtRequired
	 */
	public Integer getBWProtRequired() {
		return hsl.getBWProtRequired();
	}

	/**
	 * @return the bwProtAvailable
	 */
	public Integer getBWProtAvailable() {
		return hsl.getBWProtAvailable();
	}

	/**
	 * @return the bwRequired
	 */
	public Integer getBWRequired() {
		return hsl.getBWRequired();
	}

	/**
	 * gets the peer revision
	 * @return the peer revision
	 */
	public String getPeerRev(){
		return hsl.getPeerRev();
		}
	
	/** gets the value of InterLeaverAct parameter
	 * @return InterLeaverAct value
	 */
	public IntrlvrAct getInterLeaverActivation(){
		return hsl.getInterLeaverActivation();
	}
	
	/**
	 * @return the fixRate
	 */
	public BoolYN getFixRate() {
		return hsl.getFixRate();
	}
	
	/** gets the maximum rate of the MLP
	 * @return the maximum rate of the MLP
	 */
	public MaxRate getMLPRate(){
		return hsl.getMLPRate();
	}
	
	/** gets the calibration mode
	 * @return the calibration mode
	 */
	public HSLCalibMode getCalibMode()  {
		
		return HSLCalibMode.getCalibMode(hsl);
	}


	/** gets the highest to lowest priorized secondary state
	 * @return one of the enumerated secondary states
	 */
	public HSLSecondaryState getSSTHighestToLow() {
		return hsl.getSSTHighestToLow();
	}
	
	/**
	 * get the HSL calibration date
	 * @return the HSL calibration date
	 */
	public Date  getCalibDate(){
		return  hsl.getCalibDate();
	}
	
	/** get the calibration progress percentage 
	 * @return the progress percentage
	 */
	public Integer percentDone(){
		return hsl.getCalibrationProgress().percentDone();
	}
	
	/** 
	 * @return true if calibration is in progress
	 */
	public boolean isInProgress() {
		return hsl.getCalibrationProgress().isInProgress();
	}
	
	/** 
	 * @return sealing current status
	 */
	public BoolYN getSealingCurrent() {
		return metaLightNE.getISystemParams().getSealCurr();
	}
	
	/** 
	 * @return CTC status
	 */
	public BoolYN getCTC() {
		return metaLightNE.getISystemParams().getCTC();
	}

	/** 
	 * @return the number of enabled MLPs
	 */
	public int getMLPsEnabled() {
		
		int ret = 0;
		int mlpIdx;
		int mluIdx;
		int mlpCount = metaLightNE.getMLPCount();
		int firstMlu = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();

		// Uses the same index walk as the constructor: MLUs from mluCount-1 down to firstMlu, MLPs
		// mlpCount down to 1. Each entity is cast to MLP and dereferenced with no null check.
		for (mluIdx = mluCount; mluIdx-- > firstMlu;) {
			for (mlpIdx = mlpCount; mlpIdx-- > 0;)  {
				if (((MLP)metaLightNE.getEntity(MLPAid.MLP(mluIdx, mlpIdx+1))).isEnabled()) ret++;
			}
		}
		return ret;
	}
	
	/** Gets the number of enabled peer MLPs. 
	 *   @return the peer number of enabled MLPs, -1 if peer is not provisioned
	 *   
	 */
	public int getPeerMLPsEnabled() {
		
		int ret = 0;
		int mlpIdx;
		int mluIdx;
		// -1 means the pair has no peer, which tells that case apart from a peer that has zero
		// enabled MLPs.
		if (metaLightNE.getPair().getPeer() == null)
			return -1;
		int mlpCount = metaLightNE.getMLPCount();
		int firstMlu = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();

		for (mluIdx = mluCount; mluIdx-- > firstMlu;) {
			for (mlpIdx = mlpCount; mlpIdx-- > 0;)  {
				// The local MLP count and MLU range are applied to the peer as well, so both ends
				// are taken to have the same layout.
				if (((MLP)metaLightNE.getPair().getPeer().getEntity(MLPAid.MLP(mluIdx, mlpIdx+1))).isEnabled()) ret++;
			}
		}

		return ret;
	}
	
	/** 
	 * @return the number of low sync rate lanes
	 */
	public Integer getLinesLowBW() {
		return hsl.getLinesLowRate();
	}
	
	/**
	 * Returns the repeater functionality status.
	 *
	 * @return the repeater functionality status.
	 */
    public BoolYN getRepeater() {
        return hsl.getRepeater();
    }

    /**
     * Gets the peer CO repeater type.
     *
     * @return the peer CO repeater type
     */
    public COfedRepeatersType getCofedrepn() {
        return hsl.getCofedrepn();
    }    
    
    /**
     * Returns if repeaters inside the ring are CTC protected.
     *
     * @return Returns if repeaters inside the ring are CTC protected.
     */
    public BoolYN getCPECTC() {
        return hsl.getCPECTC();
    }

    /** Returns the CO/CPE site 
     * @return the CO/CPE site
     */
    public Site getSite() {
        return hsl.getSite();
    }

    
    /** 
     * @return The number of lanes operating on low sync rates
     */
    public Integer getLowBw() {
        return hsl.getLowBw();
    }    
    
    /** 
     * @return true if site is CO
     */
    public boolean isCo() {
    	// A null site counts as not CO.
    	if (getSite() == null) 
    		return false;
    	return getSite().equals(Site.STU_C);
    }
  
    /** 
     * @return true if site is CPE
     */
    public boolean isCpe() {
    	// A null site counts as CPE, so when the site is unknown isCo is false and isCpe is true.
    	if (getSite() == null) 
    		return true;
    	return  getSite().equals(Site.STU_R);
    }

    
    /** 
     * @return Returns the link ID
     */
    public String getLnkid() {
        return hsl.getLnkid();
    }
    
    /** 
     * @return Returns the number of lanes operating in the ring
     */
    public Integer getLines() {
        return hsl.getLines();
    }
    
    /** 
     * @return Returns the link software revision number of the peer CO
     */
    public String getPeersw() {
        return hsl.getPeersw();
    }

    /** 
     * @return Returns the calibration filter
     */
    public HSLCalibFlt getCalibFlt() {
    	return hsl.getCalibFlt();
    }

    /** 
     * @return Returns the calibration count - the number of times that the HSL was completely calibrated
     */
    public Integer getCalibCount() {
        return hsl.getCalibCount();
    }

    /**
     * @return Tells if calibration is enabled
     */
    public boolean isCalibrationEnabled(){
        Set<?> hsl_sstset = hsl.getSSTSet();
        // If either SYSMIS or CTCMIS is among the secondary states, calibration is disabled. Any
        // other combination, an empty set included, allows it.
        if(hsl_sstset.contains(HSLSecondaryState.SYSMIS) || hsl_sstset.contains(HSLSecondaryState.CTCMIS)) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns if Ethernet ports are supported in this SW release.
     * @return  if Ethernet ports are supported in this SW release
     */
    public boolean isEthernetSupported() {
    	
    	return metaLightNE.getIProductSupport().isSupported(SupportItem.ETH_PORTS);
    	}
    
    /** Gets the ethernet connection status.
     * 
     * @return the ethernet connection status
     */
    public ConnStatus getConnStatus() {
    	
    	// The Ethernet connection AID is built from the first index of this model's AID.
    	return 		(ConnStatus) ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl( getAid().getIndexes()[0]) ).getStatus();
    }
    
    /**
     * Gets the required ethernet transport band width AKA BWSP.
     *  
     * @return  the required ethernet transport band width
     */
    public Integer getRequiredETHBW() {
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl( getAid().getIndexes()[0]) ).getBWRequired();
    	// A missing bandwidth is shown as 0, so callers never see null.
    	return (bw==null) ? new Integer(0) : bw;
    }
    
    /**
     * Gets the allocated ethernet transport band width AKA BWSS.
     *  
     * @return  the allocated ethernet transport band width
     */
    public Integer getAllocatedETHBW() {
    	
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(CEthAid.Hsl( getAid().getIndexes()[0]) ).getBWAllocated();
    	return (bw==null) ? new Integer(0) : bw;
    }
    
    /**
     * Gets the required ATM transport band width AKA BWSP.
     *  
     * @return  the required ATM transport band width
     */
    public Integer getRequiredATMBW() {
    	// The ATM connection is always the T3 facility with index 1, whatever HSL this is.
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWRequired();
    	return (bw==null) ? new Integer(0) : bw;
    }
    
    /**
     * Gets the allocated ATM transport band width AKA BWSS.
     *  
     * @return  the allocated ATM transport band width
     */
    public Integer getAllocatedATMBW() {
    	
    	// The allocated figure comes from getBWAvailable, not from an allocated getter.
    	Integer bw = ((COMetaLightNE)metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWAvailable();
    	return (bw==null) ? new Integer(0) : bw;
    }
    
    /**
     * Returns the number of defined ethernet connections.
     * 
     * @return the number of defined ethernet connections
     */
    public int getDefinedConnCount() {
    	int ret = 0;
    	COMetaLightNE co = (COMetaLightNE) metaLightNE;
    	// The count is 1 when Ethernet ports are supported and 0 otherwise. The local co is not
    	// read.
    	if (isEthernetSupported()) ret  = 1;
    	
        return ret;
        
    }

    /**
     * Returns the number of suspended ethernet connections.
     *  
     * @return the number of suspended ethernet connections
     */
    public int getSuspendedConnCount() {
    	
    	int hslIdx, 
    		firstHsl, 
    		hslCount,
    		ret = 0;
    	COMetaLightNE co = (COMetaLightNE) metaLightNE;
    	if (isEthernetSupported()) {
    		firstHsl = metaLightNE.getFirstIndexOfHSL();
    		hslCount = metaLightNE.getCPECount();
    		// The post-decrement with >= runs with hslIdx from hslCount-1 down to firstHsl-1, and
    		// queries CEthAid.Hsl(hslIdx+1). With firstHsl 1 and hslCount 3, that checks HSLs 3,
    		// 2, 1 and 0.
    		for (hslIdx = hslCount; hslIdx-- >= firstHsl;) {
    			if (co.getConnection(CEthAid.Hsl( hslIdx+1)).getStatus() == ConnStatus.SUSPENDED) ret++;
    		}
    	}
        return ret;
    }
    
    /**
     * Returns the number of active ethernet connections.
     *  
     * @return the number of active ethernet connections
     */
    public int getActiveConnCount() {
    	
    	int hslIdx, 
			firstHsl, 
			hslCount,
			ret = 0;
    	COMetaLightNE co = (COMetaLightNE) metaLightNE;
    	if (isEthernetSupported()) {
    		firstHsl = metaLightNE.getFirstIndexOfHSL();
    		hslCount = metaLightNE.getCPECount();
    		// The loop bounds are the same as in getSuspendedConnCount.
    		for (hslIdx = hslCount; hslIdx-- >= firstHsl;) {
    			if (co.getConnection(CEthAid.Hsl( hslIdx+1)).getStatus() == ConnStatus.ACTIVE) ret++;
    		}
    	}
    	else
    		ret = co.getEthernetConnection().getStatus() == ConnStatus.ACTIVE ? 1 : 0;
        return ret;
    }
    
    /**
     * Returns the number of partially active ethernet connections.
     *  
     * @return the number of partially active ethernet connections
     */
    public int getPartialConnCount() {
    	
    	int hslIdx, 
			firstHsl, 
			hslCount,
			ret = 0;
    	COMetaLightNE co = (COMetaLightNE) metaLightNE;
    	if (isEthernetSupported()) {
    		firstHsl = metaLightNE.getFirstIndexOfHSL();
    		hslCount = metaLightNE.getCPECount();
    		for (hslIdx = hslCount; hslIdx-- >= firstHsl;) {
    			if (co.getConnection(CEthAid.Hsl( hslIdx+1)).getStatus() == ConnStatus.PARTIAL) ret++;
    		}
    	}
    	else
    		ret = co.getEthernetConnection().getStatus() == ConnStatus.PARTIAL ? 1 : 0;
    		
        return ret;
    }

    /** Returns true if the HSL is up
     * @return true if the HSL is up
     */
    public boolean isHSLUp()  {
	      return hsl.isUp();
	}
	
    /** Returns true if the HSL is in diagnostic mode
     * @return true if the HSL is in diagnostic mode
     */
    public boolean isDiagMode()  {
	      return hsl.isDiagnostic();
	}
	
    
    /** Returns true if FIXRATE is set.
     * @return true if FIXRATE is set
     */
    public boolean isFixRate()  {
	      return hsl.isFixRate() ;
	}
	
    

    /** Returns true if PEND is set
     * @return true if PEND is set
     */
    public boolean isCalibPend()  {
	      return hsl.isCalibPend();
	}
	
    /**
     * @return true if SMODECONF is set
     */
    public boolean isSmodeConf()  {
	      return hsl.isSmodeConf();
	}
	
    /**
     * @return true if MGMTONLY is set
     */
    public boolean isMGMTOnly()  {
	      // MGMTONLY here means the HSL is up but not active.
	      return hsl.isUp() && !hsl.isActive();
	}
	
    
    /**
     * @return whether this HSL is on plan and does not carry traffic regardless of other attributes.
     */

    public boolean isPlanningFault()  {
	      return hsl.isPlanningFault();
	}
	
    

    /** Returns the corresponding status of the HSL. 
     * @return the corresponding status of the HSL
     */
	   
    public HSLStatus getStatus() {
    	return HSLStatus.getStatus(hsl, networkElement);
    }
    
    /** Returns the list of corresponding statuses of the HSL. 
     * @return the list of corresponding statuses of the HSL
     */
	   
    public List<HSLStatus> getStatusList() {
    	return HSLStatus.getStatusList(hsl, networkElement);
    }
	
    /** Returns the corresponding operational status of the HSL. 
     * @return  the corresponding operational status of the HSL
     */
    public HSLOperationStatus getOperationalStatus() {
    	
    	return 	HSLOperationStatus.getOperationalStatus(hsl.getSST());
    }
    

    /** Returns the DBR level from CPE.
     * 
     * @return the DBR level from CPE
     */
    
    public CPEDRBLevel getCPEDRBLevel()  {
    	return(hsl.getCPEDRBLevel());
    }
    

    /**
     * @return the performanceMonitoring
     */
    public PerformanceMonitoring getPM() {
        return hsl.getPerformanceMonitoring();
    }
    
    /** destroys the current PM thresholds
     * 
     */
    public void destroyPerformanceMonitoring() {
    	hsl.destroyPerformanceMonitoring();
    }

	/**
	 * @return the hsl
	 */
	public COHSL getHsl() {
		return hsl;
	}

	
	/** returns true if all enabled MLUs of metaLightNE are CTC card types (MLU 4C, 8C or 16C)
	 * @return true if all enabled MLUs of metaLightNE are CTC card types
	 */
	public boolean isCTCEnabled() {

    	MLU mlu;
		// The upper bound is inclusive, so index getMLUsCount() is checked. This differs from the
		// exclusive bound used in the constructor loop. MLUs that are null or disabled are
		// ignored, so with none enabled the result is true.
		for(int i = metaLightNE.getFirstIndexOfMLU(); i<= metaLightNE.getMLUsCount(); i++) {
			mlu = (MLU) metaLightNE.getIMLU(i);
			if (mlu!= null && mlu.isEnabled() && 
					(mlu.getCTypeConfig() != CardType.MLU_16C && mlu.getCTypeConfig() != CardType.MLU_4C && mlu.getCTypeConfig() != CardType.MLU_8C))
				return false;
		}

		return true;
	}

	
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.AlarmedScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {aid};
	}
	
    @Override
    public Object[] getTreeLabelArgs(){
    	return new Object[] {aid};
    }
    
    public Double getBruttoBW(){
		if(!isEnabled())
			return new Double(0);
		CAid mlps[] = hsl.getAssignMlpAids();
		// hsl is read before the enabled check in no case, but if the HSL is enabled and has no
		// MLP assignment (null), this line throws.
		int maxMlps = mlps.length;
    	double b=0;
		for(int i=0;i<maxMlps;i++){
			MLP mlp = (MLP)getMetaLightNE().getEntity(mlps[i]);
			if(mlp!=null){
        		// Only enabled MLPs with operational status SYNC and a non-null current rate are
        		// counted. Each rate is truncated with intValue before it is added. For example,
        		// rates 2048 and 1024 give 3072.0.
        		if(mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp)!=null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)){
        			if(mlp.getCurrentRate() != null){
    	        		b+=mlp.getCurrentRate().intValue();
    	        	}
        		}
        	}
		}
		return new Double(b);
	}

    /**
     * @return Returns the autoCalib. For CO Only.
     */
    public BoolYN getAutoCalib() {
    	return hsl.getAutoCalib();
    }
    
    /** 
     * @return Returns the cpeTid. For CPE only.
     */
    public String getCpeTid() {
    	return hsl.getCpeTid();
    }
    
    /**
     * Returns the Peer (CO) HSL AID.
     *
     * @return the Peer (CO) HSL AID.
     */
    public String getPeerHslAid() {
    	return hsl.getPeerHslAid();
    }
    
    /**
     * @return Returns long custom description for the component
     */    
    public String getLongDesc() {
    	return hsl.getLongDescr();
    }
    
    /**
     * Returns Percent value of initial BW for automatic status change from Partial to Active.
     *
     * @return Percent value of initial BW for automatic status change from Partial to Active.
     */
    public Integer getRestoreBwTh() {
    	return hsl.getRestoreBwTh();
    }
    
    /**
     * Returns The day to perform an automatic attempts to return the HSL to Active status.
     * @return The day to perform an automatic attempts to return the HSL to Active status.
     */
    public String getRestoreBwDay() {
    	return hsl.getRestoreBwDay();
    }

    /**
     * Returns the last time that the attempt to return the HSL to Active status has been started..
     *
     * @return the last time that the attempt to return the HSL to Active status has been started.
     */
    public Date getLastBWRstRstart() {
    	return hsl.getLastBWRstRstart();
    }
    
    /**
     * The second threshold for automatic status change from Partial to Active.
     * @return The second threshold for automatic status change from Partial to Active
     */
    public Integer getRestoreBwTh2() {
    	return hsl.getRestoreBwTh2();
    }
    
    /**
     * get the Day Time Specifier corresponding to the restore BW day of the week
     * @return the Day Time Specifier corresponding to the day of the week to perform an automatic attempts to return the HSL to Active status.
     */    
    public DSTDay getDSTRestoreBwDay(){
    	// The restore day is upper-cased to match TL1 enum names. A null day throws
    	// NullPointerException.
    	return ParseUtil.valueOfTl1Enum ( DSTDay.class, hsl.getRestoreBwDay().toUpperCase());
    }
    
    public String getRestoreBwTime(){
    	return hsl.getRestoreBwTime();
    }
    
    public void setTemplateAID(){
    	// The DMT template is always set to the fixed AID "TEMPLATE-1".
    	hsl.setDmtTemplate("TEMPLATE-1");
    }
    
	public Integer getMinSnr() {
		return ((MetaLightNE)getMetaLightNE()).getSruLineSet().getMinimumSNR(hsl.getAssignMlps());
	}

	public Integer getAvgSnr() {
		return ((MetaLightNE)getMetaLightNE()).getSruLineSet().getAvgSNRActiveMLP(hsl.getAssignMlps());
	}

	public boolean isMLU16() {
		CAid [] aids = hsl.getAssignMlpAids();
		MLU mlu;
		for(int i =0 ; i < aids.length;i++){
			MLP mlp = (MLP)metaLightNE.getEntity(aids[i]);
			// Each assigned AID must resolve to an MLP, because mlp is dereferenced without a
			// check. Only a missing MLU is tolerated.
			mlu = (MLU)metaLightNE.getEntity(mlp.getMLUAid());
			if(mlu!=null){
				// Both the C and N variants of the 16-port MLU count. Returns on the first match.
				if(mlu.getCTypeConfig()==CardType.MLU_16C|| mlu.getCTypeConfig() ==CardType.MLU_16N )
					return true;
			}
		}
		return false;
	}
	
	public int getEWLTotal(){
		return ((MetaLightNE)getMetaLightNE()).getSruLineSet().getEWLTotal(hsl.getAssignMlps());
	}
	
	/** gets the LLCFTRGTH attribute
	 * @return LLCFTRGTH
	 */
	public Integer getLlcftrgth(){
		return hsl.getLlcftrgth();
	}
	
	/**
	 * @return the allowErates
	 */
	public BoolYN getAllowErates() {
		return hsl.getAllowErates();
	}
	
	/**
     * @return Returns current BW available. For DSL Services.
     */
    public Integer getBWAvailable() {
    	return hsl.getBWAvailable();
    }
    
    /** Starts the Bw Restore procedures
     * 
     */
    public void startBwRestore(){
    	hsl.startBwRestore();
    }
    
    /** stops the Bw Restore procedures
     * 
     */
    public void stopBwRestore(){
    	hsl.stopBwRestore();
    }
    
    
    /**
     * @return the bwRestore
     */
    public boolean isBwRestore() {
        return hsl.isBwRestore();
    }
    public boolean isNoModemAdding() {
        return hsl.isNoModemAdding();
    } 
    public boolean isNoModemAdjustment() {
        return hsl.isNoModemAdjustment();
    }    
    public boolean isNoSingleModemSync() {
        return hsl.isNoSingleModemSync();
    }

    /**
     * @return the cpeVendor
     */
    public String getCpeVendor() {
        return hsl.getCpeVendor();
    }
	
    /**
     * @return the BWCalibration
     */
    public Integer getBWCalibration() {
        return hsl.getBWCalib ();
    }
	
    /**
     * Return for which states calibration has failed.
     * @return a <code>HSLSecondaryState[]</code> of constants .
     */

	public HSLSecondaryState[] getCalibrateFailed(){
		return hsl.getCalibrateFailed();
	}
	/*
	 * @see com.talnoTec.pcgui.model.AlarmedScreenModel#isRefreshModel()
	 */
	@Override
	public boolean isRefreshModel(){
		if (isDMTOn() && getIProductSupport().isModel700CO()) {
			// On DMT 700 CO models, the model needs a refresh exactly while the DPBO profile set
			// has no entries.
			return ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).getProfilesEntries().length == 0;
		}
		return false;	
	}

	public boolean isDMTOn() {
		return isSupported(SupportItem.DMT);
	}
	public String getDMTTemplateId(){
		String aidTemplate = hsl.getDmtTemplate();
		try {
			// A null or empty template is passed through unchanged. Any failure during lookup also
			// falls back to the raw AID.
			if(aidTemplate==null||"".equals(aidTemplate))
				return aidTemplate;
			DMTTemplateSet.TemplateEntry entry = ((MetaLightNE)getMetaLightNE()).getDMTTemplateSet().getTemplate(aidTemplate);
			if(entry==null){
				return aidTemplate;
			}
			String idStr = entry.toString();
			return  idStr ;
		} catch (Exception e) {
			e.printStackTrace();
			return aidTemplate;
		}
	}
	public void calibrateHSL(){
			hsl.init();
	}
	  /**
     * @return the DSBWAvailable
     */
    public Integer getDSBWAvailable() {
    	return hsl.getBwAvailDS();
    }
    
    /**
     * @return the USBWAvailable
     */
    public Integer getUSBWAvailable() {
    	return hsl.getBwAvailUS();
    }
    
    /**
     * @return the DSBWCalibration
     */
    public Integer getDSBWCalibration() {
        return hsl.getBwCalibDS();
    }
    
    /**
     * @return the USBWCalibration
     */
    public Integer getUSBWCalibration() {
        return hsl.getBwCalibUS();
    }

	/**
	 * @return the bwTotalAvailDS
	 */
	public Integer getBwTotalAvailDS() {
		return hsl.getBwTotalAvailDS();
	}

	/**
	 * @return the bwTotalAvailUS
	 */
	public Integer getBwTotalAvailUS() {
		return hsl.getBwTotalAvailUS();
	}
	
	/** get the Template FD 
	 * @return Template FD
	 */
	public String getTemplateFd(){
		return hsl.getTemplateFd();
	}
	
	/** get the dmtCoFound
	 * 
	 */
	public COFound getDMTCOFound(){
		COFound coFound = hsl.getDmtCoFound();
		return coFound;
	}

	public String getDpboProfile(){
		return getDPBODescription();
	}
	
	/** get the dpboEsel
	 * 
	 */
	public Integer getDpboEsel(){
		return hsl.getDpboEsel();
	}
	
	
    /**
     * @return the lowBwThDS
     */
    public Integer getLowBWThDS() {
		return hsl.getLowBWThDS();
    }

    /**
     * @return the lowBwThUS
     */
    public Integer getLowBWThUS() {
		return hsl.getLowBWThUS();
    }
	
	public String getDPBODescription(){
		String dpbo = hsl.getDpboProfile();
		// A null or empty profile is returned as it is. An unknown profile falls back to the raw
		// AID, and a known one is shown through its entry's toString.
		if(dpbo==null||"".equals(dpbo))
			return dpbo;
		DMTParentProfileEntry entry = ((MetaLightNE)getMetaLightNE()).getProfileAgent(AIDPrefix.DMT_DPBO_PROFILE, dpbo);
		if(entry==null)
			return dpbo;
		else
		return entry.toString();
	}

	
    /**
     * @return The status of the attempt to return the HSL to Active status.
     */
	public BoolYN getBBAState(){
		return hsl.getBBAState();
	}
	
    /**
     * @return Whether the value of the lowBwTh attribute originated from 
     * the restoreBwTh attribute in the MM
     */
	public boolean isLowBwThFromMM(){
		// Null or NO both give false.
		return BoolYN.YES.equals(hsl.getLowBwThFromMM());
	}


	/**
	 * @return the quarantineEnable
	 */
	public BoolYN getQuarantineEnable() {
		return hsl.getQuarantineEnable();
	}

    /**
     * @return the hscarierset
     */
	public HsTonesMode getHscarierset() {
		return hsl.getHscarierset();
	}

    /**
     * @return the ahscarierset
     */
	public HsTonesMode getAhscarierset() {
		return hsl.getAhscarierset();
	}
	
	   /**
     * @return the EFM Mode
     */
	public EfmMode getEfmMode() {
		return hsl.getEfmMode();
	}

	@Override
	public void initAgents(){
		if(getIProductSupport().isSupported(SupportItem.DMT)){
			if(metaLightNE.getIDetectedCPEsList()!=null){
	   			metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
	   		}	
			// Removing before adding keeps this model from being registered twice when initAgents
			// runs again. The detected-CPE list and the DPBO set get no such guard.
			if(((MetaLightNE)getMetaLightNE()).getMLPDMTSet()!=null){
				((MetaLightNE)getMetaLightNE()).getMLPDMTSet().removeAgentChangeListener(this);
	   			((MetaLightNE)getMetaLightNE()).getMLPDMTSet().addAgentChangeListener(this);
			}
			if(((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE)!=null){
	   			((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).addAgentChangeListener(this);
			}
		}
		// The MLP and line-set listeners are the same 7.2.0-and-up non-DMT case that refreshExtra
		// uses.
		if(this.getIProductSupport().isTl1VerSupport_7_2_0andUp()&& !getIProductSupport().isSupported(SupportItem.DMT)){
			MLP[] mlps = hsl.getAssignMlps();
			if(mlps!=null)
				for(MLP mlp:mlps){
					mlp.removeAgentChangeListener(this);
		   			mlp.addAgentChangeListener(this);
				}
			((MetaLightNE)getMetaLightNE()).getSruLineSet().addAgentChangeListener(this);
		}
	};
    
    @Override
    public void clearAgents(){
    	
    	// The DMT listeners are removed on any 700 model. This condition is not the DMT support
    	// check that initAgents uses to add them.
    	if(getMetaLightNE()!=null && getMetaLightNE().getIProductSupport()!=null && getMetaLightNE().getIProductSupport().isModel700()){
    		if(metaLightNE.getIDetectedCPEsList()!=null){
    			metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
    		}
    		if(((MetaLightNE)getMetaLightNE()).getMLPDMTSet()!=null){
    			((MetaLightNE)getMetaLightNE()).getMLPDMTSet().removeAgentChangeListener(this);
    		}
    		if(((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE)!=null){
    			((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).removeAgentChangeListener(this);
    		}
    	 }
    	// This mirrors the condition used in initAgents, so listeners added there are removed
    	// here. It reads hsl, so it has to run before destroy nulls the field.
    	if(getIProductSupport().isTl1VerSupport_7_2_0andUp() && !getIProductSupport().isSupported(SupportItem.DMT)){
    		MLP[] mlps = hsl.getAssignMlps();
    		if(mlps!=null)
    			for(MLP mlp:mlps)
    				mlp.removeAgentChangeListener(this);
    		((MetaLightNE)getMetaLightNE()).getSruLineSet().removeAgentChangeListener(this);
    	}
    }
    
    @Override
    public boolean isAnotherRefreshModel(){
    	// Always true. This model takes part in the additional refresh pass.
    	return true;
    }
}
