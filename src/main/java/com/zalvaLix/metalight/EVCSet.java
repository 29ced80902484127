/*
 * Keeps the client-side list of EVC entries of a MetaLight element in step with the element over
 * TL1. refresh re-reads every EVC with an RTRV EVC command, rebuilds the shared list and fires one
 * change event. Create, edit, delete-all and delete of an existing EVC send their command and then
 * always end in refresh, even when the command fails. Each listed EVC has this set registered as
 * its listener, so a change in any EVC, or a DBCHG notification naming EVC, triggers another full
 * refresh; after destroy the list is null and additions are ignored.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EVCProperty;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Group of EVC Module of NE MetaLight
 *
 */
public class EVCSet extends AgentEntity implements IEVCSet, AgentChangeListener {
    /**
     * Maximum EVC counts per product family, chosen by getMaxEVC.
     */
    public static final int EVC_ML61X_63X = 6;
    public static final int EVC_ML68X = 6;
    public static final int EVC_ML64X = 8;
    public static final int EVC_ML130_230_1300 = 64;


    public static final int EVC_MAX = 64;

    /**
     * Holds the EVC objects themselves, in response order, not aid strings; lookups by aid scan it
     * linearly.
     */
    private transient ArrayList idToEvcAid = new ArrayList();
    /**
     * Single 45-second timeout (45 * 1000 ms), used only for the delete-all command.
     */
    private static int TIMEOUTS[] = { 45 * 1000 };



    public EVCSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * Both strings are upper-cased, and a full refresh runs only when the EVC modifier is found in
     * the change command at an index greater than zero.
     */
    @Override
  public void handleDBCHG(TL1Autonomous msg) {
        // refresh EVC
        if(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(
                CommandModifier.EVC.toString().toUpperCase()) > 0) {
            refresh();
        }
    }


