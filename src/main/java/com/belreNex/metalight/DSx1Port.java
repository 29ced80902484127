/*
 * Models one DSx1 facility port of a network element, keeping its attributes in fields that
 * property maps tie to property keys by field name. The constructor registers the port with the
 * element's autonomous dispatcher. accept takes DSX1 and EVT_DSX1 reports for this element, and
 * notifyNewAutonomous either copies the secondary state from a DSX1 report aimed at this port or
 * refreshes alarms. Most setters pass a field name and value to addSetCall instead of assigning,
 * and loopback commands send OPR or RLS LPBK and then call refresh. destroy removes the port from
 * the dispatcher before the superclass teardown.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CESLoopbackProperty;
import com.belreNex.formatter.properties100e.DSx1Property;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.DSX1SecondaryState;
import com.belreNex.mlenum.DSx11LBO;
import com.belreNex.mlenum.DSx1FormatSignal;
import com.belreNex.mlenum.DSx1LBOLong;
import com.belreNex.mlenum.DSx1LineCode;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.mlenum.DSx1LpbkType;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class DSx1Port extends AlarmedAgentEntity implements IDSX1Port, AutonomousClient, PerformanceMonitoredEntity,
		PerformanceThresholdMonitoredEntity {

	/**
	 * Static and shared by every instance, built on the first getProperties call; maps each
	 * property key to the name of the field that holds its value.
	 */
	private static Map<Property, String> prop;

	private void initProperties() {
		prop = new HashMap<Property, String>();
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

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}
	/**
	 * Holds only the REPT_SST key, so an autonomous DSX1 report updates sst_str and leaves every
	 * other field as it was.
	 */
	private static final Map<Property, String> rept_prop = new HashMap<>();
	static {
		try {
			associateProperty(rept_prop, DSx1Property.REPT_SST, "sst_str");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}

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

	private String sst_str;

	private PerformanceMonitoring pm;
	private PerformanceMonitoringThreshold performanceMonitoringThreshold;

	/**
	 * Stores the key-to-field-name pair in the given map; a repeated key replaces the earlier
	 * field name.
	 */
	private static void associateProperty(Map<Property, String> prop, Property prop_name, String field_name)
			throws NoSuchFieldException {
		prop.put(prop_name, field_name);

	}

	/**
	 * The AID comes from rack and port, and the dispatcher keeps a reference to this port until
	 * destroy removes it.
	 */
	public DSx1Port(int rack, int port, MetaLightNE metalightNEV4) {
		super(DSFacilityAid.DSx1(rack, port), metalightNEV4);
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		this.pm = new PerformanceMonitoring(this, metalightNEV4);
		this.performanceMonitoringThreshold = new PerformanceMonitoringThreshold(this, metalightNEV4);
	}

	@Override
	public boolean accept(TL1Autonomous msg) {
		// Both report types are accepted only when the message's source ID equals this element's
		// TID; any other message is refused.
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.DSX1) {
				return true;
			} else if (msg.getReport() == AutonomousReport.EVT_DSX1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.DSX1) {
				// The report line's ENTITY_VER value is cast to CAid, and only a report for this
				// port's own AID is applied.
				CAid aid =  (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER) ;
				if (this.getAid().equals(aid))
				{
					// applyValues is given rept_prop, so only sst_str changes; its result is
					// stored in entityChanged before manageEvents runs.
					this.entityChanged = msg.getLine().applyValues(this, rept_prop);
					manageEvents();
				}
			} else if (msg.getReport() == AutonomousReport.EVT_DSX1) {
				// Event reports are not matched against this port's AID, so each EVT_DSX1 report
				// from this element makes every registered DSx1 port refresh its alarms.
				this.refreshAlarms();
			}
		}
	}

	public void handleDBCHG() {
		refresh();
	}

	@Override
	public String getChannels() {
		return channels;
	}

	@Override
	public DSx1FormatSignal getFMT() {
		return this.fmt;
	}

	public DSx1FormatSignal getFormat() {
		return this.fmt;
	}

	@Override
	public DSx1LineCode getLineCode() {
		return this.lineCode;
	}

	@Override
	public DSx1LineMode getLineMode() {
		return this.lineMode;
	}

	@Override
	public DSx1LBOLong getLboLong() {
		return this.lboLong;
	}

	@Override
	public DSx11LBO getLboShort() {
		return this.lboShort;
	}

	/**
	 * Returns the short line build-out when it is set, otherwise the long one, which may also be
	 * null.
	 */
	public Object getLBO() {
		if (this.lboShort != null)
			return this.lboShort;
		return this.lboLong;
	}

	@Override
	public Integer getECID() {
		return this.ecId;
	}

	public BoolYN getClockOnly() {
		return clockOnly;
	}

	/**
	 * Returns null for a null or empty channel string; other strings are split on "&" and every
	 * token is parsed as an integer.
	 */
	public Integer[] getAllChannels() {
		String channels = getChannels();
		if (channels != null && channels.length() > 0) {
			// a range is reported as "first&&last"; collapse it to a single separator
			int x = channels.indexOf("&&");
			if (x != -1) {
				// For "1&&24", x is 1, s1 is "1&" and s2 is "24", giving "1&24" and so the array
				// {1, 24}: a range yields only its two ends.
				String s1 = channels.substring(0, x + 1);
				String s2 = channels.substring(x + 2);
				channels = s1 + s2;
			}
			Tokenizer t = new Tokenizer(channels, "&");
			Integer[] aids = new Integer[t.countTokens()];
			int i = t.countTokens();
			// Fills the array from the last index down to 0, so the elements keep the order of the
			// tokens.
			while (i-- > 0) {
				aids[i] = Integer.parseInt(t.getTokenAt(i));
			}
			return aids;
		} else {
			return null;
		}
	}

	@Override
	public String getChannelsAsString() {

		String chanelsStr = getChannels();
		String channel = "";
		if (chanelsStr != null && chanelsStr.length() > 0) {
			int x = chanelsStr.indexOf("&&");
			if (x != -1) {
				// A range such as "1&&24" comes back as "1-24" and is never passed to
				// getAllChannels.
				return chanelsStr.replace("&&", "-");
			}

			Integer[] chan = getAllChannels();
			if (chan != null) {
				for (int i = 0; i < chan.length; i++) {
					channel += chan[i] + ",";
				}
				// Removes the trailing comma, so "3&5&7" becomes "3,5,7"; a null or empty channel
				// string returns "".
				return channel.substring(0, channel.length() - 1);
			}
		}
		return channel;

	}

	/**
	 * Like the other addSetCall setters, this leaves the field unchanged and passes its field
	 * name, which must match a field name in the property map.
	 */
	public void setChannels(java.lang.String src) {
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

	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		return pm;
	}

	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return performanceMonitoringThreshold;
	}

	/**
	 * Lazily builds the shared map on the first call; every instance then returns the same map.
	 */
	@Override
	public Map<Property, String> getProperties() {
		if (prop == null) {
			initProperties();
		}
		return prop;
	}

	@Override
	public void destroy() {
		// The dispatcher client is removed and the monitoring objects are cleared only when the
		// element, its interface and the dispatcher all exist; the superclass teardown runs in
		// either case.
		if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null
				&& this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
			this.pm = null;
			this.performanceMonitoringThreshold = null;
		}
		super.destroy();
	}

	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

	public void activateLoopback(DSx1LpbkType type) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.LPBK, this.getAid());
		command.setAidWithoutChangeModifier(this.getAid());
		command.setProperty(CESLoopbackProperty.LPBKTYPE, type);
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} finally {
			// The refresh sits in finally, so the port state is read again even when the command
			// throws; the exception still reaches the caller.
			this.refresh();
		}
	}

	public void releaseLoopback() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.RLS, CommandModifier.LPBK, this.getAid());
		command.setAidWithoutChangeModifier(this.getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} finally {
			// As with activating, the state is refreshed whether or not the release command
			// succeeds.
			this.refresh();
		}
	}

	@Override
	public boolean isLoopback() {
		boolean retVal = false;
		if (getSST() != null) {
			// The SST is one string, so loopback is found by searching it for the inward or line
			// loopback state text.
			retVal = (getSST().indexOf(DSX1SecondaryState.LPBK_INWARD.toString()) != -1)
					|| (getSST().indexOf(DSX1SecondaryState.LPBK_LINE.toString()) != -1);
		}
		return retVal;
	}

	public StringEnumeration getDSX1PortStatus() {
		return DSX1SecondaryState.getDSX1SecondaryState(getSST());
	}

	@Override
	public DSx1LpbkType getLoopbackType() {
		DSx1LpbkType retVal = null;
		if (getSST() != null) {
			// Inward is checked first, so it wins when the SST holds both states; null means no
			// loopback or no SST.
			if (getSST().indexOf(DSX1SecondaryState.LPBK_INWARD.toString()) != -1)
				retVal = DSx1LpbkType.INWARD;
			else if (getSST().indexOf(DSX1SecondaryState.LPBK_LINE.toString()) != -1)
				retVal = DSx1LpbkType.LINE;
		}
		return retVal;
	}

	@Override
	public boolean isUsedInClock() {
		boolean retVal = false;
		if (getSST() != null) {
			// Reads clock use from the SST text, while isUsedAsClock compares against the CES
			// clock's configured sources.
			retVal = getSST().indexOf(DSX1SecondaryState.CLK.toString()) != -1;
		}
		return retVal;
	}

	@Override
	public String getSST() {
		return this.sst_str;
	}

	@Override
	public boolean isDSX1PortE1() {
		if (getFMT() != null) {
			// Counts E1, E1UNF, E1CRC, MF and MFCRC as E1 formats; a null format is neither E1 nor
			// T1.
			return this.getFMT().equals(DSx1FormatSignal.E1) || this.getFMT().equals(DSx1FormatSignal.E1UNF)
					|| this.getFMT().equals(DSx1FormatSignal.E1CRC) || this.getFMT().equals(DSx1FormatSignal.MF)
					|| this.getFMT().equals(DSx1FormatSignal.MFCRC);
		}
		return false;
	}

	@Override
	public boolean isDSX1PortT1() {
		if (getFMT() != null) {
			// Counts T1UNF, ESF and SF as T1 formats.
			return this.getFMT().equals(DSx1FormatSignal.T1UNF) || this.getFMT().equals(DSx1FormatSignal.ESF)
					|| this.getFMT().equals(DSx1FormatSignal.SF);
		}
		return false;
	}

	@Override
	public StringEnumeration getSsmQl() {
		return ssmQl;
	}

	/**
	 * This setter and the pseudowire setters below assign the field directly instead of going
	 * through addSetCall.
	 */
	public void setSsmQl(SSMQLevel ssmQl) {
		this.ssmQl = ssmQl;
	}

	@Override
	public Integer getPweCid() {
		return pweCid;
	}

	public void setPweCid(Integer pweCid) {
		this.pweCid = pweCid;
	}

	/**
	 * Returns the same field as getPweAUdspDa.
	 */
	public Integer getUdpDestAddress() {
		return pweAUdspDa;
	}

	public Integer getPweAUdspDa() {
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
		return pwePeerIp;
	}

	public void setPwePeerIp(String pwePeerIp) {
		this.pwePeerIp = pwePeerIp;
	}

	public boolean isUsedAsClock() {
		// True only when the CES clock exists and its primary or secondary source equals this
		// port's AID.
		CESClock cesClock = getMetaLightNE().getCesClock();
		if (cesClock != null) {
			if (cesClock.getPrimarySource() != null && cesClock.getPrimarySource().equals(this.getAid()))
				return true;
			else if (cesClock.getSecondarySource() != null && cesClock.getSecondarySource().equals(this.getAid()))
				return true;
			return false;
		}
		return false;
	}

	@Override
	public String getTimeSlot() {
		// Always returns null.
		return null;
	}

}
