/*
 * Supplies a Swing AbstractTableModel for the alarm summary and accepts a metalight pair through
 * setPair.
 */
package com.dalmetro.commontoversion;

import com.dalmetro.metalight.IMetaLightPair;

import javax.swing.table.AbstractTableModel;

public interface IMultiNeAlarmsSummeryTableModel {
    
    public AbstractTableModel getAlarmSummeryTableModel();

    public void setPair(IMetaLightPair pair);
}
