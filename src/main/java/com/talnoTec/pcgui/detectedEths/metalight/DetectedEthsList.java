/*
 * Keeps one DetectedEth record per Ethernet port of a single NE, rebuilt from the device's LLDP
 * peer retrieval and kept current by autonomous TL1 messages. The constructor registers the object
 * with the NE's autonomous dispatcher. accept filters incoming messages by the NE's TID and by
 * report type, and notifyNewAutonomous then refreshes either one peer or the whole list. refresh
 * never does its work on the Swing event thread: it reposts itself to the NE's TL1 worker, clears
 * the map, refills it from the response lines and fires change events. destroy removes the
 * dispatcher registration and empties the map.
 */
package com.talnoTec.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.pcgui.detectedEths.logic.DetectedEthProperty;
import com.talnoTec.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class DetectedEthsList
        extends AgentEntity
        implements IDetectedEthsList, AutonomousClient {

    /**
     * refresh clears and refills this map on the TL1 worker while other threads may iterate it.
     * The concurrent map's weakly consistent iterators let that happen without
     * ConcurrentModificationException.
     */
    private transient ConcurrentHashMap<IEthernetPort, DetectedEth> detectedEthsMap = new ConcurrentHashMap<IEthernetPort, DetectedEth>();


    public DetectedEthsList(MetaLightNE newMetaLightNE) {
        super(newMetaLightNE);
        // This registration is what makes the dispatcher call accept and notifyNewAutonomous;
        // destroy removes it.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * For a known port that was enabled and still is, the method returns without doing anything.
     * Otherwise it copies the HSL status derived from the port's SST onto the entry, then
     * refreshes that entry and the whole list. An unknown port gets a new DetectedEth stored under
     * it first.
     */
    public void updateDetectedEthByPort(EthernetPort port) {
        DetectedEth detectedEth;
        if (detectedEthsMap.containsKey(port)) {
            detectedEth = detectedEthsMap.get(port);

            boolean portOldStatus = detectedEth.isPortUP();
            // The new status comes from the NE's own port object, looked up by AID, not from the
            // port passed in.
            boolean portNewStatus = getMetaLightNE().getEthernetPort((CEthAid) port.getAid()).isEnabled();
            if (portNewStatus && portOldStatus) {
                //nothing to do
                return;
            }
            if (portOldStatus != portNewStatus) {
                DebugUtil.println("NE: " + getMetaLightNE().getNEKey() + " " + port.getAid().toString() +
                        " old-status=" + portOldStatus + " new-status=" + portNewStatus);
            }
            detectedEth.setHslStatus(HSLOperationStatus.getOperationalStatus(port.getSST()));
        } else {
            detectedEth = new DetectedEth(getMetaLightNE(), port);
            detectedEthsMap.put(port, detectedEth);

        }
        detectedEth.refresh();
        refresh();
    }


    /**
     * Only enabled ports are considered. With forceAllEths every such entry is returned. Otherwise
     * an entry needs isRetrieveSuccess and, unless canBeNotConnected is set, must not be
     * IP-logged-in. The result is sorted by DetectedEth's natural order. Example: with (false,
     * false), a logged-in entry with a successful retrieve is left out; with (false, true) it is
     * included.
     */
    private DetectedEth[] getDetectedEths(boolean forceAllEths, boolean canBeNotConnected) {
        List<DetectedEth> detectedEthsUp = new ArrayList<DetectedEth>();
        Collection<IEthernetPort> ethKeys = detectedEthsMap.keySet();
        for (Iterator<IEthernetPort> it = ethKeys.iterator(); it.hasNext(); ) {
            IEthernetPort port = it.next();
            if (port.isEnabled()) {
                DetectedEth detectedToAdd = detectedEthsMap.get(port);
                if (forceAllEths ||
                        ((canBeNotConnected || !detectedToAdd.isIPLoggedIn()) &&
                                detectedToAdd.isRetrieveSuccess()))
                    detectedEthsUp.add(detectedToAdd);
            }
        }
        DetectedEth[] ret = new DetectedEth[detectedEthsUp.size()];
        detectedEthsUp.toArray(ret);
        Arrays.sort(ret);
        return ret;

    }


    /**
     * return cpe's that can be visited
     */
    public DetectedEth[] getDetectedEths(boolean canBeNotConnected) {
        return getDetectedEths(false, canBeNotConnected);
    }

    /**
     * return all cpe's
     */
    public DetectedEth[] getDetectedEths() {
        // This passes canBeNotConnected=true, so logged-in entries are kept, but disabled ports
        // and entries whose retrieve failed are still left out.
        return getDetectedEths(true);
    }

    /**
     * Linear scan over the values; returns null when no entry has that AID.
     */
    public DetectedEth getDetectedEthByAid(CAid aid) {
        for (DetectedEth detectedEth : detectedEthsMap.values()) {
            if (detectedEth.getAid().equals(aid)) {
                return detectedEth;
            }
        }
        return null;
    }

    /**
     * Every port with a matching AID is removed; the concurrent map allows removal while iterating
     * its key set. Change events fire even when nothing matched.
     */
    public void clearDetectedEthByAid(CAid aid) {
        Collection<IEthernetPort> ethKeys = detectedEthsMap.keySet();

        for (Iterator<IEthernetPort> it = ethKeys.iterator(); it.hasNext(); ) {
            IEthernetPort port = it.next();
            if (port.getAid().equals(aid)) {
                detectedEthsMap.remove(port);
            }
        }


        entityChanged = true;
        super.manageEvents();
    }

    public void connectRemotly() {
        // Only entries with a successful retrieve that are not already IP-logged-in are connected.
        DetectedEth[] cpesList = getDetectedEths(false, false);
        for (int i = 0; i < cpesList.length; i++)
            cpesList[i].connectRemotly();

    }
    //-------------- EntityInterface -------------

    public void refresh() {
        // The TL1 command below blocks, so a call from the event thread is handed to the TL1
        // worker, and the reposted call takes the second path.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }
        try {
            // Because the map is emptied first, the lookup below only finds entries added earlier
            // in this same loop, so lines with a duplicate AID overwrite one entry. If the command
            // throws, the map stays empty.
            detectedEthsMap.clear();
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
            CLine[] response = ne.getInterface().executeCommand(cmd.createTL1Command()).getLines();
            for (CLine line : response) {
                CAid aid = (CAid) line.getPropertyValue(DetectedEthProperty.AID);
                IEthernetPort ethPort = ne.getIEthernetPort(aid);
                DetectedEth detectedEth = getDetectedEthByAid(aid);
                if (detectedEth == null) {
                    detectedEth = new DetectedEth((MetaLightNE) ne, (EthernetPort) ethPort);
                }
                detectedEth.setValuesFromResponse(line);
                detectedEthsMap.put(ethPort, detectedEth);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after success and after a caught exception alike, so listeners are notified
        // either way.
        entityChanged = true;
        manageEvents();
    }

    /**
     * An argument whose static type is IEthernetPort reaches this empty method; only the
     * EthernetPort overload does any work.
     */
    @Override
    public void updateDetectedEthByPort(IEthernetPort iEthernetPort) {

    }

    public void updateRefresh() {
        refresh();
    }


    /**
     * The search covers all enabled ports regardless of retrieve or login state. A match refreshes
     * only that entry; no match triggers a full rebuild. Example: an LLDP message for a newly seen
     * AID finds nothing, so the whole map is retrieved again.
     */
    public void updateRefresh(CAid aid) {
        boolean ethExist = false;
        DetectedEth[] listOfDetectedEth = getDetectedEths(true, true);
        for (DetectedEth eth : listOfDetectedEth) {
            if (eth.getAid().equals(aid)) {
                eth.refresh();
                ethExist = true;
                break;
            }
        }
        if (!ethExist)
            refresh();
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {

        // COMM_PEER passes accept but is ignored here. For DBCHG, indexOf > 0 means "LLDP" must
        // appear after the first character of the command text: "ED-LLDP" gives index 3 and
        // matches, but text starting with "LLDP" gives 0 and does not.
        if (msg.getReport().equals(AutonomousReport.LLDP)) {
            CAid aid = (CAid) msg.getLine().getPropertyValue(DetectedEthProperty.AID);
            updateRefresh(aid);
        } else if (msg.getReport().equals(AutonomousReport.DBCHG) &&
                msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().
                        indexOf(CommandModifier.LLDP.toString().toUpperCase()) > 0) {
            refresh();
        }
    }


    @Override
    public boolean accept(TL1Autonomous msg) {
        boolean retAccept = false;

        // Messages whose SID differs from this NE's TID are rejected, so each list only reacts to
        // its own NE.
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            if (msg.getReport().equals(AutonomousReport.COMM_PEER))
                retAccept = true;
            else if (msg.getReport().equals(AutonomousReport.LLDP))
                retAccept = true;
            else if (msg.getReport().equals(AutonomousReport.DBCHG) &&
                    msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().
                            indexOf(CommandModifier.LLDP.toString().toUpperCase()) > 0)
                retAccept = true;
        }

        return retAccept;
    }

    @Override
    public void destroy() {
        // These null checks let destroy run even if the NE, its interface or its dispatcher is
        // already gone.
        if ((getMetaLightNE() != null) &&
                (getMetaLightNE().getInterface() != null) &&
                (getMetaLightNE().getInterface().getAutonomousDispatcher() != null)) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

        }
        if (detectedEthsMap != null)
            detectedEthsMap.clear();

        super.destroy();
    }


}
