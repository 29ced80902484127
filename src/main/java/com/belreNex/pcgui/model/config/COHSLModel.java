package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTTemplateSet;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.HSLStatus;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.DSTDay;
import com.belreNex.mlenum.HSLCalibFlt;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.IntrlvrAct;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A model of 1 COHSL displayed on the config window
 */
public class COHSLModel extends AlarmedScreenModel {

    protected COHSL hsl;

    /**
     * Constructor wrapping the given hsl and initializing internal data structures
     *
     * @param newHsl            the high speed link entity wrapped by the model
     * @param newNetworkElement the complete network element this page is part of
     */
    public COHSLModel(COHSL newHsl, VersionNetworkElement newNetworkElement) {
        //handle the model processing
        super(ConfigViewTypeSpecifier.COHSL, newHsl, newNetworkElement);
        hsl = newHsl;

        addAgent(hsl);
        addAgent(hsl.getCalibrationProgress());
        addAgent(metaLightNE.getISystemParams());

        int mlpCount = metaLightNE.getMLPCount();
        int firstMLU = metaLightNE.getFirstIndexOfMLU();
        int mluCount = metaLightNE.getMLUsCount();

        // enable listening to changes on MLPs
        for (int i = mluCount; i-- > firstMLU; ) {//for each MLU in use
            for (int j = mlpCount; j-- > 0; ) {//for each MLP in MLU
                // Registers every MLP of every MLU in that range as an agent, whether or not it is
                // assigned to this HSL, so changes on any of them reach this model.
                addAgent(metaLightNE.getEntity(MLPAid.MLP(i, j + 1)));
            }
        }
        treeLabelFormat = MessageFormatResources.COHSLModel;
    }
    //E.O.C. end of constructor

