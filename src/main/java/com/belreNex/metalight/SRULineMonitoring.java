/*
 * Keeps the per-line records of one agent entity, rebuilt from TL1 retrieve responses, together
 * with the minimum and the average of the lines' getSnrm values. When a refresh method that issues
 * a command is called on the Swing event dispatch thread, it hands itself to the TL1 worker and
 * returns at once. Off that thread it runs the retrieve command synchronously, then rebuilds the
 * shared data array and SNR fields inside SwingUtilities.invokeAndWait. Overloads that take CLine
 * arrays skip the command and rebuild from the given lines. The getLine*Data getters refresh
 * first, while getData and getLineInvDataNoRefresh return the array as it is.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.TerminationPoint;

import javax.swing.SwingUtilities;

public class SRULineMonitoring extends AgentEntity {

    /**
     * One SRULine per response line, in response order; each refresh swaps in a whole new array,
     * and the field is null until the first refresh or setData call.
     */
    private SRULine[] data;
    /**
     * Supplies the AID used for this object, for every command issued here and for every SRULine
     * built here.
     */
    private ConfigurableAgentEntity entity;
    /**
     * Smallest non-null getSnrm value seen by the last SNR-computing rebuild, or 0 when no line
     * had one; the inventory-only and PFU rebuilds leave it unchanged.
     */
    private int minSnr = 0;
    /**
     * Integer average, truncated by integer division: readings 7, 8 and 10 give 25 / 3 = 8.
     */
    private int avgSnr = 0;

    public SRULineMonitoring(ConfigurableAgentEntity entity, final MetaLightNE network) {
        super(network);
        this.entity = entity;
    }

    @Override
    public void refresh() {
    }

    void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    @Override
    public CAid getAid() {
        // Delegates to the wrapped entity, so the AID follows any change to that entity.
        return entity.getAid();
    }

    public Integer getMinSnr() {
        // No refresh happens here, so the value reflects the last rebuild that computed SNR.
        return new Integer(minSnr);
    }

    public Integer getAvgSnr() {
        return new Integer(avgSnr);
    }

    /**
     * On the event dispatch thread refreshLineData only queues work, so this returns the array as
     * it was before the call. Off that thread it returns after invokeAndWait has rebuilt the
     * array. With DMT support it returns the current array unchanged.
     */
    public SRULine[] getLineData() {
        refreshLineData();
        return data;
    }

    /**
     * Returns the current array without querying the network element.
     */
    public SRULine[] getLineInvDataNoRefresh() {
        return data;
    }

    public SRULine[] getLineInvData() {
        refreshLineInvData();
        return data;
    }

    public SRULine[] getLineAllData() {
        refreshLineAllData();
        return data;
    }

    public SRULine[] getData() {
        return data;
    }

    public void refreshLineData() {
        // With DMT support the MLP line retrieve is never issued, and data and both SNR fields
        // keep their previous values.
        if (getMetaLightNE().isSupported(SupportItem.DMT))
            return;

        // The TL1 command blocks, so a call from the event dispatch thread is handed to the TL1
        // worker and returns immediately; callers on that thread get no updated data from this
        // call.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        refreshLineData();
                    }
                }
            );

            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
            CommandModifier.MLP, CommandModifier.LINE
        );

        // Sets the target AID without altering the RTRV MLP LINE modifiers chosen above.
        cmd.setAidWithoutChangeModifier(getAid());

        // Runs synchronously on the current thread; resp is final so the runnable below can read
        // it.
        final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try {
            // invokeAndWait blocks until the rebuild has finished on the event dispatch thread, so
            // once it returns data, minSnr and avgSnr describe the same response. Any exception,
            // including interruption or a failure inside the rebuild, goes to ExcHandler, and data
            // may then hold only the entries filled before the failure.
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    public void run() {
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                data[i] = null;
                            }

                            data = null;
                        }

                        int i;
                        int sum = 0;
                        int numOfModem = 0;
                        avgSnr = 0;
                        minSnr = 0;
                        // An empty response yields an empty array with minSnr and avgSnr both 0.
                        data = new SRULine[resp.length];

                        // The loop walks from the last entry to the first. The first reading
                        // seeds the minimum, so a reading of 0 stays the minimum.
                        for (i = resp.length; i-- > 0;) {
                            // Each entry is built fresh with the entity's AID, and the response
                            // line's values are written into it through its property set.
                            data[i] = new SRULine(getAid(), getMetaLightNE());
                            resp[i].applyProperties(data[i], data[i].getProperties());

                            // Lines whose getSnrm is null count toward neither the minimum nor the
                            // average: readings 12, null and 9 give min 9, sum 21, count 2 and avg
                            // 10.
                            if (data[i].getSnrm() != null) {
                                if ((numOfModem == 0) || (minSnr > data[i].getSnrm().intValue())) {
                                    minSnr = data[i].getSnrm().intValue();
                                }

                                sum += data[i].getSnrm().intValue();
                                numOfModem++;
                            }
                        }

                        if (numOfModem > 0) {
                            avgSnr = sum / numOfModem;
                        }
                    }
                }
            );
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Rebuilds from lines the caller already holds. It runs on the calling thread without
     * invokeAndWait, so the caller decides which thread touches data. Like the command-issuing
     * version, it does nothing when DMT is supported.
     */
    public void refreshLineData(final CLine[] resp) {
        if (getMetaLightNE().isSupported(SupportItem.DMT))
            return;

        int i;

        try {
            if (data != null) {
                for (i = 0; i < data.length; i++) {
                    data[i] = null;
                }

                data = null;
            }

            int sum = 0;
            int numOfModem = 0;
            avgSnr = 0;
            minSnr = 0;
            data = new SRULine[resp.length];

            // Same reverse walk and SNR accumulation as refreshLineData(), without the command
            // round trip.
            for (i = resp.length; i-- > 0;) {
                data[i] = new SRULine(getAid(), getMetaLightNE());
                resp[i].applyProperties(data[i], data[i].getProperties());

                if (data[i].getSnrm() != null) {
                    if ((numOfModem == 0) || (minSnr > data[i].getSnrm().intValue())) {
                        minSnr = data[i].getSnrm().intValue();
                    }

                    sum += data[i].getSnrm().intValue();
                    numOfModem++;
                }
            }

            if (numOfModem > 0) {
                avgSnr = sum / numOfModem;
            }
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Stores the line's serial number in the hop slot matching its termination point: LINE_2 fills
     * hop1, LINE_4 hop2, and so on up to LINE_16 for hop8, so LINE_2n maps to hop n. Only LINE_2
     * also copies the PFU port from its MLP when one is present. A null line or any other
     * termination point leaves the line unchanged.
     */
    public void setHops(SRULine line) {
        if (line != null) {
            if (line.getTerPoint().equals(TerminationPoint.LINE_2)) {
                MLP mlp = line.getMlp();

                if (mlp != null) {
                    line.setPfuPort(mlp.getPFUPort());
                }

                line.setHop1(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_4)) {
                line.setHop2(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_6)) {
                line.setHop3(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_8)) {
                line.setHop4(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_10)) {
                line.setHop5(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_12)) {
                line.setHop6(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_14)) {
                line.setHop7(line.getSerialNumber());
            } else if (line.getTerPoint().equals(TerminationPoint.LINE_16)) {
                line.setHop8(line.getSerialNumber());
            }
        }
    }

    /**
     * Rebuilds data and the SNR fields from the given lines on the event dispatch thread. Unlike
     * refreshLineData(CLine[]), it is not gated by DMT support. It must be called off the event
     * dispatch thread, because SwingUtilities.invokeAndWait throws an Error there, and the
     * Exception catch does not handle that.
     */
    public void updateSnr(final CLine[] resp) {
        try {
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    public void run() {
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                data[i] = null;
                            }

                            data = null;
                            System.gc();
                        }

                        int sum = 0;
                        int numOfModem = 0;
                        avgSnr = 0;
                        minSnr = 0;
                        data = new SRULine[resp.length];

                        for (int i = resp.length; i-- > 0;) {
                            data[i] = new SRULine(getAid(), getMetaLightNE());
                            resp[i].applyProperties(data[i], data[i].getProperties());

                            if (data[i].getSnrm() != null) {
                                if ((numOfModem == 0) || (minSnr > data[i].getSnrm().intValue())) {
                                    minSnr = data[i].getSnrm().intValue();
                                }

                                sum += data[i].getSnrm().intValue();
                                numOfModem++;
                            }
                        }

                        if (numOfModem > 0) {
                            avgSnr = sum / numOfModem;
                        }
                    }
                }
            );
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Retrieves PFU PORT lines and replaces data with them through getProperties. SNR is not
     * recomputed here, so minSnr and avgSnr still describe the previous line data.
     */
    private void refreshPfuData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        refreshPfuData();
                    }
                }
            );

            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
            CommandModifier.PFU, CommandModifier.PORT
        );

        // The PFU AID takes the entity AID's second index, so the AID must have at least two
        // indexes; indexes {3, 5} address PFU(5).
        cmd.setAidWithoutChangeModifier(
            EQPTAid.PFU(getAid().getIndexes()[1])
        );

        final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try {
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    public void run() {
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                data[i] = null;
                            }

                            data = null;
                            System.gc();
                        }

                        int i;
                        data = new SRULine[resp.length];

                        for (i = resp.length; i-- > 0;) {
                            data[i] = new SRULine(getAid(), getMetaLightNE());
                            resp[i].applyProperties(data[i], data[i].getProperties());
                        }
                    }
                }
            );
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Replaces data with inventory lines, filled through getInvProperties. The SNR fields are not
     * recomputed and keep their values from an earlier SNR-computing rebuild.
     */
    private void refreshLineInvData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        refreshLineInvData();
                    }
                }
            );

            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
            CommandModifier.INVENTORY, CommandModifier.LINE
        );

        cmd.setAidWithoutChangeModifier(getAid());

        final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try {
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    public void run() {
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                data[i] = null;
                            }

                            data = null;
                        }

                        int i;
                        data = new SRULine[resp.length];

                        for (i = resp.length; i-- > 0;) {
                            data[i] = new SRULine(getAid(), getMetaLightNE());
                            resp[i].applyProperties(data[i], data[i].getInvProperties());
                        }
                    }
                }
            );
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Same inventory rebuild from lines the caller already holds; the caller must be off the event
     * dispatch thread because of invokeAndWait.
     */
    private void refreshLineInvData(final CLine[] resp) {
        try {
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    public void run() {
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                data[i] = null;
                            }

                            data = null;
                        }

                        data = new SRULine[resp.length];

                        int i;

                        for (i = resp.length; i-- > 0;) {
                            data[i] = new SRULine(getAid(), getMetaLightNE());
                            resp[i].applyProperties(data[i], data[i].getInvProperties());
                        }
                    }
                }
            );
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Merges the MLP line retrieve with the inventory retrieve into one array, so each entry
     * carries both status and inventory values. The MLP command is skipped when DMT is supported,
     * but the inventory command is always issued.
     */
    public void refreshLineAllData() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    public void run() {
                        refreshLineAllData();
                    }
                }
            );

            return;
        }

        // resp stays null when DMT is supported, which steers the merge below into the
        // inventory-sized branch.
        CLine[] resp = null;

        if (!getMetaLightNE().isSupported(SupportItem.DMT)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
                CommandModifier.MLP, CommandModifier.LINE
            );

            cmd.setAidWithoutChangeModifier(getAid());

            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        }

        MetaLightCommand invCmd = new MetaLightCommand(CommandVerb.RTRV,
            CommandModifier.INVENTORY, CommandModifier.LINE
        );

        invCmd.setAidWithoutChangeModifier(getAid());

        final CLine[] invResp = getMetaLightNE().getInterface().executeCommand(invCmd.createTL1Command()).getLines();
        // A final copy is needed so the anonymous runnable can capture the possibly-null MLP
        // response.
        final CLine[] mlpResponse = resp;

        try {
            SwingUtilities.invokeAndWait(
                new Runnable() {
                    public void run() {
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                data[i] = null;
                            }

                            data = null;
                            System.gc();
                        }

                        int i;
                        int sum = 0;
                        int numOfModem = 0;
                        int num = 0;
                        avgSnr = 0;
                        minSnr = 0;

                        if ((mlpResponse != null) && (mlpResponse.length >= invResp.length)) {
                            // inventory lines are applied to the last entries of the MLP lines
                            num = mlpResponse.length - invResp.length;
                            data = new SRULine[mlpResponse.length];
                            for (i = mlpResponse.length; i-- > 0;) {
                                data[i] = new SRULine(getAid(), getMetaLightNE());
                                mlpResponse[i].applyProperties(data[i], data[i].getProperties());

                                if (data[i].getSnrm() != null) {
                                    if ((numOfModem == 0) || (minSnr > data[i].getSnrm().intValue())) {
                                        minSnr = data[i].getSnrm().intValue();
                                    }

                                    sum += data[i].getSnrm().intValue();
                                    numOfModem++;
                                }
                            }

                            if (numOfModem > 0) {
                                avgSnr = sum / numOfModem;
                            }

                            for (i = invResp.length; i-- > 0;) {
                                invResp[i].applyProperties(data[i + num], data[i].getInvProperties());
                            }
                        } else {
                            // Here the MLP response is absent or shorter than the inventory
                            // response, so the array is sized by inventory, and any MLP lines
                            // overlay the first entries with indexes still in range. For example,
                            // 4 MLP lines over 6 inventory lines update data[0] through data[3]
                            // only.
                            data = new SRULine[invResp.length];
                            for (i = invResp.length; i-- > 0;) {
                                data[i] = new SRULine(getAid(), getMetaLightNE());
                                invResp[i].applyProperties(data[i], data[i].getInvProperties());
                            }

                            if (mlpResponse != null) {
                                for (i = mlpResponse.length; i-- > 0;) {
                                    mlpResponse[i].applyProperties(data[i], data[i].getProperties());

                                    if (data[i].getSnrm() != null) {
                                        if ((numOfModem == 0) || (minSnr > data[i].getSnrm().intValue())) {
                                            minSnr = data[i].getSnrm().intValue();
                                        }

                                        sum += data[i].getSnrm().intValue();
                                        numOfModem++;
                                    }
                                }
                            }

                            if (numOfModem > 0) {
                                avgSnr = sum / numOfModem;
                            }
                        }
                    }
                }
            );
        } catch (Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Replaces the array directly without recomputing minSnr or avgSnr, so those may no longer
     * match the new lines.
     */
    public void setData(SRULine[] data) {
        this.data = data;
    }
}
