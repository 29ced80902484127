package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ExtContAid;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This class is used to manage all of the external controlling units connected
 * to an agent.<p>
 *
 * @see com.belreNex.metalight.ExternalControl
 */
public class ExternalControlSet extends AgentEntity {

    private ExternalControl[] entities;
    private BoolYN systemExtCont;
    private AgentChangeListener systemListener;

    /**
     * Creates a new entity set associated with the given equipment manager.
     *
     * @param ne the equipment manager associated with this entity
     */
    public ExternalControlSet(MetaLightNE ne) {
        super(ne);

        // The array holds one slot per external control the NE reports; slot i-1 holds the control
        // with AID index i, so a count of 0 gives an empty set.
        entities = new ExternalControl[ne.getExtControlCount()];
        for (int i = 1; i <= ne.getExtControlCount(); i++) {
            entities[i - 1] = new ExternalControl(ExtContAid.CC(i), ne);
        }
        // Refreshes only when the system external-control flag changes to true; a change to false
        // or null leaves the controls as they are.
        systemListener = new AgentChangeListener() {
            public void agentChanged(AgentChangeEvent evt) {
                SystemParams sys = (SystemParams) evt.getEntity();
                // The flag is compared by reference, so two distinct Boolean objects holding the
                // same value still count as a change.
                if ((sys.getExternalControl() != null) && (sys.getExternalControl() != systemExtCont)) {
                    if (sys.getExternalControl().booleanValue()) {
                        refresh();
                    }
                }
                // The last seen flag is stored even when it is null, so the next non-null value is
                // always treated as a change.
                systemExtCont = sys.getExternalControl();
            }
        };
        ne.getSystemParams().addAgentChangeListener(systemListener);
    }

    public void handleDBCHG(TL1Autonomous msg) {
        // An AID string that does not map to an external control gives a null aid, and a null aid
        // triggers a full refresh instead of a single-entity one.
        ExtContAid aid = (ExtContAid) Aid.valueOf((String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS, true));
        if (aid == null) {
            refresh();
            return;
        }
        // getExternalControl returns null for an index above the array length, so an AID outside
        // the managed range is ignored here.
        ExternalControl entity = getExternalControl(aid);
        if (entity == null) {
            return;
        }
        entity.refresh();
    }

    /**
     * Gets the external control object associated with the given AID from the
     * set of entities managed by this object.
     *
     * @param aid the identification of the external control to get
     */
    public ExternalControl getExternalControl(ExtContAid aid) {
        // Indexes are 1-based; an index of 0 or below is not checked and would fall outside the
        // array.
        if (aid.getIndexes()[0] > entities.length) {
            return null;
        }
        return entities[aid.getIndexes()[0] - 1];
    }

    /**
     * Gets the array of all of the external controls managed by this object.
     *
     */
    public ExternalControl[] getExternalControls() {
        return entities;
    }

    /**
     * Refreshes the attributes of all of the external controls, using the help
     * of the formats provided in the equipment manager associated with this set
     * of external controls ("refresh all" flavor).<p>
     *
     * @see com.talnoTec.metalight.AgentEntity#refresh
     */
    @Override
    public void refresh() {
        // Network I/O must not block the event dispatch thread, so an EDT call is re-queued on the
        // TL1 worker and returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    ExternalControlSet.this.refresh();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, AIDType.CONT);
        try {
            final CLine[] lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
            // do all info-gathering netIO ere going to EDT
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    HashMap<Aid, CLine> aidToResult = new HashMap<Aid, CLine>();
                    Aid[] aidList = (Aid[]) ExtContAid.getAIDList();
                    //  Get the entities in a map
                    int i = lines.length;
                    while (i-- > 0) {
                        CLine line = lines[i];
                        ExtContAid aid = (ExtContAid) line.getPropertyValue(Property.ENTITY_VER);
                        if (aid == null) {
                            continue;
                        }
                        // A later line for the same AID overwrites an earlier one; since the loop
                        // runs backwards, the first line in the response wins.
                        aidToResult.put(aid, line);
                    }

                    //  Reset all the entities not contained in the response from the
                    //  agent (managed entities are the ones contained in the provided
                    //  aid list).
                    int j = aidList.length;
                    while (j-- > 0) {
                        ExternalControl entity = getExternalControl((ExtContAid) aidList[j]);
                        if (entity == null) {
                            continue;
                        }
                        CLine line = aidToResult.get(aidList[j]);
                        if (line == null) {
                            // Controls absent from the response have their properties cleared, so
                            // the set mirrors the agent's current reply.
                            entity.clearProperties(entity);
                            continue;
                        }
                        if (line.applyProperties(entity, entity.getProperties())) {
                            entity.entityChanged = true;
                        }
                    }

                    // Events are fired only after every entity has been updated, so listeners
                    // never see a partly applied response.
                    for (int k = aidList.length; k-- > 0;) {
                        ExternalControl entity = getExternalControl((ExtContAid) aidList[k]);
                        if (entity != null) {
                            entity.manageEvents();
                        }
                    }
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    @Override
    public void destroy() {
        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                entities[i] = null;
            }
        }
        entities = null;
        // When there is no listener or no system params, the method returns before
        // super.destroy(), so the base cleanup runs only after the listener has been removed.
        if ((systemListener == null) || (getMetaLightNE().getSystemParams() == null)) {
            return;
        }
        getMetaLightNE().getSystemParams().removeAgentChangeListener(systemListener);
        systemListener = null;
        super.destroy();
    }
}
