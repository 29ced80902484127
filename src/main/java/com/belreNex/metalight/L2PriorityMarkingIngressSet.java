/*
 * Mirrors a network element's layer-2 ingress priority remarking table and writes edits back to it
 * over TL1. The set holds eight global mappings, each from an incoming priority (0 to 7) to an
 * outgoing priority. When per-HSL translation is supported it also holds entries with eight
 * mappings each: one entry per HSL, or four instance slots on SDU4xx products. Reads (RTRV),
 * writes (ED) and resets (INIT) never run on the Swing event thread: a method called there
 * re-posts itself to the TL1 worker and returns at once. An autonomous DBCHG listener registered
 * in the constructor refreshes the matching entry or the whole set, and destroy must be called to
 * deregister it.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.L2PriorityMarkingIngressProperty;
import com.belreNex.formatter.properties.LogProperty;

import javax.swing.SwingUtilities;

/**
 * The set and both nested types are AgentEntity subclasses, and each overrides refresh; the set
 * and its entries set entityChanged and call manageEvents after reading.
 */
public class L2PriorityMarkingIngressSet extends AgentEntity {
    public static final int NUM_OF_LEVELS = 8;
    /**
     * Sizes both the global mapping array and each entry's mapping arrays. update and the refresh
     * methods address slots 0 to 7 one by one with PRIOIN0..PRIOIN7 keys, so changing this value
     * alone would not change the commands sent or read.
     */
    private static final int NUM_OF_IN = 8;
    /**
     * On SDU4xx the entry count is fixed at this many instance slots, whatever the HSL count is.
     */
    private static final int NUM_INSTANCE_AID_FOR_SDU4XX = 4;
//########################### Constructor #####################################################

    public L2PriorityMarkingIngressSet(MetaLightNE metaLightNE) {
        super(metaLightNE);
        // Chooses the entry array size once, for the object's lifetime. For example, a non-SDU4xx
        // element reporting two HSLs gets two slots, while any SDU4xx gets four.
        if (metaLightNE.getProductSupport().isSDU4xx()) {
            l2PriorityMarkingsEntry = new L2PriorityMarkingEntry[NUM_INSTANCE_AID_FOR_SDU4XX];
        } else {
            // The HSL count is read here once. The loops in notifyNewAutonomous and in the entry's
            // doRefresh call getHSLCount() again and use it as the bound for this array, so they
            // rely on the count staying the same.
            l2PriorityMarkingsEntry = new L2PriorityMarkingEntry[metaLightNE.getHSLCount()];
        }
        // The field initializer for l2PriorityMarkingsIngress has already run at this point,
        // because instance initializers execute right after super(), so the eight slots exist to
        // be filled.
        for (int i = 0; i < NUM_OF_IN; i++) {
            l2PriorityMarkingsIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
        }
        // Entries are only created when per-HSL translation is supported. Otherwise every slot
        // stays null, which is why the autonomous client null-checks each slot.
        if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            for (int i = 0; i < l2PriorityMarkingsEntry.length; i++) {
                l2PriorityMarkingsEntry[i] = new L2PriorityMarkingEntry(getMetaLightNE(), i);
            }
        }

