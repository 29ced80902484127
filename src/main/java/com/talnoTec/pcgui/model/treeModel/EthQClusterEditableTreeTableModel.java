/*
 * Supplies cell values for an editable tree table of Ethernet queue-cluster rows, where each row
 * is either an EthPortQClusterProfile or a QueuesDataNode wrapping one. One of two dialog models
 * is held, chosen by the constructor, and it supplies the schedule text. The assign and shaper
 * columns come from node fields, and the rest come from reflective getters named after the column
 * key. Edits to the assign column store the inverted boolean on the profile or node, and
 * shaper-rate edits go through a reflective setter.
 */
package com.talnoTec.pcgui.model.treeModel;

import com.dalmetro.util.ReflectUtils;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.comp.treeTable.AbstractTreeTableModel;
import com.talnoTec.pcgui.model.dialog.EthernetPortQClusterDialogModel;
import com.talnoTec.pcgui.model.dialog.ServiceQClusterEthDialogModel;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;

/**
 * EthQClusterEditableTreeTableModel class.
 *
 */
public class EthQClusterEditableTreeTableModel extends AbstractTreeTableModel {

	/**
	 * The text after each key's last dot is the property name read or written by reflection, so
	 * renaming a key changes which accessor is called; e.g. "QClusterTreeTableModel.cirSize"
	 * resolves to "cirSize".
	 */
	public static final String[]  		COLUMN_NAMES 				= {"QClusterTreeTableModel.queueNumer", "QClusterTreeTableModel.isLimit", "QClusterTreeTableModel.shapeSize", "QClusterTreeTableModel.schedualeWeight","QClusterTreeTableModel.cirSize","QClusterTreeTableModel.cirEirSize","QClusterTreeTableModel.servList"};
	/**
	 * These index into COLUMN_NAMES; comparing them with == against an int column unboxes the
	 * Integer, so the comparison is by value.
	 */
	public static final Integer 	ASSIGN_COLUMN_INDEX 		= 1;
	public static final Integer 	SHAPER_RATE_COLUMN_INDEX 	= 2;
	public static final Integer 	SCHEDUALE_COLUMN_INDEX 		= 3;
	public static final Integer 	SERVCES_COLUMN_INDEX 		= 6;
	
	/**
	 * Only one of portModel and serviceModel is set, depending on the constructor used; portModel
	 * is checked first when building schedule text.
	 */
	private EthernetPortQClusterDialogModel portModel;
	private ServiceQClusterEthDialogModel serviceModel;

	public EthQClusterEditableTreeTableModel(QueuesDataNode ethQueuesList, EthernetPortQClusterDialogModel model) {
		super(ethQueuesList, COLUMN_NAMES);
		this.root=ethQueuesList;
		this.portModel=model;
	}
	
	public EthQClusterEditableTreeTableModel(QueuesDataNode ethQueuesList, ServiceQClusterEthDialogModel model) {
		super(ethQueuesList, COLUMN_NAMES);
		this.root=ethQueuesList;
		this.serviceModel=model;
	}
	
	@Override
	public Object getValueAt(Object node, int column) {
		// A row whose profile has no queue number is the root and gets empty text in the assign
		// and schedule columns; a null level-1 number marks a level-0 queue, otherwise both
		// numbers identify a level-1 queue.
		Object obj = null;
		
		int queueNumber = 0;
		int queueNumber1 = 0;
		boolean isLV0 = true;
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
			// Any node that is not a profile is cast to QueuesDataNode, and its wrapped object
			// must be an EthPortQClusterProfile; these casts sit outside the try block, so a
			// mismatch propagates to the caller.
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
				if(SCHEDUALE_COLUMN_INDEX == column)
				{
					if(!isRoot)
					{
					String sched = "";
					String wieghts = "";
					String prec = "";
					
						if(portModel != null)
						{
							sched = portModel.getScheduleWeights(queueNumber,queueNumber1,isLV0);
							wieghts = portModel.getWeights(queueNumber,queueNumber1,isLV0);
							prec = portModel.getWeightsPresentage(queueNumber,queueNumber1,isLV0);
						}
						else if(serviceModel != null)
						{
							sched = serviceModel.getScheduleWeights(queueNumber,queueNumber1,isLV0);
							wieghts = serviceModel.getWeights(queueNumber,queueNumber1,isLV0);
							prec = serviceModel.getWeightsPresentage(queueNumber,queueNumber1,isLV0);
						}
						
						// Strict priority shows "SP" alone; other schedules append weight and
						// percentage, e.g. sched "X", weights "4", prec "40%" gives "X(4 - 40%)",
						// and a null or empty sched gives empty text.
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
				else if(ASSIGN_COLUMN_INDEX == column && !(isRoot))
				{
					// The assign column shows the inverse of the node's limit flag; a profile row
					// falls through to the reflective getter for "isLimit".
					if (node instanceof QueuesDataNode) {			
						return !((QueuesDataNode) node).isLimit();					
					}
				}
				else if(ASSIGN_COLUMN_INDEX == column && isRoot)
				{
					return "";
				}
				else if((column == SHAPER_RATE_COLUMN_INDEX) && (node instanceof QueuesDataNode))			
				{
					// For a QueuesDataNode the shaper rate comes from the node itself rather than
					// from its wrapped profile; profile rows read "shapeSize" by reflection.
					return((QueuesDataNode) node).getShapeSize();		
				}
			 return ReflectUtils.invokeGetMethod(obj, COLUMN_NAMES[column].substring(COLUMN_NAMES[column].lastIndexOf('.') + 1));
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// Reached only after a reflection failure has been printed, so the cell then shows
			// null.
			return null;
		}
		
	
	@Override
	public void setValueAt(Object aValue, Object node, int column)
	{
		// The superclass runs first, and then this method writes the value into the row object.
		super.setValueAt(aValue, node, column);

		if(column == ASSIGN_COLUMN_INDEX)
		{		
			// The assign cell value must be a Boolean, and it is stored inverted, so a checked
			// cell sets exist or limit to false.
			boolean aValueBoolean= new Boolean((Boolean)aValue);
			if (node instanceof EthPortQClusterProfile)
				((EthPortQClusterProfile)node).setExist(!aValueBoolean);
			else
				((QueuesDataNode) node).setLimit(!aValueBoolean);
		} else if (column == SHAPER_RATE_COLUMN_INDEX)
		{
			try{
				Object value = aValue;
				if (aValue instanceof Integer)
					value = Integer.parseInt(aValue.toString());
				// Writes aValue through the reflective setter for "shapeSize" on the node; any
				// failure is printed and otherwise ignored.
				ReflectUtils.invokeSetMethod(node, aValue, COLUMN_NAMES[column].substring(COLUMN_NAMES[column].lastIndexOf('.') + 1));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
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
		// Children may be profiles or queue nodes.
		Object queuesLv1 = child;

		// List.indexOf matches by equals and returns -1 when the child is not among the parent's
		// children.
		return queuesLv0.getChildren().indexOf(queuesLv1);
	}
	
	@Override
	public boolean isCellEditable(Object node, int column) {
		// Only column 0, the queue number tree column, reports itself editable.
		if (column == 0)
			return true;
				
		return false;
	}
}
