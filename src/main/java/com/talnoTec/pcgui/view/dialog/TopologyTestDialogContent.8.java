package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.Property;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.metalight.TDR;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.dialog.TDRStatisticDialogModel;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DebugUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            // The button stays enabled only if its own refresh enabled it and the selected MLP is
            // not in test access. Since enabledRestoreButtonNotInTestAccess reads this button's
            // isEnabled(), super.refresh() has to run before this call.
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText;
    private final DynamicButton buttonTDR = new DynamicButton();
    private final DynamicButton b_TdrCommand = new DynamicButton();
    private TopologyTestDialogModel thisModel;

    public void setEntityTableData() {
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {

            @Override
            public void run() {
                try {
                    // A cast of a null model gives null, so the null check that follows is what
                    // stops the work for a missing model.
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
                    if (thisModel == null) {
                        return;
                    }

                    performRefresh();
                    setEntryTableData(thisModel);
                } catch (final TimeoutException ex) {
                    // The progress window is stopped first, and the error dialog is then queued
                    // onto the Swing event thread.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    public void refreshEntityTableData(final boolean fromAutoRefresh) {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;

        // The refresh runs on the element's TL1 worker rather than the calling thread. Button
        // state is therefore changed from that worker.
        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    DebugUtil.println("refreshEntityTableData ... of Topology test", 5);
                    boolean isTestInProgress = false;
                    boolean isSync = false;
                    boolean isInTest = false;

                    if (thisModel == null) {
                        return;
                    }
                    setTableData(thisModel, fromAutoRefresh);
                    MLP[] mlps = thisModel.getAssignedMlps();
                    Integer[] rows = getSelectRows();
                    // Row indices in the table are matched against positions in getAssignedMlps(),
                    // so both must list the MLPs in the same order. Each flag is set if any
                    // selected row meets its condition.
                    for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
                        MLP mlp = mlps[i];
                        for (int j = 0; j < rows.length; j++) {
                            if (i == rows[j].intValue()) {
                                if (mlp.isTestInProgress()) {
                                    isTestInProgress = true;
                                }
                                if (mlp.isSync()) {
                                    isSync = true;
                                }
                                if(mlp.getLntestsrc() != null) {
                                    isInTest= true;
                                }
                            }
                        }
                    }
                    // The branches are checked in priority order: in progress, then sync, then not
                    // in test, then in test. Only the not-in-test branch restores startText, which
                    // in turn re-enables cell editing. The last branch also enables the TDR
                    // button.
                    if (isTestInProgress) {
                        buttonStartTest.setEnabled(false);
                    } else if (isSync) {
                        buttonStartTest.setEnabled(false);
                    } else if(!isInTest){
                        buttonStartTest.setEnabled(true);
                        buttonStartTest.setText(startText);
                    } else {
                        buttonStartTest.setEnabled(true);
                        buttonTDR.setEnabled(true);
                    }
                    setChoicePort1();
                    setChoicePort2();
                } catch (TL1ErrorException ex) {
                    String msg = "";
                    StringBuffer buff = new StringBuffer();
                    CLine[] lines = ex.getTL1Error().getLines();
                    if (lines.length > 0) {
                        for (int i = 0; i < lines.length; i++) {
                            // Lines that contain "COMPLD" are left out. Every other line becomes
                            // "entity - description" followed by a newline. If there are no lines
                            // at all, the trimmed overall error description is shown instead.
                            if (lines[i].toString().indexOf("COMPLD") == -1) {
                                buff.append((String)lines[i].getPropertyValue(Property.ENTITY) + " - "
                                        + (String)lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                            }
                        }
                        msg = buff.toString();
                    } else {
                        msg = ex.getTL1Error().getErrorDescription().trim();
                    }
                    MessageDialog.showErrorDialog(msg);
                }
            }
        });
    }

    public void refreshForAuto() {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        try {
            DebugUtil.println("refreshForAuto ... ", 5);
            if (thisModel == null) {
                return;
            }
            setTableData(thisModel, false);

        } catch (TL1ErrorException ex) {
            String msg = "";
            StringBuffer buff = new StringBuffer();
            CLine[] lines = ex.getTL1Error().getLines();
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                        buff.append((String)lines[i].getPropertyValue(Property.ENTITY) + " - "
                                + (String)lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                    }
                }
                msg = buff.toString();
            } else {
                msg = ex.getTL1Error().getErrorDescription().trim();
            }
            MessageDialog.showErrorDialog(msg);
        }
    }
    
    public void refreshAssignedPFU(TopologyTestDialogModel thisModel) {
        MLP[] mlps = thisModel.getAssignedMlps();
        ArrayList<PFU> list = new ArrayList<PFU>();
        for (MLP mlp:mlps) {
            try {
                String st_pfu = mlp.getPFUPort();
                // A PFU port of "NONE" means no PFU is assigned. Otherwise the text is split on
                // "-" and the second token is taken as the PFU number, so "PFU-3" gives 3. Only
                // StringIndexOutOfBoundsException skips an MLP; any other exception leaves the
                // method.
                if (!st_pfu.equalsIgnoreCase("NONE")) {
                    String[] splitPFU = st_pfu.split("-");
                    String pfuNumber = splitPFU[1];
                    int number = new Integer(pfuNumber);
                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                    // Several MLPs can share one PFU, so each enabled PFU is collected once and
                    // refreshed once.
                    if (pfu != null && pfu.isEnabled() && !list.contains(pfu)) {
                        list.add(pfu);
                    }
                } 
            } catch (StringIndexOutOfBoundsException ex) {
                continue;
            }
        }
        for (int i=0;i<list.size();i++) {
            list.get(i).refresh();
        }
    }

    public void setTableData(TopologyTestDialogModel thisModel, boolean fromAutoRefresh) {
        // Auto-refresh does not refresh PFUs. A manual refresh refreshes PFU 1 on PFU_CARD
        // elements, or only the PFUs assigned to the listed MLPs on PFU_IN_P2MP elements.
        if (fromAutoRefresh == false) {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                thisModel.getMetaLightNE().getPFU(1).refresh();
            } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
                refreshAssignedPFU(thisModel);
            }
        }
        SRULine[] lines = thisModel.getTableInfo(fromAutoRefresh);
        setTableHopsData(lines);
    }

    private void setTableHopsData(SRULine[] lines) {
        CAid[] aids = getSelectedPortIdList();
        // A null result leaves the current table contents unchanged.
        if (lines == null) {
            return;
        }
        for (int row = 0; row < lines.length; row++) {
            // With no selected port IDs, every row's selection is set. Otherwise only rows whose
            // AID matches a selected ID are set. In both cases a row is selected if its MLP is
            // tested or its checkbox was ticked.
            if (aids.length == 0) {
                lines[row].setSelect(lines[row].getMlp().isTested()
                        || ((TopologyTestDialogModel)model).isCheckBoxSelected(row));
            } else {
                for (int count = 0; count < aids.length; count++) {
                    if (lines[row].getAid().equals(aids[count])) {
                        lines[row].setSelect(lines[row].getMlp().isTested()
                                || ((TopologyTestDialogModel)model).isCheckBoxSelected(row));
                    }
                }
            }
        }

        // A new EntityTableData replaces the old one, so the retrieve logic has to be registered
        // again on it before the table repaints.
        table.setEntityTableData(new EntityTableData(lines));
        setRetrieveLogic();
        refreshThisTable();
    }

    public void setEntryTableData(TopologyTestDialogModel thisModel) {
        CAid[] aids = thisModel.getAssignedMlpsAids();
        thisModel.getMetaLightNE().refreshEntities(aids);
        if (thisModel.isSupported(SupportItem.PFU_CARD)) {
            thisModel.getMetaLightNE().getPFU(1).refresh();
        } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
            thisModel.getMetaLightNE().refreshPFUs(false);
        }
        table.setEntityTableData(new EntityTableData(thisModel.getEntryTableInfo(aids)));
        setRetrieveLogic();
        refreshThisTable();
    }

    private void setRetrieveLogic() {
        // Every column returns the entity itself, or null for an empty cell, and leaves formatting
        // to the renderer.
        table.getEntityTableData().setRetrieveLogic("PortId", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("CPEportId", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop1", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop2", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop3", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop4", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop5", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop6", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop7", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("Hop8", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("PfuPort", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
        table.getEntityTableData().setRetrieveLogic("TestStatus", new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
    }

    public void executeTDR(Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        // The number of TDR instances is capped across the whole class. Once the cap is reached,
        // an error is shown and nothing starts.
        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;
        }
        // Elements that support TL1 6.0 and up get a separate TDR dialog. Older ones go through
        // b_TdrCommand; doClick(1) presses it for 1 ms.
        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            TDRFromTopologyTest content = new TDRFromTopologyTest(getControlDialog(), true);
            initTDR(content, point);
            content.toFront();
        } else {
            b_TdrCommand.doClick(1);
        }
    }

    public void initTDR(TDRFromTopologyTest content, Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)this.model;
        // This local model is a new TDR statistics model and hides the dialog's own model field.
        TDRStatisticDialogModel model = new TDRStatisticDialogModel();
        model.initNetworkElementFromDialog(thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement());
        model.initLocationFromDialog(point);
        SRULine sruLine = getSelectedEntity();
        // With no row selected, the TDR model is opened without an MLP.
        if (sruLine != null) {
            MLP mlp = sruLine.getMlp();
            model.initFromDialog(mlp, this);
        }
        content.setModelObject(model);
        model.setContent(content);
        content.setVisible(true);
        // The size is set after the dialog is shown, then the dialog is brought to the front.
        content.setSize(700, 740);
        content.toFront();
    }

    private class RendererPanel extends JPanel {
        private final JLabel tf1;
        private final JLabel tf2;

        RendererPanel(Color bg) {
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            tf1 = new JLabel();
            tf2 = new JLabel();
            add(tf1);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(tf2);

            setBackground(bg);
            boolean c = isFocusable();
            if (c) {
                setForeground(table.getForeground());
            }
        }

        /**
         * Only the first label's text and its enabled state are taken from the pair.
         */
        public void setIcons(IconPair value) {
            tf1.setText(value.str1);
            tf1.setEnabled(value.status1);
        }
    }

    class IconPair {
        public Icon ico1;
        public Icon ico2;
        public String str1;
        public String str2;
        public boolean status1;

        IconPair(String str, String ico1, String ico2, boolean enable) {
            // A key missing from the shared icon map leaves the icon null.
            this.ico1 = icons.get(ico1);
            this.ico2 = icons.get(ico2);
            str1 = str;
            status1 = enable;
        }
    }

    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

        public CheckCellRenderer() {
            setOpaque(true);
            setLocation(1, 1);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                Boolean bool = (Boolean)value;
                setSelected(bool.booleanValue());
            }
            // Selection colours are used only when the cell is selected and does not have focus.
            setBackground((isSelected && !hasFocus) ? table.getSelectionBackground() : table
                    .getBackground());
            setForeground((isSelected && !hasFocus) ? table.getSelectionForeground() : table
                    .getForeground());
            setFont(table.getFont());
            return this;
        }
    }

    private class StateCellEditor extends AbstractCellEditor implements
            TableCellEditor, FocusListener {

        private final JCheckBox editorField = new JCheckBox();

        public StateCellEditor() {
            editorField.addFocusListener(this);
        }

        @Override
        public Object getCellEditorValue() {
            return Boolean.valueOf(editorField.isSelected());
        }

        @Override
        public Component getTableCellEditorComponent(JTable jTable, Object value,
                boolean selected, int row, int column) {

            setCellEditorValue(value);
            try {
                ((TopologyTestDialogModel)model).setMapSelectedCheckbox(row, !((Boolean)value).booleanValue());
            } catch (Exception e) {}

            return editorField;
        }

        /**
         * to set the CellEditorValue according to the value clicked in the client table
         */
        private void setCellEditorValue(Object value) {
            editorField.setSelected(((Boolean)value).booleanValue());

        }

        @Override
        public boolean isCellEditable(EventObject evt) {
            // Cells can be edited only while the start button shows startText. That text is set
            // again only in refreshEntityTableData, in the branch where no selected MLP is in
            // test, in progress or in sync.
            if (buttonStartTest.getText().equals(startText)) {
                if (evt instanceof MouseEvent) {
                    return true;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public void focusGained(FocusEvent focusEvent) {}

        @Override
        public void focusLost(FocusEvent focusEvent) {
            // Losing focus commits the edit, so a checkbox change is kept even without pressing
            // Enter.
            stopCellEditing();
        }
    }

    private void refreshThisTable() {
        table.refresh();
    }

    public boolean isTDRAllowed() {
        String error = "";
        boolean tdr = true;
        MLP mlp = null;
        SRULine sruLine = getSelectedEntity();
        if (sruLine != null) {
            mlp = sruLine.getMlp();
        }
        if (mlp != null) {
            MLU mlu = (MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
            // The checks run in order, and the first one that fails sets the message. The
            // in-progress check appears twice; only the first of those can ever be reached.
            if (!mlp.isMaintenance()) { // out of service
                error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
                tdr = false;
            } else if (mlp.isLoopbackOperated()) { // Loop
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
                tdr = false;
            } else if (mlp.isInTestAccess() || thisModel.getMlpInTestAccess() != null && thisModel.getMlpInTestAccess() != mlp) { // In test access
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
                tdr = false;
            } else if (mlp.isToneOperated()) { // Tone
                error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
                tdr = false;
            } else if (CardType.isMLU16(mlu.getCTypeConfig())) { // MLU16
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
                tdr = false;
            } else if (mlp.isTDROperated()) { // Already operated
                error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
                tdr = false;
            } else if (mlp.isTestInProgress()) { // Test in progress
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
                tdr = false;
            } else if (mlp.isHslInCalibration()) { // HSL calibration in progress
                error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
                tdr = false;
            } else if (thisModel.getMetaLightNE() != null && thisModel.getMlpInTDR() != null && thisModel.getMlpInTDR() != mlp) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
                tdr = false;
            } else if (mlp.isTestInProgress()) { // Test in progress
                error = GlobalResources.getLocalString("TDRStatisticDialogContent.Error.TDR.TestInProgress");
                tdr = false;
            } else if (mlu.isMluNotReady()) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
                tdr = false;
            }
        }

        // On refusal the reason is shown to the user before false is returned.
        if (!tdr) {
            MessageDialog.showErrorDialog(error);
        }
        return tdr;
    }
    
    private boolean enabledRestoreButtonNotInTestAccess() {
        MLP mlp = null;
        // This reads the thisModel field, not a local cast of model.
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
            // When no row is selected, getSelectedRow() returns -1. No MLP then matches, and the
            // button's own state decides.
            if (i == table.getSelectedRow()) {
                mlp = mlps[i];
            }
        }

        if (mlp != null) {
            if (mlp.isInTestAccess()) {
                return false;
            } else {
                return buttonRemoveRestore.isEnabled();
            }
        } else {
            return buttonRemoveRestore.isEnabled();
        }
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * These are the TL1 commands this dialog issues: MLP enter, restore and remove, plus start,
     * continue and stop of the line test.
     */
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, AIDType.MLP),
                Tl1CommandBuilder.getCommand(CommandVerb.RST, AIDType.MLP),
                Tl1CommandBuilder.getCommand(CommandVerb.RMV, AIDType.MLP),
                Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.TEST, CommandModifier.LINE),
                Tl1CommandBuilder.getCommand(CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE),
                Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.TEST, CommandModifier.LINE), };
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel)model;
        // Agent changes are ignored until the table has columns.
        if(table.getColumnCount() > 0) {
            setTableHopsData(thisModel.updateTableHops(thisModel.getAssignedMlps()));
        }
    }
}
