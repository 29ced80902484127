/*
 * Supplies read-only cell values and two cell renderers for a tree table of Ethernet queue-cluster
 * rows backed by a port, LAG or service model. The column set is fixed at construction: the five
 * default keys, a six-key set with a service list when the model supports QCSETPROFILE, or a
 * caller-given array. The schedule column index is then located by key. getValueAt works out the
 * row's queue numbers, builds schedule text from whichever model type was supplied, and reads
 * every other column by reflection on the wrapped profile. The static renderers replace the
 * unlimited markers with localized text.
 */
package com.talnoTec.pcgui.model.treeModel;

import com.dalmetro.util.ReflectUtils;
import com.dalmetro.version.SupportItem;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.treeTable.AbstractTreeTableModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.model.config.LAGModel;
import com.talnoTec.pcgui.model.dialog.ServiceQClusterEthDialogModel;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * EthQClusterViewTreeTableModel class.
 *
 */
public class EthQClusterViewTreeTableModel extends AbstractTreeTableModel {

	/**
	 * These are shared static instances; each call to getTableCellRendererComponent overwrites
	 * colors and text, so one instance can serve every cell.
	 */
	public static final ShaperRenderer shaperRenderer = new ShaperRenderer();
	public static final CirEirRenderer cirEirRenderer = new CirEirRenderer();
	
	/**
	 * The text after the last dot names the profile property read by reflection, e.g.
	 * "QClusterTreeTableModel.cirSize" reads "cirSize".
	 */
	public final static String SHAPER_COLUMN = "QClusterTreeTableModel.shapeSize";
	public final static String CIR_COLUMN = "QClusterTreeTableModel.cirSize";
	public final static String CIREIR_COLUMN = "QClusterTreeTableModel.cirEirSize";	

	public static final String[]  		COLUMN_NAMES 				= {"QClusterTreeTableModel.queueNumer", "QClusterTreeTableModel.shapeSize", "QClusterTreeTableModel.schedualeWeight", CIR_COLUMN,CIREIR_COLUMN};

	/**
	 * Each constructor recomputes this once the columns are final, because in a caller-given array
	 * the schedule column can sit at another position.
	 */
	private Integer schedualeColumnIndex = 2;
	
		
	/**
	 * Exactly one of configModel and dialogModel is set, depending on the constructor; configModel
	 * is checked first in getValueAt.
	 */
	private ConfigScreenModel configModel;
	private DialogModel dialogModel;
	
	String sched;
	String weights;
	String prec;
	
	public EthQClusterViewTreeTableModel(QueuesDataNode ethQueuesList, ConfigScreenModel model) {
		super(ethQueuesList, COLUMN_NAMES);
		this.root=ethQueuesList;
		this.configModel=model;
		// When profiles are supported, the five default columns are replaced by six, adding the
		// service list after the CIR/EIR column.
		if(model.isSupported(SupportItem.QCSETPROFILE)){
			super.setColumns(new String[]{"QClusterTreeTableModel.queueNumer", "QClusterTreeTableModel.shapeSize", "QClusterTreeTableModel.schedualeWeight", "QClusterTreeTableModel.cirSize","QClusterTreeTableModel.cirEirSize","QClusterTreeTableModel.servList"});
		}
		schedualeColumnIndex = getschedualeWeightIndex();
	}
	
	public EthQClusterViewTreeTableModel(QueuesDataNode ethQueuesList, DialogModel model) {
		super(ethQueuesList, COLUMN_NAMES);
		this.root=ethQueuesList;
		this.dialogModel=model;
		if(model.isSupported(SupportItem.QCSETPROFILE)){
			super.setColumns(new String[]{"QClusterTreeTableModel.queueNumer", "QClusterTreeTableModel.shapeSize", "QClusterTreeTableModel.schedualeWeight", "QClusterTreeTableModel.cirSize","QClusterTreeTableModel.cirEirSize","QClusterTreeTableModel.servList"});
		}
		schedualeColumnIndex = getschedualeWeightIndex();
	}
	
