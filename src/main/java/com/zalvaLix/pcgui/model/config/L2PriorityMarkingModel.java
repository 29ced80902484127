/*
 * Backs the layer-2 priority marking configuration screen, choosing a layout when it is built
 * based on what the network element supports. When per-HSL CoS translation is supported, one
 * ingress set feeds a single table, and the model also listens for connection status on the
 * element's pair. Otherwise it builds an ingress table and, when egress marking is supported, an
 * egress table, each from its own set. Refresh, init and teardown check the same support flags
 * again to reach whichever set was wired, so they rely on those flags giving the same answer on
 * every call. The model registers as an agent change listener on each set it uses, and destroy
 * unregisters it.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2PriorityMarkingEgressSet;
import com.zalvaLix.metalight.L2PriorityMarkingIngressSet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class L2PriorityMarkingModel extends ConfigScreenModel
{
	// Fields
	public static final String HSL_AID_PROPERTY = "HslAid";
	public static final String FROM_0_PROPERTY = "From0";
	public static final String FROM_1_PROPERTY = "From1";
	public static final String FROM_2_PROPERTY = "From2";
	public static final String FROM_3_PROPERTY = "From3";
	public static final String FROM_4_PROPERTY = "From4";
	public static final String FROM_5_PROPERTY = "From5";
	public static final String FROM_6_PROPERTY = "From6";
	public static final String FROM_7_PROPERTY = "From7";
	
	/**
	 * Built only in the non-HSL branch. The egress table stays null unless egress marking is
	 * supported, so callers of getTableDataEgress must handle null.
	 */
	private transient EntityTableData tableDataIngress = null;
	private transient EntityTableData tableDataEgress = null;

	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet  l2PriorityMarkingEgressSet;
	/**
	 * Assigned only in the per-HSL branch and null otherwise, so getTableData returns null in the
	 * other mode.
	 */
	private EntityTableData tableData;
	/**
	 * Holds the same kind of set as l2PriorityMarkingIngressSet and comes from the same getter,
	 * but is filled only in per-HSL mode. The two fields are never both set.
	 */
	private L2PriorityMarkingIngressSet IngressHSL;

	//**********************************************
	// Constructor
	//**********************************************
	
	public L2PriorityMarkingModel(MetaLightNE metaLightNE, VersionNetworkElement versionNetworkElement)
	{
		super(ConfigViewTypeSpecifier.L2PRIO_MARKING, metaLightNE, versionNetworkElement);
		treeLabelFormat = MessageFormatResources.L2PriorityMarkingModel;
		
		// In per-HSL mode the table is built from the set's entry list rather than from its
		// ingress markings list, and the model also subscribes to the pair's connection status.
		if (metaLightNE.isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
			this.IngressHSL = metaLightNE.getL2PriorityMarkingIngressSet();
			this.IngressHSL.addAgentChangeListener(this);
			tableData = new EntityTableData(this.IngressHSL.getL2PriorityMarkingEntry());
			metaLightNE.getPair().addConnectionStatusListener(this);
			
		} else {
			l2PriorityMarkingIngressSet = metaLightNE.getL2PriorityMarkingIngressSet();
			l2PriorityMarkingIngressSet.addAgentChangeListener(this);
			tableDataIngress = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
			// The egress set is fetched and listened to only when egress marking is supported;
			// otherwise it and its table stay null.
			if(getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)){
				l2PriorityMarkingEgressSet = metaLightNE.getL2PriorityMarkingEgressSet();
				l2PriorityMarkingEgressSet.addAgentChangeListener(this);
				tableDataEgress  = new EntityTableData(l2PriorityMarkingEgressSet.getL2PriorityMarkingsEgress());
			}
		}
		
	}

	@Override
	public void doRefreshFromNE()
	{
		// Refreshes only the sets that the constructor wired, chosen by the same support checks.
		if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
			this.IngressHSL.refresh();
		else {
			l2PriorityMarkingIngressSet.refresh();
			if(getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)){
				l2PriorityMarkingEgressSet.refresh();
			}
		}
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// When the bridge's other encapsulation is PPP, the screen is marked Inaccessible. Any
		// other mode, or no support for that setting, gives Unchanging.
		if (getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
				((MetaLightNE)metaLightNE).getBridge().getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP))
			setSelfStatus(AgentEntityStatus.Inaccessible);
		else
			setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	@Override
	public void destroy()
	{
		// In per-HSL mode l2PriorityMarkingIngressSet and l2PriorityMarkingEgressSet are null, so
		// these first removals are skipped.
		try
		{
			if (l2PriorityMarkingIngressSet != null)
				l2PriorityMarkingIngressSet.removeAgentChangeListener(this);
			
			if(l2PriorityMarkingEgressSet != null && getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)){
				l2PriorityMarkingEgressSet.removeAgentChangeListener(this);
			}
			
			
			// Removal follows the same support flags used in construction. A NullPointerException
			// from a set that was never assigned is caught, so the base teardown still runs.
			if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) {
				this.IngressHSL.removeAgentChangeListener(this);
				super.destroy();
			} else {
				l2PriorityMarkingIngressSet.removeAgentChangeListener(this);
				
				if(getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)){
					l2PriorityMarkingEgressSet.removeAgentChangeListener(this);
				}

				// super.destroy() runs here, in the per-HSL path, or in the catch.
				super.destroy();
			}
		} catch (NullPointerException e) {
			super.destroy();
		}
	}
	

	public EntityTableData getTableData()
	{
		return tableData;
	}
	
	public EntityTableData getTableDataIngress()
	{
		return tableDataIngress;
	}
	
	public EntityTableData getTableDataEgress()
	{
		return tableDataEgress;
	}
	
	/**
	 * Initializes whichever ingress set the current mode uses, picked by the per-HSL support flag.
	 */
	public void initIngress(){
		 if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
			 this.IngressHSL.init();
		 else 
			 l2PriorityMarkingIngressSet.init();
	}
	
	/**
	 * Expects egress marking to be supported, because the egress set is assigned only in that
	 * case.
	 */
	public void initEgress(){
		l2PriorityMarkingEgressSet.init();
	}
	
	
}
