/*
 * Holds the settings for one connection to a network element as a serializable, cloneable bean.
 * These cover how to reach the element (serial port and rate, telnet, or IP address with key file
 * and passphrase), user names and passwords for it and its peer, and identifiers such as TID,
 * serial number and parent IP. Almost every field has a plain getter and setter. The only derived
 * value is the craft rate parsed from com_rate, and a list records which warning keys have already
 * been loaded.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.util.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConnectionParameters implements Serializable, Cloneable {
	private static final long serialVersionUID = 17766688L;
	private boolean isSerial;
	private boolean isTelnet;
	private String ip_address;
	private String com_port;
	/**
	 * Transient, like att_pass and peer_pass, so default Java serialization leaves it out and a
	 * deserialized instance has null here; clone still copies it.
	 */
	private transient String passphrase;
	private String privatekeyfile;
	private String att_user;
	private transient String att_pass;
	private String peer_user;
	private transient String peer_pass;
	private String name;
	private String com_rate;
	private String tid;
	private boolean isCpe3rdParty;
	private boolean isML40Cpe;
	private String url;
	private String tl1_version;
	private String parentIp;
	/**
	 * Keys of warnings already loaded, appended by setLoadedWarn and tested by isWarnLoaded. The
	 * constructor makes it a non-null empty list, but setListLoadedWarnOnNe can replace it with
	 * any list, including null.
	 */
	private List<String> listLoadedWarnOnNe;
	/**
	 * Boxed flags: the constructor gives them values, but their setters also accept null.
	 */
	private Boolean allowLLDP;
	private Boolean isSdu;
	private Boolean autoLoginToCPE;
	private String serialNumber;
	private String peerHSL;
	private String fileName;
	private String radiusTmo;

	/**
	 * Starts with an empty warning list, LLDP and SDU off and automatic CPE login on; every other
	 * field stays null or false.
	 */
	public ConnectionParameters() {
		super();
		listLoadedWarnOnNe = new ArrayList<String>();
		allowLLDP = false;
		isSdu = false;
		autoLoginToCPE = true;
	}

	public boolean isSerial() {
		return isSerial;
	}

	public void setSerial(boolean isSerial) {
		this.isSerial = isSerial;
	}

	public boolean isTelnet() {
		return isTelnet;
	}

	public void setTelnet(boolean isTelnet) {
		this.isTelnet = isTelnet;
	}

	public String getIp_address() {
		return ip_address;
	}

	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}

	public String getCom_port() {
		return com_port;
	}

	public void setCom_port(String com_port) {
		this.com_port = com_port;
	}

	public String getPassphrase() {
		return passphrase;
	}

	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}

	public String getPrivatekeyfile() {
		return privatekeyfile;
	}

	public void setPrivatekeyfile(String privatekeyfile) {
		this.privatekeyfile = privatekeyfile;
	}

	public String getAtt_user() {
		return att_user;
	}

	public void setAtt_user(String att_user) {
		this.att_user = att_user;
	}

	public String getAtt_pass() {
		return att_pass;
	}

	public void setAtt_pass(String att_pass) {
		this.att_pass = att_pass;
	}

	public String getPeer_user() {
		return peer_user;
	}

	public void setPeer_user(String peer_user) {
		this.peer_user = peer_user;
	}

	public String getPeer_pass() {
		return peer_pass;
	}

	public void setPeer_pass(String peer_pass) {
		this.peer_pass = peer_pass;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCom_rate() {
		return com_rate;
	}

	public void setCom_rate(String com_rate) {
		this.com_rate = com_rate;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public boolean isCpe3rdParty() {
		return isCpe3rdParty;
	}

	public void setCpe3rdParty(boolean isCpe3rdParty) {
		this.isCpe3rdParty = isCpe3rdParty;
	}

	public boolean isML40Cpe() {
		return isML40Cpe;
	}

	public void setML40Cpe(boolean isML40Cpe) {
		this.isML40Cpe = isML40Cpe;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<String> getListLoadedWarnOnNe() {
		return listLoadedWarnOnNe;
	}

	public void setListLoadedWarnOnNe(List<String> listLoadedWarnOnNe) {
		this.listLoadedWarnOnNe = listLoadedWarnOnNe;
	}

	public Boolean getAllowLLDP() {
		return allowLLDP;
	}

	public void setAllowLLDP(Boolean allowLLDP) {
		this.allowLLDP = allowLLDP;
	}

	public Boolean getAutoLoginToCPE() {
		return autoLoginToCPE;
	}

	public void setAutoLoginToCPE(Boolean autoLoginToCPE) {
		this.autoLoginToCPE = autoLoginToCPE;
	}

	/**
	 * Returns the class-wide serialization id, which is the same for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public void setRadiusTmo(String radiusTmo){
		this.radiusTmo = radiusTmo;
	}
	
	public String getRadiusTmo(){
		return radiusTmo;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Accepts com_rate in either spelling; when the TL1 lookup gives null, whatever the
	 * display-name lookup gives is returned unchanged.
	 */
	public CraftRate getCraftRate() {
		// try the TL1 name first, then the display name
		CraftRate rate = ParseUtil.valueOfTl1Enum(CraftRate.class, com_rate);
		if (rate == null) {
			rate = ParseUtil.valueOfDisplayName(CraftRate.class, com_rate);
		}
		return rate;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares this instance's warning list object:
	 * a key added through either one shows in both. The class implements Cloneable, so the catch
	 * branch is not expected to run.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException exc) {
			throw new Error("ConnectionParameters cloning failure");
		}
	}


	public String getTl1_version() {
		return tl1_version;
	}

	public void setTl1_version(String tl1) {
		this.tl1_version = tl1;
	}

	public String getParentIp() {
		return parentIp;
	}

	public void setParentIp(final String parentIp) {
		this.parentIp = parentIp;
	}

	/**
	 * Returns the same list object as getListLoadedWarnOnNe, so changes to it alter this instance.
	 */
	public List<String> getMapLoadedWarn() {
		return listLoadedWarnOnNe;
	}

	/**
	 * Appends without a duplicate check, so adding one key twice stores it twice; isWarnLoaded
	 * only tests presence.
	 */
	public void setLoadedWarn(final String key) {
		this.listLoadedWarnOnNe.add(key);
	}

	public boolean isWarnLoaded(String key) {
		return this.listLoadedWarnOnNe.contains(key);
	}

	public Boolean getIsSdu() {
		return isSdu;
	}

	public void setIsSdu(Boolean isSdu) {
		this.isSdu = isSdu;
	}

	public String getPeerHSL() {
		return peerHSL;
	}

	public void setPeerHSL(String peerHSL) {
		this.peerHSL = peerHSL;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	
}
