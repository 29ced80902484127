package com.talnoTec.pcgui.bandwidthProfile.model;

import com.dalmetro.mlenum.CEthAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Model of BwProfile dialog
 * 
 * @see com.talnoTec.pcgui.bandwidthProfile.metalight.BwProfile
 * @see com.talnoTec.pcgui.bandwidthProfile.view.BwProfileDialogContent
 */
public class BwProfileDialogModel extends DialogModel {
	/** command string used in enter action */
	public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
	/** command string used in remove action */
	public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");

	/** operational bandwidth profile object of the NE */
	private transient BwProfile bwProfile;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The dialog reads and writes through this NE object; every getter and edit below
		// dereferences it, so they must not be called before initFromView has run.
		bwProfile = ne.getBwProfile();
	}

	/**
	 * add an BwProfile
	 * 
	 * @param inport INPORT parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param evc    EVC parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param vid1   VID1 parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param vid2   VID2 parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param cos    COS parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param cir    CIR parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param cbs    CBS parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param eir    EIR parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 * @param ebs    EBS parameter see {@link BwProfile#addBwProfile(CEthAid,Integer,Integer,Integer,Integer,Integer,Integer,Integer,Integer)}
	 */
	public void addBwProfile(CEthAid inport, Integer evc, Integer vid1, Integer vid2, Integer cos, Integer cir, Integer cbs, Integer eir, Integer ebs)
	{
		// Arguments are passed through unchanged, including nulls for fields the user left empty
		// and the model had no value for.
		bwProfile.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
	}

	/**
	 * delete an BwProfile
	 * 
	 * @param inport INPORT parameter see {@link BwProfile#deleteBwProfile(CEthAid,Integer)}
	 * @param evc    EVC parameter see {@link BwProfile#deleteBwProfile(CEthAid,Integer)}
	 */
	public void deleteBwProfile(CEthAid inport, Integer evc)
	{
		// Only INPORT and EVC identify the profile to remove; the other parameters play no part in
		// a delete.
		bwProfile.deleteBwProfile(inport, evc);
	}
	/**
	 * Retrieve Inport from BwProfile.
	 * 
	 * @return Inport
	 */
	public CEthAid getInport() {
		return (bwProfile.getInport());
	}
	/**
	 * Retrieve EVC from BwProfile.
	 * 
	 * @return EVC
	 */
	public Integer getEvc() {
		return (bwProfile.getEvc());
	}
	/**
	 * Retrieve Vid1 from BwProfile.
	 * 
	 * @return Vid1
	 */
	public Integer getVid1() {
		return (bwProfile.getVid1());
	}
	/**
	 * Retrieve Vid2 from BwProfile.
	 * 
	 * @return Vid2
	 */
	public Integer getVid2() {
		return (bwProfile.getVid2());
	}
	/**
	 * Retrieve Cos from BwProfile.
	 * 
	 * @return Cos
	 */
	public Integer getCos() {
		return (bwProfile.getCos());
	}
	/**
	 * Retrieve Cir from BwProfile.
	 * 
	 * @return Cir
	 */
	public Integer getCir() {
		return (bwProfile.getCir());
	}
	/**
	 * Retrieve Cbs from BwProfile.
	 * 
	 * @return Cbs
	 */
	public Integer getCbs() {
		return (bwProfile.getCbs());
	}
	/**
	 * Retrieve Eir from BwProfile.
	 * 
	 * @return Eir
	 */
	public Integer getEir() {
		return (bwProfile.getEir());
	}
	/**
	 * Retrieve Ebs from BwProfile.
	 * 
	 * @return Ebs
	 */
	public Integer getEbs() {
		return (bwProfile.getEbs());
	}

	/**
	 * Always reports success; the actual add or delete is issued by
	 * BwProfileDialogContent.performEdit through this model's methods.
	 */
	@Override
	public boolean performEdit() {
		return (true);
	}
}
