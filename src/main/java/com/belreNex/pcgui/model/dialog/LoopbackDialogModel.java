/*
 * Models a dialog that activates or releases a loopback on an external clock or on a T1, T3, E1 or
 * DSx1 port. initFromView picks the entity either from the view's alarmed screen model or from the
 * clock selected in a CES clock list, and it throws for any other view. The dialog then sets the
 * loopback types through the setters, and performEdit acts on them. A null LpbkType means release
 * for T1, T3 and E1 ports, while for DSx1 ports the DSx1 type decides. hasActiveConnection lets
 * the view find out whether a connection is carrying traffic before a loopback is applied.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.E1Port;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.metalight.T1Port;
import com.belreNex.metalight.T3Port;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.DSx1LpbkType;
import com.belreNex.mlenum.LpbkType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.PortFacilityAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CESExtClkListView;
import com.belreNex.pcgui.view.config.CESExtClkView;
import com.belreNex.pcgui.view.config.DSX1View;
import com.belreNex.pcgui.view.config.ExtClkView;
import com.belreNex.util.InternalSoftwareException;

/**
 * A model of the loop back dialog.
 */
public class LoopbackDialogModel extends DialogModel {

    private ConfigurableAgentEntity entity;
    /**
     * A null value selects release in performEdit; a non-null value is the loopback type to
     * activate.
     */
    private LpbkType lpbkType;
    private DSx1LpbkType dsx1LpbkType;

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // For these views the entity comes from the view's model, which must be an
        // AlarmedScreenModel.
        if (view instanceof ExtClkView || view instanceof DSX1View || view instanceof CESExtClkView)
            entity = (ConfigurableAgentEntity)((AlarmedScreenModel)view.getModel()).getEntity();
        else if (view instanceof CESExtClkListView )
            entity = ((CESExtClkListView)view).getSelectedClock();
        else
            throw new InternalSoftwareException("Not a T1Port, T3Port, E1port or ExternalClock related view");
    }

    public NodeConfig getNEConfig() {
        return ne.getSystemParams().getNodeConfig();
    }

    public void setLoopbackType(LpbkType lpbkType) {
        this.lpbkType = lpbkType;
    }

    public void setDsx1LoopbackType(DSx1LpbkType dsxLpbkType) {
        this.dsx1LpbkType = dsxLpbkType;
    }

    public ConfigurableAgentEntity getEntity() {
        return entity;
    }

    public CAid getEntityAID() {
        return entity.getAid();
    }

    /**
     * Three results are possible: null when the pair has no CO, TRUE when an enabled connection
     * that is not suspended is found, and FALSE otherwise.
     */
    public Boolean hasActiveConnection() {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null) {
            // DSx1 ports always report FALSE, without checking any connection.
            if (entity instanceof DSx1Port)
                return Boolean.FALSE;
            else if (entity instanceof T1Port || entity instanceof E1Port ||
                (entity instanceof T3Port && entity.getMetaLightNE().getSystemParams().getDS3Type() != DS3Type.CHANN)) {
                // T1, E1 and unchannelized T3 ports look up a single connection by the port's AID.
                // When no connection exists, control falls through to the FALSE result below.
                IConnection conn = co.getConnection((PortFacilityAid)entity.getAid());
                if (conn!=null) {
                    return (conn.isEnabled() && conn.getIsSuspended().booleanValue()!=Boolean.TRUE.booleanValue()) ? Boolean.TRUE : Boolean.FALSE;
                }
            }
            else {
                // Channelized T3: check the T1 channels 28 down to 1
                T3Port entity1 = (T3Port)entity;
                // The test runs before the body: 29 > 1 passes and leaves index at 28, and 2 > 1
                // passes and leaves it at 1. The check 1 > 1 then ends the loop, so exactly
                // channels 28 to 1 are visited.
                for (int index = 29; index-- > 1;) {
                    IConnection conn = co.getConnection((DSFacilityAid)entity1.getT1Channel(index).getAid());
                    // Boolean.TRUE.equals treats a null suspended flag as not suspended. The first
                    // active channel found ends the search.
                    if (conn != null && conn.isEnabled() && !Boolean.TRUE.equals(conn.getIsSuspended()))
                        return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
        else
            return null;
    }

    // ------------------------------------------------------------

    @Override
    public boolean performEdit() {
        // External clocks toggle based on their current loopback state and ignore both type
        // fields.
        if (entity instanceof ExternalClock) {
            if (((ExternalClock)entity).getIsLoopback().booleanValue()==Boolean.TRUE.booleanValue())
                ((ExternalClock)entity).releaseLoopback();
            else
                ((ExternalClock)entity).activateLoopback();
        }
        else if (lpbkType==null) {
            if (entity instanceof T1Port)
                ((T1Port)entity).releaseLoopback();
            else if (entity instanceof T3Port)
                ((T3Port)entity).releaseLoopback();
            else if (entity instanceof E1Port)
                ((E1Port)entity).releaseLoopback();
            else if (entity instanceof DSx1Port){
                // In the release branch a DSx1 port is still looped back when a DSx1 type was set;
                // it is released only when both types are null.
                if (dsx1LpbkType != null) {
                    ((DSx1Port)entity).activateLoopback(dsx1LpbkType);
                }else {
                    ((DSx1Port)entity).releaseLoopback();
                }
            }
        }
        else {
            // Ports of other classes reach no case here, and performEdit still returns true.
            if (entity instanceof T1Port)
                ((T1Port)entity).activateLoopback(lpbkType);
            else if (entity instanceof T3Port)
                ((T3Port)entity).activateLoopback(lpbkType);
            else if (entity instanceof E1Port)
                ((E1Port)entity).activateLoopback(lpbkType);
            else if (entity instanceof DSx1Port)
                ((DSx1Port)entity).activateLoopback(dsx1LpbkType);
        }
        return true;
    }

    // ------------------------------------------------------------

    @Override
    public Object[] getTitleParams() {
        // DSx1 titles take two parameters, the localized AID prefix and the TID. Other entities
        // take four: the prefix, the AID, the node config and the TID.
        if (entity instanceof DSx1Port)
            return new Object[] {
                GlobalResources.getLocalString("AIDPrefix."+entity.getAid().getPrefix()+".Single"),
                ne.getTID(),
            };
        else
            return new Object[] {
                GlobalResources.getLocalString("AIDPrefix."+entity.getAid().getPrefix()+".Single"),
                entity.getAid(),
                ne.getSystemParams().getNodeConfig(),
                ne.getTID(),
            };
    }

    /**
     * External clocks are always skippable, and ports are skippable when they already have a
     * loopback. Any other entity falls back to the superclass rule.
     */
    @Override
    public boolean canBeSkipped() {
        if (entity instanceof ExternalClock)
            return true;
        
        if (entity instanceof T1Port)
            return ((T1Port)entity).getLoopbackType() !=null;
        else if (entity instanceof T3Port)
            return ((T3Port)entity).getLoopbackType() !=null;
        else if (entity instanceof E1Port)
            return ((E1Port)entity).getLoopbackType() !=null;
        else if (entity instanceof DSx1Port)
            return ((DSx1Port)entity).isLoopback();

        return super.canBeSkipped();
    }
}
