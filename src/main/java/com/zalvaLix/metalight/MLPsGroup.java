/*
 * Applies one set of MLP settings, a maintenance change or a tone toggle to a group of MLP ports
 * on one network element. Setters stage values on a single shared ENT command keyed by MLPProperty
 * entries. The port list comes from setAIDs or setEntities, which must run before any method that
 * reads it. update either sends the staged command to every port or deletes the ports, depending
 * on the inherited enabled flag, and then refreshes the HSL alarmed entity. updateMaintenance and
 * operateReleaseTone instead look up each MLP in the network element, decide per port what to do,
 * and refresh the ports afterward even if a step throws.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.MLPProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.ToneType;

import java.util.ArrayList;

public class MLPsGroup extends AlarmedEntitiesGroup
{
    /**
     * A single 30-second entry shared by all instances; update passes it only for groups of more
     * than one port, while updateMaintenance always passes it.
     */
    private static final int[] timeouts = new int[]{30000};
    /**
     * Properties accumulate on this one command across setter calls and it is reused by every
     * update, so a value staged once is sent again by later updates.
     */
    private MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT,
       AIDType.MLP);
    private CAid[] aids;
    private boolean maintenance;

    public MLPsGroup(MetaLightNE ne)
    {
        super(ne);
    }

    /**
     * CtrlEntities: setAIDs
     *
     * @param aids CAid[]
     */
    public void setAIDs(CAid[] aids)
    {
        this.aids = aids;
    }

    public void setEntities(IAgentEntity[] entities)
    {
        // Fills the array from the end toward the start, so aids[i] always matches entities[i]; an
        // empty entity array gives an empty group.
        CAid[] aids = new CAid[entities.length];
        int i = aids.length;
        while (i-- > 0)
        {
            aids[i] = entities[i].getAid();
        }
        setAIDs(aids);
    }

    /**
     * CtrlEntities: setMaxRate
     *
     * @param mr MaxRate
     */
    public void setMaxRate(MaxRate mr)
    {
        // A null rate leaves any previously staged rate in place rather than clearing it.
        if (mr != null)
        {
            cmd.setProperty(MLPProperty.MAXRATE, mr);
        }
    }

    public void setCircuitID(String circID)
    {
        cmd.setProperty(com.zalvaLix.formatter.properties100e.
                        MLPProperty.CKTID,
                        circID);
    }



    /**
     * CtrlEntities: setHighAttenuationThreshold
     *
     * @param highAttThreshold Integer
     */
    public void setHighAttenuationThreshold(Integer highAttThreshold)
    {
            cmd.setProperty(MLPProperty.HIATTNTH, highAttThreshold);
    }

    /**
     * CtrlEntities: setLowSNRThreshold
     *
     * @param lowSNRThreshold Integer
     */
    public void setLowSNRThreshold(Integer lowSNRThreshold)
    {
            cmd.setProperty(MLPProperty.LOWSNRMTH, lowSNRThreshold);
    }

    public void setHSL(HSLAid hsl)
    {
        cmd.setProperty(com.zalvaLix.formatter.properties100e.MLPProperty.
                        HSL, hsl);
    }

    /**
     * setPFUPORT
     *
     * @param pfuport String
     */
    public void setPFUPort(String pfuport)
    {
        // As with the rate, a null port keeps whatever value was staged before.
        if (pfuport != null) {
            cmd.setProperty(com.zalvaLix.formatter.properties100e.MLPProperty.PFUPORT, pfuport);
        }
    }

    public void setDuo(String mlp)
    {
        cmd.setProperty(com.zalvaLix.formatter.properties100e.MLPProperty.DUO, mlp);
    }

    /**
     * CtrlEntities: update
     */
    public void update()
    {
        // A single-port group passes null timeouts, while larger groups get the shared 30000
        // entry.
        int[] timeouts = aids.length > 1 ? MLPsGroup.timeouts : null;
        if (enabled)
        {
            super.updateEntities(aids, cmd, timeouts);
        }
        else
        {
            super.deleteEntities(aids, timeouts);
        }
        // HSL entities are refreshed after both the update and the delete branch.
        ne.refreshAlarmedEntity(AIDType.HSL);
    }

    /**
     * CtrlEntities: setMaintenance
     *
     * @param maintenance boolean
     */
    public void setMaintenance(boolean maintenance)
    {
        this.maintenance = maintenance;
    }

    /**
     * CtrlEntities: updateMaintenance
     */
    public void updateMaintenance()
    {
        // Stays null if a lookup throws before the array is built, and the finally block passes
        // that value on to refreshEntities.
        Aid[] mlpAids = null;
        try
        {
            java.util.ArrayList mlpsList = new java.util.ArrayList();
            int i = aids.length;
            while (i-- > 0)
            {
                MLP mlp = (MLP) ne.getEntity(aids[i]);
                // Only ports whose current maintenance flag differs from the target are collected.
                // For example, a target of true with port flags false, true, false selects two
                // ports, and both go into one RMV command.
                if (maintenance != mlp.
                    getMaintenance().booleanValue())
                {
                    mlpsList.add(aids[i]);
                }
            }
            mlpAids = new Aid[mlpsList.size()];
            mlpsList.toArray(mlpAids);
            // Nothing is sent when every port already matches the target.
            if (mlpAids.length > 0)
            {
                // This local command shadows the field, so none of the staged MLP properties go
                // out with RMV or RST; true selects RMV and false selects RST.
                MetaLightCommand cmd = new MetaLightCommand(maintenance ?
                    CommandVerb.RMV : CommandVerb.RST);
                cmd.setAID(mlpAids);
                ne.getInterface().executeCommand(cmd.createTL1Command(),
                                                 timeouts);
            }
        }
        finally
        {
            ne.refreshEntities(mlpAids);
        }
    }

    public void update(boolean flag)
    {
        ((EnabledAgentEntity) ne.getEntity(aids[0])).updateEnabledState(flag);
        super.updateEntities(aids, cmd, flag);
        ne.refreshAlarmedEntity(AIDType.HSL);
    }

    public void operateReleaseTone()
    {
        CAid[] mlpReleaseAids = null;
        CAid[] mlpOperateAids = null;
        try
        {
            ArrayList<CAid> mlpsRelease = new ArrayList();
            ArrayList<CAid> mlpsOperate = new ArrayList();
            int i = aids.length;
            MLP mlp;
            while (i-- > 0)
            {
                mlp = (MLP) ne.getEntity(aids[i]);
                // Each port is toggled on its own, so a mixed group ends with the previously
                // operated ports released and all the others operated.
                if (mlp.isToneOperated())
                {
                    mlpsRelease.add(aids[i]);
                    mlp.releaseTone();
                }
                else
                {
                    mlpsOperate.add(aids[i]);
                    // The REGULAR tone type is used when the NE supports it directly, or when TL1
                    // 6.0 and up is supported and the port sits on a 32-port or 16-port MLU;
                    // otherwise the plain operate call is made.
                    if (mlp.getMetaLightNE().isSupported(
                        SupportItem.MLP_OPERATE_TONE_REGULAR) ||
                        (mlp.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()
                         && isMLU32(mlp)) ||
                        (mlp.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()
                    		    && isMLU16(mlp)) )
                    {
                        mlp.operateToneType(ToneType.REGULAR);
                    }
                    else
                    {
                        mlp.operateTone();
                    }

                }
            }
            // Both arrays hold ports in reverse aid order, because the scan ran from the last aid
            // to the first.
            mlpReleaseAids = new CAid[mlpsRelease.size()];
            mlpsRelease.toArray(mlpReleaseAids);
            mlpOperateAids = new CAid[mlpsOperate.size()];
            mlpsOperate.toArray(mlpOperateAids);
        }
        finally
        {
            // Both refreshes run even if a tone call throws, using whichever arrays exist by then.
            ne.refreshEntities(mlpReleaseAids);
            ne.refreshEntities(mlpOperateAids);
        }
    }

    public boolean isMLU32(MLP mlp)
    {
    	// The owning MLU is found through the MLP's own network element, while the feature check
    	// uses this group's element; the feature and the card type must both hold.
    	MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
    	return ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU32(mlu.getCTypeConfig());
    }

    public boolean isMLU16(MLP mlp)
    {
    	MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
    	// Uses the same MLU_CARD_WITH_32_MLPS support item as isMLU32, differing only in the
    	// card-type test.
    	return ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU16(mlu.getCTypeConfig());
    }
}
