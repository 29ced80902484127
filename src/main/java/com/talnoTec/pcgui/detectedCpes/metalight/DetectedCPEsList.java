/*
 * Tracks the CPEs detected behind the HSLs of one network element in a concurrent map keyed by
 * HSL. The map is filled by TL1 retrieval (RTRV-COMM-PEER, plus RTRV-HSL-CPE and RTRV-COMM-CPE
 * when the NE supports third-party or ML40 CPEs) and kept current by autonomous reports, for which
 * the object registers itself on construction. The query methods filter the map by HSL enabled and
 * up state, by which side the links tree shows first, and by CPE kind, and return sorted arrays.
 * The refresh methods move themselves off the Swing event thread onto the NE's TL1 worker before
 * sending blocking commands. destroy unregisters from the dispatcher and drops the map.
 */
package com.talnoTec.pcgui.detectedCpes.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.talnoTec.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 * List of DetectedCPE on given Networkelement.
 *
 */
public class DetectedCPEsList extends AgentEntity implements
		IDetectedCPEsList, AutonomousClient {

	/**
	 *  List of DetectedCPE, referenced like HSLs.
	 */
	private transient ConcurrentHashMap<IHSL, IDetectedCPE> detectedCPEsMap = new ConcurrentHashMap<IHSL, IDetectedCPE>();

	/**
	 * Creates the DetectedCPE list associated with the given NetworkElement.
	 * 
	 * @param newMetaLightNE
	 *            networkElement.
	 */
	public DetectedCPEsList(MetaLightNE newMetaLightNE) {
		super(newMetaLightNE);
		// Registers this object as a client of the NE's autonomous dispatcher, so accept and
		// notifyNewAutonomous receive reports; destroy removes the registration.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Only COHSLs that have a site are tracked. For an HSL already in the map, the stored status
	 * changes only when the operational status derived from the SST differs from the stored one,
	 * and only then is a full refresh run. For a new HSL, a DetectedCPE is created, stored and
	 * followed by a refresh.
	 */
	@Override
	public void updateDetectedCPEByHSL(IHSL newHSL) {
		if(!(newHSL instanceof COHSL))
			return;
		if(((COHSL)newHSL).getSite()==null)
			return;
		// The field is transient, so Java deserialization leaves it null, and destroy also sets it
		// to null; it is recreated here before use.
		if (this.detectedCPEsMap == null)
			this.detectedCPEsMap = new ConcurrentHashMap<IHSL, IDetectedCPE>();
		if (detectedCPEsMap.containsKey(newHSL)) {
			DetectedCPE detectedCPE = (DetectedCPE) detectedCPEsMap.get(newHSL);
			HSLOperationStatus oldHslStatus = detectedCPE.getHslStatus();
			HSLOperationStatus newHslStatus = HSLOperationStatus
					.getOperationalStatus(((HSL)newHSL).getSST());
			// Example: if the stored status and the new status are equal, or if either one is
			// null, the method returns here without storing anything or refreshing.
			if (oldHslStatus == null || newHslStatus == null
					|| oldHslStatus.equals(newHslStatus)) {
				return;
			}
			if (oldHslStatus != newHslStatus) {
				DebugUtil.println("NE: " + this.getMetaLightNE().getNEKey()
						+ " " + ((COHSL)newHSL).getAid().toString() + " old-status="
						+ oldHslStatus + " new-status=" + newHslStatus);
			}
			detectedCPE.setHslStatus(HSLOperationStatus
					.getOperationalStatus(((HSL)newHSL).getSST()));
		} else {
			DetectedCPE detectedCPE = (DetectedCPE) getDetectedCPEByHSL(newHSL);
			if (detectedCPE == null) {
			detectedCPE = new DetectedCPE(this.getMetaLightNE(), (HSL)newHSL);
			}
			this.detectedCPEsMap.put(newHSL, detectedCPE);
		}
		// refresh re-reads every peer from the NE and may replace the entry stored just above with
		// updated values.
		refresh();
	}

	/**
	 * Keeps only enabled, up HSLs on the side the links tree shows first: site STU_C when the
	 * first tree element is the CO, STU_R otherwise. For example, an up HSL at STU_R is skipped
	 * while the first element is the CO. The third-party and ML40/OneAccess flags are taken from
	 * the COHSL key of each entry.
	 */
	private DetectedCPE[] getDetectedCPEs(boolean forceAllHsls,boolean canBeNotConnected) {
		List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
		if (detectedCPEsMap == null)
			return new DetectedCPE[0];
		Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
		// Both flags are declared outside the loop and are reassigned for each key that is a
		// COHSL.
		boolean isCpe3RdParty=false;
		boolean isML40Cpe = false;
		for (Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL)it.next();
			if(hsl instanceof COHSL) {
				isCpe3RdParty = ((COHSL)hsl).isCPE3RDParty();
				isML40Cpe = ((COHSL)hsl).isML40OrOneAccessCpe();
			}
			if (hsl.isEnabled() && hsl.isUp() && ((COHSL)hsl).getSite().equals(Site.STU_C) && GlobalResources.getLinksTreePanel().isFirstElementCO()) {
				DetectedCPE detectedToAdd = (DetectedCPE) detectedCPEsMap.get(hsl);
				// forceAllHsls skips every further filter. Without it, only successfully retrieved
				// Dalmetro CPEs are kept (no third-party, no ML40/OneAccess), and logged-in ones
				// are kept only when canBeNotConnected is true.
				if(forceAllHsls || ((canBeNotConnected || !detectedToAdd.isIPLoggedIn()) && detectedToAdd.isRetrieveSuccess() && !isCpe3RdParty && !isML40Cpe))
					detectedCPEsUp.add(detectedToAdd);
			} else if (hsl.isEnabled() && hsl.isUp() && ((COHSL)hsl).getSite().equals(Site.STU_R) && !GlobalResources.getLinksTreePanel().isFirstElementCO()) {
				DetectedCPE detectedToAdd = (DetectedCPE) detectedCPEsMap.get(hsl);
				if(forceAllHsls || ((canBeNotConnected || !detectedToAdd.isIPLoggedIn()) && detectedToAdd.isRetrieveSuccess() && !isCpe3RdParty && !isML40Cpe))
					detectedCPEsUp.add(detectedToAdd);
			}
		}
		// The result is ordered by DetectedCPE's natural ordering through Arrays.sort.
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		Arrays.sort(ret);
		return ret;
	}

	@Override
	public IDetectedCPE[] getDetectedCPEs(boolean canBeNotConnected) {
		// Callers of the public variant never bypass the filters; only the internal refresh,
		// destroy and IPv4 helpers force all HSLs.
		return getDetectedCPEs(false,canBeNotConnected);
	}

	@Override
	public IDetectedCPE[] getDetectedCPEs() {
		// Passes canBeNotConnected as true, so logged-in CPEs are included, but the
		// retrieve-success and kind filters still apply.
		return getDetectedCPEs(true);
	}
	
	@Override
	public IDetectedCPE getDetectedCPEByHSL(IHSL hsl) {
		return this.detectedCPEsMap.get(hsl);
	}

	/**
	 * Linear scan that returns the first CPE whose detected IP equals the argument.
	 * ConcurrentHashMap does not define an iteration order. The result is null when nothing
	 * matches or when ip is null.
	 */
	public IDetectedCPE getDetectedCPESByIP(String ip) {
		for (IDetectedCPE cpe : detectedCPEsMap.values()) {
			if (cpe!= null && cpe.getDetectedCpeIp() != null 
					&& cpe.getDetectedCpeIp().equals(ip) ) {
				return cpe;
			}
		}
		return null;
	}
	
	/**
	 * Finds the CPE for the link of the currently selected NE. The link's connection parameters
	 * choose the compared field: the detected IP for regular CPEs, the third-party IP for
	 * third-party links, and the ML40 IP for ML40 links. If nothing matches, the map is looked up
	 * with the link name.
	 */
	@Override
	public IDetectedCPE getDetectedCPESelectedByIP() {
		Link link = GlobalResources.getLinksTreePanel()
				.getLinkByNetworkElement(GlobalResources.getSelectedNetworkElement());
		Iterator<IDetectedCPE> iter = detectedCPEsMap.values().iterator();
		while (iter.hasNext()) {
			 for(; iter.hasNext();) {
		     Object obj = iter.next();
		     if(obj instanceof IDetectedCPE) {
		    	 IDetectedCPE cpe =(IDetectedCPE) obj;
			if (cpe != null) {
				if (!link.getConnectionParameters().isCpe3rdParty()
						&& !link.getConnectionParameters().isML40Cpe()) {
					if (cpe.getDetectedCpeIp() != null) {
						if (!cpe.getDetectedCpeIp().equals("0.0.0.0")) {
							if (cpe.getDetectedCpeIp()
									.equals(link.getIP())) {
								return cpe;
							}
						} else {
							if (cpe.getHslAid().toString().equals(link.getIP()))
								return cpe;
						}
					}
				} else {
					if (link.getConnectionParameters().isCpe3rdParty()) {
						if (cpe.getDetectedCpe3RdPartyIP() != null
								&& cpe.getDetectedCpe3RdPartyIP().equals(link.getIP())) {
							return cpe;
						}
					} else if (link.getConnectionParameters().isML40Cpe()) {
						if (cpe.getDetectedCpeML40IP() != null && cpe.getDetectedCpeML40IP()
								.equals(link.getIP())) {
							return cpe;
						}
					}
				}
			}
		 }
		 }
		}
		return this.detectedCPEsMap.get(link.getName());

	}

	@Override
	public IDetectedCPE[] getDetectedCPEs3RdParty(boolean canBeNotConnected) {
		return getDetectedCPEs3RdParty(false,canBeNotConnected);
	}
	/**
	 * Applies the same enabled, up and side filters as getDetectedCPEs, but the CPE kind is read
	 * from the CO of this NE's pair. The CO's detected CPE for the same HSL must be third-party
	 * and must not be ML40/OneAccess. forceAllHsls skips only the retrieve-success check.
	 */
	private DetectedCPE[] getDetectedCPEs3RdParty(boolean forceAllHsls,boolean canBeNotConnected) {
		List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
		Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
		for (Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL)it.next();
			if (hsl.isEnabled() && hsl.isUp() && ((COHSL)hsl).getSite().equals(Site.STU_C) && GlobalResources.getLinksTreePanel().isFirstElementCO() 
					&& this.getMetaLightNE().getPair().getCO()!=null
					&& this.getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl).is3RDPartyCpe()
					&& !this.getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl).isML40OrOneAccessCpe()){
				DetectedCPE detectedToAdd = (DetectedCPE) detectedCPEsMap.get(hsl);
				if(forceAllHsls || detectedToAdd.isRetrieveSuccess())
					detectedCPEsUp.add(detectedToAdd);
			} else if (hsl.isEnabled() && hsl.isUp() && ((COHSL)hsl).getSite().equals(Site.STU_R) && !GlobalResources.getLinksTreePanel().isFirstElementCO() &&
					this.getMetaLightNE().getPair().getCO()!=null
					&& this.getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)!=null
					&& this.getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl).is3RDPartyCpe()
					&& !this.getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl).isML40OrOneAccessCpe()) {
				DetectedCPE detectedToAdd = (DetectedCPE) detectedCPEsMap.get(hsl);
				if(forceAllHsls || detectedToAdd.isRetrieveSuccess())
					detectedCPEsUp.add(detectedToAdd);
			}
		}
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		Arrays.sort(ret);
		return ret;
	}

	@Override
	public IDetectedCPE[] getDetectedCPEsML40(boolean canBeNotConnected) {
		return getDetectedCPEsML40(false,canBeNotConnected);
	}
	/**
	 * Applies the same enabled, up and side filters, and additionally requires the CPE's ML40 card
	 * type to be ML42 or a OneAccess model. forceAllHsls again skips only the retrieve-success
	 * check.
	 */
	private DetectedCPE[] getDetectedCPEsML40(boolean forceAllHsls,boolean canBeNotConnected) {
		List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
		Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
		for (Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL)it.next();
			DetectedCPE detectedCPE = (DetectedCPE) detectedCPEsMap.get(hsl);
			if (hsl.isEnabled() && hsl.isUp() && ((COHSL)hsl).getSite().equals(Site.STU_C) 
					&& GlobalResources.getLinksTreePanel().isFirstElementCO()
					&& isML42OrONE80(detectedCPE)) {
				DetectedCPE detectedToAdd = detectedCPE;
				if(forceAllHsls || detectedToAdd.isRetrieveSuccess())
					detectedCPEsUp.add(detectedToAdd);
			} else if (hsl.isEnabled() && hsl.isUp() && ((COHSL)hsl).getSite().equals(Site.STU_R) 
					&& !GlobalResources.getLinksTreePanel().isFirstElementCO()  
					&& isML42OrONE80(detectedCPE)) {
				DetectedCPE detectedToAdd = detectedCPE;
				if(forceAllHsls || detectedToAdd.isRetrieveSuccess())
					detectedCPEsUp.add(detectedToAdd);
			}
		}
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		Arrays.sort(ret);
		return ret;
	}
	
	/**
	 * Uses the strictest filter: not logged in, retrieved successfully, and neither third-party
	 * nor ML40. Among those CPEs, only the ones reporting isInvoked are sent a software commit.
	 */
	@Override
	public void commitAllDetectedCpes() {
		DetectedCPE[] cpesList = this.getDetectedCPEs(false, false);
		for (int i = 0; i < cpesList.length; i++) {
			if (cpesList[i].isInvoked()) {
				cpesList[i].sendCommitSoftware();
			}
		}
	}

	@Override
	public void connectRemotly() {
		// Uses the same strict filter as commitAllDetectedCpes, so logged-in, unretrieved,
		// third-party and ML40 CPEs are not asked to connect.
		DetectedCPE[] cpesList = this.getDetectedCPEs(false, false);
		for (int i = 0; i < cpesList.length; i++) {
			cpesList[i].connectRemotly();
		}
	}

	@Override
	public void refresh() {
		// On the Swing event thread, the call is re-queued on the pair NE's TL1 worker and the
		// method returns, so blocking TL1 commands never run on the UI thread.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.COMM, CommandModifier.PEER);
		CLine[] response = this.ne.getInterface()
				.executeCommand(cmd.createTL1Command()).getLines();

		for (CLine line : response) {
			CAid hslAid = (CAid) line.getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
			// Each response line names its HSL through REPORT_HSL_ID, and the first index of that
			// aid selects the HSL on this NE.
			IHSL hsl = this.ne.getIHSL(hslAid.getIndexes()[0]);
				// ip stays an empty string when reading IPADDR throws; the exception is swallowed
				// and the line is still processed.
				String ip="";
				boolean changeIp = true;
				DetectedCPE detectedCpe = (DetectedCPE) this
						.getDetectedCPEByHSL(hsl);
				try {
				ip = (String) line.getPropertyValue(DetectedCPEProperty.IPADDR);
				} catch (Exception e) {
			}
			if (detectedCpe == null) {
				detectedCpe = new DetectedCPE((MetaLightNE) this.ne,
						(HSL)hsl);
			}
			// changeIp becomes false when a CPE on a different HSL already holds this IP. For
			// example, if the CPE on HSL 1 holds IP X and the line for HSL 2 reports X, HSL 2's
			// CPE is updated without taking X.
			IDetectedCPE cpeIp = this.getDetectedCPESByIP(ip);
			if (cpeIp != null && !cpeIp.getHslAid().equals(detectedCpe.getHslAid())) {
				changeIp = false;
			}
			 detectedCpe.setValuesFromResponse(line,changeIp);
			 //RTRV-ETH = tl1ver >= 8.0
			if (detectedCpe.isModelNGN() && this.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_0andUp()){
				HSLAid hslRemoteAid = HSLAid.HSL(detectedCpe.getRemoteHslID());
				cmd = new MetaLightCommand(CommandVerb.RTRV,
						CommandModifier.ETH);
				cmd.setProperty(Property.TID_VER,detectedCpe.getPeerName());
				cmd.setProperty(DetectedCPEProperty.RETRIEVE_HSL_ID, hslRemoteAid);
				try {
					refreshEthPeer(cmd, detectedCpe);
				}catch(TL1ErrorException tl1ErrorException) {
					tl1ErrorException.printStackTrace();
					// An SAOP error leads to a five-second pause and one more attempt. That second
					// attempt is outside the try block.
					if(ErrorCode.SAOP.equals(tl1ErrorException.getTL1Error().getErrorCode())) {
						try {
							Thread.sleep(5000);
						}catch(Exception e) {}
						refreshEthPeer(cmd, detectedCpe);
					}
				}
			}
			// The entry is stored, or replaced, only after its values are set from the response
			// line.
			this.detectedCPEsMap.put(hsl, detectedCpe);
		}
		// The third-party and ML40 passes run after the peer pass, so they update the same map
		// entries, and they run before the change notification below.
		if (this.ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
			this.refreshM3RdPartyCPEs();
		}
		if (this.ne.isSupported(SupportItem.ML40_CPE)) {
			this.refreshML42CPEs();
		}
		// Marks the entity as changed before the base class's manageEvents runs.
		entityChanged = true;
		manageEvents();
	}
	
	/**
	 * Reads the outer tag id and value only from the first response line; an empty or null
	 * response leaves the CPE unchanged. TL1 errors are printed and not rethrown.
	 */
	protected void refreshEthPeer(MetaLightCommand cmd,DetectedCPE detectedCpe) {
		try {
			CLine[] responseEth = this.ne.getInterface()
					.executeCommand(cmd.createTL1Command()).getLines();
			if(responseEth!= null && responseEth.length>0 ) {
				Integer outerTagVid = (Integer)responseEth[0].getPropertyValue(EthPortProperty.OUTERTAGID);
				String outerTagValue = responseEth[0].getProperty(EthPortProperty.OUTERTAGVALUE);
				detectedCpe.setDetectedCpeEthOuterTagId(outerTagVid);
				detectedCpe.setDetectedCpeEthOuterTagValue(outerTagValue);
			}
		}catch(TL1ErrorException tl1ErrorException) {
			tl1ErrorException.printStackTrace();
			if(ErrorCode.SAOP.equals(tl1ErrorException.getTL1Error().getErrorCode())) {
				//ignore
				return;
			}
		}
	}
	public void refreshML42CPEs() {
		// Uses the same event-thread redirection as refresh. Unlike refresh, it does not call
		// manageEvents itself; when called from refresh, refresh's notification follows.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refreshML42CPEs();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.COMM, CommandModifier.CPE);
		CLine[] response = this.ne.getInterface()
				.executeCommand(cmd.createTL1Command()).getLines();
		for (CLine line : response) {
			CAid hslAid = (CAid) line.getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
			// Creates a CPE for any HSL that is not yet in the map, then fills it from the
			// RTRV-COMM-CPE line with the ML40 parser.
			IHSL hsl = this.ne.getIHSL(hslAid.getIndexes()[0]);
			DetectedCPE detectedCpe = (DetectedCPE) this
					.getDetectedCPEByHSL(hsl);
			if (detectedCpe == null) {
				detectedCpe = new DetectedCPE((MetaLightNE) this.ne,
						(HSL)hsl);
			}
			detectedCpe.setValuesFromML40CpeResponse(line);
			this.detectedCPEsMap.put(hsl, detectedCpe);
		}
	}

	/**
	 * Refresh all 3rd Party CPEs
	 */
	public void refreshM3RdPartyCPEs() {
		// Mirrors refreshML42CPEs, but sends RTRV-HSL-CPE and fills entries with the third-party
		// parser.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
					.invokeLater(new Runnable() {
						@Override
						public void run() {
							refreshM3RdPartyCPEs();
						}
					});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
				CommandModifier.HSL, CommandModifier.CPE);
		CLine[] response = this.ne.getInterface()
				.executeCommand(cmd.createTL1Command()).getLines();
		for (CLine line : response) {
			CAid hslAid = (CAid) line.getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
			IHSL hsl = this.ne.getIHSL(hslAid.getIndexes()[0]);
			DetectedCPE detectedCpe = (DetectedCPE) this
					.getDetectedCPEByHSL(hsl);
			if (detectedCpe == null) {
				detectedCpe = new DetectedCPE((MetaLightNE) this.ne,
						(HSL)hsl);
			}
			detectedCpe.setValuesFrom3RdPartyResponse(line);
			this.detectedCPEsMap.put(hsl, detectedCpe);
		}
	}	
	
	@Override
	public void updateRefresh() {
		// Each list is taken with all filters forced off, so every enabled, up HSL on the shown
		// side is refreshed by the routine for its list. A CPE that appears in more than one list
		// is refreshed by each matching routine.
		DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true,true);
		for (int i = 0; i < listOfDetectedCPEs.length; i++) {
			listOfDetectedCPEs[i].refresh();
		}
		DetectedCPE[] listOfDetectedCPEs3Rd = getDetectedCPEs3RdParty(true,true);
		for (int i = 0; i < listOfDetectedCPEs3Rd.length; i++) {
			listOfDetectedCPEs3Rd[i].refresh3RDPartyCPE();
		}
		DetectedCPE[] listDetectedCPEMl42 =  getDetectedCPEsML40(true,true);
		for (int i = 0; i < listDetectedCPEMl42.length; i++) {
			listDetectedCPEMl42[i].refreshML40CPE();
		}
	}
	public void detroyDetectedCPEs() {
		// Destroys the CPE objects in the same three forced lists that updateRefresh uses; the map
		// entries themselves are left in place.
		DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true,true);
		for (int i = 0; i < listOfDetectedCPEs.length; i++) {
			listOfDetectedCPEs[i].destroy();
		}
		DetectedCPE[] listOfDetectedCPEs3Rd = getDetectedCPEs3RdParty(true,true);
		for (int i = 0; i < listOfDetectedCPEs3Rd.length; i++) {
			listOfDetectedCPEs3Rd[i].destroy();
		}
		DetectedCPE[] listDetectedCPEMl42 =  getDetectedCPEsML40(true,true);
		for (int i = 0; i < listDetectedCPEMl42.length; i++) {
			listDetectedCPEMl42[i].destroy();
		}
	}
	@Override
	public void notifyNewAutonomous(TL1Autonomous autonomous) {

		// The HSL is resolved on the CO of the pair, not on this NE, using the first index of the
		// reported aid.
		CAid hslAid = (CAid) autonomous.getLine().getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);

		int hslIndex = hslAid.getIndexes()[0];
		IHSL hsl = ((MetaLightPair) this.ne.getMetaLightPair())
				.getCO().getIHSL(hslIndex);
		IDetectedCPE detectedCpe = this.getDetectedCPEByHSL(hsl);

		// A known CPE is refreshed from the report. An unknown CPE is handled only when its HSL is
		// down: a temporary DetectedCPE, never put in the map, lets refreshFromReport remove nodes
		// by IP.
		if (detectedCpe != null) {
			refreshFromReport(hslAid, hsl, detectedCpe);
		} else if (detectedCpe == null && !hsl.isUp()) {
			detectedCpe = new DetectedCPE((MetaLightNE) this.ne,
					(HSL)hsl);
			refreshFromReport(hslAid, hsl, detectedCpe);
		}

	}

	/**
	 * For a down HSL flagged as third-party or ML40, the matching node is removed by IP from the
	 * network element. For an up HSL of that kind, the kind-specific data is refreshed. Each
	 * support item is checked separately, and the general refresh always runs last.
	 */
	private void refreshFromReport(CAid hslAid, IHSL hsl,
			IDetectedCPE detectedCpe) {
		if (this.ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
			if (!hsl.isUp() && detectedCpe.isIs3rdPartyCPE()) {
				this.getNetworkElement().commonRemove3RdPartyNodeByIP(hslAid.toString(),detectedCpe.getDetectedCpe3RdPartyIP());	
			} else if (hsl.isUp() && detectedCpe.is3RDPartyCpe()) {
					detectedCpe.refresh3RDPartyCPE();
				}
		}
		if (this.ne.isSupported(SupportItem.ML40_CPE)) {
			if (!hsl.isUp() && detectedCpe.isIsml40OneAccess()) {
				this.getNetworkElement().commonRemoveML40CpeNodeByIP((hslAid).toString(),detectedCpe.getDetectedCpeML40IP() );
			} else if (hsl.isUp()&& detectedCpe.isML40OrOneAccessCpe()){
				detectedCpe.refreshML40CPE();
				}
		}
		detectedCpe.refresh();
	}

	@Override
	public boolean accept(TL1Autonomous autonomous) {

		// Only reports whose SID equals this NE's TID are accepted. COMM_PEER is always accepted.
		// HSL and EVT_HSL are accepted when third-party CPEs are supported. HSL, COMM_CPE,
		// VENDOR_CPE and COMM_VENDORCPE are accepted when ML40 CPEs are supported.
		boolean retAccept = false;
		if (autonomous.getSid().equals(this.getMetaLightNE().getTID())) {
			if (autonomous.getReport().equals(AutonomousReport.COMM_PEER)) {
				retAccept = true;
			} else if (
					this.ne!=null &&	this.ne.isSupported(SupportItem.CPE_3RD_PARTY)
							&& ( autonomous.getReport() == AutonomousReport.HSL ||
							autonomous.getReport() == AutonomousReport.EVT_HSL  )) {

				retAccept = true;
			}
			if (				this.ne!=null 		&&this.ne.isSupported(SupportItem.ML40_CPE)
							&& ( autonomous.getReport() == AutonomousReport.HSL ||  
							autonomous.getReport() == AutonomousReport.COMM_CPE || 
							autonomous.getReport() == AutonomousReport.VENDOR_CPE ||
							autonomous.getReport() == AutonomousReport.COMM_VENDORCPE ) ) {
				retAccept = true;
			}
		}
		return retAccept;
	}
	@Override
	public void destroy() {
		// The client is unregistered first, so no autonomous report reaches this object after the
		// map is cleared and set to null; super.destroy runs last.
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		}
		if (detectedCPEsMap != null) {
			detectedCPEsMap.clear();
			detectedCPEsMap = null;
		}
		super.destroy();
	}

	

	@Override
	public void perfromExtraRefresh() {
		// The extra refresh runs only when isExtraRefreshNeeded reports true; it then refreshes
		// each CPE through updateRefresh.
		if (isExtraRefreshNeeded()) {
			updateRefresh();
		}
	}

	/**
	 * Returns true when the ML40 card type string equals the ML42 model name or is recognised by
	 * NEModel.isModelOneAccess; a null CPE gives false.
	 */
	public boolean isML42OrONE80(DetectedCPE detectedCPE) {
		if(detectedCPE!=null) {
			return NEModel.ML42.toString().equals(detectedCPE.getDetectedCpeML40CardType()) ||
					NEModel.isModelOneAccess(detectedCPE.getDetectedCpeML40CardType());
		}
		return false;
	}

	@Override
	public boolean isDetectedCPEUp(String hslAid) {
		// The aid text is parsed with CAid.valueOf against this class's package, and its first
		// index selects the HSL on this NE. The method returns false when there is no such HSL or
		// no CPE for it.
		CAid aid = CAid.valueOf(getClass().getPackage(), hslAid);
		IHSL hsl = this.getMetaLightNE().getIHSL(aid.getIndexes()[0]);
		if(hsl!=null) {
			IDetectedCPE detectedCpe = getDetectedCPEByHSL(hsl);
			if(detectedCpe!=null) {
				return detectedCpe.isHSLUP();
				}
		}
		return false;
	}
	
	public boolean isOneCPEHasIpV4() {
		// Scans the forced, unfiltered list and stops at the first CPE that has an IPv4 address;
		// an empty list gives false.
		DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true,true);
		for (int i = 0; i < listOfDetectedCPEs.length; i++) {
			if(listOfDetectedCPEs[i].hasIPv4IP()) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Returns the live map rather than a copy; changes made through it affect this object, and it
	 * is null after destroy.
	 */
	public ConcurrentHashMap<IHSL, IDetectedCPE> getDetectedCPEsMap() {
		return this.detectedCPEsMap;
	}
}
