/*
 * Lets a dialog view work on the network element's bandwidth-profile object. initFromView looks
 * the BwProfile up through the inherited ne field, and from then on the add, delete and getter
 * methods forward straight to it. initFromView must run first, because bwProfile is null until
 * then and any forwarding call would throw a NullPointerException. performEdit commits nothing,
 * since each change is sent right away by addBwProfile or deleteBwProfile.
 */
package com.zalvaLix.pcgui.bandwidthProfile.model;

import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.BwProfile;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class BwProfileDialogModel extends DialogModel {
	//------------------------------------------------------------------------------
	// Global constants
	public static final String ENTER_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.AddButton");
	public static final String DELETE_COMMAND = GlobalResources.getLocalString("BwProfileDialogModel.DeleteButton");
	/**
	 * Transient, so it is left out of Java serialization and stays null until initFromView sets it
	 * again.
	 */
	private transient BwProfile bwProfile;

	//------------------------------------------------------------------------------
	/*
	 * Parameter list initialization functionality
	 */
	public void initFromView(final ConfigView view) {	
		super.initFromView( view);
		// Holds the reference that getBwProfile returns, so later getter calls read whatever that
		// object holds at that moment.
		bwProfile = ne.getBwProfile();		
	}

	//------------------------------------------------------------------------------
	/*
	 * Model data manipulation methods
	 */

	public void addBwProfile(final CEthAid inport, Integer evc, final Integer vid1, 
							   final Integer vid2, final Integer cos, final Integer cir, final Integer cbs,
								 final Integer eir, final Integer ebs) {
		// Arguments go through unchanged, with no validation or null checks at this level; the
		// view fills blank fields with the current getter values before calling.
		bwProfile.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
	}
	
	//------------------------------------------------------------------------------
	
	public void deleteBwProfile(final CEthAid inport, final Integer evc) {
		bwProfile.deleteBwProfile(inport, evc);
	}
	
	//------------------------------------------------------------------------------
	public CEthAid getInport() {
		// The view uses this getter to preselect the port, and the remaining getters as fallbacks
		// for blank text fields.
		return bwProfile.getInport();
	}
	
	//------------------------------------------------------------------------------
	public Integer getEvc() {
		return bwProfile.getEvc();
	}

	//------------------------------------------------------------------------------
	public Integer getVid1() {
		return bwProfile.getVid1();
	}

	//------------------------------------------------------------------------------
	public Integer getVid2() {
		return bwProfile.getVid2();
	}

	//------------------------------------------------------------------------------
	public Integer getCos() {
		return bwProfile.getCos();
	}

	//------------------------------------------------------------------------------
	
	public Integer getCir() {
		return bwProfile.getCir();
	}

	//------------------------------------------------------------------------------
	
	public Integer getCbs() {
		return bwProfile.getCbs();
	}

	//------------------------------------------------------------------------------
	
	public Integer getEir() {
		return bwProfile.getEir();
	}

	//------------------------------------------------------------------------------
	
	public Integer getEbs() {
		return bwProfile.getEbs();
	}

	//------------------------------------------------------------------------------
	/*
	 * Model parameter validation and commit methods
	 */	
	/**
	 * Nothing to validate or commit here; the changes are sent by the add and delete methods.
	 * @return always true.
	 */ 
	public boolean performEdit() {
		return true;
	}
	
}
