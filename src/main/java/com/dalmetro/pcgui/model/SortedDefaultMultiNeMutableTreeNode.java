/*
 * Tree node that allows children and orders itself against other nodes of the same class by the IP
 * of the Link each holds as its user object.
 */
package com.dalmetro.pcgui.model;

import com.dalmetro.guipackage.Link;

import javax.swing.tree.DefaultMutableTreeNode;

public class SortedDefaultMultiNeMutableTreeNode extends DefaultMutableTreeNode implements Comparable {

	public SortedDefaultMultiNeMutableTreeNode(Object userObject) {
		super(userObject, true);
	}

	@Override
	public int compareTo(final Object object) {
		// A null argument sorts this node after it.
		if (object == null)
			return 1;

		if (object instanceof SortedDefaultMultiNeMutableTreeNode) {
			SortedDefaultMultiNeMutableTreeNode otherNode = (SortedDefaultMultiNeMutableTreeNode) object;
			// Both user objects must be Links, or the casts throw ClassCastException.
			Link otherLink = (Link) otherNode.getUserObject();
			Link thisLink = (Link) this.getUserObject();
			return thisLink.getIP().compareTo(otherLink.getIP());
		}

		// Any argument that is not a node of this class is rejected here.
		throw new java.lang.ClassCastException();
	}
}
