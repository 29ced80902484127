/*
 * Keeps a per-NE cache of detected CPEs keyed by HSL. It fills the cache from TL1 retrieve
 * commands and keeps it current from autonomous reports, which it registers for at construction
 * and screens in accept before notifyNewAutonomous handles them. Each retrieve method, when called
 * on the Swing event thread, re-posts itself to the pair's TL1 worker. Off that thread it merges
 * every response line into the map, creating entries as needed. The list getters filter map
 * entries by HSL state, by the site that matches the links tree's first element, and by CPE kind,
 * and return sorted arrays. destroy unregisters the listener and drops the map.
 */
package com.belreNex.pcgui.detectedCpes.metalight;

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
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.belreNex.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 * Acts both as the NE's detected-CPE list and as an autonomous-report client, sharing one map
 * between the retrieve path and the report path.
 */
public class DetectedCPEsList extends AgentEntity implements IDetectedCPEsList, AutonomousClient {

    /**
     * Detected CPEs keyed by the HSL they were detected on.
     */
    private transient ConcurrentHashMap<IHSL, DetectedCPE> detectedCPEsMap = new ConcurrentHashMap<IHSL, DetectedCPE>();

    /**
     * Registering here is what makes the dispatcher call accept and notifyNewAutonomous; destroy
     * removes the registration again.
     */
    public DetectedCPEsList(MetaLightNE newMetaLightNE) {
        super(newMetaLightNE);
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Only COHSL instances with a non-null site are tracked; any other HSL is ignored without
     * touching the map.
     */
    @Override
    public void updateDetectedCPEByHSL(IHSL newHSL) {
        if (!(newHSL instanceof COHSL)) {
            return;
        }

        if (((COHSL) newHSL).getSite() == null) {
            return;
        }

        // The map is transient and destroy sets it to null, so it is rebuilt here on first use
        // after either.
        if (detectedCPEsMap == null) {
            detectedCPEsMap = new ConcurrentHashMap<IHSL, DetectedCPE>();
        }

        DetectedCPE detectedCPE;
        // For a known HSL, work continues only when the status derived from the SST differs from
        // the stored one and neither is null; for example, a stored status equal to the new one
        // returns here without any refresh.
        if (detectedCPEsMap.containsKey(newHSL)) {
            detectedCPE = detectedCPEsMap.get(newHSL);
            HSLOperationStatus oldHslStatus = detectedCPE.getHslStatus();
            HSLOperationStatus newHslStatus = HSLOperationStatus.getOperationalStatus(((HSL) newHSL).getSST());
            if (oldHslStatus == null || newHslStatus == null || oldHslStatus.equals(newHslStatus)) {
                return;
            }
            if (oldHslStatus != newHslStatus) {
                DebugUtil.println("NE: " + this.getMetaLightNE().getNEKey() + " " + ((COHSL) newHSL).getAid().toString()
                        + " old-status=" + oldHslStatus + " new-status=" + newHslStatus);
            }
            detectedCPE.setHslStatus(HSLOperationStatus.getOperationalStatus(((HSL) newHSL).getSST()));
        } else {
            // For an unknown HSL, a new DetectedCPE is created when the lookup finds nothing and
            // is stored before the kind-specific refreshes below.
            detectedCPE = (DetectedCPE) getDetectedCPEByHSL(newHSL);
            if (detectedCPE == null) {
                detectedCPE = new DetectedCPE(getMetaLightNE(), (HSL) newHSL);
            }
            detectedCPEsMap.put(newHSL, detectedCPE);
        }  
        // A standard CPE gets the plain refresh. A 3rd-party CPE, an ML40/OneAccess CPE, or any
        // CPE on an HSL that is down gets the matching special refresh instead. A down HSL
        // therefore triggers both special refreshes.
        if (!detectedCPE.is3RDPartyCpe() && !detectedCPE.isML40OrOneAccessCpe()) {
            detectedCPE.refresh();
        }
        if (detectedCPE.is3RDPartyCpe() || !newHSL.isUp()) {
            detectedCPE.refresh3RDPartyCPE();
        }
        if (detectedCPE.isML40OrOneAccessCpe() || !newHSL.isUp()) {
            detectedCPE.refreshML40CPE();
        }
        // After the single entry is updated, the whole list is re-retrieved so listeners see the
        // change.
        refresh();
    }

    /**
     * Collects entries whose HSL is enabled, up and on the side shown first in the links tree:
     * STU_C when that element is the CO, STU_R otherwise. forceAllHsls skips every further check,
     * while canBeNotConnected lets entries that are IP-logged-in through. A null map yields an
     * empty array.
     */
    private DetectedCPE[] getDetectedCPEs(boolean forceAllHsls, boolean canBeNotConnected) {
        List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
        if (detectedCPEsMap == null) {
            return new DetectedCPE[0];
        }

        Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
        boolean isCpe3RdParty = false;
        boolean isML40Cpe = false;
        for (Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
            HSL hsl = (HSL) it.next();
            if (hsl instanceof COHSL) {
                isCpe3RdParty = ((COHSL) hsl).isCPE3RDParty();
                isML40Cpe = ((COHSL) hsl).isML40OrOneAccessCpe();
            }

            // Only HSLs on the side matching the first element of the links tree are listed
            if (hsl.isEnabled() && hsl.isUp()
                    && ((COHSL) hsl).getSite().equals(Site.STU_C)
                    && GlobalResources.getLinksTreePanel().isFirstElementCO()) {
                DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);
                // Because && binds tighter than ||, this reads forceAllHsls || (retrieved && login
                // condition && standard kind). With forceAllHsls true, a failed-retrieve 3rd-party
                // entry is still added; with it false, that entry is dropped.
                if (forceAllHsls || detectedToAdd.isRetrieveSuccess()
                        && (canBeNotConnected || !detectedToAdd.isIPLoggedIn())
                        && !(isCpe3RdParty || isML40Cpe)) {
                    detectedCPEsUp.add(detectedToAdd);
                }
            } else if (hsl.isEnabled() && hsl.isUp() && ((COHSL) hsl).getSite().equals(Site.STU_R)
                    && !GlobalResources.getLinksTreePanel().isFirstElementCO()) {
                DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);
                if (forceAllHsls || detectedToAdd.isRetrieveSuccess()
                        && (canBeNotConnected || !detectedToAdd.isIPLoggedIn())
                        && !(isCpe3RdParty || isML40Cpe)) {
                    detectedCPEsUp.add(detectedToAdd);
                }
            }
        }

