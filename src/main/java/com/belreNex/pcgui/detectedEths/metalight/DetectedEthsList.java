package com.belreNex.pcgui.detectedEths.metalight;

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
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.pcgui.detectedEths.logic.DetectedEthProperty;
import com.belreNex.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 * Implementation of IDetectedEthsList for MetaLightNE.</br>
 */
public class DetectedEthsList extends AgentEntity implements IDetectedEthsList, AutonomousClient {

    /**
     * Map contains all DetectedEth per ethernet port.</br>
     * This map is transient.</br>
     * It is populated in the refresh and updateDetectedEthByPort methods.</br>
     */
    private transient ConcurrentHashMap<IEthernetPort, DetectedEth> detectedEthsMap = new ConcurrentHashMap<>();

    /**
     * Constructor
     *
     * @param newMetaLightNE - MetaLightNE for this DetectedEthsList
     */
    public DetectedEthsList(MetaLightNE newMetaLightNE) {
        super(newMetaLightNE);
        // Registers with the autonomous dispatcher so accept and notifyNewAutonomous receive LLDP
        // and DBCHG reports; destroy removes this registration.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * The interface-typed overload does nothing; only callers holding an EthernetPort reach the
     * update logic below.
     */
    @Override
    public void updateDetectedEthByPort(IEthernetPort iEthernetPort) {
    }

    /**
     * Update DetectedEth from the ethernet port
     *
     * @param port - EthernetPort
     */
    public void updateDetectedEthByPort(EthernetPort port) {
        DetectedEth detectedEth;
        if (detectedEthsMap.containsKey(port)) {
            detectedEth = detectedEthsMap.get(port);

            boolean portOldStatus = detectedEth.isPortUP();
            // The new status is read from the NE's current port object for this aid, while the old
            // one is what the DetectedEth last recorded.
            boolean portNewStatus = getMetaLightNE().getEthernetPort((CEthAid) port.getAid()).isEnabled();

            // A port that was up and is still up needs no refresh, so nothing is sent to the
            // device.
            if (portNewStatus && portOldStatus) {
                return;
            } else {
                if (portOldStatus != portNewStatus) {
                    DebugUtil.println("NE: " + getMetaLightNE().getNEKey()
                            + " " + port.getAid().toString()
                            + " old-status=" + portOldStatus
                            + " new-status=" + portNewStatus);
                }
                // Any other combination, including a port going down, updates the HSL status from
                // the port's SST before refreshing.
                detectedEth.setHslStatus(HSLOperationStatus.getOperationalStatus(port.getSST()));
            }
        } else {
            // First sighting of a port creates its DetectedEth and keeps it in the map under that
            // port.
            detectedEth = new DetectedEth(getMetaLightNE(), port);
            detectedEthsMap.put(port, detectedEth);
        }
        detectedEth.refresh();
        // After the single entry is refreshed, the whole list is refreshed and listeners are
        // notified.
        refresh();
    }

    /**
     * @param forceAllEths if true ignore the canBeNotConnected and retrieve success variables
     * @param canBeNotConnected if false, DetectedEths that are logged in are not returned
     * @return the lsit of the DetectedEth defined in the NE
     */
    private DetectedEth[] getDetectedEths(boolean forceAllEths, boolean canBeNotConnected) {
        List<DetectedEth> detectedEthsUp = new ArrayList<>();
        Collection<IEthernetPort> ethKeys = detectedEthsMap.keySet();
        Iterator<IEthernetPort> it = ethKeys.iterator();
        while (it.hasNext()) {
            IEthernetPort port = it.next();
            // Disabled ports are always left out, even when forceAllEths is true.
            if (port.isEnabled()) {
                DetectedEth detectedToAdd = detectedEthsMap.get(port);
                if (!forceAllEths) {
                    // skip if logged in and can't be not connected, skip if failed to retrive lldp info
                    if ((!canBeNotConnected && detectedToAdd.isIPLoggedIn()) || !detectedToAdd.isRetrieveSuccess()) {
                        continue;
                    }
                }
                detectedEthsUp.add(detectedToAdd);
            }
        }
        DetectedEth[] ret = new DetectedEth[detectedEthsUp.size()];
        detectedEthsUp.toArray(ret);
        // Sorting relies on DetectedEth's natural ordering, so callers get a stable order
        // regardless of map iteration.
        Arrays.sort(ret);
        return ret;
    }

    @Override
    public DetectedEth[] getDetectedEths(boolean canBeNotConnected) {
        return getDetectedEths(false, canBeNotConnected);
    }

    @Override
    public DetectedEth[] getDetectedEths() {
        // Passing true still applies the retrieve-success filter; only getDetectedEths(true, x)
        // returns every enabled port.
        return getDetectedEths(true);
    }

    @Override
    public DetectedEth getDetectedEthByAid(CAid aid) {
        // Linear scan by aid; returns null when no entry matches.
        for (DetectedEth detectedEth : detectedEthsMap.values()) {
            if (detectedEth.getAid().equals(aid)) {
                return detectedEth;
            }
        }
        return null;
    }

    /**
     * Clear the detectedEth by the ethernet port aid.</br>
     *
     * @param aid - ethernet aid
     */
    public void clearDetectedEthByAid(CAid aid) {
        Collection<IEthernetPort> ethKeys = detectedEthsMap.keySet();
        Iterator<IEthernetPort> it = ethKeys.iterator();
        while (it.hasNext()) {
            IEthernetPort port = it.next();
            if (port.getAid().equals(aid)) {
                // Removing through the map while iterating its key set is allowed by
                // ConcurrentHashMap and raises no ConcurrentModificationException.
                detectedEthsMap.remove(port);
            }
        }
        entityChanged = true;
        super.manageEvents();
    }

    @Override
    public void connectRemotly() {
        // Only entries that are not logged in and retrieved successfully are asked to connect.
        DetectedEth[] cpesList = getDetectedEths(false, false);
        for (int i = 0; i < cpesList.length; i++) {
            cpesList[i].connectRemotly();
        }
    }

    /**
     * When called on the event dispatch thread the refresh is moved to the TL1 worker
     * thread, then this entity is refreshed.</br>
     */
    @Override
    public void refresh() {
        if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
            // leave the GUI thread to send the RTRV-LLDP-PEER command
            // the refresh will be done when the worker runs it
            if (SwingUtilities.isEventDispatchThread()) {
                // On the event dispatch thread the TL1 command would block the GUI, so the call is
                // re-queued on the TL1 worker, which runs this method again off the EDT.
                getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        refresh();
                    }
                });
                return;
            }
            // clear the MAP - reload all eth ports from the device.
            try {
                // The map is emptied before the command, so a failing command leaves the list
                // empty rather than stale.
                detectedEthsMap.clear();

                MetaLightCommand cmd = new MetaLightCommand(
                        CommandVerb.RTRV, CommandModifier.LLDP, CommandModifier.PEER);
                CLine[] response = ne.getInterface().executeCommand(cmd.createTL1Command()).getLines();
                for (CLine line : response) {
                    CAid aid = (CAid) line.getPropertyValue(DetectedEthProperty.AID);
                    IEthernetPort ethPort = ne.getIEthernetPort(aid);
                    // check if we have this in the map
                    DetectedEth detectedEth = getDetectedEthByAid(aid);
                    if (detectedEth == null) {
                        detectedEth = new DetectedEth((MetaLightNE) ne, (EthernetPort) ethPort);
                    }
                    detectedEth.setValuesFromResponse(line);
                    // Each response line is keyed by the NE's port for its aid; a repeated aid
                    // overwrites the earlier entry.
                    detectedEthsMap.put(ethPort, detectedEth);
                }
            } catch (Exception e) {
                // Failures are printed and swallowed, so the change event below still fires.
                e.printStackTrace();
            }
        }
        //need to refresh the list
        entityChanged = true;
        manageEvents();
    }

    /**
     * Refresh the detected eths.
     */
    @Override
    public void updateRefresh() {
        // we need to check where we get the list of DetectedEths
        // if current is TL1VERSION 7.3.0 or up - then the list should be retrived using RTRV command
        // else we refresh each of the known DetectedEths
        if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
            refresh();
        } else {
            // Older TL1 versions have no list command, so each known entry refreshes itself.
            DetectedEth[] listOfDetectedEth = getDetectedEths(true, true);
            for (int i = 0; i < listOfDetectedEth.length; i++) {
                listOfDetectedEth[i].refresh();
            }
        }
    }

    /**
     * Refresh a device by aid
     */
    public void updateRefresh(CAid aid) {
        DetectedEth[] listOfDetectedEth = getDetectedEths(true, true);
        boolean ethExist = false;
        for (DetectedEth eth : listOfDetectedEth) {
            if (eth.getAid().equals(aid)) {
                eth.refresh();
                ethExist = true;
                break;
            }
        }
        // if we didn't refresh anything need to do full refresh of all detected eths, to get any new eth that might
        // have been added
        if (!ethExist) {
            // An unknown aid means a new neighbour may have appeared, so the whole list is
            // reloaded.
            refresh();
        }
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous msg) {
        if (msg.getReport().equals(AutonomousReport.LLDP)) {
            CAid aid = (CAid) msg.getLine().getPropertyValue(DetectedEthProperty.AID);
            updateRefresh(aid);
        } else if (msg.getReport().equals(AutonomousReport.DBCHG)
                && (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LLDP.toString().toUpperCase()) > 0)) {
            refresh();
        }
    }

    @Override
    public boolean accept(TL1Autonomous msg) {
        boolean retAccept = false;
        // Only reports from this NE's TID are handled.
        if (msg.getSid().equals(getMetaLightNE().getTID())) {
            // COMM_PEER reports are accepted but notifyNewAutonomous takes no action on them.
            if (msg.getReport().equals(AutonomousReport.COMM_PEER)) {
                retAccept = true;
            } else if (msg.getReport().equals(AutonomousReport.LLDP)) {
                retAccept = true;
            } else if (msg.getReport().equals(AutonomousReport.DBCHG)
                    && (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.LLDP.toString().toUpperCase()) > 0)) {
                retAccept = true;
            }
        }
        return retAccept;
    }

    @Override
    public void destroy() {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        if (detectedEthsMap != null) {
            detectedEthsMap.clear();
            // The map is set to null, so any method other than destroy called afterwards will
            // throw.
            detectedEthsMap = null;
        }
        super.destroy();
    }
}
