/*
 * Drives the loopback dialog for one T1, T3, E1, DSx1 port or external clock. initFromView
 * resolves the entity from a detail view's model or a list view's selection. The caller stages a
 * loopback type through the setters, and performEdit then activates or releases loopback from that
 * state. hasActiveConnection lets the dialog warn when traffic is running, by checking the
 * connection held at the CO end of the NE pair. canBeSkipped offers skipping once a port is
 * already looped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.metalight.E1Port;
import com.zalvaLix.metalight.ExternalClock;
import com.zalvaLix.metalight.T1Port;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.DSx1LpbkType;
import com.zalvaLix.mlenum.LpbkType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.PortFacilityAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.DSX1View;
import com.zalvaLix.pcgui.view.config.E1PortListView;
import com.zalvaLix.pcgui.view.config.E1View;
import com.zalvaLix.pcgui.view.config.ExtClkListView;
import com.zalvaLix.pcgui.view.config.ExtClkView;
import com.zalvaLix.pcgui.view.config.T1PortListView;
import com.zalvaLix.pcgui.view.config.T1View;
import com.zalvaLix.pcgui.view.config.T3ATMView;
import com.zalvaLix.pcgui.view.config.T3ChannView;
import com.zalvaLix.pcgui.view.config.T3UnchannView;
import com.dalmetro.util.InternalSoftwareException;

public class LoopbackDialogModel extends DialogModel {

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void initFromView(ConfigView v) {
        super.initFromView(v);

        // Detail views hold their entity in an AlarmedScreenModel, while list views expose the
        // selected row.
        if (v instanceof T1View || v instanceof T3ChannView ||
                v instanceof T3UnchannView || v instanceof T3ATMView ||
                v instanceof E1View || v instanceof ExtClkView ||
                v instanceof DSX1View) {
            entity = (ConfigurableAgentEntity) ((AlarmedScreenModel) v.getModel()).getEntity();
        } else if (v instanceof T1PortListView) {
            entity = ((T1PortListView) v).getSelectedPort();
        } else if (v instanceof E1PortListView) {
            entity = ((E1PortListView) v).getSelectedPort();
        } else if (v instanceof ExtClkListView) {
            entity = ((ExtClkListView) v).getSelectedClock();
        } else {
            // Any other view is rejected, so entity is never null after a successful call.
            throw new InternalSoftwareException("Not a T1Port, T3Port, E1port or ExternalClock related view");
        }
    }

    public NodeConfig getNEConfig() {
        return ne.getSystemParams().getNodeConfig();
    }

    public void setLoopbackType(LpbkType v) {
        lpbkType = v;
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
     * The result has three states: null when the CO is unreachable, and otherwise true or false.
     */
    public Boolean hasActiveConnection() {
        ICOMetaLightNE co;
        T3Port p;
        int i;
        IConnection con;

        co = ne.getPair().getCO();
        if (co == null) {
            // CO unreachable so cached data is irrelevant
            return null;
        }

        // DSx1 ports never report an active connection.
        if (entity instanceof DSx1Port)
            return false;

        // Because && binds tighter than ||, the DS3 type test applies only to T3Port. T1 and E1
        // ports always take this branch, and channelized T3 ports take the else branch.
        if (entity instanceof T1Port || entity instanceof E1Port ||
                entity instanceof T3Port && entity.getMetaLightNE().getSystemParams().getDS3Type() != DS3Type.CHANN) {
            // T1, E1 or T3 Unchannelized, get connection object at co
            con = co.getConnection((PortFacilityAid) entity.getAid());
            if (con == null)
                return false;
            // A suspended flag that is null or FALSE counts as not suspended.
            return con.isEnabled() && con.getIsSuspended() != Boolean.TRUE;
        } else {
            // T3 Channelized, check all channels
            // if any of the channels has an enabled and active connection, return true
            p = (T3Port) entity;
            // The condition decrements before the body runs. Starting at 29, the body sees 28,
            // then 27, down to 1, and stops when i reaches 1.
            for (i = 29; i-- > 1;) {
                // Returns at the first channel with an enabled, unsuspended connection.
                con = co.getConnection((DSFacilityAid) p.getT1Channel(i).getAid());
                // A null suspended flag counts as not suspended, as in the branch above.
                if (con != null && con.isEnabled() && !Boolean.TRUE.equals(con.getIsSuspended()))
                    return true;
            }
            // Didnt find any active connection
            return false;
        }
    }

    public boolean performEdit() {

        // An external clock toggles based on its current loopback flag and ignores both staged
        // types.
        if (entity instanceof ExternalClock) {
            if (((ExternalClock) entity).getIsLoopback() == Boolean.TRUE)
                ((ExternalClock) entity).releaseLoopback();
            else
                ((ExternalClock) entity).activateLoopback();
        } else {
            // A null lpbkType means release for T1, T3 and E1 ports. For DSx1 ports the staged
            // dsx1LpbkType decides instead.
            if (lpbkType == null) {
                if (entity instanceof T1Port)
                    ((T1Port) entity).releaseLoopback();
                else if (entity instanceof T3Port)
                    ((T3Port) entity).releaseLoopback();
                else if (entity instanceof E1Port)
                    ((E1Port) entity).releaseLoopback();
                else if (entity instanceof DSx1Port) {
                    if (dsx1LpbkType != null)
                        ((DSx1Port) entity).activateLoopback(dsx1LpbkType);
                    else
                        ((DSx1Port) entity).releaseLoopback();
                }
            } else {

                // DSx1 ports use dsx1LpbkType even in this branch, not lpbkType.
                if (entity instanceof T1Port)
                    ((T1Port) entity).activateLoopback(lpbkType);
                else if (entity instanceof T3Port)
                    ((T3Port) entity).activateLoopback(lpbkType);
                else if (entity instanceof E1Port)
                    ((E1Port) entity).activateLoopback(lpbkType);
                else if (entity instanceof DSx1Port)
                    ((DSx1Port) entity).activateLoopback(dsx1LpbkType);
            }
        }
        // The method returns true without checking the outcome.
        return true;
    }

    public Object[] getTitleParams() {
        // DSx1 titles carry only the prefix name and the TID, with no AID or node configuration.
        if (entity instanceof DSx1Port)
            return new Object[] {
                    GlobalResources.getLocalString("AIDPrefix." + entity.getAid().getPrefix() + ".Single"),
                    ne.getTID() };
        else
            return new Object[] {
                    GlobalResources.getLocalString("AIDPrefix." + entity.getAid().getPrefix() + ".Single"),
                    entity.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
    }

    /**
     * Skipping is offered for clocks, and for ports that are already in loopback, meaning a
     * non-null loopback type or isLoopback. Any other entity uses the base rule.
     */
    public boolean canBeSkipped() {
        if (entity instanceof ExternalClock)
            return true;
        if (entity instanceof T1Port)
            return ((T1Port) entity).getLoopbackType() != null;
        if (entity instanceof T3Port)
            return ((T3Port) entity).getLoopbackType() != null;
        if (entity instanceof E1Port)
            return ((E1Port) entity).getLoopbackType() != null;
        if (entity instanceof DSx1Port)
            return ((DSx1Port) entity).isLoopback();
        return super.canBeSkipped();
    }

    // ===========================================================
    // Data
    // ===========================================================

    private ConfigurableAgentEntity entity;
    /**
     * Stays null until setLoopbackType is called, and null is treated as a release request.
     */
    private LpbkType lpbkType;
    /**
     * Used only for DSx1Port entities.
     */
    private DSx1LpbkType dsx1LpbkType;

}
