/*
 * Edits one or more selected E1 ports as a group and answers questions about their connections and
 * clock use. initFromView, or initPeerModel for the peer model, wraps the selected entities in a
 * PortsGroup. The framing, line code and enabled setters forward to that group, and performEdit
 * applies everything staged with handler.update(). The connection and clock queries look up the CO
 * element of the NE pair and only report anything while that element is LOGGED_IN. The group must
 * be built before any setter or performEdit runs.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.zalvaLix.metalight.COClock;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.E1Port;
import com.zalvaLix.metalight.PortsGroup;
import com.zalvaLix.mlenum.E1FormatSignal;
import com.zalvaLix.mlenum.E1LineCode;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class E1DialogModel extends DualDialogModel {

   
    /**
     * Group wrapper over the selected ports; it stays null until initFromView or initPeerModel
     * assigns it.
     */
    private PortsGroup handler;
   
    public E1DialogModel() {
        super();
    }
             
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Built from ne and entities, which super.initFromView fills, so it must come after that
        // call.
        handler = new PortsGroup(ne);
        handler.setEntities(entities);
    }

    @Override
    public void initPeerModel(DualDialogModel peermodel) {
        // The peer gets its own PortsGroup over its own NE and entities, so edits staged on one
        // model don't reach the other.
        super.initPeerModel(peermodel);
        ((E1DialogModel) peermodel).handler = new PortsGroup(peermodel.getMetaLightNE());
        ((E1DialogModel) peermodel).handler.setEntities(peermodel.getEntities());
    }
   
    @Override
    public void setEnabled(Boolean b) {
        // The value goes to the port group and is also recorded in the inherited enabled field.
        handler.setEnabled(b);
        enabled = b;
    }
   
    @Override
    public boolean performEdit() {
        // Applies whatever the setters staged on the group and always reports success.
        handler.update();
        return true;
    }

    public void setFMT(E1FormatSignal fs) {
        handler.setFMT(fs);
    }
   
    public void setLineCode(E1LineCode lc) {
        handler.setLineCode(lc);
    }
   
    public boolean hasActiveConnections() {
        // Returns true on the first enabled port that has an active connection; disabled ports are
        // skipped, and an empty selection gives false.
        for (int i=0; i<entities. length; i++) {
            E1Port port = (E1Port) entities[i];
            if (port.isEnabled())
                if (hasActiveConnections(port))
                    return true;
        }
        return false;
    }
   
    public boolean hasConnections() {
        // On a non-CO element the answer is false without looking at the ports.
        if (!isCO())
            return false;
        for (int i=0; i<entities. length; i++) {
            E1Port port = (E1Port)entities[i];
            if (port.isEnabled())
                if (hasConnections(port))
                    return true;
        }
        return false;
    }
   
    public CAid[] getSelectedClockSources() {
        // Slot 0 receives a port used as the PRI reference and slot 1 a port with any other
        // reference type. A slot stays null when nothing matches, and a later port overwrites an
        // earlier one in the same slot; for example, port A as PRI and port B as SEC give [A, B].
        CAid[] refs = new CAid[2];
        if (isCO()) {
            for (int i=0; i<entities. length; i++) {
                E1Port port = (E1Port) entities[i];
                TimingReference tr;
                if ((tr = usedByClock(port))!=null) {
                    if (tr == TimingReference.PRI)
                        refs[0] = port.getAid();
                    else
                        refs[1] = port.getAid();
                }
            }
        }
        return refs;
    }
   
    public Clock getClock() {
        return ne.getClock();
    }
   
    public boolean willAffectByLineCodeChange(E1LineCode newCode) {
        for (int i=0; i<entities. length; i++) {
            E1Port port = (E1Port) entities[i];
            // A port counts only when the dialog's enabled choice is TRUE (null or false skips
            // every port), the new value differs from the port's current one by reference, and the
            // port has an active connection.
            if (isSetEnabled() != null && isSetEnabled())
                if (newCode != port.getLineCode())
                    if (hasActiveConnections(port))
                        return true;
        }
        return false;
    }
   
    public boolean willAffectByFramingChange(E1FormatSignal newFraming) {
        for (int i=0; i<entities. length; i++) {
            E1Port port = (E1Port) entities[i];
            // Same rule as willAffectByLineCodeChange, but it compares framing against getFTM().
            if (isSetEnabled() != null && isSetEnabled())
                if (newFraming != port.getFTM())
                    if (hasActiveConnections(port))
                        return true;
        }
        return false;
    }
   
    /**
     * Active means the CO holds a connection for this port's aid, that connection is enabled, and
     * its suspended flag is Boolean.FALSE; a missing or not-logged-in CO gives false.
     */
    public boolean hasActiveConnections(E1Port port) {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            IConnection conn = co.getConnection((EFacilityAid) port.getAid());
            if (conn != null && conn.isEnabled() && conn.getIsSuspended() == Boolean.FALSE) {
                return true;
            }
        }
        return false;
    }
   
    private boolean hasConnections(E1Port port) {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            IConnection conn = co.getConnection((EFacilityAid) port.getAid());
            // Unlike hasActiveConnections, a suspended connection still counts here.
            return conn!= null && conn.isEnabled();
        }
        return false;
    }
   
    private TimingReference usedByClock(E1Port port) {
        ICOMetaLightNE co = ne.getPair().getCO();
        if (co != null && co.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            COClock clock = (COClock) co.getIClock();
            // Gives the reference type the CO clock assigns to this port's aid; it is null when
            // the CO is missing, not logged in, or has no clock.
            return clock!=null ? clock.getReferenceType((EFacilityAid) port.getAid()) : null;
        }
        return null;
    }
   
    @Override
    public Object[] getInnerTitleParams() {
        // A single selection adds the first entity's aid after the TID; a multiple selection shows
        // only the TID.
        return isMultiple() ? new Object[]{ne.getTID()} : new Object[] {ne.getTID(),
            entities[0].getAid()};
    }

  
}
