package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IRadius;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/** The DialogModel for Radius Config configuration */
public class RadiusConfigDialogModel extends DialogModel implements IMultiDialogModel {

	/**
	 * Transient, so the radius reference is not serialized and must be re-fetched through
	 * initFromView or initAndPerformEdit.
	 */
	private transient IRadius radius; // the Radius sub-entity model
	private Integer servPort;
	private Integer pollInterval;
	private Integer pollMax;
	private Integer deadTime;
	private String secret;
	private RadiusType method;
	private IPAddress backupIP;
	private IPAddress server;
	private String backupSecret;

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		radius = ne.getRadius();
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// The element is stored only for this model's own type. The radius is still taken from any
		// IMetaLightNE passed in.
		if (metaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE) metaLightNE;
		}
		radius = metaLightNE.getIRadius();
		performEdit();
	}
	
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
	}

	@Override
	public boolean performEdit() { // commit the entered values to the agent
		// With no radius there is nothing to commit, and the edit still counts as successful.
		if (radius == null) {
			return true;
		}
		// Every field is written, including ones never set, which stay null. The agent is updated
		// once after all fields are set.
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
	public Object[] getTitleParams() { // node config and TID as params of the dialog's title
		// The title uses the live element's node config and TID.
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}

	/** the value of IP address of Radius Server */
	public IPAddress getServer() {
		// The getters read the element's current radius, not the values entered through the
		// setters.
		return ne.getRadius().getServer();
	}

	/** the value of authentication port on Radius Server */
	public Integer getServPort() {
		return ne.getRadius().getServPort();
	}

	/** the value of Polling interval on Radius Server */
	public Integer getPollInterval() {
		return ne.getRadius().getPollInterval();
	}

	/** the value of the Number of Poll attempts */
	public Integer getPollMax() {
		return ne.getRadius().getPollMax();
	}

	/** the value of the dead time of the Radius Server */
	public Integer getDeadTime() {
		return ne.getRadius().getDeadTime();
	}

	/** the value of the authentication secret */
	public String getSecret() {
		return ne.getRadius().getSecret();
	}

	/** the value of the authentication method */
	public RadiusType getMethod() {
		return ne.getRadius().getMethod();
	}

	/** the value of IP address of Backup Radius Server */
	public IPAddress getBackupIP() {
		return ne.getRadius().getBackupIP();
	}

	/** the value of 'secret' for Backup Radius Server */
	public String getBackupSecret() {
		return ne.getRadius().getBackupSecret();
	}

	public void setServer(IPAddress addr) {
		this.server = addr;
	}

	public void setServPort(Integer component) {
		this.servPort = component;
	}

	public void setPollInterval(Integer component) {
		this.pollInterval = component;
	}

	public void setPollMax(Integer component) {
		this.pollMax = component;
	}

	public void setDeadTime(Integer component) {
		this.deadTime = component;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setMethod(RadiusType method) {
		this.method = method;
	}

	public void setBackupIP(IPAddress addr) {
		this.backupIP = addr;
	}

	public void setBackupSecret(String secret) {
		this.backupSecret = secret;
	}

}
