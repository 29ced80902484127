/*
 * Keeps the list of PFU port lines for one card. `refreshPfuData` sends RTRV-PFU-PORT on the TL1
 * worker thread. It then rebuilds the whole `PFULine` array on the Swing thread with
 * `invokeAndWait`, filling each line from one response line. `init` resets PFU faults and shows an
 * error dialog if the command fails.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;

import javax.swing.SwingUtilities;

public class PFULineMonitoring extends AgentEntity {


    /**
     * Null until the first refresh; each refresh replaces the whole array rather than updating
     * lines in place.
     */
    private PFULine[] data;
    private ConfigurableAgentEntity entity;

    public PFULineMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne) {
        super(ne);
        this.entity = entity;
    }

    @Override
    public void refresh() {
        refreshPfuData();
    }

    void handleDBCHG(TL1Autonomous msg) {
        refreshPfuData();
    }

    @Override
    public Aid getAid() {
        // The AID of the owning card, cast to `Aid`; it is used both for commands and as the AID
        // of every line.
        return (Aid) this.entity.getAid();
    }


    /**
     * Called on the UI thread, this only queues itself on the TL1 worker and returns before the
     * reset is sent.
     */
    public void init() {

        if (javax.swing.SwingUtilities
                .isEventDispatchThread()) {
            getMetaLightNE().getPair()
                    .getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            PFULineMonitoring.this.init();
                        }
                    });

            return;
        }

        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(
                    cmd.createTL1Command(), new int[]{60000}
            );
        } catch (TL1ErrorException e) {
            // Only TL1 errors become a dialog; any other exception propagates to whoever runs the
            // task.
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("PfuPortViewDialogContent.Error.Reset"));
        }
    }

    public PFULine[] getLineData() {
        return getLineData(true);
    }


    /**
     * When called on the UI thread with refresh requested, the refresh is only queued, so the
     * previous array, possibly null, is returned.
     */
    public PFULine[] getLineData(boolean refreshPFU) {
        if (refreshPFU) {
            refreshPfuData();
        }
        return data;
    }

    public PFULine[] getData() {
        return data;
    }

    public void refreshPfuData() {
        if (javax.swing.SwingUtilities
                .isEventDispatchThread()) {
            getMetaLightNE().getPair()
                    .getNetworkElement().getTL1Worker()
                    .invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            PFULineMonitoring.this.refreshPfuData();
                        }
                    });

            return;
        }


        MetaLightCommand cmd =
                new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU, CommandModifier.PORT);
        // The card AID is added only when PFU-in-P2MP is supported; otherwise the command carries
        // no AID.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PFU_IN_P2MP)) {
            cmd.setAidWithoutChangeModifier(getAid());
        }
        // The command runs on the worker thread; the lines are kept in a final variable so the
        // UI-thread task can read them.
        final CLine[] resp =
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try {
            // Rebuild the line data on the event dispatch thread
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // The old array's slots are cleared before it is replaced; `System.gc()` is
                    // only a request to the JVM.
                    if (data != null) {
                        for (int i = 0; i < data.length; i++) {
                            data[i] = null;
                        }
                        data = null;
                        java.lang.System.gc();
                    }
                    data = new PFULine[resp.length];
                    // Builds one `PFULine` for each response line, from last to first, so an empty
                    // response leaves an empty array and not null.
                    for (int i = resp.length; i-- > 0; ) {
                        data[i] =
                                new PFULine(getAid(), getMetaLightNE());
                        // Each line gets its port and readings from its own response line, using
                        // the shared map that `getProperties` builds on first use.
                        resp[i].applyProperties(data[i], data[i].getProperties());
                    }
                }
            });
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }
}
