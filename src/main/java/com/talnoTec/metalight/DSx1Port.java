/*
 * Models one DSx1 facility port on a MetaLight network element and keeps a local copy of its
 * settings, such as format, line code, channels, VLAN, pseudowire values and the secondary-state
 * string. The property maps tie each formatter property to the name of the field that holds its
 * value. Most setters go through addSetCall instead of writing the field. The constructor
 * registers the port with the element's autonomous dispatcher, so state reports and DSx1 events
 * reach notifyNewAutonomous until destroy removes it. Loopback commands are sent as TL1 commands
 * and always followed by refresh, and the loopback and clock queries read the stored
 * secondary-state string.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CESLoopbackProperty;
import com.talnoTec.formatter.properties.DSx1Property;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.DSx1LpbkType;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class DSx1Port extends AlarmedAgentEntity implements IDSX1Port, AutonomousClient,
		PerformanceMonitoredEntity, PerformanceThresholdMonitoredEntity {

	/**
	 * Maps each DSx1 property to the name of its field. It is static, so all ports share one map,
	 * built on the first getProperties call.
	 */
	private static Map<Property, java.lang.String> prop;

	private void initProperties() {
		prop = new HashMap<Property, java.lang.String>();
		try {
			associateProperty(prop, DSx1Property.SST, "sst_str");
			associateProperty(prop, DSx1Property.CHANNELS, "channels");
			associateProperty(prop, DSx1Property.FMT, "fmt");
			associateProperty(prop, DSx1Property.LINECODE, "lineCode");
			associateProperty(prop, DSx1Property.LINEMODE, "lineMode");
			associateProperty(prop, DSx1Property.LBOLONG, "lboLong");
			associateProperty(prop, DSx1Property.LBOSHORT, "lboShort");
			associateProperty(prop, DSx1Property.ECID, "ecId");
			associateProperty(prop, DSx1Property.CLKONLY, "clockOnly");
			associateProperty(prop, DSx1Property.SSMQL, "ssmQl");
			associateProperty(prop, DSx1Property.PWECID, "pweCid");
			associateProperty(prop, DSx1Property.PWEAUDPDA, "pweAUdspDa");
			associateProperty(prop, DSx1Property.PWEPEERMAC, "pwePeerMac");
			associateProperty(prop, DSx1Property.PWEPEERIP, "pwePeerIp");
			associateProperty(prop, DSx1Property.FRACTIONAL, "fractional");
			associateProperty(prop, DSx1Property.VLAN, "vlan");
		} catch (NoSuchFieldException exc) {
			// associateProperty only stores map entries, but it declares NoSuchFieldException, so
			// the checked exception must be caught and turned into an unchecked one.
			throw new InternalSoftwareException(
					"One of the Clock fields not found");
		}
	}

	/**
	 * Holds only the REPT_SST entry, so a state report updates sst_str and nothing else. It is
	 * filled once in the static block below.
	 */
	private static final Map<Property, java.lang.String> rept_prop = new HashMap<Property, java.lang.String>();
	private String channels;
	private DSx1FormatSignal fmt;
	private DSx1LineCode lineCode;
	private DSx1LineMode lineMode;
	private DSx1LBOLong lboLong;
	private DSx11LBO lboShort;
	private Integer ecId;
	private BoolYN clockOnly;
	private SSMQLevel ssmQl;
	private Integer pweCid;
	private Integer pweAUdspDa;
	private String pwePeerMac;
	private String pwePeerIp;
	private BoolYN fractional;
	private String vlan;
	private String sst_str;

	/**
	 * Both monitoring objects are created on first request by their getters and released by the
	 * matching destroy methods.
	 */
	private PerformanceMonitoring pm;

	private PerformanceMonitoringThreshold performanceMonitoringThreshold;

	static {
		try {
			associateProperty(rept_prop, DSx1Property.REPT_SST, "sst_str");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the Clock fields not found");
		}
	}

	private static void associateProperty(Map p, Property prop,
			java.lang.String fieldname) throws NoSuchFieldException {
		p.put(prop, fieldname);
	}

	public DSx1Port(int neIndex, int portNumber, MetaLightNE metalightne) {
		// The AID is built from the element index and port number. Equality with this AID is how
		// incoming reports are matched to this port.
		super(DSFacilityAid.DSx1(neIndex, portNumber), metalightne);
		// Registering here means every port must be destroyed to leave the dispatcher.
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.addClient(this);
	}

	/**
	 * Accepts only messages from this element's TID with a DSX1 or EVT_DSX1 report type. All other
	 * messages return false.
	 */
	public boolean accept(TL1Autonomous msg) {
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.DSX1)
				return true;
			if (msg.getReport() == AutonomousReport.EVT_DSX1)
				return true;
		}
		return false;
	}

	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.DSX1) {
				// A DSX1 report can describe any DSx1 port on the element, so the AID carried in
				// ENTITY_VER is compared with this port's AID before any value is applied.
				CAid agentId = (CAid) msg.getLine().getPropertyValue(
						Property.ENTITY_VER);
				if (getAid().equals(agentId)) {
					// Copies only the fields named in rept_prop, so only sst_str changes. The
					// result is kept in entityChanged before manageEvents runs.
					entityChanged = msg.getLine().applyValues(this, rept_prop);
					manageEvents();
				}
			}
			if (msg.getReport() == AutonomousReport.EVT_DSX1) {
				// Event reports are not filtered by AID here, so any EVT_DSX1 from this element
				// refreshes this port's alarms.
				refreshAlarms();
			}
		}
	}

	public void handleDBCHG() {
		refresh();
	}

	public String getChannels() {
		return channels;
	}

	public DSx1FormatSignal getFMT() {
		return fmt;
	}

	public DSx1FormatSignal getFormat() {
		return fmt;
	}

	public DSx1LineCode getLineCode() {
		return lineCode;
	}

	public DSx1LineMode getLineMode() {
		return lineMode;
	}

	public DSx1LBOLong getLboLong() {
		return lboLong;
	}

	public DSx11LBO getLboShort() {
		return lboShort;
	}

	/**
	 * Prefers the short-haul build-out. The long value is returned only when lboShort is null, and
	 * the result is null when both are unset.
	 */
	public Object getLBO() {
		if (lboShort != null)
			return lboShort;
		return lboLong;
	}

	public Integer getECID() {
		return ecId;
	}

	public BoolYN getClockOnly() {
		return clockOnly;
	}

	public BoolYN getFractional() {
		return fractional;
	}

	public String getVlan() {
		return vlan;
	}
        
        /**
         * Returns the VLAN string unchanged.
         */
        public String getTimeSlot(){
            return getVlan();
        }

	/**
	 * 
	 * @return all channels as Integer[]
	 */
	public Integer[] getAllChannels() {
		String chan = getChannels();
		if ((chan != null) && (chan.length() > 0)) {
			int x = chan.indexOf("&&");
			if (x != -1) {
				// The "&&" marks a range: "1&&5" becomes "1&2&3&4&5", so every channel between
				// the endpoints is parsed too.
				String s1 = chan.substring(0, x + 1);
				String s2 = chan.substring(x + 2);
				chan = fillRange(s1, s2);
			}
			// Tokens are filled from last to first into an array sized by the token count, so the
			// result keeps the string's order. For "1&2&3&4&5" it gives [1,2,3,4,5]. A token that
			// is not a number makes parseInt throw NumberFormatException.
			Tokenizer t = new Tokenizer(chan, "&");
			Integer[] aids = new Integer[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = Integer.parseInt(t.getTokenAt(i));
			return aids;
		}
		// A null or empty channel string gives null, not an empty array.
		return null;
	}

	/**
	 * 
	 * @return all vlans as Integer[]
	 */
	public Integer[] getAllVlans() {
		String vlan = getVlan();
		if ((vlan != null) && (vlan.length() > 0)) {
			int x = vlan.indexOf("&&");
			if (x != -1) {
				// Same range handling as getAllChannels: "10&&20" yields every value from 10
				// to 20.
				String s1 = vlan.substring(0, x + 1);
				String s2 = vlan.substring(x + 2);
				vlan = fillRange(s1, s2);
			}
			// For "10&12" the result is [10,12]. A null or empty VLAN string gives null.
			Tokenizer t = new Tokenizer(vlan, "&");
			Integer[] aids = new Integer[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = Integer.parseInt(t.getTokenAt(i));
			return aids;
		}
		return null;
	}

	/**
	 * Joins the two halves of a range split at "&&", inserting every value between the endpoints.
	 */
	private static String fillRange(String s1, String s2) {
		// s1 ends with the first '&' of the range marker, so its last number starts just after the
		// previous '&'. For s1 "3&7&", the search starts before the trailing '&' and finds index
		// 1, so from is 7.
		int start = s1.lastIndexOf('&', s1.length() - 2) + 1;
		int from = Integer.parseInt(s1.substring(start, s1.length() - 1));
		int end = s2.indexOf('&');
		// The upper endpoint is s2 up to its first '&'. For s2 "9&12", to is 9.
		int to = Integer.parseInt(end == -1 ? s2 : s2.substring(0, end));
		StringBuilder sb = new StringBuilder(s1);
		// Only values strictly between the endpoints are added, because both endpoints are already
		// in s1 and s2. For "3&7&" and "9&12" the result is "3&7&8&9&12".
		for (int v = from + 1; v < to; v++)
			sb.append(v).append('&');
		return sb.append(s2).toString();
	}

	public String getVlansAsString() {
		String vlansStr = getVlan();
		String vlan = "";
		if ((vlansStr != null) && (vlansStr.length() > 0)) {
			int x = vlansStr.indexOf("&&");
			if (x != -1) {
				// A range string is shown as written, with "&&" turned into "-". "10&&20" becomes
				// "10-20", and "1&3&&5" becomes "1&3-5".
				return vlansStr.replace("&&", "-");
			} else {
				Integer[] chan = getAllVlans();
				if (chan != null) {
					for (int i = 0; i < chan.length; i++) {
						// A list such as "1&4&7" is joined as "1,4,7". The trailing comma is
						// removed after the loop.
						vlan += chan[i] + ",";
					}
					vlan = vlan.substring(0, vlan.length() - 1);
				}
			}
		}
		// Returns "" for a null or empty VLAN string.
		return vlan;
	}

	public String getChannelsAsString() {
		String chanelsStr = getChannels();
		String channel = "";
		if ((chanelsStr != null) && (chanelsStr.length() > 0)) {
			int x = chanelsStr.indexOf("&&");
			if (x != -1) {
				// Uses the same rules as getVlansAsString. "1&&5" gives "1-5" and "1&4" gives
				// "1,4".
				return chanelsStr.replace("&&", "-");
			} else {
				Integer[] chan = getAllChannels();
				if (chan != null) {
					for (int i = 0; i < chan.length; i++) {
						channel += chan[i] + ",";
					}
					channel = channel.substring(0, channel.length() - 1);
				}
			}
		}
		return channel;
	}

	public void setChannels(String src) {
		// Passes the new value to addSetCall under the field name instead of assigning channels,
		// so the cached value is unchanged here. The setters below follow the same pattern.
		addSetCall("channels", src);
	}

	public void setFMT(DSx1FormatSignal src) {
		addSetCall("fmt", src);
	}

	public void setLineCode(DSx1LineCode src) {
		addSetCall("lineCode", src);
	}

	public void setLineMode(DSx1LineMode src) {
		addSetCall("lineMode", src);
	}

	public void setLboLong(DSx1LBOLong value) {
		addSetCall("lboLong", value);
	}

	public void setLboShort(DSx11LBO value) {
		addSetCall("lboShort", value);
	}

	public void setECID(Integer value) {
		addSetCall("ecId", value);
	}

	public void setClockOnly(BoolYN value) {
		addSetCall("clockOnly", value);
	}

	public void setFractional(BoolYN value) {
		addSetCall("fractional", value);
	}

	public void setVlan(String value) {
		addSetCall("vlan", value);
	}

	public PerformanceMonitoring getPerformanceMonitoring() {
		// Created on first use and reused after that. The element is cast to MetaLightNE.
		if (pm == null)
			pm = new PerformanceMonitoring(this, (MetaLightNE) ne);
		return pm;
	}

	public void destroyPerformanceMonitoring() {
		if (pm != null) {
			pm.destroy();
			// Clearing the reference makes the next getPerformanceMonitoring call create a new
			// instance.
			pm = null;
		}
	}

	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		if (performanceMonitoringThreshold == null)
			performanceMonitoringThreshold = new PerformanceMonitoringThreshold(
					this, (MetaLightNE) ne);
		return performanceMonitoringThreshold;
	}

	public void destroyPerformanceMonitoringThreshold() {
		if (performanceMonitoringThreshold != null) {
			performanceMonitoringThreshold.destroy();
			performanceMonitoringThreshold = null;
		}
	}

	// Properties Management
	public Map<com.talnoTec.formatter.Property, String> getProperties() {
		// The shared map is built on the first call from any port.
		if (prop == null)
			initProperties();
		return prop;
	}

	public void destroy() {
		// The dispatcher is reached through a chain of getters, so each link is checked for null
		// before the client is removed.
		if ((getMetaLightNE() != null)
				&& (getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
			pm = null;
			performanceMonitoringThreshold = null;
		}
		// Runs whether or not the dispatcher was reachable.
		super.destroy();
	}

	@Override
	public Class<String> getSSTClass() {
		// The secondary state is kept as the raw string sst_str rather than an enumeration.
		return String.class;
	}

	public void activateLoopback(DSx1LpbkType loopbackType) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR,
				CommandModifier.LPBK, getAid());
		// Puts the port AID on the command a second time through setAidWithoutChangeModifier,
		// leaving the LPBK modifier as it is.
		command.setAidWithoutChangeModifier(getAid());
		command.setProperty(CESLoopbackProperty.LPBKTYPE, loopbackType);
		try {
			getMetaLightNE().getInterface().executeCommand(
					command.createTL1Command());
		} finally {
			// Refreshing in finally reloads the cached state even if the command fails. Any
			// exception still reaches the caller.
			refresh();
		}
	}

	public void releaseLoopback() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS,
				CommandModifier.LPBK, getAid());
		command.setAidWithoutChangeModifier(getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(
					command.createTL1Command());
		} finally {
			// Refreshes after the release command, whether it succeeded or failed.
			refresh();
		}
	}

	public boolean isLoopback() {
		// Searches the secondary-state string for the inward or line loopback marker. A null state
		// means no loopback.
		if (getSST() != null)
			return (getSST().indexOf(
					DSX1SecondaryState.LPBK_INWARD.toString()) != -1 || (getSST()
					.indexOf(DSX1SecondaryState.LPBK_LINE.toString()) != -1));
		return false;
	}

	public StringEnumeration getDSX1PortStatus() {
		return DSX1SecondaryState.getDSX1SecondaryState(getSST());
	}

	/**
	 * Return the current loopback type. If there's no loopback, returns null.
	 * 
	 * @return DSx1LpbkType
	 */
	public DSx1LpbkType getLoopbackType() {
		if (getSST() != null) {
			// Inward is checked first, so a state that names both loopback markers reports INWARD.
			if (getSST().indexOf(DSX1SecondaryState.LPBK_INWARD.toString()) != -1)
				return DSx1LpbkType.INWARD;
			else if (getSST().indexOf(DSX1SecondaryState.LPBK_LINE.toString()) != -1)
				return DSx1LpbkType.LINE;
		}
		return null;
	}

	/**
	 * Return true, if the entity used by clock.
	 * 
	 * @return Boolean
	 */
	public boolean isUsedInClock() {
		// Uses the CLK marker in the secondary state. isUsedAsClock instead checks the element's
		// CES clock sources.
		if (getSST() != null)
			return (getSST().indexOf(DSX1SecondaryState.CLK.toString()) != -1);
		return false;
	}

	public String getSST() {
		return sst_str;
	}

	public boolean isDSX1PortE1() {
		// Five formats count as E1: E1, E1UNF, E1CRC, MF and MFCRC. A null format makes both this
		// check and the T1 check false.
		if (getFMT() != null)
			return (getFMT().equals(DSx1FormatSignal.E1)
					|| getFMT().equals(DSx1FormatSignal.E1UNF)
					|| getFMT().equals(DSx1FormatSignal.E1CRC)
					|| getFMT().equals(DSx1FormatSignal.MF) || getFMT()
					.equals(DSx1FormatSignal.MFCRC));
		return false;
	}

	public boolean isDSX1PortT1() {
		if (getFMT() != null)
			return (getFMT().equals(DSx1FormatSignal.T1UNF)
					|| getFMT().equals(DSx1FormatSignal.ESF) || getFMT()
					.equals(DSx1FormatSignal.SF));
		return false;
	}

	public StringEnumeration getSsmQl() {
		return ssmQl;
	}

	public void setSsmQl(SSMQLevel ssmQl) {
		// Unlike the addSetCall setters, this assigns the field directly. The pseudowire setters
		// below do the same.
		this.ssmQl = ssmQl;
	}

	public Integer getPweCid() {
		return pweCid;
	}

	public void setPweCid(Integer pweCid) {
		this.pweCid = pweCid;
	}

	public Integer getUdpDestAddress() {
		String[] spliter;
		if (((MetaLightNE) ne).isSupportPWEMPLS() && pwePeerIp != null) {
			spliter = pwePeerIp.split("\\.");
			if(spliter.length ==4){
				int lable = Integer.parseInt(spliter[2]) * 256
						+ Integer.parseInt(spliter[3]);
                            return lable;
                    }
		}
		return pweAUdspDa;
    }

	public Integer getPweAUdspDa() {
		String[] spliter;
		// Uses the same derivation as getUdpDestAddress, so both getters always return the same
		// value.
		if (((MetaLightNE) ne).isSupportPWEMPLS() && pwePeerIp != null) {
			spliter = pwePeerIp.split("\\.");
			if(spliter.length ==4){
				int lable = Integer.parseInt(spliter[2]) * 256
						+ Integer.parseInt(spliter[3]);
                            return lable;
                    }
		}
		return pweAUdspDa;
	}

	public void setPweAUdspDa(Integer pweAUdspDa) {
		this.pweAUdspDa = pweAUdspDa;
	}

	public String getPwePeerMac() {
		return pwePeerMac;
	}

	public void setPwePeerMac(String pwePeerMac) {
		this.pwePeerMac = pwePeerMac;
	}

	public String getPwePeerIp() {
		String[] spliter;
		if (((MetaLightNE) ne).isSupportPWEMPLS() && pwePeerIp != null) {
			spliter = pwePeerIp.split("\\.");
			if(spliter.length ==4){
				int lable = Integer.parseInt(spliter[0]) * 256
						+ Integer.parseInt(spliter[1]);
			return Integer.toString(lable);
		}
		}
		return pwePeerIp;
	}

	public void setPwePeerIp(String pwePeerIp) {
		this.pwePeerIp = pwePeerIp;
	}

	public boolean isUsedAsClock() {
		// The port counts as a clock source when its AID equals the primary or the secondary
		// source of the element's CES clock. The result is false when there is no clock.
		CESClock clock = getMetaLightNE().getCesClock();
		if (clock != null) {
			if (clock.getPrimarySource() != null
					&& clock.getPrimarySource().equals(getAid())) {
				return true;
			} else {
				if (clock.getSecondarySource() != null
						&& clock.getSecondarySource().equals(getAid())) {
					return true;
				}
			}
		}
		return false;
	}
}
