/*
 * Backs the dialog that edits ingress L2 priority marking, mapping each of eight incoming
 * priorities to an outgoing one. initFromView must run first: it reads the selection from an
 * L2PriorityMarkingInstanceAIDView and keeps one entry (modelHsl) or several (modelHsls). It also
 * builds the table either from those entries or from the agent-wide ingress set, depending on
 * whether the NE supports COS_TRANSLATION_PER_HSL. The setters copy eight priorities into the kept
 * entries, and performEdit pushes them to the NE. performEdit and destroy then call back into the
 * same view for OK or cancel.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet.L2PriorityMarkingEntry;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet.L2PriorityMarkingIngress;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.L2PriorityMarkingInstanceAIDView;

/**
 * DialogModel for Ingress table.
 * Two list of L2PriorityMarkingsIngress members can be preseneted:
 * 1. All Priority Marking Entries of the agent
 * 2. All HSLs Priority Marking Entries for the HSL (HslL2P) : 8 per HSL.
 */
public class L2PriorityMarkingInstanceAIDIngressDialogModel extends DialogModel {
	
	
	/**
	 * Built by initFromView and handed out unchanged by getTableData, so it is null until the view
	 * has initialised this model.
	 */
	private transient EntityTableData tableData;
	
	/**
	 * Assigned only when per-HSL translation is unsupported, and performEdit relies on the same
	 * support check to decide whether to update it.
	 */
	private transient L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEntry modelHsl; // Entry for a single HSL of HSL-L2P
	private AgentEntity[] modelHsls; // Selected HSLs entries in case of edit more than one.
	
	
	/**
	 * Set by initFromView from the selection size: true only for more than one selected entity.
	 */
	private boolean isMultiSelection = false;
	private ConfigView viewDialog;
	
	/**
	 * Needs initFromView to have stored viewDialog; after disposing, the view is told to restore
	 * its values as on Cancel.
	 */
	public void destroy() {
		super.dispose();		
		((L2PriorityMarkingInstanceAIDView) viewDialog).setValuesIfPressCancelButton(); //go back
	}
	
	/**
	 * Init the dialogModel from view
	 */
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		viewDialog = view;
		// A null or empty selection leaves both modelHsl and modelHsls null and isMultiSelection
		// false.
		if (((L2PriorityMarkingInstanceAIDView) view).getSelectedEntities() != null) {
			if (((L2PriorityMarkingInstanceAIDView) view).getSelectedEntities().length == 1) {				
				modelHsl = ((L2PriorityMarkingInstanceAIDView) view).getSelectedInstanceAid();
				isMultiSelection = false;
			} else if (((L2PriorityMarkingInstanceAIDView) view).getSelectedEntities().length > 1) {
				modelHsls = (AgentEntity[]) ((L2PriorityMarkingInstanceAIDView) view).getSelectedEntities();
				isMultiSelection = true;
			}			
		}
		
		// With per-HSL support the table shows the selected entries; without it, the whole agent
		// ingress set.
		if(getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
		{
			if (isMultiSelection == true) {
				// For several HSLs only the first selected entry's default ingress list is shown,
				// so all of them are edited through one table.
				tableData = new EntityTableData(((L2PriorityMarkingEntry) modelHsls[0]).getDefaultHslIngress());
			} else {
				//table 8 bits for HSL-L2P
				tableData = new EntityTableData(modelHsl.getL2PriorityMarkingsIngress()); // Create the table data from single or multi HSL-L2P
			}
		}
		else {
			// Kept so performEdit can push the same set back with update().
			l2PriorityMarkingIngressSet = getMetaLightNE().getL2PriorityMarkingIngressSet();
			tableData = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
		}
	}
	
	/**
	 * Set egress params for multiple L2P selected (HSL Table)
	 */
	public void setMultiValues(int prior0, int prior1, int prior2, int prior3, int prior4, int prior5, int prior6, int prior7){
		// Does nothing unless several entries were selected; every selected entry gets the same
		// eight values, with prior0 going to setTo0 through prior7 to setTo7.
		if (modelHsls != null) {
			for (int i = 0; i < modelHsls.length; i++) {
				((L2PriorityMarkingEntry)modelHsls[i]).setTo0(prior0);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo1(prior1);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo2(prior2);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo3(prior3);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo4(prior4);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo5(prior5);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo6(prior6);
				((L2PriorityMarkingEntry)modelHsls[i]).setTo7(prior7);			
			}
		}
	}
	
	/**
	 * 
	 * Set egress params for single L2P selected (HSL Table).
	 *
	 */
	public void setSingleValues(int prior0, int prior1, int prior2, int prior3, int prior4, int prior5, int prior6, int prior7){
		// Does nothing unless exactly one entry was selected.
		if (modelHsl != null) {
			modelHsl.setTo0(prior0);
			modelHsl.setTo1(prior1);
			modelHsl.setTo2(prior2);
			modelHsl.setTo3(prior3);
			modelHsl.setTo4(prior4);
			modelHsl.setTo5(prior5);
			modelHsl.setTo6(prior6);
			modelHsl.setTo7(prior7);	
		}	
	}
	
