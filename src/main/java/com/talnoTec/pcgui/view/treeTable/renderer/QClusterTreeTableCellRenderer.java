/*
 * Renders every node of a queue-cluster tree table by its own toString text, with no special
 * cases.
 */
package com.talnoTec.pcgui.view.treeTable.renderer;

import com.talnoTec.pcgui.comp.treeTable.TreeTableIconCellRenderer;

public class QClusterTreeTableCellRenderer extends TreeTableIconCellRenderer
{

	@Override
	protected String getNodeName(Object value)
	{
		return value.toString();
	}

}
