/*
 * Dialog model for the DSX1 system settings, whose getters and setters read and write the
 * system-parameter object of the MetaLight network element. When PWE is supported, the DSX1 type
 * is derived from the stored standard and framer; otherwise the stored type is used. The min, max
 * and default CES load methods combine PWE support, the stored retiming, standard and framer, and
 * the retiming and protocol the dialog has selected into load bounds. performEdit then hands the
 * written values on through doEditSystem(true).
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.PweProtocol;
import com.belreNex.mlenum.PweRetiming;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.model.DialogModel;

public class DSX1SystemConfigDialogModel extends DialogModel {

  /**
   * Frame-count bounds for framed types are 1 to 32 with a default of 8; they serve the non-PWE
   * branches, the frame-load methods and the last fallback of getMinCesLoadByte.
   */
  public static int CELLOADBYFRAME_DEFAULT = 8;
  public static int CELLOADBYFRAME_MIN = 1;
  private static int CELLOADBYFRAME_MAX = 32;

  /**
   * Byte-count bounds for unframed E1 are 32 to 512 with a default of 256; that default is also
   * the last fallback of getMaxCesLoadByte.
   */
  public static int CELLOADBYBYTE_E1UNF_MIN = 32;
  public static int CELLOADBYBYTE_E1UNF_MAX = 512;
  private static int CELLOADBYBYTE_E1UNF_DEFAULT = 256;

  /**
   * Byte-count bounds for unframed T1 are 24 to 768 with a default of 192; getDefaultCesLoad also
   * uses that default as its last fallback.
   */
  public static int CELLOADBYBYTE_T1UNF_MIN = 24;
  public static int CELLOADBYBYTE_T1UNF_MAX = 768;
  private static int CELLOADBYBYTE_T1UNF_DEFAULT = 192;

  public DSX1TYPE getDsx1Type() {
    // Example: with PWE supported, standard ETSI and framer UNFRM give E1UNF; a null or unmatched
    // pair falls back to the stored type.
    if (isSupported(SupportItem.PWE) ) {

    if ((Standard.ANSI.equals(getStandard())) && (SSMFramer.FRM.equals(getDsx1Framer()))) {
      return DSX1TYPE.T1F;
    } else if ((Standard.ANSI.equals(getStandard())) && (SSMFramer.UNFRM.equals(getDsx1Framer()))) {
      return DSX1TYPE.T1UNF;
    } else if (Standard.ETSI.equals(getStandard()) && (SSMFramer.FRM.equals(getDsx1Framer()))) {
      return DSX1TYPE.E1F;
    } else if (Standard.ETSI.equals(getStandard()) && (SSMFramer.UNFRM.equals(getDsx1Framer()))) {
      return DSX1TYPE.E1UNF;
    } else
      return getMetaLightNE().getSystemParams().getDsx1Type();
    }else
      return getMetaLightNE().getSystemParams().getDsx1Type();
  }

  public void setDsx1Type(DSX1TYPE type) {
    getMetaLightNE().getSystemParams().setDsx1Type(type);
  }

  public Integer getCesJBufSize() {
    return getMetaLightNE().getSystemParams().getCesJBufSize();
  }

  public PweProtocol getPweProtocol() {
    // The cast narrows the stored value and throws ClassCastException if it is of another class;
    // the same holds for the other cast getters.
    return (PweProtocol) getMetaLightNE().getSystemParams().getPweProtocol();
  }

  public PweRetiming getPweRetiming() {
    return (PweRetiming) getMetaLightNE().getSystemParams().getPweRetiming();
  }

  public String getPweOwnIp() {
    return getMetaLightNE().getSystemParams().getPweOwnIp();
  }

  public Integer getPweCos() {
    return getMetaLightNE().getSystemParams().getPweCos();
  }

  public Integer getPweTos() {
    return getMetaLightNE().getSystemParams().getPweTos();
  }

  public Integer getPweUdpSa() {
    return getMetaLightNE().getSystemParams().getPweUdpSa();
  }

  public String getPweOwnAMac() {
    return getMetaLightNE().getSystemParams().getPweOwnAMac();
  }

  public BoolYN getSSM() {
    return getMetaLightNE().getSystemParams().getSSM();
  }

  public Standard getStandard() {
    return (Standard) getMetaLightNE().getSystemParams().getStandard();
  }

  public SSMFramer getDsx1Framer() {
    return (SSMFramer) getMetaLightNE().getSystemParams().getDsx1Framer();
  }

  public void setPweProtocol(PweProtocol newValue) {
    getMetaLightNE().getSystemParams().setPweProtocol(newValue);
  }

  public void setPweRetiming(PweRetiming newValue) {
    getMetaLightNE().getSystemParams().setPweRetiming(newValue);
  }

  public void setPweOwnIp(String newValue) {
    getMetaLightNE().getSystemParams().setPweOwnIp(newValue);
  }

  public void setPweCos(Integer newValue) {
    getMetaLightNE().getSystemParams().setPweCos(newValue);
  }

  public void setPweTos(Integer newValue) {
    getMetaLightNE().getSystemParams().setPweTos(newValue);
  }

  public void setPweUdpSa(Integer newValue) {
    getMetaLightNE().getSystemParams().setPweUdpSa(newValue);
  }

  public void setPweOwnAMac(String newValue) {
    getMetaLightNE().getSystemParams().setPweOwnAMac(newValue);
  }

  public void setDsx1Framer(SSMFramer ssmFramer) {
    getMetaLightNE().getSystemParams().setDsx1Framer(ssmFramer);
  }

  public void setCesJBufSize(Integer size) {
    getMetaLightNE().getSystemParams().setCesJBufSize(size);
  }

  public Integer getCesLoadByFrames() {
    return getMetaLightNE().getSystemParams().getCesLoadByFrames();
   }
  public void setCesLoadByFrames(Integer type) {
    getMetaLightNE().getSystemParams().setCesLoadByFrames(type);
  }

  public Integer getCesLoadByBytes() {
    return getMetaLightNE().getSystemParams().getCesLoadByBytes();
  }

  public void setCesLoadByBytes(Integer type) {
    getMetaLightNE().getSystemParams().setCesLoadByBytes(type);
  }


  @Override
  public String getTID() {
    return getMetaLightNE().getSystemParams().getTID();
  }

  @Override
  public boolean performEdit() {
    // Whatever doEditSystem does, true is always returned, so callers see no failure from here.
    getMetaLightNE().getSystemParams().doEditSystem(true);
    return true;
  }

  @Override
  public Object[] getTitleParams() {
    // Title arguments in order are the node configuration, then the network element's TID.
    return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
  }

  public boolean isDownloading() {
    // True only while the copy-revision progress maps to LOADING.
    return SWStatus.getSWStatus(this.getMetaLightNE().getCopyRevProgress()) == SWStatus.LOADING;
  }

  public StringEnumeration[] getDSX1TypeFramerStandard(DSX1TYPE dsx1Type) {
    // Index 0 holds the standard and index 1 the framer, e.g. E1UNF gives {ETSI, UNFRM}; null or
    // any other input leaves both slots null.
    StringEnumeration[] dSX1TypeFramerStandard = new StringEnumeration[2];
    if (DSX1TYPE.T1F.equals(dsx1Type)) {
      dSX1TypeFramerStandard[0] = Standard.ANSI;
      dSX1TypeFramerStandard[1] = SSMFramer.FRM;
    } else if (DSX1TYPE.T1UNF.equals(dsx1Type)) {
      dSX1TypeFramerStandard[0] = Standard.ANSI;
      dSX1TypeFramerStandard[1] = SSMFramer.UNFRM;
    }
    if (DSX1TYPE.E1F.equals(dsx1Type)) {
      dSX1TypeFramerStandard[0] = Standard.ETSI;
      dSX1TypeFramerStandard[1] = SSMFramer.FRM;
    }else if (DSX1TYPE.E1UNF.equals(dsx1Type)) {
      dSX1TypeFramerStandard[0] = Standard.ETSI;
      dSX1TypeFramerStandard[1] = SSMFramer.UNFRM;
    }
    return dSX1TypeFramerStandard;
  }

  public StringEnumeration getDSX1TypeStandard(DSX1TYPE dsx1Type) {
    // T1 types map to ANSI and E1 types to ETSI; any other input returns null.
    StringEnumeration dSX1TypeFramerStandard = null;
    if (DSX1TYPE.T1F.equals(dsx1Type) || DSX1TYPE.T1UNF.equals(dsx1Type)) {
      dSX1TypeFramerStandard = Standard.ANSI;
    }
    else if (DSX1TYPE.E1F.equals(dsx1Type) || DSX1TYPE.E1UNF.equals(dsx1Type)) {
      dSX1TypeFramerStandard = Standard.ETSI;
    }
    return dSX1TypeFramerStandard;
  }

  public boolean isDSX1PortEnable() {
    // Indices are 1-based over every CES port and each of its DSx1 ports; the first enabled port
    // returns true, and zero counts give false.
    for (int z = 1; z <= ne.getCESPortCount(); z++) {
      for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
        if (ne.getIDSx1Port(z, j).isEnabled()) return true;
      }
    }
    return false;
  }

  public boolean isUnframedType() {
    // String values are compared rather than constants, and the stored framer must be non-null.
    return SSMFramer.UNFRM.getValue().equals(getDsx1Framer().getValue());
  }