	/**
	 * Uses the given columns as they are, with no support check; any key that reaches the
	 * reflective read must map to a getter on the profile.
	 */
	public EthQClusterViewTreeTableModel(QueuesDataNode ethQueuesList, ConfigScreenModel model, String[] columns) {
		super(ethQueuesList, columns);
		this.root=ethQueuesList;
		this.configModel=model;
		schedualeColumnIndex = getschedualeWeightIndex();
	}
	
	/**
	 * Returns the position of the schedule key in the current columns, or 2 if it is absent; for
	 * both the default and the six-key sets the search also finds 2.
	 */
	private int getschedualeWeightIndex(){
		String[] columns = getColumns();
		for (int i=0; i<columns.length; i++){
			if (columns[i].equals("QClusterTreeTableModel.schedualeWeight"))
				return i;
		}
		return 2;
	}
	
	@Override
	public Object getValueAt(Object node, int column) {
		Object obj = null;
		
		int queueNumber = 0;
		int queueNumber1 = 0;
		boolean isLV0 = true;
		// Rows are classified the same way as in the editable model: no queue number means the
		// root row, a null level-1 number means a level-0 queue, and otherwise both numbers name a
		// level-1 queue.
		boolean isRoot = true;
		
		if (node instanceof EthPortQClusterProfile) {
			obj =(EthPortQClusterProfile)node;
			if(((EthPortQClusterProfile)node).getQueueNumer()!= null)
			{
				if (((EthPortQClusterProfile)node).getQueueNumerLv1() == null)
				{
					queueNumber = ((EthPortQClusterProfile)node).getQueueNumer();
					isLV0 = true;
				}
				else
				{
					queueNumber =((EthPortQClusterProfile)node).getQueueNumer();
					queueNumber1 =((EthPortQClusterProfile)node).getQueueNumerLv1();
					isLV0 = false;
				}
				
				isRoot = false;
			}
			else
			{
				isRoot = true;
			}
		}
		else {
			// Non-profile nodes must be QueuesDataNodes wrapping an EthPortQClusterProfile; these
			// casts sit outside the try block, so a mismatch propagates to the caller.
			obj =((QueuesDataNode) node).getObject();
			
			if(((EthPortQClusterProfile)((QueuesDataNode) node).getObject()).getQueueNumer()!= null)
			{
				if (((EthPortQClusterProfile)((QueuesDataNode) node).getObject()).getQueueNumerLv1() == null)
				{
					queueNumber = ((EthPortQClusterProfile)((QueuesDataNode) node).getObject()).getQueueNumer();
					isLV0 = true;
				}
				else
				{
					queueNumber =((EthPortQClusterProfile)((QueuesDataNode) node).getObject()).getQueueNumer();
					queueNumber1 =((EthPortQClusterProfile)((QueuesDataNode) node).getObject()).getQueueNumerLv1();
					isLV0 = false;
				}
				
				isRoot = false;
			}
			else
			{
				isRoot = true;
			}
		}
		
			try {
				if(schedualeColumnIndex == column)
				{
					if(!isRoot)
					{
					String sched = "";
					String wieghts = "";
					String prec = "";
					
						if(configModel != null)
						{
							// Only EthernetPortModel and LAGModel supply weights here; any other
							// config model leaves sched empty, so the cell shows empty text.
							if(configModel instanceof  EthernetPortModel)
							{
								sched = ((EthernetPortModel) configModel).getWeightsData(EthernetPort.WeightsType.SCHEDUALE,queueNumber,queueNumber1,isLV0);
								wieghts = ((EthernetPortModel) configModel).getWeightsData(EthernetPort.WeightsType.WEIGHTS,queueNumber,queueNumber1,isLV0);
								prec = ((EthernetPortModel) configModel).getWeightsData(EthernetPort.WeightsType.WEIGHT_PRECENTAGE,queueNumber,queueNumber1,isLV0);

							}
							else if(configModel instanceof  LAGModel)
							{
								sched = ((LAGModel) configModel).getWeightsData(EthernetPort.WeightsType.SCHEDUALE,queueNumber,queueNumber1,isLV0);
								wieghts = ((LAGModel) configModel).getWeightsData(EthernetPort.WeightsType.WEIGHTS,queueNumber,queueNumber1,isLV0);
								prec = ((LAGModel) configModel).getWeightsData(EthernetPort.WeightsType.WEIGHT_PRECENTAGE,queueNumber,queueNumber1,isLV0);
							}
						}
						else if(dialogModel != null)
						{
							// The dialog model is cast to ServiceQClusterEthDialogModel; another
							// type throws ClassCastException, which the RuntimeException handler
							// prints before null is returned.
							sched = ((ServiceQClusterEthDialogModel)dialogModel).getWeightsData(EthernetPort.WeightsType.SCHEDUALE,queueNumber,queueNumber1,isLV0);
							wieghts = ((ServiceQClusterEthDialogModel)dialogModel).getWeightsData(EthernetPort.WeightsType.WEIGHTS,queueNumber,queueNumber1,isLV0);
							prec = ((ServiceQClusterEthDialogModel)dialogModel).getWeightsData(EthernetPort.WeightsType.WEIGHT_PRECENTAGE,queueNumber,queueNumber1,isLV0);
						}
						
						// Strict priority shows "SP" alone; other schedules render as
						// sched(weights - prec), e.g. "X", "4" and "40%" give "X(4 - 40%)", and a
						// null or empty sched gives empty text.
						if("SP".equals(sched)){
							return sched;
						}
						else if(sched != null && !sched.isEmpty()){
							return sched+"("+wieghts+" - "+prec+")";
						}
						else{
							return "";
						}
					}
					else if(isRoot)
					{
						return "";
					}
				}
			 // Reads from the current column array rather than COLUMN_NAMES, so a replaced or
			 // caller-given set still maps each index to the right property; failures are printed
			 // and null is returned.
			 return ReflectUtils.invokeGetMethod(obj, getColumns()[column].substring(getColumns()[column].lastIndexOf('.') + 1));
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			return null;
		}
	
	@Override
	public Object getChild(Object parent, int index) {
		return ((QueuesDataNode) parent).getChildren().get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		if (((QueuesDataNode) parent).getChildren() == null)
			return 0;

		return ((QueuesDataNode) parent).getChildren().size();
	}


	@Override
	public int getIndexOfChild(Object parent, Object child) {
		QueuesDataNode queuesLv0 = (QueuesDataNode) parent;
		// Both branches search with List.indexOf, which compares by equals and returns -1 if the
		// child is not among the parent's children.
		if(child instanceof EthPortQClusterProfile)
		{
			EthPortQClusterProfile queuesLv1 = (EthPortQClusterProfile) child;
			return queuesLv0.getChildren().indexOf(queuesLv1);
		}
		else {
			return queuesLv0.getChildren().indexOf(child);
		}
	}
	
	
	@Override
	public boolean isCellEditable(Object node, int column) {
		// Only column 0, the queue number tree column, reports itself editable.
		if (column == 0)
			return true;
				
		return false;
	}
	
	
	public static final  class ShaperRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		ShaperRenderer() {
		}
		
		@Override
		protected void setValue(Object value) {
			// Uses the same text rule as getTableCellRendererComponent: a value that prints as "0"
			// becomes the localized unlimited text, and null becomes empty.
			if (value != null) {
				if(value.toString().equals("0"))
					setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				else
					setText(value.toString());
			}
			else
				setText("");
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// Colors are reset on every call because the instance is shared across cells; the
			// superclass method is not called, so this method alone decides colors and text.
			if (isSelected) {
				setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			} else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}

			if (value != null) {
				if(value.toString().equals("0"))
					setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				else
					setText(value.toString());
			}
			else
				setText("");

			return this;
		}
	}
	
	public static final  class CirEirRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		CirEirRenderer() {
		}
		
		@Override
		protected void setValue(Object value) {
			if (value != null) {
				// Matches "UNLIMITED" in any letter case and shows the localized unlimited text
				// instead; other values print through toString, and null shows empty.
				if(value.toString().equalsIgnoreCase("UNLIMITED"))
					setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				else
					setText(value.toString());
			}
			else
				setText("");
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// Selected rows take their colors from UIResources and unselected rows get a white
			// background; the text then follows the same rule as setValue.
			if (isSelected) {
				setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			} else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}

			if (value != null) {
				if(value.toString().equalsIgnoreCase("UNLIMITED"))
					setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
				else
					setText(value.toString());
			}
			else
				setText("");

			return this;
		}
	}
	
}
