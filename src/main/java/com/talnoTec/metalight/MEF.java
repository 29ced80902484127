package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;

import java.util.Map;

/**
 * MEF group management
 * <P>
 * Listens for SERVICE, RULE, EVC and BWPROFILE autonomous reports and
 * refreshes the entity when one arrives.
 */
public class MEF extends ConfigurableAgentEntity implements AutonomousClient
{
    /**
     * Construct MEF entity
     * <P>
     * Registers the entity with the autonomous dispatcher of the TL1 interface.
     * 
     * @param metaLightNE
     */
    public MEF(MetaLightNE metaLightNE)
    {
        // The MEF group has no aid of its own, so null is passed to the base entity.
        super(null, metaLightNE);

        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Accept interest in SERVICE, RULE, EVC, BWPROFILE autonomous message
     * reports
     */
    public boolean accept(TL1Autonomous message)
    {
        // Only the four MEF report types from this element's own TID are taken; all others go to
        // other clients.
        if (message.getSid().equals(getMetaLightNE().getTID())
                && (message.getReport() == AutonomousReport.SERVICE || message.getReport() == AutonomousReport.RULE || message.getReport() == AutonomousReport.EVC || message
                        .getReport() == AutonomousReport.BWPROFILE)) return true;
        else return false;
    }

    /**
     * Handles the accepted autonomous messages.
     * <P>
     * refresh the AgentEntity
     * 
     * @see AutonomousClient
     */
    public void notifyNewAutonomous(TL1Autonomous message)
    {
        // Any accepted report triggers a full refresh; the message content is not read.
        refresh();
    }

    /**
     * remove this as autonomous change receiver
     */
    public void destroy()
    {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
        {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }

        super.destroy();
    }

    /**
     * Sets the EVC id description.
     * 
     * @param evcId
     */
    public void setTl1EvcIdDesc(String evcId)
    {
        // The change is queued under the field name "evcId" instead of through a property map,
        // since getProperties returns null here.
        addSetCall("evcId", evcId);
    }

    public void setTl1EvcAid(String evcAId)
    {
        addSetCall("evcAid", evcAId);
    }

    /**
     * Returns null: this entity builds no SET command of its own.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        return null;
    }

    protected MetaLightCommand getRefreshCommand()
    {
        return null;
    }

    /**
     * Sends an INIT command to the device and then refreshes the entity.
     */
    public void setToDefault()
    {
        try
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT);

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        finally
        {
            refresh();
        }
    }

    public Map getProperties()
    {
        return null;
    }

}
