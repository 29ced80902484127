/*
 * Keeps one DetectedCPE per CO-side HSL in a synchronized map keyed by the HSL, creating entries
 * or updating their operational status as HSL updates arrive, then refreshing each CPE according
 * to its kind. The constructor registers the list with the NE's autonomous dispatcher, and destroy
 * removes it. accept filters TL1 autonomous reports by TID and report type; notifyNewAutonomous
 * maps the reported HSL aid to the pair's CO HSL, removes tree nodes for CPEs whose HSL went down,
 * and refreshes them. Filtered, sorted snapshots of the map (standard, third-party and ML42 CPEs)
 * drive the bulk commit, remote-connect and refresh operations.
 */
package com.zalvaLix.pcgui.detectedCpes.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.zalvaLix.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DetectedCPEsList extends AgentEntity implements
		IDetectedCPEsList, AutonomousClient {

	/**
	 * Every key is a COHSL, because updateDetectedCPEByHSL is the only place that puts entries.
	 * That is why the unchecked casts to COHSL and HSL in the getters hold. Being a Hashtable, the
	 * map rejects null keys and values.
	 */
	private final transient Map<IHSL, DetectedCPE> detectedCPEsMap = Collections
			.synchronizedMap(new Hashtable<>());

	/**
	 * Registration happens at construction, so reports can reach accept and notifyNewAutonomous as
	 * soon as the object exists.
	 */
	public DetectedCPEsList(MetaLightNE newMetaLightNE) {
		super(newMetaLightNE);
		ne.getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public void updateDetectedCPEByHSL(IHSL newHSL) {

		// HSLs that are not COHSL, or that have no site, are ignored and never enter the map.
		if (!(newHSL instanceof COHSL))
			return;
		if (((COHSL) newHSL).getSite() == null)
			return;
		DetectedCPE detectedCPE;
		if (detectedCPEsMap.containsKey(newHSL)) {
			detectedCPE = detectedCPEsMap.get(newHSL);
			// An existing entry is only touched when its status really changes. If either status
			// is null, or both are equal, the method returns before any refresh or change event.
			HSLOperationStatus oldHslStatus = detectedCPE.getHslStatus();
			HSLOperationStatus newHslStatus = HSLOperationStatus
					.getOperationalStatus(((HSL) newHSL).getSST());
			if ((oldHslStatus == null) || (newHslStatus == null)
					|| (oldHslStatus.equals(newHslStatus)))
				return;

			if (oldHslStatus != newHslStatus) {

				DebugUtil.println("NE: " + getMetaLightNE().getNEKey() + " "
						+ ((COHSL) newHSL).getAid().toString() + " old-status="
						+ oldHslStatus + " new-status=" + newHslStatus);
			}
			detectedCPE.setHslStatus(HSLOperationStatus
					.getOperationalStatus(((HSL) newHSL).getSST()));
		} else {
			// A new entry always falls through to the refresh steps below, whatever its status.
			detectedCPE = new DetectedCPE(getMetaLightNE(), (HSL) newHSL);
			detectedCPEsMap.put(newHSL, detectedCPE);
		}
		// Standard CPEs get the generic refresh. Third-party and ML40/OneAccess CPEs skip it and
		// get their specific refresh instead. A CPE flagged as both runs both specific refreshes.
		if ((detectedCPE.is3RDPartyCpe()) || (detectedCPE.isML40OrOneAccessCpe()))
			;
		else {
			detectedCPE.refresh();
		}
		if (detectedCPE.is3RDPartyCpe())
			detectedCPE.refresh3RDPartyCPE();
		if (detectedCPE.isML40OrOneAccessCpe())
			detectedCPE.refreshML40CPE();
		// Fires a change event for the whole list after any new entry or status change.
		refresh();

	}

	/**
	 * Keeps only enabled, up HSLs on the site matching the tree view: STU_C when the links tree's
	 * first element is CO, otherwise STU_R. With forceAllHsls, every such HSL is kept. Otherwise
	 * the CPE must have retrieved successfully, must be neither third-party nor ML40, and must
	 * either not be IP-logged-in or have canBeNotConnected true.
	 */
	private DetectedCPE[] getDetectedCPEs(boolean forceAllHsls,
			boolean canBeNotConnected) {
		List detectedCPEsUp = new ArrayList();
		Collection hslKeys = detectedCPEsMap.keySet();
		boolean isCpe3RdParty = false;
		boolean isML40Cpe = false;
		for (Iterator it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL) it.next();
			if (hsl instanceof COHSL) {
				isCpe3RdParty = ((COHSL) hsl).isCPE3RDParty();
				isML40Cpe = ((COHSL) hsl).isML40Cpe();
			}
			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& (((COHSL) hsl).getSite().equals(Site.STU_C))
					&& (GlobalResources.getLinksTreePanel()
							.isFirstElementCO())) {
				DetectedCPE detectedToAdd = detectedCPEsMap
						.get(hsl);
				if ((forceAllHsls)
						|| ((canBeNotConnected || !detectedToAdd
								.isIPLoggedIn())
								&& detectedToAdd.isRetrieveSuccess()
								&& !isCpe3RdParty && !isML40Cpe))
					detectedCPEsUp.add(detectedToAdd);
				// The STU_R test below cannot match an STU_C HSL, so skipping it changes nothing.
				continue;
			}
			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& (((COHSL) hsl).getSite().equals(Site.STU_R))
					&& (!GlobalResources.getLinksTreePanel()
							.isFirstElementCO())) {
				DetectedCPE detectedToAdd = detectedCPEsMap
						.get(hsl);
				if ((forceAllHsls)
						|| ((canBeNotConnected || !detectedToAdd
								.isIPLoggedIn())
								&& detectedToAdd.isRetrieveSuccess()
								&& !isCpe3RdParty && !isML40Cpe))
					
					detectedCPEsUp.add(detectedToAdd);
			}
		}
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		// The result is ordered by DetectedCPE's natural ordering, not by map iteration order.
		Arrays.sort(ret);
		return ret;

	}

	@Override
	public IDetectedCPE[] getDetectedCPEs(boolean canBeNotConnected) {
		return getDetectedCPEs(false, canBeNotConnected);
	}

	@Override
	public IDetectedCPE[] getDetectedCPEs() {
		// Passing canBeNotConnected true admits logged-in CPEs too, but third-party, ML40 and
		// failed-retrieval CPEs are still excluded.
		return getDetectedCPEs(true);
	}

	@Override
	public IDetectedCPE getDetectedCPEByHSL(IHSL hsl) {
		// Returns null for an HSL that was never tracked.
		return (IDetectedCPE) detectedCPEsMap.get(hsl);
	}

	@Override
	public IDetectedCPE getDetectedCPESelectedByIP() {

		// Matches a CPE to the link of the selected network element by comparing IPs. If nothing
		// matches, it falls back to looking up the map with the link's name.
		Link link = GlobalResources.getLinksTreePanel()
				.getLinkByNetworkElement(GlobalResources
						.getSelectedNetworkElement());

		Iterator iter = detectedCPEsMap.values().iterator();

		while (iter.hasNext()) {
			while (iter.hasNext()) {

				Object obj = iter.next();

				if (obj instanceof IDetectedCPE) {
					IDetectedCPE cpe = (IDetectedCPE) obj;

					if (cpe != null) {

						// The branch is chosen by the link's connection parameters, not by the
						// CPE's kind. For example, a link flagged third-party is compared only
						// against each CPE's third-party IP.
						if ((!link.getConnectionParameters().isCpe3rdParty())
								&& (!link.getConnectionParameters()
										.isML40Cpe())) {

							if (cpe.getDetectedCpeIp() != null) {

								if (!cpe
										.getDetectedCpeIp()
										.equals("0.0.0.0")) {

									if (cpe.getDetectedCpeIp().equals(
											link.getIP()))

										return cpe;
								} else {

									// No IP assigned yet: the link is named by the HSL aid
									if (cpe.getHslAid().toString().equals(
											link.getIP())) {
										return cpe;
									}
								}
							}
						} else if ((link.getConnectionParameters()
								.isCpe3rdParty())) {

							if ((cpe.getDetectedCpe3RdPartyIP() != null)
									&& (cpe.getDetectedCpe3RdPartyIP().equals(
											link.getIP())))
								return cpe;
						} else if ((link.getConnectionParameters()
								.isML40Cpe())) {

							if ((cpe.getDetectedCpeML40IP() != null)
									&& (cpe.getDetectedCpeML40IP().equals(link
											.getIP())))
								return cpe;
						}
					}
				}
			}
		}
		return (IDetectedCPE) detectedCPEsMap.get(link.getName());
	}

	@Override
	public IDetectedCPE[] getDetectedCPEs3RdParty(boolean canBeNotConnected) {
		return getDetectedCPEs3RdParty(false, canBeNotConnected);
	}

	/**
	 * Uses the same site and view filter as the standard list. The third-party and not-ML40 test
	 * reads the entry through the pair's CO NE list, and canBeNotConnected is not consulted. An
	 * entry is included when forced or when retrieval succeeded.
	 */
	private DetectedCPE[] getDetectedCPEs3RdParty(boolean forceAllHsls,
			boolean canBeNotConnected) {

		List detectedCPEsUp = new ArrayList();
		Collection hslKeys = detectedCPEsMap.keySet();
		for (Iterator it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL) it.next();
			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& (((COHSL) hsl).getSite().equals(Site.STU_C))
					&& (GlobalResources.getLinksTreePanel()
							.isFirstElementCO())) {

				if (getMetaLightNE()
						.getPair()
						.getCO()
						.getIDetectedCPEsList()
						.getDetectedCPEByHSL(hsl)
						.is3RDPartyCpe()) {

					if (!getMetaLightNE().getPair().getCO()
							.getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
							.isML40OrOneAccessCpe()) {

						DetectedCPE detectedToAdd = detectedCPEsMap
								.get(hsl);

						if ((forceAllHsls)
								|| (detectedToAdd.isRetrieveSuccess()))
							detectedCPEsUp.add(detectedToAdd);
						continue;
					}
				}
			}

			// Unlike the STU_C branch, this one also requires the pair's CO and its entry for the
			// HSL to be non-null before dereferencing them.
			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& (((COHSL) hsl).getSite().equals(Site.STU_R))
					&& (!GlobalResources.getLinksTreePanel()
							.isFirstElementCO())
					&& getMetaLightNE().getPair().getCO() != null
					&& getMetaLightNE().getPair().getCO().getIDetectedCPEsList()
							.getDetectedCPEByHSL(hsl) != null) {

				if (getMetaLightNE()
						.getPair()
						.getCO()
						.getIDetectedCPEsList()
						.getDetectedCPEByHSL(hsl)
						.is3RDPartyCpe()) {

					if (!getMetaLightNE().getPair().getCO()
							.getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
							.isML40OrOneAccessCpe()) {

						DetectedCPE detectedToAdd = detectedCPEsMap
								.get(hsl);

						if ((forceAllHsls)
								|| (detectedToAdd.isRetrieveSuccess()))
							detectedCPEsUp.add(detectedToAdd);
						continue;
					}
				}
			}
		}
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		Arrays.sort(ret);
		return ret;
	}

	@Override
	public IDetectedCPE[] getDetectedCPEsML40(boolean canBeNotConnected) {
		return getDetectedCPEsML40(false, canBeNotConnected);
	}

	private DetectedCPE[] getDetectedCPEsML40(boolean forceAllHsls,
			boolean canBeNotConnected) {

		List detectedCPEsUp = new ArrayList();
		Collection hslKeys = detectedCPEsMap.keySet();
		for (Iterator it = hslKeys.iterator(); it.hasNext();) {
			HSL hsl = (HSL) it.next();
			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& (((COHSL) hsl).getSite().equals(Site.STU_C))
					&& (GlobalResources.getLinksTreePanel()
							.isFirstElementCO())) {

				// An entry is included when its ML40 card type string equals NEModel.ML42's
				// string, whatever its third-party flag.
				if (detectedCPEsMap.get(hsl).getDetectedCpeML40CardType() != null
						&& detectedCPEsMap.get(hsl).getDetectedCpeML40CardType()
								.equals(NEModel.ML42.toString())) {

					DetectedCPE detectedToAdd = detectedCPEsMap
							.get(hsl);

					if ((forceAllHsls)
							|| (detectedToAdd.isRetrieveSuccess()))
						detectedCPEsUp.add(detectedToAdd);

					continue;
				}
			}

			if ((hsl.isEnabled())
					&& (hsl.isUp())
					&& (((COHSL) hsl).getSite().equals(Site.STU_R))
					&& (!GlobalResources.getLinksTreePanel()
							.isFirstElementCO())) {

				if (detectedCPEsMap.get(hsl).getDetectedCpeML40CardType() != null
						&& detectedCPEsMap.get(hsl).getDetectedCpeML40CardType()
								.equals(NEModel.ML42.toString())) {

					DetectedCPE detectedToAdd = detectedCPEsMap
							.get(hsl);

					if ((forceAllHsls)
							|| (detectedToAdd.isRetrieveSuccess()))
						detectedCPEsUp.add(detectedToAdd);

					continue;
				}
			}
		}
		DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
		detectedCPEsUp.toArray(ret);
		Arrays.sort(ret);
		return ret;
	}

	@Override
	public void commitAllDetectedCpes() {
		// Only CPEs that are not IP-logged-in and retrieved successfully are considered, and of
		// those only invoked ones receive the commit.
		DetectedCPE[] cpesList = getDetectedCPEs(false, false);
		for (int i = 0; i < cpesList.length; i++) {
			if (cpesList[i].isInvoked())
				cpesList[i].sendCommitSoftware();
		}

	}

	@Override
	public void connectRemotly() {
		// Uses the same not-logged-in selection as the commit, so only CPEs without an IP session
		// are asked to connect.
		DetectedCPE[] cpesList = getDetectedCPEs(false, false);
		for (int i = 0; i < cpesList.length; i++) {
			cpesList[i].connectRemotly();
		}

	}

	@Override
	public void refresh() {

		// The changed flag is set before manageEvents runs.
		entityChanged = true;
		manageEvents();
	}

	@Override
	public void updateRefresh() {
		// Forcing bypasses the kind checks, so third-party and ML40 CPEs on the current site also
		// get the generic refresh here. The forced third-party list then gets its specific
		// refresh.
		DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true, true);
		for (int i = 0; i < listOfDetectedCPEs.length; i++) {
			listOfDetectedCPEs[i].refresh();
		}

		DetectedCPE[] listOfDetectedCPEs3Rd = getDetectedCPEs3RdParty(true,
				true);

		for (int i = 0; i < listOfDetectedCPEs3Rd.length; i++) {
			listOfDetectedCPEs3Rd[i].refresh3RDPartyCPE();
		}

	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous tL1Autonomous) {

		// The report's HSL aid is read and its first index picks the HSL on the pair's CO NE. If
		// no CPE is tracked for that HSL, the report is ignored.
		CAid hslAid = (CAid)tL1Autonomous.getLine().getPropertyValue(
				DetectedCPEProperty.REPORT_HSL_ID);
		int hslIndex = hslAid.getIndexes()[0];
		IHSL hsl = ((MetaLightPair) ne.getMetaLightPair()).getCO().getIHSL(
				hslIndex);
		IDetectedCPE detectedCpe = getDetectedCPEByHSL(((MetaLightPair) ne
				.getMetaLightPair()).getCO().getIHSL(hslIndex));

		if (detectedCpe != null) {
	

			// When the HSL is down, the third-party or ML40 tree node is removed by aid and IP,
			// but only if the NE supports that CPE kind.
			if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
				if ((!hsl.isUp()) && (detectedCpe.is3RDPartyCpe())) {
					getNetworkElement().commonRemove3RdPartyNodeByIP(
							hslAid.toString(), detectedCpe.getDetectedCpe3RdPartyIP());
				}
			}

			if (ne.isSupported(SupportItem.ML40_CPE)) {
				if ((!hsl.isUp()) && (detectedCpe.isML40OrOneAccessCpe())) {
					getNetworkElement().commonRemoveML40CpeNodeByIP(
							hslAid.toString(),
							detectedCpe.getDetectedCpeML40IP());
				}
			}

			if (ne.isSupported(SupportItem.ML40_CPE)) {
				if (detectedCpe.isML40OrOneAccessCpe())
					getDetectedCPEByHSL(
							((MetaLightPair) ne.getMetaLightPair()).getCO()
									.getIHSL(hslIndex)).refreshML40CPE();
			}
			// Every tracked CPE named by the report gets the generic refresh, after the
			// ML40-specific one where that applies.
			getDetectedCPEByHSL(
					((MetaLightPair) ne.getMetaLightPair()).getCO().getIHSL(
							hslIndex)).refresh();
		}
	}

	@Override
	public boolean accept(TL1Autonomous tL1Autonomous) {
		boolean retAccept = false;

		// The report's SID must equal this NE's TID. Then COMM_PEER is always accepted, HSL and
		// EVT_HSL only with CPE_3RD_PARTY support, and the three CPE vendor reports only with
		// ML40_CPE support. For example, an HSL report on an NE without third-party support
		// returns false.
		if (!tL1Autonomous.getSid().equals(getMetaLightNE().getTID())) {
			return false;
		}

		if (tL1Autonomous.getSid().equals(getMetaLightNE().getTID())) {
			if (tL1Autonomous.getReport().equals(AutonomousReport.COMM_PEER)) {
				retAccept = true;
			}
		}

		if (ne != null && ne.isSupported(SupportItem.CPE_3RD_PARTY)) {

			if (tL1Autonomous.getReport() == AutonomousReport.HSL
					|| tL1Autonomous.getReport() == AutonomousReport.EVT_HSL) {

				retAccept = true;
			}
		}

		if (ne != null && ne.isSupported(SupportItem.ML40_CPE)) {

			if (tL1Autonomous.getReport() == AutonomousReport.COMM_CPE
					|| tL1Autonomous.getReport() == AutonomousReport.VENDOR_CPE
					|| tL1Autonomous.getReport() == AutonomousReport.COMM_VENDORCPE) {
				retAccept = true;
			}
		}
		return retAccept;
	}

	@Override
	public void destroy() {
		// Each link of the chain is checked for null before the dispatcher registration is
		// removed, and the base cleanup then runs.
		if ((getMetaLightNE() != null) && (getMetaLightNE().getInterface() != null) && (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
		getMetaLightNE().getInterface().getAutonomousDispatcher()
				.deleteClient(this);
		}
		super.destroy();
	}

	@Override
	public void perfromExtraRefresh() {
		// The forced refresh runs only when isExtraRefreshNeeded reports true.
		if (isExtraRefreshNeeded())
			updateRefresh();
	}

	@Override
	public boolean isDetectedCPEUp(String hslAid) {
		boolean result = false;
		// The aid string is parsed with this class's package. Its first index selects the HSL from
		// this NE, not from the pair's CO. The result is false when either the HSL or its CPE is
		// missing.
		CAid aid = CAid.valueOf(getClass().getPackage(),
				hslAid);
		IHSL hsl = getMetaLightNE().getIHSL(aid.getIndexes()[0]);
		if (hsl != null) {
			IDetectedCPE detectedCpe = getDetectedCPEByHSL(hsl);
			if (detectedCpe != null) {
				result = detectedCpe.isHSLUP();
			}
		}
		return result;
	}
}
