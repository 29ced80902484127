/*
 * Holds the profiles of one kind read from a network element and keeps them in step with the agent
 * over TL1. refresh empties the list, sends a RTRV command built from the subclass's command
 * modifier, turns each response line into an entry through the createProfileEntry factory, and
 * adds it. The add, update and remove paths mark the entity changed and call manageEvents, so
 * listeners hear about each change. Every added entry gets this set as its change listener, and
 * agentChanged passes entry changes on as changes of the whole set. Subclasses supply the entry
 * factories and the command modifier, and may lock more profile numbers against editing.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.formatter.properties.DMTProfileProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public abstract class DMTParentProfilesSet extends AgentEntity implements AgentChangeListener {

    /**
     * Profile numbers run from 1 to 8, so getMaxProfiles gives 8 unless a subclass overrides the
     * index getters.
     */
    protected static final int FIRST_PROFILE_NUMBER = 1;
    protected static final int LAST_PROFILE_NUMBER = 8;
    protected static final int DEFAULT_PROFILE = 1;

    /**
     * Kept in insertion order; addProfileEntry allows at most one entry per profile AID.
     */
    protected ArrayList<DMTParentProfileEntry> dmtProfilesEntries = new ArrayList();

    public DMTParentProfilesSet(MetaLightNE ne) {
        super(ne);
    }

    /**
     * @return an array of profile entries
     */
    public DMTParentProfileEntry[] getProfilesEntries() {
        // The result is a separate array, so reordering or replacing its slots leaves the list
        // unchanged; subclasses return the same data typed as their own entry class.
        DMTParentProfileEntry[] entries = new DMTParentProfileEntry[dmtProfilesEntries.size()];
        dmtProfilesEntries.toArray(entries);
        return entries;
    }

    public int getProfilesEntriesCount() {
        return dmtProfilesEntries.size();
    }

    public void clearProfilesEntries() {
       
        if (dmtProfilesEntries == null) {
            return;
        }
        dmtProfilesEntries.clear();
    }

    /**
     * @param entry
     */
    public void deleteProfileEntry(DMTParentProfileEntry entry,boolean isThrownException) throws TL1ErrorException {
        // A null entry is ignored. The entry leaves the list only after its delete on the agent
        // returns. A TL1 failure leaves it in place and is either rethrown or handed to
        // ExcHandler, depending on isThrownException. Any other exception is only printed.
        if (entry != null) {
            try {
                entry.deleteProfileEntry();
                removeProfileEntry(entry);
            } catch (TL1ErrorException e) {
                if(isThrownException) {
                    throw e;
                }else {
                    new ExcHandler().exceptionParser(e);
                }
                
            } catch (Exception e) {
                e.printStackTrace(); 
            }
        }
    }

    /**
     * refresh list
     */
    @Override
    public void refresh() {

        if (SwingUtilities.isEventDispatchThread()) {// never run the TL1 command on the EDT
            // On the Swing event thread the whole refresh is queued on the element's TL1 worker
            // and this call returns at once, so the list is not yet updated when the caller
            // continues.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh(); // repeat on the TL1 worker thread
                }
            });
            return; // when event is consumed
        }

        try {
            // The list is cleared before the command is sent. If the command or the parsing
            // throws, the list holds only the entries added before the failure, and the catch
            // below still notifies listeners.
            dmtProfilesEntries.clear();
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, getCommandModifierAid());
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            DMTParentProfileEntry[] profileEntry = new DMTParentProfileEntry[resp.getLines().length];
            for (int i = 0; i < resp.getLines().length; i++) {
                // Each response line carries the profile AID, which names the new entry.
                // applyProperties then copies the line's values into it through the entry's
                // property-to-field map, and initValues lets the entry derive state from those
                // fields.
                String profileId = (String) resp.getLines()[i].getPropertyValue(DMTProfileProperty.PROFILE_AID);
                profileEntry[i] = createProfileEntry(getMetaLightNE(), profileId);
                resp.getLines()[i].applyProperties(profileEntry[i], profileEntry[i].getProperties());
                profileEntry[i].initValues();
                // false suppresses an event for each entry; one event is raised after the loop
                // instead.
                addProfileEntry(profileEntry[i], false);
            }
            super.entityChanged = true;
            // setEntityRefreshed is reached only when every line was processed without an
            // exception.
            super.manageEvents();            setEntityRefreshed(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
            super.entityChanged = true;
            super.manageEvents();
        }
    }

    /**
     * factory method
     * @param ne
     * @param profileId
     * @return 
     */
    public abstract DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId);

     /**
     * factory method
     * @param ne
     * @param profileId
     * @return 
     */
    public abstract DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId);
    
    /**
     * factory method
     *
     * @return
     */
    public abstract CommandModifier getCommandModifierAid();

    public int getFirstProfileIndex() {
        return FIRST_PROFILE_NUMBER;
    }

    public int getLastProfileIndex() {
        return LAST_PROFILE_NUMBER;
    }

    /**
     * Get the number of the profiles supported by this agent.
     *
     * @return
     */
    public int getMaxProfiles() {
        // With the bounds 1 and 8 this is 8 - 1 + 1 = 8.
        return getLastProfileIndex() - getFirstProfileIndex() + 1;
    }

    /**
     * Get the profile ID which can't be edit "profile 1" or profile "2" or
     * profile 1&2
     *
     * @return the profile ID
     */
    public int[] getUneditableProfiles() {
        // The base class locks only profile number 1; the rate subclass locks 1 and 2.
        int[] unEditableProfile = new int[]{1};
        return unEditableProfile;
    }

    public boolean isProfileEditable(String profileAid) {
        int[] unEdtaibleProfiles = getUneditableProfiles(); // all edit get allowed by default
        boolean isEditable = true;
        for (int i : unEdtaibleProfiles) {
            // Matches the AID's trailing "-n" suffix. With locked numbers {1}, the AID "X-1" is
            // not editable and "X-3" is. profileAid must not be null.
            if (profileAid.endsWith("-" + Integer.toString(i))) {
                isEditable = false;
                break;
            }
        }
        return isEditable;
    }

    protected void addProfileEntry(DMTParentProfileEntry entry, boolean dispatchEvent) {
        // An AID that is already present is ignored silently, so the listener is registered and
        // the event raised only once per AID.
        if (null == this.getProfile(entry.getProfileAid())) {
            entry.addAgentChangeListener(this);
            this.dmtProfilesEntries.add(entry);
            if (dispatchEvent) {
                super.entityChanged = true;
                super.manageEvents();
            }
        }
    }

    /**
     * Pushes the entry to the agent, re-initialises it, adds it if it is new, and then re-reads
     * the whole set with refresh. The failed flag is cleared first and set again on any exception.
     * In that case the set is not refreshed, a TL1 error goes to ExcHandler and any other
     * exception is printed.
     */
    protected void updateProfileAgent(DMTParentProfileEntry entry) {
        if (entry != null) {
            this.setFailed(false);
            try {
                entry.updateAgent(false);
                entry.initValues();
                addProfileEntry(entry, true);
                this.refresh();
            } catch (TL1ErrorException e) {
                this.setFailed(true);
                new ExcHandler().exceptionParser(e);
            } catch (Exception e) {
                this.setFailed(true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same sequence as the other overload but leaves the failed flag alone. A TL1
     * failure comes back as its trimmed error description. The result is null on success, on a
     * null entry and on any other exception.
     */
    protected String updateProfileAgent(DMTParentProfileEntry entry, boolean isMulti) {
        if (entry != null) {
            try {
                entry.updateAgent(false);
                entry.initValues();
                addProfileEntry(entry, true);
                this.refresh();
            } catch (TL1ErrorException e) {
                return e.getTL1Error().getErrorDescription().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void removeProfileEntry(DMTParentProfileEntry entry) {
        // The listener is unregistered and a change event is raised even when the entry was not in
        // the list.
        entry.removeAgentChangeListener(this);
        this.dmtProfilesEntries.remove(entry);
        super.entityChanged = true;
        super.manageEvents();
    }

    public DMTParentProfileEntry getProfile(String profileAid) {
        DMTParentProfileEntry entry;
        // Linear search by AID; the first match wins, and null means no entry has that AID.
        for (int i = 0; i < dmtProfilesEntries.size(); i++) {
            entry = dmtProfilesEntries.get(i);
            if (entry.getProfileAid().equals(profileAid)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        super.entityChanged = true;
        super.manageEvents();
    }

    public List<String> getAvailableProfiles() {
        List<String> list = new ArrayList();
        // Builds the candidate AIDs "<modifier value>-1" to "-<max>" and keeps those with no
        // stored entry. With 8 slots and entries for -1 and -3, six AIDs are returned: -2 and -4
        // to -8.
        for (int i = 1; i <= this.getMaxProfiles(); i++) {
            String profileAid = getCommandModifierAid().getValue().toString() + "-" + i;
            if (getProfile(profileAid) == null) {
                list.add(profileAid);
            }
        }
        return list;
    }
    
    /**
     * reset all the profiles in the table except the profiles in use
     */
    public void resetAllProfiles(boolean isThrownException) throws RuntimeException{
        // The loop works on a snapshot array because a successful delete removes the entry from
        // the list.
        DMTParentProfileEntry[] profiles = this.getProfilesEntries();
        TL1MultiErrorsException tl1MultiErr = null;
        TL1ErrorException tl1Err=null;
        for (int i = 0; i < profiles.length; i++) {
            if(!this.isProfileEditable(profiles[i].getProfileAid()))//ignore uneditable profiles
            {
                continue;
            }
            // Only profiles whose getUsedByHSL is empty are deleted; locked profiles were already
            // skipped above.
            if (profiles[i].getUsedByHSL().equals("")) {
                try {
                    // Errors reach the catch only when isThrownException is true, because
                    // otherwise deleteProfileEntry handles TL1 errors itself and prints all
                    // others.
                    deleteProfileEntry(profiles[i],isThrownException);
                } catch (Exception e) {
                    if(e instanceof TL1ErrorException) {
                        tl1Err=(TL1ErrorException)e;
                    }
                    // One combined exception collects every failure, so the loop goes on to the
                    // remaining profiles and throws once at the end.
                    if (tl1MultiErr == null) {
                    tl1MultiErr = new TL1MultiErrorsException();
                    }                    
                    if (e instanceof TL1MultiErrorsException) {                        
                        TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) e;
                        tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
                        tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
                        tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
                        List<String> arrayCommand = tl1MErr.getArrayCommand();
                        for (Iterator iterator = arrayCommand.iterator(); iterator.hasNext();) {
                            String stringCommand = (String) iterator.next();
                            // Each command is split on ':' and its second and third fields are
                            // recorded as CPE and AID, so "a:b:c:d" adds b and c.
                            String[] parts = stringCommand.split(":");
                            tl1MultiErr.getArrayCPEs().add(parts[1]);
                            tl1MultiErr.getArrayAid().add(parts[2]);
                        }
                    } else {                        
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        String[] parts = tl1Err.getCommand().split(":");
                        // A command with fewer than three fields still adds its command, source
                        // and message, but no CPE or AID, so those two lists can be shorter.
                        if(parts.length >= 3) {
                        tl1MultiErr.getArrayCPEs().add(parts[1]);
                        tl1MultiErr.getArrayAid().add(parts[2]);
                        }
                        
                    }
                }
            }
        }
        // Thrown only when at least one deletion failed.
        if (tl1MultiErr != null) {
            throw tl1MultiErr;
        }
    }
}
