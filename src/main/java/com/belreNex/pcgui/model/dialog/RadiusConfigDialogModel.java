/*
 * Stages RADIUS settings through setters and writes all of them to a RADIUS object in performEdit,
 * finishing with updateAgent. Getters read live values through getRadius, not the staged fields.
 * The object to write comes from initFromView for a single dialog, or from initAndPerformEdit when
 * the settings are applied to another element through the group interface; delete and
 * initAndPerformEditIMetalighNE do nothing.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IRadius;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class RadiusConfigDialogModel extends DialogModel implements IMultiDialogModel{

	/**
	 * Target of performEdit; being transient it is skipped by Java serialization, so one of the
	 * init methods must set it again.
	 */
	private transient IRadius radius;

	/**
	 * Staged values; performEdit writes every one of them, including any left null.
	 */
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
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		radius = ne.getRadius();
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne is replaced only for a MetaLightNE, but radius is always taken from the given
		// element, so performEdit writes there either way.
		if(metaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE) metaLightNE;
		}
		radius = metaLightNE.getIRadius();
		performEdit();
	}


	@Override
	public boolean performEdit() {
		// With no RADIUS object nothing is written and success is still reported.
		if(radius == null)
		{
			return true;
		}
		radius.setServer(server);
		radius.setServPort(servPort);
		radius.setPollInterval(pollInterval);
		radius.setPollMax(pollMax);
		radius.setDeadTime(deadTime);
		radius.setSecret(secret);
		radius.setMethod(method);
		radius.setBackupIP(backupIP);
		radius.setBackupSecret(backupSecret);
		// Called last so all nine staged values are set before the agent is updated.
		radius.updateAgent();
		
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}	
	
	/**
	 * These getters read the current RADIUS values and do not see what the setters have staged.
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
		this.server = addr;
	}
	
	public void setServPort(Integer component) {
		this.servPort = component;
	}
	
	public void setPollInterval(Integer component) {
		this.pollInterval = component;
	}
	
	public void setPollMax(Integer component) {
		pollMax = component;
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
		backupSecret = secret;
	}

	/**
	 * Left empty, so a group delete changes nothing here.
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {

	}

}