	/**
	 * 
	 * Set values from table for multi HSLs.
	 *
	 */
	public void setMultiValues(EntityTableData data ) {	
		// Table row k supplies setTok, so data must hold at least eight L2PriorityMarkingIngress
		// rows; for example, row 3 with toPriority 5 sets To3 to 5 on each target entry.
		int i;
		if (modelHsls != null) {
			for (i = 0; i<modelHsls.length; i++ ) {	
				((L2PriorityMarkingEntry)modelHsls[i]).setTo0(((L2PriorityMarkingIngress)data.getEntityAt(0)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo1(((L2PriorityMarkingIngress)data.getEntityAt(1)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo2(((L2PriorityMarkingIngress)data.getEntityAt(2)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo3(((L2PriorityMarkingIngress)data.getEntityAt(3)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo4(((L2PriorityMarkingIngress)data.getEntityAt(4)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo5(((L2PriorityMarkingIngress)data.getEntityAt(5)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo6(((L2PriorityMarkingIngress)data.getEntityAt(6)).getToPriority());
				((L2PriorityMarkingEntry)modelHsls[i]).setTo7(((L2PriorityMarkingIngress)data.getEntityAt(7)).getToPriority());
			}			
		} else if (modelHsl != null) {
			// Reached only for a single selection, since initFromView never sets both fields.
			modelHsl.setTo0(((L2PriorityMarkingIngress)data.getEntityAt(0)).getToPriority());
			modelHsl.setTo1(((L2PriorityMarkingIngress)data.getEntityAt(1)).getToPriority());
			modelHsl.setTo2(((L2PriorityMarkingIngress)data.getEntityAt(2)).getToPriority());
			modelHsl.setTo3(((L2PriorityMarkingIngress)data.getEntityAt(3)).getToPriority());
			modelHsl.setTo4(((L2PriorityMarkingIngress)data.getEntityAt(4)).getToPriority());
			modelHsl.setTo5(((L2PriorityMarkingIngress)data.getEntityAt(5)).getToPriority());
			modelHsl.setTo6(((L2PriorityMarkingIngress)data.getEntityAt(6)).getToPriority());
			modelHsl.setTo7(((L2PriorityMarkingIngress)data.getEntityAt(7)).getToPriority());
		}
	}

	/**
	 * Invoked when the Okay button is pushed 
	 */
	@Override
	public boolean performEdit() { 		
		// The same support check as initFromView picks which objects are sent to the NE.
		if(getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
		{
			if (this.modelHsls != null) {
				// Every selected entry, the first included, gets its To values from the first
				// entry's From values, so all selected HSLs end up with one mapping.
				for (int i = 0; i<modelHsls.length;i++){
					((L2PriorityMarkingEntry)modelHsls[i]).setTo0(((L2PriorityMarkingEntry)modelHsls[0]).getFrom0());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo1(((L2PriorityMarkingEntry)modelHsls[0]).getFrom1());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo2(((L2PriorityMarkingEntry)modelHsls[0]).getFrom2());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo3(((L2PriorityMarkingEntry)modelHsls[0]).getFrom3());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo4(((L2PriorityMarkingEntry)modelHsls[0]).getFrom4());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo5(((L2PriorityMarkingEntry)modelHsls[0]).getFrom5());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo6(((L2PriorityMarkingEntry)modelHsls[0]).getFrom6());
					((L2PriorityMarkingEntry)modelHsls[i]).setTo7(((L2PriorityMarkingEntry)modelHsls[0]).getFrom7());
					// SDU4xx products also copy the first entry's instance AID and description and
					// use their own update call.
					if (getMetaLightNE().getProductSupport().isSDU4xx()) {
						((L2PriorityMarkingEntry)modelHsls[i]).setInstanceAID(((L2PriorityMarkingEntry)modelHsls[0]).getInstanceAID());
						((L2PriorityMarkingEntry)modelHsls[i]).setDesc(((L2PriorityMarkingEntry)modelHsls[0]).getDesc());
						((L2PriorityMarkingEntry)modelHsls[i]).updateSDU4xx();
					} else {
						((L2PriorityMarkingEntry)modelHsls[i]).update();
					}
				}
				((L2PriorityMarkingEntry)modelHsls[0]).refresh();	
			} else {
				// A single selection must exist here, since modelHsl is dereferenced without a
				// null check.
				if (getMetaLightNE().getProductSupport().isSDU4xx()) {
					modelHsl.updateSDU4xx();
				} else {
					modelHsl.update();
				}
				// The entry is refreshed after the update so it shows the values the NE now holds.
				modelHsl.refresh();
			}
		}
		else
		{
			// Without per-HSL support the whole agent-wide ingress set is sent at once.
			l2PriorityMarkingIngressSet.update();
		}
		((L2PriorityMarkingInstanceAIDView) viewDialog).setValuesIfPressOkButton(); //go back
		// Always reports success; the view's OK callback has already run by this point.
		return true;
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	/**
	 * Returns the heading line Hsl C AID.
	 * @return String
	 */
	public String getHslcAid() {
		// Returns an empty string when the entry has no HSL AID; needs a single selection.
		return modelHsl.getHslAid() != null ? modelHsl.getHslAid().toString() : "";
	}
	
	/**
	 * flow control
	 * @param multi
	 */
	public void setIsMultiSelection(boolean multi) {
		// Only changes the flag; the table source and the kept entries chosen in initFromView stay
		// as they are.
		isMultiSelection = multi;
	}
	
	public boolean isMultiSelection() {
		return isMultiSelection;
	}

	@Override
	public void performRefresh() {	
		// Reloads the agent-wide ingress set even when the dialog is editing per-HSL entries.
		getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
	}
	
	/**
	 * Reads and writes through modelHsl, so this and the three accessors below apply only to a
	 * single selection.
	 */
	public Integer getInstanceAID(){
		return modelHsl.getInstanceAID();
	}
	
	public String getDesc(){
		return modelHsl.getDesc();
	}
	
	public void setInstanceAID(Integer instanceAID){
		modelHsl.setInstanceAID(instanceAID);
	}
	
	public void setDescription(String desc){
		modelHsl.setDesc(desc);
	}
}
