/*
 * Declares the set of EVCs. It supports lookup by ID, listing as a list or as IEVC, CAgentEntity
 * and IAgentEntity arrays, assignment updates, deletion of one EVC or all of them, and a maximum
 * count.
 */
package com.dalmetro.metalight;

import java.util.ArrayList;

public interface IEVCSet extends IAgentEntitySet {
	public ArrayList<IAgentEntity> getEVCList();

	public IEVC getEVC(final String evcid);

	public IEVC[] getEVCs();
	
	public CAgentEntity[] getEVCsAsAgentEntity();
	
	IAgentEntity[] getEVCsAgents();
	
	public void updateEVC(final String evcAid,final String evcId,boolean isAssign);
	
	public void deleteEVC(String evcid);
	
	public void deleteAll();

	public int getMaxEVC();
	
	public abstract boolean isEVCAttachedOtherModel(String evc);
	
	 
}
