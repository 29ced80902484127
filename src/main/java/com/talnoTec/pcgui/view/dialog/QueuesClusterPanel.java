/*
 * Builds a Swing panel that shows one row per queue of an Ethernet port's queue cluster, either
 * read-only (view mode) or with editable shaper-size combo boxes (edit mode). The constructor lays
 * out a header row, a row per queue and, in view mode only, a totals row, all inside panelData. In
 * edit mode, initComboShaper fills each combo with sizes derived from the port AID's limits; it
 * should run before the model is loaded, because deselecting a checkbox selects index 0 of that
 * queue's combo. getFromModel then fills the rows and totals from a list of queue profiles. The
 * '&' string helpers move packed values into and out of component arrays. The combos use an inner
 * editor whose key handling runs through checkKey and the shared controlStatus flag.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.ValueLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

public class QueuesClusterPanel extends JPanel {

    /**
     * Public and non-final, so other code can reassign it. selectedCirEirUnit is compared to MBPS
     * with equals to decide whether CIR values are divided by 1000 when they are shown.
     */
    public static String KBPS = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Kbps");
    public static String MBPS = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Mbps");
    private final DialogBoldLabel labelQueueID = new DialogBoldLabel(
            GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.QueueIdString"));

    private final DialogBoldLabel labelShapeSize = new DialogBoldLabel();
    private final DialogBoldLabel labelUnlimited = new DialogBoldLabel(
            GlobalResources.getLocalString("QueuesClusterPanel.Label.Shaper"));
    private final DialogBoldLabel labelWeight = new DialogBoldLabel(
            GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.Weights"));
    private final DialogBoldLabel labelCIR = new DialogBoldLabel(
            GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.CIR"));
    private final DialogBoldLabel labelCIREIR = new DialogBoldLabel(
            GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.CIREIR"));
    /**
     * Per-queue component arrays are indexed by queue number from 0 and sized to maxQueues in
     * createDataPanel.
     */
    private DialogBoldLabel[] valueQueueId;
    private MultiValueCheckBox[] cbxUnlimited;
    /**
     * Exists only in edit mode and stays null in view mode. lblShapeSize is the reverse: it exists
     * only in view mode.
     */
    private DialogComboBox[] comboShapeSize;
    private DialogPlainLabel[] labelNoteShaper;
    private ValueLabel[] lblShapeSize;
    private DialogPlainLabel[] txtWeight;
    private DialogPlainLabel[] txtCIR;
    private DialogPlainLabel[] txtCIREIR;
    private DialogPlainLabel[] labalWeightPrecentage;

    private DialogBoldLabel lblTotal = new DialogBoldLabel(
            GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.Total"));
    /**
     * The three total labels are created only in view mode, so they are null on an edit-mode
     * panel.
     */
    private DialogPlainLabel lblShaperTotal;
    private DialogPlainLabel lblCirTotal;
    private DialogPlainLabel lblCirEirTotal;

    /**
     * One list of shaper sizes, filled by setEgressNgnPorts and shared as the item source by every
     * queue's combo.
     */
    private ArrayList<Object> outLimitSizeList = new ArrayList<Object>();

    /**
     * constant insets used for the label column
     */
    protected final Insets LABEL_INSETS = new Insets(2, 15, 2, 0);

    /**
     * constant insets used in the value column
     */
    protected final Insets VALUE_INSETS = new Insets(2, 15, 2, 0);
    /**
     * Holds either KBPS or MBPS. It must be set before getFromModel, which reads it for every CIR
     * and CIR+EIR value and for the totals.
     */
    public String selectedCirEirUnit = KBPS;
    /**
     * the main data panel
     */
    protected final JPanel panelData = new JPanel();

    /**
     * container of copied components (can be null)
     */
    protected Container copyComponentsContainer;
    /**
     * maximum number of supported queues
     */
    final int maxQueues;
    /**
     * indication if this panel is being shares with view dialog
     */
    final boolean view;
    /**
     * the port AID, used to determine the shaper size limits
     */
    final CAid aid;

    /**
     * renderer for On/Off switches
     */
    private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer(
            "SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");

    /**
     * maxQueues fixes the number of rows. aid must be non-null, because building the panel calls
     * getMaxShaperSize(aid).
     */
    public QueuesClusterPanel(int maxQueues, boolean view, CAid aid) {
        super();
        this.maxQueues = maxQueues;
        this.view = view;
        this.aid = aid;
        // If init fails, the error is only printed, and the panel is left with whatever components
        // were built before the failure.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * method to initialize the ALL limit size
     */
    public void initComboShaper(CAid aid) {
        // Appends the sizes for this AID to outLimitSizeList, then copies the list into every
        // combo.
        setEgressNgnPorts(aid);
        for (DialogComboBox comboShaper : comboShapeSize) {
            comboShaper.removeAllItems();
            // The leading null item puts an empty choice at index 0, which the checkbox listener
            // selects when a shaper is switched off.
            comboShaper.addItem(null);
            comboShaper.addItems(outLimitSizeList);
        }
    }

    /*
     * method to initialize the limit size
     */
    protected void setEgressNgnPorts(CAid aid) {
        // Builds the size ladder. It adds 100 to 900 in steps of 100, then 1000 to 9000 in steps
        // of 1000, then 10000 to 100000 in steps of 10000 including 100000, which gives 28 values
        // before the prefix-specific tail.
        setLimitSizeStepOfxxx(outLimitSizeList, 100, 1000, 100, false);
        setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000,
                1000, false);
        setLimitSizeStepOfxxx(outLimitSizeList, 10000, 100000,
                10000,
                true);
        // Every prefix except COLAN continues in steps of 10000 from 110000 up to its maximum. For
        // HSL that is 110000 to 230000, which is 13 more values. For other prefixes the last value
        // is 990000, because 1000000 exceeds 999000. For COLAN the list stops at 100000, which
        // equals its maximum.
        if ((!aid.getPrefix().equals(AIDPrefix.COLAN) && !aid.getPrefix().equals(AIDPrefix.HSL))) {
            setLimitSizeStepOfxxx(outLimitSizeList, 110000,
                    getMaxShaperSize(aid), 10000, true);
        } else if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            setLimitSizeStepOfxxx(outLimitSizeList, 110000,
                    getMaxShaperSize(aid), 10000, true);
        }
    }

    /**
     * add the limit size values in steps to the list.
     *
     * @param arrLimitSize the list of limit sizes to add to
     * @param fromLimit the first limit size to add
     * @param toLimit the limit size at which adding ends
     * @param steps the step between two added values
     * @param equalToLimit include the value of toLimit or not.
     */
    private void setLimitSizeStepOfxxx(ArrayList<Object> arrLimitSize, int fromLimit,
            int toLimit, int steps,
            boolean equalToLimit) {
        // With equalToLimit, toLimit is added only if the steps land on it exactly. For example,
        // 10000 to 100000 by 10000 ends with 100000. If fromLimit is greater than toLimit, nothing
        // is added.
        if (equalToLimit) {
            for (int j = fromLimit; j <= toLimit; j += steps) {
                arrLimitSize.add(new Integer(j));
            }
        } else {
            for (int j = fromLimit; j < toLimit; j += steps) {
                arrLimitSize.add(new Integer(j));
            }
        }
    }

    /**
     * Fills row i from profile i, so the list must not hold more entries than maxQueues. A null
     * list changes nothing.
     */
    public void getFromModel(List<EthPortQClusterProfile> listOfQueues, boolean isView) {
        if (listOfQueues != null) {
            int totalShaper = 0;
            double totalCir = 0;
            double totalCirEir = 0;
            // Totals count only numeric entries. Unlimited and null CIR or CIR+EIR values, and
            // shaper size 0, add nothing.
            for (int i = 0; i < listOfQueues.size(); i++) {
                EthPortQClusterProfile ethClusterProfile = listOfQueues.get(i);
                int shaperSize = ethClusterProfile.getShapeSize();

                // A shaper size of 0 means no shaper, so the checkbox is cleared and the size is
                // shown as unlimited or left empty.
                if (shaperSize == 0) {
                    cbxUnlimited[i].setSelected(false);
                    if (isView) {
                        lblShapeSize[i].setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
                    } else {
                        // In edit mode this appends an empty-string item to the combo rather than
                        // selecting an existing one.
                        comboShapeSize[i].addItem("");
                    }
                } else {
                    // The checkbox is set before the combo value so that, in edit mode, its
                    // listener has already enabled the combo.
                    cbxUnlimited[i].setSelected(true);
                    if (isView) {
                        lblShapeSize[i].setText(shaperSize + "");
                    } else {
                        // The profile's int is autoboxed to an Integer here, which matches the
                        // Integer items that setLimitSizeStepOfxxx put in the list.
                        comboShapeSize[i].setSelectedItem(shaperSize);
                    }
                    totalShaper = totalShaper + shaperSize;
                }
                String cirStr = ethClusterProfile.getCirSize();

                // The word UNLIMITED in any letter case is shown as the localized unlimited text.
                // Any other non-null value must be a plain integer, or Integer.valueOf throws
                // NumberFormatException.
                if ("UNLIMITED".equalsIgnoreCase(cirStr)) {
                    txtCIR[i].setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
                } else if (cirStr != null) {
                    int cir = Integer.valueOf(cirStr);
                    double doubleVallue = cir;
                    // Example: CIR values "1000" and "1500" show as "1.0 Mbps" and "1.5 Mbps" with
                    // a total of "2.5 Mbps". In Kbps they show as "1000 Kbps" and "1500 Kbps", and
                    // the double total shows as "2500.0 Kbps".
                    if (selectedCirEirUnit.equals(MBPS)) {
                        doubleVallue = cir / 1000.0;
                        txtCIR[i].setText(doubleVallue + " " + selectedCirEirUnit);
                    } else {
                        txtCIR[i].setText(cir + " " + selectedCirEirUnit);
                    }
                    totalCir = totalCir + doubleVallue;
                }
                String cireirStr = ethClusterProfile.getCirEirSize();
                if ("UNLIMITED".equalsIgnoreCase(cireirStr)) {
                    txtCIREIR[i].setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
                } else if (cireirStr != null) {
                    int cirEir = Integer.valueOf(cireirStr);
                    double doubleVallue = cirEir;
                    if (selectedCirEirUnit.equals(MBPS)) {
                        doubleVallue = cirEir / 1000.0;
                        txtCIREIR[i].setText(doubleVallue + " " + selectedCirEirUnit);
                    } else {
                        txtCIREIR[i].setText(cirEir + " " + selectedCirEirUnit);
                    }
                    totalCirEir = totalCirEir + doubleVallue;
                }
            }

            // Totals are written only in view mode, the only mode in which the total labels exist.
            // A total of exactly 0 is shown blank.
            if (isView) {
                if (totalShaper == 0) {
                    lblShaperTotal.setText("");
                } else {
                    lblShaperTotal.setText(totalShaper);
                }
                if (totalCir == 0) {
                    lblCirTotal.setText("");
                } else {
                    if (selectedCirEirUnit.equals(MBPS)) {
                        lblCirTotal.setText(totalCir + " " + selectedCirEirUnit);
                    } else {
                        lblCirTotal.setText(totalCir + "" + " " + selectedCirEirUnit);
                    }
                }
                if (totalCirEir == 0) {
                    lblCirEirTotal.setText("");
                } else {
                    lblCirEirTotal.setText(totalCirEir + " " + selectedCirEirUnit);
                }

            }

        }
        // An empty list clears every checkbox. In edit mode each cleared box disables its combo
        // and selects index 0 through the item listener.
        if (listOfQueues != null && listOfQueues.size() == 0) {
            for (int j = 0; j < cbxUnlimited.length; j++) {
                cbxUnlimited[j].setSelected(false);
            }
        }
    }

    /**
     * set the data in the provided component array
     *
     * @param data the data
     * @param comps the array of data components
     */
    public void setData(String data, JComponent[] comps) {
        // Piece i of data goes into component i. Extra pieces are ignored, and components without
        // a piece keep their text. For example, "10&20&30" with two fields sets "10" and "20".
        int count = comps.length;
        String[] splitData = data.split("&");
        // The class of comps[0] decides the cast used for every element, so the array must hold
        // one kind of component and must not be empty.
        boolean isTextField = comps[0] instanceof DialogTextField;
        boolean isCombobox = comps[0] instanceof DialogComboBox;
        for (int i = 0; i < splitData.length; i++) {
            if (i < count) {
                if (isTextField) {
                    ((JTextField) comps[i]).setText(splitData[i]);
                } else if (isCombobox) {
                    ((DialogComboBox) comps[i]).setSelectedItem(splitData[i]);
                } else {
                    ((JLabel) comps[i]).setText(splitData[i]);
                }
            }
        }
    }

    /**
     * set the data in the provided component array
     *
     * @param data the data
     * @param comps the array of data components
     * @param delimiter not used, the data is always split on '&'
     */
    public void appendData(String data, JComponent[] comps, String delimiter) {
        // Unlike setData, this has no combo branch, so any array whose first element is not a
        // DialogTextField must hold JLabels.
        int count = comps.length;
        String[] splitData = data.split("&");
        boolean isTextField = comps[0] instanceof DialogTextField;
        for (int i = 0; i < splitData.length; i++) {
            if (i < count) {
                if (isTextField) {
                    ((JTextField) comps[i]).setText(splitData[i]);
                } else {
                    ((JLabel) comps[i]).setText(splitData[i]);
                }
            }
        }
    }

    /**
     * get data from the provided component array
     *
     * @param comps the array of data components
     * @param length the number of components to read
     */
    private String getDataFromFields(JComponent[] comps, int length) {
        // Reads the first length components and joins them with '&'. For example, three text
        // fields holding a, b and c give "a&b&c".
        StringBuilder builder = new StringBuilder();
        boolean isTextField = comps[0] instanceof DialogTextField;
        for (int i = 0; i < length; i++) {
            String value = "";
            if (isTextField) {
                value = ((DialogTextField) comps[i]).getText();
            } else {
                // Components that are not text fields are treated as combos, and their selected
                // item must be non-null.
                value = ((DialogComboBox) comps[i]).getSelectedItem().toString();
            }

            builder.append(value);
            // Whether a separator follows is decided against comps.length, not against length.
            if (i < comps.length - 1) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * initialize this component
     *
     * @throws Exception in case of exception in constructing
     */
    private void init() throws Exception {
        // A single GridBagLayout cell holds panelData, anchored west with the label insets.
        setLayout(new GridBagLayout());
        setOpaque(false);

        // init a sub panel for the data
        createDataPanel(view);

        // The weighty of 1 lets the row take spare vertical space, while NONE keeps panelData at
        // its preferred size.
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                LABEL_INSETS, 0, 0);
        add(panelData, grids);
    }

    /**
     * create the necessary data labels and get panel of view type
     *
     * @param view indication if this panel is being shares with view dialog
     */
    private void createDataPanel(boolean view) {
        // The shaper header shows the maximum size allowed for this port's AID, taken from
        // getMaxShaperSize.
        labelShapeSize.setText(
                MessageFormat.format(GlobalResources
                        .getLocalString("EthernetPortQClusterDialogContent.Label.ShaperSize"),
                        getMaxShaperSize(aid)));
        // Clears panelData before rebuilding so that its components are not added twice.
        panelData.removeAll();
        panelData.setLayout(new GridBagLayout());
        panelData.setOpaque(false);
        GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, LABEL_INSETS, 0,
                0);
        // initielize the components

        valueQueueId = new DialogBoldLabel[maxQueues];
        // View mode gets value labels and total labels. Edit mode gets combos plus a note label
        // per row. The fields of the other mode stay null.
        if (view) {
            lblShapeSize = new ValueLabel[maxQueues];
            lblCirEirTotal = new DialogPlainLabel();
            lblCirTotal = new DialogPlainLabel();
            lblShaperTotal = new DialogPlainLabel();
        } else {
            comboShapeSize = new DialogComboBox[maxQueues];
            labelNoteShaper = new DialogPlainLabel[maxQueues];
        }

        txtWeight = new DialogPlainLabel[maxQueues];
        labalWeightPrecentage = new DialogPlainLabel[maxQueues];
        txtCIR = new DialogPlainLabel[maxQueues];
        txtCIREIR = new DialogPlainLabel[maxQueues];
        cbxUnlimited = new MultiValueCheckBox[maxQueues];

        // Header columns are: 0 queue id, 1 shaper checkbox, 2 shaper size, 3 weight, 4 CIR, 5
        // CIR+EIR. Queue rows also use column 6 for the weight percentage, which has no header.
        panelData.add(labelQueueID, grids);
        grids.gridx++;

        panelData.add(labelUnlimited, grids);
        grids.gridx++;

        panelData.add(labelShapeSize, grids);
        grids.weightx = 0.0;

        grids.gridx++;

        panelData.add(labelWeight, grids);
        grids.gridx++;

        panelData.add(labelCIR, grids);
        grids.gridx++;
        panelData.add(labelCIREIR, grids);
        // Queue rows start at gridy 1, below the header.
        grids.gridy++;
        grids.anchor = GridBagConstraints.CENTER;
        grids.insets = VALUE_INSETS;

        for (int i = 0; i < maxQueues; i++) {
            final int index = i;
            grids.gridx = 0;
            valueQueueId[i] = new DialogBoldLabel();
            cbxUnlimited[i] = new MultiValueCheckBox();
            if (view) {
                lblShapeSize[i] = new ValueLabel();
            } else {
                comboShapeSize[i] = new DialogComboBox();
                comboShapeSize[i].setEditor(new KeyComboBoxEditor(comboShapeSize[i]));
                comboShapeSize[i].setEditable(true);
                labelNoteShaper[i] = new DialogPlainLabel(MessageFormat
                        .format(GlobalResources.getLocalString("QueuesClusterPanel.Label.NoteShaper"), getMaxShaperSize(aid)));
            }
            txtWeight[i] = new DialogPlainLabel();
            txtCIR[i] = new DialogPlainLabel();
            txtCIREIR[i] = new DialogPlainLabel();
            labalWeightPrecentage[i] = new DialogPlainLabel();

            // Each queue's label is looked up as the resource key "Q1", "Q2" and so on.
            valueQueueId[i].setText(GlobalResources.getLocalString("Q" + (i + 1)));
            // The listener reads the index captured for this row, so each checkbox only controls
            // its own combo.
            cbxUnlimited[i].addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // In view mode there are no combos and the listener does nothing. In edit mode
                    // a selected checkbox enables the combo, and a cleared one disables it.
                    if (!view) {
                        comboShapeSize[index].setEnabled(cbxUnlimited[index].isSelected());
                        if (!cbxUnlimited[index].isSelected()) {
                            // This relies on index 0 existing, which initComboShaper provides with
                            // its leading null item.
                            comboShapeSize[index].setSelectedIndex(0);
                        }
                    }
                }
            });

            grids.anchor = GridBagConstraints.WEST;
            panelData.add(valueQueueId[i], grids);
            grids.anchor = GridBagConstraints.CENTER;
            grids.gridx++;
            panelData.add(cbxUnlimited[i], grids);
            grids.gridx++;
            // In edit mode the combo and its note share column 2. The note's left inset of 90
            // shifts it to the right of the combo inside the same cell.
            if (view) {
                panelData.add(lblShapeSize[i], grids);
            } else {
                grids.anchor = GridBagConstraints.WEST;
                grids.insets = new Insets(5, 15, 0, 0);
                panelData.add(comboShapeSize[i], grids);
                grids.insets = new Insets(5, 90, 0, 0);
                panelData.add(labelNoteShaper[i], grids);

            }
            grids.anchor = GridBagConstraints.CENTER;
            grids.insets = VALUE_INSETS;
            grids.gridx++;
            panelData.add(txtWeight[i], grids);
            grids.gridx++;
            panelData.add(txtCIR[i], grids);
            grids.gridx++;
            panelData.add(txtCIREIR[i], grids);
            grids.gridx++;
            // The weight percentage goes in column 6, and gridy then advances to the next queue's
            // row.
            panelData.add(labalWeightPrecentage[i], grids);
            grids.gridy++;

        }
        // Totals sit under their own columns: the label in 0, the shaper total in 2, CIR in 4 and
        // CIR+EIR in 5. Columns 1 and 3 are skipped by the double increments.
        if (view) {
            grids.gridx = 0;
            grids.anchor = GridBagConstraints.WEST;
            panelData.add(lblTotal, grids);
            grids.gridx++;
            grids.gridx++;
            grids.anchor = GridBagConstraints.CENTER;
            panelData.add(lblShaperTotal, grids);
            grids.gridx++;
            grids.gridx++;
            panelData.add(lblCirTotal, grids);
            grids.gridx++;
            panelData.add(lblCirEirTotal, grids);
            grids.gridx++;
        }
    }

    /**
     * Hides or shows the shaper checkbox column, including its header.
     */
    public void setVisibleCbxUnlimited(boolean aFlag) {
        for (MultiValueCheckBox cbx : cbxUnlimited) {
            cbx.setVisible(aFlag);
        }
        labelUnlimited.setVisible(aFlag);
    }

    public MultiValueCheckBox[] getCbxUnlimited() {
        return cbxUnlimited;
    }

    public void setCbxUnlimited(MultiValueCheckBox[] cbxUnlimited) {
        this.cbxUnlimited = cbxUnlimited;
    }

    public DialogComboBox[] getComboShapeSize() {
        return comboShapeSize;
    }

    public void setComboShapeSize(DialogComboBox[] comboShapeSize) {
        this.comboShapeSize = comboShapeSize;
    }

    public DialogPlainLabel[] getTxtWeight() {
        return txtWeight;
    }

    public void setTxtWeight(DialogPlainLabel[] txtWeight) {
        this.txtWeight = txtWeight;
    }

    public ValueLabel[] getLblShapeSize() {
        return lblShapeSize;
    }

    public void setLblShapeSize(ValueLabel[] lblShapeSize) {
        this.lblShapeSize = lblShapeSize;
    }

    public DialogPlainLabel[] getTxtCIR() {
        return txtCIR;
    }

    public void setTxtCIR(DialogPlainLabel[] txtCIR) {
        this.txtCIR = txtCIR;
    }

    public DialogPlainLabel[] getTxtCIREIR() {
        return txtCIREIR;
    }

    public void setTxtCIREIR(DialogPlainLabel[] txtCIREIR) {
        this.txtCIREIR = txtCIREIR;
    }

    public DialogBoldLabel[] getValueQueueId() {
        return valueQueueId;
    }

    public String getSelectedCirEirUnit() {
        return selectedCirEirUnit;
    }

    public void setSelectedCirEirUnit(String selectedCirEirUnit) {
        this.selectedCirEirUnit = selectedCirEirUnit;
    }

    public void setValueQueueId(DialogBoldLabel[] valueQueueId) {
        this.valueQueueId = valueQueueId;
    }

    /**
     * 100 matches the first entry that setEgressNgnPorts adds.
     */
    public int getMinShaperSize() {
        return 100;
    }

    /**
     * HSL ports allow up to 230000, COLAN ports up to 100000, and all other prefixes up to 999000.
     * The aid must be non-null.
     */
    public int getMaxShaperSize(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.HSL)) {
            return 230000;
        } else if (aid.getPrefix().equals(AIDPrefix.COLAN)) {
            return 100000;
        } else {
            return 999000;
        }
    }

    /**
     * Requires txtCIREIR to be at least as long as txtCIR, which createDataPanel ensures by sizing
     * both to maxQueues.
     */
    public void setVisibleCieEirSize(boolean visible) {
        labelCIR.setVisible(visible);
        labelCIREIR.setVisible(visible);
        if (txtCIR != null) {
            for (int i = 0; i < txtCIR.length; i++) {
                txtCIR[i].setVisible(visible);
                txtCIREIR[i].setVisible(visible);
            }
        }
    }

    /**
     * In view mode comboShapeSize is null, so only the header changes, while the value labels and
     * note labels keep their visibility.
     */
    public void setVisibleShaperRate(boolean visible) {
        labelShapeSize.setVisible(visible);
        if (comboShapeSize != null) {
            for (int i = 0; i < comboShapeSize.length; i++) {
                comboShapeSize[i].setVisible(visible);
            }
        }
    }

    /**
     * Only valid on a view-mode panel, because these labels are null in edit mode.
     */
    public void setVisibleTotalComp(boolean visible) {
        lblCirTotal.setVisible(visible);
        lblTotal.setVisible(visible);
        lblCirEirTotal.setVisible(visible);
        lblShaperTotal.setVisible(visible);
    }

