/*
 * Shows external clock entities in a table, with buttons to configure them, provision alarms and
 * jump to the clock and L2CP views. The constructor sets up four base columns and their renderers,
 * then jbInit lays out the table and buttons. setModelObject adds an SSM column and six SDU
 * columns when the element supports them, loads the table rows and picks the title format by site.
 * refreshFromModel re-reads the table and uses the same STU_R site test to disable alarms and to
 * block configuration. initButtonsActions binds the buttons to the table, and destroy clears the
 * table data.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CESClockModel;
import com.talnoTec.pcgui.model.config.CESExtClkListModel;
import com.talnoTec.pcgui.model.config.L2CPMACListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ExtClkDialogContent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class CESExtClkListView extends ConfigView {

    /**
     * Every column key is TABLE_NAME plus a suffix, for example "ExtClkListTable.Aid", and the
     * same keys are used later to attach renderers to columns.
     */
    private static final String TABLE_NAME = "ExtClkListTable";

    private static final String AID_COLUMN = TABLE_NAME +
            ".Aid";
    private static final String ALARMS_COLUMN = TABLE_NAME +
            ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME +
            ".Enabled";
    private static final String CLOCK_COLUMN = TABLE_NAME +
            ".Clock";
    private static final String SSMQL_COLUMN = TABLE_NAME +
            ".SsmQL";
    private static final String CLOCK_FORM_COLUMN = TABLE_NAME +
            ".ClkForm";
    private static final String RX_ON_COLUMN = TABLE_NAME +
            ".RxOn";
    private static final String LINE_CODE_COLUMN = TABLE_NAME +
            ".LineCode";
    private static final String LINE_MODE_COLUMN = TABLE_NAME +
            ".LineMode";
    private static final String LINE_BUILD_OUT_COLUMN = TABLE_NAME +
            ".Lbo";
    private static final String FRAMING_COLUMN = TABLE_NAME +
            ".Fmt";

    /**
     * These four columns are set for every model; optional columns are inserted or appended after
     * them in setModelObject.
     */
    private static final ColumnDescriptor[] columns = {
            new ColumnDescriptor(AID_COLUMN, 43),
            new ColumnDescriptor(STATE_COLUMN, 84),
            new ColumnDescriptor(ALARMS_COLUMN, 94),
            new ColumnDescriptor(CLOCK_COLUMN, 108)
    };

    /**
     * The table is shared with b_editConf and b_alarms through initButtonsActions, so both buttons
     * act on its current selection.
     */
    private final EntityTable table = new EntityTable();

    private final DynamicButton b_editConf = new DynamicButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();

    private final LinkButton b_viewClock = new LinkButton();
    private final LinkButton b_viewL2CP = new LinkButton();

    public CESExtClkListView() {
        super(ConfigViewTypeSpecifier.CESEXTCLKLIST);

        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TitleFormat"));

        table.setColumns(columns);

        table.setColumnRenderer(ALARMS_COLUMN,
                EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN,
                EntityTable.primaryStateRenderer);

        // Any exception from jbInit is printed and swallowed, so the view is still built, with
        // whatever layout was done before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a clock only when exactly one row is selected; no selection or a multiple selection
     * gives null. The cast expects the table to hold ExternalClock entities.
     */
    public ExternalClock getSelectedClock() {
        IAgentEntity[] entities = table.getSelectedEntities();
        if (entities.length == 1) {
            return (ExternalClock) entities[0];
        } else {
            return null;
        }
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        if (model != null) {
            // The SSM column is inserted at index 4, right after the four base columns, and uses
            // ToolTipRenderer to show localized text.
            if (model.getMetaLightNE().isSupported(SupportItem.SSM)) {
                table.addColumnWithIndex(new ColumnDescriptor[]
                {new ColumnDescriptor(SSMQL_COLUMN, 211)}, new int[]{4});
                table.setColumnRenderer(SSMQL_COLUMN, new ToolTipRenderer());
            }

            // The six SDU columns are appended at the end of the table, so they come after the SSM
            // column when that column is present.
            if (model.isSupported(SupportItem.EXTCLOCK_SDU)) {
                ColumnDescriptor[] extcolumns = {
                        new ColumnDescriptor(CLOCK_FORM_COLUMN, 43),
                        new ColumnDescriptor(RX_ON_COLUMN, 42),
                        new ColumnDescriptor(LINE_CODE_COLUMN, 58),
                        new ColumnDescriptor(LINE_MODE_COLUMN, 53),
                        new ColumnDescriptor(LINE_BUILD_OUT_COLUMN, 60),
                        new ColumnDescriptor(FRAMING_COLUMN, 59)
                };
                table.addColumns(extcolumns);
            }
        }

        // A null model clears the table; any other model is cast to CESExtClkListModel, so it must
        // be of that type.
        table.setEntityTableData(model == null ? null : ((CESExtClkListModel) model).getTableData());

        // The CPE title is used only when IHSL 1 exists, has a site, and that site is STU_R. Every
        // other case, including a null model, resets to the default title.
        if (model != null && model.getMetaLightNE().getIHSL(1) != null && model.getMetaLightNE().getIHSL(1).getSite() != null && model.getMetaLightNE().getIHSL(1).getSite().equals(Site.STU_R)) {
            titleFormat = new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TitleFormat.Cpe"));
        } else {
            titleFormat = new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TitleFormat"));
        }
    }

    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();

        // If the model is null, isCPE stays false, so the edit button gets its dialog setup and
        // the alarm button keeps its previous enabled state.
        boolean isCPE = false;

        if (model != null) {
            if (model.getMetaLightNE().getIHSL(1) != null && model.getMetaLightNE().getIHSL(1).getSite() != null && model.getMetaLightNE().getIHSL(1).getSite().equals(Site.STU_R)) {
                b_alarms.setEnabled(false);
                isCPE = true;
            } else {
                isCPE = false;
                b_alarms.setEnabled(true);
            }
        }

        if (isCPE) {
            // On an STU_R site the edit button is given an error message key instead of a dialog
            // to open.
            b_editConf.setErrorMessage("CESExtClkListView.ErrorMSG.CannotConfigCPE");
        } else {
            // On other sites the button opens MultipleEntitiesDialogContent, passing
            // ExtClkDialogContent's class name as its argument.
            b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
            b_editConf.setArgs(ExtClkDialogContent.class.getName());
        }

    }

    /**
     * Grid row 0 holds the framed table panel across three columns. Row 1 holds the links panel at
     * column 0 and the button panel at column 1, anchored northeast.
     */
    private void jbInit() throws Exception {
        JTableHeader header = table.getTableHeader();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel2 = new JPanel();
        JPanel p_links = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        this.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout2);
        b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
        b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
        b_viewL2CP.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewL2CP"));
        jPanel2.setOpaque(false);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        p_links.setOpaque(false);
        p_links.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        flowLayout2.setVgap(0);
        this.add(jPanel1, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
        this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        this.add(p_links, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
        jPanel2.add(b_viewL2CP, null);
        jPanel2.add(b_viewClock, null);
        jPanel2.add(b_alarms, null);
        jPanel2.add(b_editConf, null);

        // The table header is added on its own at NORTH, because the table sits directly in a
        // BorderLayout panel and not in a JScrollPane, which would otherwise show it.
        jPanel1.add(table, BorderLayout.CENTER);
        jPanel1.add(header, BorderLayout.NORTH);
    }

    /**
     * Renderer for the SSM column. It treats the cell value as a resource key and uses the
     * localized string as both the cell text and the tooltip; a null value gives empty text and an
     * empty tooltip.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer {

        public void setValue(Object value) {
            if (value != null) {
                setText(GlobalResources.getLocalString(value));
                setToolTipText(GlobalResources.getLocalString(value));
            } else {
                setText("");
                setToolTipText("");
            }
        }
    }

    public void destroy() {
        super.destroy();
        // After the superclass teardown, the table's data is set to null so it no longer holds the
        // model's rows.
        table.setEntityTableData(null);
    }

    /**
     * The edit and alarm buttons are bound to the table's selection, and the edit button stays
     * enabled for disabled entities. Both link buttons navigate by model class and stay enabled in
     * read-only mode and for disabled entities.
     */
    public void initButtonsActions() {
        b_editConf.setEntityTable(table);
        b_editConf.setEnableCriterion(1);
        b_editConf.setEnabledWhenEntityDisabled(true);
        b_editConf.setTl1Commands(ExtClkDialogContent.getTl1Command());
        b_viewClock.setNavigateToView(CESClockModel.class);
        b_viewL2CP.setNavigateToView(L2CPMACListModel.class);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledWhenEntityDisabled(true);
        b_viewL2CP.setEnabledOnReadOnly(true);
        b_viewL2CP.setEnabledWhenEntityDisabled(true);
        b_alarms.setEntityTable(table);
    }
}
