/*
 * Backs the dialog that edits an SFP's management IP settings. The IP, gateway and subnet mask
 * setters write straight into the SFP entity taken from the view's screen model. performEdit then
 * sends those settings with editCommSFP and, if addToVlan is set, adds the SFP's Ethernet port to
 * the management VLAN. Failures from both steps are gathered into one TL1MultiErrorsException with
 * localized messages, so a failed first step does not stop the VLAN step. The getDefault methods
 * read fallback values from the network element and return null when any link in that chain is
 * missing; initFromView must run before the other accessors, since they dereference sfp.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.SFP;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class SFPConfigDialogModel extends AbstractNetworkConfigDialogModel {
	private SFP sfp;
	private boolean addToVlan;

	public SFPConfigDialogModel() {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		// The screen model is cast to AlarmedScreenModel and its entity to SFP, so this dialog
		// works only from views whose model holds an SFP; anything else throws ClassCastException.
		sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
	}

	@Override
	public boolean performEdit() {
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		// Collects the localized message lines for the user; they are attached to the combined
		// exception only if some step failed.
		ArrayList<String> arrayCommand = new ArrayList<String>();
		try {
			sfp.editCommSFP();
		} catch (Exception e) {
			// Every exception is caught, but only a TL1ErrorException adds its TL1 error text,
			// source interface and error object; other exceptions add just the generic message.
			if (e instanceof TL1ErrorException)
				tl1Err = (TL1ErrorException) e;
			if (tl1MultiErr == null)
				tl1MultiErr = new TL1MultiErrorsException();
			arrayCommand.add(
					MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.ProblemWithConfiguration"), getAid()));
			if (tl1Err != null) {
				arrayCommand.add(tl1Err.getTL1Error().getErrorDescription() + "\n");
				tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
				TL1Error tl1Error = tl1Err.getTL1Error();
				tl1MultiErr.getArrayTl1Msg().add(tl1Error);
			}
		}
		// Runs whether or not the communication edit above failed.
		if (isAddToVlan())
			try {
				getMetaLightNE().getVLANSet().addSFPToMGMTVLAN(sfp.getEthernetPort().getAid());
			} catch (Exception e) {
				if (e instanceof TL1ErrorException)
					tl1Err = (TL1ErrorException) e;
				if (tl1MultiErr == null)
					tl1MultiErr = new TL1MultiErrorsException();
				if (tl1Err != null) {
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					TL1Error tl1Error = tl1Err.getTL1Error();
					// The message for this step names the management VLAN edit rather than the SFP
					// aid.
					arrayCommand
							.add(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.ProblemWithConfiguration"),
									GlobalResources.getLocalString(VLANType.MGMT) + " "
											+ GlobalResources.getLocalString("VLANView.EditVLAN")));
					arrayCommand.add(tl1Error.getErrorDescription());
					tl1MultiErr.getArrayTl1Msg().add(tl1Error);

				} else
					arrayCommand.add(GlobalResources.getLocalString("ErrorMsg.ProblemWithConfiguration"));
			}

		// Throwing only after both steps lets both run first; the caller gets either true or one
		// exception carrying every collected message.
		if (tl1MultiErr != null) {
			tl1MultiErr.setArrayCommand(arrayCommand);
			throw tl1MultiErr;
		}
		return true;
	}

	public final void setSubnetMask(SubnetMask subnetMask) {
		sfp.setMitopSubnetMask(subnetMask);
	}

	public final Integer getMgmtVid() {
		return sfp.getMitopMgmtVid();
	}

	public final void setMgmtVid(Integer mgmtVid) {
		sfp.setMitopMgmtVid(mgmtVid);
	}

	@Override
	public IPAddress getIPAddr() {
		return sfp.getMitopIpAddress();
	}

	@Override
	public void setIPAddr(IPAddress addr) {
		sfp.setMitopIpAddress(addr);
	}

	@Override
	public void setGatewayAddr(GWAddress addr) {
		sfp.setMitopGatewayAddress(addr);

	}

	@Override
	public GWAddress getGatewayAddr() {
		// Builds a new GWAddress from the string form of the stored gateway, while
		// getGatewayAddress below returns the stored value as an IPAddress.
		GWAddress gw = new GWAddress(sfp.getMitopGatewayAddress().toString());
		return gw;
	}

	public IPAddress getGatewayAddress() {
		return sfp.getMitopGatewayAddress();
	}

	@Override
	public final IPAddress getSubnetMask() {
		return sfp.getMitopSubnetMask();
	}

	@Override
	public void setSubnetMask(IPAddress mask) {
		sfp.setMitopSubnetMask(mask);

	}

	@Override
	public String getMACAddress() {
		// No MAC address is exposed for an SFP; callers get an empty string.
		return "";
	}

	public CAid getAid() {
		return sfp.getAid();

	}

	public SFP getCardSFP() {
		return sfp;
	}

	public boolean isAddToVlan() {
		return addToVlan;
	}

	public void setAddToVlan(boolean addToVlan) {
		this.addToVlan = addToVlan;
	}

	/**
	 * Returns null when there is no network element or it has no communication settings, so the
	 * view must handle null.
	 */
	public IPAddress getDefaultGwAddress() {
		if (ne != null)
			if (ne.getICommunication() != null)
				return ne.getICommunication().getGatewayAddr();
		return null;

	}

	public IPAddress getDefaultSubnetMask() {
		if (ne != null)
			if (ne.getICommunication() != null)
				return ne.getICommunication().getSubnetMask();
		return null;
	}

	public Integer getDefaultMgmtVid() {
		// The VLAN lookup is skipped when the element does not support VLANs; null also comes back
		// when there is no VLAN set or no management VLAN.
		if (ne != null && ne.isSupported(SupportItem.VLANS)) {
			IVLANSet vlanSet = ne.getIVLANSet();
			if (vlanSet != null) {
				IVLAN vlan = vlanSet.getMGMTVLAN();
				return vlan != null ? vlan.getVID() : null;
			}
		}
		return null;
	}
}