        DetectedCPE[] ret = new DetectedCPE[detectedCPEsUp.size()];
        detectedCPEsUp.toArray(ret);
        // The result is ordered by DetectedCPE's natural ordering, so callers get a stable display
        // order independent of map iteration.
        Arrays.sort(ret);
        return ret;
    }

    @Override
    public IDetectedCPE[] getDetectedCPEs(boolean canBeNotConnected) {
        // The public form never forces, so only successfully retrieved standard CPEs are returned.
        return getDetectedCPEs(false, canBeNotConnected);
    }

    @Override
    public IDetectedCPE[] getDetectedCPEs() {
        // This calls the public one-argument overload with canBeNotConnected true. Logged-in
        // entries are therefore included, but retrieve success and kind are still checked.
        return getDetectedCPEs(true);
    }

    @Override
    public IDetectedCPE getDetectedCPEByHSL(IHSL hsl) {
        // Returns null when the HSL has no entry.
        return detectedCPEsMap.get(hsl);
    }

    @Override
    public IDetectedCPE getDetectedCPESelectedByIP() {
        Link link = GlobalResources.getLinksTreePanel()
                .getLinkByNetworkElement(GlobalResources.getSelectedNetworkElement());

        for (Iterator<DetectedCPE> iter = this.detectedCPEsMap.values().iterator(); iter.hasNext();) {
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof IDetectedCPE) {
                    IDetectedCPE cpe = (IDetectedCPE) obj;
                    if (cpe != null) {
                        if (!link.getConnectionParameters().isCpe3rdParty()
                                && !link.getConnectionParameters().isML40Cpe()) {
                            if (cpe.getDetectedCpeIp() != null) {
                                if (!cpe.getDetectedCpeIp().equals("0.0.0.0")) {
                                    if (cpe.getDetectedCpeIp().equals(link.getIP())) {
                                        return cpe;
                                    }
                                } else {
                                    if (cpe.getHslAid().toString().equals(link.getIP())) {
                                        return cpe;
                                    }
                                }
                            }
                            continue;
                        } else {
                            // For 3rd-party and ML40 links, only the IP of that kind is compared;
                            // an entry whose IP of that kind is null never matches.
                            if (link.getConnectionParameters().isCpe3rdParty()) {
                                if (cpe.getDetectedCpe3RdPartyIP() != null) {
                                    if (cpe.getDetectedCpe3RdPartyIP().equals(link.getIP())) {
                                        return cpe;
                                    }
                                }
                            } else if (link.getConnectionParameters().isML40Cpe()) {
                                if (cpe.getDetectedCpeML40IP() != null) {
                                    if (cpe.getDetectedCpeML40IP().equals(link.getIP())) {
                                        return cpe;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return this.detectedCPEsMap.get((Object) link.getName());
    }

    @Override
    public IDetectedCPE[] getDetectedCPEs3RdParty(boolean canBeNotConnected) {
        return getDetectedCPEs3RdParty(false, canBeNotConnected);
    }

    /**
     * The 3rd-party kind is decided by the entry that the pair's CO NE holds for the same HSL, not
     * by the local entry. A null CO therefore excludes every HSL. forceAllHsls only bypasses the
     * retrieve-success check.
     */
    private DetectedCPE[] getDetectedCPEs3RdParty(boolean forceAllHsls, boolean canBeNotConnected) {
        List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
        Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
        for (Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
            HSL hsl = (HSL) it.next();
            if (hsl.isEnabled() && hsl.isUp()
                    && ((COHSL) hsl).getSite().equals(Site.STU_C)
                    && GlobalResources.getLinksTreePanel().isFirstElementCO()
                    && getMetaLightNE().getPair().getCO() != null
                    && getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                            .is3RDPartyCpe()
                    && !getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                            .isML40OrOneAccessCpe()) {

                DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);
                if (forceAllHsls || detectedToAdd.isRetrieveSuccess()) {
                    detectedCPEsUp.add(detectedToAdd);
                }
            } else if (hsl.isEnabled() && hsl.isUp() && ((COHSL) hsl).getSite().equals(Site.STU_R)
                    && !GlobalResources.getLinksTreePanel().isFirstElementCO()
                    && getMetaLightNE().getPair().getCO() != null
                    && getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl) != null
                    && getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                            .is3RDPartyCpe()
                    && !getMetaLightNE().getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(hsl)
                            .isML40OrOneAccessCpe()) {

                DetectedCPE detectedToAdd = detectedCPEsMap.get(hsl);
                if (forceAllHsls || detectedToAdd.isRetrieveSuccess()) {
                    detectedCPEsUp.add(detectedToAdd);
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

    /**
     * Here the kind is decided locally from the card type through isML42OrONE80. forceAllHsls
     * again only bypasses the retrieve-success check.
     */
    private DetectedCPE[] getDetectedCPEsML40(boolean forceAllHsls, boolean canBeNotConnected) {
        List<DetectedCPE> detectedCPEsUp = new ArrayList<DetectedCPE>();
        Collection<IHSL> hslKeys = detectedCPEsMap.keySet();
        for (Iterator<IHSL> it = hslKeys.iterator(); it.hasNext();) {
            HSL hsl = (HSL) it.next();
            DetectedCPE detectedCPE = detectedCPEsMap.get(hsl);
            if (hsl.isEnabled() && hsl.isUp() && ((COHSL) hsl).getSite().equals(Site.STU_C)
                    && GlobalResources.getLinksTreePanel().isFirstElementCO() && isML42OrONE80(detectedCPE)) {
                DetectedCPE detectedToAdd = detectedCPE;
                if (forceAllHsls || detectedToAdd.isRetrieveSuccess()) {
                    detectedCPEsUp.add(detectedToAdd);
                }
            } else if (hsl.isEnabled() && hsl.isUp() && ((COHSL) hsl).getSite().equals(Site.STU_R)
                    && !GlobalResources.getLinksTreePanel().isFirstElementCO() && isML42OrONE80(detectedCPE)) {
                DetectedCPE detectedToAdd = detectedCPE;
                if (forceAllHsls || detectedToAdd.isRetrieveSuccess()) {
                    detectedCPEsUp.add(detectedToAdd);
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
        // Uses the unforced, not-logged-in list, so commits go only to retrieved standard CPEs
        // that report being invoked.
        DetectedCPE[] cpesList = getDetectedCPEs(false, false);
        for (int i = 0; i < cpesList.length; i++) {
            if (cpesList[i].isInvoked()) {
                cpesList[i].sendCommitSoftware();
            }
        }
    }

    @Override
    public void connectRemotly() {
        // Same filtered list as the commit: retrieved standard CPEs that are not IP-logged-in.
        DetectedCPE[] cpesList = getDetectedCPEs(false, false);
        for (int i = 0; i < cpesList.length; i++) {
            cpesList[i].connectRemotly();
        }
    }

    @Override
    public void refresh() {
        // executeCommand is a blocking TL1 exchange, so a call from the event thread is re-posted
        // to the TL1 worker and returns at once; the update happens later on that worker.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            refresh();
                        }

                    });
            return;
        }

        // Each response line names its HSL through REPORT_HSL_ID, and the AID's first index
        // selects the HSL on this NE.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.PEER);

        CLine[] response = ne.getInterface().executeCommand(cmd.createTL1Command())
                .getLines();
        for (CLine line : response) {
            CAid hslAid = (CAid) line.getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
            IHSL hsl = ne.getIHSL(hslAid.getIndexes()[0]);

            // Existing entries are updated in place and new ones are created, so objects held by
            // the GUI stay the same across refreshes.
            DetectedCPE detectedCpe = (DetectedCPE) getDetectedCPEByHSL(hsl);
            if (detectedCpe == null) {
                detectedCpe = new DetectedCPE((MetaLightNE) ne, (HSL) hsl);
            }
            detectedCpe.setValuesFromResponse(line);
            detectedCPEsMap.put(hsl, detectedCpe);
        }

        // The 3rd-party and ML40 retrieves run only when the NE supports them.
        if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
            refreshM3RdPartyCPEs();
        }

        if (ne.isSupported(SupportItem.ML40_CPE)) {
            refreshML42CPEs();
        }
        // This point is reached only off the event thread, so the two retrieves above ran inline
        // and the change flag covers their results too.
        this.entityChanged = true;
        manageEvents();
    }

    /**
     * Same dispatch rule as refresh; it merges ML40 CPE data from the COMM-CPE retrieve, but by
     * itself it does not mark the entity changed.
     */
    public void refreshML42CPEs() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            refreshML42CPEs();
                        }

                    });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM, CommandModifier.CPE);

        CLine[] response = ne.getInterface().executeCommand(cmd.createTL1Command())
                .getLines();
        for (CLine line : response) {
            CAid hslAid = (CAid) line.getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
            IHSL hsl = ne.getIHSL(hslAid.getIndexes()[0]);

            DetectedCPE detectedCpe = (DetectedCPE) getDetectedCPEByHSL(hsl);
            if (detectedCpe == null) {
                detectedCpe = new DetectedCPE((MetaLightNE) ne, (HSL) hsl);
            }
            detectedCpe.setValuesFromML40CpeResponse(line);
            detectedCPEsMap.put(hsl, detectedCpe);
        }
    }

    /**
     * Same dispatch rule; it merges 3rd-party data from the HSL-CPE retrieve into the same map
     * entries.
     */
    public void refreshM3RdPartyCPEs() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            refreshM3RdPartyCPEs();
                        }

                    });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HSL, CommandModifier.CPE);

        CLine[] response = ne.getInterface().executeCommand(cmd.createTL1Command())
                .getLines();
        for (CLine line : response) {
            CAid hslAid = (CAid) line.getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
            IHSL hsl = ne.getIHSL(hslAid.getIndexes()[0]);

            DetectedCPE detectedCpe = (DetectedCPE) getDetectedCPEByHSL(hsl);
            if (detectedCpe == null) {
                detectedCpe = new DetectedCPE((MetaLightNE) ne, (HSL) hsl);
            }
            detectedCpe.setValuesFrom3RdPartyResponse(line);
            detectedCPEsMap.put(hsl, detectedCpe);
        }
    }

    @Override
    public void updateRefresh() {
        DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true, true);
        for (int i = 0; i < listOfDetectedCPEs.length; i++) {
            listOfDetectedCPEs[i].refresh();
        }

        DetectedCPE[] listOfDetectedCPEs3Rd = getDetectedCPEs3RdParty(true, true);
        for (int i = 0; i < listOfDetectedCPEs3Rd.length; i++) {
            listOfDetectedCPEs3Rd[i].refresh3RDPartyCPE();
        }

        DetectedCPE[] listDetectedCPEMl42 = getDetectedCPEsML40(true, true);
        for (int i = 0; i < listDetectedCPEMl42.length; i++) {
            listDetectedCPEMl42[i].refreshML40CPE();
        }
    }

    /**
     * Destroys the entries in the same three forced lists, so an entry that appears in more than
     * one list is destroyed by each. The map itself is left as is.
     */
    public void detroyDetectedCPEs() {
        DetectedCPE[] listOfDetectedCPEs = getDetectedCPEs(true, true);
        for (int i = 0; i < listOfDetectedCPEs.length; i++) {
            listOfDetectedCPEs[i].destroy();
        }

        DetectedCPE[] listOfDetectedCPEs3Rd = getDetectedCPEs3RdParty(true, true);
        for (int i = 0; i < listOfDetectedCPEs3Rd.length; i++) {
            listOfDetectedCPEs3Rd[i].destroy();
        }

        DetectedCPE[] listDetectedCPEMl42 = getDetectedCPEsML40(true, true);
        for (int i = 0; i < listDetectedCPEMl42.length; i++) {
            listDetectedCPEMl42[i].destroy();
        }
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous tL1Autonomous) {
        CAid hslAid = (CAid) tL1Autonomous.getLine().getPropertyValue(DetectedCPEProperty.REPORT_HSL_ID);
        int hslIndex = hslAid.getIndexes()[0];

        IHSL hsl = ((MetaLightPair) ne.getMetaLightPair()).getCO().getIHSL(hslIndex);
        IDetectedCPE detectedCpe = getDetectedCPEByHSL(hsl);
        if (detectedCpe != null) {
            refreshFromReport(hslAid, hsl, detectedCpe);

        } else if (detectedCpe == null && !hsl.isUp()) {
            detectedCpe = new DetectedCPE((MetaLightNE) ne, (HSL) hsl);
            refreshFromReport(hslAid, hsl, detectedCpe);
        }
    }

    /**
     * On a down HSL, the kind flags drive removal of the 3rd-party or ML40 node by AID and stored
     * IP. On an up HSL, the kind-specific data is re-read. The plain refresh runs in every case.
     */
    private void refreshFromReport(CAid hslAid, IHSL hsl, IDetectedCPE detectedCpe) {
        if (ne.isSupported(SupportItem.CPE_3RD_PARTY)) {
            if (!hsl.isUp() && detectedCpe.isIs3rdPartyCPE()) {
                (getNetworkElement()).commonRemove3RdPartyNodeByIP(hslAid.toString(),
                        detectedCpe.getDetectedCpe3RdPartyIP());
            } else if (hsl.isUp() && detectedCpe.is3RDPartyCpe()) {
                detectedCpe.refresh3RDPartyCPE();
            }
        }

        if (ne.isSupported(SupportItem.ML40_CPE)) {
            if (!hsl.isUp() && detectedCpe.isIsml40OneAccess()) {
                getNetworkElement().commonRemoveML40CpeNodeByIP(hslAid.toString(), detectedCpe.getDetectedCpeML40IP());
            } else if (hsl.isUp() && detectedCpe.isML40OrOneAccessCpe()) {
                detectedCpe.refreshML40CPE();
            }
        }
        detectedCpe.refresh();
    }

    @Override
    public boolean accept(TL1Autonomous tL1Autonomous) {
        boolean retAccept = false;
        if (tL1Autonomous.getSid().equals(getMetaLightNE().getTID())) {
            if (tL1Autonomous.getReport().equals(AutonomousReport.COMM_PEER)) {
                retAccept = true;
            } else if (ne != null) {
                if (ne.isSupported(SupportItem.CPE_3RD_PARTY) && (tL1Autonomous.getReport() == AutonomousReport.HSL
                        || tL1Autonomous.getReport() == AutonomousReport.EVT_HSL)) {
                    retAccept = true;
                }
            }
            if (ne != null && ne.isSupported(SupportItem.ML40_CPE)) {
                if (tL1Autonomous.getReport() == AutonomousReport.HSL
                        || tL1Autonomous.getReport() == AutonomousReport.COMM_CPE
                        || tL1Autonomous.getReport() == AutonomousReport.VENDOR_CPE
                        || tL1Autonomous.getReport() == AutonomousReport.COMM_VENDORCPE) {
                    retAccept = true;
                }
            }
        }
        return retAccept;
    }

    @Override
    public void destroy() {
        if (getMetaLightNE() != null) {
            if (getMetaLightNE().getInterface() != null) {
                if (getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
                    getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
                }
            }
        }
        if (detectedCPEsMap != null) {
            detectedCPEsMap.clear();
            detectedCPEsMap = null;
        }
        super.destroy();
    }

    @Override
    public void perfromExtraRefresh() {
        if (isExtraRefreshNeeded()) {
            updateRefresh();
        }
    }

    /**
     * True when the card type equals the ML42 model name or NEModel classes it as a OneAccess
     * model; a null entry gives false.
     */
    public boolean isML42OrONE80(DetectedCPE detectedCPE) {
        if (detectedCPE != null) {
            if (NEModel.ML42.toString().equals(detectedCPE.getDetectedCpeML40CardType())
                    || NEModel.isModelOneAccess(detectedCPE.getDetectedCpeML40CardType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDetectedCPEUp(String hslAid) {
        CAid aid = CAid.valueOf(this.getClass().getPackage(), hslAid);
        IHSL hsl = this.getMetaLightNE().getIHSL(aid.getIndexes()[0]);
        if (hsl != null) {
            IDetectedCPE detectedCpe = this.getDetectedCPEByHSL(hsl);
            if (detectedCpe != null) {
                return detectedCpe.isHSLUP();
            }
        }
        return false;
    }
}
