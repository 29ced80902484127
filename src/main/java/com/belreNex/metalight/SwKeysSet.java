/*
 * Keeps a network element's software keys in a map keyed by feature name. The constructor
 * registers the set with the autonomous dispatcher, and destroy unregisters it. accept lets
 * through DBCHG reports from this element whose command names SWKEY, and notifyNewAutonomous
 * responds with a refresh. refresh rebuilds every key from a RTRV-FEAT-SWKEY response and makes
 * this set a listener on each one, so agentChanged can drop keys that become disabled. The two
 * getAll methods merge the feature names configured in the system parameters with the retrieved
 * keys.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ISwKey;
import com.dalmetro.metalight.ISwKeysSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.SWkeyProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * 
 * Class SWkeys for C05 C03 SWKEYS Manager entity
 */
public class SwKeysSet extends EnabledAgentEntity implements AgentChangeListener, AutonomousClient, ISwKeysSet
{

	/**
	 * Pairs each constant with its TL1 feature-name text, e.g. _3RD_PARTY with "3PTY".
	 */
	public enum SWKey {
		DRB ("DRB"), _3RD_PARTY ("3PTY"); 
		private final String featName;

		SWKey(String feat) {
			this.featName = feat;
		}

		public String getFeatname() {
			return featName;
		}
	}

	/**
	 * Rebuilt on each refresh; this set listens to every key while the key is in the map, through
	 * addSwKey and removeSWKey.
	 */
	private Map<String, SwKey> featNameToSwKey = new HashMap<String, SwKey>();
	private Map<Property, String> prop;

