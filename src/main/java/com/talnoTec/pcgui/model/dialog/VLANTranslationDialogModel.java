package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.VLANTranslation;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.VLANTranslationView;

import java.util.ArrayList;
import java.util.List;

/**
 * VLAN translation dialog model class.
 *
 */
public class VLANTranslationDialogModel extends DialogModel {

	/**
	 * Record ID
	 */
	protected String recordID;
	
	/**
	 * VID on wire
	 */
	protected Integer vidOnWire;
	
	/**
	 * VLAN ID
	 */
	protected Integer vid;
	
	/**
	 * Port AID
	 */
	protected CAid portAid;
	
	/**
	 * The translation selected in the view; stays null unless initFromView found one, and the
	 * getters below read it directly.
	 */
	protected VLANTranslation vlanTranslation;
	
	
	/**
	 * Get the VLAN translation
	 * @return the VLAN translation
	 */
	public VLANTranslation getVLANTranslation() {
		return vlanTranslation;
	}
	
	
	@Override
	public void initFromView(ConfigView configView) {
		super.initFromView(configView);
		try {
			if (configView instanceof VLANTranslationView) {
				// Keep the previous translation when the view has nothing selected, so a null
				// selection never overwrites it.
				if (((VLANTranslationView)configView).getSelectedVLAN() != null)
					vlanTranslation = ((VLANTranslationView)configView).getSelectedVLAN();						
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public boolean performEdit() {
		// Sends the values set through the setters, not the ones read from vlanTranslation, so
		// they must be set before this call.
		ne.getVLANTranslationSet().addEditVLANTranslation(recordID, vidOnWire, vid, portAid, isEdit);
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { recordID };
	}
	
	/**
	 * Set the VID on wire
	 * @param vidOnWire the VID on wire
	 */
	public void setVIDOnWire(Integer vidOnWire) {
		this.vidOnWire = vidOnWire;
	}
	
	/**
	 * Set the VLAN id
	 * @param vid the VLAN ID
	 */
	public void setVID(Integer vid) {
		this.vid = vid;
	}
	
	/**
	 * Set the port aid
	 * @param portAid the port aid
	 */
	public void setPortAid(CAid portAid) {
		this.portAid = portAid;
	}
	
	/**
	 * Initialize the record id
	 * When editing, take the record ID of the edited VLAN translation,
	 * otherwise take a free record ID.
	 */
	public void initRecordId() {
		// In edit mode this needs vlanTranslation to be set first by initFromView.
		if (isEdit)
			recordID = vlanTranslation.getRecordID();
		else
			recordID = getFreeRecordID();
	}
	
	/**
	 * Get the record id
	 * @return the record id
	 */
	public String getRecordId() {
		return vlanTranslation.getRecordID();
	}
	
	/**
	 * Get the vid on wire
	 * @return the vid on wire
	 */
	public Integer getVIDOnWire() {
		return vlanTranslation.getVIDOnWire();
	}
	
	/**
	 * Get the VLAN id
	 * @return the VLAN id
	 */
	public Integer getVID() {
		return vlanTranslation.getVID();
	}
	
	/**
	 * Get the port aid
	 * @return the port AID
	 */
	public CAid getPortAid() {
		return vlanTranslation.getPortAid();
	}
	
	/**
	 * Check if vlan translation reach max limit
	 * @return true if vlan translation reach limit false otherwise 
	 */
	public boolean isVlanTranslationReachLimit() {
		// True only when the set holds exactly 512 entries; a larger count returns false.
		if (getMetaLightNE().getVLANTranslationSet().getMapSize() == 512)
			return true;
		
		return false;
			
	}
	
	public String getTitleArg() {
		return vlanTranslation.getRecordID().toString();
	}
	
	public String getTitleFormat() {
		return GlobalResources.getLocalString("VLANTranslationDialogContent.Edit.TitleFormat");
	}
	
	/**
	 * Check if the port is already found in the list
	 * @param vid vlan Id
	 * @param port port AID
	 * @return true if port already found in the list false otherwise
	 */
	public boolean isPortExist(int vid, CAid port) {
		boolean isExist = false;
		
		IAgentEntity[] vlansTranslation = getMetaLightNE().getVLANTranslationSet().getEntities();
		
		for (int i=0; i<vlansTranslation.length && !isExist; i++) {
			// When editing, the translation being edited is skipped, so keeping its own VID and
			// port is not reported as a duplicate.
			if (isEdit && vlansTranslation[i].equals(vlanTranslation))
				continue;
			
			// A match needs both the same VID and an equal port AID; the loop stops at the first
			// match.
			if (((VLANTranslation)vlansTranslation[i]).getVID().intValue() == vid && ((VLANTranslation)vlansTranslation[i]).getPortAid().equals(port)) {
				isExist = true;
			}
		}
		
		return isExist;
			
	}

	
	/**
	 * Check if the VLAN has stacked ports.
	 * @param vid the vlan ID
	 * @return true if the VLAN has stacked ports false otherwise
	 */
	public boolean isVlanHaveStackedPorts(Integer vid) {
		// The VLAN for vid is used without a null check, so vid must name an existing VLAN.
		IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(vid);
		CAid[] ports = vlan.getStackedPorts();
		
		// A null array and an empty array both count as having no stacked ports.
		if (ports != null && ports.length > 0)
			return true;
		
		return false;
	}
	
	/**
	 * Get the free record ids
	 * @return free record ids
	 */
	public List<Integer> getFreeRecordIDs() {
		return getMetaLightNE().getVLANTranslationSet().getFreeRecordIDs();
	}
	
	
	/**
	 * Get free record ID
	 * @return free record ID
	 */
	public String getFreeRecordID() {
		return getMetaLightNE().getVLANTranslationSet().getFreeRecordID();
	}
	
	public ArrayList<Integer> getVIDsVLANs() {
		return getMetaLightNE().getVLANSet().getVIDsVLANs();
	}
	
}
