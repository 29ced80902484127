/*
 * Tree-table row for a queue that adds two values to the object and children kept by
 * AbstractObjectRow: a limit flag that is false by default, and a shape size that stays null until
 * set.
 */
package com.talnoTec.pcgui.view.treeTable.nodes;

import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;

import java.util.List;

public class QueuesDataNode extends AbstractObjectRow {


    private boolean isLimit =false;
    private Integer shapeSize;

    public QueuesDataNode(Object object, List<AbstractObjectRow> children) {
        super(object,children);

    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setLimit(boolean isLimit) {
        this.isLimit = isLimit;
    }

    public Integer getShapeSize() {
        return shapeSize;
    }

    public void setShapeSize(Integer shapeSize) {
        this.shapeSize = shapeSize;
    }


}
