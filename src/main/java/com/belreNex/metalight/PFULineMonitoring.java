/*
 * Keeps the PFULine records for the PFU ports under one configurable entity and reloads them over
 * TL1. refreshPfuData sends the retrieve from the TL1 worker thread, then builds a new array on
 * the Swing event dispatch thread and swaps it in there. refresh, handleDBCHG and
 * getLineData(true) all reload through that path, while getData returns whatever was last stored.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;

import javax.swing.SwingUtilities;

/**
 * this class holds the monitoring data of the PFU lines.
 *
 *
 */
public class PFULineMonitoring extends AgentEntity 
{

    /** associated configurable data */
    private ConfigurableAgentEntity entity;

    /** the PFU line data */
    private PFULine[] data;


    public PFULineMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne)
    {
        super(ne);
        this.entity = entity;
    }


    public void refresh()
    {
        refreshPfuData();
    }

    /**
     * Any database-change message triggers a full reload; the message contents are not inspected.
     */
    void handleDBCHG(TL1Autonomous msg)
    {
        refreshPfuData();
    }

    public Aid getAid()
    {
        return (Aid) entity.getAid();
    }

    public void init()
    {
        // A call made on the event dispatch thread is re-posted to the TL1 worker and returns at
        // once, so the INIT command is not sent from the Swing thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    init();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT,CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());

        try
        {

            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(),new int[]{60000});
        }
        catch (TL1ErrorException e)
        {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("PfuPortViewDialogContent.Error.Reset"));
        }
    }
    public PFULine[] getLineData()
    {
        return getLineData(true);
    }
    public PFULine[] getLineData(boolean refreshPFU)
    {
        // Called from the event dispatch thread, the refresh is only queued, so the array returned
        // is the previous one, or null before the first load; called from another thread, it
        // blocks until the new array is in place.
        if(refreshPFU)
            refreshPfuData();
        return data;
    }

    public PFULine[] getData()
    {
        return  this.data;
    }

    public void refreshPfuData()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refreshPfuData();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU,CommandModifier.PORT);
        // The AID is attached only when the product supports PFU in P2MP; otherwise the retrieve
        // goes out without one.
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PFU_IN_P2MP))
            cmd.setAidWithoutChangeModifier(getAid());

        final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        try
        {
            // invokeAndWait blocks this worker thread until the array is rebuilt on the event
            // dispatch thread; an interruption or an exception inside the runnable ends up in
            // ExcHandler.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    if(data != null) {
                        for (int i = 0; i < data.length; i++)
                            data[i] = null;
                        data = null;
                        System.gc();
                    }
                    // One PFULine per response line, so an empty response leaves a zero-length
                    // array rather than null; each entry is filled from the line with the same
                    // index, walking from the last down to the first.
                    data = new PFULine[resp.length];
                    int i = resp.length;
                    while (i-- > 0)
                    {
                        data[i] = new PFULine(getAid(), getMetaLightNE());
                        resp[i].applyProperties(data[i], data[i].getProperties());
                    }
                }
            });
        }
        catch (Exception exc)
        {
            new ExcHandler().handle(exc);
        }


    }
}