// CombBox editor
    class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {

        String comboField;

        /**
         * Plain borderless text field used as the combo's editor. Key presses are passed to
         * checkKey on the panel, and releasing Ctrl clears controlStatus.
         */
        public KeyComboBoxEditor(final DialogComboBox combo) {
            setEditable(true);
            setBorder(null);
            addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent e) {
                    final Object currentEditor = combo.getEditor().getEditorComponent();
                    checkKey(e, combo);
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
                        controlStatus = false;
                    } else {
                        return;
                    }
                }
            });

        }

        @Override
        public Component getEditorComponent() {
            return this;
        }

        @Override
        public void setItem(Object object) {
            // A null item, such as the empty first choice, leaves the current text in place.
            if (object == null) {
                return;
            }
            try {
                // TL1 enumerations show their own text. Other items are looked up as resource
                // keys, and a missing key falls back to the item's own text.
                if (object instanceof com.dalmetro.tl1.ITL1Enumeration) {
                    setText(object.toString());
                } else {
                    // Failing lookups throw MissingResourceException, which the catch below turns
                    // into the item's own text.
                    setText(GlobalResources.getLocalString(object));
                }

            } catch (MissingResourceException e) {
                setText(object.toString());
            }
        }

        /**
         * Returns the trimmed text as a String. Values typed into the combo are therefore Strings,
         * not the Integer items that fill the list.
         */
        @Override
        public Object getItem() {
            return getText().trim();
        }

        /**
         * Left empty, so the editor never selects its text when the combo asks it to.
         */
        @Override
        public void selectAll() {
        }

        /**
         * Listeners are not kept, so the combo receives no action events from this editor and
         * edits reach the combo through checkKey instead.
         */
        @Override
        public void addActionListener(ActionListener actionListener) {
        }

    }
