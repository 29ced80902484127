/*
 * Keeps the DMT channel details for one MLP aid and refreshes them with a TL1 RTRV command using
 * the DMTCHNL modifier. Response values are copied into private fields through a lazily built
 * reflective map from each response Property to its Field. A refresh started on the Swing event
 * thread is handed to the element's TL1 worker instead. A single response line is applied to the
 * fields. Any other line count nulls every mapped field, and the entity is then flagged changed
 * and passed to manageEvents. The current-rate getter chooses between two stored rate fields by
 * asking the element's product support.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTChannelProperty;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPDMTChannel extends AgentEntity {

	/**
	 * Per-instance map created on the first call to getPropertiesDMTChannelMlp.
	 */
	private HashMap<Property, Field> propertiesDMTChannelMlp;

	private void initPropertiesDMTChannelMlp() {
		propertiesDMTChannelMlp = new HashMap<Property, Field>();
		try {
			// Each string must exactly match a field declared in this class, otherwise the first
			// map lookup throws InternalSoftwareException.
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.MLPAid, "dmtChannelMlpAid");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.LOCATION, "dmtChannelLocation");
			// CURRATE fills dmtChannelCurRate while CURDRATE fills dmtChannelDataCurrRate;
			// getDmtChannelCurRate decides which of the two is returned.
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.CURRATE, "dmtChannelCurRate");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.PREVDRATE, "dmtChannelDataPrevRate");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.ACTDELAY, "dmtChannelActDelay");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.ACTINP, "dmtChannelActInp");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.INPREPORT, "dmtChannelInprePort");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.NFEC, "dmtChannelNfec");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.RFEC, "dmtChannelRfec");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.LSYMB, "dmtChannelLsymb");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.INTLVDEPTH, "dmtChannelIntLvDepth");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.INTLVBLK, "dmtChannelIntLvbk");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.LPATH, "dmtChannelLPath");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.CURDRATE, "dmtChannelDataCurrRate");
			associateProperty(propertiesDMTChannelMlp, DMTChannelProperty.PREVDRATE, "dmtChannelDataPrevRate");
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the MLP DMT Channel details fields not found");
		}

	}

	private void associateProperty(Map<Property, Field> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		// Only fields declared in this class are found; setAccessible allows the private fields to
		// be written and cleared reflectively.
		Field field = MLPDMTChannel.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		map.put(prop, field);
	}

	public MLPDMTChannel(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public void refresh() {
		refreshDMTChannelData();
	}

	public void refreshDMTChannelData() {

		// Sending the command waits on the element interface, so on the event thread the refresh
		// is re-posted to the TL1 worker and this call returns without changing anything.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshDMTChannelData();
				}
			});
			return;
		}

		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP,
				CommandModifier.DMTCHNL);
		// The aid is placed on the command without changing its modifiers, which stay MLP and
		// DMTCHNL.
		cmd.setAidWithoutChangeModifier(getAid());
		CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

		// Exactly one line is treated as a valid reply; an empty or multi-line reply clears the
		// data instead.
		if (resp.length == 1) {
			if (resp[0].applyProperties(this, getPropertiesDMTChannelMlp())) {
				entityChanged = true;
			}
		} else // something weird happened - probably no data
		{
			Map<Property, Field> properties = getPropertiesDMTChannelMlp();
			// Only fields present in the map are cleared, so port and mluSlot keep whatever values
			// they already hold.
			Iterator<Field> fields = properties.values().iterator();
			while (fields.hasNext()) {
				Field f = fields.next();
				try {
					// Every mapped field is a reference type, so writing null is accepted.
					f.set(this, null);
				} catch (IllegalAccessException exc) {
					throw new InternalSoftwareException("Failed to clear field getPropertiesDMTChannelMlp");
				}
			}
			entityChanged = true;
		}

		// Set unconditionally, so manageEvents always sees the entity flagged as changed after a
		// refresh.
		entityChanged = true;
		manageEvents();
	}

	public HashMap<Property, Field> getPropertiesDMTChannelMlp() {
		if (propertiesDMTChannelMlp == null) {
			initPropertiesDMTChannelMlp();
		}
		return propertiesDMTChannelMlp;
	}

	/**
	 * port and mluSlot are primitives with no entry in the property map, so a refresh neither
	 * fills nor clears them.
	 */
	private int port;
	private int mluSlot;
	private CAid dmtChannelMlpAid;
	private Location dmtChannelLocation;
	private Integer dmtChannelCurRate;
	private Integer dmtChannelActDelay;
	private Integer dmtChannelActInp;
	private String dmtChannelInprePort;
	private Integer dmtChannelNfec;
	private Integer dmtChannelRfec;
	private Integer dmtChannelLsymb;
	private Integer dmtChannelIntLvDepth;
	private Integer dmtChannelIntLvbk;
	private Integer dmtChannelLPath;

	private Integer dmtChannelDataPrevRate;
	private Integer dmtChannelDataCurrRate;

	public int getMluSlot() {
		return mluSlot;
	}

	public CAid getDmtChannelMlpAid() {
		return dmtChannelMlpAid;
	}

	public Location getDmtChannelLocation() {
		return dmtChannelLocation;
	}

	public Integer getDmtChannelCurRate() {
		// Returns dmtChannelDataCurrRate when isTl1VerSupport_7_1_4andUp reports true, and
		// otherwise dmtChannelCurRate; the two fields come from different response properties.
		if (ne.getIProductSupport().isTl1VerSupport_7_1_4andUp())
			return dmtChannelDataCurrRate;
		return dmtChannelCurRate;
	}
	
	public Integer getDmtChannelDataPrevRate() {
		return dmtChannelDataPrevRate;
	}

	public Integer getDmtChannelActDelay() {
		return dmtChannelActDelay;
	}

	public Integer getDmtChannelActInp() {
		return dmtChannelActInp;
	}

	public String getDmtChannelInprePort() {
		return dmtChannelInprePort;
	}

	public Integer getDmtChannelNfec() {
		return dmtChannelNfec;
	}

	public Integer getDmtChannelRfec() {
		return dmtChannelRfec;
	}

	public Integer getDmtChannelLsymb() {
		return dmtChannelLsymb;
	}

	public Integer getDmtChannelIntLvDepth() {
		return dmtChannelIntLvDepth;
	}

	public Integer getDmtChannelIntLvbk() {
		return dmtChannelIntLvbk;
	}

	public Integer getDmtChannelLPath() {
		return dmtChannelLPath;
	}
}
