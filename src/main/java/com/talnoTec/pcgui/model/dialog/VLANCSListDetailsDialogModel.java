/*
 * Shows the conditional-stack rules for one VLAN and port. initFromView takes the VLAN from the
 * first selected entity of a VLANView, refreshes the VLAN and rule sets, and builds a rules table
 * from all rules. getTableRulesData and performRefresh then replace the table rows with only the
 * rules that match the current vlan and port. The table is created in initFromView, so that method
 * must run before either of them. Nothing is written back: performEdit simply returns true.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.VLANView;

import java.util.List;

public class VLANCSListDetailsDialogModel extends DialogModel {

	public static final String VID_SC = "Vid";
	public static final String PORT_SC = "Port";
	public static final String RULES_SC = "RulesCS";
	public static final String RULE_VLANACTION = "Vlanaction";
	public static final String RULE_NEWINT_VID = "Newinttagvid";
	public static final String RULE_NEWINT_TAGTYPE = "Newinttagtype";
	public static final String RULE_NEWEXT_VID = "Newexttagvid";


	private EntityTableData tableRulesData;
	private String port;
	private Object vlan;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof VLANView) {
			// Only the first selected entity is used. Views of other types leave vlan null until
			// setVlan is called.
			vlan = (VLAN) ((VLANView) view).getSelctedEntities()[0];
		}
		this.doRefresh();
		this.ne.getMEFSet().getRuleSet().refresh();
		this.tableRulesData = new EntityTableData(getRules());
		// For this column and the Vlanaction column, the cell value is the whole rule entity
		// rather than a single property.
		this.tableRulesData.setRetrieveLogic("ServiceId", new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		});
		this.tableRulesData.setRetrieveLogic("Vlanaction", new RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				return ent;
			}
		});
	
		
	}
		
	

	/*-Refreshes the data, depending on the Supported items */
	public void doRefresh() {
		// The refresh happens only when the element supports conditional stacking, and it is
		// scoped to the current vlan and port.
		if (isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
			this.ne.getVLANSet().refreshVlanSC(vlan,port);
		}
	}

	public IAgentEntity[] getRules() {
		return (AgentEntity[]) this.ne.getMEFSet().getRuleSet().getRulesAsAgentEntity();
	}

	public IVLAN[] getVLANs() {
		return this.ne.getVLANSet().getVLANs();
	}

	public List<String> getEnablePorts() {
		return getMetaLightNE().getAllSystemPorts();
	}
	public Object getVlan() {
		return vlan;
	}

	public void setVlan(Object vlan) {
		this.vlan = vlan;
	}
	
	public void setPort(String port) {
		this.port = port;
	}
	

	
	public EntityTableData getTableRulesData() {
		// Rebuilds the rows from the current vlan and port on every call, so a setVlan or setPort
		// takes effect on the next read.
		List<IRule> rules = ne.getVLANSet().getRulesCSByVIDAndPorts(vlan, port);
		AgentEntity[] agents = new AgentEntity[rules.size()];
		this.tableRulesData.setEntities(rules.toArray(agents));
		return tableRulesData;
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}
	@Override
	public void performRefresh() {
		doRefresh();
		List<IRule> rules = ne.getVLANSet().getRulesCSByVIDAndPorts(vlan, port);
		AgentEntity[] agents = new AgentEntity[rules.size()];
		this.tableRulesData.setEntities(rules.toArray(agents));

	}
	private ConfigurableAgentEntity[] getEntities() {
		if(port == null)
			port = (AIDPrefix.ALL.toString());
	
		List<IRule> rules = ne.getVLANSet().getRulesCSByVIDAndPorts(this.vlan, this.port);
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[rules.size()];
		rules.toArray(ret);
		return ret;
	}
	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object[]{ ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	@Override
	public MetaLightNE getMetaLightNE() {
		return this.ne;
	}
}
