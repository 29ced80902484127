/*
 * Gathers five spectral profile sets of the network element: line spec, mode spec, DPBO, UPBO and
 * RFI. For each set it reports current, maximum and free entry counts, read from the set on every
 * call. doRefreshFromNE refreshes all five, and initAgents registers all five as agents.
 * deleteAllProfiles resets the line spec and mode spec sets, collects TL1 multi-error text into
 * tl1Error and then throws, so callers catch the exception and read the details through
 * getTl1Error.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class DMTSpectralProfilesModel extends ConfigScreenModel {
	/**
	 * Holds the multi-error text collected by the last deleteAllProfiles run. That method and
	 * clearTl1Error replace it with a new builder rather than emptying it, so a reference obtained
	 * earlier keeps the old text.
	 */
	StringBuilder tl1Error = new StringBuilder();
		
	public DMTSpectralProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DMT_SPECTRAL_PROFILE, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DMTSpectralProfilesModel;
	}
	
	@Override
	protected void destroy() {
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	//===========Line Specification Profiles
	public int getDMTLineSpecProfilesCount() {
		return ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getProfilesEntriesCount();
	}
	public int getMaxDMTLineSpecProfiles() {
		return  ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTLineSpecProfiles() {
		// Every set below uses the same free-slot arithmetic: maximum minus entries. For example,
		// a maximum of 10 with 7 entries leaves 3.
		return getMaxDMTLineSpecProfiles() - getDMTLineSpecProfilesCount();
	}
	//----------------------
	// End: Line Specification Profiles
	//----------------------

	//===========Mode Specification Profiles
	public int getDMTModeSpecProfilesCount() {
		return ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getProfilesEntriesCount();
	}
	public int getMaxDMTModeSpecProfiles() {
		return  ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTModeSpecProfiles() {
		return getMaxDMTModeSpecProfiles() - getDMTModeSpecProfilesCount();
	}
	//----------------------
	// End: Mode Specification Profiles
	//----------------------

	//===========DPBO Profiles
	public int getDMTDPBOProfilesCount() {
		return ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getProfilesEntriesCount();
	}
	public int getMaxDMTDPBOProfiles() {
		return  ((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTDPBOProfiles() {
		return getMaxDMTDPBOProfiles() - getDMTDPBOProfilesCount();
	}
	//----------------------
	// End: DPBO Profiles
	//----------------------
	
	//===========UPBO Profiles
	public int getDMTUPBOProfilesCount() {
		return ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getProfilesEntriesCount();
	} 
	public int getMaxDMTUPBOProfiles() {
		return  ((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTUPBOProfiles() {
		return getMaxDMTUPBOProfiles() - getDMTUPBOProfilesCount();
	}
	//----------------------
	// End: UPBO Profiles
	//----------------------

	//===========RFI Profiles
	public int getDMTRfiProfilesCount() {
		return ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getProfilesEntriesCount();
	}
 
	public int getMaxDMTRfiProfiles() {
		return  ((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().getMaxProfiles();
	}
	
	public int getFreeDMTRfiProfiles() {
		return getMaxDMTRfiProfiles() - getDMTRfiProfilesCount();
	}
	//----------------------
	// End: RFI Profiles
	//----------------------

	@Override
	public void doRefreshFromNE() {
		((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTUPBOProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTDPBOProfilesSet().refresh();
		((MetaLightNE)getMetaLightNE()).getDMTRfiProfilesSet().refresh();
	}
	
	/**
	 * Resets only the line spec and mode spec sets; the DPBO, UPBO and RFI sets are left alone. An
	 * error from the first reset does not stop the second.
	 */
	public void deleteAllProfiles(){
		tl1Error = new StringBuilder();
		RuntimeException otherError = null;
		try { ((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet().resetAllProfiles(true);} 
		catch (RuntimeException e) {
			// Only multi error failures are recorded; any other RuntimeException is kept and
			// thrown again once both sets have been tried.
			if(e instanceof TL1MultiErrorsException){
				// The localized header is added once, before the first AID message. If both sets
				// fail, the text is the header followed by each set's message, each on its own
				// line.
				if (tl1Error.length()==0) {
					tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
					tl1Error.append("\n");
				}
				tl1Error.append(((TL1MultiErrorsException)e).getAidOutputMessage());
				tl1Error.append("\n");
			} else if (otherError == null) {
				otherError = e;
			}
		}
		try { ((MetaLightNE)getMetaLightNE()).getDMTModeSpecProfilesSet().resetAllProfiles(true);} 
		catch (RuntimeException e) {
			if(e instanceof TL1MultiErrorsException){
				if (tl1Error.length()==0) {
					tl1Error.append(GlobalResources.getLocalString("Exception.MultiErrors"));
					tl1Error.append("\n");
				}
				tl1Error.append(((TL1MultiErrorsException)e).getAidOutputMessage());
				tl1Error.append("\n");
			} else if (otherError == null) {
				otherError = e;
			}
		}
		// A multi-error takes precedence. If the line spec reset threw some other RuntimeException
		// and the mode spec reset threw TL1MultiErrorsException, only a fresh
		// TL1MultiErrorsException is thrown and the other error is dropped.
		String msg = tl1Error.toString();
		if(!msg.equals("")){
			// The new exception carries no AID text, so callers must read getTl1Error for the
			// details.
			throw(new TL1MultiErrorsException());
		} else if (otherError != null) {
			throw otherError;
		}
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
	}

	//=======================
	// Spectral Profiles
	//=======================
	@Override
	public void clearAgents() {
		removeAllAgents();
	}

	@Override
	public void initAgents() {
		// These are the same five sets that doRefreshFromNE refreshes; clearAgents drops them all
		// again.
		MetaLightNE ne = (MetaLightNE)getMetaLightNE();
		addAgent(ne.getDMTLineSpecProfilesSet());
		addAgent(ne.getDMTModeSpecProfilesSet());
		addAgent(ne.getDMTUPBOProfilesSet());
		addAgent(ne.getDMTDPBOProfilesSet());
		addAgent(ne.getDMTRfiProfilesSet());
	}
	
	/**
	 * Returns the live builder, not a copy.
	 */
	public StringBuilder getTl1Error() {
		return tl1Error;
	}

	public void clearTl1Error() {
		tl1Error = new StringBuilder();
	}
}
