/*
 * Backs the dialog that adds or edits remote MEP entries of one CFM MEP, which it takes from the
 * view. In add mode the table gets one new remote entry for each free remote-MEP aid. In edit mode
 * the table shows the remotes the MEP already has. The lookups by aid search the same list the
 * table was built from. performEdit hands the two property maps, filled by the dialog through the
 * setters, to the MEP together with the add/edit flag.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.CFMMepRemote;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.mlenum.EnvAlmAid;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CfmRmepConfigurationModel extends DialogModel {
	private EntityTableData tableData;
	private CfmMEP cfmMep;
	/**
	 * Kept beside the table so getFdMonitor, getFlMonitor and getRmepId can search the shown
	 * remotes by their aid string.
	 */
	private List<CFMMepRemote> rmepList = new ArrayList<CFMMepRemote>();
	/**
	 * Filled by the dialog through the setters; performEdit passes this map and the next one,
	 * unchanged, to addEditRMep.
	 */
	private Map<String, Properties> mapConfigWithFdFlMonitor = new HashMap<String, Properties>();
	private Map<String, Properties> mapConfigWithoutFdFlMonitor = new HashMap<String, Properties>();

	@Override
	public void initFromView(ConfigView view, String args[]) {

		// Only the first argument is checked. "EDIT" in any letter case turns on edit mode; any
		// other value, or no arguments, leaves add mode.
		if ((args != null) && (args.length > 0)) {
			if (args[0].equalsIgnoreCase("EDIT")) {
				isEdit = true;
			}
		}
		// Both branches below use cfmMep, so the view is expected to be a CFMMepView.
		if( view instanceof CFMMepView){
			cfmMep=(CfmMEP)((CFMMepView)view).getCFMMep();
		}
		if (!isEdit) { // Add
			
			tableData = new EntityTableData();
			
			// Each free aid becomes a new remote entry under this MEP's aid, so three free aids
			// give three table rows.
			List<String> freeRmep=getFreeRMEPAids();
			int i=0;
			for (String aid : freeRmep) {
				CFMMepRemote rmep = new CFMMepRemote(cfmMep.getAid(),aid,(getMetaLightNE()));

				rmepList.add(rmep);
				i++;
			}

			// The array is sized to the list, so toArray fills it and returns it.
			CFMMepRemote objs[] = new CFMMepRemote[rmepList.size()];
			tableData.setEntities(rmepList.toArray(objs));
			
		} else { // Edit
			 tableData = new EntityTableData();
			// The existing remotes also go into rmepList, so the lookups by aid work in edit mode
			// too.
			IAgentEntity mepRemote[]=(IAgentEntity[])cfmMep.getCFMRemoteAsAgentEntity();
			if (mepRemote != null) {
				for (IAgentEntity iAgentEntity : mepRemote) {
					rmepList.add((CFMMepRemote)iAgentEntity);
				}
			}
			tableData.setEntities(mepRemote == null ? null : mepRemote);
		}
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	public ArrayList<String> getFreeRMEPAids() {
		return cfmMep.getFreeRMEPAids();
	}

	public int getMaxCFMRemote() {
		return cfmMep.getMaxCFMRemote();
	}
	
	@Override
	public boolean performEdit() {
			cfmMep.addEditRMep(isEdit,mapConfigWithoutFdFlMonitor,mapConfigWithFdFlMonitor);
		return true;
	}

	public boolean doPerformEdit(EnvAlmAid aid) {
		ne.getEnvironmentalAlarmSet().getEnvironmentalAlarm(aid).updateAgent();
		return true;
	}
	/**
	 * Returns NO when no remote matches the aid, and also when the match has no FD monitor value.
	 * The aid must not be null, since equals is called on it.
	 */
	public BoolYN getFdMonitor(String aid) {
		for (CFMMepRemote rmep : rmepList) {
			if(aid.equals(rmep.getRemoteMepAidStr()))
				return rmep.getFdMonitor()==null?BoolYN.NO:rmep.getFdMonitor();
		}
		return BoolYN.NO;
		
	}

	public BoolYN getFlMonitor(String aid) {
		for (CFMMepRemote rmep : rmepList) {
			if(aid.equals(rmep.getRemoteMepAidStr()))
				return rmep.getFlMonitor()==null?BoolYN.NO:rmep.getFlMonitor();
		}
		return BoolYN.NO;
	}
	
	/**
	 * Unlike the monitor getters, this returns null rather than a default when no remote matches.
	 */
	public Integer getRmepId(String aid) {
		for (CFMMepRemote rmep : rmepList) {
			if(aid.equals(rmep.getRemoteMepAidStr()))
				return rmep.getRemoteId();
		}
		return null;
		
	}
	
	public Map<String, Properties> getMapConfigWithFdFlMonitor() {
		return mapConfigWithFdFlMonitor;
	}

	public void setMapConfigWithFdFlMonitor(Map<String, Properties> mapConfigWithFdFlMonitor) {
		this.mapConfigWithFdFlMonitor = mapConfigWithFdFlMonitor;
	}

	public Map<String, Properties> getMapConfigWithoutFdFlMonitor() {
		return mapConfigWithoutFdFlMonitor;
	}

	public void setMapConfigWithoutFdFlMonitor(Map<String, Properties> mapConfigWithoutFdFlMonitor) {
		this.mapConfigWithoutFdFlMonitor = mapConfigWithoutFdFlMonitor;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{cfmMep.getAid()};
	}

}
