/*
 * Edits one HSL of the network element held in ne and fills unset fields from a shared properties
 * template. initFromView picks the HSL from the view or the first entity and loads the template
 * file, so it must run before any getter or setter. Most getters fall back to the template when
 * the HSL value is unset or restoreFromTemplate is on, and setters write straight onto the HSL.
 * performEdit pushes the HSL, and the Ethernet port if one was cached, to the agent. The remaining
 * methods scan the element's HSL, MLU and MLP tables to answer site, card and rate questions for
 * the view.
 */
package com.belreNex.pcgui.model.dialog;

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
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTTemplateSet;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPsGroup;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.IntrlvrAct;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.util.HslTemplateProperties;
import com.belreNex.util.XMLVerParamsUtil;

import java.util.Map;

/**
 *HSL configuration dialog model
 *
 */
public class HSLConfigDialogModel extends MultipleEntitiesDialogModel {

	/**
	 * Set by initFromView from the HSL at hslIndex; every accessor below dereferences it, so it
	 * must not be used before initialization.
	 */
	private COHSL hsl; // my HSL
	private int hslIndex;

	/**
	 * Stays null until setSnmpAlias caches the port; performEdit only pushes the port when it has
	 * been cached.
	 */
	private IEthernetPort ethernetHsl;

       //Max LLCF threshold- value should be taken from XML init
	private Integer maxLlcfTrgth = 43300;
	//Max restore bandwidth threshold- value should be taken from XML init
	private Integer maxRestoreBwTh = 43300;
	/**
	 * Like the two thresholds above, getMaxLowBw overwrites this with the parsed device value and
	 * returns 43300 only while no value was found.
	 */
	private Integer maxLowBw = 43300;

	private static final String DEVICE_MAX_LLCF_TRGTH = "maxLlcfTrgth";
	private static final String DEVICE_MAX_RESTORE_BW_TH = "maxRestoreBwTh";
	private static final String DEVICE_MAX_LOW_BW = "maxLowBw";

	public final static String CONFIG_FILE_NAME = MetaAssistPath.getAbsoulutePath("hslTemplate.txt");
	/**
	 * Static, so every dialog instance shares one loaded copy of the template; it is reloaded in
	 * initFromView, setRestoreFromTemplate and saveConfiguration.
	 */
	private static PropertiesFileUtil confFile = new PropertiesFileUtil(CONFIG_FILE_NAME);
	/**
	 * When true, template values take precedence over values already set on the HSL in every
	 * template-aware getter.
	 */
	private boolean restoreFromTemplate = false;