        // The anonymous client keeps a reference to this set. It stays registered with the
        // dispatcher until destroy removes it.
        autonomousClient = new AutonomousClient() {

            @Override
            public void notifyNewAutonomous(TL1Autonomous message) {
                // DBCHG_AIDS is read as a String, and that string chooses between a single-entry
                // refresh and a refresh of the whole set.
                String aid = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
                // The trailing else further down binds to this outer if, because the inner if/else
                // is fully braced. So a null, empty or "ALL" (any case) AID refreshes the whole
                // set, and any other AID refreshes only matching entries.
                if ((aid != null) && !aid.equals("") && !aid.equalsIgnoreCase("ALL"))
                    if (metaLightNE.getProductSupport().isSDU4xx()) {
                        for (int i = 0; i < l2PriorityMarkingsEntry.length; i++) {
                            // Matches on the instance number's text. For example, an entry whose
                            // instanceAID is 3 matches the AID "3". Entries whose instance AID has
                            // not been learned yet are skipped.
                            if (l2PriorityMarkingsEntry[i] != null && l2PriorityMarkingsEntry[i].getInstanceAID() != null && l2PriorityMarkingsEntry[i].getInstanceAID().toString().equals(aid))
                                l2PriorityMarkingsEntry[i].refresh();
                        }
                    } else {
                        for (int i = 0; i < metaLightNE.getHSLCount(); i++) {
                            // Matches by the CAid's toString with a case-sensitive equals, unlike
                            // the case-insensitive "ALL" test above. The bound is the live HSL
                            // count, not the array length.
                            if (l2PriorityMarkingsEntry[i] != null && l2PriorityMarkingsEntry[i].getHslAid() != null && l2PriorityMarkingsEntry[i].getHslAid().toString().equals(aid))
                                l2PriorityMarkingsEntry[i].refresh();
                        }
                    }
                    else
                        L2PriorityMarkingIngressSet.this.refresh();
            }

            @Override
            public boolean accept(TL1Autonomous message) {
                // Accepts only database-change reports whose SID equals this element's TID, so
                // reports from other elements on the same dispatcher are ignored.
                if (message.getSid().equals(L2PriorityMarkingIngressSet.this.getMetaLightNE().getTID())
                        && (message.getReport().equals(AutonomousReport.DBCHG))) {
                    // The command text is upper-cased before the substring search. A command
                    // written in lower case therefore still matches, as long as the modifier's
                    // string form is itself upper case.
                    String command = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                    if (command.indexOf("-" + CommandModifier.L2INOUT) >= 0) {
                        return true;
                    }
                }
                return false;
            }

        };
        // Registration happens on every construction, so each instance must later be destroyed to
        // remove its client.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);

    }
//########################### Variables #####################################################

    private transient L2PriorityMarkingIngress[] l2PriorityMarkingsIngress = new L2PriorityMarkingIngress[NUM_OF_IN];
    private transient L2PriorityMarkingEntry[] l2PriorityMarkingsEntry;
    private transient AutonomousClient autonomousClient;