    /**
     * Refresh the EVC list from the element
     */
    public void refresh() {
        // The TL1 exchange blocks, so on the Swing event thread the call is re-queued on the
        // element's TL1 worker and returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
              public void run() {
                    refresh();
                }
            });
            return;
        }
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EVC);
        final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // The list is rebuilt with one new EVC per response line, its properties copied from that
        // line; a repeated aid later in the response is dropped by addEVCToMap.
        idToEvcAid.clear();
        for (int i = 0; i < resp.getLines().length; i++) {
            final String strEvcAid = (String) resp.getLines()[i].getPropertyValue(EVCProperty.EVC_AID);
            final EVC evc = new EVC(getMetaLightNE(), strEvcAid);
            resp.getLines()[i].applyProperties(evc, evc.getProperties());
            // false suppresses a per-entry event; one event is raised after the loop.
            addEVCToMap(strEvcAid, evc, false);
        }
        entityChanged = true;
        super.manageEvents();
    }

    @Override
  public ArrayList<IAgentEntity> getEVCList() {
        // Returns the live list itself, so its contents change on the next refresh.
        return idToEvcAid;
    }

    @Override
  public IEVC getEVC(final String evcAid) {
        // Case-insensitive aid match; entries with a null aid are skipped, and null is returned
        // when nothing matches or evcAid is null.
        for (int i = 0; i < idToEvcAid.size(); i++) {
            if (((IEVC) idToEvcAid.get(i)).getEvcAid() != null &&
                    ((IEVC) idToEvcAid.get(i)).getEvcAid().equalsIgnoreCase(evcAid)) {
                return (IEVC) idToEvcAid.get(i);
            }
        }
        return null;
    }

    @Override
  public IEVC[] getEVCs() {
        final IEVC ret[] = new IEVC[idToEvcAid.size()];
        idToEvcAid.toArray(ret);
        return ret;
    }

    @Override
  public CAgentEntity[] getEVCsAsAgentEntity() {
        final AgentEntity ret[] = new AgentEntity[idToEvcAid.size()];
        idToEvcAid.toArray(ret);
        return ret;
    }

    @Override
  public IAgentEntity[] getEVCsAgents() {
        final IAgentEntity ret[] = new IAgentEntity[idToEvcAid.size()];
        idToEvcAid.toArray(ret);
        return ret;
    }

    /**
     * Save an EVC on the card
     *
     * @param evcAid the EVC Aid
     * @param evcidDesc Party EVC ID
     * @param isEdit true: edit evc, false:create new EVC
     */
    @Override
  public void updateEVC(final String evcAid, final String evcidDesc,
                        final boolean isEdit) {
        // An existing EVC with this aid is reused; otherwise a new, unlisted one is built.
        IEVC evc = getEVC(evcAid);
        if (evc == null) {
            evc = new EVC(getMetaLightNE(), evcAid);
        }
        evc.setTl1EvcAid(evcAid);
        evc.setTl1EvcIdDesc(evcidDesc);
        evc.setEdit(isEdit);
        // If updateAgent throws, ExcHandler gets the error and the method returns, but finally
        // still runs: a new EVC is listed and the element is re-read either way.
        try {
            evc.updateAgent();
        } catch (final Exception e) {
            final ExcHandler excHandler = new ExcHandler();
            excHandler.handle(e);
            return;
        } finally {
            if (!isEdit) {
                addEVCToMap(evcAid, evc, true);
            }
            refresh();
        }
    }

    @Override
  public void deleteEVC(final String evcAid) {
        final IEVC evc = getEVC(evcAid);
        if (evc != null) {
            // The local entry is removed and the element re-read even when delete throws; that
            // exception still propagates afterwards.
            try {
                evc.delete();
            } finally {
                removeEVCFromMap(evcAid);
                refresh();
            }
        }

    }

    @Override
  public void deleteAll() {
        try {
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.EVC, CommandModifier.ALL);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUTS);
        } finally {
            refresh();
        }
    }

    /**
     * Adds an EVC only if no entry has the same aid, and registers this set as its listener so its
     * changes arrive as agentChanged calls.
     */
    private void addEVCToMap(final String evcAid, final IEVC evc, boolean dispatchEvent) {
        if(idToEvcAid == null) return;
        if (getEVC(evcAid) == null) {
            ((EVC)evc).addAgentChangeListener(this);
            synchronized (this) {
                idToEvcAid.add(evc);
            }
            if(dispatchEvent) {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeEVCFromMap(final String evcAid) {
        removeEVCFromMap(evcAid, true);
    }
    /**
     * Unregisters, drops and destroys the EVC with this aid, if any; dispatchEvent false lets
     * destroy remove many entries without one event each.
     */
    private void removeEVCFromMap(final String evcAid, boolean dispatchEvent) {
        synchronized (this) {
            if (evcAid == null) {
                return;
            }
            final IEVC evc = getEVC(evcAid);
            if (evc !=null) {
                idToEvcAid.remove(evc);
                ((EVC)evc).removeAgentChangeListener(this);
                evc.destroy();
                if(dispatchEvent) {
                    entityChanged = true;
                    super.manageEvents();
                }
            }
        }
    }



    @Override
  public void destroy() {
        if(idToEvcAid != null){
            // Loops over an array snapshot because removeEVCFromMap shrinks the list during the
            // loop.
            final IEVC[] evcs = getEVCs();
            for (int i = 0; i < evcs.length; i++) {
                removeEVCFromMap(evcs[i].getEvcAid(), false);
            }
            idToEvcAid.clear();
            idToEvcAid = null;
        }
        super.destroy();
    }

     @Override
  public void agentChanged(AgentChangeEvent agentE) {
         refresh();
     }



    @Override
  public int getMaxEVC() {
        // Checks run in order and the first match wins: x300 gets 64, 640 or 658 gets 8, 68 gets
        // 6, any other model also 6.
        if(ne.getIProductSupport().isModelx300()) {
            return EVC_ML130_230_1300;
        } else if(ne.getIProductSupport().isModel640() || ne.getIProductSupport().isModel658SameAs640()) {
            return EVC_ML64X;
        } else {
            if(ne.getIProductSupport().isModel68()) {
                return EVC_ML68X;
            } else {
                return EVC_ML61X_63X;
            }
        }
    }



    @Override
  public boolean isEVCAttachedOtherModel(String evcAid) {
        //TODO where do we get this information?
        return false;
    }



    @Override
  public void refreshTree(List<IAgentEntity> tempAgentList, IAgentEntity entity) {
        //nothing to do here
    }



    @Override
    public IAgentEntity[] getEntities() {
        return null;
    }



    @Override
    public List<IAgentEntity> getEntitiesAsList() {
        return null;
    }



    @Override
    public IAgentEntity getEntity(Object aid) {
        return null;
    }


}
