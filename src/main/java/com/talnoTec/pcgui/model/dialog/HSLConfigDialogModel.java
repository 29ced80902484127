package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.util.MetaAssistPath;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTTemplateSet;
import com.talnoTec.metalight.HSLPort;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.util.HslTemplateProperties;
import com.talnoTec.util.XMLVerParamsUtil;

import java.util.Map;

/**
 *
 * Represents the HSL for HSL configuration dialog.
 */
public class HSLConfigDialogModel extends MultipleEntitiesDialogModel {

    private COHSL hsl;
    private int hslIndex;
    private IEthernetPort ethernetHsl;
    // user parameters range defaults
    private Integer maxLlcfTrgth = 43300;
    private Integer maxLowBw = 43300;
    private Integer maxRestoreBwTh = 43300;
    // user parameters range from the xml file
    private static final String DEVICE_MAX_LLCF_TRGTH = "maxLlcfTrgth";
    private static final String DEVICE_MAX_RESTORE_BW_TH = "maxRestoreBwTh";
    private static final String DEVICE_MAX_LOW_BW = "maxLowBw";
    public static final String CONFIG_FILE_NAME = MetaAssistPath.getAbsoulutePath("hslTemplate.txt");
    private static PropertiesFileUtil CONF_FILE = new PropertiesFileUtil(CONFIG_FILE_NAME);
    private boolean restoreFromTemplate = false;

    /**
     * HSL constructor.
     */
    public HSLConfigDialogModel() {

    }

    /**
     * ne - metaLightNE.
     *
     * @param view - specific HSL config view
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);

        // take the HSL index from the view's model or from the first selected entity
        if (view instanceof COHSLView) {
            // On a COHSL view, the index comes from the view's own model AID; otherwise it comes
            // from the first selected entity, so at least one entity must be present.
            hslIndex = view.getModel().getAid().getIndexes()[0];
        } else {
            hslIndex = this.entities[0].getAid().getIndexes()[0];
        }
        this.hsl = (COHSL) ne.getHSL(hslIndex);
        // Edit mode follows the HSL's enabled state, so an enabled HSL opens for editing.
        super.setIsEdit(hsl.isEnabled());
        // The template is loaded on every dialog init so that the template getters see the current
        // file.
        CONF_FILE.load();
    }

    /**
     * Get the HSL AID
     *
     * @return HSL
     */
    public CAid getHslAid() {
        return hsl.getAid();
    }

    /**
     * Get the interleaver value.
     *
     * @return interleaveAvtivation
     */
    public IntrlvrAct getInterleaver() {
        return hsl.getInterLeaverActivation();
    }

    /**
     * Get the hsl ID.
     *
     * @return index
     */
    public int getHslId() {
        return hslIndex;
    }

    /**
     * Set interleaver.
     *
     * @param intrlvr - IS, IE
     */
    public void setInterleaver(IntrlvrAct intrlvr) {
        if (ne.isSupported(SupportItem.INTELEAVER)) {
            hsl.setInterleaverActivation(intrlvr);
        }
    }