//########################### Methods #####################################################

    @Override
    public void destroy() {
        // Deregisters the client before the arrays are nulled, since notifyNewAutonomous indexes
        // both arrays. Each link in the chain is null-checked so destroy still works after the
        // interface is gone.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
        // Each entry is destroyed and then dropped. After this the getters return null and update
        // or refresh would fail on the null arrays.
        if (l2PriorityMarkingsEntry != null) {
            for (int i = 0; i < l2PriorityMarkingsEntry.length; i++) {
                if (l2PriorityMarkingsEntry[i] != null) {
                    l2PriorityMarkingsEntry[i].destroy();
                    l2PriorityMarkingsEntry[i] = null;
                }
            }
            l2PriorityMarkingsEntry = null;
        }
        if (l2PriorityMarkingsIngress != null) {
            for (int i = 0; i < l2PriorityMarkingsIngress.length; i++) {
                if (l2PriorityMarkingsIngress[i] != null) {
                    l2PriorityMarkingsIngress[i].destroy();
                    l2PriorityMarkingsIngress[i] = null;
                }
            }
            l2PriorityMarkingsIngress = null;
        }
        // The parent's destroy runs last, once every child entity has been released.
        super.destroy();
    }

    public void update() {
        // executeCommand returns the response, so it waits for the element. A call on the event
        // thread is therefore re-posted to the TL1 worker and returns immediately, before any
        // change is sent, and callers there cannot rely on the state having changed when it
        // returns.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
            return;
        }
        // One ED command carries all eight global mappings. Slot i supplies PRIOINi, so the values
        // must be set on the mapping objects before calling this.
        MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2INOUT);
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN0, l2PriorityMarkingsIngress[0].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN1, l2PriorityMarkingsIngress[1].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN2, l2PriorityMarkingsIngress[2].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN3, l2PriorityMarkingsIngress[3].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN4, l2PriorityMarkingsIngress[4].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN5, l2PriorityMarkingsIngress[5].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN6, l2PriorityMarkingsIngress[6].getToPriority());
        metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN7, l2PriorityMarkingsIngress[7].getToPriority());
        getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
        // Reads the table back right after the edit, so the local mappings show what the element
        // stored rather than what was requested.
        refresh();
    }

    @Override
    public void refresh() {
        // Same thread hop as update. The read itself only ever runs on the TL1 worker or another
        // non-event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        // SDU4xx products are read per instance with the INST modifier. Others use the plain
        // L2INOUT retrieve.
        if (getMetaLightNE().getProductSupport().isSDU4xx()) {
            doRefreshSDU4xx();
        } else {
            doRefresh();
        }
        // entityChanged is set even when doRefresh has caught an exception, so manageEvents also
        // runs after a failed read. An exception from doRefreshSDU4xx instead ends refresh before
        // both steps.
        entityChanged = true;
        manageEvents();
    }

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
        // Resets the global table on the element with INIT, with no AID, then reads the result
        // back through refresh.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                CommandModifier.L2INOUT);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    private void doRefresh() {
        try {
            final MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
            final TL1Response response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());

            // This check goes through getProductSupport(), while the constructor decides whether
            // to create entries through getMetaLightNE().isSupported.
            if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
                // The loop stops at the shorter of the response and the array. For example, three
                // lines against four slots update slots 0 to 2, and slot 3 keeps its previous
                // values.
                for (int i = 0; i < response.getLines().length && i < l2PriorityMarkingsEntry.length; i++) {
                    // The HSL AID is taken from the response on each read, so entry-level refresh,
                    // update and init only know their HSL after a set-level refresh has run.
                    l2PriorityMarkingsEntry[i].setHslAid((CAid) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_AID));
                    l2PriorityMarkingsEntry[i].setTo0((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                    l2PriorityMarkingsEntry[i].setTo1((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                    l2PriorityMarkingsEntry[i].setTo2((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                    l2PriorityMarkingsEntry[i].setTo3((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                    l2PriorityMarkingsEntry[i].setTo4((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                    l2PriorityMarkingsEntry[i].setTo5((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                    l2PriorityMarkingsEntry[i].setTo6((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                    l2PriorityMarkingsEntry[i].setTo7((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));

                }
            } else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_5_2_FOR_600)) {
                // Same eight global mappings as the branch below, but read under the per-HSL
                // property names from the first line.
                l2PriorityMarkingsIngress[0].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                l2PriorityMarkingsIngress[1].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                l2PriorityMarkingsIngress[2].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                l2PriorityMarkingsIngress[3].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                l2PriorityMarkingsIngress[4].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                l2PriorityMarkingsIngress[5].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                l2PriorityMarkingsIngress[6].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                l2PriorityMarkingsIngress[7].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));
            } else {
                l2PriorityMarkingsIngress[0].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN0));
                l2PriorityMarkingsIngress[1].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN1));
                l2PriorityMarkingsIngress[2].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN2));
                l2PriorityMarkingsIngress[3].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN3));
                l2PriorityMarkingsIngress[4].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN4));
                l2PriorityMarkingsIngress[5].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN5));
                l2PriorityMarkingsIngress[6].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN6));
                l2PriorityMarkingsIngress[7].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN7));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike doRefresh there is no try/catch here, so any exception reaches refresh and skips its
     * change flag.
     */
    private void doRefreshSDU4xx() {
        final MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT, CommandModifier.INST);
        final TL1Response response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
            // With per-HSL support each line fills one instance slot by position, including its
            // instance AID and description. This is where instance AIDs are learned for the
            // autonomous client and for the entry-level SDU4xx methods.
            for (int i = 0; i < response.getLines().length && i < l2PriorityMarkingsEntry.length; i++) {
                l2PriorityMarkingsEntry[i].setInstanceAID((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.INSTANCEAID));
                l2PriorityMarkingsEntry[i].setDesc((String) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.DESCR));
                l2PriorityMarkingsEntry[i].setTo0((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                l2PriorityMarkingsEntry[i].setTo1((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                l2PriorityMarkingsEntry[i].setTo2((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                l2PriorityMarkingsEntry[i].setTo3((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                l2PriorityMarkingsEntry[i].setTo4((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                l2PriorityMarkingsEntry[i].setTo5((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                l2PriorityMarkingsEntry[i].setTo6((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                l2PriorityMarkingsEntry[i].setTo7((Integer) response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));
            }
        } else {
            // Without per-HSL support only the first line is used, under the global PRIOIN keys.
            l2PriorityMarkingsIngress[0].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN0));
            l2PriorityMarkingsIngress[1].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN1));
            l2PriorityMarkingsIngress[2].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN2));
            l2PriorityMarkingsIngress[3].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN3));
            l2PriorityMarkingsIngress[4].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN4));
            l2PriorityMarkingsIngress[5].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN5));
            l2PriorityMarkingsIngress[6].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN6));
            l2PriorityMarkingsIngress[7].setToPriority((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN7));
        }
    }


