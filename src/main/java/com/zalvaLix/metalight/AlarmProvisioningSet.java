/*
 * Keeps the provisioned alarm attributes of one AID as an array of AlarmProvisioning rows, one per
 * line of the retrieve-attributes response. The array is built lazily on first access. refresh
 * runs the TL1 exchange off the Swing event thread and then fills the rows on it. update sends a
 * set-attributes command for each row with a pending notification change, re-reads the conditions
 * so the entity's alarms match, and then refreshes again.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.RetrieveAttributes;
import com.zalvaLix.formatter.SetAttributes;
import com.zalvaLix.formatter.properties.FaultProperty;

import javax.swing.SwingUtilities;

public class AlarmProvisioningSet {
    AlarmProvisioningSet(CAid aid, MetaLightNE ne) {
        this.aid = aid;
        this.ne = ne;
        built = false;
    }

    public void destroy() {
        ne = null;
    }

    public int getConditionsCount() {
        // If this runs on the event thread before any data has arrived, refresh only schedules
        // work, so the count is 0 while conditions is still null.
        if (!built)
            refresh();
        return conditions == null ? 0 : conditions.length;
    }

    public AlarmProvisioning getConditionAt(int i) {
        if (!built)
            refresh();
        return conditions[i];
    }

    /**
     * Refresh current set of conditions. Reading of provisioned NE data (starts
     * from this method)
     */
    public void refresh() {

        // On the event thread, the blocking TL1 call is handed to the NE's TL1 worker and this
        // call returns at once, before any data is read.
        if (SwingUtilities.isEventDispatchThread()) {
            ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }

        // Retrieving the provisioned attributes of this AID
        MetaLightCommand cmd = getRefreshCommand();
        TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
        final CLine lines[] = resp.getLines();

        try {
            // The rows are built and filled on the event thread, and this thread waits for that to
            // finish. If the line count changes between refreshes, the array is rebuilt with fresh
            // rows.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    if (!built) {
                        build(lines);
                    }
                    if (built) {
                        // Rebuild if the number of conditions in this
                        // provisioning changed
                        if (lines.length != conditions.length) {
                            conditions = null;
                            build(lines);
                        }
                        // Retrieved data is returned in the given lines structure
                        for (int i = 0; i < lines.length; i++) {
                            // Clearing first means that a refresh discards any pending
                            // notification change that has not been sent.
                            conditions[i].cancelTransaction();
                            // Fills conditions properties with data returned in lines[i]
                            lines[i].applyProperties(conditions[i],
                                    conditions[i].getProperties());
                        }
                    }
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }

    }

    public void update() {
        // Each changed row produces its own command, and update runs its TL1 calls on the calling
        // thread. Rows are visited from last to first.
        if (built) {
            int i = conditions.length;
            while (i-- > 0) {
                AlarmProvisioning cond = conditions[i];
                if (cond.isChanged()) {
                    // Generating SET-ATTR command (SET-ATTR-X command)
                    MetaLightCommand cmd = getUpdateCommand();
                    // Setting new properties Condition, ServiceEffect, and
                    // new Notification Code to the corresponding SET-ATTR-X command fields,
                    // overriding current values existing in NE)
                    cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
                    cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
                    cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
                    ne.getInterface().executeCommand(cmd.createTL1Command());
                    // For an SDU peer with a detected SDU, the same command is sent a second time
                    // with its TID set to the SDU index string.
                    if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
                        ne.getInterface().executeCommand(tl1Command);
                    }
                    // cancelTransaction() means resetting cond.new_notification to null
                    cond.cancelTransaction();
                }
            }
        }

        // Re-reading the current conditions (RTRV-COND) and refreshing
        // the entity alarms and events
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, aid.getAIDType());
        // A COM AID type retrieves conditions without an AID, and its alarms are refreshed on the
        // NE's system parameters instead of on an entity.
        if (aid.getAIDType() != AIDType.COM) {
            cmd.setAID(aid);
        }
        TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
        if (aid.getAIDType() != AIDType.COM) {
            ((AlarmedAgentEntity) ne.getEntity(aid)).refreshAlarms(resp);
            ((AlarmedAgentEntity) ne.getEntity(aid)).manageEvents();
        } else {
            ne.getSystemParams().refreshAlarms(resp);
            ne.getSystemParams().manageEvents();
        }

        // Now the AlarmProvisiongSet is updated to the current NE provisioning
        refresh();
    }

    private void build(CLine[] lines) {
        // Marking built before allocating lets refresh test built right after this call. Each row
        // starts empty until its line is applied.
        built = true;
        // one AlarmProvisioning element per response line
        conditions = new AlarmProvisioning[lines.length];
        int i = lines.length;
        // Instantiating all AlarmProvisioning elements of conditions structure
        while (i-- > 0) {
            conditions[i] = new AlarmProvisioning();
        }
    }

    protected MetaLightCommand getUpdateCommand() {
        if (aid.getAIDType() == AIDType.COM) {
            return new SetAttributes(AIDType.COM);
        }
        return new SetAttributes(aid);
    }

    // Attribute retrieval command for this AID
    protected MetaLightCommand getRefreshCommand() {
        if (aid.getAIDType() == AIDType.COM) {
            return new RetrieveAttributes(AIDType.COM);
        }
        // On NEs that support LAG Ethernet ports, an AID with the LAG prefix is retrieved by the
        // LAG type instead of by its own AID.
        if (ne.isSupported(SupportItem.LAG_ETH_PORTS) && aid.getPrefix() == AIDPrefix.LAG) {
            return new RetrieveAttributes(AIDType.LAG);
        }
        return new RetrieveAttributes(aid);
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer("AlarmProvisioning for ").append(aid)
                .append(":");
        if (built) {
            for (int i = 0; i < conditions.length; i++) {
                ret.append(conditions[i]).append("\n");
            }
        }
        return ret.toString();
    }

    private MetaLightNE ne;
    private boolean built;
    private CAid aid;
    private AlarmProvisioning[] conditions;
}