/**
 * Lower CES load bound. With PWE support and a stored retiming, the selected retiming and protocol
 * decide, while T1 versus E1 and framed versus unframed come from the stored settings, not from
 * dsx1Type. Example: DIFF_ENH selected, stored framer UNFRM and standard ANSI give 36; the same
 * with ETSI gives 32. Without PWE, dsx1Type alone decides.
 */
public int getMinCesLoadByte(DSX1TYPE dsx1Type,PweRetiming selectedPweRetiming,PweProtocol selectedPweProtocol) {
    if (isSupported(SupportItem.PWE)) {
      if(getPweRetiming()!=null) {
        if ((selectedPweRetiming !=null) && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) {
           if (isUnframedType()) {
             if (isTypeT1())
               return 36;
            else
                return 32;

           }else {
             if (isTypeT1())
               return 2;
             else
              return 1;
           }

        }else if ((selectedPweProtocol != null) && PweProtocol.CESOETH.equals(selectedPweProtocol)){
          // This branch is reached only when DIFF_ENH is not selected; CESOETH gives 64 unframed
          // or 2 framed.
          if (isUnframedType())
            return 64;
          else
            return 2;
        }else {
          if (isUnframedType())
            return 32;
          else
            return 1;
        }
      }
     }else {
        // Without PWE, e.g. T1UNF gives 48 and E1UNF gives the E1 unframed minimum of 32.
        if (dsx1Type == DSX1TYPE.T1F){
        return 2;
       }else if (dsx1Type == DSX1TYPE.E1F){
        return CELLOADBYFRAME_MIN;
       }else if (dsx1Type == DSX1TYPE.T1UNF){
        return 48;
        }else if (dsx1Type == DSX1TYPE.E1UNF){
        return CELLOADBYBYTE_E1UNF_MIN;
      }

    }

    // 1 is returned when PWE is supported but no retiming is stored, or when dsx1Type is none of
    // the four types.
    return CELLOADBYFRAME_MIN;
  }

