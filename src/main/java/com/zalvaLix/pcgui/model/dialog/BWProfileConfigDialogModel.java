package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.BWProfile;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BWProfileView;

/**
 * BWProfileConfigDialogModel
 * 
 */
public class BWProfileConfigDialogModel extends DialogModel {
	protected String 			profileId;
	protected Integer 			cir;
	protected Integer 			cbs;
	protected Integer 			eir;
	protected Integer			ebs;
	protected BWProfile			bwProfile;
	private BWProfileView 		bwProfileView;
	@Override
	public boolean needsInitialization() {
		return true;
	}
	@Override
	public void initFromView(ConfigView view) {
		// With no selection, bwProfile stays null and the getters below throw; the view is kept always (Add opens with none).
		this.bwProfileView  = (BWProfileView)view;
		if( ((BWProfileView)view).getSelectedEntities() != null && ((BWProfileView)view).getSelectedEntities().length > 0){
			this.bwProfile      = ((BWProfileView)view).getSelectedBWProfile();
		}
		super.initFromView(view);
	}

	/**
	 * performEdit
	 * @return boolean
	 */
	public boolean performEdit() {
		// Both branches make the same call; isEdit() is passed through to pick update or create.
		if (isEdit()) {
			ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId,cir,cbs,eir,ebs,isEdit());
		}else{
			ne.getMEFSet().getBWProfileSet().updateBwProfile(profileId,cir,cbs,eir,ebs,isEdit());
		} 
		return true;
	}

	public Object[] getTitleParams() { 
		return new Object[] {ne.getSystemParams().getNodeConfig(), ""};
	}
	/**
	 * @param newValue the profileId to set
	 */
	public void setProfileId(String newValue) {
		profileId = newValue;
	}
	/**
	 * @param newValue the cir to set
	 */
	public void setCir(Integer newValue) {
		this.cir = newValue;
	}
	/**
	 * @param newValue the cbs to set
	 */
	public void setCbs(Integer newValue) {
		this.cbs = newValue;
	}
	/**
	 * @param newValue the eir to set
	 */
	public void setEir(Integer newValue) {
		this.eir = newValue;
	}
	/**
	 * @param newValue the ebs to set
	 */
	public void setEbs(Integer newValue) {
		this.ebs = newValue;
	}
	/**
	 * @return the profileId of the selected profile
	 */
	public String getProfileId() {
		// These getters return the selected profile's values, not what the setters stored.
		return bwProfile.getProfileId();
	}
	/**
	 * @return the cir of the selected profile
	 */
	public Integer getCir() {
		return bwProfile.getCir();
	}
	/**
	 * @return the cbs of the selected profile
	 */
	public Integer getCbs() {
		return bwProfile.getCbs();
	}
	/**
	 * @return the eir of the selected profile
	 */
	public Integer getEir() {
		return bwProfile.getEir();
	}
	/**
	 * @return the ebs of the selected profile
	 */
	public Integer getEbs() {
		return bwProfile.getEbs();
	}

	@Override
	public MetaLightNE getMetaLightNE(){
		return ne;
	}

	public IBWProfile[] getBWProfile(){
		return ne.getMEFSet().getBWProfileSet().getProfiles();
	}

	public int getMaxProfiles() {
		return ne.getMEFSet().getBWProfileSet().getMaxProfile();
	}

	/**
	 * Returns true when any service using this profile ID (case-insensitive) has shaping on. A
	 * null service list or profile ID is caught and counts as not a shaper.
	 */
	public boolean isShaper(String profileId) {
		try {
			IService [] services = ne.getMEFSet().getServiceSet().getServices();
			for (int i = 0; i < services.length; i++){
				
				if (profileId.equalsIgnoreCase(services[i].getBWProfileId())) {
					if (BoolYN.YES.equals(services[i].getShaper())) return true;
				}
			}
		} catch (NullPointerException e)
		{
			return false;
		}
		return false;
	}

	/**
	 * Each check lists ports whose rates would exceed the new CIR for the profile.
	 */
	public CAid[] getIngressPortHigherThanCIR(String originalBW, int newBWCir) {
		return getMetaLightNE().getMEFSet().isIngressPortHigherThanCIR(originalBW, newBWCir);
	}

	public CAid[] getIngressPortHigherThanSummeryCIR(String originalBW, int newBWCir) {
		return getMetaLightNE().getMEFSet().isSumIngressPortHigherThanCIR(originalBW, newBWCir);
	}

	public CAid[] getEgressPortHigherThanCIR(String bwName, int newBWCir) {
		return getMetaLightNE().getMEFSet().getEgressPortHigherThanCIR(bwName, newBWCir);
	}
	
	public CAid[] getSumEgressPortHigherThanCIR(String bwName, int newBWCir) {
		return getMetaLightNE().getMEFSet().getSumEgressPortHigherThanCIR(bwName, newBWCir);
	}

	public boolean isEgressPortExist(String bwName) {
		return false;
	}
	public BWProfileView getBwProfileView() {
		return bwProfileView;
	}
}
