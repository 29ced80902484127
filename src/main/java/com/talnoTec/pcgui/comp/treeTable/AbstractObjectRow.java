package com.talnoTec.pcgui.comp.treeTable;

import java.util.List;

/**
 * One row of a TreeTable: the object the row shows and its child rows (null or empty for a leaf).
 * The tree draws the row by its object's text.
 */
public abstract class AbstractObjectRow {

	private Object object;
	private List<AbstractObjectRow> children;

	public AbstractObjectRow(Object object, List<AbstractObjectRow> children) {
		this.object = object;
		this.children = children;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public List<AbstractObjectRow> getChildren() {
		return children;
	}

	public void setChildren(List<AbstractObjectRow> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return object == null ? "" : object.toString();
	}
}
