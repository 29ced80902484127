package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.IGMPProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the IGMP configuration data
 */

public class IGMP extends ConfigurableAgentEntity implements IIGMP {
	private static Map<Property, String> propIgmp;
	private BoolYN enable;
	private BoolYN allowQuery;
	private Integer outputCos;
	private Integer queryMaxResponse;
	private Integer queryInterval;
	private Integer robustness;
	private MetaLightCommand updateCommand;
	
	/**
	 * Initialize the properties map.
	 */
	void init() {
		// Static table shared by all IGMP instances; each value must equal a field name declared
		// in this class.
		propIgmp = new HashMap<>();
		try {
			associateProperty(propIgmp, IGMPProperty.ENABLE, "enable");
			associateProperty(propIgmp, IGMPProperty.ALLOW_QUERY, "allowQuery");
			associateProperty(propIgmp, IGMPProperty.OUTPUT_COS, "outputCos");
			associateProperty(propIgmp, IGMPProperty.QUERY_MAX_RESPONSE, "queryMaxResponse");
			associateProperty(propIgmp, IGMPProperty.QUERY_INTERVAL, "queryInterval");
			associateProperty(propIgmp, IGMPProperty.ROBUSTNESS, "robustness");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException ("One of the Bridge fields not found");
		}
	}

	/**
	 * Constructor
	 * @param ne that handles the agent
	 */
	public IGMP(MetaLightNE ne) {
		// IGMP has no AID, so null is passed; refreshIGMP builds its command without one.
		super(null, ne); // there is only one can't be more
	}

	/**
	 * Associate a Property with the field of this class that has the
	 * same camel case name
	 * @param properties map name to get the corresponding field
	 * @param prop the Property
	 * @param fieldName the name of the field
	 * @throws NoSuchFieldException in case of failure
	 */
	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName) 
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	@Override
	public BoolYN getEnable() {
		return enable;
	}

	@Override
	public BoolYN getAllowQuery() {
		return allowQuery;
	}

	@Override
	public Integer getOutputCos() {
		return outputCos;
	}

	@Override
	public Integer getQueryMaxResponse() {
		return queryMaxResponse;
	}

	@Override
	public Integer getQueryInterval() {
		return queryInterval;
	}

	@Override
	public Integer getRobustness() {
		return robustness;
	}

	public void setEnable(BoolYN enable) {
		addSetCall("enable", enable);
	}

	public void setAllowQuery(BoolYN allowQuery) {
		addSetCall("allowQuery", allowQuery);
	}

	public void setOutputCos(Integer outputCos) {
		addSetCall("outputCos", outputCos);
	}

	public void setQueryMaxResponse(Integer queryMaxResponse) {
		addSetCall("queryMaxResponse", queryMaxResponse);
	}

	public void setQueryInterval(Integer queryInterval) {
		addSetCall("queryInterval", queryInterval);
	}

	public void setRobustness(Integer robustness) {
		addSetCall("robustness", robustness);
	}

	public void doEditIGMP() {
		// The ED command is stored here because doUpdateAgent reads it back through
		// getUpdateCommand.
		updateCommand = getEditCommandIGMP();
		try {
			doUpdateAgent();
		}
		catch (TL1ErrorException exc) {
			throw exc;
		}
	}
	
	/**
	 * ED-IGMP command
	 * @return the command
	 */
	protected MetaLightCommand getEditCommandIGMP() {
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.IGMP);
	}
	
	/**
	 * RTRV-IGMP:::{<transaction ID>};
	 * @return the command
	 */
	protected MetaLightCommand getRefreshCommandIGMP() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.IGMP);
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}

	/**
	 * Method for IGMP parameters update.
	 * Sends the update command and refreshes the IGMP data afterwards.
	 */
	@Override
	protected void doUpdateAgent() {
		MetaLightCommand command = getUpdateCommand();
		// The pending set calls are applied to the command before it is sent, so any setX call
		// must come before doEditIGMP.
		applyTransaction(command);
		try {
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
		} finally {
			// Refresh runs in finally so the shown values match the agent even when the edit
			// command fails.
			refreshIGMP(true);
		}
		// Reached only when the command succeeded; a failure skips these lines and propagates
		// after the refresh.
		entityChanged = true;
		super.manageEvents();
	}

	@Override
	/**
	 * IGMP has no aid, refreshIGMP is used instead
	 */
	protected MetaLightCommand getRefreshCommand() {
		// Callers must use refresh or refreshIGMP, since this returns null.
		return null;
	}

	@Override
	public Map<Property, String> getProperties() {
		if (propIgmp == null)
			init();

		return propIgmp;
	}

	@Override
	public void refresh() {
		refreshIGMP(true);	
	}
	
	/**
	 * 
	 * @param manageEvents if true the events are managed
	 */
	public void refreshIGMP(final boolean manageEvents) {
		// On the event dispatch thread the work is re-posted to the TL1 worker with the same
		// manageEvents flag and this call returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshIGMP(manageEvents);
				}
		  });
			return;
		}
				
		TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommandIGMP().createTL1Command());
		final CLine[] lines = response.getLines();
		try {
			// Fields are written on the event dispatch thread, and the worker waits until they are
			// applied before returning.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// An empty response clears every mapped property instead of leaving stale
					// values shown.
					if (lines.length > 0) {
						if (lines[0].applyProperties(IGMP.this, getProperties()))
							entityChanged = true;
					} else {
						// No IGMP data returned
						clearProperties(IGMP.this);
					}
					if (manageEvents)
						manageEvents();
				}
			});
		} catch (Exception exc) {
			// Errors from the GUI update are passed to ExcHandler, not rethrown, so the caller is
			// never told of them.
			new ExcHandler().handle(exc);
		}
	}
}
