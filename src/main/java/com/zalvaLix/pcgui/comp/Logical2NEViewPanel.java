/*
 * Lays out a dialog panel with three columns: an option area (automatic-link check box, titled
 * note, EVC combo box), then one NeViewPanel for each of the two network elements, and an arrow
 * label showing the link direction. Callers fill the combo boxes of the two NE panels and read
 * back the chosen element, VLAN and ports through the getters. The second NE panel's combos are
 * enabled, emptied or disabled together by setComponentsEnable and setPanelN2GreyOut. The
 * selection code in itemSelected is only stored and returned here, for callers to interpret.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.view.config.LogicalView;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class Logical2NEViewPanel extends JPanel {

    public static final int DEVICES_COUNT = 2;
    public JLabel labelNe1TowardNe2Arrow = new JLabel();
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    public FlowLayout flowLayout1 = new FlowLayout();
    public JPanel panelNEs = new JPanel();
    public JPanel panelAutomatic = new JPanel();
    private final NeViewPanel panelNE1 = new NeViewPanel();
    private final NeViewPanel panelNE2 = new NeViewPanel();
    private final DialogNoteLabel labelNote = new DialogNoteLabel();
    public final MultiValueCheckBox checkBoxLinkAutomatic = new MultiValueCheckBox();
    private final DialogComboBox comboBoxEVC = new DialogComboBox();
    private final FieldLabel labelEVC = new FieldLabel();
    /**
     * The same index means different ports on the two sides: 0 is the external port of NE1 but the
     * internal port of NE2, and 1 is the internal port of NE1 but the external port of NE2.
     * getSelectedPort depends on this mapping.
     */
    public static final int EXTERNAL_NE1 = 0, INTERNAL_NE1 = 1;
    public static final int EXTERNAL_NE2 = 1, INTERNAL_NE2 = 0;
    /**
     * Selection codes for setItemSelected: NE1 items use 0 to 3, NE2 items use 4 to 7 (NE1 code
     * plus 4), and the two negative values mark no selection or work in progress.
     */
    public static final int PROGRESS = -2;
    public static final int NO_SELECTION = -1;
    public static final int NE1_SELECTION = 0;
    public static final int NE1_VLAN_SELECTION = 1;
    public static final int NE1_PORT_SELECTION = 2;
    public static final int NE1_HSL_SELECTION = 3;
    public static final int NE2_SELECTION = 4;
    public static final int NE2_VLAN_SELECTION = 5;
    public static final int NE2_PORT_SELECTION = 6;
    public static final int NE2_HSL_SELECTION = 7;
    public boolean isSelectedVerIsCO = false;

    /**
     * Starts at NO_SELECTION. It changes only through setItemSelected and is never checked against
     * the constants above.
     */
    private int itemSelected = NO_SELECTION;
    /**
     * Each of these sizes is applied as both the preferred and the minimum size in jbInit, so
     * GridBagLayout will not shrink these panels below it.
     */
    public static final int WIDTH_NE_PANEL = 205;
    public static final int HEIGHT_NE_PANEL = 180;

    public static final int WIDTH_AUTOMAIC_PANEL = 120;
    public static final int HEIGHT_AUTOMAIC_PANEL = 150;
    public int selectedTab = 0;
    public boolean tempMouseSelection = true;

    public Logical2NEViewPanel() {

        try {
            jbInit();
            // Runs only after jbInit succeeds. If layout setup throws, the exception is printed
            // and the check box stays unselected.
            checkBoxLinkAutomatic.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jbInit() throws Exception {

        this.setLayout(new GridBagLayout());
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelNEs.setLayout(new GridBagLayout());
        panelAutomatic.setLayout(new GridBagLayout());
        panelNEs.setOpaque(false);

        comboBoxEVC.setPreferredSize(new Dimension(90, 19));
        panelAutomatic.setMinimumSize(new java.awt.Dimension(100, 19));
        panelAutomatic.setPreferredSize(new java.awt.Dimension(WIDTH_AUTOMAIC_PANEL, HEIGHT_AUTOMAIC_PANEL));
        panelAutomatic.setMinimumSize(new java.awt.Dimension(WIDTH_AUTOMAIC_PANEL, HEIGHT_AUTOMAIC_PANEL));
        panelNE1.setPreferredSize(new java.awt.Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
        panelNE1.setMinimumSize(new java.awt.Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
        panelNE2.setPreferredSize(new java.awt.Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));
        panelNE2.setMinimumSize(new java.awt.Dimension(WIDTH_NE_PANEL, HEIGHT_NE_PANEL));

        panelAutomatic.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        checkBoxLinkAutomatic.setText(GlobalResources.getLocalString("LogicalConnectionView.Automatic"));
        labelEVC.setText(GlobalResources.getLocalString("LogicalConnectionView.EVC"));

        // The border is built with a placeholder title and a line color, font and title color from
        // UIResources. The next statement casts it back to TitledBorder to set the localized note
        // title, so that cast depends on this border type.
        labelNote.setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1), "Title", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"), UIResources.getColorResource("Dialog.SubGroupTitle.FG")));

        ((TitledBorder) labelNote.getBorder()).setTitle(GlobalResources.getLocalString("LogicalConnectionView.Note"));
        checkBoxLinkAutomatic.setOpaque(false);

        labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);


        // Option area grid: the check box fills row 0 across both columns, the note takes rows 1
        // to 3 across both columns, and row 4 holds the EVC label and its combo box side by side.
        panelAutomatic.add(checkBoxLinkAutomatic,
                new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.NORTH,
                GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
         panelAutomatic.add(labelNote,
                   new GridBagConstraints(0, 1, 2, 3, 1, 0, GridBagConstraints.CENTER,
                   GridBagConstraints.BOTH, new Insets(3, 3, 0, 1), 0, 0));

       panelAutomatic.add(labelEVC,
                   new GridBagConstraints(0, 4, 1, 1, 1, 0,GridBagConstraints.WEST,
                   GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0));
       panelAutomatic.add(comboBoxEVC,
                   new GridBagConstraints(1, 4, 1, 1, 1, 0, GridBagConstraints.CENTER,
                   GridBagConstraints.HORIZONTAL, new Insets(5, 1, 0, 1), 0, 0));
        // Top-level grid row 0: option area in column 0, NE1 panel in column 1, NE2 panel in
        // column 2. All three have weight 1 and fill horizontally.
        this.add(panelAutomatic, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
        this.add(panelNE1,
                new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));

        this.add(panelNE2,
                new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));

        // The arrow label goes into grid cell column 2, row 0, the same cell given to panelNE2,
        // with insets of 2 instead of 20.
        this.add(labelNe1TowardNe2Arrow, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        setNe1TowardsNe2Icon();
    }

    public NeViewPanel getPanelNe1() {
        return panelNE1;
    }

    public NeViewPanel getPanelNe2() {
        return panelNE2;
    }

    /**
     * Besides setting the right-pointing icon, this makes the arrow visible again after
     * setArrowIconVisible(false) or setPanelN2GreyOut hid it. It then validates and repaints the
     * panel so the change shows at once.
     */
    public void setNe1TowardsNe2Icon() {
        labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
        labelNe1TowardNe2Arrow.setVisible(true);
        this.validate();
        this.repaint();

    }

    /**
     * Only swaps the icon. Unlike setNe1TowardsNe2Icon, it leaves visibility unchanged, so a
     * hidden arrow stays hidden.
     */
    public void setNe2TowardsNe1Icon() {
        labelNe1TowardNe2Arrow.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);
        this.validate();
        this.repaint();
    }

    public void setArrowIconVisible(boolean show) {
        labelNe1TowardNe2Arrow.setVisible(show);

    }

    public void setNe1PanelPrefferedSize(Dimension dime) {
        panelNE1.setPreferredSize(dime);
    }

    public void setNe2PanelPrefferedSize(Dimension dime) {
        panelNE2.setPreferredSize(dime);
    }

    public void setNe1PanelMinimumSize(Dimension dime) {
        panelNE1.setMinimumSize(dime);
    }

    public void setNe2PanelMinimumSize(Dimension dime) {
        panelNE2.setMinimumSize(dime);
    }

    public void setNoteMessage(String str) {
        labelNote.setText(str);
    }

    public void addNe1ComponentToBottom(Component comp, GridBagConstraints gridBag) {
        panelNE1.addComponentToBottom(comp, gridBag);
    }

    public void addNe2ComponentToBottom(Component comp, GridBagConstraints gridBag) {
        panelNE2.addComponentToBottom(comp, gridBag);
    }

    public DialogComboBox getEVCComboBox() {
        return comboBoxEVC;
    }

    public Object getSelectedEVC() {
        return (comboBoxEVC.getSelectedItem());
    }

    public void addItemToEVCCombo(Object obj) {
        comboBoxEVC.addItem(obj);
    }

    public void insertItemToEVCCombo(Object obj, int row) {
        comboBoxEVC.insertItemAt(obj, row);
    }

    /**
     * Only the value 1 (INTERNAL_NE1, numerically equal to EXTERNAL_NE2) gives NE1 the border and
     * clears NE2's. Every other value, including 0 and NO_SELECTION, gives NE2 the border and
     * clears NE1's.
     */
    public void setBorder(int indexNe) {
        if (indexNe == INTERNAL_NE1) {
            this.getPanelNe1().setBorder();
            this.getPanelNe2().setBorder(null);
        } else {
            this.getPanelNe2().setBorder();
            this.getPanelNe1().setBorder(null);
        }
    }

    /**
     * true picks NE1's VLAN combo and false picks NE2's; the other side's selection is left
     * unchanged.
     */
    public void setCombosVlanSelection(boolean isNeCO, Object obj) {
        if (isNeCO) {
            panelNE1.comboBoxNEVLAN.setSelectedItem(obj);
        } else {
            panelNE2.comboBoxNEVLAN.setSelectedItem(obj);
        }
    }

    /**
     * Uses no panel state. It looks up the VLAN by id in the given element's VLAN set, so verNe
     * must have a meta element with a VLAN set.
     */
    public IVLAN getSelectedVLAN(VersionNetworkElement verNe, Integer vid) {

        return verNe.getMetaLightNE().getIVLANSet().getVLAN(vid);
    }

    /**
     * Example: getSelectedPort(2, 0) takes the default branch and returns NE2's internal port,
     * while getSelectedPort(1, 0) returns NE1's external port. If indexNe is neither 0 nor 1, the
     * inner switch falls through to break and the final line returns NE1's internal port
     * selection.
     */
    public CAid getSelectedPort(int typePort, int indexNe) {
        // typePort 1 selects the NE1 ports, any other value the NE2 ports
        switch (typePort) {
        case 1:
            switch (indexNe) {
            case EXTERNAL_NE1:
                if (panelNE1.comboBoxNEExtPort.getSelectedItem() != null)
                    return ((CAid) panelNE1.comboBoxNEExtPort.getSelectedItem());
                else
                    return null;

            case INTERNAL_NE1:
                if (panelNE1.comboBoxNEIntPort.getSelectedItem() != null)
                    return ((CAid) panelNE1.comboBoxNEIntPort.getSelectedItem());
                else
                    return null;
            }
            break;
        default:
            switch (indexNe) {
            case INTERNAL_NE2:
                if (panelNE2.comboBoxNEIntPort.getSelectedItem() != null)
                    return ((CAid) panelNE2.comboBoxNEIntPort.getSelectedItem());
                else
                    return null;

            case EXTERNAL_NE2:
                if (panelNE2.comboBoxNEExtPort.getSelectedItem() != null)
                    return ((CAid) panelNE2.comboBoxNEExtPort.getSelectedItem());
                else
                    return null;
            }
            break;
        }

        return ((CAid) panelNE1.comboBoxNEIntPort.getSelectedItem());
    }

    public void setVersionSupport(MLSupport support){

    }

    public Object getSelectedNE1() {
        return panelNE1.getComboBoxNE().getSelectedItem();
    }

    public Object getSelectedNE2() {
        return panelNE2.getComboBoxNE().getSelectedItem();
    }

    public Object getSelectedNE1VLAN() {
        return panelNE1.getComboBoxNEVLAN().getSelectedItem();
    }

    public Object getSelectedNE2VLAN() {
        return panelNE2.getComboBoxNEVLAN().getSelectedItem();
    }

    public boolean isCheckBoxLinkAutomaticSelected() {
        return checkBoxLinkAutomatic.isSelected();
    }

    /**
     * If both NE combos hold exactly one item, all four NE2 combos are disabled and action is not
     * used. Otherwise they are enabled and NE2's icon is refreshed from the element whose TID is
     * selected.
     */
    public void setComponentsEnable(boolean action) {
        if (panelNE1.comboBoxNE.getItemCount() == 1 && panelNE2.comboBoxNE.getItemCount() == 1) {
            panelNE2.comboBoxNE.setEnabled(false);
            panelNE2.comboBoxNEExtPort.setEnabled(false);
            panelNE2.comboBoxNEIntPort.setEnabled(false);
            panelNE2.comboBoxNEVLAN.setEnabled(false);
        } else {
            panelNE2.comboBoxNE.setEnabled(true);
            panelNE2.comboBoxNEExtPort.setEnabled(true);
            panelNE2.comboBoxNEIntPort.setEnabled(true);
            panelNE2.comboBoxNEVLAN.setEnabled(true);
            // The selected item is cast to String, so the NE2 combo must hold TID strings or
            // nothing.
            IVersionNetworkElement verNE = GlobalResources.getNEByTID((String) panelNE2.comboBoxNE.getSelectedItem());
            // When the element, its pair model, its pair, or its meta element is missing, the
            // method returns after enabling the combos, leaving the icon as it was.
            if ((verNE == null) || (verNE.getPairModel() == null) ||
                (verNE.getPairModel().getPair() == null))
                return;
            IMetaLightNE metaNE = verNE.getMetaLightNE();
            if (metaNE == null)
                return;
            panelNE2.setIconModel(verNE.getMetaLightNE().getModel(), action, LogicalView.isNeCO(metaNE), LogicalView.isNeCPE(metaNE));

        }

    }

    /**
     * With action false, NE2 is emptied first: combos cleared, icon reset, arrow hidden, direction
     * texts blanked with their left arrows shown. Because the enable checks that follow need
     * items, every NE2 combo then ends up disabled.
     */
    public void setPanelN2GreyOut(boolean action, boolean isMessages, boolean isData) {
        if (!action) {
            panelNE2.comboBoxNE.removeAllItems();
            panelNE2.comboBoxNEIntPort.removeAllItems();
            panelNE2.comboBoxNEVLAN.removeAllItems();
            panelNE2.comboBoxNEExtPort.removeAllItems();
            panelNE2.setIconModel(null,false, false, false);
            this.setArrowIconVisible(false);
            for (int i=0;i<panelNE2.directionPanel_NE.length;i++){
                 panelNE2.directionPanel_NE[i].setDirectionText("");
                 panelNE2.directionPanel_NE[i].setArrowLeftVisibility(!action);
           }
        }
        // A combo is enabled only when action is true and it holds at least one item. For example,
        // with action true, three elements and no VLANs, the NE combo is enabled and the VLAN
        // combo is disabled.
        panelNE2.comboBoxNE.setEnabled(action &&  (panelNE2.comboBoxNE.getItemCount() > 0));
        panelNE2.comboBoxNEVLAN.setEnabled(action && (panelNE2.getComboBoxNEVLAN().getItemCount() > 0)) ;
        panelNE2.comboBoxNEIntPort.setEnabled(action && (panelNE2.comboBoxNEIntPort.getItemCount() > 0));
        panelNE2.comboBoxNEExtPort.setEnabled(action && (panelNE2.comboBoxNEExtPort.getItemCount() > 0));

        // isMessages shows or hides the direction panels of both NE panels. With messages but no
        // data, NE2's direction texts are also blanked, and the left arrow is hidden when action
        // is true.
        if(isMessages){
            for(int i=0;i<panelNE1.directionPanel_NE.length;i++){
               panelNE1.directionPanel_NE[i].setVisible(true);
            }
            for(int i=0;i<panelNE2.directionPanel_NE.length;i++){
               panelNE2.directionPanel_NE[i].setVisible(true);
            }
            if(!isData){
                  for (int i=0;i<panelNE2.directionPanel_NE.length;i++){
                      panelNE2.directionPanel_NE[i].setDirectionText("");
                      panelNE2.directionPanel_NE[i].setArrowLeftVisibility(!action);
                   }
            }
        }
        else{
            for(int i=0;i<panelNE1.directionPanel_NE.length;i++){
               panelNE1.directionPanel_NE[i].setVisible(false);
            }
            for(int i=0;i<panelNE2.directionPanel_NE.length;i++){
               panelNE2.directionPanel_NE[i].setVisible(false);
            }
    }

    }

    public void setLabelNoteVisible(boolean action) {
        labelNote.setVisible(false);
    }

    public void setComboBoxEvcVisible(boolean action) {
        comboBoxEVC.setVisible(false);
        labelEVC.setVisible(false);
    }

    public void setAutoCheckBoxVisible(boolean action){
        checkBoxLinkAutomatic.setVisible(false);
    }

    /**
     * Any int is accepted. Callers are expected to pass one of the selection codes declared above.
     */
    public void setItemSelected(int index){
        itemSelected = index;
    }
    public int getItemSelected(){
        return  itemSelected;
    }

}
