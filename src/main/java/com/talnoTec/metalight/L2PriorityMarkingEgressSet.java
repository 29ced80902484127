/*
 * Holds the egress layer-2 priority marking for eight queue levels, named from LLL up to HHH, and
 * keeps it in step with the element through TL1. The constructor creates one child entry per level
 * in a fixed order. It also registers an autonomous client that refreshes whenever a DBCHG report
 * from this element names the QUEUEL2OUTPRIO modifier. refresh, update and init each move off the
 * Swing event thread onto the TL1 worker. update sends one ED command per level and init sends one
 * INIT, and both end with refresh, which reads the RTRV response into the entries by position.
 * destroy removes the autonomous client before the base teardown.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.LogProperty;

import javax.swing.SwingUtilities;

public class L2PriorityMarkingEgressSet extends AgentEntity {

    /**
     * Index order must match the order of response lines read in doRefresh: entry i takes its
     * output priority from line i.
     */
    private transient L2PriorityMarkingEgress[] l2PriorityMarkingsEgress = new L2PriorityMarkingEgress[NUM_OF_LEVELS];
    private transient AutonomousClient autonomousClient;
    private static final int NUM_OF_IN = 8;
    public static final int NUM_OF_LEVELS = 8;

    /**
     * One queue level: fromPriority is the queue name sent as QUEUE, and toPriority is the
     * L2OUTPRIO value, null until the first refresh.
     */
    public static class L2PriorityMarkingEgress extends AgentEntity {

        private transient String fromPriority;
        private transient Integer toPriority;

        private L2PriorityMarkingEgress(MetaLightNE metaLightNE, String fromPriority) {
            super(metaLightNE);
            this.fromPriority = fromPriority;
        }

        public String getFromPriority() {
            return fromPriority;
        }

        public Integer getToPriority() {
            return toPriority;
        }

        /**
         * Replaces the queue name held in fromPriority, which update sends as the QUEUE value.
         */
        public void setToQueue(String queue) {
            fromPriority = queue;
        }

        public void setToPriority(Integer priorityTo) {
            this.toPriority = priorityTo;
        }

        /**
         * Left empty because each entry's value is filled by the enclosing set's refresh.
         */
        @Override
        public void refresh() {

        }
    }

    /**
     * Creates a new instance of L2PriorityMarkingEgressSet.
     */
    public L2PriorityMarkingEgressSet(MetaLightNE metaLightNE) {
        super(metaLightNE);
        l2PriorityMarkingsEgress[0] = new L2PriorityMarkingEgress(getMetaLightNE(), "LLL");
        l2PriorityMarkingsEgress[1] = new L2PriorityMarkingEgress(getMetaLightNE(), "LL");
        l2PriorityMarkingsEgress[2] = new L2PriorityMarkingEgress(getMetaLightNE(), "L");
        l2PriorityMarkingsEgress[3] = new L2PriorityMarkingEgress(getMetaLightNE(), "ML");
        l2PriorityMarkingsEgress[4] = new L2PriorityMarkingEgress(getMetaLightNE(), "MH");
        l2PriorityMarkingsEgress[5] = new L2PriorityMarkingEgress(getMetaLightNE(), "H");
        l2PriorityMarkingsEgress[6] = new L2PriorityMarkingEgress(getMetaLightNE(), "HH");
        l2PriorityMarkingsEgress[7] = new L2PriorityMarkingEgress(getMetaLightNE(), "HHH");
        // accept filters incoming autonomous messages, and every accepted one triggers a refresh
        // of the whole set.
        autonomousClient = new AutonomousClient() {

            @Override
            public void notifyNewAutonomous(TL1Autonomous message) {
                refresh();
            }

            @Override
            public boolean accept(TL1Autonomous message) {
                // Accepts only DBCHG reports whose source id equals this element's TID and whose
                // upper-cased command text contains "-" followed by the modifier, for example an
                // edit of QUEUEL2OUTPRIO.
                if (message.getSid().equals(getMetaLightNE().getTID())
                        && message.getReport().equals(AutonomousReport.DBCHG)) {
                    String command = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                    if (command.indexOf("-" + CommandModifier.QUEUEL2OUTPRIO) >= 0) {
                        return true;
                    }
                }
                return false;
            }
        };
        // Registration happens in the constructor, so each instance stays registered until destroy
        // removes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);

    }

    /**
     * Unregisters the autonomous client and destroys the entity.
     * <code>super.destroy()</code> must be called as part of this method's
     * implementation.
     */
    @Override
    public void destroy() {
        // Unregistering is skipped when the element, its interface or its dispatcher is already
        // gone, but super.destroy runs in every case.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
                && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
        }
        super.destroy();
    }

    /**
     * Update the entity with new attributes.
     */
    public void update() {
        // Same thread hop as refresh: the work is queued on the TL1 worker and this call returns
        // at once.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    update();
                }
            });
            return;
        }

        MetaLightCommand metalightCommand;
        // One ED per level, each pairing the queue name with its current toPriority: eight
        // commands, followed by a single refresh.
        for (int i = 0; i < NUM_OF_LEVELS; i++) {
            metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.QUEUEL2OUTPRIO);
            metalightCommand.setProperty(EthBridgeProperty.QUEUE, l2PriorityMarkingsEgress[i].getFromPriority());
            metalightCommand.setProperty(EthBridgeProperty.L2OUTPRIO, l2PriorityMarkingsEgress[i].getToPriority());
            getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());

        }
        refresh();
    }

    /**
     * Refreshes the entity.
     */
    @Override
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        // Values are read in before the change flag and manageEvents, so any handling they trigger
        // sees the new priorities.
        doRefresh();
        entityChanged = true;
        manageEvents();
    }

    /**
     * Initializes an entity.
     */
    public void init() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    init();
                }
            });
            return;
        }

        // Sent without any property, unlike update, which names each queue.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.QUEUEL2OUTPRIO);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

        refresh();
    }

    /**
     * Expects at least eight response lines in level order, each carrying an Integer L2OUTPRIO
     * value; fewer lines throw ArrayIndexOutOfBoundsException.
     */
    private void doRefresh() {
        MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QUEUEL2OUTPRIO);

        TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metalightCommand
                .createTL1Command());
        l2PriorityMarkingsEgress[0].setToPriority((Integer) tL1Response.getLines()[0]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[1].setToPriority((Integer) tL1Response.getLines()[1]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[2].setToPriority((Integer) tL1Response.getLines()[2]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[3].setToPriority((Integer) tL1Response.getLines()[3]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[4].setToPriority((Integer) tL1Response.getLines()[4]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[5].setToPriority((Integer) tL1Response.getLines()[5]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[6].setToPriority((Integer) tL1Response.getLines()[6]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));
        l2PriorityMarkingsEgress[7].setToPriority((Integer) tL1Response.getLines()[7]
                .getPropertyValue(EthBridgeProperty.L2OUTPRIO));

    }

    /**
     * Gets the L2PriorityMarkingsEgress attribute of the L2PriorityMarkingEgressSet
     * object
     *
     * @return The L2PriorityMarkingsEgress value
     */
    public AgentEntity[] getL2PriorityMarkingsEgress() {
        // Returns the internal array itself, so callers see later refreshes through the same
        // entries.
        return l2PriorityMarkingsEgress;
    }
}
