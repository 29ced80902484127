/*
 * Represents one feature software key on a network element, identified by the feature name given
 * at construction. refresh() runs the inherited flow with an RTRV-FEAT-SWKEY command that carries
 * that name. An IENE error from the element is taken to mean there is no key, so the entity is
 * marked disabled instead of failing. Getters replace unset values with localized placeholder
 * text, and setters only record the change through addSetCall under the field's name.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ISwKey;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.properties.SWkeyProperty;
import com.talnoTec.mlenum.SWkeyStatus;
import com.talnoTec.pcgui.GlobalResources;

import java.util.Map;

public class SwKey extends EnabledAgentEntity implements ISwKey {
    /**
     * Placeholder texts, looked up once when the class loads.
     */
    private static final String LOCAL_STRING_NONE = GlobalResources.getLocalString("SWkey.None");
    private static final String EXPIRED_NEVER = GlobalResources.getLocalString("SWkey.Never");

    private String featname;
    private String keycustomer;
    private String keydate;
    private String exprdate;
    private SWkeyStatus status;

    public SwKey(MetaLightNE ne, String featName) {
        super(null, ne);
        this.featname = featName;
    }

    protected MetaLightCommand getUpdateCommand() {
        // ED when the entity is already enabled, ENT otherwise.
        MetaLightCommand cmd = new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.ACL,
                CommandModifier.HOST);

        return cmd;
    }

    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SWKEY);
        cmd.setProperty(SWkeyProperty.FEAT_NAME, featname);
        return cmd;
    }

    public void refresh() {
        try {
            super.refresh();
        } catch (TL1ErrorException e) {
            // Any TL1 error other than IENE is rethrown to the caller.
            if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
                throw e;
            } else {
                // For IENE the key fields stay as they were; only the enabled state changes before
                // manageEvents runs.
                super.updateEnabledState(false);
                super.manageEvents();
            }
        }
    }

    public String getFeatureName() {
        if (this.featname != null) {
            return this.featname;
        } else {
            return LOCAL_STRING_NONE;
        }
    }

    public String getCustomerName() {
        if (this.keycustomer != null) {
            return this.keycustomer;
        } else {
            return LOCAL_STRING_NONE;
        }
    }

    public String getKeyCreationDate() {
        if (this.keydate != null) {
            return this.keydate;
        } else {
            return LOCAL_STRING_NONE;
        }
    }

    public String getKeyExpirationDate() {
        // Any expiry date containing "9999" is shown as never expiring. Unlike the other getters,
        // an unset date returns null rather than the placeholder.
        if (this.exprdate != null && exprdate.contains("9999")) {
            return EXPIRED_NEVER;
        } else {
            return this.exprdate;
        }
    }

    public SWkeyStatus getStatus() {
        if (this.status != null) {
            return this.status;
        } else {
            return SWkeyStatus.NONE;
        }
    }

    public void setFeatName(String component) {
        // Each setter passes the matching field's name, here "featname", to addSetCall and does
        // not change the field itself.
        addSetCall("featname", component);
    }

    public void setKeyCustomer(String component) {
        addSetCall("keycustomer", component);
    }

    public void setKeyDate(String component) {
        addSetCall("keydate", component);
    }

    public void setExprDate(String component) {
        addSetCall("exprdate", component);
    }

    public void setStatus(SWkeyStatus component) {
        addSetCall("status", component);
    }

    @Override
    public Map getProperties() {
        return null;
    }
    
}
