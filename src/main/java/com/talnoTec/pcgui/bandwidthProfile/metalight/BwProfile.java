/*
 * Sends bandwidth-profile create and delete commands to a network element. addBwProfile and
 * deleteBwProfile fill a MetaLightCommand with BwProfileProperties keys and hand it to
 * sendCommand, which formats it as TL1 and runs it through the element's interface. The getters
 * return constant values rather than state read from the element, and refresh does nothing, so
 * nothing here reads back what the element holds.
 */
package com.talnoTec.pcgui.bandwidthProfile.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.bandwidthProfile.logic.BwProfileProperties;
import com.talnoTec.util.DebugUtil;

public class BwProfile extends AgentEntity {
	
/*
 * ENT-BWPROF::INPORT=< inport >,EVC=<evc_number>,VID1=<vid1>:
   VID2=<vid2>,COS=<cos>,CIR=<sym>,CBS=<cbs>,EIR=<eir>,EBS=<ebs>
 */
	public BwProfile (MetaLightNE ne) {
		super (ne);
	}
	
	/**
	 * Each argument is set under its own key, and the command is sent on the calling thread, so a
	 * failure reaches the caller through sendCommand.
	 */
	public void addBwProfile (CEthAid inport, Integer evc,Integer vid1, Integer vid2,Integer cos, Integer cir,Integer cbs,Integer eir,Integer ebs) {
		MetaLightCommand command  = new MetaLightCommand (CommandVerb.ENT, CommandModifier.BWPROF);
		command.setProperty (BwProfileProperties.INPORT, inport);
		command.setProperty (BwProfileProperties.EVC, evc);
		command.setProperty (BwProfileProperties.VID1, vid1);
		command.setProperty (BwProfileProperties.VID2, vid2);
		command.setProperty (BwProfileProperties.COS, cos);
		command.setProperty (BwProfileProperties.CIR, cir);
		command.setProperty (BwProfileProperties.CBS, cbs);
		command.setProperty (BwProfileProperties.EIR, eir);
		command.setProperty (BwProfileProperties.EBS, ebs);
		sendCommand (command);
	}
	
	/**
	 * Sets only INPORT and EVC, the same first two keys that addBwProfile sets, on a DLT command
	 * instead of an ENT command.
	 */
	public void deleteBwProfile (CEthAid inport, Integer evc) {
		MetaLightCommand command  = new MetaLightCommand (CommandVerb.DLT, CommandModifier.BWPROF);
		command.setProperty (BwProfileProperties.INPORT, inport);
		command.setProperty (BwProfileProperties.EVC, evc);
		sendCommand (command);
	}

	
	/**
	 * Any failure is printed and rethrown, so callers of add and delete learn that the command
	 * failed.
	 */
	private void sendCommand (MetaLightCommand command) {
		try {
			getMetaLightNE().getInterface().executeCommand (command.createTL1Command());
		} catch (Exception exc) {
			DebugUtil.printStackTrace (exc, 2);
			throw exc;
		}
	}
	
	/**
	 * Returns the fixed port Eth(1). The other getters also return fixed values: EVC 1, COS -1,
	 * and 0 for VID1, VID2, CIR, CBS, EIR and EBS.
	 */
	public CEthAid getInport () {
		return CEthAid.Eth(1);
	}
	
	public Integer getEvc () {
		return Integer.valueOf("1");
	}
	
	public Integer getVid1 () {
		return Integer.valueOf("0");
	}
	
	public Integer getVid2 () {
		return Integer.valueOf("0");
	}
	
	public Integer getCos () {
		return Integer.valueOf("-1");
	}
	
	public Integer getCir () {
		return Integer.valueOf("0");
	}
	
	public Integer getCbs () {
		return Integer.valueOf("0");
	}
	
	public Integer getEir () {
		return Integer.valueOf("0");
	}
	
	public Integer getEbs () {
		return Integer.valueOf("0");
	}
	
	/**
	 * Empty, because this class keeps no fields holding element data, so there is nothing to
	 * reload.
	 */
	@Override
	public void refresh() {
		
	}
}
