/*
 * Backs the screen for the ML software kept for CPEs. initAgents takes the NE's CopySWProgress,
 * its MLCPE software entry and its CPE info list, and registers the first two as agents. Most
 * getters read the MLCPE entry and return a default when it is null. doAgentChanged fetches the
 * entry again and reloads the table rows. clearAgents drops copySwProg, so methods that use it
 * need initAgents first.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SWNonML;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * This Class is the Model for the MLForCpe tab 
 *
 */
public class SWReleaseMLSWForCPEsModel extends ConfigScreenModel {

	/**
	 * MLCPE entry from copySwProg; doAgentChanged replaces it on each agent change.
	 */
	private SWNonML swNonMl;
	
	/**
	 * Set by initAgents and nulled by clearAgents; getAutoSwState, doRefreshProgress, setEntities,
	 * deleteSWRelease and doAgentChanged use it without a null check.
	 */
	private CopySWProgress  copySwProg;
	
	
	public static final String CPE_PARTNUMBER = "CpePartNumber";
	public static final String CPE_MLTYPE = "CpeMlModel";
	public static final String CPE_SW = "SwRelease";
	public static final String CPE_FILETYPES = "CpeFileName";
	
	
	
	/**
	 * Built by initAgents, or lazily by setEntities if still null.
	 */
	private EntityTableData tableData;
	/**
	 * Array built by setEntities; its length is what filterEntities returns.
	 */
	private IAgentEntity[] entities;
	
	
	public SWReleaseMLSWForCPEsModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWML_RELEASEFORCPES, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.SWReleaseForCPEsModel;
	}

	public EntityTableData getTableData() {
		return tableData;
	}
	
	
	public BoolYN getAutoSwState() {
		return copySwProg.getAutoSwState();
	}
	
	
	public String getCpeUserName() {
		return copySwProg.getCpeUserName();
	}
	
	
	public UpgState getCpeSwStatus() {
		return copySwProg.getCpeSwStatus();
	}
	
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}	
	
	public String getSwIssue() {
		if(swNonMl != null) {
			return swNonMl.getSwIssue();
		}
		return "";
	}
	
	public String getModel() {
		if (swNonMl != null)
			return swNonMl.getModel();
		return "";
	}
	
	public SWStatus getStatus() {		
		// The entry is passed even when null; SWStatus.getSWStatus decides the result in that
		// case.
		return SWStatus.getSWStatus(swNonMl);
	}


	public String getDescriptionField() {
		if(swNonMl != null) {
			// A null description field is returned as "", like a missing entry.
			return swNonMl.getDnField() == null ? "" : swNonMl.getDnField(); 
		}
		return "";
	}

	public SWType getSwType() {
		
		if(swNonMl != null) {
			return swNonMl.getSwType();
		}
		// Falls back to MLCPE, the type initAgents and doAgentChanged request.
		return SWType.MLCPE;
	}

	public Date getLastDownload() {
		
		if(swNonMl != null) {
			return swNonMl.getLastCopyDate();
		}
		return null;
	}

	
	public Integer getPercentDone() {
		if(swNonMl != null) {
			return swNonMl.percentDone();
		}
		return 0;
	}
	
	
	
	/**
	 * Same two-step refresh that deleteSWRelease runs after deleting.
	 */
	public void doRefreshProgress() {
		copySwProg.refresh();
		copySwProg.refreshAval();
	}


	public boolean isInProgress() {
		if(swNonMl != null) {
			return swNonMl.isInProgress();
		}
		return false;
	}


	public boolean isFailed() {
		if(swNonMl != null) {
			return swNonMl.isFailed();
		}
		return false;
	}

	public boolean isCompleted() {
		if(swNonMl != null) {
			return swNonMl.isCompleted();
		}
		return false;
	}
	
	/**
	 * 
	 * @return - return the Operation of the Copy according to the CopyRevProgress. if the metaLightNE is null, 
	 * return null.
	 */
	public CopyRevOperation getSWCopyOperation() {
		// Reads the NE's CopyRevProgress operation, not one taken from swNonMl.
		return (this.metaLightNE == null) ? null : (CopyRevOperation)this.metaLightNE.getICopyRevProgress().getCopyOperation();
	}
	
	/**
	 * return the SWNonMlEntity Source
	 * @return - the path of the running sw.
	 */
	public String getSWSource() {
		if(this.swNonMl != null && this.swNonMl.getHost_path() != null)
			return this.swNonMl.getHost_path();
		return null;
	}
	
	public boolean isAutoUpgrade() {
		
		// Scans HSL indexes from the first index up to and including the HSL count, and returns
		// true at the first enabled HSL that has the AUPGRDIP secondary state.
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();		
		for (int i = firstIndex; i <= countHsl; i++) {
			if(metaLightNE != null) {
				IHSL hsl = metaLightNE.getIHSL(i);
				if( (hsl != null) && (hsl.isEnabled()) ) {
					if(HSLStatus.hasStatus(hsl, HSLSecondaryState.AUPGRDIP)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	

	
	@Override
	public int filterEntities() {
		setEntities();	
		return entities.length;
	}

	/**
	 * Rebuilds entities from copySwProg's CPE list, skipping null entries. An entry is kept only
	 * when toDisplay returns false, and it is removed and added again as an agent. The table then
	 * gets the kept entries.
	 */
	public void setEntities(){
		IAgentEntity[] listOfCPEs = copySwProg.getCpeSwInfoEntities();
		ArrayList<IAgentEntity> ret = new ArrayList<IAgentEntity>();		
		for(int i=0; i<listOfCPEs.length; i++) {
			if(listOfCPEs[i] != null) {
				if (!toDisplay(listOfCPEs[i])) {
					removeAgent(listOfCPEs[i]);
					ret.add(listOfCPEs[i]);
					addAgent(listOfCPEs[i]);
				}
			}
		}
		
		entities = new IAgentEntity[ret.size()];
		ret.toArray(entities);

		if (tableData == null)
			tableData = new EntityTableData();
		tableData.setEntities(entities);
	}
	
	

	
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {
				metaLightNE.getISystemParams().getNodeConfig(), 
				metaLightNE.getTID()};
	}
	
	
	public void deleteSWRelease() {
		// Reads the type from swNonMl, so swNonMl must be non-null here.
		copySwProg.deleteSW(swNonMl.getSwType());
		copySwProg.refresh();
		copySwProg.refreshAval();
	}

	@Override
	public void destroy() {
		super.destroy(); 
	}

	@Override
	public void doRefreshFromNE() {
		copySwProg.refreshAllCommands();
	}
	
	@Override
	public void clearAgents() {
		removeAllAgents();
		if (tableData != null)
			tableData.setEntities(null);
		// After this, calls that use copySwProg need initAgents to run again.
		copySwProg = null;
	}

	@Override
	public void initAgents() {
		// Cast needed because getCopySWProgress is on MetaLightNE, not on the field's declared
		// type.
		copySwProg = ((MetaLightNE)metaLightNE).getCopySWProgress();	
		swNonMl = copySwProg.getSwNonML(SWType.MLCPE);
		// The table starts with the full CPE list; setEntities narrows it later.
		tableData = new EntityTableData(copySwProg.getCpeSwInfoEntities());
		
		// Both copySwProg and swNonMl are registered here; doAgentChanged re-registers swNonMl.
		addAgent(copySwProg);		
		addAgent(swNonMl);
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		// Old entry is unregistered before the new one is fetched, so only the current entry stays
		// registered.
		removeAgent(swNonMl);
		
		this.swNonMl = copySwProg.getSwNonML(SWType.MLCPE );
		
		addAgent(swNonMl);
		
		super.doAgentChanged(event);
		
		// Resets the table to the full CPE list, not the entities array built by setEntities.
		tableData.setEntities(copySwProg.getCpeSwInfoEntities());
	}


				
}
