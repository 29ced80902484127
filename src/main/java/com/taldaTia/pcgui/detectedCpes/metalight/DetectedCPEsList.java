package com.taldaTia.pcgui.detectedCpes.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.AutonomousClient;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.taldaTia.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * This object holds the detected CPEs of the NE, keyed by their HSL
 * 
 **/
public class DetectedCPEsList extends AgentEntity implements
		IDetectedCPEsList, AutonomousClient {

	/**
	 * The current Detected CPEs
	 */
	private final transient ConcurrentHashMap<IHSL, DetectedCPE> detectedCPEsMap = new ConcurrentHashMap<IHSL, DetectedCPE>();

	/**
	 * Constructor. Registers this list as a client of the autonomous
	 * dispatcher.
	 * 
	 */
	public DetectedCPEsList(MetaLightNE newMetaLightNE) {
		super(newMetaLightNE);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	/**
	 * Update the detectedCPEsMap whenever HSL is changed.
	 * 
	 * @param newHSL
	 *            New HSL
	 */
	public void updateDetectedCPEByHSL(IHSL newHSL) {
		// Only CO connected HSLs with a known site get a detected CPE; others are ignored without
		// touching the map.
		if (!(newHSL instanceof COHSL)) { // if this isn't a CO connected HSL
			return;
		}

		if (((COHSL) newHSL).getSite() == null) {
			return;
		}

		DetectedCPE detectedCPE;
		if (detectedCPEsMap.containsKey(newHSL)) {
			detectedCPE = detectedCPEsMap.get(newHSL);
			HSLOperationStatus oldHslStatus = detectedCPE.getHslStatus();
			HSLOperationStatus newHslStatus = HSLOperationStatus
					.getOperationalStatus(((HSL) newHSL).getSST());

			// An unchanged operational status skips both refreshes, so repeated HSL events with
			// the same SST fire no events.
			if (oldHslStatus.equals(newHslStatus)) {
				return;
			}
			DebugUtil.println(((COHSL) newHSL).getAid().toString()
					+ " old-status=" + oldHslStatus + " new-status="
					+ newHslStatus);
			detectedCPE
					.setHslStatus(HSLOperationStatus.getOperationalStatus(((HSL) newHSL)
							.getSST()));
		} else {

			// A new HSL always adds an entry and refreshes it, whatever its status.
			detectedCPE = new DetectedCPE(getMetaLightNE(), (HSL) newHSL);
			detectedCPEsMap.put(newHSL, detectedCPE);
		}
		// The CPE is refreshed before the list so listeners of the list see the updated CPE.
		detectedCPE.refresh();
		refresh();
	}

	/**
	 * Sorted detected CPEs of the enabled and up HSLs matching the site of the
	 * first element in the links tree.
	 * 
	 * @param forceAllHsls
	 *            If false, show an HSL only if its CPE was retrieved
	 *            successfully. Otherwise, show all HSLs connected to CPEs.
	 * @param canBeNotConnected
	 *            If false, show an HSL only if its CPE is not logged in.
	 * @return
	 */
	private DetectedCPE[] getDetectedCPEs(boolean forceAllHsls,
			boolean canBeNotConnected) {
		DebugUtil.println("DetectedCPEsList::getDetectedCPEs forceAllHsls="
				+ forceAllHsls);
		List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
		Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
		for (final Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL) it.next();
			// The site filter follows the links tree: STU_C HSLs are listed only when its first
			// element is CO, STU_R HSLs only when it is not.
			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& ((COHSL) hsl).getSite().equals(Site.STU_C)
					&& (GlobalResources.getLinksTreePanel()
							.isFirstElementCO())) {
				DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);

				// By Java precedence this reads forceAllHsls OR (not(logged-in exclusion) AND
				// retrieve success); with forceAllHsls true neither login nor retrieve state
				// matters.
				if (forceAllHsls
						|| (!(!canBeNotConnected && detectedToAdd
								.isIPLoggedIn()))
						&& detectedToAdd.isRetrieveSuccess()) {
					detectedCPEsUp.add(detectedToAdd);
				}
			} else if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& ((COHSL) hsl).getSite().equals(Site.STU_R)
					&& !GlobalResources.getLinksTreePanel()
							.isFirstElementCO()) {
				DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);

				if (forceAllHsls
						|| (!(!canBeNotConnected && detectedToAdd
								.isIPLoggedIn()))
						&& detectedToAdd.isRetrieveSuccess()) {
					detectedCPEsUp.add(detectedToAdd);
				}
			}
		}
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		// Sorting relies on DetectedCPE's natural ordering; the result is a new array, empty when
		// nothing matches.
		Arrays.sort(ret);
		return ret;
	}

	/**
	 * Get the DetectedCPEs
	 * 
	 * @param canBeNotConnected
	 *            If false, show an HSL only if its CPE is not logged in.
	 */
	@Override
	public IDetectedCPE[] getDetectedCPEs(boolean canBeNotConnected) {
		return getDetectedCPEs(false, canBeNotConnected);
	}

	/**
	 * Get the DetectedCPEs, logged in or not
	 * 
	 */
	@Override
	public IDetectedCPE[] getDetectedCPEs() {
		return getDetectedCPEs(true);
	}

	/**
	 * Get the DetectedCPE for a given HSL
	 * 
	 * @param hsl
	 * @return
	 */
	@Override
	public IDetectedCPE getDetectedCPEByHSL(IHSL hsl) {
		return detectedCPEsMap.get(hsl);
	}

	/**
	 * Commit All DetectedCPEs
	 */
	public void commitAllDetectedCpes() {
		// Only successfully retrieved CPEs that are not logged in are considered for commit.
		DetectedCPE[] cpesList = getDetectedCPEs(false, false);

		for (int i = 0; i < cpesList.length; i++) {
			if (cpesList[i].isInvoked()) {
				cpesList[i].sendCommitSoftware();
			}
		}
	}

	/**
	 * Connect To All DetectedCPEs
	 */
	public void connectRemotly() {
		DetectedCPE[] cpesList = getDetectedCPEs(false, false);

		for (int i = 0; i < cpesList.length; i++) {
			cpesList[i].connectRemotly();
		}
	}

	/**
	 * Mark the entity as changed and fire the change events
	 */
	public void refresh() {
		// The flag must be set before manageEvents, which presumably fires change events only for
		// a changed entity.
		entityChanged = true; // promote an update
		manageEvents();
	}

	/**
	 * This method refreshes every detectedCPE
	 */
	public void updateRefresh() {
		// Both flags true lists every enabled, up HSL of the visible site, regardless of login or
		// retrieve state.
		DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true, true);
		for (int i = 0; i < listOfDetectedCPEs.length; i++) {
			listOfDetectedCPEs[i].refresh();
		}
	}

	/**
	 * Notify new autonomous
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous tL1Autonomous) {
		CAid hslAid = (CAid) tL1Autonomous.getLine().getPropertyValue(
				DetectedCPEProperty.REPORT_HSL_ID);
		// Only the first index of the aid is used to find the HSL on the CO side of the pair.
		int hslIndex = hslAid.getIndexes()[0];
		IDetectedCPE detectedCpe = getDetectedCPEByHSL(((MetaLightPair) ne
				.getMetaLightPair()).getCO().getIHSL(hslIndex));
		if (detectedCpe != null) {
			getDetectedCPEByHSL(((MetaLightPair) ne.getMetaLightPair()).getCO()
					.getIHSL(hslIndex)).refresh();
		}

	}

	/**
	 * Accept new autonomous
	 */
	@Override
	public boolean accept(TL1Autonomous tL1Autonomous) {
		boolean retAccept = false;
		// Only COMM-PEER reports from this NE's TID are passed to notifyNewAutonomous.
		if (tL1Autonomous.getSid().equals(getMetaLightNE().getTID())
				&& tL1Autonomous.getReport().equals(AutonomousReport.COMM_PEER)) {
			retAccept = true;
		}
		return retAccept;
	}

	/**
	 * Destroy the object
	 */
	@Override
	public void destroy() {
		// Unregistering first stops autonomous reports reaching an object being destroyed.
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.deleteClient(this);
		super.destroy();
	}

	/**
	 * 3rd Party CPEs are not supported here.
	 * 
	 * @return always null
	 */
	@Override
	public IDetectedCPE[] getDetectedCPEs3RdParty(boolean canBeNotConnected) {
		return null;
	}

	@Override
	public IDetectedCPE getDetectedCPESelectedByIP() {
		return null;
	}

	public IDetectedCPE getDetected3RdPartyCPESelectedByIP() {
		return null;
	}
	@Override
	public IDetectedCPE[] getDetectedCPEsML40(boolean canBeNotConnected) {
		return null;
	}

	@Override
	public boolean isDetectedCPEUp(String hslAid) {
		CAid aid = CAid.valueOf(this.getClass().getPackage(), hslAid);
		// The HSL is looked up by the aid's first index; an unknown HSL or one without a detected
		// CPE gives false.
		IHSL hsl = getMetaLightNE().getIHSL(aid.getIndexes()[0]);
		if (hsl != null) {
			IDetectedCPE detectedCpe = getDetectedCPEByHSL(hsl);
			if (detectedCpe != null) {
				return detectedCpe.isHSLUP();
			}
		}
		return false;
	}
}