	/**
	 * Initializes the dialog's entity from the view
	 * @param view the view
	 */
        @Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof COHSLView) {
		    // The HSL index is the first component of the aid, e.g. an aid with indexes {3}
		    // selects HSL 3.
		    this.hslIndex = view.getModel().getAid().getIndexes()[0];
		}
		else {
		    // Outside the HSL view, the first selected entity's aid supplies the index.
		    this.hslIndex = entities[0].getAid().getIndexes()[0];
		}
		this.hsl = (COHSL) ne.getHSL(hslIndex);
		// An HSL that is already enabled is opened in edit mode.
		super.setIsEdit(hsl.isEnabled());

		// Loads the template so the fallback getters read current values.
		confFile.load();
	}

  public CAid getHslAid () {
    return hsl.getAid();
  }
  
  public IntrlvrAct getInterleaver() {
    return hsl.getInterLeaverActivation();
  }

  public int getHslId () {
    return hslIndex;
  }

  public void setInterleaver(IntrlvrAct intrlvr) {
    // When the element lacks interleaver support, the value is dropped without error.
    if(ne.isSupported(SupportItem.INTELEAVER))
      hsl.setInterleaverActivation(intrlvr);
  }

  public void setCPECTC (boolean cpectc) {
    // Maps the checkbox state to the Boolean form the HSL setter takes.
    hsl.setCPECTC (cpectc ? Boolean.TRUE : Boolean.FALSE);
  }

  public void setSite(Site site) {
    hsl.setSite(site);
  }

  public void  setLowBw(Integer lowbw) {
      hsl.setLowBw(lowbw);
  }
  
  public void setLnkId(String lnkid) {
    hsl.setLnkId(lnkid);
  }

  public void setLongDescr(String longdescr) {
    hsl.setLongDescr(longdescr);
  }

  public void setRepeater (BoolYN newRepeater) {
    hsl.setRepeater(newRepeater);
  }

  public void setCofedrepn (COfedRepeatersType value) {
    hsl.setCofedrepn(value);
  }

  public void setSf(BoolYN sf) {
      hsl.setSf(sf);
  }

  public void setMinPbo(Integer minpbo) {
      hsl.setMinPbo(minpbo);
  }

  public void setMaxPbo(Integer maxpbo) {
      hsl.setMaxPbo(maxpbo);
  }

  public void setDrbLvl(DRBLevel drbLvl) {
      hsl.setDrbLvl(drbLvl);
  }

  public void setRateadjust(BoolYN adjust) {
      hsl.setRateadjust(adjust);
  }

  public void setRestoreBwTh(Integer restoreBwTh) {
      hsl.setRestoreBwTh(restoreBwTh);
  }

  public void setRestoreBwDay(String restoreBwDay) {
      hsl.setRestoreBwDay(restoreBwDay);
  }

  public void setRestoreBwTh2(Integer restoreBwTh2) {
      hsl.setRestoreBwTh2(restoreBwTh2);
  }

  public void setRestoreBwTime(String restoreBwTime) {
      hsl.setRestoreBwTime(restoreBwTime);
  }

  public boolean isCPECTC () {
    return hsl.getCPECTC() == BoolYN.YES;
  }
  
  public boolean isSystemCTC () {
    return ne.getISystemParams().getCTC() == BoolYN.YES;
  }
  
  public String getLnkId() {
    return hsl.getLnkid();
  }

  public String getLongDescr() {
    return hsl.getLongDescr();
  }

  public BoolYN getRepeater() {
	  // Template fallback rule: the template is read when the HSL value is null or
	  // restore-from-template is on; a missing template key falls through to the HSL value, which
	  // may itself be null.
	  if ((hsl.getRepeater() == null) || restoreFromTemplate) {
		  BoolYN temp = confFile.getBoolYNProperty(HslTemplateProperties.REPEATER.getPropertyName());
		  if (temp != null) {
			  return temp;
		  }
	  }
    return hsl.getRepeater();
  }
  
  public COfedRepeatersType getCofedrepn() {
	  // The unset check uses the value without default, while the fallback below returns the
	  // getter that may supply a default.
	  if ((hsl.getCofedrepnNoDefault() == null) || restoreFromTemplate) {
		  Object temp = confFile.getProperty(HslTemplateProperties.COFEDREPN.getPropertyName());
		  if (temp != null) {
              // The template text is converted to the enum by name through ParseUtil.
              return ParseUtil.valueOfEnum(COfedRepeatersType.class, temp.toString());
		  }
	  }
	  return hsl.getCofedrepn();
  }

  public Site getSite() {
	  // The template is never consulted for the 700 CPE model, which always gets the HSL's own
	  // site.
	  if (((hsl.getSite() == null) || restoreFromTemplate) && !getProductSupport().isModel700CPE()) {
		  Object temp = confFile.getProperty(HslTemplateProperties.SITE.getPropertyName());
		  if (temp != null) {
			  // Site.valueOf throws IllegalArgumentException if the stored name matches no
			  // constant.
			  return Site.valueOf(temp.toString());
		  }
	  }
	  return hsl.getSite();
  }

  public Integer getLowBw() {
	  if ((hsl.getLowBw() == null) || restoreFromTemplate) {
		  Integer temp = confFile.getIntegerProperty(HslTemplateProperties.LOW_BW.getPropertyName());
		  if (temp != null) {
			  return temp;
		  }
	  }
	  return hsl.getLowBw();
  }

  public Integer getLines() {
	  return hsl.getLines();
  }

  public BoolYN getAutoCalib() {
	  if ((hsl.getAutoCalib() == null) || restoreFromTemplate) {
		  BoolYN temp = confFile.getBoolYNProperty(HslTemplateProperties.AUTO_CALIB.getPropertyName());
		  if (temp != null) {
			  return temp;
		  }
	  }
	  return hsl.getAutoCalib();
  }

  public Integer getLlcftrgth() {
	  if ((hsl.getLlcftrgth() == null) || restoreFromTemplate) {
		  Integer temp = confFile.getIntegerProperty(HslTemplateProperties.LLCF_TRESHOLD.getPropertyName());
		  if (temp != null) {
			  return temp;
		  }
	  }
	  return hsl.getLlcftrgth();
  }

  public Integer getMaxLlcftrgth() {
	  // The device-specific maximum comes from the version parameters for this element;
	  // Integer.parseInt throws NumberFormatException on non-numeric text.
	  String iMaxLlcfTrgth = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_LLCF_TRGTH, ne);

    if (iMaxLlcfTrgth != null)
	  {
		  // The parsed value is kept in the field, so a later lookup that yields null returns this
		  // value rather than 43300.
		  maxLlcfTrgth = Integer.parseInt(iMaxLlcfTrgth);
	  }

	  return maxLlcfTrgth;
  }

  public Integer getRestoreBwTh() {
	  if ((hsl.getRestoreBwTh() == null) || restoreFromTemplate) {
		  Integer temp = confFile.getIntegerProperty(HslTemplateProperties.RESTORE_BW_TH.getPropertyName());
		  if (temp != null) {
			  return temp;
		  }
	  }
	  return hsl.getRestoreBwTh();
  }

  public Integer getRestoreBwTh2() {
	  if ((hsl.getRestoreBwTh2() == null) || restoreFromTemplate) {
		  Integer temp = confFile.getIntegerProperty(HslTemplateProperties.RESTORE_BW_TH2.getPropertyName());
		  if (temp != null) {
			  return temp;
		  }
	  }
	  return hsl.getRestoreBwTh2();
  }

  public Integer getMaxRestoreBwTh() {
	  // Same lookup pattern as getMaxLlcftrgth with the restore-bandwidth key.
	  String iMaxRestoreBwTh = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_RESTORE_BW_TH, ne);

    if (iMaxRestoreBwTh != null)
	  {
		  maxRestoreBwTh = Integer.parseInt(iMaxRestoreBwTh);
	  }

	  return maxRestoreBwTh;
  }

  public void setLlcftrgth(Integer llcfTrgth) {
      hsl.setLlcftrgth(llcfTrgth);
  }

  public Integer getMaxLowBw() {
	  // Same lookup pattern with the low-bandwidth key.
	  String iMaxLowBw = XMLVerParamsUtil.getInstance().getHSLparams(DEVICE_MAX_LOW_BW, ne);

    if (iMaxLowBw != null)
	  {
		  maxLowBw = Integer.parseInt(iMaxLowBw);
	  }

	  return maxLowBw;
  }

  public String getRestoreBwTime() {
	  if ((hsl.getRestoreBwTime() == null) || restoreFromTemplate) {
		  Object temp = confFile.getProperty(HslTemplateProperties.RESTORE_BW_TIME.getPropertyName());
		  if (temp != null) {
			  // The template value is cast directly, so it must be held as a String.
			  return (String)temp;
		  }
	  }
	  return hsl.getRestoreBwTime();
  }

  public String getRestoreBwDay() {
	  if ((hsl.getRestoreBwDay() == null) || restoreFromTemplate) {
		  Object temp = confFile.getProperty(HslTemplateProperties.RESTORE_BW_DAY.getPropertyName());
		  if (temp != null) {
			  // A template value is returned as stored, while the HSL value below is upper-cased,
			  // e.g. "mon" becomes "MON".
			  return (String) temp;
		  }
	  }
	  if (hsl.getRestoreBwDay() != null) {
		  return hsl.getRestoreBwDay().toUpperCase();
	  }
	  
	  // An empty string rather than null when neither source has a day.
	  return "";
  }

  public void setAutoCalib(BoolYN autoCalib) {
      hsl.setAutoCalib(autoCalib);
  }

  public boolean isSealingCurrent() {
	  // With this support item the flag lives on the HSL; otherwise it is the element-wide system
	  // parameter.
	  if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
		  if ((hsl.getSealCurr() == null) || restoreFromTemplate) {
			  Boolean temp = confFile.getBooleanProperty(HslTemplateProperties.SEALING_CURRENT.getPropertyName());
			  if (temp != null) {
				  return temp.booleanValue();
			  }
		  }
		  return hsl.getSealCurr() == BoolYN.YES;
	  }
	  else {
		  // A missing system-parameter block counts as unset and sends the lookup to the template.
		  if ((ne.getSystemParams() == null) || (ne.getSystemParams().getSealCurr() == null) || restoreFromTemplate) {
			  Boolean temp = confFile.getBooleanProperty(HslTemplateProperties.SEALING_CURRENT.getPropertyName());
			  if (temp != null) {
				  return temp.booleanValue();
			  }
		  }
		  // If the template had no value and the system parameters are null, this dereference
		  // throws NullPointerException.
		  return ne.getSystemParams().getSealCurr() == BoolYN.YES;
	  }
  }

  public void setSealingCurrent(boolean sealingCurrent) {
      // Writes to the same place isSealingCurrent reads, chosen by the same support item.
      if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
          hsl.setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
      }
      else {
          ne.getSystemParams().setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
      }
  }

  public void forceSealCurr (Boolean sealCurrState) {
    try {
      ne.getSystemParams().setSealCurr(sealCurrState);
      // Unlike the setter, this pushes the sealing-current value to the device immediately; any
      // failure is only printed.
      ne.getSystemParams().doUpdateSealCurr();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  @Override
  public boolean performEdit() {
    // Disabling the HSL first releases its assigned MLPs, so they are updated before the HSL
    // itself.
    if(enabled.booleanValue() == Boolean.FALSE.booleanValue()) {
      deleteAssignMLP();
    }
    hsl.updateAgent();
    if(ethernetHsl != null) {
        // The port is only non-null after setSnmpAlias, so the alias change goes out with the HSL
        // update.
        ethernetHsl.updateAgent();
    }
    return true;
  }

  public boolean isDiagnostic() {
    return hsl.isDiagnostic();
  }

  public boolean isUp() {
    return hsl.isUp();
  }
  
  public boolean isEnabled() {
    return hsl.isEnabled();
  }

  public void changeEnabled(Boolean enabled){
    // Stored in the inherited field read by performEdit; nothing reaches the HSL until then.
    this.enabled = enabled;
  }

  /**
   * Returns the parameters of the dialog title.
   *
   * @return the title parameters
   */
  @Override
  public Object[] getTitleParams() {
  	// Title arguments are the HSL aid, the localized CPE unit label and a CPE equipment aid built
  	// from the HSL's first index.
  	return new Object[]{hsl.getAid(), GlobalResources.getLocalString("CPEUnit"),EQPTAid.CPE(hsl.getAid().getIndexes()[0])};
  }

  public Object[] getInnerTitleParams()
  {
    return new Object[]{ne.getTID()};
  }

  /**
   * deleting the assign mlp to hsl.
   */
  private void deleteAssignMLP() {
    // Sets every MLP aid currently assigned to this HSL to disabled in one group update.
    MLPsGroup handler = new MLPsGroup(ne);
    handler.setAIDs(hsl.getAssignMlpAids());
    handler.setEnabled(false);
    handler.update();
  }

  public boolean isPresetOn() {
	// Each link in the chain is checked so a missing element, parameter block or preset yields
	// false.
	if ((this.getMetaLightNE() != null)
		&& (this.getMetaLightNE().getSystemParams() != null)
		&& (this.getMetaLightNE().getSystemParams().getPreset() != null)) {
		return this.getMetaLightNE().getSystemParams().getPreset().booleanValue();
	   }
	return false;
  }

  public int getNumOfAssignMlp() {
  	int mluCount = ne.getMLUsCount();
  	int mlpCount = ne.getMLPCount();
  	int firstMLU = ne.getFirstIndexOfMLU();
  	CAid hslId = hsl.getAid();
  	MLP mlp;
  	int ret = 0;
    // MLU indexes run from the first index up to and including the count, and MLP indexes from 1
    // to the count; with MLUs 1..2 and 4 MLPs each, 8 entities are checked.
    for (int i = firstMLU; i <= mluCount; i++){
      for(int j = 1; j<= mlpCount; j++){
      	mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
      	// Only MLPs bound to this HSL's aid are counted; empty slots and unbound MLPs are skipped.
      	if (mlp != null && mlp.getHSLAid() != null && mlp.getHSLAid().equals(hslId)) ret++;
      }
    }
	return ret;
  }

  public boolean isMaxRateIsAllowedForRepeater() {
	  	int mluCount = ne.getMLUsCount();
	  	int mlpCount = ne.getMLPCount();
	  	int firstMLU = ne.getFirstIndexOfMLU();
	  	CAid hslId = hsl.getAid();
	  	MLP mlp;
	    for (int i = firstMLU; i <= mluCount; i++){
	      for(int j = 1; j<= mlpCount; j++){
	      	mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
	      	if (mlp != null && mlp.getHSLAid() != null) {
	      	    if (mlp.getHSLAid().equals(hslId)) {
	      	    	if (mlp.getMaxRate() != null) {
		      	    	// Any bound MLP with a max rate below 1280 kb/s blocks the repeater; MLPs
		      	    	// with no max rate are ignored, and no bound MLPs gives true.
		      	    	if (mlp.getMaxRate().getRate() < MaxRate.KBs_1280.getRate()) {
		      	    		return false;
		      	    	}
		      	    }
	      	    }
	      	}
	      }
	    }
	    return true;
  }

  public boolean isModel68D() {
    NEModel neModel = ne.getSystemParams().getModel();
    // True for the ML68D, ML688 and ML684 models; a null model gives false.
    return
    	NEModel.ML68D.equals(neModel) ||
    	NEModel.ML688.equals(neModel) ||
    	NEModel.ML684.equals(neModel);
  }

  public boolean isModel688Or689() {
    return (getProductSupport().isModel688() || getProductSupport().isModel698());
  }

  public boolean isHsl1SiteCpe () {
    // A null HSL or unset site counts as CPE and returns true.
    if (hsl != null && hsl.getSite() != null) return hsl.getSite().equals(Site.STU_R);
    return true;
  }

  public HSLCalibMode getCalibMode () {
    return HSLCalibMode.getCalibMode(hsl);
  }

  public void setCktType (CKTType type) {
    hsl.setCktType(type);
  }
  
  public CKTType getCktType() {
    return hsl.getCktType();
  }

	public boolean isMLU16() {
		try {
			// Only the first enabled MLU decides the result; later MLUs are never examined.
			for (int i = ne.getFirstIndexOfMLU();i <= ne.getMLUsCount(); i++) {
				if (ne.getMLU(i).isEnabled()) {
					CardType card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU16(card)) {
						return true;
					}
					else {
						return false;
					}
				}
			}
		} catch (NullPointerException exc) {
			// A null MLU or system table raises NullPointerException, which is printed and
			// reported as false.
			exc.printStackTrace();
		}
		return false;
	}

	public boolean isMLU32() {
		try {
			// Same first-enabled-MLU rule as isMLU16.
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
				if (ne.getMLU(i).isEnabled()) {
					CardType card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU32(card)) {
						return true;
					}
					else {
						return false;
					}
				}
			}
		} catch (NullPointerException exc) {
			exc.printStackTrace();
		}
		return false;
	}
  
  public void setSnmpAlias(String snmpAlias) {
	  // Fetches the port for this HSL index and keeps it so performEdit can push the alias.
	  ethernetHsl = ne.getIHSLPort(hslIndex);
	  ethernetHsl.setIfalias(snmpAlias);
  }

	public int getHslIndex() {
		return hslIndex;
	}

	/***
	 *
	 * @return true if at least one HSL from index 2 upwards is enabled,
	 * false otherwise.
	 */
	public boolean notAllHSLDisabled() {
		boolean hslsEnable = false;
		IHSL tempHsl;
		// Starts at index 2, so HSL 1 never counts; the whole table is scanned without stopping
		// early.
		for (int i = 2; i <= ne.getHSLCount(); i++) {
			tempHsl = ne.getHSL(i);
			if (tempHsl != null && tempHsl.isEnabled()) {
				hslsEnable = true;
			}
		}

		return hslsEnable;
	}

	public boolean isAtLeastOneHslIsCPE() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			// Each HSL slot is cast to COHSL; a null slot would throw here.
			COHSL hslTemp = (COHSL) ne.getIHSL(i);
			if (hslTemp.getSite() != null &&
					Site.STU_R.equals(hslTemp.getSite()) &&
					!hslTemp.getAid().equals(this.hsl.getAid())) {
				return true;
			}
		}
		return false;
	}

	public BoolYN getCTC() {
		return ne.getSystemParams().getCTC();
	}
	
	public boolean isSiteCoAndCPE() {
		boolean cpe = false;
		boolean co = false;
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			// The local variable shadows the field; this loop reads each HSL in the table, not the
			// edited one.
			COHSL hsl = (COHSL)ne.getIHSL(i);
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_R)){
				cpe = true;
			}
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_C)){
				co = true;
			}
		}
		// True only when the table holds at least one STU_C and at least one STU_R HSL.
		return (co && cpe) ;
	}

	public boolean hasSiteCo() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			COHSL hsl = (COHSL)ne.getIHSL(i);
			// Returns at the first HSL whose site is STU_C.
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_C)){
				return true;
			}
		}
		return false;
	}
	
	public boolean hasSiteCpe() {
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			COHSL hsl = (COHSL)ne.getIHSL(i);
			// Returns at the first HSL whose site is STU_R.
			if (hsl.getSite() != null && hsl.getSite().equals(Site.STU_R)){
				return true;
			}
		}
		return false;
	}

	public BoolYN getDMT() {
		return hsl.getDmt();
	}

	public void setDmt(BoolYN dmt) {
		this.hsl.setDmt(dmt);
	}

	public String getDmtTemplate() {
		// The template is consulted when DMT is unset rather than the template name; without a
		// template value the HSL's stored template is returned, or an empty string if it has none.
		if ((hsl.getDmt() == null) || restoreFromTemplate) {
			  Object temp = confFile.getProperty(HslTemplateProperties.DMT_TEMPLATE.getPropertyName());
			  if (temp != null) {
				  return temp.toString();
			  }
		  }
		if (hsl.getDmtTemplate() != null) {
			return hsl.getDmtTemplate();
		}
		return "";
	}

	public void setDmtTemplate(String dmtTemplate) {
		this.hsl.setDmtTemplate(dmtTemplate);
	}

	public void saveConfiguration(Map<HslTemplateProperties, Object> valuesMap) {
		try {
			// Reloading first keeps on-disk keys that are absent from the map instead of
			// overwriting them with stale values.
			confFile.load();
			for (Map.Entry<HslTemplateProperties,Object> entry : valuesMap.entrySet()) {
				HslTemplateProperties prop = entry.getKey();
				// A null value is stored as an empty string so the key is still written.
				String value = (entry.getValue() != null)?entry.getValue().toString():"";
				confFile.setProperty(prop.getPropertyName(), value);
			}
		    confFile.save();
		} catch (Exception exc) {
			// Load, write and save failures are all passed to the shared exception handler and not
			// rethrown.
			new ExcHandler().handle(exc);
		}
	}

	final public void setRestoreFromTemplate(boolean restoreFromTemplate) {
		this.restoreFromTemplate = restoreFromTemplate;
		// Reload so the template getters see the latest saved template as soon as restore mode
		// changes.
		confFile.load();
	}

	final public boolean isRestoreFromTemplate() {
		return this.restoreFromTemplate;
	}

	/**
	 * @return true if HSL has calibration data, false otherwise.
	 */
	public boolean hasCalibData() {
		// Calibration data is taken as present whenever the HSL is not in diagnostic mode.
		return !hsl.isDiagnostic();
	}

	public int getHSLIdLength() {
		if (getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			// Elements with TL1 version 7.1.0 or later allow 64 characters for the HSL id, older
			// ones 31.
			return 64;
		}else {
			return 31;
		}

	}

	public DMTTemplateSet.TemplateEntry[] getDMTTemplatesEntry() {
		return getMetaLightNE().getDMTTemplateSet().getTemplateEntries();
	}

	public boolean isDmt() {
		return (getProductSupport().isModel700());
	}

	public DMTParentProfileEntry[] getProfilesEntries(AIDPrefix aidPrefix) {
		if (aidPrefix != null) {
			DMTParentProfilesSet set = ne.getDMTProfilesSet(aidPrefix);
			if (set != null) {
				return set.getProfilesEntries();
			}
		}
		// Null when no prefix is given or the element has no profile set for it.
		return null;
	}

	public DMTParentProfileEntry getDPBOProfileEntry() {
		DMTParentProfilesSet set = ne.getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE);
		if (set != null) {
			// The profile is looked up by the name from getDpboProfile, so a template value is
			// honored here too.
			return set.getProfile(getDpboProfile());
		}
		return null;
	}

	public String getDpboProfile() {
		if ((hsl.getDpboProfile() == null) || restoreFromTemplate) {
			Object temp = confFile.getProperty(HslTemplateProperties.DMT_DPBO_PROFILE.getPropertyName());
			if (temp != null) {
				return temp.toString();
			}
		}
		return hsl.getDpboProfile();
	}
	public void setDpboProfile(Object dpboProfile) {
		if (dpboProfile instanceof DMTParentProfileEntry) {
			// A selected profile entry is stored as its profile aid.
			hsl.setDpboProfile(((DMTParentProfileEntry)dpboProfile).getProfileAid());
		}
		else if (dpboProfile == null ) {
			hsl.setDpboProfile(null);
		}
		else {
			// Any other non-null selection, such as a placeholder item, stores the NONE prefix
			// text.
			hsl.setDpboProfile(AIDPrefix.NONE.toString());
		}
	}

	public Integer getDpboEsel() {
		if ((hsl.getDpboEsel() == null) || restoreFromTemplate) {
			Integer temp = confFile.getIntegerProperty(HslTemplateProperties.DMT_DPBO_ESEL.getPropertyName());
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
		if ((hsl.getBBAState() == null) || restoreFromTemplate) {
			BoolYN temp = confFile.getBoolYNProperty(HslTemplateProperties.DMT_BBA.getPropertyName());
			if (temp != null) {
				return temp;
			}
		}
		return hsl.getBBAState();
	}

	public void setBBAState(BoolYN bbaState) {
		hsl.setBBAState(bbaState);
	}

	public BoolYN getDMTQuarantine() {
		// The template is consulted when the BBA state is unset, and the fallback returns the
		// quarantine flag.
		if ((hsl.getBBAState() == null) || restoreFromTemplate) {
			  BoolYN temp = confFile.getBoolYNProperty(HslTemplateProperties.DMT_QUARANTINE.getPropertyName());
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
		// The unset check uses the DPBO ESEL value, not the downstream threshold itself.
		if ((hsl.getDpboEsel() == null) || restoreFromTemplate) {
			Integer temp = confFile.getIntegerProperty(HslTemplateProperties.DMT_LOW_BW_TH_DS.getPropertyName());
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
		// Same DPBO ESEL check as getLowBWThDS, with the upstream template key.
		if ((hsl.getDpboEsel() == null) || restoreFromTemplate) {
			Integer temp = confFile.getIntegerProperty(HslTemplateProperties.DMT_LOW_BW_TH_US.getPropertyName());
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

	public boolean isML700CO() {
		return ne.isML700CO();
	}

	public boolean isMLSupportCPESite () {
		// CPE site is offered when either card family is supported or the model is 230.
		return (isSupported(SupportItem.MLxx_CARD) || isSupported(SupportItem.ML130_CARD) || getProductSupport().isModel230());
	}
	public Object getChassiType() {
		// The backplane's inventory card type is returned as the chassis type.
		return ((CardType)ne.getBPL().getInventoryCType());
	}
	public boolean has64DRMLUs() {
		MLU mlu;
	    for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
	            mlu = ne.getMLU(i);
	            // Empty MLU slots are skipped; any MLU configured as MLU_64DR makes this true.
	            if ((mlu != null) && (mlu.getCTypeConfig() == CardType.MLU_64DR))
	            {
	                return true;
	            }
	    }
		return false;
	}

}
