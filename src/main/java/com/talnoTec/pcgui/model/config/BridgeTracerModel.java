/*
 * Exposes a network element's bridge tracer to a configuration screen. Most methods fetch the
 * tracer from the element on every call. The two extra-refresh methods instead use the bridgeTrace
 * field, which is set in initAgents and cleared in clearAgents. Calling them outside that window
 * throws NullPointerException. Each call to getEntityTableData returns a fresh table built from
 * the tracer's current entries, so callers use refreshTable first to load entries from the
 * element.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.BridgeTracer;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.TraceTriggerStatus;
import com.talnoTec.mlenum.TraceTriggerType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class BridgeTracerModel extends ConfigScreenModel
{
    public static final String PORT  = "Port";
    public static final String TXFMTRIG  = "TxfmTrig";
    public static final String TXFMTOTAL  = "TxfmTotal";
    public static final String RXFMTRIG  = "RxfmTrig";
    public static final String RXFMTOTAL  = "RxfmTotal";
    public static final String RX_PRS  = "RxPrs";
    public static final String TX_PRS  = "TxPrs";

    private EntityTableData tableData;
    private BridgeTracer bridgeTrace;
    
    public BridgeTracerModel( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super( ConfigViewTypeSpecifier.BRIDGETRACER, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.BridgeTracerModel;
    }
    
    @Override
	protected void destroy()
    {
    	super.destroy();
    }

	public EntityTableData getEntityTableData()
	{
		// A new table is created on each call; the tableData field is not involved.
		return new EntityTableData(((MetaLightNE)metaLightNE).getBridgeTracer().getTracerEntry());
	}
	
	
	public void refreshTable()
	{
		 ((MetaLightNE)metaLightNE).getBridgeTracer().loadTracerEntries();
	}
	
	public void deleteAll()
	{
		 ((MetaLightNE)metaLightNE).getBridgeTracer().resetTraceCountersTable();
	}
	
	public Integer getVid()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getVid();
	}
	
	public String getPattern()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getPattern();
	}
	
	public TraceTriggerType getTrigType()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getTrigType();
	}
	
	public TraceTriggerStatus getStatus()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getStatus();
	}
	
	public Date getTimeStamp()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getTimeStamp();
	}
	
    @Override
    public void recalculateSelfStatus()
    {
        // Always Unchanging; the tracer never raises this screen's status.
        setSelfStatus( AgentEntityStatus.Unchanging);
    }
    
    @Override
    public Object[] getTitleLabelArgs()
    {
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    
    public void setExtraRefresh(boolean isExtraRefreshNeeded)
    {
    	// Depends on bridgeTrace, so initAgents must have run.
    	bridgeTrace.setExtraRefreshNeeded(isExtraRefreshNeeded);
    }
    
    public boolean isExtraRefreshNeeded()
    {
    	return bridgeTrace.isExtraRefreshNeeded();
    }
   
    @Override
    public void clearAgents()
    {
        removeAllAgents();
    	bridgeTrace = null;
    }


    @Override
    public void initAgents()
    {
    	bridgeTrace = ((MetaLightNE)metaLightNE).getBridgeTracer();
    	addAgent(bridgeTrace);
    }

    

}
