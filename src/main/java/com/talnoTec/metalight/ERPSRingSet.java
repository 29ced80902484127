/*
 * Keeps the ERPS rings of one network element, built from the lines that an RTRV-ERPS command
 * returns, each ring keyed by its ring id string. Create, edit, delete and switch-over requests
 * look the ring up by that id, act through the ERPSRing entity, and then mostly refresh the set so
 * it matches the element again. Created and updated rings are also registered in the element's
 * AID-to-entity table. An agent change event refreshes the whole set.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ERPSRingProperty;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.PrimaryState;

/**
 * The ERPSRing Set class
 * see {@link com.dalmetro.metalight.IErpsRingSet}
 */
public class ERPSRingSet extends AbstractAgentSet implements IErpsRingSet, AgentChangeListener {

    /**
     * Binds the set to the network element whose rings it retrieves and updates.
     */
    public ERPSRingSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * Builds a set with no network element, so `ne` stays null until something else sets it.
     */
    public ERPSRingSet() {
        super(null);
    }

    @Override
    protected IAgentEntity createEntity(CLine line) {
        // The ring id is read with the same property that getAidFromLine uses, so the entity and
        // its map key agree.
        String strErpsRingSetId = (String) line.getPropertyValue(ERPSRingProperty.ERPSRING_ID);
        ERPSRing erspRing = new ERPSRing(getMetaLightNE(), strErpsRingSetId);
        // Copies the line's values into the ring through the ring's property-to-field map before
        // the ring's refresh and state updates.
        line.applyProperties(erspRing, erspRing.getProperties());
        erspRing.refresh(false);
        // The primary state is taken from the retrieved line rather than left to the ring's own
        // refresh.
        erspRing.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST_VER));
        erspRing.updateEnabledState(true);
        // Registered by its AID, as updateErpsRing does, so Edit alarms finds the ring.
        ((MetaLightNE) ne).setAidInAidToEntity(erspRing.getAid(), erspRing);
        return erspRing;
    }

    @Override
    protected CAid getAid(String aid) {
        // Returns no CAid, because ring keys stay plain strings, as getAidFromLine and getAidStr
        // show.
        return null;
    }

    @Override
    protected Object getAidFromLine(CLine line) {
        // The map key for a retrieved line is the raw ring id string, unchanged by getAidStr.
        String strErpsRingAid = (String) line.getPropertyValue(ERPSRingProperty.ERPSRING_ID);
        return strErpsRingAid;
    }

    @Override
    protected Object getAidStr(Object aid) {
        return aid;
    }

    @Override
    public CommandModifier getCommandModifier() {
        return CommandModifier.ERPS;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
    }

    /**
     * Refresh the ERPSRingSet when the agent changed
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        refresh();
    }

    /**
     * Delete the ERPS ring from the controller
     * @param erpsRingId
     */
    public void deleteErpsRing(String erpsRingId) {
        // An unknown id skips the delete, but the set is still refreshed.
        ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);
        if (erpsRing != null) {
            try {
                // The ring is disabled before the delete is sent, and it leaves the map only if
                // delete() returns without throwing.
                erpsRing.updateEnabledState(false);
                erpsRing.setIsEnable(false);
                erpsRing.delete();
                removeEntityFromMap(erpsRingId, true);
            } catch (TL1ErrorException exc) {
                // TL1 errors reach the caller and skip the final refresh; any other exception is
                // handled here and the refresh still runs.
                throw exc;
            } catch (Exception e) {
                new ExcHandler().handle(e);
            }
        }
        refresh(false);
    }

    /**
     * Release operate Erps Ring
     * @param erpsRingId
     */
    @Override
    public void releaseSwitchOver(String erpsRingId) {
        ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);
        if (erpsRing != null) {
            try {
                // After the release, the set is refreshed with refresh(true) whenever no TL1 error
                // was thrown.
                erpsRing.releaseSwitchOver();
            } catch (TL1ErrorException exc) {
                throw exc;
            } catch (Exception e) {
                new ExcHandler().handle(e);
            }
        }
        refresh(true);
    }

    /**
     * Update the ERPSRing set information
     * @param erpsRingId
     * @param vid
     * @param mel
     * @param eastLink
     * @param westLink
     * @param holdOff
     * @param guard
     * @param wtr
     * @param rplPort
     * @param rplRole
     * @param isEdit
     */
    @Override
    public void updateErpsRing(String erpsRingId, Integer vid, Integer mel, CAid eastLink, CAid westLink,
                               Integer holdOff, Integer guard, Integer wtr, CAid rplPort, ITL1Enumeration rplRole, boolean isEdit) {
        // An unknown id makes a new ring; the edit flag decides whether it is added to the set.
        ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);

        if (erpsRing == null) {
            erpsRing = new ERPSRing(getMetaLightNE(), erpsRingId.toString());
        }
        erpsRing.setEdit(isEdit);
        erpsRing.setEnabled(true);
        erpsRing.setIsEnable(true);
        erpsRing.setTl1ErpsRingId(erpsRingId);
        erpsRing.setTl1Vid(vid);
        erpsRing.setTl1Mel(mel);
        erpsRing.setTl1EastLink(eastLink);
        erpsRing.setTl1WestLink(westLink);
        erpsRing.setTl1HoldOff(holdOff);
        erpsRing.setTl1Guard(guard);
        erpsRing.setTl1Wtr(wtr);
        erpsRing.setTl1RplPort(rplPort);
        // rplRole must be an ERPSRole, because this cast sits outside the try and any other type
        // throws to the caller.
        erpsRing.setTl1RplRole((ERPSRole)rplRole);

        try {
            erpsRing.updateAgent();
            // Only new rings (isEdit false) are added; an edited ring is already in the map.
            if (!isEdit) {
                addAgentToMap(erpsRingId, erpsRing, true);
            }
            ((MetaLightNE)ne).setAidInAidToEntity(erpsRing.getAid(), erpsRing);
        } catch (Exception e) {
            // A failed updateAgent is handled here and not rethrown, so the ring is neither added
            // nor registered by AID.
            new ExcHandler().handle(e);
        }
    }

    /**
     * Same steps as the overload above, plus the major ring value, which is set before updateAgent
     * sends it.
     */
    @Override
    public void updateErpsRing(String erpsRingId, Integer vid, Integer mel, CAid eastLink, CAid westLink,
                               Integer holdOff, Integer guard, Integer wtr, CAid rplPort, ITL1Enumeration rplRole, boolean isEdit, String majorRing) {
        ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);

        if (erpsRing == null) {
            erpsRing = new ERPSRing(getMetaLightNE(), erpsRingId.toString());
        }
        erpsRing.setEdit(isEdit);
        erpsRing.setEnabled(true);
        erpsRing.setIsEnable(true);
        erpsRing.setTl1ErpsRingId(erpsRingId);
        erpsRing.setTl1Vid(vid);
        erpsRing.setTl1Mel(mel);
        erpsRing.setTl1EastLink(eastLink);
        erpsRing.setTl1WestLink(westLink);
        erpsRing.setTl1HoldOff(holdOff);
        erpsRing.setTl1Guard(guard);
        erpsRing.setTl1Wtr(wtr);
        erpsRing.setTl1RplPort(rplPort);
        erpsRing.setTl1RplRole((ERPSRole)rplRole);
        erpsRing.setTl1MajorRing(majorRing);

        try {
            erpsRing.updateAgent();
            if (!isEdit) {
                addAgentToMap(erpsRingId, erpsRing, true);
            }
            ((MetaLightNE)ne).setAidInAidToEntity(erpsRing.getAid(), erpsRing);
        } catch (Exception e) {
            new ExcHandler().handle(e);
        }
    }

    @Override
    public void operateSwitchOver(ITL1Enumeration direction, String erpsRingId) {
        ERPSRing erpsRing = (ERPSRing)getEntity(erpsRingId);

        if (erpsRing == null) {

            // If the ring is not in this set, it is looked up on the network element through a
            // CAid built in the EringAid package.
            erpsRing = getMetaLightNE().getERPS(CAid.valueOf(EringAid.class.getPackage(), erpsRingId));
        }
        if (erpsRing != null) {
            try {
                erpsRing.setDirection((ERPSPortDirection) direction);
                erpsRing.operate();
            } catch (TL1ErrorException exc) {
                throw exc;
            } catch (Exception e) {
                new ExcHandler().handle(e);
            }
            // Refreshes only when a ring was found; an id found in neither place does nothing at
            // all.
            refresh(true);
        }

    }

    @Override
    protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
        return null;
    }

    /**
     * Check if the port is already used by erspRing as an East link
     * @param port
     * @return if the port is already used
     */
    @Override
    public boolean isPortEastLinkOnERPS(CAid port) {
        // A linear scan over all rings, casting each entity to ERPSRing, so the set must hold only
        // ERPSRing entities.
        IAgentEntity[] erpsRings = getEntities();
        for (int i = 0; i < erpsRings.length; i++) {
            ERPSRing ring = (ERPSRing) erpsRings[i];
            // Ports are compared by their string form, so equal aids of different types still
            // match; a ring with no east link is skipped.
            if (ring.getEastLink() != null && port.toString().equals(ring.getEastLink().toString()))
                return true;
        }
        return false;
    }

    /**
     * Check if the port is already used by erspRing as an West link
     * @param port
     * @return if the port is already used
     */
    @Override
    public boolean isPortWestLinkOnERPS(CAid port) {
        IAgentEntity[] erpsRings = getEntities();
        for (int i = 0; i < erpsRings.length; i++) {
            ERPSRing ring = (ERPSRing) erpsRings[i];
            // Compared by string form, as for the east link; a ring with no west link is
            // skipped.
            if (ring.getWestLink() != null && port.toString().equals(ring.getWestLink().toString()))
                return true;
        }
        return false;
    }
}
