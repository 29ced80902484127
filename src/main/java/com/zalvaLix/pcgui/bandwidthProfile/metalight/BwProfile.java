/*
 * Sends bandwidth-profile add and delete commands to a network element. Each public operation
 * builds a MetaLightCommand from a verb (ENT or DLT) and the BWPROF modifier, then fills it from
 * BwProfileProperties. It passes the command to sendCommand, which turns it into a TL1 command and
 * executes it through the element's interface. The getters return constants and refresh does
 * nothing, so this entity holds no values read back from the element.
 */
package com.zalvaLix.pcgui.bandwidthProfile.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.bandwidthProfile.logic.BwProfileProperties;
import com.zalvaLix.util.DebugUtil;

public class BwProfile extends AgentEntity {

	
	public BwProfile(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Sets all nine properties in one ENT command: port, EVC, two VLAN ids, class of service, and
	 * the CIR/CBS/EIR/EBS values. Nothing is checked before sending.
	 */
	public void addBwProfile(CEthAid inport, Integer evc, Integer vid1, Integer vid2, Integer cos,Integer cir,Integer cbs,Integer eir, Integer ebs) {
		MetaLightCommand command=new MetaLightCommand(CommandVerb.ENT, CommandModifier.BWPROF);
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
	 * The DLT command carries only INPORT and EVC, the same pair given to addBwProfile, with no
	 * VLAN, class or rate values.
	 */
	public void deleteBwProfile(CEthAid inport, Integer evc) {
		MetaLightCommand command= new MetaLightCommand(CommandVerb.DLT, CommandModifier.BWPROF);
		command.setProperty(BwProfileProperties.INPORT, inport);
		command.setProperty(BwProfileProperties.EVC, evc);
		sendCommand(command);
	}

	/**
	 * Failures are printed and rethrown, so callers learn that an add or delete did not reach the
	 * element.
	 */
	private void sendCommand(MetaLightCommand command) {
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, 2);
			throw exc;
		}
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

	@Override
	public void refresh() {
		
	}

}
