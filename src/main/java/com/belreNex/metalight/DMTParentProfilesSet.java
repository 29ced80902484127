/*
 * Keeps the list of one kind of DMT profile that a network element holds, and keeps it in step
 * with the element. Subclasses supply the command modifier and build the entries. refresh sends a
 * RTRV command and turns each response line into an entry through createProfileEntry,
 * applyProperties and initValues. Adding, updating and deleting entries all end by setting
 * entityChanged and calling manageEvents. The set registers itself as the change listener of each
 * entry it adds and unregisters on removal, so edits made inside an entry also reach agentChanged.
 * Profile numbers run from 1 to 8, and their AIDs take the form "<modifier value>-<n>".
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.belreNex.formatter.properties.DMTProfileProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A basic set of a cnt of all the DMT templates of a certain type.
 */
public abstract class DMTParentProfilesSet extends AgentEntity implements
		AgentChangeListener {
	/**
	 * Set only by the single-argument updateProfileAgent: it is cleared before each attempt and
	 * set when any step throws. Callers read it through isFailed.
	 */
	private boolean failed = false;

	/**
	 * Inclusive range, so getMaxProfiles gives 8 - 1 + 1 = 8.
	 */
	protected final static int FIRST_PROFILE_NUMBER = 1;
	protected final static int LAST_PROFILE_NUMBER = 8;
	protected final static int DEFAULT_PROFILE = 1;
	
	/**
	 * The profile entries managed by this set.
	 */
	protected ArrayList<DMTParentProfileEntry> dmtProfilesEntries = new ArrayList<DMTParentProfileEntry>();

	/**
	 * A basic constructor.
	 * @param metaLightNE
	 */
	public DMTParentProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	/**
	 * Retrieves all the sub elements of this entity.
	 * 
	 * @return
	 */
	public DMTParentProfileEntry[] getProfilesEntries() {
		// Returns an array sized exactly to the list, so the caller can iterate over it while
		// entries are removed from the list.
		DMTParentProfileEntry[] monitor = new DMTParentProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	public int getProfilesEntriesCount() {
		return dmtProfilesEntries.size();
	}

	/**
	 * Removes all the sub elements of this entity.
	 */
	public void clearProfilesEntries() {
		if (dmtProfilesEntries == null) {
			return;
		}
		dmtProfilesEntries.clear();
	}

	/**
	 * The entry is removed locally only after its agent-side delete returns. On a TL1 error it is
	 * rethrown when isThrownException is true and otherwise handed to ExcHandler. Other exceptions
	 * are only printed. In both error cases the entry stays in the list. A null entry does
	 * nothing.
	 */
	public void deleteProfileEntry(DMTParentProfileEntry entry,boolean isThrownException)
			throws TL1ErrorException {
		if (null != entry) {
			try {
				entry.deleteProfileEntry();
				removeProfileEntry(entry);
			} catch (TL1ErrorException e) {
				if(isThrownException){
					throw e ; 
				}
				new ExcHandler().exceptionParser(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reload the list of DMT templates from the agent.
	 */
	@Override
	public void refresh() {
		// On the Swing thread the same refresh is posted to the TL1 worker, so the blocking agent
		// command runs off the event thread and the else branch runs there.
		if (SwingUtilities.isEventDispatchThread()) {
			// schedule the refresh to another time to avoid deadlock
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					});
		} else {
			try {
				// The list is emptied before the command runs. If the command throws a
				// RuntimeException, the set stays empty and still fires a change, but it is not
				// marked refreshed.
				dmtProfilesEntries.clear();
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
						getCommandModifierAid());
				TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

				// Each response line becomes one entry whose id is that line's PROFILE_AID value.
				// The line's values are copied in using the entry's property-to-field map, and
				// initValues then derives any cached state from them.
				DMTParentProfileEntry[] profileEntry = new DMTParentProfileEntry[resp.getLines().length];
				for (int i = 0; i < resp.getLines().length; i++) {
					String profileId = (String) resp.getLines()[i]
							.getPropertyValue(DMTProfileProperty.PROFILE_AID);
					profileEntry[i] = createProfileEntry(getMetaLightNE(),
							profileId);
					resp.getLines()[i].applyProperties(profileEntry[i],
							profileEntry[i].getProperties());
					profileEntry[i].initValues();
					// No event is fired per line; a single change is fired after the loop.
					addProfileEntry(profileEntry[i], false);
				}
				entityChanged = true;
				super.manageEvents();
				setEntityRefreshed(true);
			} catch (RuntimeException e) {
				e.printStackTrace();
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	public abstract DMTParentProfileEntry createProfileEntry(MetaLightNE ne,String profileId);

	public abstract DMTParentProfileEntry createTempProfileEntry(
			MetaLightNE ne, String profileId);

	public abstract CommandModifier getCommandModifierAid();

	public int getFirstProfileIndex() {
		return FIRST_PROFILE_NUMBER;
	}

	public int getLastProfileIndex() {
		return LAST_PROFILE_NUMBER;
	}

	public int getMaxProfiles() {
		return getLastProfileIndex() - getFirstProfileIndex() + 1;
	}

	public int[] getUneditableProfiles() {
		return new int[] { FIRST_PROFILE_NUMBER };
	}

	/**
	 * Matches on the "-n" suffix. With uneditable numbers {1}, "X-1" returns false and "X-2"
	 * returns true.
	 */
	public boolean isProfileEditable(String profileAid) {
		int[] unEdtaibleProfiles = getUneditableProfiles();
		for (int unEditProfileAid : unEdtaibleProfiles) {
			if (profileAid.endsWith("-" + Integer.toString(unEditProfileAid))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @category utility method
	 * @param entry
	 * @param dispatchEvent
	 */
	protected void addProfileEntry(DMTParentProfileEntry entry,
			boolean dispatchEvent) {
		// An entry whose AID is already present is ignored: it is not added, not listened to, and
		// fires no event.
		if (null == (getProfile(entry.getProfileAid()))) {
			entry.addAgentChangeListener(this);
			dmtProfilesEntries.add(entry);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	/**
	 * Pushes the entry to the agent, re-derives its values, adds it if it is new (with an event),
	 * then reloads the whole list. An exception at any step leaves the entry out of the list,
	 * unless it was already there.
	 */
	protected void updateProfileAgent(DMTParentProfileEntry entry) {
		if (entry != null) {
			setFailed(false);
			try {
				entry.updateAgent(false);
				entry.initValues();
				addProfileEntry(entry, true);
				refresh();
			} catch (TL1ErrorException e) {
				setFailed(true);
				new ExcHandler().exceptionParser(e);
			} catch (Exception e) {
				setFailed(true);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same steps as the single-argument version, but returns the trimmed TL1 error description so
	 * callers can collect it. Returns null on success, on a null entry, and on exceptions that are
	 * not TL1 errors. It leaves failed untouched.
	 */
	protected String updateProfileAgent(DMTParentProfileEntry entry,boolean isMulti) {
		if (entry != null) {
			try {
				entry.updateAgent(false);
				entry.initValues();
				addProfileEntry(entry, true);
				refresh();
			} catch (TL1ErrorException e) {
				return e.getTL1Error().getErrorDescription().trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * The listener is removed first, so the removed entry can no longer trigger events in this
	 * set.
	 */
	protected void removeProfileEntry(DMTParentProfileEntry entry) {
		entry.removeAgentChangeListener(this);
		dmtProfilesEntries.remove(entry);
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * Linear search that returns the first entry whose AID equals the argument, or null.
	 */
	public DMTParentProfileEntry getProfile(String profileAid) {
		for (int i = 0; i < dmtProfilesEntries.size(); i++) {
			DMTParentProfileEntry entry = dmtProfilesEntries.get(i);
			if (entry.getProfileAid().equals(profileAid)) {
				return entry;
			}
		}
		return null;
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * For example, with modifier value V and stored entries V-1 and V-3, the result is V-2 and V-4
	 * through V-8.
	 */
	public List<String> getAvailableProfiles() {
		List<String> list = new ArrayList<String>();
		for (int i = 1; i <= getMaxProfiles(); i++) {
			String profileAid = getCommandModifierAid().getValue().toString()
					+ "-" + i;
			if (getProfile(profileAid) == null) {
				list.add(profileAid);
			}
		}
		return list;
	}
	
	/**
	 * Deletes every editable profile whose getUsedByHSL() is empty and gathers the thrown errors
	 * into one TL1MultiErrorsException, thrown after all deletions are tried. When
	 * isThrownException is false, deleteProfileEntry handles TL1 errors itself, so none are
	 * gathered.
	 */
	public void resetAllProfiles(boolean isThrownException) throws RuntimeException{
		// Iterates over a snapshot, because each successful delete removes the entry from
		// dmtProfilesEntries.
		DMTParentProfileEntry[] profiles=getProfilesEntries();
		TL1MultiErrorsException tl1MultiErr = null ;
		TL1ErrorException tl1Err = null ;
		for(int i=0 ; i < profiles.length ; i++){
			 if(isProfileEditable(profiles[i].getProfileAid()) && profiles[i].getUsedByHSL().equals("")){
				 try{
				 deleteProfileEntry(profiles[i],isThrownException);
				 }catch(Exception e){
					 if(e instanceof TL1ErrorException){
						 tl1Err = (TL1ErrorException)e ; 
					 }
						if(tl1MultiErr == null){
							tl1MultiErr = new TL1MultiErrorsException();
						}
						if(e instanceof TL1MultiErrorsException){
							TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException)e ; 
							// Merges a nested multi-error and records the second and third
							// colon-separated fields of each command as CPE and AID. For example,
							// "A:B:C" gives B and C.
							tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
							tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
							tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
							List<String> arrayCommand = tl1MErr.getArrayCommand();
							Iterator iterator = arrayCommand.iterator();
							while(iterator.hasNext()){
								String st = (String)iterator.next();
								String[] commandArr = st.split(":");
								tl1MultiErr.getArrayCPEs().add(commandArr[1]);
								tl1MultiErr.getArrayAid().add(commandArr[2]);
							}
						}else{
							tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
							tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
							tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
							
							String[] commandArr = tl1Err.getCommand().split(":");
							// A command with fewer than three fields is still recorded, but adds
							// no CPE or AID.
							if(commandArr.length >= 3){
							tl1MultiErr.getArrayCPEs().add(commandArr[1]);
							tl1MultiErr.getArrayAid().add(commandArr[2]);
							}
						}
				 }
			 }
		}
		if(tl1MultiErr != null){
			throw tl1MultiErr ;
		}
	}

	public boolean isFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

}
