/*
 * Backs the dialog that edits layer-2 priority ingress translation, either for entries picked in
 * the view or, when the element lacks per-HSL translation support, for its single global ingress
 * set. initFromView must run first: it stores the view, captures the selection and builds
 * tableData, which later calls read. Values are staged through setSingleValues, setMultiValues or
 * the instance AID and description setters. performEdit then writes the staged entries to the
 * element and tells the view OK was pressed, while destroy tells it Cancel was pressed.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.L2PriorityMarkingInstanceAIDView;

@SuppressWarnings("serial")
public
class L2PriorityMarkingInstanceAIDIngressDialogModel extends DialogModel
{

	/**
	 * Rows shown in the dialog's table, built once in initFromView from the chosen entry, from the
	 * first of several entries, or from the global set.
	 */
	private transient EntityTableData tableData;
	/**
	 * Assigned only when per-HSL translation is unsupported, and performEdit's global branch
	 * depends on it.
	 */
	private transient L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	/**
	 * Set only when exactly one entity is selected; the single-entry setters and getters
	 * dereference it directly.
	 */
	private L2PriorityMarkingIngressSet.L2PriorityMarkingEntry modelHsl;
	/**
	 * Set only when more than one entity is selected; each element is cast to
	 * L2PriorityMarkingEntry wherever it is used.
	 */
	private AgentEntity[] modelHsls;

	/**
	 * Records which of modelHsl and modelHsls initFromView filled, though setIsMultiSelection can
	 * overwrite it on its own.
	 */
	private boolean isMultiSelection = false;

	/**
	 * Kept so that performEdit and destroy can call back into the view, which must be an
	 * L2PriorityMarkingInstanceAIDView.
	 */
	private ConfigView viewDialog;

	public void destroy()
	{
		// Disposes through the parent first, then lets the view reset what it shows for a
		// cancelled dialog.
		super.dispose();
		((L2PriorityMarkingInstanceAIDView)viewDialog).setValuesIfPressCancelButton();
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		viewDialog  = view;
		// A null selection leaves both modelHsl and modelHsls unset. One entity fills modelHsl,
		// two or more fill modelHsls, and an empty array takes neither branch.
		if ( ((L2PriorityMarkingInstanceAIDView)view).getSelectedEntities() != null )
		{
			if ( ((L2PriorityMarkingInstanceAIDView)view).getSelectedEntities().length == 1 )
			{
				modelHsl = ((L2PriorityMarkingInstanceAIDView)view).getSelectedInstanceAid();
				isMultiSelection = false;
			}
			else if ( ((L2PriorityMarkingInstanceAIDView)view).getSelectedEntities().length > 1 )
			{
				// The array cast is checked at run time, so the view must return an array whose
				// runtime type is AgentEntity[] or a subtype of it.
				modelHsls = (AgentEntity[]) ((L2PriorityMarkingInstanceAIDView)view).getSelectedEntities();
				isMultiSelection = true;
			}
		}

		// Chooses the data source once; performEdit repeats the same support check to pick the
		// matching write path.
		if ( getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL) )
		{
			if ( isMultiSelection )	//--- only for multi selection heuristic
				this.tableData = new EntityTableData(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getDefaultHslIngress());
			else
				this.tableData = new EntityTableData(modelHsl.getL2PriorityMarkingsIngress());
		}

		/**** global ingress set (no per-HSL translation) ****/
		else
		{
			// Kept in a field because performEdit updates this same set object in its global
			// branch.
			l2PriorityMarkingIngressSet = getMetaLightNE().getL2PriorityMarkingIngressSet();
			this.tableData = new EntityTableData
					(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
		}
	}

	/**
	 * Applies one set of eight target priorities, prior0 to prior7, to every selected entry. With
	 * a single selection modelHsls is null and nothing changes. The values reach the element only
	 * when performEdit runs.
	 */
	public void setMultiValues(int prior0, int prior1, int prior2, int prior3, int prior4, int prior5, int prior6, int prior7)
	{
		if ( modelHsls != null)
			for (int i = 0; i < modelHsls.length; i++)
			{
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo0(prior0);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo1(prior1);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo2(prior2);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo3(prior3);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo4(prior4);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo5(prior5);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo6(prior6);
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo7(prior7);
			}

	}

	/**
	 * Same staging for a single selection; it does nothing when modelHsl is null, as it is after a
	 * multi selection.
	 */
	public void setSingleValues(int prior0, int prior1, int prior2, int prior3, int prior4, int prior5, int prior6, int prior7)
	{
		if ( modelHsl != null )
		{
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
	 * Reads the target priority of table rows 0 to 7 in order, so the table must hold at least
	 * eight L2PriorityMarkingIngress rows. Row n feeds setTo n on every selected entry; for
	 * example, if row 3 maps to priority 5, each entry gets setTo3(5).
	 */
	public void setMultiValues(EntityTableData tableData)
	{

		if ( modelHsls != null)
		{
			for (int i = 0; i < modelHsls.length; i++)
			{
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(0)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo1(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(1)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo2(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(2)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo3(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(3)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo4(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(4)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo5(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(5)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo6(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(6)).getToPriority());
				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setTo7(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(7)).getToPriority());
			}
		}
		else if( modelHsl != null )
		{
			// With a single selection only row 0's target is copied, and the other seven targets
			// keep their values.
			modelHsl.setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress) tableData.getEntityAt(0)).getToPriority());
		}
	}

	@Override
	public boolean performEdit()
	{
		// Must give the same answer as in initFromView, since only that branch filled the model
		// fields used here.
		if ( getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL) )
		{

			// A non-null modelHsls means a multi selection; after the loop only the first entry is
			// refreshed.
			if ( modelHsls != null)
			{
				//--- every selected entry takes the mapping of the first one
				for (int i = 0; i < modelHsls.length; i++)
				{
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom0());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo1(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom1());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo2(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom2());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo3(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom3());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo4(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom4());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo5(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom5());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo6(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom6());
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
							.setTo7(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom7());
					
					// On SDU4xx products each entry also takes the first entry's instance AID and
					// description and is written with updateSDU4xx; other products use update.
					// Entry 0 is copied onto itself, so its To values become its own From values.
					if (getMetaLightNE().getProductSupport().isSDU4xx()){
						((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
						.setInstanceAID(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getInstanceAID());
						((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i])
					   	.setDesc(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getDesc());

						((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).updateSDU4xx();
					}
	
					else
					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).update();
				}

				((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).refresh();
			}
			else {
				
				// A single selection writes modelHsl with the product-specific call.
				if (getMetaLightNE().getProductSupport().isSDU4xx()){
					
				modelHsl.updateSDU4xx();
				}
				else
				
				modelHsl.update();
				
				// Runs after either write path.
				modelHsl.refresh();
			}
		}

		/**** global ingress set (no per-HSL translation) ****/
		else
			l2PriorityMarkingIngressSet.update();

		((L2PriorityMarkingInstanceAIDView)viewDialog).setValuesIfPressOkButton();
		// Always returns true, after the view has been told the OK button was handled.
		return true;
	}

	/**
	 * @return the tableData
	 */
	public EntityTableData getTableData()
	{
		return this.tableData;
	}

	public String getHslcAid()
	{
		// Gives an empty string when the HSL AID is null; modelHsl itself must be set, which needs
		// a single selection.
		return ( modelHsl.getHslAid() != null )? modelHsl.getHslAid().toString() : "";
	}

	public void setIsMultiSelection(boolean b)
	{
		// Only changes the flag; modelHsl, modelHsls and tableData stay as they are.
		isMultiSelection = b;
	}

	public boolean isMultiSelection()
	{
		return isMultiSelection;
	}

	@Override
	public void performRefresh()
	{
		// Refreshes the element's global ingress set, whatever the per-HSL support or the
		// selection.
		getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
	}
	
	/**
	 * These single-entry accessors read and write modelHsl directly, so they need exactly one
	 * selected entity.
	 */
	public Integer getInstanceAID()
	{
		return modelHsl.getInstanceAID();
	}
	public String getDesc()
	{
		return modelHsl.getDesc();
	}

	public void setInstanceAID(Integer instanceAID) {
		this.modelHsl.setInstanceAID(instanceAID);
	}

	public void setDescription(String desc) {
		this.modelHsl.setDesc(desc);
		
	}
}
