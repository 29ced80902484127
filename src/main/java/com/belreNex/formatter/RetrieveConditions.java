/*
 * Builds an RTRV_COND command in several shapes: by AID type, by a single AID, by an array of
 * AIDs, by ALL, or filtered on one property value. Several of these also set COND_YEAR to YES.
 * isValidProperty accepts only the four COND_ fault properties.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.FaultProperty;

public class RetrieveConditions extends MetaLightCommand {

    
    public RetrieveConditions(AIDType aidType) {
        setCommand(Command.RTRV_COND.toString() + "-" + aidType.toString());
    }

    
    /**
     * The verb is the same as in the one-argument form; the only addition is the COND_YEAR
     * property.
     */
    public RetrieveConditions(AIDType aidType, boolean withYear) {
        setCommand(Command.RTRV_COND.toString() + "-" + aidType.toString());
        setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
    }
    
    public RetrieveConditions(CAid aid) {
        this(aid.getAIDType());
        // A COM-type AID is not attached, so only the "-COM" verb suffix identifies the target.
        if ( aid.getAIDType() != AIDType.COM) 
        	setAID(aid);
    }

    public RetrieveConditions(CAid aid, boolean withYear) {
        this(aid.getAIDType(), withYear);
        if ( aid.getAIDType() != AIDType.COM)
        	setAID(aid);
    }

    public RetrieveConditions() {
        setCommand(Command.RTRV_COND.toString() + "-ALL");
    }
    
    /**
     * The verb suffix is objType.toString(), so objType must not be null. The given property is
     * set to objProp alongside COND_YEAR.
     */
    public RetrieveConditions(Property property, Object objType, Object objProp) {
    	setCommand(Command.RTRV_COND.toString() + "-" + objType.toString());
    	setProperty(property, objProp);
        setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
    }
    
    public RetrieveConditions(CAid[] aids) {
        // Requires at least one element, and the first AID's type alone picks the verb suffix. An
        // empty array fails at aids[0].
        setCommand(Command.RTRV_COND.toString() + "-" + aids[0].getAIDType().toString());
        setAID(aids);
        setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
    }
    
    protected boolean isValidProperty(Property property) {
    	return property == FaultProperty.COND_CONDITION || 
    		property == FaultProperty.COND_SERVICE_EFFECT ||
    		property == FaultProperty.COND_LOCATION ||
    		property == FaultProperty.COND_DIRECTION;
    }
}
