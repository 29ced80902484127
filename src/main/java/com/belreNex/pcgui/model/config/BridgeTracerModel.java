/*
 * Screen model for a bridge tracer view. initAgents registers the NE's bridge tracer as an agent
 * and clearAgents removes it. The getters and table methods reach the tracer through the NE on
 * each call. The extra-refresh methods go through the bridgeTrace field instead, so they need
 * initAgents to have run and clearAgents not to have run since.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.BridgeTracer;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.TraceTriggerStatus;
import com.belreNex.mlenum.TraceTriggerType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class BridgeTracerModel extends ConfigScreenModel
{
	public static final String PORT = "Port";
	public static final String TXFMTRIG= "TxfmTrig";
	public static final String TXFMTOTAL = "TxfmTotal";
	public static final String RXFMTRIG = "RxfmTrig";
	public static final String RXFMTOTAL = "RxfmTotal";
	public static final String RX_PRS = "RxPrs";
	public static final String TX_PRS = "TxPrs";


	/**
	 * Set only by initAgents and nulled by clearAgents; setExtraRefresh and isExtraRefreshNeeded
	 * need it non-null.
	 */
	private BridgeTracer bridgeTrace;
	private EntityTableData tableData;

	public BridgeTracerModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.BRIDGETRACER, newMetaLightNE, newNetworkElement);
		// The label format receives the arguments from getTitleLabelArgs.
		this.treeLabelFormat = MessageFormatResources.BridgeTracerModel;
	}

	protected void destroy()
	{

		super.destroy();
	}

	/**
	 * Builds a new table object on every call from the tracer's current entries rather than
	 * keeping one, so no filter or cached state carries over between calls.
	 */
	public EntityTableData getEntityTableData()
	{

		return new EntityTableData(((MetaLightNE)metaLightNE).getBridgeTracer().getTracerEntry());
	}

    /**
     * Reloads the tracer's entries; a later getEntityTableData call is needed to see them in a
     * table.
     */
    public void refreshTable(){

        ((MetaLightNE)metaLightNE).getBridgeTracer().loadTracerEntries();;
    }


	public void deleteAll() {

		((MetaLightNE)metaLightNE).getBridgeTracer().resetTraceCountersTable();
	}


	/**
	 * Returns VLAN ID used to trace
	 */

	public Integer getVid()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getVid();
	}
	/**
	 * Returns Pattern to be traced
	 */
	public String getPattern()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getPattern();
	}

	/**
	 * Trace trigger
	 * Rx[.Tx] [/p][/s][/q<queue-number>]
	 * p=pattern
	 * s=sticky trigger
	 * q=queue trigger
	 * A - Adjacent - absent if pattern is non adjacent by itself
	 */
	public TraceTriggerType getTrigType()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getTrigType();
	}

	/**
	 * One of the following - ACTIVE /PASSIVE /CAPTURED /ERROR /NA
	 */
	public TraceTriggerStatus getStatus()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getStatus();
	}

	/**
	 * Core time when captured
	 */
	public Date getTimeStamp()
	{
		return ((MetaLightNE)metaLightNE).getBridgeTracer().getTimeStamp();
	}


	/**
	 * The status stays Unchanging whatever the tracer reports, so this view never raises a
	 * critical status.
	 */
	public void recalculateSelfStatus()
	{
			setSelfStatus(AgentEntityStatus.Unchanging);
	}


	public Object[] getTitleLabelArgs()
	{
		// The argument order, node config then TID, must match the placeholders of the tree label
		// format.
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(),
			metaLightNE.getTID() };
	}

	/**
	 * Sets whether the bridge tracer needs an extra refresh.
	 */
	public void setExtraRefresh(boolean isExtraRefreshNeeded)
	{
		bridgeTrace.setExtraRefreshNeeded(isExtraRefreshNeeded);
	}

	public boolean isExtraRefreshNeeded()
	{
		return bridgeTrace.isExtraRefreshNeeded();
	}

	public void clearAgents()
	{
		removeAllAgents();
		bridgeTrace = null;
	}

	public void initAgents()
	{
		bridgeTrace = ((MetaLightNE)metaLightNE).getBridgeTracer();
		addAgent(bridgeTrace);

	}


}
