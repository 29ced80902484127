package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.belreNex.formatter.properties100e.EVCProperty;

import java.util.ArrayList;

/**
 * <P>Title: 	Carrier Ethernet Subsystem </p>
 * <P>Description:  	EVCS IMPlementation
 *</p>
 */
public class EVCSet extends AbstractAgentSet implements IEVCSet, AgentChangeListener {
	/**
	 * EVC_ML61X_63X at the moment, equals EVC_ML68X
	 */
    public static final int EVC_ML61X_63X = 6;
    /**
     * ML68X are capable of 6 EVCs
     */
    public static final int EVC_ML68X = 6;
    /**
     * ML64X are capable of 8 EVCs
     */
    public static final int EVC_ML64X = 8;
    /**
     * The model limits below are returned by getMaxEVC.
     */
    public static final int EVC_ML130_230_1300 = 64;

    public static final int EVC_MAX = 64;
    public static final int EVC_MAX_SDU4xx = 2048;

    /**
     * Timeout passed with the delete-all command, in the units executeCommand expects.
     */
    private static int[] TIMEOUTS = { 45000 };

    /**
     * EVCSet construtor
     *
     * @param ne MetaLightNE parent ne
     */
    public EVCSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * getRefreshCommand
     *
     * @return MetaLightCommand
     */
    protected MetaLightCommand getRefreshCommand() {
        return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.EVC);
    }

    /**
     * updateEVC
     *
     * @param evcAid EVC to update
     * @param evcidDesc String - Description of the given EVC
     * @param isEdit boolean
     */
    public void updateEVC(String evcAid,String evcidDesc, boolean isEdit) {

      // Reuses the existing EVC for this AID, or builds a new one when none exists.
      IEVC evc = (IEVC)getEntity(evcAid);
      if(evc == null)
        evc = new EVC(getMetaLightNE(), evcAid);
        // These setters run for both new and existing EVCs, since only the constructor call is
        // guarded by the if.
        evc.setTl1EvcAid(evcAid);
        evc.setTl1EvcIdDesc(evcidDesc);
        evc.setEdit(isEdit);

        try {
          // When updateAgent throws, the finally block still adds and refreshes before the return
          // takes effect.
          evc.updateAgent();
        }
        catch(Exception e){
          (new ExcHandler()).handle(e);
          return;
        }
        finally{
            // Only new EVCs (isEdit false) are put into the map; edited ones are already there.
            if (!isEdit)
              addAgentToMap(evcAid, evc, true);
            refresh();
        }
    }
    /**
     * deletEVC delete the given EVC
     *
     * @param evcAid String EVC to delete
     */
    public void deleteEVC(String evcAid) {
        IEVC evc = (IEVC)getEntity(evcAid);
        if(evc != null) {
            try {
              // The entry is removed from the map and a refresh runs even if delete throws, and
              // the exception still propagates.
              evc.delete();
            }
            finally {
                removeEntityFromMap(evcAid);
                refresh();
            }
        }
    }

    /**
     * deleteall delete all EVC configiured on this ne
     */
    public void deleteAll()
    {
        try {
            MetaLightCommand cmd = new MetaLightCommand(
                CommandVerb.DLT, CommandModifier.EVC, CommandModifier.ALL);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),TIMEOUTS);
        } finally {
            // Refreshes even when the command throws, so the local list is resynchronised with the
            // NE.
            refresh();
        }
    }
    /**
     * agentChanged
     *
     * @param agentE such as enable disable etc ..
     */
    public void agentChanged(AgentChangeEvent agentE)
    {
        refresh();
    }

    /**
     * getMaxEVC retrieve the Max EVC according to the product Model
     *
     * @return int MaxEVC
     */
    public int getMaxEVC()
      {
        // The checks run in priority order, so a product that matches several tests gets the first
        // match. Any unrecognised model falls back to 6.
        if (ne.getIProductSupport().isSDU4xx()) {
            return EVC_MAX_SDU4xx;
        }
        if (ne.getIProductSupport().isModelx300()) {
            return EVC_MAX;
        }
        if ((ne.getIProductSupport().isModel640() ||
             ne.getIProductSupport().isModel658SameAs640() ||
             ne.getIProductSupport().isModel700())) {
            return EVC_ML64X;
        }
        if (ne.getIProductSupport().isModel68()) {
            return EVC_ML68X;
        }
        return EVC_ML61X_63X ;
      }



    @Override
    protected Object getAidFromLine(CLine line) {
        String strEvcAid = (String)line.getPropertyValue(EVCProperty.EVC_AID);
        return strEvcAid;
    }

    @Override
    protected Object getAidStr(Object aid) {
    	return aid;
    }

    @Override
    protected CAid getAid(String aid) {
    	// Returns null; AIDs in this set are plain strings, as getAidStr shows.
    	return null;
    }

    @Override
    protected IAgentEntity createEntity(CLine line) {
        String strEvcAid = (String)line.getPropertyValue(EVCProperty.EVC_AID);
        EVC evc = new EVC(getMetaLightNE(), strEvcAid);
        line.applyProperties(evc, evc.getProperties());
        return evc;
    }

    /**
     * Returns null, so callers of this overload get no entity.
     */
    @Override
    protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
    	return null;
    }

    @Override
    protected CommandModifier getCommandModifier() {
        return CommandModifier.EVC;
    }

    /**
     * getEVCs Return an Array of the configurated EVC on the This ne
     *
     * @return IEVC[] the array of EVCs Object
     */
    public IEVC[] getEVCs() {
        // Casts every entity to IEVC; the result has the same length and order as getEntities().
        IAgentEntity[] entities = getEntities();
        IEVC []evc = new IEVC[entities.length];
        for (int i = 0; i < entities.length; i++) {
          evc[i] = (IEVC) entities[i];
        }
        return evc;
    }

    /**
     * getEVCsAgents will do the same as getEVCs but this time will retreive the result as IAgentEntities
     *
     * @return IAgentEntity[] REturn an Array of the configurated EVC on the This ne
     */
    public IAgentEntity[] getEVCsAgents() {
        return getEntities();
    }


    /**
     * getEVCsAsAgentEntity Return an Array of the configurated EVC on the This ne
     * they will be retrieved as CAgentEntity
     *
     * @return CAgentEntity[] the array of EVC Objects
     */
    public CAgentEntity[] getEVCsAsAgentEntity() {
        IAgentEntity[] entities = getEntities();
        CAgentEntity []cEntities = new CAgentEntity[entities.length];
         for (int i = 0; i < entities.length; i++) {
             cEntities[i] = (CAgentEntity) entities[i];
         }
         return cEntities;
    }
    /**
     * Always returns null, whatever AID is passed.
     */
    public IEVC getEVC(String evcAid) {
        return null;
    }

    /**
     * Always reports that the EVC is not attached to another model.
     */
    @Override
    public boolean isEVCAttachedOtherModel(String evcAid) {
    	return false;
    }

	@Override
	public ArrayList<IAgentEntity> getEVCList() {
		return getEntitiesAsList();
	}

}
