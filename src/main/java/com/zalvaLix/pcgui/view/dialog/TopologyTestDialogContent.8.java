package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.Property;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.TDR;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.model.dialog.TDRStatisticDialogModel;
import com.zalvaLix.pcgui.model.dialog.TopologyTestDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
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
 * Dialog content that lists the assigned MLPs with their topology test rows. Ports are picked
 * through check cells, and a TDR run can be started for the selected row. A table row index is
 * taken to equal the index of that MLP in getAssignedMlps().
 */
public class TopologyTestDialogContent extends DialogContent {


    /**
     * Shared by all instances. IconPair looks up icons here by name, and an absent name gives a
     * null icon.
     */
    static private final HashMap icons = new HashMap();

    /**
     * After the base refresh sets the button's enabled state, that state is forced off when the
     * selected MLP is in test access.
     */
    private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
        public void refresh() {
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };

    private final DynamicButton buttonStartTest = new DynamicButton();
    private static final String startText;
    private final DynamicButton buttonTDR = new DynamicButton();
    private final DynamicButton b_TdrCommand = new DynamicButton();

    private TopologyTestDialogModel thisModel;


    /**
     * Two actions: Refresh reloads the entry table through a progress window, and Cancel is the
     * control dialog's shared cancel action.
     */
    public Action[] getActions() {
        int i = 0;
        Action[] actions = new Action[2];
        actions[i] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed(ActionEvent evt) {
                TopologyTestDialogContent.this.setEntityTableData();
            }
        };
        i++;
        actions[i] = controlDialog.CANCEL_ACTION;
        return actions;
    }


    /**
     * Loads the entry table while a ProcessWindow shows progress. On a timeout the window is
     * stopped first, and the error dialog is then posted to the event thread.
     */
    public void setEntityTableData() {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }
                    setEntryTableData(thisModel);
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }

        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }


    /**
     * Runs on the network element's TL1 worker rather than the caller's thread. After reloading
     * the table, it disables Start Test if any selected row's MLP is under test or synced. It only
     * ever enables the TDR button here and never disables it.
     */
    public void refreshEntityTableData() {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        thisModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
            public void run() {
                try {
                    DebugUtil.println("refreshEntityTableData ... ", 5);
                    boolean isTestInProgress = false;
                    boolean isSync = false;
                    if (thisModel == null) {
                        return;
                    }
                    setTableData(thisModel);
                    MLP mlps[] = thisModel.getAssignedMlps();
                    final Integer[] rows = getSelectRows();
                    // Compares each MLP index with every selected row index, so rows and MLPs must
                    // stay in the same order.
                    for (int i = 0; i < mlps.length; i++) {
                        for (int j = 0; j < rows.length; j++) {
                            if (i == rows[j].intValue()) {
                                if (mlps[i].isTestInProgress()) {
                                    isTestInProgress = true;
                                }
                                if (mlps[i].isSync()) {
                                    isSync = true;
                                }
                            }
                        }
                    }
                    if (isTestInProgress) {
                        buttonStartTest.setEnabled(false);
                    } else if (isSync) {
                        buttonStartTest.setEnabled(false);
                    } else {
                        buttonStartTest.setEnabled(true);
                        buttonTDR.setEnabled(true);
                    }
                    setChoicePort1();
                    setChoicePort2();


                } catch (TL1ErrorException ex) {
                    // Builds one "entity - description" line for every error line that does not
                    // contain COMPLD. When there are no lines, it falls back to the overall error
                    // description.
                    String msg = "";
                    StringBuffer buff = new StringBuffer();
                    CLine[] lines = ex.getTL1Error().getLines();
                    if (lines.length > 0) {
                        for (int i = 0; i < lines.length; i++) {
                            if (lines[i].toString().indexOf("COMPLD") == -1) {
                                buff.append((String) lines[i].getPropertyValue(Property.ENTITY) + " - " + (String) lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                            }
                        }
                        msg = buff.toString();
                    } else {
                        msg = ex.getTL1Error().getErrorDescription().trim();
                    }

                    MessageDialog.showErrorDialog(msg);
                    return;
                }
            }

        });
    }

    /**
     * Same reload as refreshEntityTableData, but it runs synchronously on the calling thread and
     * does not touch any buttons.
     */
    public void refreshForAuto() {
        final TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        try {
            DebugUtil.println("refreshForAuto ... ", 5);
            if (thisModel == null) {
                return;
            }
            setTableData(thisModel);

        } catch (TL1ErrorException ex) {
            String msg = "";
            StringBuffer buff = new StringBuffer();
            CLine[] lines = ex.getTL1Error().getLines();
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].toString().indexOf("COMPLD") == -1) {
                        buff.append((String) lines[i].getPropertyValue(Property.ENTITY) + " - " + (String) lines[i].getPropertyValue(Property.ERR_DESC) + "\n");
                    }
                }
                msg = buff.toString();
            } else {
                msg = ex.getTL1Error().getErrorDescription().trim();
            }
            MessageDialog.showErrorDialog(msg);
            return;
        }

    }

    /**
     * Refreshes each enabled PFU that some assigned MLP points to, and refreshes each one once
     * even when several MLPs share it. A port of "NONE" (in any case) and a PFU number with no PFU
     * entity are both skipped.
     */
    public void refreshAssignedPFU(TopologyTestDialogModel thisModel) {
        MLP[] mlps = thisModel.getAssignedMlps();
        java.util.ArrayList<PFU> list = new java.util.ArrayList<PFU>();
        for (int i = 0; i < mlps.length; i++) {
            try {
                String st_pfu = mlps[i].getPFUPort();
                if (!st_pfu.equalsIgnoreCase("NONE")) {


                    // The PFU number is the single character after the first "-". For example,
                    // "PFU-2-1" gives an index of 3, so substring(4, 5) yields "2". Only one digit
                    // is read. If there is no "-", the first character is read instead.
                    int shiftNumber = st_pfu.indexOf("-");
                    String pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
                    int number = new Integer(pfuNumber).intValue();
                    PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                    if (pfu == null) {
                        continue;
                    }
                    if (pfu.isEnabled()) {
                        if (!list.contains(pfu)) {
                            list.add(pfu);
                        }
                    }
                }
            } catch (StringIndexOutOfBoundsException ex) {
                continue;
            }
        }

        for (int i = 0; i < list.size(); i++) {
            PFU pfu = list.get(i);
            pfu.refresh();
        }

    }


    /**
     * PFU_CARD means a single PFU, numbered 1. With PFU_IN_P2MP, only the PFUs referenced by
     * assigned MLPs are refreshed. If the model has no rows, it returns before replacing the table
     * data.
     */
    public void setTableData(TopologyTestDialogModel thisModel) {
        if (thisModel.isSupported(SupportItem.PFU_CARD)) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(1);
            pfu.refresh();
        } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
            refreshAssignedPFU(thisModel);
        }
        SRULine[] lines = thisModel.getTableInfo();
        CAid[] aids = getSelectedPortIdList();
        if (lines == null) {
            return;
        }

        // mark the rows whose port is currently selected
        for (int row = 0; row < lines.length; row++) {
            // A row becomes selected when its AID matches any currently selected port. Rows are
            // never deselected here.
            for (int count = 0; count < aids.length; count++) {
                if (lines[row].getAid().equals(aids[count])) {
                    lines[row].setSelect(true);
                }
            }
        }

        table.setEntityTableData(new EntityTableData(lines));
        setRetrieveLogic();
        refreshThisTable();


    }


    /**
     * Unlike setTableData, this refreshes every enabled PFU from 1 to getPFUCount() inclusive. It
     * also lets the model build the rows from the current port selection.
     */
    public void setEntryTableData(TopologyTestDialogModel thisModel) {
        if (thisModel.isSupported(SupportItem.PFU_CARD)) {
            PFU pfu = thisModel.getMetaLightNE().getPFU(1);
            pfu.refresh();
        } else if (thisModel.isSupported(SupportItem.PFU_IN_P2MP)) {
            for (int i = 1; i <= thisModel.getMetaLightNE().getPFUCount(); i++) {
                if (thisModel.getMetaLightNE().getPFU(i) == null) {
                    continue;
                }
                if (thisModel.getMetaLightNE().getPFU(i).isEnabled()) {
                    thisModel.getMetaLightNE().getPFU(i).refresh();
                }
            }
        }

        CAid[] aids = getSelectedPortIdList();
        table.setEntityTableData(new EntityTableData(thisModel.getEntryTableInfo(aids)));
        setRetrieveLogic();
        refreshThisTable();


    }


    /**
     * Every named column gets the whole row entity rather than one property of it, so the column's
     * renderer sees the full entity. A null entity stays null.
     */
    private void setRetrieveLogic() {

        table.getEntityTableData().setRetrieveLogic("PortId", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("CPEportId", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop1", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop2", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop3", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop4", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop5", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop6", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop7", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("Hop8", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("PfuPort", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });

        table.getEntityTableData().setRetrieveLogic("TestStatus", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                if (ent == null) {
                    return null;
                }
                return ent;
            }
        });
    } // setRetrieveLogic


    /**
     * Refused once the TDR instance count reaches its maximum. On TL1 6.0 and up a TDR window is
     * opened. Otherwise the hidden TDR command button is clicked, and doClick(1) holds the press
     * for 1 ms.
     */
    public void executeTDR(Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;
        }

        if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
            final TDRFromTopologyTest content = new TDRFromTopologyTest(getControlDialog(), true);
            initTDR(content, point);
            content.toFront();
        } else // prev versions
        {
            b_TdrCommand.doClick(1);
        }
    }

    /**
     * Only the MLP at the selected row index initializes the TDR model. With no row selected
     * (index -1), none does. The local model hides the dialog's own model field.
     */
    public void initTDR(TDRFromTopologyTest content, Location point) {
        TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
        TDRStatisticDialogModel model = new TDRStatisticDialogModel();
        MLP[] mlps = thisModel.getAssignedMlps();


        model.initNetworkElementFromDialog(thisModel.getMetaLightNE().getMetaLightPair().getNetworkElement());
        model.initLocationFromDialog(point);

        for (int i = 0; i < mlps.length; i++) {
            if (i == table.getSelectedRow()) {
                model.initFromDialog(mlps[i], this);
            }

        }

        content.setModelObject(model);
        model.setContent(content);
        content.setVisible(true);
        // The TDR window is sized 700 by 740.
        content.setSize(700, 740);
        content.toFront();

    }


    /**
     * A label, then a 5-pixel gap, then a second label. setIcons only fills the first label's text
     * and enabled state.
     */
    private class RendererPanel extends JPanel {
        private final JLabel tf1, tf2;

        RendererPanel(Color bg) {
            super();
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

    class IconPair {
        public Icon ico1, ico2;
        public String str1, str2;
        public boolean status1;

        IconPair(String str, String ico1, String ico2, boolean enable) {
            this.ico1 = (Icon) icons.get(ico1);
            this.ico2 = (Icon) icons.get(ico2);
            this.str1 = str;
            this.status1 = enable;
        }
    }


    /**
     * Non-Boolean values leave the previous check state unchanged, because this one checkbox
     * instance is reused for every cell. Selection colours are used only when the cell is selected
     * and not focused.
     */
    private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

        private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

        public CheckCellRenderer() {
            super();
            setOpaque(true);
            setLocation(1, 1);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {
            if (value instanceof Boolean) {
                Boolean bool = (Boolean) value;
                setSelected(bool.booleanValue());
            }
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            return this;
        }

    }


    /**
     * Check-cell editor. Editing is allowed only while the Start Test button shows startText, and
     * any click count of one or more starts it. Losing focus commits the edit.
     */
    private class StateCellEditor extends AbstractCellEditor
            implements TableCellEditor, FocusListener {

        private final JCheckBox editorField = new JCheckBox();

        public StateCellEditor() {
            editorField.addFocusListener(this);
        }

        public Object getCellEditorValue() {

            return editorField.isSelected();


        }

        public Component getTableCellEditorComponent(final JTable jTable, Object value,
                                                     boolean selected, int row, int column) {
            setCellEditorValue(value);
            return editorField;
        }

        /**
         * The value must be a non-null Boolean, since it is cast and unboxed into setSelected.
         */
        private void setCellEditorValue(Object value) {
            editorField.setSelected((Boolean) value);


        }

        public boolean isCellEditable(EventObject evt) {
            if (buttonStartTest.getText().equals(startText)) {
                if (evt instanceof MouseEvent) {

                    return ((MouseEvent) evt).getClickCount() >= 1;


                }
                return true;
            } else {
                return false;
            }

        }


        ///////////// FocusListener implementation  ///////////////
        public void focusGained(FocusEvent focusEvent) {
        }

        public void focusLost(FocusEvent focusEvent) {
            stopCellEditing();
        }

    }

    private void refreshThisTable() {
        table.refresh();
    }

    /**
     * The conditions are checked in order, and the first failing one supplies the message shown.
     * When no row is selected, it returns true without a dialog.
     */
    public boolean isTDRAllowed() {
        String error = "";
        boolean tdr = true;

        MLU mlu;
        MLP mlp = null;
        MLP mlps[] = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
            if (i == table.getSelectedRow()) {
                mlp = mlps[i];
            }
        }


        if (mlp != null) {
            mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
            if (!mlp.isMaintenance()) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
                tdr = false;
            } else if (mlp.isLoopbackOperated()) {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
                tdr = false;
            } else if (!mlp.isInTestAccess() && (thisModel.getMetaLightNE().getMlpInTestAccess() == null ||
                    thisModel.getMetaLightNE().getMlpInTestAccess() == mlp)) {
                if (mlp.isToneOperated()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
                    tdr = false;
                } else if (CardType.isMLU16(mlu.getCTypeConfig())) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
                    tdr = false;
                } else if (mlp.isTDROperated()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
                    tdr = false;
                } else if (mlp.isTestInProgress()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
                    tdr = false;
                } else if (mlp.isHslInCalibration()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
                    tdr = false;
                } else if (thisModel.getMetaLightNE() != null && thisModel.getMetaLightNE().getMlpInTDR() != null &&
                        thisModel.getMetaLightNE().getMlpInTDR() != mlp) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
                    tdr = false;
                } else if (mlp.isTestInProgress()) {
                    error = GlobalResources.getLocalString("TDRStatisticDialogContent.Error.TDR.TestInProgress");
                    tdr = false;
                }
                // checked last so the earlier error messages take precedence
                else if (mlu.isMluNotReady()) {
                    error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
                    tdr = false;
                }
            } else {
                error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
                tdr = false;
            }
        }

        if (!tdr) {
            MessageDialog.showErrorDialog(error);
        }

        return tdr;
    }

    /**
     * Returns the enabled state the base refresh just set. The only exception is a selected MLP in
     * test access, which forces false.
     */
    private boolean enabledRestoreButtonNotInTestAccess() {
        MLP mlp = null;
        MLP mlps[] = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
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

}
