/*
 * Supplies the display text for each node of a queue-cluster tree table. Queue data nodes become
 * localized queue labels, and every other node shows its own string.
 */
package com.talnoTec.pcgui.view.treeTable.renderer;

import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.treeTable.TreeTableIconCellRenderer;
import com.talnoTec.pcgui.view.treeTable.nodes.QueuesDataNode;

public class EthQClusterTreeTableCellRenderer extends TreeTableIconCellRenderer
{

	/**
	 * Returns the queue name for queue nodes, otherwise the node's text.
	 */
	@Override
	protected String getNodeName(Object value)
	{
		if (value instanceof QueuesDataNode) {
			EthPortQClusterProfile obj = (EthPortQClusterProfile)
					((QueuesDataNode) value).getObject();
			// A level-1 queue number takes precedence over the plain queue number. Either one is
			// looked up as a localized key made of "Q" plus the number, so number 3 gives the key
			// "Q3".
			if (obj.getQueueNumerLv1() != null)
				return GlobalResources.getLocalString("Q" + obj.getQueueNumerLv1()); //$NON-NLS-1$
			// With neither number set, the node's aid is shown instead of a queue label.
			if (obj.getQueueNumer() == null)
				return obj.getAid().toString();
			return GlobalResources.getLocalString("Q" + obj.getQueueNumer()); //$NON-NLS-1$
		}
		return value.toString();
	}
}
