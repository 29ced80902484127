/*
 * Shows RFI profiles in a table with three identifying columns followed by sixteen band columns,
 * RfiB1 to RfiB16. The band columns are added in the constructor. On each refresh, a GetRfiBand
 * lookup is registered for every band field, so each cell shows the band's start and stop values,
 * or stays blank when the band is unset. Because this view has no column filter, its filter
 * controls are hidden when a model is set. Dialog content and TL1 commands come from
 * DMTRfiProfileDialogContent.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.DMTRfiProfilesSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTRfiProfileDialogContent;
import com.talnoTec.util.DMTRfiBand;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class DMTRfiProfilesView extends DMTParentProfilesView {
    private static final String TABLE_NAME = "DMTRFITable";
    /**
     * These are only the leading columns; the constructor appends the sixteen band columns to a
     * copy of them.
     */
    private static EntityTable.ColumnDescriptor[] columns =
        {
            // Columns for each list row
            new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 80, PROFILEAID_COMPARATOR),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 90),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96)
    };

    public DMTRfiProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_RFI_PROFILE);

        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTRfiProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTRfiProfilesView.TitleFormat"));
        // The table already exists here, because the parent constructor has run by this point.
        try {
            List<EntityTable.ColumnDescriptor> listColumns = new ArrayList<>();
            for (EntityTable.ColumnDescriptor apMain : columns) {
                listColumns.add(apMain);
            }
            // Band columns are numbered from 1, so the keys run from "DMTRFITable.RfiB1" to
            // "DMTRFITable.RfiB16", each 80 wide.
            for (int i = 1; i <= 16; i++) {
                String fieldName = TABLE_NAME + ".RfiB" + i;
                listColumns.add(new EntityTable.ColumnDescriptor(fieldName, 80));
            }
            EntityTable.ColumnDescriptor[] allColumns = listColumns.toArray(new EntityTable.ColumnDescriptor[listColumns.size()]);
            table.setColumns(allColumns);
        } catch (Exception e) {
            // A failure is printed and swallowed, which leaves the table with whatever columns it
            // already had.
            e.printStackTrace();
        }

    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // The filter label and combo are hidden because setColumnsFilter below does nothing for
        // this view.
        l_ColumnslFilter.setVisible(false);
        cb_ColumnsFilter.setVisible(false);
    }

    /**
     * Turns one band of an RFI profile entry into the text shown in a table cell; index is the
     * 1-based band number passed in from refreshFromModel.
     */
    public static class GetRfiBand implements  RetrieveLogic {

        private final int index;

        public GetRfiBand(int index) {
            this.index = index;
        }
        @Override
        public Object getEntityProperty(IAgentEntity entity) {
            // Any entity that is not an RFI profile entry, or an entry without this band, yields
            // an empty cell.
            if ( entity instanceof DMTRfiProfilesSet.DMTRfiProfileEntry) {
                DMTRfiProfilesSet.DMTRfiProfileEntry rfiEntity = (DMTRfiProfilesSet.DMTRfiProfileEntry)  entity;

                DMTRfiBand band = rfiEntity.getRfiBand(index);
                if (band != null) {
                    // The band's start value is argument 0 and its stop value is argument 1 of the
                    // localized band pattern.
                    String ret = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.RfiBandValue"),band.getStartValue(),band.getStopValue());
                    return ret;
                }
            }
            return "";
        }
    }

    @Override
    public void refreshFromModel() {

        super.refreshFromModel();
        // Retrieval is keyed by the bare field name "RfiB1" to "RfiB16", without the table prefix
        // used in the column keys, and new lookups are created on every refresh.
        for (int i = 1; i <= 16; i++) {
            String fieldName = "RfiB" + i;

            RetrieveLogic logic = new GetRfiBand(i);
            table.getEntityTableData().setRetrieveLogic(fieldName,logic);
        }


    }

    @Override
    public int getTableAutoResizeMode() {
        // Resizing is switched off so that the nineteen columns keep their declared widths instead
        // of being squeezed into the visible width.
        return JTable.AUTO_RESIZE_OFF;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The table data is detached only after the parent's clean-up has run.
        table.setEntityTableData(null);
    }

    @Override
    public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass() {

        return DMTRfiProfileDialogContent.class;
    }

    @Override
    public String[] getTl1Commands(ConfigView.ButtonOptions option) {
        return DMTRfiProfileDialogContent.getTl1Commands(option);
    }

    @Override
    public void setColumnsFilter(EntityTable table) {

    }
}
