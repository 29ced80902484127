/*
 * Edits synchronization status message settings (quality level, SSM output, enable state) for one
 * or more Ethernet ports. At init a PortsGroup is built for the element and given the selected
 * entities. Setters forward into it, and performEdit applies everything with a single update.
 * Single-port getters such as getAid read the first selected entity, so in a multi-selection they
 * describe only that port.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SSMEthernetDialogModel extends MultipleEntitiesDialogModel {
	final static String EMPTY = "";
	/**
	 * Created in initFromView; setters or performEdit called before then find it null.
	 */
	private PortsGroup handler;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}

	public void setSsmql(SSMQLevel ssmql) {
		handler.setSsmql(ssmql);
	}

	public SSMQLevel getDefaultSsmql() {
		return SSMQLevel.ST3;
	}

	public void setAllowSSMOut(BoolYN allowSSMOut) {
		handler.setAllowSSMOut(allowSSMOut);
	}

	private EthernetPort getEntity() {
		// Requires at least one selected entity, and the first one must be an EthernetPort.
		return (EthernetPort) entities[0];
	}

	public CAid getAid() {
		return getEntity().getAid();
	}

	public boolean isEnabled() {
		return getEntity().isEnabled();
	}

	@Override
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		// Also keeps the inherited enabled field in step with the value sent to the handler.
		enabled = b;
	}

	@Override
	public boolean performEdit() {
		handler.update();
		return true;
	}

	public boolean hasActiveConnections() {
		return false;
	}

	public boolean hasConnections() {
		return false;
	}

	public Object[] getInnerTitleParams() {
		// A multi-selection title shows only the TID; a single port adds its AID.
		return isMultiple() ? new Object[] { ne.getTID() } : new Object[] {ne.getTID(), entities[0].getAid() };
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { getAid() };
	}

	public Standard getSystemSSMStandard() {
		return (Standard) ne.getISystemParams().getStandard();
	}
	
	public boolean isPortSynchE() {
		// The first port's AID string is the lookup key, and the element must be a COMetaLightNE
		// for the cast to succeed.
		return  ((COMetaLightNE)getMetaLightNE()).isPortSynchE(getAid().toString());
	}

	public boolean isHalfMode() {
		// Reads the port's current Mode value; with no value the port is treated as not half
		// duplex.
		EthMode mode = (EthMode) getEnumerationValue("Mode");
		if (mode != null) {
			return mode.isHalfDuplex();
		}
		return false;
	}

}
