/*
 * Keeps the DMT band readings for one MLP aid and refreshes them by sending a TL1 RTRV command for
 * that aid. Response values are copied into the private fields through a reflective map from each
 * response Property to the Field it fills. A refresh called on the Swing event thread re-queues
 * itself on the element's TL1 worker. A single response line is applied to the fields; any other
 * count clears every mapped field. Each refresh then marks the entity changed and calls
 * manageEvents.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTBandProperty;
import com.belreNex.mlenum.DMTBandID;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPDMTBandId extends AgentEntity {

	/**
	 * Built per instance on first use by getPropertiesDMTBandMlp, and reused for both applying a
	 * response and clearing the fields.
	 */
	private HashMap<Property, Field> propertiesDMTBandMlp;

	private void initPropertiesDMTBandMlp() {
		propertiesDMTBandMlp = new HashMap<Property, Field>();
		try {
			associateProperty(propertiesDMTBandMlp, DMTBandProperty.BANDAID, "bandID");
			associateProperty(propertiesDMTBandMlp, DMTBandProperty.LNATTN, "bandLineAtten");
			associateProperty(propertiesDMTBandMlp, DMTBandProperty.SIGATTN, "bandSignalAtten");
			associateProperty(propertiesDMTBandMlp, DMTBandProperty.SNR, "bandSnrMargin");
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the MLP DMT Band fields not found");
		}

	}

	private void associateProperty(Map<Property, Field> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		// getDeclaredField searches only this class, so a field name that does not match throws
		// NoSuchFieldException, which initPropertiesDMTBandMlp turns into
		// InternalSoftwareException; setAccessible lets the private fields be written from
		// outside.
		Field field = MLPDMTBandId.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		map.put(prop, field);
	}

	public MLPDMTBandId(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public void refresh() {
		refreshDMTBandIdData();
	}

	public void refreshDMTBandIdData() {

		// The command call waits on the element interface, so on the event thread the method
		// schedules itself on the TL1 worker and returns; the rerun is off the event thread and
		// goes on to send the command.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshDMTBandIdData();
				}
			});
			return;
		}

		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTBAND);
		cmd.setAidWithoutChangeModifier(getAid());
		CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

		// Exactly one line is treated as valid data; zero lines or several lines go to the
		// clearing branch.
		if (resp.length == 1) {
			if (resp[0].applyProperties(this, getPropertiesDMTBandMlp())) {
				entityChanged = true;
			}
		} else // something weird happened - probably no data
		{
			Map<Property, Field> properties = getPropertiesDMTBandMlp();
			Iterator fields = properties.values().iterator();
			while (fields.hasNext()) {
				Field f = (Field) fields.next();
				try {
					// Each mapped field is a reference type (an enum or Integer), so writing null
					// is accepted.
					f.set(this, null);
				} catch (IllegalAccessException exc) {
					throw new InternalSoftwareException("Failed to clear field getPropertiesDMTChannelMlp");
				}
			}
			entityChanged = true;
		}

		// Set whether or not applyProperties reported a change, so manageEvents always runs with
		// the entity flagged as changed.
		entityChanged = true;
		manageEvents();
	}

	public HashMap<Property, Field> getPropertiesDMTBandMlp() {
		if (propertiesDMTBandMlp == null) {
			initPropertiesDMTBandMlp();
		}
		return propertiesDMTBandMlp;
	}

	private DMTBandID bandID;
	private Integer bandLineAtten;
	private Integer bandSignalAtten;
	private Integer bandSnrMargin;

	public CAid getMLPAid() {
		return getAid();
	}

	public DMTBandID getBandID() {
		return bandID;
	}

	public Integer getBandLineAtten() {
		return bandLineAtten;
	}

	public Integer getBandSignalAtten() {
		return bandSignalAtten;
	}

	public Integer getBandSnrMargin() {
		return bandSnrMargin;
	}
}