	public SwKeysSet(MetaLightNE ne)
	{
		super(null,ne);
		init();
		// hook an "AutonomousClient" to process autonomous messages
		// in this case - catch autonomous DBCHG
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);

	}
	void init()
	{
		prop = new HashMap<Property, String>();
	}
	public boolean accept(TL1Autonomous message) {
		// Requires the report's SID to equal this element's TID and its uppercased DBCHG command
		// to contain "-" followed by the SWKEY modifier.
		if ((message.getSid().equals(getMetaLightNE().getTID()) &&
				message.getReport().equals(AutonomousReport.DBCHG)))
		{
			String command = ((String) message.getLine().
					getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if (command.indexOf("-"+CommandModifier.SWKEY) >= 0) { 
				return true;
			}
		}
		return false;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.FEAT, CommandModifier.SWKEY );
		return cmd;
	}  

	public void notifyNewAutonomous(TL1Autonomous msg) {
		System.out.println("notifyNewAutonomous...  " + msg.getReport() + "    " + msg.getTag());
		refresh();
	}

	@Override
	public ISwKey getSwKey(String featName) {
		return featNameToSwKey.get(featName);
	}

	@Override
	public ISwKey[] getAllSWkeyDetails() {
		// With a configured list such as "DRB&3PTY" the result starts with one entry per name in
		// that order, using the stored key or a new SwKey that is not added to the map, and then
		// appends stored keys not yet included; without a list the result is the map's values.
		ArrayList<SwKey> swKeysArrayList = new ArrayList<SwKey>();
		if(getMetaLightNE().getSystemParams().getSWkey() != null  && !getMetaLightNE().getSystemParams().getSWkey().equals("")){
			String[] featName  = getMetaLightNE().getSystemParams().getSWkey().split("&");
			for(String stringFeat : featName) {
				SwKey objSwKey = featNameToSwKey.get(stringFeat);
				if(objSwKey == null) {
					SwKey nexObjSwKey = new SwKey(getMetaLightNE(), stringFeat);
					swKeysArrayList.add(nexObjSwKey);
				}else {
					swKeysArrayList.add(objSwKey);
				}
			}
			Collection<String> properites = featNameToSwKey.keySet();
			Iterator<String> i = properites.iterator();
			while(i.hasNext()){
				String mapKey = i.next();
				SwKey objSwKey = featNameToSwKey.get(mapKey);
				if(!swKeysArrayList.contains(objSwKey)) {
					swKeysArrayList.add(objSwKey);
				}
			}
		}else {
			ISwKey[] swKeys = new ISwKey[featNameToSwKey.size()];
			if(featNameToSwKey != null){
				featNameToSwKey.values().toArray(swKeys);
				return swKeys;
			}
		}
		ISwKey[] tempSwKey = new ISwKey[swKeysArrayList.size()];
		if(swKeysArrayList.size() > 0){
			return swKeysArrayList.toArray(tempSwKey);
		}
		else{
			// Reached only when the configured list splits into no names, e.g. "&", and the map is
			// empty.
			return null;
		}
	}

	/**
	 * it has the same logic as the the method getAllSWkeyDetails,but instead of casting to (ISwKey[])
	 * it casts to (IAgentEntity[])
	 */
	public IAgentEntity[] getAllSWkeyAsAgents() {
		// Same merge as getAllSWkeyDetails, with the result typed as IAgentEntity[].
		ArrayList<SwKey> swKeysArrayList = new ArrayList<SwKey>();
		if(getMetaLightNE().getSystemParams().getSWkey() != null  && !getMetaLightNE().getSystemParams().getSWkey().equals("")){
			String[] featName  = getMetaLightNE().getSystemParams().getSWkey().split("&");
			for(String stringFeat : featName) {
				SwKey objSwKey = featNameToSwKey.get(stringFeat);
				if(objSwKey == null) {
					SwKey nexObjSwKey = new SwKey(getMetaLightNE(), stringFeat);
					swKeysArrayList.add(nexObjSwKey);
				}else {
					swKeysArrayList.add(objSwKey);
				}
			}
			Collection<String> properites = featNameToSwKey.keySet();
			Iterator<String> i = properites.iterator();
			while(i.hasNext()){
				String mapKey = i.next();
				SwKey objSwKey = featNameToSwKey.get(mapKey);
				if(!swKeysArrayList.contains(objSwKey)) {
					swKeysArrayList.add(objSwKey);
				}
			}
		}else {
			IAgentEntity[] swKeys = new IAgentEntity[featNameToSwKey.size()];
			if(featNameToSwKey != null){
				featNameToSwKey.values().toArray(swKeys);
				return swKeys;
			}
		}
		IAgentEntity[] tempSwKey = new IAgentEntity[swKeysArrayList.size()];
		if(swKeysArrayList.size() > 0){
			return swKeysArrayList.toArray(tempSwKey);
		}
		else{
			return null;
		}
	}
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd =
			new MetaLightCommand(CommandVerb.RTRV,CommandModifier.FEAT,CommandModifier.SWKEY);

		return cmd;
	}

	public Map<Property, String> getProperties() {
		return prop;
	}

	public void refresh()
	{

		try
		{
			// The TL1 command blocks, so an event-thread call re-posts itself to the TL1 worker
			// and returns.
			if (SwingUtilities.isEventDispatchThread())
			{
				getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater
				(new Runnable()
				{
					public void run()
					{
						refresh();
					}
				});
				return;
			}

			MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.RTRV,CommandModifier.FEAT,CommandModifier.SWKEY);

			// send command and get response ...
			final TL1Response resp = getMetaLightNE().getInterface().
			executeCommand(cmd.createTL1Command());

			// The snapshot lets a change in which features exist be detected even when no property
			// value changed.
			Set<String> oldFeatNames = new HashSet<String>(featNameToSwKey.keySet());
			featNameToSwKey.clear();
			boolean isChanged = false;
			int i = resp.getLines().length;
			// Lines are walked from last to first, and addSwKey keeps the first key per name, so
			// for duplicate names the later response line wins: lines [A(1), A(2)] keep A(2).
			while (i-- > 0) {
				String featname = (String) resp.getLines()[i].getPropertyValue(SWkeyProperty.FEAT_NAME);
				SwKey swKey = new SwKey(getMetaLightNE(), featname);
				// isChanged is set when any line applies a change.
				isChanged = resp.getLines()[i].applyProperties(swKey, swKey.getProperties()) || isChanged;
				// Every retrieved key counts as enabled; this runs before addSwKey registers this
				// set, so any event it raises is not received by agentChanged.
				swKey.updateEnabledState(true);
				addSwKey(swKey);
			}
			// Listeners are notified only when a property or the set of feature names changed.
			if (isChanged || !oldFeatNames.equals(featNameToSwKey.keySet())) {
				entityChanged = true; // need to notify entity change
				super.manageEvents();
			}
		}
		catch (RuntimeException e)
		{
			// Runtime errors are printed only, and the map keeps whatever was rebuilt before the
			// failure.
			e.printStackTrace();
		}
	}

	private void addSwKey(SwKey swKey) {
		// A key whose name is already present is ignored, so the listener is added once per name.
		if ( featNameToSwKey.get(swKey.getFeatureName()) == null ) {
			swKey.addAgentChangeListener(this);
			featNameToSwKey.put(swKey.getFeatureName(), swKey);
		}
	}

	public void delete(final String fName)
	{
		// The CANC command blocks, so an event-thread call re-posts itself to the TL1 worker.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater
			(new Runnable()
			{
				public void run()
				{
					delete(fName);
				}
			});
			return;
		}
		try{
			MetaLightCommand cmd =
				new MetaLightCommand(CommandVerb.CANC,CommandModifier.FEAT, CommandModifier.SWKEY);
			cmd.setProperty(SWkeyProperty.FEAT_NAME, fName);
			// send command and get response ...
			getMetaLightNE().getInterface().
			executeCommand(cmd.createTL1Command());

			// Local removal happens only after the command returns; the finally block refreshes
			// even if the command throws, and that exception still reaches the caller after the
			// refresh.
			removeSWKey(fName);
		}
		finally
		{
			// refresh
			refresh();
		}

	}

	/**
	 * Destroy and free resources of this object
	 */
	public void destroy()
	{
		// Each link is null-checked, so destroy still runs super.destroy when the interface or
		// dispatcher is gone.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	@Override
	public void agentChanged(AgentChangeEvent e) {
		// A disabled key is removed from the set; any other change of a key marks the set changed
		// and raises its events.
		if (e.getEntity() instanceof SwKey) {
			if ( !((SwKey)e.getEntity()).isEnabled()) {
				removeSWKey(((SwKey)e.getEntity()).getFeatureName());
			}
			else {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void removeSWKey(String featName) {
		SwKey swkey = null;
		// Unknown names are ignored, so no event fires for them.
		if ( (swkey = featNameToSwKey.get(featName)) != null ) {
			swkey.removeAgentChangeListener(this);
			featNameToSwKey.remove(featName);
			entityChanged = true;
			super.manageEvents();
		}
	}

	void handleDBCHG(TL1Autonomous msg)
	{

		// Matches the uppercased SWKEY modifier anywhere after the first character of the command,
		// without the leading "-" that accept requires.
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
				toString().toUpperCase().
				indexOf(CommandModifier.SWKEY.toString().toUpperCase()) > 0)
			refresh();

	}

}
