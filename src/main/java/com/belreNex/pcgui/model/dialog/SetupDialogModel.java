/*
 * Forwards setup copy and apply requests from a dialog to the NE's SetupBackup object, which
 * initFromView caches. Every method that uses that object needs initFromView to have run first.
 * The overloads without an ASCIISetupForm pass null as the form, and the dual-SDU variants carry
 * two file names. performEdit does nothing and returns true, so the work is done by the do...
 * calls themselves.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SetupBackup;
import com.belreNex.mlenum.ASCIISetupError;
import com.belreNex.mlenum.ASCIISetupForm;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SetupDialogModel extends DialogModel {
	private SetupBackup setupBackup;

	public SetupDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		setupBackup = ne.getSetupBackup();
	}

	/**
	 * Reports the up state of the HSL at the NE's first HSL index only.
	 */
	public boolean isHSLActive() {
		return setupBackup.getMetaLightNE().getHSL(setupBackup.getMetaLightNE().getFirstIndexOfHSL()).isUp();
	}

	public String getHostIpAddr() {
		return ne.getCommunication().getIPAddr().toString();
	}

	/**
	 * The user name and the password both come from the pair record for this NE.
	 */
	public String getUser() {
		return ne.getPair().getUser(ne);
	}

	public String getPasswd() {
		return ne.getPair().getPassword(ne);
	}

	public ProgStatus getStatus() {
		return setupBackup.getStatus();
	}

	public void doCopySetup(SetupCopyOperation oper, IPAddress ipAddr, String file, Protocol protocol, String user, String password) {
		setupBackup.copySetup(null, oper, ipAddr, file, protocol, user, password);
	}

	
	public void doCopySetup(ASCIISetupForm setupform, SetupCopyOperation oper, IPAddress ipAddr, String file, Protocol protocol, String user, String password) {
		setupBackup.copySetup(setupform, oper, ipAddr, file, protocol, user, password);
	}
	
	/**
	 * Delegates to the form-taking overload with a null form, not to setupBackup directly.
	 */
	public void doCopySetupDualSDU(SetupCopyOperation oper, IPAddress ipAddr, String fileSDU1, String fileSDU2, Protocol protocol, String user,
			String password) {
		doCopySetupDualSDU(null,oper, ipAddr, fileSDU1, fileSDU2, protocol, user, password);
	}
	
	
	public void doCopySetupDualSDU(ASCIISetupForm setupForm ,SetupCopyOperation oper, IPAddress ipAddr, String fileSDU1, String fileSDU2, Protocol protocol, String user,
			String password) {
		setupBackup.copySetupDualSDU(setupForm , oper, ipAddr, fileSDU1, fileSDU2, protocol, user, password);
	}

	public void doApplySetup(BootPhase boot) {
		setupBackup.applySetup(boot);
	}

	public void doApplyAsciiSetup(ASCIISetupError stopOnErr, BoolYN factory) {
		setupBackup.applyAsciiSetup(stopOnErr, factory);
	}

	public boolean isACLEnabled() {
		return ne.getACL().isEnabled();
	}

	@Override
	public boolean performEdit() {
		return true;
	}

	/**
	 * The title parameters are the active SDU's AID, the node configuration and the TID, in that
	 * order.
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getActiveSDU().getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/**
	 * Returns the inherited ne field directly.
	 */
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * The dual and single flags are set on setupBackup through separate calls; neither setter here
	 * touches the other flag.
	 */
	public void setDualSetup(boolean isDualSetup) {
		setupBackup.setDualSetup(isDualSetup);
	}

	public void setSingleSetup(boolean isSingleSetup) {
		setupBackup.setSingleSetup(isSingleSetup);
	}
}
