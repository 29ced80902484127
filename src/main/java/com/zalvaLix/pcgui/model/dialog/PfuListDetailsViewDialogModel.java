/*
 * Dialog model for a table of every PFU on the network element. initFromView fills an array with
 * PFUs 1 to getPFUCount and registers this model as a change listener on each. dispose removes
 * those listeners again.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class PfuListDetailsViewDialogModel extends DialogModel {

	public static final String AID = "Aid";
	public static final String V48A = "PowerA";
	public static final String V48B = "PowerB";
	public static final String VREF = "ReferenceVoltage";
	public static final String T = "Temperature";
	public static final String FS = "FanSpeed";
	public static final String FLT = "Description";

	private EntityTableData tableData;
	private ConfigurableAgentEntity [] entities;
	
	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		entities = new ConfigurableAgentEntity[ne.getPFUCount()];

		int index = 0;

		// PFU ids are 1-based, so array slot i holds PFU i+1; index always equals i here.
		for (int i = 0; i < ne.getPFUCount(); i++) {
			entities[index] = ne.getPFU(i+1);
			entities[index++].addAgentChangeListener(this);
		}
	}
	
	public EntityTableData getEntityTableData() {
		if (tableData == null) {
			tableData = new EntityTableData();
		}
		// Each call builds a new EntityTableData over the current entities, replacing any earlier
		// one.
		tableData = new EntityTableData(entities);
		return tableData;
	}

	@Override
	public void dispose() {
		// entities is null until initFromView has run, so calling this first throws.
		for (int i = 0; i < entities.length; i++) {
			entities[i].removeAgentChangeListener(this);
		}
	}
}
