package com.belreNex.pcgui.view.dialog;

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
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.TDR;
import com.belreNex.mlenum.CardType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.dialog.TDRStatisticDialogModel;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DebugUtil;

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

/**
 * Dialog view for line topology tests on the assigned MLPs. It fills a table of SRU hop lines,
 * enables the start/TDR buttons from the state of the selected rows, and re-reads hop data
 * whenever the agent reports a change.
 */
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

    private static final HashMap<String, Icon> icons = new HashMap<>();
    /**
     * The remove/restore button first runs the stock refresh, then narrows its enabled state so a
     * port in test access cannot be removed or restored.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            this.setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };
    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText;
    private final DynamicButton buttonTDR = new DynamicButton();
    private final DynamicButton b_TdrCommand = new DynamicButton();
    private TopologyTestDialogModel thisModel;

    /**
     * Loads the table for the first time inside a ProcessWindow so the user sees a "preparing"
     * message. A timeout stops that window before the error dialog is queued on the EDT. A null
     * model ends the task without loading anything.
     */
    public void setEntityTableData() {
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    // This local shadows the thisModel field, which this method never assigns.
                    TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

                    if (thisModel == null) {
                        return;
                    }

                    performRefresh();

                    setEntryTableData(thisModel);

                } catch (TimeoutException ex) {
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

    /**
     * Refreshes the hops table on the NE's TL1 worker so network calls stay off the EDT.
     * fromAutoRefresh is passed down to setTableData, which uses it to skip the PFU refresh on TL1
     * 7.3 and up.
     */
    public void refreshEntityTableData(final boolean fromAutoRefresh) {
        // The cast is made here, but the null check runs only inside the task. A null model
        // therefore fails on the next line, before the task is queued.
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DebugUtil.println("refreshEntityTableData ... of Topology test", 5);
                            boolean isTestInProgress = false, isSync = false, isInTest = false;
                            if (thisModel == null) {
                                return;
                            }

                            setTableData(thisModel, fromAutoRefresh);

                            MLP[] mlps = thisModel.getAssignedMlps();
                            // Each selected row index is matched to the MLP at the same position.
                            // This holds only while the table rows keep the order of
                            // getAssignedMlps().
                            Integer[] rows = getSelectRows();
                            for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
                                MLP mlp = mlps[i];
                                for (int j = 0; j < rows.length; j++) {
                                    if (i == rows[j]) {
                                        if (mlp.isTestInProgress()) {
                                            isTestInProgress = true;
                                        }
                                        if (mlp.isSync()) {
                                            isSync = true;
                                        }
                                        if (mlp.getLntestsrc() != null) {
                                            isInTest = true;
                                        }
                                    }
                                }
                            }
                            // Order matters here. A test in progress, or a synced MLP, disables
                            // Start even when another selected MLP is already in test. Only when
                            // neither holds does Start return to its start label, or stay enabled
                            // with TDR when a test source is set.
                            if (isTestInProgress) {
                                buttonStartTest.setEnabled(false);
                            } else if (isSync) {
                                buttonStartTest.setEnabled(false);
                            } else if (!isInTest) {
                                buttonStartTest.setEnabled(true);
                                buttonStartTest.setText(startText);
                            } else {
                                buttonStartTest.setEnabled(true);
                                buttonTDR.setEnabled(true);
                            }

                            setChoicePort1();
                            setChoicePort2();

                        } catch (TL1ErrorException ex) {
                            // Builds one "entity - description" line per failed TL1 response line
                            // and skips lines that contain COMPLD. If the error has no lines, the
                            // trimmed overall description is shown instead. When every line is
                            // COMPLD, the message is empty.
                            String msg = "";
                            StringBuffer buff = new StringBuffer();
                            CLine lines[] = ex.getTL1Error().getLines();
                            if (lines.length > 0) {
                                for (int i = 0; i < lines.length; i++) {
                                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                                        buff.append((String) lines[i].getPropertyValue(Property.ENTITY)
                                                + " - "
                                                + (String) lines[i].getPropertyValue(Property.ERR_DESC)
                                                + "\n");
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

    /**
     * Same refresh as refreshEntityTableData without the button logic. It runs on the caller's
     * thread and always passes fromAutoRefresh=false, so the PFU refresh is never skipped.
     */
    public void refreshForAuto() {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        try {
            DebugUtil.println("refreshForAuto ... ", 5);
            if (thisModel == null) {
                return;
            }

            setTableData(thisModel, false);

        } catch (TL1ErrorException ex) {
            String msg = "";
            StringBuffer buff = new StringBuffer();
            CLine lines[] = ex.getTL1Error().getLines();
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                        buff.append((String) lines[i].getPropertyValue(Property.ENTITY)
                                + " - "
                                + (String) lines[i].getPropertyValue(Property.ERR_DESC)
                                + "\n");
                    }
                }
                msg = buff.toString();
            } else {
                msg = ex.getTL1Error().getErrorDescription().trim();

            }
            MessageDialog.showErrorDialog(msg);
        }
    }

    /**
     * Refreshes each enabled PFU that a P2MP MLP points at, once per PFU even when several MLPs
     * share it. The number is the second "-"-separated field of the PFU port, so "X-3" gives PFU
     * 3. "NONE" is skipped.
     */
    public void refreshAssignedPFU(TopologyTestDialogModel thisModel) {
        MLP[] mlps = thisModel.getAssignedMlps();
        ArrayList<PFU> list = new ArrayList<PFU>();
        for (MLP mlp : mlps) {
            String st_pfu = "";
            try {
                st_pfu = mlp.getPFUPort();
                if (st_pfu.equalsIgnoreCase("NONE")) {
                    continue;
                }
                String[] splitPFU = st_pfu.split("-");
                String pfuNumber = splitPFU[1];
                // A port with no "-" throws ArrayIndexOutOfBounds, and a non-numeric field throws
                // NumberFormatException. The catch below does not handle either of these, so both
                // reach the caller.
                int number = new Integer(pfuNumber);
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                if (pfu != null && pfu.isEnabled()) {
                    if (!list.contains(pfu)) {
                        list.add(pfu);
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {

            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).refresh();
        }

    }

    /**
     * Refreshes PFU state first, then loads hop lines into the table, so the rows reflect the
     * refreshed PFUs. A single PFU card is always unit 1. P2MP setups refresh only the PFUs in
     * use.
     */
    public void setTableData(TopologyTestDialogModel thisModel, boolean fromAutoRefresh) {
        // refresh PFU
        if (thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp() && fromAutoRefresh) {
            // no need to refresh in auto refresh in TL1 ver => 7.3
        } else {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                thisModel.getMetaLightNE().getPFU(1).refresh();
            } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
                refreshAssignedPFU(thisModel);
            }

        }
        // set hops info to table
        SRULine[] lines = thisModel.getTableInfo(fromAutoRefresh);
        setTableHopsData(lines);
    }

    /**
     * Marks a row selected when its MLP is under test or its checkbox was ticked. With no selected
     * ports every row is evaluated. Otherwise only rows whose AID matches a selected port are
     * evaluated, and the rest keep their current select state. A null array leaves the table
     * unchanged.
     */
    private void setTableHopsData(SRULine[] lines) {
        CAid[] aids = this.getSelectedPortIdList();
        if (lines == null) {
            return;
        }
        for (int row = 0; row < lines.length; row++) {
            if (aids.length == 0) {
                // Checkbox state is looked up by row index, so it depends on the row order staying
                // stable between refreshes.
                lines[row].setSelect(lines[row].getMlp().isTested() || ((TopologyTestDialogModel) model).isCheckBoxSelected(row));
            } else {
                for (int count = 0; count < aids.length; count++) {
                    if (lines[row].getAid().equals(aids[count])) {
                        lines[row].setSelect(lines[row].getMlp().isTested() || ((TopologyTestDialogModel) model).isCheckBoxSelected(row));
                    }
                }
            }
        }

        table.setEntityTableData(new EntityTableData(lines));

        setRetrieveLogic();
        refreshThisTable();
    }

    /**
     * Refreshes the assigned MLP entities and their PFUs on the NE, then builds the table from the
     * entry info for those same AIDs.
     */
    public void setEntryTableData(TopologyTestDialogModel thisModel) {
        CAid aids[] = thisModel.getAssignedMlpsAids();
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

    /**
     * Each column's RetrieveLogic returns the row entity itself, or null for an empty row. The
     * column's renderer therefore receives the whole entity rather than one property. This must
     * run again after every setEntityTableData because a new EntityTableData is created each time.
     */
    private void setRetrieveLogic() {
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

    /**
     * Refuses a new TDR once the global TDR instance count reaches its maximum. TL1 6.0 and up
     * opens the TDR dialog. Older versions trigger the legacy command button with a
     * one-millisecond press.
     */
    public void executeTDR(Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;

        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                    GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;
        }

        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            // new version
            TDRFromTopologyTest content = null;
            content = new TDRFromTopologyTest(this.getControlDialog(), true);
            initTDR(content, point);
            content.toFront();

        } else {
            // old version
            b_TdrCommand.doClick(1);
        }

    }

    /**
     * Builds a TDR statistics model bound to this NE, the requested location and, when a row is
     * selected, that row's MLP, then shows the dialog at 700x740. With no selection the model is
     * built without an MLP.
     */
    public void initTDR(TDRFromTopologyTest content, Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
        TDRStatisticDialogModel model = new TDRStatisticDialogModel();
        model.initNetworkElementFromDialog(thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement());
        model.initLocationFromDialog(point);
        SRULine sruLine = getSelectedEntity();
        if (sruLine != null) {
            MLP mlp = sruLine.getMlp();
            model.initFromDialog(mlp, this);
        }
        content.setModelObject(model);
        model.setContent(content);
        content.setVisible(true);
        content.setSize(700, 740);
        content.toFront();
    }

    /**
     * Row cell panel holding two labels side by side with a 5px gap. Only the first label is
     * filled, from str1 and status1.
     */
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

        public void setIcons(IconPair value) {
            tf1.setText(value.str1);
            tf1.setEnabled(value.status1);
        }
    }

    /**
     * Icons are looked up by name in the static icons map, so an unknown name leaves the field
     * null.
     */
    class IconPair {

        public Icon ico1;
        public Icon ico2;
        public String str1;
        public String str2;
        public boolean status1;

        IconPair(String str, String ico1, String ico2, boolean enable) {
            this.ico1 = icons.get(ico1);
            this.ico2 = icons.get(ico2);
            str1 = str;
            status1 = enable;
        }
    }

    /**
     * Checkbox renderer. A non-Boolean value leaves the previous checked state in place, because
     * this one component is reused for every cell. Selection colours are used only when the cell
     * is selected without focus.
     */
    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

        public CheckCellRenderer() {
            super();
            setOpaque(true);
            setLocation(1, 1);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                this.setSelected(bool.booleanValue());
            }

            setBackground(isSelected && !hasFocus
                    ? table.getSelectionBackground() : table.getBackground());

            setForeground(isSelected && !hasFocus
                    ? table.getSelectionForeground() : table.getForeground());

            setFont(table.getFont());
            return this;
        }
    }

    /**
     * Checkbox editor. Opening the editor records the toggled state of the row in the model, and
     * losing focus commits the edit. Cells can be edited only while Start shows its start label.
     */
    private class StateCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {

        private final JCheckBox editorField;

        public StateCellEditor() {
            editorField = new JCheckBox();
            editorField.addFocusListener(this);
        }

        @Override
        public Object getCellEditorValue() {
            // The cast to Boolean fails on a null or non-Boolean value. Any exception from the
            // model update is swallowed, so the edit still opens.
            return editorField.isSelected() ? true : false;
        }

        @Override
        public Component getTableCellEditorComponent(JTable jTable, Object value,
                boolean selected, final int row, int column) {
            setCellEditorValue(value);
            try {
                ((TopologyTestDialogModel) model).setMapSelectedCheckbox(row, !((Boolean) value));
            } catch (Exception e) {

            }
            return editorField;
        }

        private void setCellEditorValue(Object value) {
            editorField.setSelected(((Boolean) value).booleanValue());
        }

        @Override
        public boolean isCellEditable(EventObject evt) {
            if (buttonStartTest.getText().equals(startText)) {
                if (evt instanceof MouseEvent) {
                    return true;
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void focusGained(FocusEvent focusEvent) {
        }

        @Override
        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }
    }

    private void refreshThisTable() {
        table.refresh();
    }

    /**
     * Checks the first MLP rule that forbids TDR, in the order listed, and shows its message. With
     * no selected row it returns true without any check. The MLU16 and MLU-not-ready checks assume
     * the MLP's MLU entity exists.
     */
    public boolean isTDRAllowed() {
        String error = "";
        boolean tdr = true;
        SRULine sruLine = getSelectedEntity();
        MLP mlp = null;
        MLU mlu = null;
        if (sruLine != null) {
            mlp = sruLine.getMlp();
        }
        if (mlp != null) {
            mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
            if (!mlp.isMaintenance()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
            } else if (mlp.isLoopbackOperated()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
            } else if (mlp.isInTestAccess() || (thisModel.getMetaLightNE().getMlpInTestAccess() != null
                    && thisModel.getMetaLightNE().getMlpInTestAccess() != mlp)) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
            } else if (mlp.isToneOperated()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
            } else if (CardType.isMLU16(mlu.getCTypeConfig())) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
            } else if (mlp.isTDROperated()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
            } else if (mlp.isTestInProgress()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
            } else if (mlp.isHslInCalibration()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
            } else if (thisModel.getMetaLightNE() != null && thisModel.getMetaLightNE().getMlpInTDR() != null && thisModel.getMetaLightNE().getMlpInTDR() != mlp) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
            } else if (mlp.isTestInProgress()) {
                tdr = false;
                error = GlobalResources.getLocalString("TDRStatisticDialogContent.Error.TDR.TestInProgress");
            } else if (mlu.isMluNotReady()) {
                tdr = false;
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
            }
        }
        if (!tdr) {
            MessageDialog.showErrorDialog(error);
        }
        return tdr;
    }

    /**
     * With no matched MLP, this falls through to the button's existing enabled state.
     */
    private boolean enabledRestoreButtonNotInTestAccess() {
        MLP mlp = null;
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
            if (i == table.getSelectedRow()) {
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
     * The TL1 commands this dialog may issue are MLP provision, restore and remove, plus line test
     * start, continue and stop.
     */
    public static String[] getTl1Command() {
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, AIDType.MLP),
                    Tl1CommandBuilder.getCommand(CommandVerb.RST, AIDType.MLP),
                    Tl1CommandBuilder.getCommand(CommandVerb.RMV, AIDType.MLP),
                    Tl1CommandBuilder.getCommand(CommandVerb.START, CommandModifier.TEST, CommandModifier.LINE),
                    Tl1CommandBuilder.getCommand(CommandVerb.CONT, CommandModifier.TEST, CommandModifier.LINE),
                    Tl1CommandBuilder.getCommand(CommandVerb.STOP, CommandModifier.TEST, CommandModifier.LINE)};
    }

    /**
     * Rebuilds the hop rows from the model only once the table has columns, so events that arrive
     * before the table is built are ignored.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) this.model;
        if (table.getColumnCount() > 0) {
            setTableHopsData(thisModel.updateTableHops(thisModel.getAssignedMlps()));
        }
    }
}