/**
 * Upper bound, chosen like the minimum: with DIFF_ENH selected it is 900 unframed or 40 framed,
 * and CESOETH and the remaining case both give 512 or 32 by the stored framer. Without PWE, framed
 * types get 32, T1UNF gets 768 and E1UNF gets 512.
 */
public int getMaxCesLoadByte(DSX1TYPE dsx1Type,PweRetiming selectedPweRetiming,PweProtocol selectedPweProtocol) {
    if (isSupported(SupportItem.PWE)) {
      if(getPweRetiming()!=null) {
        if ((selectedPweRetiming !=null) && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) {
          if (isUnframedType())
          return 900;
        else
          return 40;

      }else if ((selectedPweProtocol != null) && PweProtocol.CESOETH.equals(selectedPweProtocol)) {
          if (isUnframedType())
          return 512;
        else
          return 32;

      }else {
          if (isUnframedType())
          return 512;
        else
          return 32;
      }
      }
    }else {
    if ((dsx1Type == DSX1TYPE.T1F) || (dsx1Type == DSX1TYPE.E1F))
      return CELLOADBYFRAME_MAX;
    else if (dsx1Type == DSX1TYPE.T1UNF)
      return CELLOADBYBYTE_T1UNF_MAX;
    else if (dsx1Type == DSX1TYPE.E1UNF)
      return CELLOADBYBYTE_E1UNF_MAX;
    }

    // 256 is returned when PWE is supported with no stored retiming, or when dsx1Type matches none
    // of the four types.
    return CELLOADBYBYTE_E1UNF_DEFAULT;
  }

  /**
   * Default load. Unlike the bounds, the protocol comes from the stored value rather than a
   * selection. Example: DIFF_ENH selected with stored framer UNFRM gives 192 for ANSI and 256 for
   * ETSI, and every framed PWE case gives 8.
   */
  public int getDefaultCesLoad(DSX1TYPE dsx1Type,PweRetiming selectedPweRetiming) {
    if(isSupported(SupportItem.PWE)) {
      if(getPweRetiming()!=null) {
        if ((selectedPweRetiming !=null) && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) {
          if (isUnframedType()) {
            if (isTypeT1())
              return 192;
            else
              return 256;
          }
        else
          return 8;

      }else if(PweProtocol.CESOETH.equals(getPweProtocol())) {
        if(isUnframedType())
          return 256;
        else
          return 8;

      }
    else {
        if(isUnframedType())
          return 256;
        else
          return 8;
      }
    }

    }else {
      if((dsx1Type == DSX1TYPE.T1F) || (dsx1Type == DSX1TYPE.E1F))
        return CELLOADBYFRAME_DEFAULT;
      else if(dsx1Type == DSX1TYPE.T1UNF)
        return CELLOADBYBYTE_T1UNF_DEFAULT;
      else if(dsx1Type == DSX1TYPE.E1UNF)
        return CELLOADBYBYTE_E1UNF_DEFAULT;
    }
    // 192 is returned when PWE is supported with no stored retiming, or when dsx1Type matches none
    // of the four types.
    return CELLOADBYBYTE_T1UNF_DEFAULT;
  }

