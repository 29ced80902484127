/*
 * Holds the EVC entities of one network element and keeps them in step with it. The set reloads
 * through an RTRV EVC command, and createEntity and getAidFromLine read a line's EVC AID property
 * to build and key entities. updateEVC, deleteEVC and deleteAll change the element and then call
 * refresh, and any agent change event also triggers refresh. getMaxEVC picks the EVC limit from
 * the element's product type.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.properties.EVCProperty;

import java.util.ArrayList;

public class EVCSet extends AbstractAgentSet implements IEVCSet, AgentChangeListener {

	public static final int EVC_ML61X_63X = 6;
	public static final int EVC_ML68X = EVC_ML61X_63X;
	public static final int EVC_ML64X = 8;
	public static final int EVC_ML130_230_1300 = 64;

	public static final int EVC_32_MAX = 32;
	public static final int EVC_MAX = 64;
	public static final int EVC_MAX_SDU4xx = 2048;
	/**
	 * Passed only to executeCommand for the delete-all command.
	 */
	private static int[] TIMEOUTS = { 45000 };

	public EVCSet(MetaLightNE ne) {
		super(ne);
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EVC);
	}

	/**
	 * Creates the EVC if needed, updates it on the element and, when not editing, adds it to the set.
	 */
	public void updateEVC(String evcAid, String evcidDesc, boolean isEdit) {

		// Reuses the EVC already stored under evcAid when there is one, so an edit keeps the same
		// object.
		IEVC evc = (IEVC) getEntity(evcAid);
		// if evc not exist, create it
		if (evc == null) {
			evc = new EVC(getMetaLightNE(), evcAid);
		}
		evc.setTl1EvcAid(evcAid);
		evc.setTl1EvcIdDesc(evcidDesc);
		evc.setEdit(isEdit);
		try {
			evc.updateAgent(false);
		} catch (Exception e) {
			new ExcHandler().handle(e);
			return;
		} finally {
			if (!isEdit) {
				addAgentToMap(evcAid, evc, true);
			}
			refresh();
		}
	}

	public void deleteEVC(String evcAid) {
		IEVC evc = (IEVC) getEntity(evcAid);
		if (evc != null) {
			// With no catch, an exception from delete still removes the entry and refreshes before
			// it reaches the caller.
			try {
				evc.delete();
			} finally {
				removeEntityFromMap(evcAid);
				refresh();
			}
		}
	}

	public void deleteAll() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.EVC, CommandModifier.ALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUTS);
		} finally {
			refresh();
		}
	}

	public void agentChanged(AgentChangeEvent agentE) {
		refresh();
	}

	/**
	 * Checks run in this order and the first true one wins, so an SDU4xx gets 2048 even if a later
	 * check would also match; a product matching none gets 6.
	 */
	public int getMaxEVC() {
		if (ne.getIProductSupport().isSDU4xx())
			return EVCSet.EVC_MAX_SDU4xx;
		else if (ne.getIProductSupport().isModelx300())
			return EVC_ML130_230_1300;
		else if (ne.getIProductSupport().isModel640() || ne.getIProductSupport().isModel658SameAs640()
				|| ne.getIProductSupport().isModel700())
			return EVC_ML64X;
		else if (ne.getIProductSupport().isModel68())
			return EVC_ML68X;
		else if (ne.getIProductSupport().isModelNgn())
			return EVC_32_MAX;
		else if (ne.getIProductSupport().isModelICpe())
			return 7;
		else
			// ml620 model
			return EVC_ML61X_63X;
	}

	@Override
	protected Object getAidFromLine(CLine line) {
		String strEvcAid = (String) line.getPropertyValue(EVCProperty.EVC_AID);
		return strEvcAid;
	}

	protected CAid getAid(String aid) {
		return null;
	}

	protected IAgentEntity createEntity(CLine line) {
		String strEvcAid = (String) line.getPropertyValue(EVCProperty.EVC_AID);
		// The new EVC takes its field values from the line through its own property list.
		EVC evc = new EVC(getMetaLightNE(), strEvcAid);
		line.applyProperties(evc, evc.getProperties());
		return evc;
	}

	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}

	public CommandModifier getCommandModifier() {
		return CommandModifier.EVC;
	}

	@Override
	public IEVC[] getEVCs() {
		// Every entity must be an IEVC or the cast throws ClassCastException; the array is new but
		// holds the same entity objects.
		IAgentEntity[] entities = getEntities();
		IEVC[] evc = new IEVC[entities.length];
		for (int i = 0; i < entities.length; i++) {
			evc[i] = (IEVC) entities[i];
		}
		return evc;
	}

	@Override
	public IAgentEntity[] getEVCsAgents() {
		return getEntities();
	}

	@Override
	public CAgentEntity[] getEVCsAsAgentEntity() {
		// Same pattern as getEVCs, but each entity must be a CAgentEntity.
		IAgentEntity[] entities = getEntities();
		CAgentEntity[] cEntities = new CAgentEntity[entities.length];
		for (int i = 0; i < entities.length; i++) {
			cEntities[i] = (CAgentEntity) entities[i];
		}
		return cEntities;
	}

	@Override
	public IEVC getEVC(String evcAid) {
		// A null aid returns null without touching the map.
		if (evcAid != null)
			return (IEVC) mapEntity.get(evcAid);
		else
			return null;
	}

	@Override
	public ArrayList<IAgentEntity> getEVCList() {
		return getEntitiesAsList();
	}

	@Override
	public boolean isEVCAttachedOtherModel(String evcAid) {
		return false;
	}

	@Override
	protected Object getAidStr(Object aid) {
		return aid;
	}

}