    /**
     * Set cpe ctc.
     *
     * @param cpectc true if CPE CTC is on, false otherwise
     */
    public void setCPECTC(boolean cpectc) {
        hsl.setCPECTC(cpectc ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Set site.
     *
     * @param site - STU-R or STU-C
     */
    public void setSite(Site site) {
        hsl.setSite(site);
    }

    /**
     * Set low bw.
     *
     * @param lowbw - value
     */
    public void setLowBw(Integer lowbw) {
        hsl.setLowBw(lowbw);
    }

    /**
     * Set link id.
     *
     * @param lnkid - link id
     */
    public void setLnkId(String lnkid) {
        hsl.setLnkId(lnkid);
    }

    /**
     * Set long description.
     *
     * @param longdescr
     */
    public void setLongDescr(String longdescr) {
        hsl.setLongDescr(longdescr);
    }

    /**
     * Set repeater.
     *
     * @param newRepeater - true if open repeater is YES, false otherwise
     */
    public void setRepeater(BoolYN newRepeater) {
        hsl.setRepeater(newRepeater);
    }

    public void setCofedrepn(COfedRepeatersType value) {
        hsl.setCofedrepn(value);
    }
    
    /**
     * Set sf.
     *
     * @param sf - true if sf is YES, false otherwise
     */
    public void setSf(BoolYN sf) {
        hsl.setSf(sf);
    }

    /**
     * Set min pbo.
     *
     * @param minpbo - value
     */
    public void setMinPbo(Integer minpbo) {
        hsl.setMinPbo(minpbo);
    }

    /**
     * Set max pbo.
     *
     * @param maxpbo - value
     */
    public void setMaxPbo(Integer maxpbo) {
        hsl.setMaxPbo(maxpbo);
    }

    /**
     * Set shdsl drb.
     *
     * @param drbLvl - DRB0 or DRB1
     */
    public void setDrbLvl(DRBLevel drbLvl) {
        hsl.setDrbLvl(drbLvl);
    }

    /**
     * Set rate adjust.
     *
     * @param adjust - true if rate adjust is YES, false otherwise
     */
    public void setRateadjust(BoolYN adjust) {
        hsl.setRateadjust(adjust);
    }

    /**
     * Set restore bw th.
     *
     * @param restoreBwTh - value
     */
    public void setRestoreBwTh(Integer restoreBwTh) {
        hsl.setRestoreBwTh(restoreBwTh);
    }

    /**
     * Set restore bw day.
     *
     * @param restoreBwDay - MON to SUN
     */
    public void setRestoreBwDay(String restoreBwDay) {
        hsl.setRestoreBwDay(restoreBwDay);
    }

    /**
     * Set restore bw th2.
     *
     * @param restoreBwTh2 - value
     */
    public void setRestoreBwTh2(Integer restoreBwTh2) {
        hsl.setRestoreBwTh2(restoreBwTh2);
    }

    /**
     * Set restore bw time.
     *
     * @param restoreBwTime - HH:MM:SS format
     */
    public void setRestoreBwTime(String restoreBwTime) {
        hsl.setRestoreBwTime(restoreBwTime);
    }

    /**
     * @return true if cpe ctc is yes, false otherwise
     */
    public boolean isCPECTC() {
        return (hsl.getCPECTC() == BoolYN.YES);
    }

    /**
     * @return true if system ctc is yes, false otherwise
     */
    public boolean isSystemCTC() {
        return ne.getISystemParams().getCTC() == BoolYN.YES;
    }

    /**
     * Get link id
     *
     * @return linkId
     */
    public String getLnkId() {
        return hsl.getLnkid();
    }

    /**
     * Get long desription
     *
     * @return the long_descr
     */
    public String getLongDescr() {
        return hsl.getLongDescr();
    }

    /**
     * Get repeater
     *
     * @return repeater
     */
    public BoolYN getRepeater() {
        // The template value is used when the HSL has no value yet or a restore from the template
        // is requested; a missing template entry falls back to the HSL value, which may still be
        // null.
        if(hsl.getRepeater() == null || restoreFromTemplate){
            BoolYN temp = CONF_FILE.getBoolYNProperty(HslTemplateProperties.REPEATER.getPropertyName());
            if(temp != null){
                return temp;
            }
        }
        return hsl.getRepeater();
    }

    /**
     * Get the CO fed repeaters type.
     * 
     * @return COfedRepeatersType
     */
    public COfedRepeatersType getCofedrepn() {
        // The null test uses the no-default getter so that an unset value reaches the template;
        // the final return uses the getter that may supply a default.
        if(hsl.getCofedrepnNoDefault() == null || restoreFromTemplate){
            Object temp = CONF_FILE.getProperty(HslTemplateProperties.COFEDREPN.getPropertyName());
            if(temp != null){
                // The template text must match an enum constant name, since parsing goes through
                // the enum's constants.
                return (ParseUtil.valueOfEnum(COfedRepeatersType.class, temp.toString()));
            }
        }
        return hsl.getCofedrepn();
    }

    /**
     * Get site.
     *
     * @return site
     */
    public Site getSite() {
        // the ML700 CPE does not take the site from the template
       if((hsl.getSite() == null || restoreFromTemplate) && !getProductSupport().isModel700CPE()) {
            Object temp = CONF_FILE.getProperty(HslTemplateProperties.SITE.getPropertyName());
            if(temp != null){
                // Site.valueOf throws IllegalArgumentException when the template text is not an
                // exact constant name.
                return Site.valueOf(temp.toString());
            }
        }
        return hsl.getSite();
    }

    /**
     * Get low bw.
     *
     * @return the lowBw
     */
    public Integer getLowBw() {
        if (hsl.getLowBw() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.LOW_BW.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getLowBw();
    }

    /**
     * Get lines
     *
     * @return lines
     */
    public Integer getLines() {
        return hsl.getLines();
    }

    /**
     * Get auto calibration.
     *
     * @return the autoCalib
     */
    public BoolYN getAutoCalib() {
        if (hsl.getAutoCalib() == null || restoreFromTemplate) {
            BoolYN temp = CONF_FILE.getBoolYNProperty(HslTemplateProperties.AUTO_CALIB.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getAutoCalib();
    }

    /**
     * Get llcf threshold.
     *
     * @return llcftrgth
     */
    public Integer getLlcftrgth() {
        if (hsl.getLlcftrgth() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.LLCF_TRESHOLD.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getLlcftrgth();
    }

    /**
     * Get max llcf threshold.
     *
     * @return max llcf threshold from xml
     */
    public Integer getMaxLlcftrgth() {
        String iMaxLlcfTrgth = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_LLCF_TRGTH, ne);
        if (iMaxLlcfTrgth != null) {
            // A value found in the XML replaces the default of 43300 and is kept in the field; a
            // non-numeric string throws NumberFormatException.
            maxLlcfTrgth = Integer.parseInt(iMaxLlcfTrgth);
        }
        return maxLlcfTrgth;
    }

    /**
     * Get restore bw threshold.
     *
     * @return restoreBwTh
     */
    public Integer getRestoreBwTh() {
        if (hsl.getRestoreBwTh() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.RESTORE_BW_TH.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getRestoreBwTh();
    }

    /**
     * Get 2 level restore bw threshold.
     *
     * @return restoreBwTh2
     */
    public Integer getRestoreBwTh2() {
        if (hsl.getRestoreBwTh2() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.RESTORE_BW_TH2.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getRestoreBwTh2();
    }

    /**
     * Get max restore bw threshold.
     *
     * @return max restore th from XML
     */
    public Integer getMaxRestoreBwTh() {
        String iMaxRestoreBwTh = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_RESTORE_BW_TH, ne);
        if (iMaxRestoreBwTh != null) {
            // Same rule as the LLCF maximum: the XML value, if present, overrides the 43300
            // default.
            maxRestoreBwTh = Integer.parseInt(iMaxRestoreBwTh);
        }
        return maxRestoreBwTh;
    }

    /**
     * Set llcf threshold.
     *
     * @param llcfTrgth value
     */
    public void setLlcftrgth(Integer llcfTrgth) {
        hsl.setLlcftrgth(llcfTrgth);
    }

    /**
     * Get max low bw.
     *
     * @return max low bw
     */
    public Integer getMaxLowBw() {
        String iMaxLowBw = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_LOW_BW, ne);
        if (iMaxLowBw != null) {
            // Same rule as the LLCF maximum: the XML value, if present, overrides the 43300
            // default.
            maxLowBw = Integer.parseInt(iMaxLowBw);
        }
        return maxLowBw;
    }

    /**
     * Get restore time in the HH:MM:SS format.
     *
     * @return the restoreBwTime
     */
    public String getRestoreBwTime() {
        if (hsl.getRestoreBwTime() == null || restoreFromTemplate) {
            Object temp = CONF_FILE.getProperty(HslTemplateProperties.RESTORE_BW_TIME.getPropertyName());
            if (temp != null) {
                return (String) temp;
            }
        }
        return hsl.getRestoreBwTime();
    }

    /**
     * Get restore day
     *
     * @return the restoreBwDay
     */
    public String getRestoreBwDay() {
        if (hsl.getRestoreBwDay() == null || restoreFromTemplate) {
            Object temp = CONF_FILE.getProperty(HslTemplateProperties.RESTORE_BW_DAY.getPropertyName());
            if (temp != null) {
                return (String) temp;
            }
        }
        // A null day from the HSL becomes an empty string and a set day is upper-cased, while a
        // day taken from the template is returned as stored.
        return (hsl.getRestoreBwDay() != null) ? hsl.getRestoreBwDay().toUpperCase() : "";
    }

    /**
     * Set auto calibration.
     *
     * @param autoCalib - true if auto calib is YES, false otherwise
     */
    public void setAutoCalib(BoolYN autoCalib) {
        hsl.setAutoCalib(autoCalib);
    }

    /**
     * Get sealing current.
     *
     * @return true if sealing current is Yes, false otherwise
     */
    public boolean isSealingCurrent() {
        if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
            if (hsl.getSealCurr() == null || restoreFromTemplate) {
                Boolean temp = CONF_FILE.getBooleanProperty(HslTemplateProperties.SEALING_CURRENT.getPropertyName());
                if (temp != null) {
                    return temp;
                }
            }
            return (hsl.getSealCurr() == BoolYN.YES);
        } else {
            // When sealing current is not supported per HSL, it is read from the NE system
            // parameters, and the template is used while those are missing.
            if (ne.getSystemParams() == null || ne.getSystemParams().getSealCurr() == null || restoreFromTemplate) {
                Boolean temp = CONF_FILE.getBooleanProperty(HslTemplateProperties.SEALING_CURRENT.getPropertyName());
                if (temp != null) {
                    return temp;
                }
            }
            // This line dereferences the system parameters, so a null value here, with no template
            // entry, throws a NullPointerException.
            return (ne.getSystemParams().getSealCurr() == BoolYN.YES);
        }
    }

    /**
     * Set sealing current.
     *
     * @param sealingCurrent a boolean flag
     */
    public void setSealingCurrent(boolean sealingCurrent) {
        if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
            hsl.setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
        } else {
            // Without per-HSL support, the setting is written to the NE system parameters and so
            // affects every HSL.
            ne.getSystemParams().setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    /**
     * Set ALL HSLs seal curr.
     *
     * @param sealCurrState
     */
    public void forceSealCurr(Boolean sealCurrState) {
        // Failures are only printed, so a failed update leaves the system parameter set locally
        // but not applied on the device.
        try {
            ne.getSystemParams().setSealCurr(sealCurrState);
            ne.getSystemParams().doUpdateSealCurr();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the HSL edit.
     *
     * @return true
     */
    @Override
    public boolean performEdit() {
        // to remove all MLPs from HSL before its going to disable
        if (this.enabled.booleanValue() == Boolean.FALSE.booleanValue()) {
            // MLPs must be unassigned before the HSL update is sent, so that the disable is not
            // applied while MLPs still reference this HSL.
            deleteAssignMLP();
        }
        hsl.updateAgent();
        // ethernetHsl is set only by setSnmpAlias, so the Ethernet port update is sent only after
        // an alias has been edited.
        if (ethernetHsl != null) {
            ethernetHsl.updateAgent();
        }
        return true;
    }

    /**
     * Checks the diagnostic state of the HSL.
     *
     * @return true if the HSL is in diagnostic state
     */
    public boolean isDiagnostic() {
        return hsl.isDiagnostic();
    }

    /**
     * Checks the HSL lynk state.
     *
     * @return true if the HSL lynk state is up
     */
    public boolean isUp() {
        return hsl.isUp();
    }

    /**
     * Checks the enabled state of the HSL.
     *
     * @return true if the HSL is enabled
     */
    public boolean isEnabled() {
        return hsl.isEnabled();
    }

    /**
     * Changes the enabled state of the HSL.
     *
     * @param enabled a new enabled state
     */
    public void changeEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the array of required parameters by '$dependent_id' token.
     */
    @Override
    public Object[] getTitleParams() {
        // The third parameter is the CPE equipment AID built from the HSL's first index.
        return new Object[]{this.hsl.getAid(),
            GlobalResources.getLocalString("CPEUnit"),
            EQPTAid.CPE(this.hsl.getAid().getIndexes()[0])};
    }

    /**
     * @return the array of required parameters by '$dependent_id' token.
     */
    public Object[] getInnerTitleParams() {
        return new Object[]{ne.getTID()};
    }

    /**
     * delete all MLPs associated to this HSL
     */
    private void deleteAssignMLP() {
        // All MLPs assigned to this HSL are disabled in one group update.
        MLPsGroup handler = new MLPsGroup(this.ne);
        handler.setAIDs(this.hsl.getAssignMlpAids());
        handler.setEnabled(false);
        handler.update();
    }

    public boolean isPresetOn() {
        if ((getMetaLightNE() != null)
                && (getMetaLightNE().getSystemParams() != null)
                && (getMetaLightNE().getSystemParams().getPreset() != null)) {
            return getMetaLightNE().getSystemParams().getPreset().booleanValue();
        }
        return false;
    }

    /**
     * Return num of assign MLPs to this HSL
     *
     * @return
     */
    public int getNumOfAssignMlp() {
        int mluCount = this.ne.getMLUsCount();
        int mlpCount = this.ne.getMLPCount();
        int firstMLU = this.ne.getFirstIndexOfMLU();
        int i;
        int j;
        MLP mlp;
        CAid hslId = this.hsl.getAid();
        int ret = 0;

        // MLU indexes run from the first MLU index up to the MLU count inclusive, and MLP indexes
        // run from 1 to the MLP count inclusive.
        for (i = firstMLU; i <= mluCount; ++i) {
            for (j = 1; j <= mlpCount; ++j) {
                mlp = (MLP) this.ne.getEntity(MLPAid.MLP(i, j));
                if (mlp != null && mlp.getHSLAid() != null) {
                    if (mlp.getHSLAid().equals(hslId)) {
                        ++ret;
                    }
                }
            }
        }
        return ret;
    }

    public boolean isMaxRateIsAllowedForRepeater() {
        int mluCount = this.ne.getMLUsCount();
        int mlpCount = this.ne.getMLPCount();
        int firstMLU = this.ne.getFirstIndexOfMLU();
        int i;
        int j;
        MLP mlp;
        CAid hslId = this.hsl.getAid();

        for (i = firstMLU; i <= mluCount; ++i) {
            for (j = 1; j <= mlpCount; ++j) {
                mlp = (MLP) this.ne.getEntity(MLPAid.MLP(i, j));
                if (mlp != null && mlp.getHSLAid() != null) {
                    if (mlp.getHSLAid().equals(hslId)) {
                        // Any MLP on this HSL with a max rate below 1280 kb/s forbids a repeater;
                        // an MLP with no max rate set does not.
                        if (mlp.getMaxRate() != null && mlp.getMaxRate().getRate() < MaxRate.KBs_1280.getRate()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public boolean isModel68D() {
        NEModel neModel = this.ne.getSystemParams().getModel();
        // ML68D, ML688 and ML684 all count as the 68D family.
        return (NEModel.ML68D.equals(neModel) || NEModel.ML688.equals(neModel) || NEModel.ML684.equals(neModel));
    }

    /**
     * to allow Repeater Type to RI/TI
     *
     * @return
     */
    public boolean isModel688Or689() {
        // The second check is model 698, not 689.
        return getProductSupport().isModel688() || getProductSupport().isModel698();
    }

    public boolean isHsl1SiteCpe() {
        if ((this.hsl != null) && (this.hsl.getSite() != null)) {
            return (this.hsl.getSite().equals(Site.STU_R));
        }
        // An HSL that is absent or has no site is treated as a CPE site.
        return true;
    }

    public HSLCalibMode getCalibMode() {
        return HSLCalibMode.getCalibMode(this.hsl);
    }

    /**
     * Set HSL CktType
     *
     * @param type
     */
    public void setCktType(CKTType type) {
        hsl.setCktType(type);
    }

    /**
     * Get HSL ctType.
     *
     * @return
     */
    public CKTType getCktType() {
        return hsl.getCktType();
    }

    /**
     * @return true if the first enabled MLU is an MLU16 card
     */
    public boolean isMLU16() {
        try {
            // Only the first enabled MLU decides the result; later cards are never checked.
            for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
                if (this.ne.getMLU(i).isEnabled()) {
                    CardType card = this.ne.getMLU(i).getCTypeConfig();
                    if (CardType.isMLU16(card)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMLU32() {
        try {
            for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
                if (this.ne.getMLU(i).isEnabled()) {
                    CardType card = this.ne.getMLU(i).getCTypeConfig();
                    if (CardType.isMLU32(card)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setSnmpAlias(String snmpAlias) {
        ethernetHsl = this.ne.getIHSLPort(hslIndex);
        ethernetHsl.setIfalias(snmpAlias);
    }

    public int getHslIndex() {
        return hslIndex;
    }

    /**
     * check if any HSL from index 2 upward is enabled
     *
     * @return
     */
    public boolean notAllHSLDisabled() {
        boolean hslsEnable = false;

        // The scan starts at index 2, so HSL 1 never counts toward the result.
        for (int i = 2; i <= ne.getHSLCount(); i++) {
            IHSL tempHsl = ne.getHSL(i);
            if (tempHsl != null && tempHsl.isEnabled()) {
                hslsEnable = true;
            }
        }

        return hslsEnable;
    }

    public boolean isAtLeastOneHslIsCPE() {

        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            // Get HSL
            COHSL hslTemp = (COHSL) ne.getIHSL(i);

            // HSL is of CPE site
            if (hslTemp.getSite() != null && Site.STU_R.equals(hslTemp.getSite())) {
                // All other HSL than the current edited
                if (!hslTemp.getAid().equals(hsl.getAid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get CTC param for the NE.
     *
     * @return
     */
    public BoolYN getCTC() {
        return ne.getSystemParams().getCTC();
    }

    public boolean isSiteCoAndCPE() {
        boolean cpe = false;
        boolean co = false;

        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            // Get HSL
            COHSL hsl = (COHSL) ne.getIHSL(i);
            if ((hsl.getSite() != null) && hsl.getSite().equals(Site.STU_R)) {
                cpe = true;
            }
            if ((hsl.getSite() != null) && hsl.getSite().equals(Site.STU_C)) {
                co = true;
            }
        }
        return (co && cpe);
    }

    public boolean hasSiteCo() {
        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            COHSL hsl = (COHSL) ne.getIHSL(i);
            if ((hsl.getSite() != null) && hsl.getSite().equals(Site.STU_C)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean hasSiteCpe() {
        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            COHSL hsl = (COHSL) ne.getIHSL(i);
            if ((hsl.getSite() != null) && hsl.getSite().equals(Site.STU_R)) {
                return true;
            }
        }
        return false;
    }

    /**
     * **********************************************************
     */
    /*             ML700 PARAMS                               */
    /**
     * **********************************************************
     */
    
    public BoolYN getDMT() {
        return hsl.getDmt();
    }

    public void setDmt(BoolYN dmt) {
        hsl.setDmt(dmt);
    }

    public String getDmtTemplate() {
        // The template is read only when DMT is unset or a restore is in progress; in every other
        // case the result is an empty string, never a value taken from the HSL.
        if (hsl.getDmt() == null || restoreFromTemplate) {
            Object temp = CONF_FILE.getProperty(HslTemplateProperties.DMT_TEMPLATE.getPropertyName());
            if (temp != null) {
                return temp.toString();
            }
        }
        return "";
    }

    public void setDmtTemplate(String dmtTemplate) {
        hsl.setDmtTemplate(dmtTemplate);
    }

    /**
     * Saves the given values to the HSL template file.
     */
    public void saveConfiguration(Map<HslTemplateProperties, Object> valuesMap) {
        

        try {
            CONF_FILE.load();
            for (Map.Entry<HslTemplateProperties, Object> entry : valuesMap.entrySet()) {
                HslTemplateProperties prop = entry.getKey();
                // A null value is saved as an empty string, and the file is reloaded first so that
                // keys not in the map are kept.
                String value = (entry.getValue() != null) ? entry.getValue().toString() : "";
                CONF_FILE.setProperty(prop.getPropertyName(), value);
            }
            CONF_FILE.save();
        } catch (Exception e) {
            new ExcHandler().handle(e);
        }
    }

    public final void setRestoreFromTemplate(boolean restoreFromTemplate) {
        this.restoreFromTemplate = restoreFromTemplate;
        // The file is reloaded so that the getters read the current template contents when a
        // restore is requested.
        CONF_FILE.load();
    }

    public final boolean isRestoreFromTemplate() {
        return restoreFromTemplate;
    }
    
    public boolean hasCalibData(){
        return !hsl.isDiagnostic();
    }

    public int getHSLIdLength() {
        if(getProductSupport().isTl1VerSupport_7_1_0andUp()){
            // From TL1 version 7.1.0 the HSL ID may be up to 64 characters; earlier versions allow
            // 31.
            return 64;
        }
        return 31;
    }

    public DMTTemplateSet.TemplateEntry[] getDMTTemplatesEntry() {
        return getMetaLightNE().getDMTTemplateSet().getTemplateEntries();
    }

    public boolean isDmt() {
        return getProductSupport().isModel700();
    }

    public DMTParentProfileEntry[] getProfilesEntries(AIDPrefix aidPrefix) {
        if (aidPrefix != null) {
            DMTParentProfilesSet set = ne.getDMTProfilesSet(aidPrefix);
            if (set != null) {
                return set.getProfilesEntries();
            }
        }
        return null;
    }

    public DMTParentProfileEntry getDPBOProfileEntry() {
        DMTParentProfilesSet set = ne.getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE);
        if (set != null) {
            // The profile is looked up by the current DPBO profile name, which may come from the
            // template during a restore.
            return set.getProfile(getDpboProfile());
        }
        return null;
    }
    
    public String getDpboProfile() {
        if (hsl.getDpboProfile() == null || restoreFromTemplate) {
            Object temp = CONF_FILE.getProperty(HslTemplateProperties.DMT_DPBO_PROFILE.getPropertyName());
            if (temp != null) {
                return temp.toString();
            }
        }
        return hsl.getDpboProfile();
    }
    
    public void setDpboProfile(Object dpboProfile) {
        // A profile entry stores its AID, null clears the value, and any other object, such as a
        // "none" choice, stores the NONE prefix text.
        if (dpboProfile instanceof DMTParentProfileEntry) {
            hsl.setDpboProfile(((DMTParentProfileEntry) dpboProfile).getProfileAid());
        } else if (dpboProfile == null) {
            hsl.setDpboProfile(null);
        } else {
            hsl.setDpboProfile(AIDPrefix.NONE.toString());
        }
    }

    public Integer getDpboEsel() {
        if (hsl.getDpboEsel() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.DMT_DPBO_ESEL.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getDpboEsel();
    }

    public void setDpboEsel(Integer dpboEsel) {
        hsl.setDpboEsel(dpboEsel);
    }

    public Integer getMaxDpboEsel() {
        return hsl.getMaxDpboEsel();
    }

    public Integer getMinDpboEsel() {
        return hsl.getMinDpboEsel();
    }

    public BoolYN getBBAState() {
        if (hsl.getBBAState() == null || restoreFromTemplate) {
            BoolYN temp = CONF_FILE.getBoolYNProperty(HslTemplateProperties.DMT_BBA.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getBBAState();
    }

    public void setBBAState(BoolYN bbaState) {
        hsl.setBBAState(bbaState);
    }

    /**
     * The null test is on the BBA state, not on the quarantine flag, so a quarantine value stored
     * in the template is used only while BBA is unset or a restore is in progress.
     */
    public BoolYN getQuarantine() {
        if (hsl.getBBAState() == null || restoreFromTemplate) {
            BoolYN temp = CONF_FILE.getBoolYNProperty(HslTemplateProperties.DMT_QUARANTINE.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getQuarantineEnable();
    }

    public void setQuarantine(BoolYN quarentineEnable) {
        hsl.setQuarantineEnable(quarentineEnable);
    }

    public Integer getMinMModeBwThDS() {
        return hsl.getMinMModeBwThDS();
    }

    public Integer getMaxMModeBwThDS() {
        return hsl.getMaxMModeBwThDS();
    }

    public Integer getMinMModeBwThUS() {
        return hsl.getMinMModeBwThUS();
    }

    public Integer getMaxMModeBwThUS() {
        return hsl.getMaxMModeBwThUS();
    }

    public Integer getLowBWThDS() {
        // The null test is on the DPBO ESEL value, not on the downstream threshold, so the
        // template value is used only while ESEL is unset or a restore is in progress.
        if (hsl.getDpboEsel() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.DMT_LOW_BW_TH_DS.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getLowBWThDS();
    }

    public void setLowBWThDS(Integer lowBwThDS) {
        hsl.setLowBWThDS(lowBwThDS);
    }

    public Integer getLowBWThUS() {
        // As with the downstream threshold, the template fallback is keyed on the DPBO ESEL value
        // being unset, not on this upstream value.
        if (hsl.getDpboEsel() == null || restoreFromTemplate) {
            Integer temp = CONF_FILE.getIntegerProperty(HslTemplateProperties.DMT_LOW_BW_TH_US.getPropertyName());
            if (temp != null) {
                return temp;
            }
        }
        return hsl.getLowBWThUS();
    }

    public void setLowBWThUS(Integer lowBwThUS) {
        hsl.setLowBWThUS(lowBwThUS);
    }

    public Integer getMaxLowBWThDS() {
        return hsl.getMaxLowBWThDS();
    }

    public Integer getMinLowBWThDS() {
        return hsl.getMinLowBWThDS();
    }

    public Integer getMaxLowBWThUS() {
        return hsl.getMaxLowBWThUS();
    }

    public Integer getMinLowBWThUS() {
        return hsl.getMinLowBWThUS();
    }

    /**
     * Checks if the supported MO is ML700CO for the NE.
     *
     * @return true if it is ML700CO, false otherwise
     */
    public boolean isML700CO() {
        return this.ne.isML700CO();
    }
    
    public HsTonesMode getHscarierset() {
        return hsl.getHscarierset();
    }
    
    public HsTonesMode getAhscarierset() {
        return hsl.getAhscarierset();
    }

    public void setHscarierset(HsTonesMode hs) {
        hsl.setHscarierset(hs);
    }
    
    public void setAhscarierset(HsTonesMode ahs) {
        hsl.setAhscarierset(ahs);
    }

    public EfmMode getEfmMode() {
        return hsl.getEfmMode();
    }
    
    public void setEfmMode(EfmMode efmMode) {
        hsl.setEfmMode(efmMode);
    }

    /**
     * ML-xx or ML130 card
     */
    public boolean isMLSupportCPESite() {
        boolean isCPESite = isSupported(SupportItem.MLxx_CARD) || isSupported(SupportItem.ML130_CARD) 
                || getProductSupport().isModel230() || (getProductSupport().isModel2300Only() && getProductSupport().isTl1VerSupport_7_4_5andUp());
        // HSL_CO_ONLY support overrides every card or model check and disables the CPE site.
        if(isSupported(SupportItem.HSL_CO_ONLY)) {
            isCPESite = false;
        }
        return isCPESite;
    }
   
    public Object getChassiType() {
        return (CardType) ne.getBPL().getInventoryCType();
    }

    public boolean has64DRMLUs() {
        //has 64DR_MLU
        for (int i = this.ne.getFirstIndexOfMLU(); i <= this.ne.getMLUsCount(); i++) {
            MLU mlu = this.ne.getMLU(i);
            // The card type is compared by reference, which is enough for enum constants.
            if (mlu != null && mlu.getCTypeConfig() == CardType.MLU_64DR) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Checks whether the HSL port is in MAC swap loopback or LBM/LBR loopback state.
     *
     * @return
     */
    public boolean isAssignMLPLPBKState() {
        CAid aid = hsl.getAid();
        int indexPort = aid.getIndexes()[0];
        HSLPort hslPort = getMetaLightNE().getHSLPort(indexPort);
        //SWAP Mac ILlpbk on?
        if (isSupported(SupportItem.MACLPBK)) {
            // A port in MAC swap loopback counts as looped back only when the NE supports that
            // feature.
            boolean isMacSwapLpbkOn = EthernetPortStatus.isPortSstMacLpbk(hslPort.getAid(), getMetaLightNE());
            if (isMacSwapLpbkOn) {
                return true;
            }
        }
        if (isSupported(SupportItem.LBM_LBR_LPBK)) {
            boolean isMacLbrOn = EthernetPortStatus.isPortSstLbrLpbk(hslPort.getAid(), getMetaLightNE());
            if (isMacLbrOn) {
                return true;
            }
        }
        return false;
    }
    
}