    @Override
    public void refreshExtra() {
        CAid[] mlpAids = hsl.getAssignMlpAids();
        // On TL1 7.2.0 and later without DMT, assigned MLP entities are re-read first, and an
        // empty or null assignment ends the refresh early, so no line data is requested for it.
        if (getIProductSupport().isTl1VerSupport_7_2_0andUp() && !getIProductSupport().isSupported(SupportItem.DMT)) {
            if (mlpAids == null || mlpAids.length == 0) {
                return;
            }
            getMetaLightNE().refreshEntities(mlpAids);
        }
        //refresh line data if needed
        if (isSupported(SupportItem.DMT)) {
            refreshMLPDMTChannel();

            if (isDMTOn() && getIProductSupport().isModel700CO()) {
                ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).refresh();
            }
        } else if (mlpAids != null && mlpAids.length != 0) {
            ((MetaLightNE) getMetaLightNE()).getSruLineSet().refreshLineData(mlpAids, true);
        }
    }

    /**
     * destructor ala Java
     */
    @Override
    public void destroy() {
        // Clears the field after destroy so a repeated call does nothing to hsl. After this,
        // accessors that read hsl cannot be used.
        if (hsl != null) {
            hsl.destroy();
            hsl = null;
        }
        super.destroy();
    }

    // To prepare HSL table
    @Override
    public void doRefreshFromNE() {
        hsl.refresh();
        metaLightNE.getISystemParams().refresh();
        metaLightNE.refreshAlarmedEntity(AIDType.MLP);

        // Get the MLPs, reading their line data, needed for Line Bit Map that shows
        // the lines that are assigned to the current HSL.
        if (getIProductSupport().isSupported(SupportItem.DMT)) {
            refreshMLPDMTChannel();

            if (getIProductSupport().isModel700CO()) {
                ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).refresh();
            }

            metaLightNE.getIDetectedCPEsList().refresh();
        } else { //not DMT
            CAid[] mlpAids = hsl.getAssignMlpAids();
            // With no assigned MLPs the method returns here, so refreshEnabledEntities and the
            // calibration progress refresh are skipped for such an HSL.
            if (mlpAids == null || mlpAids.length == 0) {
                return;
            }
            ((MetaLightNE) getMetaLightNE()).getSruLineSet().refreshLineData(mlpAids, true);
        }
        metaLightNE.refreshEnabledEntities();

        refreshCalibProgress();
    }
    //E.O.C. end of doRefreshFromNE

    public void refreshMLPDMTChannel() {
        ((MetaLightNE) getMetaLightNE()).getMLPDMTSet().refreshDMTChannelData();
    }
    //E.O.C. end of refreshMLPDMTChannel

    public void refreshCalibProgress() {
        hsl.getCalibrationProgress().refresh();
    }
    //E.O.C. end of refreshCalibProgress


    /**
     * Is the COHSL in AMO
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return hsl.isEnabled();
    }

    public Integer getBWTarget() {
        return hsl.getBWTarget();
    }
    //E.O.C. end of getBWTarget

    public Integer getLinesProtAvailable() {
        return hsl.getLinesProtAvailable();
    }
    //E.O.C. end of getLinesProtAvailable

    public Integer getBWProtRequired() {
        return hsl.getBWProtRequired();
    }
    //E.O.C. end of getBWProtRequired

    public Integer getBWProtAvailable() {
        return hsl.getBWProtAvailable();
    }
    //E.O.C. end of getBWProtAvailable

    public Integer getBWRequired() {
        return hsl.getBWRequired();
    }
    //E.O.C. end of getBWRequired

    public String getPeerRev() {
        return hsl.getPeerRev();
    }

    /**
     * accessor to embedded data
     *
     * @return InterLeaverAct
     */
    public IntrlvrAct getInterLeaverActivation() {
        return hsl.getInterLeaverActivation();
    }
    //E.O.C. end of getInterLeaverActivation

    // Fixed rate?
    public BoolYN getFixRate() {
        return hsl.getFixRate();
    }

    public MaxRate getMLPRate() {
        return hsl.getMLPRate();
    }

    public HSLCalibMode getCalibMode() {
        return HSLCalibMode.getCalibMode(hsl);
    }

    public HSLSecondaryState getSSTHighestToLow() {
        return hsl.getSSTHighestToLow();
    }

    public Date getCalibDate() {
        return hsl.getCalibDate();
    }
    //E.O.C. end of getCalibDate

    /**
     * Get percent completed
     *
     * @return integer
     */
    public Integer percentDone() {
        return hsl.getCalibrationProgress().percentDone();
    }
    //E.O.C. end of percentDone

    /**
     * is real calibration in progress?
     *
     * @return boolean
     */
    public boolean isInProgress() {
        return hsl.getCalibrationProgress().isInProgress();
    }
    //E.O.C. end of isInProgress

    public BoolYN getSealingCurrent() {
        return metaLightNE.getISystemParams().getSealCurr();
    }
    //E.O.C. end of getSealingCurrent

    public BoolYN getCTC() {
        return metaLightNE.getISystemParams().getCTC();
    }
    //E.O.C. end of getCTC


    public int getMLPsEnabled() {
        int ret = 0;
        int mlpCount = metaLightNE.getMLPCount();
        int firstMLU = metaLightNE.getFirstIndexOfMLU();
        int mluCount = metaLightNE.getMLUsCount();

        // Uses the same MLU and MLP ranges as the constructor. Every MLP in the range must resolve
        // to an entity, because mlp.isEnabled() is called without a null check.
        for (int i = mluCount; i-- > firstMLU; ) {//for each MLU in use
            for (int j = mlpCount; j-- > 0; ) {//for each MLP in MLU
                MLP mlp = (MLP) metaLightNE.getEntity(MLPAid.MLP(i, j + 1));

                if (mlp.isEnabled()) {
                    ret++;
                }
            }//for each MLP in MLU
        }//for each MLU in use
        return ret;
    }
    //E.O.C. end of getMLPsEnabled

    public int getPeerMLPsEnabled() {
        int ret = 0;
        // Returns -1 when there is no peer, so callers can tell "no peer" apart from a peer that
        // has zero enabled MLPs.
        if (metaLightNE.getPair().getPeer() == null) return -1;
        int mlpCount = metaLightNE.getMLPCount();
        int firstMLU = metaLightNE.getFirstIndexOfMLU();
        int mluCount = metaLightNE.getMLUsCount();

        for (int i = mluCount; i-- > firstMLU; ) {//for each MLU in use
            for (int j = mlpCount; j-- > 0; ) {//for each MLP in MLU
                // The peer is fetched again on every iteration. The null check above covers only
                // the moment before the loop starts.
                MLP mlp = (MLP) metaLightNE.getPair().getPeer().getEntity(MLPAid.MLP(i, j + 1));

                if (mlp.isEnabled()) {
                    ret++;
                }
            }//for each MLP in MLU
        }//for each MLU in use
        return ret;
    }
    //E.O.C. end of getPeerMLPsEnabled

    /**
     * Get count of all lines with low rate
     *
     * @return integer
     */
    public Integer getLinesLowBW() {
        return hsl.getLinesLowRate();
    }
    //E.O.C. end of getLinesLowBW


    /**
     * Get the configuration of the repeater functionality on this link.
     *
     * @return repeater functionality state, a Boolean type
     */
    public BoolYN getRepeater() {
        return hsl.getRepeater();
    }
    //E.O.C. end of getRepeater

    /**
     * Get the co fed repeaters type.
     *
     * @return type as a COfedRepeatersType enum
     */
    public COfedRepeatersType getCofedrepn() {
        return hsl.getCofedrepn();
    }
    //E.O.C. end of getCofedrepn

    /**
     * Get the status of the CTC-48 on the CPE
     *
     * @return YES if CTC-48 is present on the CPE
     */
    public BoolYN getCPECTC() {
        return hsl.getCPECTC();
    }
    //E.O.C. end of getCPECTC

    /*
    *Model method to get the value of SITE
    */

    public Site getSite() {
        return hsl.getSite();

    }

    public Integer getLowBw() {
        return hsl.getLowBw();
    }


    public boolean isCo() {
        // A missing site counts as not CO here, while isCpe treats it as CPE, so a null site is
        // always classed as CPE.
        if (getSite() == null)
            return false;
        else
            return getSite().equals(Site.STU_C);
    }

    public boolean isCpe() {
        if (getSite() == null)
            return true;
        else
            return getSite().equals(Site.STU_R);
    }

    public String getLnkid() {
        return hsl.getLnkid();
    }
    //E.O.C. end of getLnkid

    public Integer getLines() {
        return hsl.getLines();
    }


    public String getPeersw() {
        return hsl.getPeersw();
    }
    //E.O.C. end of getPeersw()

    /**
     * Get last calibration algo flt
     *
     * @return HSLCalibFlt
     */
    public HSLCalibFlt getCalibFlt() {
        return hsl.getCalibFlt();
    }
    //E.O.C. end of getCalibFlt

    /***
     * Get number of measure during last calibration
     *
     * @return number of measure
     */
    public Integer getCalibCount() {
        return hsl.getCalibCount();
    }
    //E.O.C. end of getCalibCount

    /**
     * Is calibration enabled (neither SYSMIS nor CTCMIS set)?
     *
     * @return boolean
     */
    public boolean isCalibrationEnabled() {
        Set<Object> hsl_sstset = hsl.getSSTSet();
        // Calibration is allowed only when neither SYSMIS nor CTCMIS is among the secondary
        // states. The set returned by getSSTSet must not be null.
        return(!(hsl_sstset.contains(HSLSecondaryState.SYSMIS) ||
                hsl_sstset.contains(HSLSecondaryState.CTCMIS)));
    }
    //E.O.C. end of isCalibrationEnabled

    public boolean isEthernetSupported() {
        return metaLightNE.getIProductSupport().isSupported(SupportItem.ETH_PORTS);
    }

    /*
    * status of the ethernet connection of this hsl
    */
    public ConnStatus getConnStatus() {
        // The ethernet connection is chosen by the first index of this HSL's AID, for example
        // CEthAid.Hsl(3) for an HSL whose first index is 3.
        return (ConnStatus) ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getStatus();
    }
    //E.O.C. end of getConnStatus

    /**
     * Return the required bandwidth of the ethernet connection of this hsl.
     *
     * @return ethernet connection bandwidth, 0 when unknown.
     */
    public Integer getRequiredETHBW() {
        Integer bw = ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWRequired();
        // A missing bandwidth is reported as 0 rather than null, so display code can use the value
        // directly.
        return bw == null ? new Integer(0) : bw;
    }
    //E.O.C. end of getRequiredETHBW

    /**
     * Bundle wrapper
     *
     * @return ethernet connection bandwidth
     */
    public Integer getAllocatedETHBW() {
        Integer bw = ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(getAid().getIndexes()[0])).getBWAllocated();
        return bw == null ? new Integer(0) : bw;
    }
    //E.O.C. end of getAllocatedETHBW


    /**
     * Return the required atm path bandwidth
     *
     * @return atm connection bandwidth.
     */
    public Integer getRequiredATMBW() {
        // ATM bandwidth always comes from facility T3(1), whichever HSL this model wraps.
        Integer bw = ((COMetaLightNE) metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWRequired();
        return bw == null ? new Integer(0) : bw;
    }
    //E.O.C. end of getRequiredATMBW


    /**
     * atm
     * Bundle wrapper
     *
     * @return atm available bandwidth
     */
    public Integer getAllocatedATMBW() {
        Integer bw = ((COMetaLightNE) metaLightNE).getConnection(DSFacilityAid.T3(1)).getBWAvailable();
        return bw == null ? new Integer(0) : bw;
    }
    //E.O.C. end of getAllocatedATMBW


    public int getDefinedConnCount() {
        int ret = 0;
        COMetaLightNE co = (COMetaLightNE) metaLightNE;
        // The defined count is 1 when ETH_PORTS is supported and 0 otherwise. The cast above is
        // not used.
        if (isEthernetSupported()) {
            ret = 1;
        }
        return ret;
    }
    //E.O.C. end of getDefinedConnCount

    public int getSuspendedConnCount() {
        int ret = 0;
        COMetaLightNE co = (COMetaLightNE) metaLightNE;
        if (isEthernetSupported()) {
            int firstHsl = metaLightNE.getFirstIndexOfHSL();
            //I prefer to use cpe count and not av connections count
            //as the av connection are not necessary to be from 1 to count
            int hslCount = metaLightNE.getCPECount();
            // Walks index i from hslCount-1 down to firstHsl-1 and looks up CEthAid.Hsl(i + 1), so
            // the HSL numbers checked run from firstHsl to hslCount. With firstHsl 1 and hslCount
            // 4, the numbers checked are 4, 3, 2 and 1.
            for (int i = hslCount; i-- >= firstHsl; ) {//for each hsl
                if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.SUSPENDED) {
                    ret++;
                }
            }
        }


        return ret;
    }
    //E.O.C. end of getSuspendedConnCount

    /**
     * Version that relies on connection obj and not ethernet connection oper object.
     *
     * @return active conn count
     */
    public int getActiveConnCount() {
        int ret = 0;
        COMetaLightNE co = (COMetaLightNE) metaLightNE;
        if (isEthernetSupported()) {
            int firstHsl = metaLightNE.getFirstIndexOfHSL();
            //I prefer to use cpe count and not av connections count
            //as the av connection are not necessary to be from 1 to count
            int hslCount = metaLightNE.getCPECount();
            // The same descending walk as the suspended count: the connection numbers checked are
            // firstHsl through getCPECount(), highest first, one connection per CPE.
            for (int i = hslCount; i-- >= firstHsl; ) {//for each hsl
                if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.ACTIVE) {
                    ret++;
                }
            }
        } else {
            // Without ETH_PORTS support there is one shared ethernet connection, so the count is 0
            // or 1 depending on whether that connection is ACTIVE.
            ret = co.getEthernetConnection().getStatus() == ConnStatus.ACTIVE ? 1 : 0;
        }

        return ret;
    }
    //E.O.C. end of getActiveConnCount

    public int getPartialConnCount() {
        int ret = 0;
        COMetaLightNE co = (COMetaLightNE) metaLightNE;
        if (isEthernetSupported()) {
            int firstHsl = metaLightNE.getFirstIndexOfHSL();
            int hslCount = metaLightNE.getCPECount();
            // The same loop bounds as the suspended and active counts. A change to how connections
            // are numbered must be made in all three loops so their totals stay comparable.
            for (int i = hslCount; i-- >= firstHsl; ) {//for each hsl
                if (co.getConnection(CEthAid.Hsl(i + 1)).getStatus() == ConnStatus.PARTIAL) {
                    ret++;
                }
            }
        } else {
            // Without ETH_PORTS support the single shared ethernet connection decides the result,
            // which is 1 if it is PARTIAL and 0 otherwise.
            ret = co.getEthernetConnection().getStatus() == ConnStatus.PARTIAL ? 1 : 0;
        }

        return ret;
    }
    //E.O.C. end of getPartialConnCount

    /* Status Indicator for special cases,
            * where the green/red can not set the apropriate indication
            */
    public boolean isHSLUp() {
        return hsl.isUp();
    }
    //E.O.C. end of isHSLUp

    /**
     * Is in AIS_L state
     *
     * @return Boolean
     */
    public boolean isDiagMode() {
        return hsl.isDiagnostic();
    }
    //E.O.C. end of isDiagMode

    /*
    * fix rate status interface, returns a boolean value.
    */
    public boolean isFixRate() {
        return hsl.isFixRate();
    }
    //E.O.C. end of isFixRate

    public boolean isCalibPend() {
        return hsl.isCalibPend();
    }
    //E.O.C. end of isCalibPend

    public boolean isSmodeConf() {
        return hsl.isSmodeConf();
    }
    //E.O.C. end of isSmodeConf

    /**
     * Management operational state
     *
     * @return boolean
     */
    public boolean isMGMTOnly() {
        // Management-only means the link is up but not active.
        return (hsl.isUp() && !hsl.isActive());
    }
    //E.O.C. end of isMGMTOnly

    /**
     * Without IPs assign from PLAN-CL
     *
     * @return boolean
     */
    public boolean isPlanningFault() {
        return hsl.isPlanningFault();
    }
    //E.O.C. end of isPlanningFault

    public HSLStatus getStatus() {
        return HSLStatus.getStatus(hsl, networkElement);
    }

    public List<HSLStatus> getStatusList() {
        return HSLStatus.getStatusList(hsl, networkElement);
    }

    public HSLOperationStatus getOperationalStatus(){
        return HSLOperationStatus.getOperationalStatus(hsl.getSST());
    }


    public CPEDRBLevel getCPEDRBLevel() {
        return this.hsl.getCPEDRBLevel();
    }

    public PerformanceMonitoring getPM() {
        return hsl.getPerformanceMonitoring();
    }

    /* End of Status Indicator */

    public COHSL getHsl() {
        return hsl;
    }
    //E.O.C. end of getHsl

    /**
     * This function enables/disables read CTC only button in config page
     * if every enabled mlu is an MLU_16C, MLU_4C or MLU_8C module - return true -
     * else return false and disable the button.
     *
     * @return boolean
     */
    public boolean isCTCEnabled() {
        // MLU indexes run from firstIndexOfMLU through getMLUsCount inclusive. Empty or disabled
        // slots are ignored, so with no enabled MLU the result is true.
        for (int i = metaLightNE.getFirstIndexOfMLU(); i <= metaLightNE.getMLUsCount(); i++) {
            MLU mlu = (MLU) metaLightNE.getIMLU(i);
            if (mlu != null && mlu.isEnabled()) {
                if (mlu.getCTypeConfig() != CardType.MLU_16C && mlu.getCTypeConfig() != CardType.MLU_4C && mlu.getCTypeConfig() != CardType.MLU_8C)
                {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[]{aid};
    }

    @Override
    public Object[] getTreeLabelArgs() {
        return new Object[]{aid};
    }

    /**
     * calculates and returns the brutto bw
     *
     * @return the brutto bw
     */
    public Double getBruttoBW() {
        // A disabled HSL reports 0 without reading its assigned MLPs.
        if (!isEnabled())
            return new Double(0);

        CAid [] mlps = hsl.getAssignMlpAids();

        // The aid array must be non-null on this path, because its length is read without a check.
        int maxMlps = mlps.length;
        double b = 0;
        for (int i = 0; i < maxMlps; i++) {
            MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]);
            // Only enabled MLPs in SYNC with a known current rate are summed. For example, rates
            // 2048 and 1024 on two synced MLPs give 3072.0.
            if (mlp!=null && mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp)!=null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC) && mlp.getCurrentRate()!=null) {
                b+=mlp.getCurrentRate().intValue();
            }
        }
        return new Double(b);
    }

    /**
     * returns the auto calib setting of the co hsl
     * 
     * @return the auto calib status Y/N
     */
    public BoolYN getAutoCalib() {
        return hsl.getAutoCalib();
    }

    /**
     * returns The TID of the CPE
     *
     * @return The TID of the CPE
     */
    public String getCpeTid() {
        return hsl.getCpeTid();
    }

    /**
     * returns The AID of the HSL in the CPE
     *
     * @return The AID of the HSL in the CPE
     */
    public String getPeerHslAid() {
        return hsl.getPeerHslAid();
    }

    public String getLongDesc() {
        return hsl.getLongDescr();
    }

    public Integer getRestoreBwTh() {
        return hsl.getRestoreBwTh();
    }

    public String getRestoreBwDay() {
        return hsl.getRestoreBwDay();
    }

    public Date getLastBWRstRstart() {
        return hsl.getLastBWRstRstart();
    }

    public Integer getRestoreBwTh2() {
        return hsl.getRestoreBwTh2();
    }

    public DSTDay getDSTRestoreBwDay() {
        // The restore day string is upper-cased before it is matched to a DSTDay constant. A null
        // day string fails here.
        return ParseUtil.valueOfTl1Enum(DSTDay.class, hsl.getRestoreBwDay().toUpperCase());
    }

    public String getRestoreBwTime() {
        return hsl.getRestoreBwTime();
    }


    public void setTemplateAID() {
        hsl.setDmtTemplate("TEMPLATE-1");
    }

    public Integer getMinSnr() {
        return ((MetaLightNE) getMetaLightNE()).getSruLineSet().getMinimumSNR(hsl.getAssignMlps());
    }

    public Integer getAvgSnr() {
        return ((MetaLightNE) getMetaLightNE()).getSruLineSet().getAvgSNRActiveMLP(hsl.getAssignMlps());
    }

    public boolean isMLU16() {
        CAid []aids = hsl.getAssignMlpAids();
        for (int i = 0; i < aids.length; i++) {
            MLP mlp = (MLP) metaLightNE.getEntity(aids[i]);
            // Every assigned aid must resolve to an MLP, because getMLUAid is called without a
            // null check. A missing MLU is simply skipped.
            MLU mlu = (MLU) metaLightNE.getEntity(mlp.getMLUAid());
            if (mlu != null && (mlu.getCTypeConfig() == CardType.MLU_16C || mlu.getCTypeConfig() == CardType.MLU_16N)) {
                return true;
            }
        }

      return false;
    }                        

    public int getEWLTotal() {
       return ((MetaLightNE) getMetaLightNE()).getSruLineSet().getEWLTotal(hsl.getAssignMlps());
    }

    public Integer getLlcftrgth() {
        return hsl.getLlcftrgth();
    }

    public BoolYN getAllowErates() {
        return hsl.getAllowErates();
    }
    //bw
    public Integer getBWAvailable() {
        return hsl.getBWAvailable();
    }

    public void startBwRestore() {
        hsl.startBwRestore();
    }

    public void stopBwRestore() {
        hsl.stopBwRestore();
    }

    public boolean isBwRestore() {
        return  hsl.isBwRestore();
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

    public String getCpeVendor() {
        return hsl.getCpeVendor();
    }

    public Integer getBWCalibration() {
        return hsl.getBWCalib();
    }
        
    public HSLSecondaryState[] getCalibrateFailed() {
        return hsl.getCalibrateFailed();
    }

    @Override
    public boolean isRefreshModel() {
        if (isDMTOn() && getIProductSupport().isModel700CO()) {
            // With DMT on a 700 CO model, another refresh is requested while the DPBO profile list
            // is still empty.
            return ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).getProfilesEntries().length == 0;
        }

        return false;
    }     

    public boolean isDMTOn() {
        return isSupported(SupportItem.DMT);
    }

    public String getDMTTemplateId() {
        String aidTemplate = hsl.getDmtTemplate();
        
        try {
            // An empty or null template is returned as it is. Otherwise the template's display
            // form is used when a matching entry exists, and on any lookup error the raw id is
            // returned.
            if(aidTemplate == null || "".equals(aidTemplate)) {
               return aidTemplate;
            }

            DMTTemplateSet.TemplateEntry entry = ((MetaLightNE) getMetaLightNE()).getDMTTemplateSet().getTemplate(aidTemplate);

            if (entry == null) {
               return aidTemplate;
            }

            return entry.toString();
        }
        catch (Exception e) {
           e.printStackTrace();
        }
       
        return aidTemplate;
    }


  public void calibrateHSL() {
      hsl.init();
   }

    public Integer getDSBWAvailable() {
        return hsl.getBwAvailDS();
    }

    public Integer getUSBWAvailable() {
       return hsl.getBwAvailUS();
    }

    public Integer getDSBWCalibration() {
        return hsl.getBwCalibDS();
    }

    public Integer getUSBWCalibration() {
       return hsl.getBwCalibUS();
    }

    public Integer getBwTotalAvailDS() {
       return hsl.getBwTotalAvailDS();
    }

    public Integer getBwTotalAvailUS() {
        return hsl.getBwTotalAvailUS();
    }


    public String getTemplateFd() {
       return hsl.getTemplateFd();
    }
    public COFound getDMTCOFound() {
        COFound coFound = hsl.getDmtCoFound();
        return coFound;
    }

    public String getDpboProfile() {

        return getDPBODescription();
    }

    public Integer getDpboEsel() {
        return hsl.getDpboEsel();
    }

    public Integer getLowBWThDS() {
        return hsl.getLowBWThDS();
    }

    public Integer getLowBWThUS() {
         return hsl.getLowBWThUS();
    }

    public String getDPBODescription() {
        String dpbo = hsl.getDpboProfile();
        // Returns the raw profile id when it is empty, null or not found among the DPBO profiles.
        // Otherwise the entry's display string is returned.
        if ((dpbo == null) || ("".equals(dpbo))) {
           return dpbo;
        }

        DMTParentProfileEntry entry = ((MetaLightNE) getMetaLightNE()).getProfileAgent(AIDPrefix.DMT_DPBO_PROFILE, dpbo);

        if (entry == null) {
           return dpbo;
        }

        return entry.toString();
     }

     public BoolYN getBBAState()  {
       return hsl.getBBAState();
    }

  public boolean isLowBwThFromMM() {
     return BoolYN.YES.equals(hsl.getLowBwThFromMM());
  }

    public BoolYN getQuarantineEnable() {
        return hsl.getQuarantineEnable();
    }

   @Override
   public void initAgents() {
        if (getIProductSupport().isSupported(SupportItem.DMT)) {
            if (metaLightNE.getIDetectedCPEsList() != null) {
                metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
            }

            if (((MetaLightNE) getMetaLightNE()).getMLPDMTSet() != null) {
                ((MetaLightNE) getMetaLightNE()).getMLPDMTSet().removeAgentChangeListener(this);
                ((MetaLightNE) getMetaLightNE()).getMLPDMTSet().addAgentChangeListener(this);
            }
            if (((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE) != null) {
                    ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).addAgentChangeListener(this);
            }
        }

        if (getIProductSupport().isTl1VerSupport_7_2_0andUp() && !getIProductSupport().isSupported(SupportItem.DMT)) {
            MLP[] mlps = hsl.getAssignMlps();

            if (mlps != null) {

                for (MLP mlp : mlps) {
                    // The same remove-then-add step on each assigned MLP keeps repeated initAgents
                    // calls from stacking duplicate listeners.
                    mlp.removeAgentChangeListener(this);
                    mlp.addAgentChangeListener(this);
                }
            }

            ((MetaLightNE) getMetaLightNE()).getSruLineSet().addAgentChangeListener(this);
        }
    }

    @Override
    public void clearAgents() {
        // DMT listeners are removed based on isModel700, while initAgents adds them based on DMT
        // support, so the two conditions do not have to match.
        if ((getMetaLightNE() != null && getMetaLightNE().getIProductSupport() != null) &&
                getMetaLightNE().getIProductSupport().isModel700()) {
            if (metaLightNE.getIDetectedCPEsList() != null) {
                metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
            }
                if (((MetaLightNE) getMetaLightNE()).getMLPDMTSet() != null) {
                    ((MetaLightNE) getMetaLightNE()).getMLPDMTSet().removeAgentChangeListener(this);
                }

                if (((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE) != null) {
                    ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).removeAgentChangeListener(this);
                }
        }

       // Mirrors the non-DMT registration in initAgents: listeners are removed from the assigned
       // MLPs and from the SRU line set.
       if (getIProductSupport().isTl1VerSupport_7_2_0andUp() && !getIProductSupport().isSupported(SupportItem.DMT)) {
            MLP[] mlps = hsl.getAssignMlps();

            if (mlps != null) {

                for (MLP mlp : mlps) {
                    mlp.removeAgentChangeListener(this);
                }
            }

            ((MetaLightNE) getMetaLightNE()).getSruLineSet().removeAgentChangeListener(this);
        }
    }

    @Override
    public boolean isAnotherRefreshModel() {
        // Always true, so a further refresh pass is always requested for this model.
        return true;
    }
}
