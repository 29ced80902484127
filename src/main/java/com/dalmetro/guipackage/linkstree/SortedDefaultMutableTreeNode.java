package com.dalmetro.guipackage.linkstree;

import com.dalmetro.guipackage.Link;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A default mutable tree node, which is sortable.
 */
class SortedDefaultMutableTreeNode extends DefaultMutableTreeNode implements Comparable {

	/**
	 * Creates a new sortable tree node.
	 *
	 * @param userObject the node user object
	 */
	SortedDefaultMutableTreeNode(Object userObject) {
		super(userObject, true);
	}

	/**
	 * Compares the nodes by the IP of their {@link Link} user objects.
	 */
	@Override
	public int compareTo(Object object) {
		if (object == null) {
			return 1;
		}

		if (!(object instanceof SortedDefaultMutableTreeNode)) {
			throw new ClassCastException();
		}

		if (!(this.getUserObject() instanceof Link)) {
			return 1;
		}

		SortedDefaultMutableTreeNode otherNode = (SortedDefaultMutableTreeNode) object;
        if (!(otherNode.getUserObject() instanceof Link)) {
            return 1;
        }
        Link otherLink = (Link) otherNode.getUserObject();
		Link thisLink = (Link) this.getUserObject();
		// Orders by the IP values' own compareTo.
		return thisLink.getIP().compareTo(otherLink.getIP());
	}

}
