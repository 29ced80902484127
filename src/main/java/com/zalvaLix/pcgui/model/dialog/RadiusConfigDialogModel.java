/*
 * Dialog model for a node's RADIUS client settings, usable for one node or as a multi-node group
 * operation. The setters only stage values in fields. performEdit copies all nine staged values to
 * the IRadius object and calls updateAgent, and does nothing when no IRadius is set. The getters
 * read the live values from the node, not the staged ones. initAndPerformEdit points the model at
 * another node and applies the same staged values there.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IRadius;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class RadiusConfigDialogModel extends DialogModel implements IMultiDialogModel {

	/**
	 * Target of performEdit, set by initFromView or initAndPerformEdit; transient keeps it out of
	 * Java serialization of the model.
	 */
	private transient IRadius radius;
	private IPAddress server, backupIP;
	private Integer servPort, pollInterval, pollMax, deadTime;
	private String secret, backupSecret;
	private RadiusType method;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		radius = ne.getRadius();
	}
	
	
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}


	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		
	}
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne changes only for a MetaLightNE, but radius always comes from the given node. For
		// other implementations, the title and getters still read the previous node.
		if ( metaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE)metaLightNE;
		radius = metaLightNE.getIRadius();
		performEdit();
		
	}

	@Override
	public boolean performEdit() {
		if (radius == null) {
			return true;
		}
		// Every field is written, so any value the dialog never set is passed as null.
		radius.setServer(server);
		radius.setServPort(servPort);
		radius.setPollInterval(pollInterval);
		radius.setPollMax(pollMax);
		radius.setDeadTime(deadTime);
		radius.setSecret(secret);
		radius.setMethod(method);
		radius.setBackupIP(backupIP);
		radius.setBackupSecret(backupSecret);
		radius.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	/**
	 * Reads through ne.getRadius() rather than the radius field, so it reflects ne even after
	 * initAndPerformEdit swapped radius.
	 */
	public IPAddress getServer() {
		return ne.getRadius().getServer();
	}

	public Integer getServPort() {
		return ne.getRadius().getServPort();
	}

	public Integer getPollInterval() {
		return ne.getRadius().getPollInterval();
	}

	public Integer getPollMax() {
		return ne.getRadius().getPollMax();
	}

	public Integer getDeadTime() {
		return ne.getRadius().getDeadTime();
	}

	public String getSecret() {
		return ne.getRadius().getSecret();
	}

	public RadiusType getMethod() {
		return ne.getRadius().getMethod();
	}

	public IPAddress getBackupIP() {
		return ne.getRadius().getBackupIP();
	}

	public String getBackupSecret() {
		return ne.getRadius().getBackupSecret();
	}

	public void setServer(IPAddress addr) {
		server = addr;
	}

	public void setServPort(Integer component) {
		servPort = component;
	}

	public void setPollInterval(Integer component) {
		pollInterval = component;
	}

	public void setPollMax(Integer component) {
		pollMax = component;
	}

	public void setDeadTime(Integer component) {
		deadTime = component;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setMethod(RadiusType method) {
		this.method = method;
	}

	public void setBackupIP(IPAddress addr) {
		backupIP = addr;
	}

	public void setBackupSecret(String secret) {
		backupSecret = secret;
	}
}