//########################### Getters #####################################################

    public AgentEntity[] getL2PriorityMarkingsIngress() {
        // Returns the live array, not a copy. Its runtime type is L2PriorityMarkingIngress[], so
        // storing any other AgentEntity through this AgentEntity[] view throws
        // ArrayStoreException. Returns null after destroy.
        return l2PriorityMarkingsIngress;
    }

    public L2PriorityMarkingEntry[] getL2PriorityMarkingEntry() {
        // Returns the live array. Its slots are null when per-HSL translation is unsupported, and
        // the array itself is null after destroy.
        return l2PriorityMarkingsEntry;
    }

    //########################### L2PriorityMarkingEntry Class #####################################################
    public class L2PriorityMarkingEntry extends AgentEntity {
        /**
         * The class is an inner, non-static class so that its refresh can scan the owning set's
         * entry array. hslAid identifies the entry on non-SDU4xx products; instanceAID and desc
         * play that role on SDU4xx.
         */
        private CAid hslAid;
        /**
         * entryId is the slot index assigned by the owning set's constructor.
         */
        private int entryId;
        private int fromPriority;
        private transient Integer toPriority;
        /**
         * hslIngress holds this entry's eight live mappings, indexed by incoming priority. The
         * setTo methods fill it during refreshes, and update and updateSDU4xx send its contents.
         */
        private transient L2PriorityMarkingIngress[] hslIngress;
        /**
         * hslIngressDefault holds separate objects handed out by getDefaultHslIngress, so editing
         * the defaults never changes the live mappings.
         */
        private transient L2PriorityMarkingIngress[] hslIngressDefault;
        private transient Integer instanceAID;
        private transient String desc;

        /**
         * Private, so entries are only created by the owning set's constructor, one per slot. Each
         * entry builds its own sixteen mapping objects, eight live and eight default.
         */
        private L2PriorityMarkingEntry(MetaLightNE metaLightNE, int id) {
            super(metaLightNE);
            entryId = id;
            hslIngress = new L2PriorityMarkingIngress[NUM_OF_IN];
            hslIngressDefault = new L2PriorityMarkingIngress[NUM_OF_IN];
            for (int i = 0; i < NUM_OF_IN; i++) {
                hslIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
                hslIngressDefault[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
            }
        }
        //Getters:

        public CAid getHslAid() {
            return hslAid;
        }

        public int getEntryId() {
            return entryId;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getInstanceAID() {
            return instanceAID;
        }

        /**
         * Returns the outgoing priority stored for incoming priority 0, which is slot 0 of
         * hslIngress. getFrom1 to getFrom7 read slots 1 to 7 in the same way, and the value is
         * null until a refresh or setter fills it.
         */
        public Integer getFrom0() {
            return hslIngress[0].getToPriority();
        }

        public Integer getFrom1() {
            return hslIngress[1].getToPriority();
        }

        public Integer getFrom2() {
            return hslIngress[2].getToPriority();
        }

        public Integer getFrom3() {
            return hslIngress[3].getToPriority();
        }

        public Integer getFrom4() {
            return hslIngress[4].getToPriority();
        }

        public Integer getFrom5() {
            return hslIngress[5].getToPriority();
        }

        public Integer getFrom6() {
            return hslIngress[6].getToPriority();
        }

        public Integer getFrom7() {
            return hslIngress[7].getToPriority();
        }
        //Setters:

        public void setHslAid(CAid hslAid) {
            this.hslAid = hslAid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setInstanceAID(Integer instanceAID) {
            this.instanceAID = instanceAID;
        }

        /**
         * Stores the outgoing priority for incoming priority 0. setTo1 to setTo7 write slots 1 to
         * 7. Nothing is sent until update or updateSDU4xx runs.
         */
        public void setTo0(Integer priorityTo) {
            hslIngress[0].setToPriority(priorityTo);
        }

        public void setTo1(Integer priorityTo) {
            hslIngress[1].setToPriority(priorityTo);
        }

        public void setTo2(Integer priorityTo) {
            hslIngress[2].setToPriority(priorityTo);
        }

        public void setTo3(Integer priorityTo) {
            hslIngress[3].setToPriority(priorityTo);
        }

        public void setTo4(Integer priorityTo) {
            hslIngress[4].setToPriority(priorityTo);
        }

        public void setTo5(Integer priorityTo) {
            hslIngress[5].setToPriority(priorityTo);
        }

        public void setTo6(Integer priorityTo) {
            hslIngress[6].setToPriority(priorityTo);
        }

        public void setTo7(Integer priorityTo) {
            hslIngress[7].setToPriority(priorityTo);
        }

        /**
         * Every call resets all eight default objects to 0 and returns the same array. Values a
         * caller set on an earlier result are overwritten, e.g. slot 4 changed to 6 reads 0 again
         * after the next call.
         */
        public AgentEntity[] getDefaultHslIngress() {
            for (int i = 0; i < hslIngressDefault.length; i++)
                hslIngressDefault[i].setToPriority(Integer.parseInt("0"));

            return hslIngressDefault;
        }

        public int getFromPriority() {
            return fromPriority;
        }

        public Integer getToPriority() {
            return toPriority;
        }

        public void setToPriority(Integer priorityTo) {
            this.toPriority = priorityTo;
        }

        /**
         * Returns the live mapping array, not a copy, so edits to its elements are what update
         * later sends.
         */
        public AgentEntity[] getL2PriorityMarkingsIngress() {
            return hslIngress;
        }

        /**
         * Retrieves one HSL by its AID and copies the response's first line onto every entry whose
         * AID matches.
         */
        private void doRefresh() {
            final MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, getHslAid());
            final TL1Response response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
            for (int i = 0; i < getMetaLightNE().getHSLCount(); i++) {
                // The comparison is by reference (==), not equals. This entry always matches
                // itself, and another entry matches only if it holds the very same CAid object.
                if (l2PriorityMarkingsEntry[i].getHslAid() == getHslAid()) {
                    l2PriorityMarkingsEntry[i].setTo0((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                    l2PriorityMarkingsEntry[i].setTo1((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                    l2PriorityMarkingsEntry[i].setTo2((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                    l2PriorityMarkingsEntry[i].setTo3((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                    l2PriorityMarkingsEntry[i].setTo4((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                    l2PriorityMarkingsEntry[i].setTo5((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                    l2PriorityMarkingsEntry[i].setTo6((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                    l2PriorityMarkingsEntry[i].setTo7((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));
                }
            }
        }

        /**
         * Requests this instance only and copies the first line, description included, onto every
         * entry with an equal instance AID; entries whose instance AID is not yet set are skipped.
         */
        private void doRefreshSDU4xx() {
            final MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT, CommandModifier.INST);
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.INSTANCEAID, getInstanceAID());
            final TL1Response response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
            for (int i = 0; i < l2PriorityMarkingsEntry.length; i++) {
                if (l2PriorityMarkingsEntry[i].getInstanceAID() != null && l2PriorityMarkingsEntry[i].getInstanceAID().equals(getInstanceAID())) {
                    l2PriorityMarkingsEntry[i].setTo0((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                    l2PriorityMarkingsEntry[i].setTo1((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                    l2PriorityMarkingsEntry[i].setTo2((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                    l2PriorityMarkingsEntry[i].setTo3((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                    l2PriorityMarkingsEntry[i].setTo4((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                    l2PriorityMarkingsEntry[i].setTo5((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                    l2PriorityMarkingsEntry[i].setTo6((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                    l2PriorityMarkingsEntry[i].setTo7((Integer) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));
                    l2PriorityMarkingsEntry[i].setDesc((String) response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.DESCR));
                }
            }
        }

        /**
         * Same thread hop as the set-level methods. Neither branch catches exceptions, so a failed
         * read ends here before entityChanged is set.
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
            // The product type chooses which key identifies this entry: the instance AID on
            // SDU4xx, the HSL AID elsewhere.
            if (getMetaLightNE().getProductSupport().isSDU4xx()) {
                doRefreshSDU4xx();
            } else {
                doRefresh();
            }

            entityChanged = true;
            manageEvents();
        }

        public void update() {
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                });
                return;
            }
            // Sends this entry's eight live mappings addressed by HSL_AID. No refresh follows, so
            // the local values are only re-read when refresh runs, for example from the autonomous
            // client on a matching DBCHG.
            MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.ED,
                    CommandModifier.L2INOUT);
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN0, hslIngress[0].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN1, hslIngress[1].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN2, hslIngress[2].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN3, hslIngress[3].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN4, hslIngress[4].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN5, hslIngress[5].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN6, hslIngress[6].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN7, hslIngress[7].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, getHslAid());

            getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
        }

        public void updateSDU4xx() {
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateSDU4xx();
                    }
                });
                return;
            }
            // The SDU4xx edit sends the eight mappings and also the instance AID and description,
            // so setDesc must come before this call to change the stored text. As with update,
            // nothing is read back here.
            MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.ED,
                    CommandModifier.L2INOUT, CommandModifier.INST);
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN0, hslIngress[0].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN1, hslIngress[1].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN2, hslIngress[2].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN3, hslIngress[3].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN4, hslIngress[4].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN5, hslIngress[5].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN6, hslIngress[6].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN7, hslIngress[7].getToPriority());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.INSTANCEAID, getInstanceAID());
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.DESCR, getDesc());

            getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
        }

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

            // Resets this HSL's mappings on the element, then refresh reads back the values the
            // element now holds.
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                    CommandModifier.L2INOUT);
            cmd.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, getHslAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            refresh();
        }

        public void initSDU4xx() {
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        initSDU4xx();
                    }
                });
                return;
            }

            // Resets one SDU4xx instance identified by its instance AID, which a set-level refresh
            // must have filled in first, then reads it back.
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
                    CommandModifier.L2INOUT, CommandModifier.INST);
            cmd.setProperty(L2PriorityMarkingIngressProperty.INSTANCEAID, getInstanceAID());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            refresh();
        }
    }

    //########################### L2PriorityMarkingIngress Class #####################################################
    public static class L2PriorityMarkingIngress extends AgentEntity {
        /**
         * fromPriority is the incoming priority this mapping handles, fixed at creation.
         * toPriority stays null until the owner's refresh or a caller sets it.
         */
        private final transient int fromPriority;
        private transient Integer toPriority;

        private L2PriorityMarkingIngress(MetaLightNE metaLightNE, int in) {
            super(metaLightNE);
            fromPriority = in;
        }

        //Getters:
        public int getFromPriority() {
            return fromPriority;
        }

        public Integer getToPriority() {
            return toPriority;
        }

        //Setters:
        public void setToPriority(Integer priorityTo) {
            this.toPriority = priorityTo;
        }

        /**
         * Intentionally empty: a single mapping does not contact the element. Its value only
         * changes through setToPriority, which the owning set or entry calls during its own
         * refresh.
         */
        @Override
        public void refresh() {
        }
    }
}
