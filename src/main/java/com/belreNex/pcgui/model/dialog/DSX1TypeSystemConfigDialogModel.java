/*
 * Dialog model for choosing only the DSX1 type, held in the network element's system parameters as
 * a standard and framer pair. When SYS_STANDARD is supported, the type is derived from the stored
 * standard and framer; otherwise the stored type is used. Helper mappings turn a selected type
 * into its standard and framer for the setters, and performEdit passes the edit on through
 * doEditSystem(true).
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.model.DialogModel;

public class DSX1TypeSystemConfigDialogModel extends DialogModel {


  public DSX1TYPE getDsx1Type() {
    // The derivation here depends on SYS_STANDARD rather than PWE; e.g. ANSI with FRM gives T1F,
    // and a null or unmatched pair falls back to the stored type.
    if (isSupported(SupportItem.SYS_STANDARD) ) {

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

  public Standard getStandard() {
    // The cast throws ClassCastException if the stored value is not a Standard.
    return (Standard) getMetaLightNE().getSystemParams().getStandard();
  }

  public SSMFramer getDsx1Framer() {
    return (SSMFramer) getMetaLightNE().getSystemParams().getDsx1Framer();
  }

  public void setDsx1Framer(SSMFramer ssmFramer) {
    getMetaLightNE().getSystemParams().setDsx1Framer(ssmFramer);
  }



  @Override
  public String getTID() {
    return getMetaLightNE().getSystemParams().getTID();
  }

  @Override
  public boolean performEdit() {
    getMetaLightNE().getSystemParams().doEditSystem(true);
    // true is returned regardless of what doEditSystem does.
    return true;
  }

  @Override
  public Object[] getTitleParams() {
    return new Object[]{getMetaLightNE().getSystemParams().getNodeConfig(), ne.getTID()};
  }

  public StringEnumeration[] getDSX1TypeFramerStandard(DSX1TYPE dsx1Type) {
    // Index 0 is the standard and index 1 the framer, e.g. T1UNF gives {ANSI, UNFRM}; null or
    // other input leaves both slots null.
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
    // T1 types give ANSI and E1 types give ETSI; anything else gives null.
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
    // This is a 1-based scan of each CES port's DSx1 ports that stops at the first enabled one;
    // zero counts give false.
    for (int z = 1; z <= ne.getCESPortCount(); z++) {
      for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
        if (ne.getIDSx1Port(z, j).isEnabled()) return true;
      }
    }
    return false;
  }

  /**
   * With PWE the stored standard decides; otherwise the DSX1 type is compared with DSX1TYPE constants.
   */
  public boolean isTypeT1() {
    if (ne.isSupported(SupportItem.PWE)) {
      return Standard.ANSI.equals(getStandard());
    } else {
      // getDsx1Type here depends on SYS_STANDARD, so with that support but no PWE the derived type
      // is compared.
      return DSX1TYPE.T1F.equals(getDsx1Type()) || DSX1TYPE.T1UNF.equals(getDsx1Type());
    }
  }

  public boolean isTypeE1() {
    // Gated on SYS_STANDARD while isTypeT1 is gated on PWE, so the two checks can rest on
    // different sources.
    if (ne.isSupported(SupportItem.SYS_STANDARD)) {
      return Standard.ETSI.equals(getStandard());
    } else {
      return DSX1TYPE.E1F.equals(getDsx1Type()) || DSX1TYPE.E1UNF.equals(getDsx1Type());
    }

  }

  public StringEnumeration getDSX1TypeFramer(DSX1TYPE dsx1Type) {
    // FRM for framed types, UNFRM for unframed ones and null for other input.
    StringEnumeration dSX1TypeFramer = null;
    if (DSX1TYPE.T1F.equals(dsx1Type) || DSX1TYPE.E1F.equals(dsx1Type)) {
      dSX1TypeFramer = SSMFramer.FRM;
    } else if (DSX1TYPE.T1UNF.equals(dsx1Type) || DSX1TYPE.E1UNF.equals(dsx1Type)) {
      dSX1TypeFramer = SSMFramer.UNFRM;
    }
    return dSX1TypeFramer;
  }

  public boolean isFramerChange(DSX1TYPE newFramerSelect) {
    // The argument must be one of the four types, since a null framer would throw; the result is
    // true when its framer differs from the stored one.
    return !getDSX1TypeFramer(newFramerSelect).equals(ne.getISystemParams().getDsx1Framer());
  }

}
