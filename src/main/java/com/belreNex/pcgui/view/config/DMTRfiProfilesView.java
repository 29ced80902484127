/*
 * Lists DMT RFI profiles as three shared profile columns followed by sixteen band columns. The
 * constructor installs these columns. Each refreshFromModel registers a GetRfiBand retrieve logic
 * for fields RfiB1 to RfiB16, so every band cell shows that band's start and stop values as
 * localized text. This view offers no column filter, so the filter controls are hidden and
 * setColumnsFilter does nothing.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.DMTRfiProfilesSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTRfiProfileDialogContent;
import com.belreNex.util.DMTRfiBand;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class DMTRfiProfilesView extends DMTParentProfilesView {
    private static final String TABLE_NAME = "DMTRFITable";
    private static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
            new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 80, PROFILEAID_COMPARATOR),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 90),
            new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
    };

    public DMTRfiProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_RFI_PROFILE);
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTRfiProfilesView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTRfiProfilesView.TitleFormat"));

        try {
            List<EntityTable.ColumnDescriptor> listColumns = new ArrayList<EntityTable.ColumnDescriptor>();
            for (EntityTable.ColumnDescriptor columnDescriptor : columns) {
                listColumns.add(columnDescriptor);
            }
            // Band columns are numbered from 1, giving keys DMTRFITable.RfiB1 through
            // DMTRFITable.RfiB16 and 19 columns in all.
            for (int i = 1; i <= 16; i++) {
                String fieldName = "DMTRFITable.RfiB" + i;
                listColumns.add(new EntityTable.ColumnDescriptor(fieldName, 80));
            }
            EntityTable.ColumnDescriptor[] allColumns = listColumns.toArray(new EntityTable.ColumnDescriptor[]{});
            table.setColumns(allColumns);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // Hidden after the parent's setup because this view keeps a single fixed column set.
        l_ColumnslFilter.setVisible(false);
        cb_ColumnsFilter.setVisible(false);
    }

    /**
     * Turns an entity into the display text of one RFI band, chosen by the index given at
     * construction.
     */
    public static class GetRfiBand implements RetrieveLogic {
        private final int index;

        public GetRfiBand(int index) {
            this.index = index;
        }

        @Override
        public Object getEntityProperty(IAgentEntity entity) {
            // Entities of any other type, and entries with no band at this index, show an empty
            // string.
            if(entity instanceof DMTRfiProfilesSet.DMTRfiProfileEntry){
                DMTRfiProfilesSet.DMTRfiProfileEntry rfiEntity = (DMTRfiProfilesSet.DMTRfiProfileEntry)entity;
                DMTRfiBand band = rfiEntity.getRfiBand(index);
                if(band != null){
                    String ret = MessageFormat.format(GlobalResources.getLocalString("DMTRfiProfileDialogContent.Label.RfiBandValue"),
                            band.getStartValue(),
                            band.getStopValue());
                    return ret;
                }
            }
            return "";
        }
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // Retrieve logic is registered after the parent refresh, against whatever table data is
        // current at that moment, using the same 1-based index as the column keys.
        for (int i = 1; i <= 16; i++) {
            String fieldName = "RfiB" + i;
            RetrieveLogic logic = new GetRfiBand(i);
            table.getEntityTableData().setRetrieveLogic(fieldName,logic);
        }
    }

    @Override
    public int getTableAutoResizeMode() {
        // Nineteen fixed-width columns are laid out without being squeezed to fit the visible
        // width.
        return JTable.AUTO_RESIZE_OFF;
    }

    @Override
    public void destroy() {
        super.destroy();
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
