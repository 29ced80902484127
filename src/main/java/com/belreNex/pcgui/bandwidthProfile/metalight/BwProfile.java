/*
 * Sends bandwidth profile entries to a network element. addBwProfile builds an ENT BWPROF command
 * from all nine values, and deleteBwProfile builds a DLT BWPROF command keyed by inport and EVC
 * only. Both methods fill a MetaLightCommand through the BwProfileProperties keys, turn it into a
 * TL1 command and hand it to the element's interface through the private sendCommand.
 */
package com.belreNex.pcgui.bandwidthProfile.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.bandwidthProfile.logic.BwProfileProperties;
import com.belreNex.util.DebugUtil;

public class BwProfile extends AgentEntity {
	
	public BwProfile(MetaLightNE ne) {
		super(ne);
	}
	
	/**
	 * Each argument is set under its matching key, and none is checked here, so null values and
	 * ranges are left to the command builder and the element.
	 */
	public void addBwProfile(CEthAid inport, Integer evc, Integer vid1, Integer vid2, Integer cos, Integer cir, Integer cbs, Integer eir, Integer ebs) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.ENT, CommandModifier.BWPROF);

		command.setProperty(BwProfileProperties.INPORT, inport);
		command.setProperty(BwProfileProperties.EVC, evc);
		command.setProperty(BwProfileProperties.VID1, vid1);
		command.setProperty(BwProfileProperties.VID2, vid2);
		command.setProperty(BwProfileProperties.COS, cos);
		command.setProperty(BwProfileProperties.CIR, cir);
		command.setProperty(BwProfileProperties.CBS, cbs);
		command.setProperty(BwProfileProperties.EIR, eir);
		command.setProperty(BwProfileProperties.EBS, ebs);
		sendCommand(command);
	}
	
	/**
	 * Only the inport and EVC pair identifies the profile to remove, so the other seven keys are
	 * left unset.
	 */
	public void deleteBwProfile(CEthAid inport, Integer evc) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.DLT, CommandModifier.BWPROF);

		command.setProperty(BwProfileProperties.INPORT, inport);
		command.setProperty(BwProfileProperties.EVC, evc);
		sendCommand(command);
	}
	
	/**
	 * Failures are printed and rethrown, so the caller learns that the command failed.
	 */
	private void sendCommand(MetaLightCommand command) {
		try {
			// The response returned by executeCommand is not read, so success is judged only by
			// the absence of an exception.
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, 2);
			throw exc;
		}
	}

	@Override
	public void refresh() {

	}
	
	public CEthAid getInport() {
		return CEthAid.Eth(1);
	}
	
	public Integer getEvc() {
		return Integer.valueOf("1");
	}
	
	public Integer getVid1() {
		return Integer.valueOf("0");
	}
	
	public Integer getVid2() {
		return Integer.valueOf("0");
	}
	
	public Integer getCos() {
		return Integer.valueOf("-1");
	}
	
	public Integer getCir() {
		return Integer.valueOf("0");
	}
	
	public Integer getCbs() {
		return Integer.valueOf("0");
	}
	
	public Integer getEir() {
		return Integer.valueOf("0");
	}
	
	public Integer getEbs() {
		return Integer.valueOf("0");
	}

}
