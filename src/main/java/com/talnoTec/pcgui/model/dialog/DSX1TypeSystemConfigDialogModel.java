/*
 * Holds only the DSX1 type choice for a dialog, as a pair of standard and framer. Reads and writes
 * go straight to the element's system parameters, and performEdit applies them. When the element
 * supports SYS_STANDARD, the type is derived from standard and framer. Helper methods map a type
 * back to that pair and check whether a new type would change the framer.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.model.DialogModel;

public class DSX1TypeSystemConfigDialogModel extends DialogModel {

    public DSX1TYPE getDsx1Type() {

        // With SYS_STANDARD: ANSI+FRM gives T1F, ANSI+UNFRM gives T1UNF, ETSI+FRM gives E1F and
        // ETSI+UNFRM gives E1UNF. Any other pair, or no SYS_STANDARD, falls back to the stored
        // type.
        if(isSupported(SupportItem.SYS_STANDARD)){
            if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
                return DSX1TYPE.T1F;
            else if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
                            return DSX1TYPE.T1UNF;
                        else if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
                                    return DSX1TYPE.E1F;
                        else if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
                                              return DSX1TYPE.E1UNF;
        }
        return getMetaLightNE().getSystemParams().getDsx1Type();

    }

    public void setDsx1Type(DSX1TYPE type) {

        getMetaLightNE().getSystemParams().setDsx1Type(type);
    }

    public Standard getStandard() {
        return (Standard) getMetaLightNE().getSystemParams().getStandard();
    }

    public SSMFramer getDsx1Framer() {
        return (SSMFramer) (getMetaLightNE().getSystemParams().getDsx1Framer());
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
        // Applies the edit and always reports success.
        getMetaLightNE().getSystemParams().doEditSystem(true);

        return true;
    }

    @Override
    public Object[] getTitleParams() {
        // The title takes the node configuration first and the element's TID second.
        return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(), this.ne.getTID()};
    }


    /** get the dsx1 System Framer and Standard type parameters **/
    public StringEnumeration[] getDSX1TypeFramerStandard(DSX1TYPE dsx1Type){
        // Index 0 holds the standard and index 1 the framer. Both stay null for a null or
        // unmatched type.
        StringEnumeration [] strEnums = new StringEnumeration[2];
            if (DSX1TYPE.T1F.equals(dsx1Type)){
                strEnums[0] = Standard.ANSI;
                strEnums[1] = SSMFramer.FRM;
            } else if (DSX1TYPE.T1UNF.equals(dsx1Type) ){
                strEnums[0] = Standard.ANSI;
                strEnums[1] = SSMFramer.UNFRM;
            }
            if (DSX1TYPE.E1F.equals(dsx1Type) ) {
                strEnums[0] = Standard.ETSI;
                strEnums[1] = SSMFramer.FRM;
            } else if (DSX1TYPE.E1UNF.equals(dsx1Type)){
                strEnums[0] = Standard.ETSI;
                strEnums[1] = SSMFramer.UNFRM;
            }
        
        return strEnums;
    }


    public StringEnumeration getDSX1TypeStandard(DSX1TYPE dsx1Type){
        // Null unless the type is one of the four T1/E1 values.
        StringEnumeration standard = null;
            if (DSX1TYPE.T1F.equals(dsx1Type) ||  DSX1TYPE.T1UNF.equals(dsx1Type)) standard =  Standard.ANSI;
            if (DSX1TYPE.E1F.equals(dsx1Type) ||  DSX1TYPE.E1UNF.equals(dsx1Type)) standard =  Standard.ETSI;
        
        return standard;
    }

    public boolean isDSX1PortEnable() {

        // Checks every CES port and each of its DSX1 ports (both 1-based) and returns at the first
        // enabled one; with zero ports the result is false.
        for (int z = 1; z <= this.ne.getCESPortCount(); z++) {
            for (int j = 1; j <= this.ne.getDSx1PortCount(); j++) {
                if (this.ne.getIDSx1Port(z, j).isEnabled()) return true;
            }
        }
        return false;
    }

    public boolean isTypeT1() {
        // This check is gated on PWE, whereas getDsx1Type here is gated on SYS_STANDARD.
        if(this.ne.isSupported(SupportItem.PWE)){
            return Standard.ANSI.equals(getStandard());
        }
        return (DSX1TYPE.T1F.equals(getDsx1Type()) || DSX1TYPE.T1UNF.equals(getDsx1Type()));
    }

    public boolean isTypeE1() {
        if(this.ne.isSupported(SupportItem.SYS_STANDARD)){
            return Standard.ETSI.equals(getStandard());
        }
        return (DSX1TYPE.E1F.equals(getDsx1Type()) || DSX1TYPE.E1UNF.equals(getDsx1Type()));
    }

    public StringEnumeration getDSX1TypeFramer(DSX1TYPE dsx1Type){
        // Null for a null or unmatched type.
        StringEnumeration framer = null;
            if (DSX1TYPE.T1F.equals(dsx1Type) ||  DSX1TYPE.E1F.equals(dsx1Type)) framer =  SSMFramer.FRM;
            if (DSX1TYPE.T1UNF.equals(dsx1Type) ||  DSX1TYPE.E1UNF.equals(dsx1Type)) framer =  SSMFramer.UNFRM;
        
        return framer;
    }

    /**
     * @param newFramerSelect DSX1TYPE
     * @return boolean
     */
    public boolean isFramerChange(DSX1TYPE newFramerSelect) {

        // Compares the framer implied by the new type with the element's current framer. For
        // example, current UNFRM with E1F selected gives true.
        return (!getDSX1TypeFramer(newFramerSelect).equals(this.ne.getISystemParams().getDsx1Framer()));
    }
}