//End CombBox editor

    /*
     * Method returns the comboBox selected item parsed as a decimal number,
     * or the item text unchanged if it can not be parsed
     */
    public String getValueFromCombobox(final DialogComboBox combobox) {
        // A null selection, such as the leading empty item, gives "".
        if (combobox.getSelectedItem() == null) {
            return  "";
        }
        String value = combobox.getSelectedItem().toString();
        Object temp = value;
        // Parses with the default locale's number format. With comma grouping, "1,000" gives
        // "1000" and "12.5" gives "12.5". Parsing stops at the first character it cannot read, so
        // "12abc" gives "12".
        final DecimalFormat formar = new DecimalFormat();
        try {
            // If the text does not start with a number, the exception is printed and the text is
            // returned unchanged.
            temp = formar.parseObject(value);
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return temp.toString();
    }

    /*
     Method to check key and modify the combobBox one by one
     */
    void checkKey(final KeyEvent evt, final DialogComboBox comboComp) {

        // The event source is the KeyComboBoxEditor, a JTextField subclass, so the cast holds for
        // events from that editor.
        final JTextField jtf = (JTextField) evt.getSource();
        try {
            // The work is deferred with invokeLater so that it runs after the current key event
            // has been handled. The surrounding catch only covers scheduling the Runnable, not the
            // work done inside it.
            javax.swing.SwingUtilities.invokeLater(
                    new Runnable() {
                @Override
                public void run() {

                    // Digits and the editing keys push the field's current text into the combo as
                    // its selected item.
                    if (evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9'
                    || evt.getKeyCode() == KeyEvent.VK_BACK_SPACE
                    || evt.getKeyCode() == KeyEvent.VK_CLEAR
                    || evt.getKeyCode() == KeyEvent.VK_DELETE) {
                        // Only text longer than 250000 characters takes this branch, which drops
                        // the last character.
                        if (jtf.getText().length() > 250000) {
                            Integer.parseInt(evt.getKeyChar() + "");
                            jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                            return;
                        } else {
                            final String text = jtf.getText();
                            jtf.setText(text);
                            comboComp.setSelectedItem(text);

                        }
                    } else if (evt.getKeyCode() == KeyEvent.VK_CONTROL) {
                        // controlStatus is a panel field shared with keyReleased. It stays true
                        // from Ctrl press to Ctrl release, so the next letter key is read as a
                        // shortcut.
                        controlStatus = true;
                        return;
                    } else if (Character.isAlphabetic(evt.getKeyCode())) {
                        if (controlStatus) {
                            if (evt.getKeyCode() == KeyEvent.VK_C || evt.getKeyCode() == KeyEvent.VK_V || evt.getKeyCode() == KeyEvent.VK_X) {
                                return;
                            }
                        }
                        // Letter keys are removed by dropping the last character of the text,
                        // unless Ctrl is held with C, V or X, which are left alone.
                        if (jtf.getText().length() > 0) {
                            jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
                        }
                        return;
                    } else if (Character.isISOControl(evt.getKeyCode()))
                    {
                        return;
                    }
                    else {
                        return;
                    }

                }
            });
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

    }

    // END COMBOCOX KEYLISTEN
    /**
     * control key is released or pressed
     */
    boolean controlStatus = false;

    /**
     * Only valid in view mode, because the total labels are null on an edit-mode panel. Shaper
     * sizes and checkboxes are not cleared here.
     */
    public void clearDataFeild() {
        for (int i = 0; i < maxQueues; i++) {
            txtWeight[i].setText("");
            txtCIR[i].setText("");
            txtCIREIR[i].setText("");
            labalWeightPrecentage[i].setText("");
        }
        lblShaperTotal.setText("");
        lblCirTotal.setText("");
        lblCirEirTotal.setText("");
    }
}
