/*
 * Configures the profile table for virtual-noise DMT profiles. The constructor sets the localized
 * tree-label and title formats, installs a five-column layout and attaches a mask renderer to the
 * downstream and upstream mask columns. The edit dialog class and the TL1 commands are delegated
 * to DMTVirtualNoiseProfileDialogContent. setColumnsFilter swaps the layout according to the
 * filter combo box: four wider columns holding one direction's mask, or the full default set.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTVirtualNoiseProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTVirtualNoiseProfileDialogContent;
import com.talnoTec.util.DMTPSDMask;

import java.text.MessageFormat;

import javax.swing.JTable;

public class DMTVirtualNoiseProfilesView extends DMTParentProfilesView {
    private static final String TABLE_NAME = "DMTVirtualNoiseTable";
    /**
     * Column keys double as lookup keys for setColumnRenderer, so the same constant is used in
     * both the descriptor and the renderer call.
     */
    private static final String VNMASKDS_COLUMN = TABLE_NAME + ".DsVNMask";
    private static final String VNMASKUS_COLUMN = TABLE_NAME + ".UsVNMask";    
    
    /**
     * Default layout used at construction and whenever the filter names neither direction; only
     * the first column carries a custom comparator, PROFILEAID_COMPARATOR, for sorting.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 80, PROFILEAID_COMPARATOR),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 100),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 100),            
            new EntityTable.ColumnDescriptor(VNMASKDS_COLUMN, 155),
            new EntityTable.ColumnDescriptor(VNMASKUS_COLUMN, 155)};

    public DMTVirtualNoiseProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_VIRTUAL_NOISE_PROFILE);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTVirtualNoiseProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTVirtualNoiseProfilesView.TitleFormat"));
        try {
            table.setColumns(columns);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            // Both mask columns get a renderer built from the same model-supplied multiplier and
            // the same second argument, 1, so the two directions render identically.
            table.setColumnRenderer(VNMASKDS_COLUMN,
                    new DMTPSDMask.MaskRenderer(DMTVirtualNoiseProfilesModel.getValueToMultiple(), 1));
            table.setColumnRenderer(VNMASKUS_COLUMN,
                    new DMTPSDMask.MaskRenderer(DMTVirtualNoiseProfilesModel.getValueToMultiple(), 1));            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setModelObject(ConfigScreenModel cModel) {
        super.setModelObject(cModel);
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
    }

    /**
     * Callers of this method get AUTO_RESIZE_OFF, while the table itself is switched to
     * AUTO_RESIZE_ALL_COLUMNS in the constructor and in setColumnsFilter.
     */
    @Override
    public int getTableAutoResizeMode() {
        return JTable.AUTO_RESIZE_OFF;
    }

    @Override
    public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {
        return DMTVirtualNoiseProfileDialogContent.class;
    }

    @Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option) {
        return DMTVirtualNoiseProfileDialogContent.getTl1Commands(option);
    }
    @Override
    public void setColumnsFilter(EntityTable table) {
        
        String colSelected = cb_ColumnsFilter.getSelectedItem().toString();
        if (colSelected != null) {
            if (colSelected.equals(FILTER_DOWNSTREAM)) {  
                // Downstream filter: the upstream mask column is dropped and the remaining four
                // columns are widened, for example 130/140/140/180 instead of 80/100/100/155.
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 130, PROFILEAID_COMPARATOR),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 140),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 140),
                        new EntityTable.ColumnDescriptor(VNMASKDS_COLUMN, 180)           
                       });
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);                
            } else if (colSelected.equals(FILTER_UPSTREAM)) {
                // Upstream filter mirrors the downstream branch but keeps only the upstream mask
                // column.
                table.setColumns(new EntityTable.ColumnDescriptor[] {
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 130, PROFILEAID_COMPARATOR),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 140),
                        new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 140),
                        new EntityTable.ColumnDescriptor(VNMASKUS_COLUMN, 180)
                       }); 
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);                
            } else {
                // Any other selection restores the shared five-column default array.
                table.setColumns(columns);                
            }
            // Applied after every branch, so the resize mode holds even on the default path.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);            
        }
    }  
}