public int getMinCesLoadFrame(DSX1TYPE dsx1Type) {
    // dsx1Type is not read; isTypeT1 on the stored settings gives 2 for T1 and 1 otherwise.
    if (isTypeT1())
      return 2;
    else
      return CELLOADBYFRAME_MIN;
  }

  public boolean isPWERtimingDiffEnh() {
    // False without PWE support or with no stored retiming; otherwise the string values of the
    // stored retiming and DIFF_ENH are compared.
    if(isSupported(SupportItem.PWE)) {
  if (getPweRetiming() !=null)
    return getPweRetiming().getValue().equals(PweRetiming.DIFF_ENH.getValue());
    }
    return false;
  }

  public boolean isPWERtimingAdaptive() {
    // Same checks as isPWERtimingDiffEnh, compared against ADAPTIVE.
    if(isSupported(SupportItem.PWE)) {
      if(getPweRetiming()!=null)
        return getPweRetiming().getValue().equals(PweRetiming.ADAPTIVE.getValue());
    }
    return false;
  }

  public int getMaxCesLoadFrame(DSX1TYPE dsx1Type) {
    // Always 32, whatever the type.
    return CELLOADBYFRAME_MAX;
  }

  /**
   * With PWE support the stored standard decides. Otherwise the stored DSX1 type decides.
   */
  public boolean isTypeT1() {
    if (ne.isSupported(SupportItem.PWE)) {
      return Standard.ANSI.equals(getStandard());
    } else {
      // Without PWE, getDsx1Type returns the stored type directly, so it is read twice here.
      return DSX1TYPE.T1F.equals(getDsx1Type()) || DSX1TYPE.T1UNF.equals(getDsx1Type());
    }
  }

  public boolean isTypeE1() {
    // Unlike isTypeT1, the branch depends on SYS_STANDARD support rather than PWE.
    if (ne.isSupported(SupportItem.SYS_STANDARD)) {
      return Standard.ETSI.equals(getStandard());
    } else {
      return DSX1TYPE.E1F.equals(getDsx1Type()) || DSX1TYPE.E1UNF.equals(getDsx1Type());
    }

  }

  public StringEnumeration getDSX1TypeFramer(DSX1TYPE dsx1Type) {
    // Framed types map to FRM and unframed types to UNFRM; other input returns null.
    StringEnumeration dSX1TypeFramer = null;
    if (DSX1TYPE.T1F.equals(dsx1Type) || DSX1TYPE.E1F.equals(dsx1Type)) {
      dSX1TypeFramer = SSMFramer.FRM;
    } else if (DSX1TYPE.T1UNF.equals(dsx1Type) || DSX1TYPE.E1UNF.equals(dsx1Type)) {
      dSX1TypeFramer = SSMFramer.UNFRM;
    }
    return dSX1TypeFramer;
  }

  public boolean isFramerChange(DSX1TYPE newFramerSelect) {
    // newFramerSelect must be one of the four types, since a null framer would throw here; the
    // result is true when its framer differs from the stored one.
    return !getDSX1TypeFramer(newFramerSelect).equals(ne.getISystemParams().getDsx1Framer());
  }

  public int getValidPayloadChannel(PweRetiming selectedPweRetiming,PweProtocol selectedPweProtocol) {
    // With PWE and a stored retiming, CESOETH gives 26 with DIFF_ENH selected and 38 otherwise,
    // and other protocols give 2 with DIFF_ENH and 14 otherwise; every remaining case gives 26.
    if(isSupported(SupportItem.PWE)){
      if(getPweRetiming()!=null) {
      if((selectedPweProtocol!=null)&&(PweProtocol.CESOETH.equals(selectedPweProtocol))){
        if ((selectedPweRetiming !=null) && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) {
          return 26;
        }
        else {
          return 38;
        }
      }else {
        if ((selectedPweRetiming !=null) && PweRetiming.DIFF_ENH.equals(selectedPweRetiming))
          return 2;
        else
          return 14;
      }
    }else
        return 26;
    }else
        return 26;


  }
}
