/*
 * Retrieves and holds the per-port data of one PFU and rebuilds it on each refresh. refreshPfuData
 * sends RTRV-PFU-PORT off the Swing event thread. Then, on the event thread, it replaces data with
 * one new PFULine per response line, filled through PFULine's property map. init sends
 * INIT-FLT-PFU and shows an error dialog when the NE replies with an error. The AID comes from the
 * entity passed to the constructor.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;

import javax.swing.SwingUtilities;

public class PFULineMonitoring extends AgentEntity {

	/**
	 * Replaced as a whole on the event thread by refreshPfuData; null until the first refresh
	 * completes.
	 */
	private PFULine[] data;
	
	private ConfigurableAgentEntity entity;
	
    
	public PFULineMonitoring(ConfigurableAgentEntity entity, MetaLightNE ne)
	{
		super(ne);
		this.entity=entity;
	}
	
	@Override
	public void refresh()
	{
		refreshPfuData();
	}
	
	void handleDBCHG(TL1Autonomous msg){
		refreshPfuData();
	}
	
	@Override
	public Aid getAid()
	{
		return (Aid) entity.getAid();
	}
	
    public void init()
    {
        // When called on the event thread, re-posts itself to the TL1 worker and returns at once.
        if (SwingUtilities.isEventDispatchThread()){
        	getMetaLightNE().getPair().getNetworkElement()
            .getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                   init();
               }
            });
            return;
        }
    	MetaLightCommand cmd =
              new MetaLightCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU);
          cmd.setAidWithoutChangeModifier(getAid());
          try{
              getMetaLightNE().
              getInterface().executeCommand(cmd.createTL1Command());
          }catch(TL1ErrorException e){
              MessageDialog.showErrorDialog(GlobalResources
						.getLocalString("PfuPortViewDialogContent.Error.Reset"));
          }
    }
	
	public PFULine[] getLineData()
	{
		// Starts a refresh and returns the current array at once. On the event thread the refresh
		// is only queued, so the result is the previous data, or null before any refresh.
		refreshPfuData();
		return data;
	}

	public void refreshPfuData()
    {
        if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getPair().getNetworkElement()
            .getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshPfuData();
				}
            });
            return;
        }

        MetaLightCommand cmd =
            new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PFU, CommandModifier.PORT);
        // The port query carries this PFU's AID only on NEs that support PFU_IN_P2MP; otherwise it
        // is sent with no AID.
        if(getMetaLightNE().getProductSupport().isSupported(SupportItem.PFU_IN_P2MP))cmd.setAidWithoutChangeModifier(getAid());

        final CLine[] resp =
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        try{
            // The array is swapped on the event thread while this worker thread waits. Any
            // exception, including one thrown inside the runnable, goes to ExcHandler.
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run(){
                	if (data!=null)
                		{	for(int i=0;i<data.length;i++) data[i]=null;
                   			data=null;
                    	System.gc();}
                    data = new PFULine[resp.length];
                    int i = data.length;
                        // Fills from the last index down; response line i becomes data[i], so the
                        // order matches the response.
                        while(i-- > 0) {
                    	data[i] = new PFULine(getAid(), getMetaLightNE());
                    	resp[i].applyProperties(data[i],data[i].getProperties());
                }}});
            }
            catch(Exception exc){new ExcHandler().handle(exc);}
    }

}
