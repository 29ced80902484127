/*
 * Models an SFP card. refresh asks the agent over TL1 for the card data and, if asked, its alarms,
 * away from the Swing event thread. It applies the results on the event dispatch thread, then
 * refreshes the general inventory and, where supported, the SFP inventory. The SFP inventory
 * values live in private fields, which are reached through reflected Fields in prop. The setters
 * do not assign those fields; they pass the Field and the value to addSetCall.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.RetrieveConditions;
import com.zalvaLix.formatter.properties100e.SFPProperty;
import com.zalvaLix.mlenum.Dist;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.Encoding;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.Speed;
import com.zalvaLix.mlenum.TxMedia;
import com.zalvaLix.mlenum.TxType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Holds SFP card information.
 */
public class SFP extends Card {
	
	/**
	 * Keyed by SFPProperty, with each value the reflected Field of this class named in initFirst.
	 * refreshSFPInventory passes this map to applyProperties, and clearSFPInventoryProperties
	 * nulls every field it lists.
	 */
	private Map prop;   // SFPInventory properties
	private Dist dist;
	private TxType txType;
	private TxMedia txMedia;
	private Speed speed;
	private Encoding encoding;
	private String bitrate;
	private Integer length;
	
	
	/**
	 * Runs once per instance from the constructor. If a named field is missing, getDeclaredField
	 * throws NoSuchFieldException, which becomes an InternalSoftwareException, so construction
	 * fails.
	 */
	private void initFirst() {
		prop = new HashMap();
		try {
			associateProperty(prop, SFPProperty.DIST, "dist");
			associateProperty(prop, SFPProperty.TXTYPE, "txType");
			associateProperty(prop, SFPProperty.TXMEDIA, "txMedia");
			associateProperty(prop, SFPProperty.SPEED, "speed");
			associateProperty(prop, SFPProperty.ENCODING, "encoding");
			associateProperty(prop, SFPProperty.BITRATE, "bitrate");
			associateProperty(prop, SFPProperty.LENGTH, "length");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SFP fields not found");
		}
	}
	
