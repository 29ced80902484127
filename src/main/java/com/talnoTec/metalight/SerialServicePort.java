/*
 * Models the serial-over-IP service of a network element: its VLAN, addressing, serial line
 * settings and peer transport parameters. Getters return cached field values; setters queue
 * changes through addSetCall using literal field names, which match the names paired with
 * SerialServiceProperty keys in a lazily built static map. The entity is built with a null AID,
 * and its RTRV and ED SERIALSERV commands get no AID here. deleteIPs is the one method that sends
 * a command directly, zeroing addresses when the service VLAN is a management VLAN and then
 * refreshing.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SerialServiceProperty;
import com.talnoTec.mlenum.SerServCraftRate;
import com.talnoTec.mlenum.SerServCrlf;
import com.talnoTec.mlenum.SerServDataFormat;
import com.talnoTec.mlenum.SerServFunctionCtrl;
import com.talnoTec.mlenum.SerServOperateMode;
import com.talnoTec.mlenum.SerServParity;
import com.talnoTec.mlenum.SerServStopFormat;
import com.talnoTec.mlenum.SerialPort;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class SerialServicePort extends ConfigurableAgentEntity {

	/**
	 * Each trailing comment gives the TL1 parameter name that the matching SerialServiceProperty
	 * key carries.
	 */
	private String				vid;			// VID	
	private Integer				cos;			// COS				
	private IPAddress			ownIp;			// OWNIP	
	private String				ownMac;			// OWNMAC
	private IPAddress			netMask;		// NETMASK
	private SerialPort			serialPort;		// SERIAL	
	private SerServCraftRate	baudRate;		// BAUDRATE
	private SerServCrlf			crlf;			// CRLF	
	private SerServDataFormat	dataFormat;		// DATAFMT
	private SerServStopFormat	stopFromat;		// STOPFMT
	private SerServParity		parity;			// PARITY	
	private SerServFunctionCtrl	fCtrl;			// FCTRL	
	private String				lastChar;		// LASTCHAR
	private Integer				packing;		// PACKING
	private IPAddress			peerIp;			// PEERIP	
	private String				transport;		// TRANSPORT
	private SerServOperateMode	operateMode;	// OPERMODE
	private Integer				peerL4Port;		// PEERL4PORT
	private Integer				owenL4Port;		// OWNL4PORT	
	private Integer				interFrtmo;		// INTERFRTMO
	private BoolYN				lnTerminated;	// LNTERMINATED

	/**
	 * Static, so every SerialServicePort shares this map; it stays null until getProperties first
	 * runs initProperties.
	 */
	private static Map<Property,String> prop;

	/**
	 * Pairs 21 keys with field names; the strings must match both the field names above and the
	 * literals the setters pass to addSetCall.
	 */
	private void initProperties() {
		prop = new HashMap<Property, String>();
		try {
			associateProperty(prop, SerialServiceProperty.VID,		"vid");
			associateProperty(prop, SerialServiceProperty.COS,		"cos");
			associateProperty(prop, SerialServiceProperty.OWNIP,		"ownIp");
			associateProperty(prop, SerialServiceProperty.OWNMAC,		"ownMac");
			associateProperty(prop, SerialServiceProperty.NETMASK,	"netMask");
			associateProperty(prop, SerialServiceProperty.SERIAL,	"serialPort");
			associateProperty(prop, SerialServiceProperty.BAUDRATE,	"baudRate");
			associateProperty(prop, SerialServiceProperty.CRLF,		"crlf");
			associateProperty(prop, SerialServiceProperty.DATAFMT,	"dataFormat");
			associateProperty(prop, SerialServiceProperty.STOPFMT,	"stopFromat");
			associateProperty(prop, SerialServiceProperty.PARITY,	"parity");
			associateProperty(prop, SerialServiceProperty.FCTRL,		"fCtrl");
			associateProperty(prop, SerialServiceProperty.LASTCHAR,	"lastChar");
			associateProperty(prop, SerialServiceProperty.PACKING,	"packing");
			associateProperty(prop, SerialServiceProperty.PEERIP,	"peerIp");
			associateProperty(prop, SerialServiceProperty.TRANSPORT,	"transport");
			associateProperty(prop, SerialServiceProperty.OPERMODE,	"operateMode");
			associateProperty(prop, SerialServiceProperty.INTERFRTMO,"interFrtmo");
			associateProperty(prop, SerialServiceProperty.PEERL4PORT,"peerL4Port");
			associateProperty(prop, SerialServiceProperty.OWNL4PORT,	"owenL4Port");
			associateProperty(prop, SerialServiceProperty.LNTERMINATED,	"lnTerminated");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Serial Service fields not found");
		}
	}

	private static void associateProperty(Map<Property,String> properties, Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop,fieldName);
	}

	public SerialServicePort(MetaLightNE ne) {
		// Passes a null AID to the parent; the refresh and update commands below set no AID
		// either.
		super(null, ne);
	}

	/**
	 * A DBCHG message reloads all service data instead of applying the message contents.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	public String getVid() {
		return vid;
	}

	/**
	 * @param vid: String representing a VLAN or an AID prefix or (NONE)
	 */
	public void setVid(String vid) {
		// The string is queued as given; deleteIPs later treats null, empty or NONE as no VLAN and
		// otherwise parses it as a number.
		addSetCall("vid", vid);
	}

	public Integer getCos() {
		return cos;
	}

	public void setCos(Integer cos) {
		addSetCall("cos", cos);
	}

	public IPAddress getOwnIp() {
		return ownIp;
	}

	public void setOwnIp(IPAddress ownIp) {
		addSetCall("ownIp", ownIp);
	}

	public String getOwnMac() {
		return ownMac;
	}

	public IPAddress getNetMask() {
		return netMask;
	}

	public void setNetMask(String netMask) {
		addSetCall("netMask", netMask);
	}

	public SerialPort getSerialPort() {
		return serialPort;
	}

	public void setSerialPort(SerialPort serialPort) {
		addSetCall("serialPort", serialPort);
	}

	public SerServCraftRate getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(SerServCraftRate baudRate) {
		addSetCall("baudRate", baudRate);
	}

	public SerServCrlf getCrlf() {
		return crlf;
	}

	public void setCrlf(SerServCrlf crlf) {
		addSetCall("crlf", crlf);
	}

	public SerServDataFormat getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(SerServDataFormat dataFormat) {
		addSetCall("dataFormat", dataFormat);
	}

	public SerServStopFormat getStopFromat() {
		return stopFromat;
	}

	public void setStopFromat(SerServStopFormat stopFromat) {
		addSetCall("stopFromat", stopFromat);
	}

	public SerServParity getParity() {
		return parity;
	}

	public void setParity(SerServParity parity) {
		addSetCall("parity", parity);
	}

	public SerServFunctionCtrl getfCtrl() {
		return fCtrl;
	}

	public void setfCtrl(SerServFunctionCtrl fCtrl) {
		addSetCall("fCtrl", fCtrl);
	}

	public String getLastChar() {
		return lastChar;
	}

	public void setLastChar(String lastChar) {
		addSetCall("lastChar", lastChar);
	}

	public Integer getPacking() {
		return packing;
	}

	public void setPacking(Integer packing) {
		addSetCall("packing", packing);
	}

	public IPAddress getPeerIp() {
		return peerIp;
	}

	public void setPeerIp(IPAddress peerIp) {
		addSetCall("peerIp", peerIp);
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		addSetCall("transport", transport);
	}

	public SerServOperateMode getOperateMode() {
		return operateMode;
	}

	public void setOperateMode(SerServOperateMode operateMode) {
		addSetCall("operateMode", operateMode);
	}

	public void setAcceptNew(BoolYN acceptNew) {
		addSetCall("acceptNew", acceptNew);
	}

	/**
	 * @return peer L4 port
	 */
	public Integer getPeerL4Port() {
		return peerL4Port;
	}

	public void setPeerL4Port(Integer peerL4Port) {
		addSetCall("peerL4Port", peerL4Port);
	}

	/**
	 * @return own L4 port
	 */
	public Integer getOwenL4Port() {
		return owenL4Port;
	}

	public Integer getInterFrtmo() {
		return interFrtmo;
	}

	public void setInterFrtmo(Integer interFrtmo) {
		addSetCall("interFrtmo", interFrtmo);
	}

	public BoolYN getLnTerminated() {
		return lnTerminated;
	}

	public void setLnTerminated(BoolYN lnTerminated) {
		addSetCall("lnTerminated", lnTerminated);
	}

	/**
	 * If the service VLAN is a management VLAN, sets the peer IP, own IP and net mask
	 * on the NE to 0.0.0.0. The data is refreshed afterwards in any case.
	 */
	public void deleteIPs() {		
		// The outer try lets the finally block refresh on every path: early return, a swallowed
		// exception or a successful send.
		try {
			// Null, empty or NONE in any letter case means there is no VLAN: return at once,
			// though the finally block still refreshes.
			if(vid==null||vid.isEmpty()||AIDPrefix.NONE.toString().equalsIgnoreCase(vid))return;

			try {
				// vid must parse as a decimal integer; "100" looks up VLAN 100, while "abc" throws
				// NumberFormatException, which is printed and ignored so only the refresh follows.
				IVLAN vlan = ne.getIVLANSet().getVLAN(Integer.parseInt(vid));
				// The cast assumes the VLAN set returns VLAN objects; a failed cast or lookup
				// falls to the outer catch and is printed.
				if (((VLAN) vlan).isTypeMGMT()) {
					// A fresh ED command, built without applyTransaction, so pending setter values
					// are not sent with it.
					MetaLightCommand cmd = getUpdateCommand();
					cmd.setProperty(SerialServiceProperty.PEERIP,new IPAddress("0.0.0.0") );
					cmd.setProperty(SerialServiceProperty.OWNIP,new IPAddress("0.0.0.0") );
					// NETMASK is set as a plain string while the two IP properties use IPAddress
					// objects.
					cmd.setProperty(SerialServiceProperty.NETMASK,"0.0.0.0");
					// Sent with no timeout argument, unlike the STP classes, which pass getTimout.
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());	
				}
			} catch (NumberFormatException e) { 
				// Swallowed here so a non-numeric vid still ends in the finally refresh without
				// reaching the outer catch.
				e.printStackTrace(); 
			}	
		} catch (Exception e) { e.printStackTrace(); }
		finally{refresh();}
	}

	@Override
	public Map<Property, String> getProperties() {
		// Lazy init on the first call; later calls from any object return the same map.
		if (prop == null)
			initProperties();
		return prop;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Built without an AID, matching the null AID given at construction.
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SERIALSERV);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.SERIALSERV);
	}


}
