/*
 * Model for the main TDM screen. Its status is Inaccessible only when the MLE16E card is supported
 * and an MLE exists but is disabled. isCO reports whether any HSL is at site STU_C. The DSX1 type
 * comes from the standard and framer pair when SYS_STANDARD is supported, and from the system
 * parameters otherwise. The tree label format depends on PWE support.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * TDMMainModel - Main TDM model
 *
 */

public class TDMMainModel extends ConfigScreenModel {

  public TDMMainModel(
      MetaLightNE newMetaLightNE,
      VersionNetworkElement newNetworkElement) {
    super(ConfigViewTypeSpecifier.TDMMAIN,
        newMetaLightNE,
        newNetworkElement);
  }


  public void calculateNewTreeStatus() {
    super.calculateNewTreeStatus();
  }


  protected void recalculateSelfStatus() {
    // metaLightNE is checked for null before isSupported is called.
    if (metaLightNE != null && metaLightNE.isSupported(SupportItem.MLE16E_CARD)) {
      // A missing MLE counts as Unchanging; only an MLE that exists and is disabled makes the
      // model Inaccessible.
      if (metaLightNE != null && ((MetaLightNE)metaLightNE).getMLE() != null && !((MetaLightNE)metaLightNE).getMLE().getEnable()) {
        setSelfStatus(AgentEntityStatus.Inaccessible);
      } else 
        setSelfStatus(AgentEntityStatus.Unchanging);
    } else {
      setSelfStatus(AgentEntityStatus.Unchanging);
    }
  }


  /**
   * Refreshing from the NE does nothing for this model.
   */
  public void doRefreshFromNE() {}
  public boolean isCO(){
    // A missing NE or any connection status other than LOGGED_IN gives false without reading the
    // HSLs.
    if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN){
      boolean isCo = false;
      int firstIndex = metaLightNE.getFirstIndexOfHSL();
      int countHsl = metaLightNE.getHSLCount();
      // The loop runs from the first HSL index up to the HSL count inclusive; getHSLCount gives
      // the last index, also on a second SDU whose indexing starts at 33. Each HSL must be a
      // COHSL, or the cast fails.
      for (int i=firstIndex;i<=countHsl;i++){
        COHSL hsl = ((COHSL)metaLightNE.getIHSL(i));
        // The loop does not stop at the first match, so every HSL in the range is cast and
        // checked; one STU_C site is enough for true.
        if (hsl.getSite()!=null && hsl.getSite().equals(Site.STU_C)){
          isCo=true;
        }
      }
      if (isCo){
        return true;
      }else {
        return false;
      }
    } else {
      return false;
    }
  }
  
  public int getEnabledPortsNumber() { 
	    int enabledPortsNumber = 0;
	    // Only ports 1 to getDSx1PortCount on the first index are counted, for example a count of
	    // 4 with ports 1 and 3 enabled gives 2.
	    for( int i=1 ; i<=metaLightNE.getDSx1PortCount() ; i++){ 
	      if(metaLightNE.getIDSx1Port(1,i).isEnabled())
	        enabledPortsNumber++;
	    }
	    return(enabledPortsNumber);
	  }
  
  public DSX1TYPE getSystemDsx1Type(){
    if(metaLightNE.isSupported(SupportItem.SYS_STANDARD)){
      return getDSX1TypeFramerStandard();
    }else {
      return ((SystemParams)metaLightNE.getISystemParams()).getDsx1Type();
    }
  }
  
  public DSX1TYPE getDSX1TypeFramerStandard(){
    // Because equals is called on the constants, a null standard or framer simply fails each test.
    // Example: ETSI with UNFRM reaches the fourth test and gives E1UNF, and any pair not listed
    // gives null.
    if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer())){
      return DSX1TYPE.T1F;
    }
    if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())){
      return DSX1TYPE.T1UNF;
    }
    if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer())){
      return DSX1TYPE.E1F;
    }
    if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())){
      return DSX1TYPE.E1UNF;
    }
    return null;
  }
  
  
  public Standard getStandard(){
    // The system parameters' value is cast to Standard, and getDsx1Framer below casts its value to
    // SSMFramer.
    return (Standard) metaLightNE.getISystemParams().getStandard();
  }
  
  public SSMFramer getDsx1Framer(){
    return (SSMFramer) metaLightNE.getISystemParams().getDsx1Framer();
  }

  @Override
  public MessageFormat getTreeLabelFormat() {
    // A new MessageFormat is built on each call; the PWE label is used only when an NE exists and
    // supports PWE, and both other cases share the default key.
    if (this.getMetaLightNE() == null)
      return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));
    else if (this.getMetaLightNE().isSupported(SupportItem.PWE))
      return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat.PWE"));
    else
      return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));
  }
  
  @Override
  public void clearAgents(){}

  @Override
  public void initAgents(){}
}
