/*
 * Holds the DSX1 and pseudowire (PWE) system settings for a dialog, and works out the allowed
 * range and default of the CES load for the current configuration. Every getter and setter passes
 * straight through to getMetaLightNE().getSystemParams(), and nothing is cached here, so a read
 * always sees the latest write. performEdit pushes the edited parameters to the element. The CES
 * load limits depend on which features are supported, the retiming and protocol selected in the
 * dialog, the stored retiming, and whether the stored framer is unframed. Helper methods map a
 * DSX1 type back to its standard and framer.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.PweProtocol;
import com.talnoTec.mlenum.PweRetiming;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.model.DialogModel;

import java.util.Map;

public class DSX1SystemConfigDialogModel extends DialogModel {



    /** cell Load by Frame **/
    public static int CELLOADBYFRAME_DEFAULT = 8;
    public static int CELLOADBYFRAME_MIN = 1;


    /**
     * The frame range is 1 to 32 with a default of 8. This maximum is returned by
     * getMaxCesLoadFrame and by getMaxCesLoadByte for card-limited nodes and for framed types
     * without PWE.
     */
    private static int CELLOADBYFRAME_MAX = 32;

    /** E1 Un F **/
    public static int CELLOADBYBYTE_E1UNF_MIN = 32;
    public static int CELLOADBYBYTE_E1UNF_MAX = 512;
    /**
     * Besides being the E1 unframed default, this is the value getMaxCesLoadByte returns when no
     * branch matches, for example when PWE is supported but no retiming is stored.
     */
    private static int CELLOADBYBYTE_E1UNF_DEFAULT = 256;

    /** T1 Un F **/
    public static int CELLOADBYBYTE_T1UNF_MIN = 24;
    public static int CELLOADBYBYTE_T1UNF_MAX = 768;
    /**
     * Besides being the T1 unframed default, this is the value getDefaultCesLoad returns when no
     * branch matches.
     */
    private static int CELLOADBYBYTE_T1UNF_DEFAULT = 192;


    public DSX1TYPE getDsx1Type() {

        // With PWE, the type is derived from standard and framer: ANSI+FRM gives T1F, ANSI+UNFRM
        // gives T1UNF, ETSI+FRM gives E1F and ETSI+UNFRM gives E1UNF.
        if(isSupported(SupportItem.PWE)){
            if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer())) {
                return DSX1TYPE.T1F;
            } else
                if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())) {
                    return DSX1TYPE.T1UNF;
                } else
                    if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer())) {
                        return DSX1TYPE.E1F;
                    } else
                        if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())) {
                            return DSX1TYPE.E1UNF;
                        }
        }


        // Reached without PWE, or when the standard/framer pair matches none of the four
        // combinations (for example one of them is null).
        return getMetaLightNE().getSystemParams().getDsx1Type();

    }

    public void setDsx1Type(DSX1TYPE type) {
        getMetaLightNE().getSystemParams().setDsx1Type(type);
    }

    public Integer getCesJBufSize() {
        return getMetaLightNE().getSystemParams().getCesJBufSize();
    }

    public PweProtocol getPweProtocol() {
        return (PweProtocol) getMetaLightNE().getSystemParams().getPweProtocol();
    }

    public PweRetiming getPweRetiming() {
        return (PweRetiming) getMetaLightNE().getSystemParams().getPweRetiming();
    }

    public String getPweOwnIp(){
        return getMetaLightNE().getSystemParams().getPweOwnIp();
    }

    public Integer getPweCos(){
        return getMetaLightNE().getSystemParams().getPweCos();
    }

    public Integer getPweTos(){
        return getMetaLightNE().getSystemParams().getPweTos();
    }

    public Integer getPweUdpSa(){
        return getMetaLightNE().getSystemParams().getPweUdpSa();
    }

    public String getPweOwnAMac(){
        return getMetaLightNE().getSystemParams().getPweOwnAMac();
    }

    public BoolYN getSSM() {
        return getMetaLightNE().getSystemParams().getSSM();
    }

    public Standard getStandard() {
        return (Standard) getMetaLightNE().getSystemParams().getStandard();
    }

    public SSMFramer getDsx1Framer() {
        return (SSMFramer) (getMetaLightNE().getSystemParams().getDsx1Framer());
    }

    public void setPweProtocol(PweProtocol newValue){
        getMetaLightNE().getSystemParams().setPweProtocol(newValue);
    }

    public void setPweRetiming(PweRetiming newValue){
        getMetaLightNE().getSystemParams().setPweRetiming(newValue);
    }

    public void setPweOwnIp(String newValue){
        getMetaLightNE().getSystemParams().setPweOwnIp(newValue);
    }

    public void setPweCos(Integer newValue){
        getMetaLightNE().getSystemParams().setPweCos(newValue);
    }

    public void setPweTos(Integer newValue){
        getMetaLightNE().getSystemParams().setPweTos(newValue);
    }

    public void setPweUdpSa(Integer newValue){
        getMetaLightNE().getSystemParams().setPweUdpSa(newValue) ;
    }

    public void setPweOwnAMac(String newValue){
        getMetaLightNE().getSystemParams().setPweOwnAMac(newValue);
    }

    public void setDsx1Framer(SSMFramer ssmFramer) {
        getMetaLightNE().getSystemParams().setDsx1Framer(ssmFramer);
    }

    public void setCesJBufSize(Integer size) {
        getMetaLightNE().getSystemParams().setCesJBufSize(size);
    }

    /**
     * Get Cell Load By Frames
     * @return Integer cellOadByFrames
     */
    public Integer getCesLoadByFrames() {
        return getMetaLightNE().getSystemParams().getCesLoadByFrames();
    }

    /**
     * Set the Cell Load By Frames
     * @param type Integer - cellOadByFrames
     */
    public void setCesLoadByFrames(Integer type) {
        getMetaLightNE().getSystemParams().setCesLoadByFrames(type);
    }

    /**
     * Get Cell Load By Bytes
     * @return Integer cellOadByBytes
     */
    public Integer getCesLoadByBytes() {
        return getMetaLightNE().getSystemParams().getCesLoadByBytes();
    }

    /**
     * Set the Cell Load By Bytes
     * @param type Integer - cellOadByBytes
     */
    public void setCesLoadByBytes(Integer type) {
        getMetaLightNE().getSystemParams().setCesLoadByBytes(type);
    }


    @Override
    public String getTID() {
        return getMetaLightNE().getSystemParams().getTID();
    }

    @Override
    public boolean performEdit() {
        // Applies the edit through the system parameters and reports success without checking a
        // result.
        getMetaLightNE().getSystemParams().doEditSystem(true);
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        // The title takes the node configuration first and the element's TID second.
        return new Object[] {getMetaLightNE().getSystemParams().getNodeConfig(), this.ne.getTID()};
    }

    public boolean isDownloading() {
        // Maps the copy-revision progress to a status and treats only LOADING as downloading.
        return SWStatus.getSWStatus(getMetaLightNE().getCopyRevProgress()) == SWStatus.LOADING;
    }

    /** get the dsx1 System Framer and Standard type parameters **/
    public StringEnumeration[] getDSX1TypeFramerStandard(DSX1TYPE dsx1Type){
        // Index 0 holds the standard and index 1 the framer. A null or unmatched type leaves both
        // entries null. Each type matches only one branch, so the two if chains never overwrite
        // each other.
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
        // Stays null when the type is null or none of the four T1/E1 types.
        StringEnumeration standard = null;
            if (DSX1TYPE.T1F.equals(dsx1Type) ||  DSX1TYPE.T1UNF.equals(dsx1Type)) standard =  Standard.ANSI;
            if (DSX1TYPE.E1F.equals(dsx1Type) ||  DSX1TYPE.E1UNF.equals(dsx1Type)) standard =  Standard.ETSI;
        
        return standard;
    }

    public boolean isDSX1PortEnable() {

        // A CES_V35_ONLY node reports no enabled DSX1 port. Otherwise each CES port z and each of
        // its DSX1 ports j is checked (both 1-based), returning at the first enabled one; zero
        // ports gives false.
        if(!isSupported(SupportItem.CES_V35_ONLY)) {
            for (int z = 1; z <= this.ne.getCESPortCount(); z++) {
                for (int j = 1; j <= this.ne.getDSx1PortCount(); j++) {
                    if (this.ne.getIDSx1Port(z, j).isEnabled()) return true;
                }
            }
        }
        return false;
    }



    public boolean isUnframedType(){
        // Compares the framers' string values rather than the instances, and needs a non-null
        // stored framer.
        return (SSMFramer.UNFRM.getValue().equals(getDsx1Framer().getValue()));
    }


    //PWE Retiming
    public int getMinCesLoadByte(DSX1TYPE dsx1Type, PweRetiming selectedPweRetiming, PweProtocol selectedPweProtocol) {

        // Card-limited nodes always get 1. With PWE and a stored retiming, a differential
        // selection (DIFF_ENH or DIFF_BASIC) gives 36 unframed T1, 32 unframed E1, 2 framed T1 and
        // 1 framed E1. Other retimings give 64/2 (unframed/framed) for CESOETH and 32/1 otherwise.
        // For example, PWE with DIFF_BASIC on an ANSI unframed line gives 36.
        if (isSupported(SupportItem.MLE16E_CARD) || isSupported(SupportItem.V35) || isSupported(SupportItem.CES_V35_ONLY)||
                isSupported(SupportItem.CES_DSX1_ONLY)) return CELLOADBYFRAME_MIN;

        if (isSupported(SupportItem.PWE)) {
            // With no stored retiming this block is skipped and the method falls to the final
            // return of 1.
            if(getPweRetiming() != null){
                if((selectedPweRetiming != null && (PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) || PweRetiming.DIFF_BASIC.equals(selectedPweRetiming) ) ){
                    if(isUnframedType()){
                        return isTypeT1() ? 36 : 32;
                    }else{
                        return isTypeT1() ? 2 : 1;
                    }
                }else{
                    if(selectedPweProtocol != null && (PweProtocol.CESOETH.equals(selectedPweProtocol) )){
                        if(isUnframedType())  return 64;
                        else return 2;
                    }
                    if(isUnframedType())  return 32;
                    else return 1;

                }
            }
        } else {
            // Without PWE, the caller's dsx1Type decides: T1F 2, E1F 1, T1UNF 48, E1UNF 32.
            if ( dsx1Type == DSX1TYPE.T1F) return 2;
            if ( dsx1Type == DSX1TYPE.E1F) return CELLOADBYFRAME_MIN;
            if ( dsx1Type == DSX1TYPE.T1UNF) return 48;
            if ( dsx1Type == DSX1TYPE.E1UNF) return CELLOADBYBYTE_E1UNF_MIN;
        }

        return CELLOADBYFRAME_MIN;
    }


    public int getMaxCesLoadByte(DSX1TYPE dsx1Type, PweRetiming selectedPweRetiming, PweProtocol selectedPweProtocol) {

        // The upper bound follows the same branches as getMinCesLoadByte. Card-limited nodes get
        // 32. A differential selection gives 900 unframed or 40 framed. Any other retiming gives
        // 512 unframed or 32 framed, whatever the protocol.
        if (isSupported(SupportItem.MLE16E_CARD) || isSupported(SupportItem.V35) || isSupported(SupportItem.CES_V35_ONLY) ||
                isSupported(SupportItem.CES_DSX1_ONLY)) return CELLOADBYFRAME_MAX;

        if (isSupported(SupportItem.PWE)) {
            if(getPweRetiming() != null){
                if((selectedPweRetiming != null && (PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) || PweRetiming.DIFF_BASIC.equals(selectedPweRetiming) )) {
                    if (isUnframedType()) return 900;
                    else return 40;
                }else{
                    if(selectedPweProtocol != null && (PweProtocol.CESOETH.equals(selectedPweProtocol))){
                        if(isUnframedType())
                            return 512;
                        else
                            return 32;
                    }
                   if(isUnframedType())  return 512;
                   else return 32;

                }
            }
        } else {
            // Without PWE: framed types 32, T1UNF 768, E1UNF 512.
            if ( dsx1Type == DSX1TYPE.T1F || dsx1Type == DSX1TYPE.E1F) return CELLOADBYFRAME_MAX;
            if ( dsx1Type == DSX1TYPE.T1UNF) return CELLOADBYBYTE_T1UNF_MAX;
            if ( dsx1Type == DSX1TYPE.E1UNF) return CELLOADBYBYTE_E1UNF_MAX;
        }

        return CELLOADBYBYTE_E1UNF_DEFAULT;
    }

    public int getDefaultCesLoad(DSX1TYPE dsx1Type, PweRetiming selectedPweRetiming) {

        // Reads the stored protocol rather than a selected one. With a differential selection,
        // unframed gives 192 for T1 or 256 for E1, and framed gives 8. Other retimings give 256
        // unframed or 8 framed.
        if (isSupported(SupportItem.PWE)) {
            if(getPweRetiming() != null){
                if(((selectedPweRetiming != null && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) || PweRetiming.DIFF_BASIC.equals(selectedPweRetiming) )) {
                    if (isUnframedType())
                        return isTypeT1() ? 192 : 256;
                    else
                        return 8;
                }else{
                    if(PweProtocol.CESOETH.equals(getPweProtocol())){
                        if(isUnframedType()) return 256;
                        else return 8;
                    }else{
                        if(isUnframedType()) return 256;
                        else return 8;
                    }
                }
            }
        } else{
            // Without PWE: framed types 8, T1UNF 192, E1UNF 256.
            if ( dsx1Type == DSX1TYPE.T1F ||dsx1Type == DSX1TYPE.E1F) return CELLOADBYFRAME_DEFAULT;
            if ( dsx1Type == DSX1TYPE.T1UNF) return CELLOADBYBYTE_T1UNF_DEFAULT;
            if ( dsx1Type == DSX1TYPE.E1UNF) return CELLOADBYBYTE_E1UNF_DEFAULT;
        }

        return CELLOADBYBYTE_T1UNF_DEFAULT;
    }

    public int getMinCesLoadFrame(DSX1TYPE dsx1Type){
        // Whether the line is T1 comes from isTypeT1: T1 needs at least 2 frames, anything else 1.
        return isTypeT1() ? 2 : CELLOADBYFRAME_MIN;
    }

    /** PWE Retiming **/
    public boolean isPWERtimingDiffEnh(){
        // Compares string values. It returns false when PWE is unsupported or no retiming is
        // stored; isPWERtimingAdaptive below works the same way for ADAPTIVE.
        if (isSupported(SupportItem.PWE)) {
            if(getPweRetiming() != null){
                return getPweRetiming().getValue().equals(PweRetiming.DIFF_ENH.getValue()) ;
            }
        }
        return false;
    }

    public boolean isPWERtimingAdaptive(){
        if (isSupported(SupportItem.PWE)) {
            if(getPweRetiming() != null){
                return getPweRetiming().getValue().equals(PweRetiming.ADAPTIVE.getValue()) ;
            }
        }
        return false;
    }

    public int getMaxCesLoadFrame(DSX1TYPE dsx1Type){
        return CELLOADBYFRAME_MAX;
    }

    public boolean isTypeT1() {
        // With PWE only the standard matters, so the framer plays no part (ANSI means T1).
        if(this.ne.isSupported(SupportItem.PWE)){
            return Standard.ANSI.equals(getStandard());
        }

        // Otherwise the DSX1 type decides.
        return (DSX1TYPE.T1F.equals(getDsx1Type()) || DSX1TYPE.T1UNF.equals(getDsx1Type()));
    }

    public boolean isTypeE1() {
        // Here the gate is SYS_STANDARD: ETSI means E1, and otherwise the derived DSX1 type
        // decides.
        if(this.ne.isSupported(SupportItem.SYS_STANDARD)){
            return Standard.ETSI.equals(getStandard());
        }
      return (DSX1TYPE.E1F.equals(getDsx1Type()) || DSX1TYPE.E1UNF.equals(getDsx1Type()));
    }

    public StringEnumeration getDSX1TypeFramer(DSX1TYPE dsx1Type){
        StringEnumeration framer = null;
            // Stays null for a null or unmatched type.
            if (DSX1TYPE.T1F.equals(dsx1Type) ||  DSX1TYPE.E1F.equals(dsx1Type)) framer =  SSMFramer.FRM;
            if (DSX1TYPE.T1UNF.equals(dsx1Type) ||  DSX1TYPE.E1UNF.equals(dsx1Type)) framer =  SSMFramer.UNFRM;
        
        return framer;
    }

    /**
     * @param newFramerSelect DSX1TYPE
     * @return boolean
     */
    public boolean isFramerChange(DSX1TYPE newFramerSelect) {

        // True when the framer implied by the new type differs from the element's current framer.
        // For example, current FRM with T1UNF selected gives true.
        return !getDSX1TypeFramer(newFramerSelect).equals(this.ne.getISystemParams().getDsx1Framer());
    }

    /**
     * Get valid Payload Channels (PWE)
     * @param selectedPweRetiming PweRetiming
     * @param selectedPweProtocol PweProtocol
     * @return int
     */
    public int getValidPayloadChannel(PweRetiming selectedPweRetiming, PweProtocol selectedPweProtocol) {

        // With PWE and a stored retiming: CESOETH gives 26 under DIFF_ENH, else 38; other
        // protocols give 2 under DIFF_ENH, else 14. All other cases give 26.
        if(isSupported(SupportItem.PWE)){
                if(getPweRetiming() != null){
                if (selectedPweProtocol != null && (PweProtocol.CESOETH.equals(selectedPweProtocol))) {
                    return (selectedPweRetiming != null && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) ? 26 : 38;
                }else{
                    return (selectedPweRetiming != null && PweRetiming.DIFF_ENH.equals(selectedPweRetiming)) ? 2 : 14;
                }
            }else{
                return 26;
            }

        }
        return 26;
    }

    public boolean getDiffIndepStatus(){
        // True only when the feature properties contain the DIFFINDEP key and the stored diffindep
        // value is YES. The loop only looks for that key, and its value is not used.
        Map<Property, String> featProperties = getMetaLightNE().getSystemParams().getFeatProperties();

        for (Map.Entry<Property, String> entry : featProperties.entrySet()) {
            Property key = entry.getKey();
            String val = entry.getValue();
            if(key.equals(SystemProperty.DIFFINDEP)){
                if(getMetaLightNE().getSystemParams().getDiffindep() != null){
                    if(getMetaLightNE().getSystemParams().getDiffindep().equals(BoolYN.YES)){
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }

        return false;
    }
}