	private void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
		AccessibleObject ao = SFP.class.getDeclaredField(fieldName);
		// Lifts the private-access check so that code holding this Field can read or write the
		// field through reflection.
		ao.setAccessible(true);
		map.put(prop, ao);
	}
	
	/**
	 * Constructor.
	 * @param slot slot index
	 * @param port port index
	 * @param ne parent Network Element
	 */
	public SFP(int slot, int port, MetaLightNE ne)	 {
		super(EQPTAid.SFP(slot, port), ne);
		// prop stays null until this line, so nothing may use the inventory map during the super
		// constructor.
		initFirst();
	}
	
	/**
	 * prints a description of the entity for the status line
	 * @return descr
	 */
	public String toString() {
		return getAid()+ ": " + (isDisabled() ? "DISABLED" : super.toString());
	}
	
	/**
	 * retrieves the associated ethernet port
	 * @return the associated ethernet port
	 */
	public EthernetPort getEthernetPort() {
		if (getMetaLightNE().isSupported(SupportItem.SDU_CARD_320)) {
			// The Ethernet port number is the second AID index plus the NE's first SFP offset; for
			// example, index 2 with offset 4 gives port 6.
			return getMetaLightNE().getEthernetPort(
					getAid().getIndexes()[1] + getMetaLightNE().getFirstSfpOffset() ); }
		else return getMetaLightNE().getEthernetPort(
				getAid().getIndexes()[1] + getMetaLightNE().getFirstSfpOffset());
	}
	
	/**
	 * Refreshes the card data, and the alarms if requested.
	 */
	public void refresh(final boolean refreshAlarms) {
		// On the event dispatch thread the refresh is queued on the TL1 worker and this call
		// returns at once, so the blocking TL1 commands never run on the UI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					SFP.this.refresh(refreshAlarms);
				}
			});
			return;
		}
		// retrieve the card data
		TL1Response response = getMetaLightNE().getInterface().executeCommand(
		                             getRefreshCommand().createTL1Command());
		
		TL1Response resp1 = null;
		
		if (refreshAlarms) {
			MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAid());
					// retrieve the alarms
			resp1 = getMetaLightNE().getInterface()
						.executeCommand(retrieveAlarmsCommand.createTL1Command());
		}
		// A final copy is needed for the anonymous Runnable; it stays null when alarms were not
		// requested.
		final TL1Response alarmsResp = resp1;
		
		try {
			// invokeAndWait applies the response on the event thread and blocks this worker until
			// it finishes. As a result, the isEnabled check below sees the state set here.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// for the slot there is only one entry
					if (response.getLines().length!=0) {
						// entityChanged is set only when applyProperties reports a change;
						// manageEvents then uses it to notify listeners.
						if(response.getLines()[0].applyProperties(SFP.this, SFP.this.getProperties()))
							SFP.this.entityChanged=true;
						SFP.this.updateEnabledState(true);
						SFP.this.applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(Property.PST));
						if (refreshAlarms)
							SFP.this.refreshAlarms(alarmsResp);
						SFP.this.manageEvents();
					} else {
						// An empty response means the agent reports no such card, so the card is
						// disabled and its properties are cleared.
						SFP.this.updateEnabledState(false);
						SFP.this.clearProperties();
						SFP.this.refreshAlarms(alarmsResp);
						SFP.this.manageEvents();
					}
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
		refreshInventory();
		
		// The SFP inventory is fetched only for an enabled card, as decided by the update applied
		// above.
		if (getMetaLightNE().isSupported(SupportItem.SFP_INVENTORY) && isEnabled())
			refreshSFPInventory();
	}
	
	/**
	 * returns the count of the MLPs on the device
	 * @return the count
	 */
	public int getMLPCount() {
		return 0;
	}
	
	
	public Dist getDist() {
		return dist;
	}
	
	public void setDist(Dist dist) {
		super.addSetCall(getField("dist"), dist);
	}
	
	public TxType getTxType() {
		return txType;
	}
	
	public void setTxType(TxType txType) {
		super.addSetCall(getField("txType"), txType);
	}
	
	public TxMedia getTxMedia() {
		return txMedia;
	}
	
	public void setTxMedia(TxMedia txMedia) {
		super.addSetCall(getField("txMedia"), txMedia);
	}

	public Speed getSpeed() {
		return speed;
	}

	public void setSpeed(Speed speed) {
		super.addSetCall(getField("speed"), speed);
	}

	public Encoding getEncoding() {
		return encoding;
	}

	public void setEncoding(Encoding encoding) {
		super.addSetCall(getField("encoding"), encoding);
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		super.addSetCall(getField("bitrate"), bitrate);
	}

	public Integer getLength() {
		return length;
	}
	
	public void refreshSFPInventory() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.SFP);
		cmd.setAidWithoutChangeModifier(getAid());
		// The TL1 call runs on the calling thread. This method must not be called on the event
		// dispatch thread, because invokeAndWait throws an Error there.
		final CLine[] lines = getMetaLightNE().getInterface()
										.executeCommand(cmd.createTL1Command()).getLines();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (lines.length == 0) {
						// With no inventory line, the inventory fields are nulled and listeners
						// are told of the change.
						SFP.this.entityChanged = true;
						SFP.this.clearSFPInventoryProperties();
					} else {
						if(lines[0].applyProperties(SFP.this, prop))
							SFP.this.entityChanged=true;
					}
					SFP.this.manageEvents();
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}

	protected void clearPropertiesOnly() {
		Map properties = getProperties();
		for (Iterator fields=properties.values().iterator(); fields.hasNext(); ) {
			// The cast requires every value of getProperties to be a Field; any other value throws
			// ClassCastException.
			Field f = (Field)fields.next();
			try {
				f.set(this, null);
			} catch (IllegalAccessException exc) {
				throw new InternalSoftwareException("Failed to clear field");
			}
		}
	}
	
	protected void clearSFPInventoryProperties() {
		Map properties = getSFPInventoryProp();
		for (Iterator fields=properties.values().iterator(); fields.hasNext(); ) {
			Field f = (Field)fields.next();
			try {
				f.set(this, null);
			} catch (IllegalAccessException exc) {
				throw new InternalSoftwareException("Failed to clear field");
			}
		}
	}
	
	public Map getSFPInventoryProp() {
		// Returns the live map, so changes made by a caller affect later refreshes and clears.
		return prop;
	}

}
