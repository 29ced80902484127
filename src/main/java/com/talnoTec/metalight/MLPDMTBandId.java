/*
 * Holds one MLP's DMT band values and fetches them with an RTRV MLP DMTBAND TL1 command addressed
 * to its AID. A refresh first moves off the Swing event thread onto the TL1 worker. It then either
 * applies a single response line to the fields through a lazily built property-to-field map, or
 * nulls every mapped field, and raises events in both cases.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTBandProperty;
import com.talnoTec.mlenum.DMTBandID;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPDMTBandId extends AgentEntity {
	
	private HashMap<Property, Field> propertiesDMTBandMlp;
	
	private DMTBandID bandID;
	private Integer bandLineAtten;
	private Integer bandSignalAtten;
	private Integer bandSnrMargin;

	/**
	 * Maps each DMTBandProperty key to its private field; a missing field name surfaces as
	 * InternalSoftwareException.
	 */
	private void initPropertiesDMTBandMlp() {
		this.propertiesDMTBandMlp = new HashMap<Property, Field>();
		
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
	
	private void associateProperty(Map<Property, Field> map, Property prop, String fieldName) throws NoSuchFieldException {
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

	@Override
	public void refresh() {
		refreshDMTBandIdData();
	}
	
	public void refreshDMTBandIdData() {
		// On the Swing event thread, the method requeues itself on the NE's TL1 worker and
		// returns, so executeCommand, which waits for the response lines, never runs there; the
		// requeued call passes this check.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshDMTBandIdData();
					
				}
			});
			
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTBAND);
		cmd.setAidWithoutChangeModifier(getAid());
		
		CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		// Only exactly one line is applied; zero lines or several lines both take the else branch
		// and clear all four band values.
		if (resp.length == 1) {
			if (resp[0].applyProperties(this, this.getPropertiesDMTBandMlp())) {
				entityChanged = true;
			}
		} else {

			// No single response line: clear all band values
			Map<Property, Field> properties = this.getPropertiesDMTBandMlp();
			Iterator<Field> fields = properties.values().iterator();

			while (fields.hasNext()) {
				Field f = fields.next();
				try {
					// Setting null works for every mapped field because all four are reference
					// types.
					f.set(this, null);
				} catch (IllegalAccessException exc) {
					throw new InternalSoftwareException("Failed to clear field getPropertiesDMTChannelMlp");
				}
			}
			entityChanged = true;
		}
		
		// Events are raised on every refresh, whether or not applyProperties reported a change.
		entityChanged = true;
		this.manageEvents();
		
	}
	
	public HashMap<Property, Field> getPropertiesDMTBandMlp() {
		if (this.propertiesDMTBandMlp == null) {
			initPropertiesDMTBandMlp();
		}
		
		return propertiesDMTBandMlp;
	}
	
	/**
	 * Returns the AID this entity was built with, the same AID sent in the retrieve command.
	 */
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
