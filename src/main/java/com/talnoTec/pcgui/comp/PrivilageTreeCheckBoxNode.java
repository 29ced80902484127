package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.userPrivileges.XMLCommand;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node implementation for trees using check boxes. <BR>
 */

public class PrivilageTreeCheckBoxNode extends CheckboxNode  {

	private final Object nodeObject;
	/**
	 * Set upward: marking a node propagates to each ancestor until one is already marked.
	 */
	protected boolean isBelongsPrivilage;
	protected boolean isTL1CommandNode;
	private String depandnatCommand;

	public PrivilageTreeCheckBoxNode(Object nodeObject) {
		super(nodeObject);
		this.nodeObject= nodeObject;
		isTL1CommandNode=false;
	}
	
	public Object getNodeObject() {
		return nodeObject;
	}

	/**
	 * @param isTL1CommandNode the isTL1CommandNode to set
	 */
	public void setTL1CommandNode(boolean isTL1CommandNode) {
		this.isTL1CommandNode = isTL1CommandNode;
	}

	/**
	 * @return the isTL1CommandNode
	 */
	public boolean isTL1CommandNode() {
		return isTL1CommandNode;
	}

	public void setBelongsPrivilage(boolean isBelongsPrivilage) {
		this.isBelongsPrivilage = isBelongsPrivilage;
		DefaultMutableTreeNode parentNode= (DefaultMutableTreeNode) getParent();
		// Propagation stops at the root or at a parent of another node type.
		if(!(parentNode instanceof PrivilageTreeCheckBoxNode))
			return;
		
		if(!((PrivilageTreeCheckBoxNode)parentNode).isBelongsPrivilage) {
			((PrivilageTreeCheckBoxNode) parentNode).setBelongsPrivilage(isBelongsPrivilage);
		}
	}

	public boolean isBelongsPrivilage() {
		return isBelongsPrivilage;
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Selecting a node selects every ancestor; unselecting only clears the parent once all of
		// its children are unselected, and this repeats upward.
		super.setSelected(isSelected);
		boolean changeParentSelection=true;
		PrivilageTreeCheckBoxNode parentNode= null;
		if(getParent() instanceof PrivilageTreeCheckBoxNode)
			parentNode= (PrivilageTreeCheckBoxNode) getParent();
		if(parentNode!=null) {
			if(!isSelected){
				for(int i=0;i<parentNode.getChildCount();i++){
					// Assumes every sibling is a PrivilageTreeCheckBoxNode; another child type
					// throws ClassCastException.
					if(((PrivilageTreeCheckBoxNode)parentNode.getChildAt(i)).isSelected()!=isSelected)//check if all child is unselect 
						changeParentSelection=false;
				}
				if(changeParentSelection)//change parent selection only if all the child is unselect
					parentNode.setSelected(isSelected);//here go up in the tree to paren for changing selection
			}
			else
				parentNode.setSelected(isSelected);//here go up in the tree to paren for changing selection
		}
		// The icon is set after the parents are updated and reflects only this node's own state.
		if(isSelected)
			setIcon(UIResources.ICON_CHECKBOX_SELECTED);
		else
			setIcon(UIResources.ICON_CHECKBOX_UNSELECTED);
	}

	/**
	 * Recurses downward, skipping disabled children and their whole subtrees.
	 */
	public void setChildrenSelected(boolean isSelected) {
		if (getChildCount()==0)
			return;

		for(int i=0;i<getChildCount();i++){
			PrivilageTreeCheckBoxNode childNode =(PrivilageTreeCheckBoxNode)getChildAt(i);
			if(childNode.isEnabled()){
				childNode.setSelected(isSelected);
				childNode.setChildrenSelected(isSelected);//go down in the tree to children
			}
		}
	}

	/**
	 * @return the depandnatCommand
	 */
	public String getDepandnatCommand() {
		return depandnatCommand;
	}

	/**
	 * @param depandnatCommand the depandnatCommand to set
	 */
	public void setDepandnatCommand(String depandnatCommand) {
		this.depandnatCommand = depandnatCommand;
	}

	public boolean isDepandnatCommand() {
		// Null and empty both count as having no dependent command.
		if(depandnatCommand == null)
			return false;
		return !depandnatCommand.isEmpty();
	}
	
	public String toString() {
		// Command nodes show the command text; other node objects use their own toString and must
		// not be null.
		if(nodeObject instanceof XMLCommand)
			return ((XMLCommand)nodeObject).getCommand();
		
		return nodeObject.toString();
	}

	
	
}
