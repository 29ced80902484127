/*
 * Serves a tree table of cluster profiles whose cells are read by reflection: the text after the
 * last '.' in each column key names a getter property. For data nodes that getter is called on the
 * node's wrapped object, and for QClusterProfile leaves it is called on the leaf itself. The
 * profile-level-1 column of a data node is the exception and is read from the node. Children come
 * from each data node's children list, and only column 0 is editable.
 */
package com.talnoTec.pcgui.model.treeModel;

import com.dalmetro.util.ReflectUtils;
import com.talnoTec.data.QClusterProfile;
import com.talnoTec.pcgui.comp.treeTable.AbstractTreeTableModel;
import com.talnoTec.pcgui.model.dialog.QCSetProfileDialogModel;
import com.talnoTec.pcgui.view.treeTable.nodes.QClusterProfileDataNode;

public class QClusterProfileEditableTreeTableModel extends AbstractTreeTableModel
{
	/**
	 * Each key is both the column's identifier and, after its last '.', the reflected property
	 * name; for example "QClusterTreeTableModel.weight" reads "weight". Reordering entries shifts
	 * every column index.
	 */
	public static final String[] COLUMN_NAMES = { "QClusterTreeTableModel.aidProfile",
			"QClusterTreeTableModel.queueNumer", "QClusterTreeTableModel.profileLv1", "QClusterTreeTableModel.weight",
			"QClusterTreeTableModel.scheduale", "QClusterTreeTableModel.calcWeight" };

	/**
	 * Must stay equal to the position of the "profileLv1" key in COLUMN_NAMES.
	 */
	public static final Integer PROFILE_LV1_COLUMN_INDEX = 2;

	private QCSetProfileDialogModel qSetDialogModel;

	public QClusterProfileEditableTreeTableModel(QClusterProfileDataNode profileList,
			QCSetProfileDialogModel model)
	{
		super(profileList, COLUMN_NAMES);
		this.root = profileList;
		qSetDialogModel = model;
	}

	@Override
	public Object getValueAt(Object node, int column)
	{
		int queueNumber = 0;
		int queueNumber1 = 0;
		boolean isLV0 = true;
		boolean isRoot = true;
		Object objNode;
		// These casts sit outside the try, so a node that is neither a QClusterProfile nor a
		// QClusterProfileDataNode throws ClassCastException to the caller.
		if (node instanceof QClusterProfile)
			objNode = (QClusterProfile) node;
		else
			objNode = ((QClusterProfileDataNode) node).getObject();
		try
		{
			// QClusterProfile leaves skip this branch and get "profileLv1" by reflection instead.
			if (column == PROFILE_LV1_COLUMN_INDEX && node instanceof QClusterProfileDataNode)
				return ((QClusterProfileDataNode) node).getProfileLv1();
			// the property name is the part of the column key after the last '.'
			return ReflectUtils.invokeGetMethod(objNode, COLUMN_NAMES[column]
					.substring(COLUMN_NAMES[column].lastIndexOf('.') + 1));
		}
		catch (NoSuchMethodException e)
		{
			// Reflection failures are printed, and the cell then shows null.
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setValueAt(Object aValue, Object node, int column)
	{
		// The base model handles the value first; the profile column is then also written by
		// reflection.
		super.setValueAt(aValue, node, column);
		if (column == PROFILE_LV1_COLUMN_INDEX)
		{
			try
			{
				// The setter is invoked on the node itself, not on the object it wraps.
				ReflectUtils.invokeSetMethod(node, aValue, COLUMN_NAMES[column]
						.substring(COLUMN_NAMES[column].lastIndexOf('.') + 1));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public Object getChild(Object parent, int index)
	{
		// Assumes a non-null children list and an index below getChildCount.
		return ((QClusterProfileDataNode) parent).getChildren().get(index);
	}

	@Override
	public int getChildCount(Object parent)
	{
		// A node with a null children list is treated as a leaf.
		if (((QClusterProfileDataNode) parent).getChildren() == null)
			return 0;
		return ((QClusterProfileDataNode) parent).getChildren().size();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child)
	{
		QClusterProfileDataNode queuesLv0 = (QClusterProfileDataNode) parent;
		QClusterProfile queuesLv1 = (QClusterProfile) child;
		// Returns -1 when the child is not in the list.
		return queuesLv0.getChildren().indexOf(queuesLv1);
	}

	@Override
	public boolean isCellEditable(Object node, int column)
	{
		if (column == 0)
			return true;
		else
			return false;
	}

}
