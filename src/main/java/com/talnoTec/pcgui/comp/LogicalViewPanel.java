/*
 * Builds a Swing form for a logical connection between two network elements, a CO side and a CPE
 * side. Each side has an element chooser, external and internal VLAN and port combos, direction
 * panels and a device pane. jbInit creates and arranges the sub-panels, and addComponentsToMain
 * must then place them on this panel at a given horizontal offset. Callers read and set selections
 * through the getters and setters, which pick a combo from the EXTERNAL_/INTERNAL_ index together
 * with a CO/CPE flag. An automatic checkbox state is recorded by the combo mouse listeners, and
 * the nested NavigatePath keeps a bounded back-history of configuration views.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LogicalViewPanel extends JPanel   {
    /**
     * Number of device slots, CO and CPE; it sizes every per-device array below and the device
     * loop in jbInit.
     */
    public static final int DEVICES_COUNT  =  2;
    public GridBagLayout gridBagLayout1 = new GridBagLayout();
    public FlowLayout flowLayout1 = new FlowLayout();
    /**
     * One sub-panel per device, built in jbInit with the graphic label above the name label; index
     * 0 sits under the NE1 columns of panelTop and index 1 under the NE2 columns.
     */
    public JPanel[] devicePane1 = new JPanel[DEVICES_COUNT];
    public JLabel[] labelGraphics = new JLabel[DEVICES_COUNT];
    public JPanel panelImages = new JPanel(new FlowLayout());
    public JPanel panelAutomatic = new JPanel();
    /**
     * Four direction panels, one per VLAN/port column of panelTop, left to right: NE1 external,
     * NE1 internal, NE2 internal, NE2 external; addComponentsToMain shows or hides all four
     * together.
     */
    public DirectionPanel[] directionPanel_NE = new DirectionPanel[4];
    public FieldLabel[] labelName = new FieldLabel[DEVICES_COUNT];

    public FieldLabel[] labelNE = new FieldLabel[DEVICES_COUNT];
    public JPanel panelTop = new JPanel();
    public JPanel panelNETop = new JPanel();

    /**
     * Automatic-link switch, selected at construction; each combo mouse press copies its state
     * into mouseRelease, and clearing it runs checkBoxLinkAutomaticActionPerformed.
     */
    public MultiValueCheckBox checkBoxLinkAutomatic = new MultiValueCheckBox();

    public DialogComboBox comboBoxNE1 = new DialogComboBox();
    public DialogComboBox comboBoxNE1IntVLAN = new DialogComboBox();
    public DialogComboBox comboBoxNE1IntPort = new DialogComboBox();
    public DialogComboBox comboBoxNE1ExtVLAN = new DialogComboBox();
    public DialogComboBox comboBoxNE1ExtPort = new DialogComboBox();
    public DialogComboBox comboBoxNE2 = new DialogComboBox();
    public DialogComboBox comboBoxNE2IntVLAN = new DialogComboBox();
    public DialogComboBox comboBoxNE2IntPort = new DialogComboBox();
    public DialogComboBox comboBoxNE2ExtVLAN = new DialogComboBox();
    public DialogComboBox comboBoxNE2ExtPort = new DialogComboBox();

    public FieldLabel labelNE1 = new FieldLabel();
    public FieldLabel labelNE1ExtVLAN = new FieldLabel();
    public FieldLabel labelNE1ExtPort = new FieldLabel();
    public FieldLabel labelNE2 = new FieldLabel();
    public FieldLabel labelNE2IntVLAN = new FieldLabel();
    public FieldLabel labelNE2IntPort = new FieldLabel();
    
/**
 * Column indexes within each side, numbered left to right on screen: NE1 external sits left of NE1
 * internal, while NE2 internal sits left of NE2 external. The values repeat across sides
 * (INTERNAL_NE1 equals EXTERNAL_NE2), so an index only picks a combo together with the CO/CPE or
 * table argument.
 */
public static final int EXTERNAL_NE1 = 0;
public static final int INTERNAL_NE1 = 1;
public static final int EXTERNAL_NE2 = 1;
public static final int INTERNAL_NE2 = 0;
public boolean isSelectedVerIsCO = false;

/**
 * Set on every mouse press on a VLAN or port combo to whether automatic mode was on at that
 * moment; read through isMouseReleased.
 */
public boolean mouseRelease = false; 

public int selectedTab = 0;
public boolean tempMouseSelection = false;


    /**
     * Builds the children, then turns automatic mode on; on a standard checkbox setSelected fires
     * no action event, so the checkbox handler does not run here. A failure in jbInit is only
     * printed, leaving the panel partly built.
     */
    public LogicalViewPanel() {
        super();
        try {
            jbInit();
            checkBoxLinkAutomatic.setSelected(true);
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Creates, styles and arranges the sub-panels but does not add them to this panel;
     * addComponentsToMain must be called afterwards for anything to show. Each call registers the
     * listeners again.
     */
    public void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        panelTop.setLayout(new GridBagLayout());
        panelNETop.setLayout(new GridBagLayout());
        this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        flowLayout1.setHgap(25);
        panelImages.setLayout(flowLayout1);
        panelImages.setOpaque(false);
        panelTop.setOpaque(false);
        panelNETop.setOpaque(false);
        
        
        // Minimum sizes keep the header and detail grids from collapsing when space is short; the
        // automatic row prefers a 20-pixel height.
        panelNETop.setMinimumSize(new Dimension (220,60));
        panelTop.setMinimumSize(new Dimension(240,180));
        panelImages.setMinimumSize(new Dimension(240,100));
        panelAutomatic.setPreferredSize(new Dimension(240,20));
        panelImages.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelAutomatic.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelTop.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panelNETop.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

        // The NE choosers may not shrink below 130 pixels, and every VLAN and port combo prefers
        // 80 by 21 pixels so the columns line up.
        comboBoxNE1.setMinimumSize(new Dimension(130,21));
        comboBoxNE2.setMinimumSize(new Dimension(130,21));
        comboBoxNE1ExtVLAN.setPreferredSize(new Dimension(80,21));
        comboBoxNE1IntVLAN.setPreferredSize(new Dimension(80,21));
        comboBoxNE2ExtVLAN.setPreferredSize(new Dimension(80,21));
        comboBoxNE2IntVLAN.setPreferredSize(new Dimension(80,21));
        comboBoxNE1ExtPort.setPreferredSize(new Dimension(80,21));
        comboBoxNE1IntPort.setPreferredSize(new Dimension(80,21));
        comboBoxNE2ExtPort.setPreferredSize(new Dimension(80,21));
        comboBoxNE2IntPort.setPreferredSize(new Dimension(80,21));
        labelNE1.setBorder(null);
        labelNE1.setText(GlobalResources.getLocalString("LogicalConnectionView.label.CO"));
        labelNE2.setText(GlobalResources.getLocalString("LogicalConnectionView.label.CPE"));
        labelNE1ExtVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
        labelNE1ExtPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));
        labelNE2IntVLAN.setText(GlobalResources.getLocalString("LogicalConnectionView.label.VLAN"));
        labelNE2IntPort.setText(GlobalResources.getLocalString("LogicalConnectionView.label.Port"));
        checkBoxLinkAutomatic.setText(GlobalResources.getLocalString("LogicalConnectionView.Automatic"));
        checkBoxLinkAutomatic.setOpaque(false);
        checkBoxLinkAutomatic.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        checkBoxLinkAutomaticActionPerformed();
                    }
        });
        // Each VLAN and port combo gets its own listener instance; all of them write automatic
        // mode into mouseRelease on press.
        comboBoxNE1ExtVLAN.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE2ExtVLAN.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE1IntVLAN.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE2IntVLAN.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE1ExtPort.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE2ExtPort.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE1IntPort.addMouseListener(new ComboBoxMouseListener());
        comboBoxNE2IntPort.addMouseListener(new ComboBoxMouseListener());

        // The direction panels must exist before the layout code below adds them to panelTop.
        for (int i=0; i< directionPanel_NE.length; i++){
            directionPanel_NE[i] = new DirectionPanel();
            }

        
        // Each device pane stacks its graphic label in row 0 and its name label in row 1; index 0
        // matches EXTERNAL_NE1 and index 1 matches EXTERNAL_NE2, so each branch runs once.
        for (int i=0; i < devicePane1.length; i++){
            devicePane1[i] = new JPanel();
            devicePane1[i].setOpaque(false);
            devicePane1[i].setLayout(new GridBagLayout());
            labelGraphics[i] =  new JLabel();
            labelName[i] = new FieldLabel();
             labelNE[i] = new FieldLabel();
            labelName[i].setHorizontalTextPosition(SwingConstants.CENTER);
            labelNE[i].setHorizontalTextPosition(SwingConstants.CENTER);

            if (i==EXTERNAL_NE1 ){ ////External
               labelNE[i].setHorizontalTextPosition(SwingConstants.CENTER);
               labelNE[0].setText(GlobalResources.getLocalString("LogicalConnectionView.label.CO"));
               // Both branches use the same insets: 5 pixels left and 10 below for the graphic,
               // and 25 left and 5 below for the name.
               devicePane1[i].add(labelGraphics[i], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(0, 5,  10, 0), 0,0));
               devicePane1[i].add(labelName[i], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(0, 25,  5, 0), 0,0));
               }
         else if (i==EXTERNAL_NE2){
                labelNE[0].setText(GlobalResources.getLocalString("LogicalConnectionView.label.CPE"));
               labelGraphics[i].setHorizontalTextPosition(SwingConstants.CENTER);
               devicePane1[i].add(labelGraphics[i], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(0, 5,  10, 0), 0,0));
               devicePane1[i].add(labelName[i], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(0, 25,  5, 0), 0,0));
            }
            }
        
         labelNE1.setHorizontalTextPosition(SwingConstants.CENTER);
        labelNE2.setHorizontalTextPosition(SwingConstants.CENTER);

        // The checkbox takes the full horizontal weight and anchors west, which keeps it at the
        // left edge of its row.
        panelAutomatic.setLayout(new GridBagLayout());
        panelAutomatic.add(checkBoxLinkAutomatic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(5,  5, 0, 0), 0,0));


//location of attributes of ne

        panelNETop.add(labelNE1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        // Header grid: the CO label and chooser share column 1 and the CPE ones share column 6,
        // with labels in row 0 above the choosers in row 1.
        panelNETop.add(comboBoxNE1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelNETop.add(labelNE2, new GridBagConstraints(6, 0, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelNETop.add(comboBoxNE2, new GridBagConstraints(6, 1, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
////// row 2
        panelTop.add(labelNE1ExtVLAN, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(10, 0, 0, 5), 0,0));
        // Detail grid: rows 2 and 3 hold the VLAN and port combos, row 4 the direction panels and
        // row 5 the device panes. Column 0 holds the NE1 labels, columns 1 and 3 are NE1 external
        // and internal, column 4 holds the NE2 labels, and columns 5 and 7 are NE2 internal and
        // external. The labels use a 10-pixel top inset against 5 for the combos.
        panelTop.add(comboBoxNE1ExtVLAN, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelTop.add(comboBoxNE1IntVLAN, new GridBagConstraints(3, 2, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
///row 3
        panelTop.add(labelNE1ExtPort, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(10, 0, 0, 5), 0,0));
        panelTop.add(comboBoxNE1ExtPort, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelTop.add(directionPanel_NE[0], new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                                                     , GridBagConstraints.NORTHWEST,   GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));  
         // Device pane 0 spans columns 1 and 2 and fills its cell, under the NE1 external column
         // with a 30-pixel left inset.
         panelTop.add(devicePane1[0], new GridBagConstraints(1, 5, 2, 1, 1.0, 1.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,  new Insets(5, 30, 0, 0), 0,0));
        
        panelTop.add(comboBoxNE1IntPort, new GridBagConstraints(3, 3, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelTop.add(directionPanel_NE[1], new GridBagConstraints(3, 4, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelTop.add(labelNE2IntVLAN, new GridBagConstraints(4, 2, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(10, 0, 0, 5), 0,0));
         panelTop.add(labelNE2IntPort, new GridBagConstraints(4, 3, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,  new Insets(10, 0, 0, 5), 0,0));
        panelTop.add(comboBoxNE2IntVLAN, new GridBagConstraints(5, 2, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelTop.add(comboBoxNE2IntPort, new GridBagConstraints(5, 3, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        panelTop.add(directionPanel_NE[2], new GridBagConstraints(5, 4, 1,1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
        // Device pane 1 spans columns 5 and 6 and fills its cell, under the NE2 internal column.
        panelTop.add(devicePane1[1], new GridBagConstraints(5, 5, 2, 1, 1.0, 1.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,  new Insets(5, 30, 0, 0), 0,0));
        // The NE2 external combos add a 5-pixel left gap that the other combos lack, spacing
        // column 7 from column 6.
        panelTop.add(comboBoxNE2ExtVLAN, new GridBagConstraints(7, 2, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 5, 0, 0), 0,0));
        panelTop.add(comboBoxNE2ExtPort, new GridBagConstraints(7, 3, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 5, 0, 0), 0,0));
         panelTop.add(directionPanel_NE[3], new GridBagConstraints(7, 4, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(5, 0, 0, 0), 0,0));
     }

    /**
     * método que posiciona los componentes en el panel en base a un inset que indica
     * la posición en la coordenada "x".
     * @param inset inset position..
     * @param withDirection indica si los direction panels son o  no visibles.
     */
    public void addComponentsToMain(int inset, boolean withDirection){
        // Removing the panels first lets repeated calls place them again with new constraints. The
        // inset shifts both grids sideways: with inset 30 the NE header gets a left inset of 50
        // and the detail grid 20, and an inset below 10 gives the detail grid a negative inset
        // that pulls it left.
        this.remove(panelAutomatic);
        this.remove(panelNETop);
        this.remove(panelTop);
        
        this.add(panelAutomatic, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  new Insets(0,  0, 0, 0), 0,0));
        this.add(panelNETop, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,  new Insets(5, inset+20, 0, 0), 0,0));
        this.add(panelTop, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,  inset-10, 0, 0), 0,0));
                
        // One flag sets the visibility of all four direction panels at once.
        for (int i=0; i < directionPanel_NE.length; i++){
         directionPanel_NE[i].setVisible(withDirection);
        }
    }
    /**
     * Sets the selected VLANs on the combos.
     * @param isCO boolean CO = true,CPE = false.
     * @param locate int position of the combo (see the EXTERNAL_/INTERNAL_ constants).
     * @param aid Object selectedIten.
     */    
    public void setCombosVlanSelection(boolean isCO,int locate,Object aid){
        // The CO side accepts EXTERNAL_NE1 (0) and INTERNAL_NE1 (1), and the CPE side accepts
        // INTERNAL_NE2 (0) and EXTERNAL_NE2 (1); any other locate is ignored. Example: isCO false
        // with locate 1 selects aid in comboBoxNE2ExtVLAN.
        if(isCO){
            switch(locate){
                case EXTERNAL_NE1: 
                    comboBoxNE1ExtVLAN.setSelectedItem(aid);
                break;
                case INTERNAL_NE1: 
                    comboBoxNE1IntVLAN.setSelectedItem(aid);
                break;
                default: 
                    break;
            }
        }else{
            switch(locate){
                case INTERNAL_NE2: 
                    comboBoxNE2IntVLAN.setSelectedItem(aid);
                break;
                case EXTERNAL_NE2: 
                    comboBoxNE2ExtVLAN.setSelectedItem(aid);
                break;
                default: 
                    break;
            }
        }
    }
    /**
     * obtiene la vlan asociada al id pasado por parámetro.
     * @param verElement VersionNetworkElement de la cual se pretende obtener el IVLAN.
     * @param vid Integer representando el id de la IVLAN.
     * @return IVLAN.
     */
    public IVLAN getSelectedVLAN(VersionNetworkElement verElement, Integer vid ){
            // Looks the VLAN up by id in the element's VLAN set; a null verElement or a null meta
            // element raises NullPointerException.
            return verElement.getMetaLightNE().getIVLANSet().getVLAN(vid);
    }
        /**
     *obtiene el puerto asociado al número seleccionado en el combo.
     * @param table Tabla de donde se llama el método(CO, CPE).
     * @param locate ubicación del puerto( Interno o externo)
     * @return CAid. 
     */

    public CAid getSelectedPort(int table, int locate){
        // A table value of 1 means the NE1 (CO) side, and any other value means the NE2 side; for
        // example, table 2 with locate 0 returns the NE2 internal port. A locate that matches
        // neither case returns the NE1 internal port. Items must be CAid or the cast throws
        // ClassCastException, and an empty selection gives null.
        if (table==1){
            switch (locate){
                case EXTERNAL_NE1: return  (CAid) comboBoxNE1ExtPort.getSelectedItem();
                
                case INTERNAL_NE1: return  (CAid) comboBoxNE1IntPort.getSelectedItem();
                }
        }else{
            switch (locate){
                case INTERNAL_NE2: return  (CAid) comboBoxNE2IntPort.getSelectedItem();
                
                case EXTERNAL_NE2: return  (CAid) comboBoxNE2ExtPort.getSelectedItem();
                }
        }
        return  (CAid) comboBoxNE1IntPort.getSelectedItem();
    }
    public void setVersionSupport(MLSupport ver){};
    
    /**
     * selectTrafficVLAN casts this selection to String, so the chooser items are expected to be
     * element names.
     */
    public Object getSelectedNE1(){ return comboBoxNE1.getSelectedItem();}
    
    public Object getSelectedNE2(){ return comboBoxNE2.getSelectedItem();}


    /**
     * Acts only when the checkbox is cleared; switching automatic mode on does nothing here. For
     * each position whose port combo is empty, it sets the matching VLAN combo to its current
     * selection again. On a plain JComboBox this fires the action listeners even though the value
     * is unchanged.
     */
    public void checkBoxLinkAutomaticActionPerformed() {
        if (!checkBoxLinkAutomatic.isSelected()){
               if(comboBoxNE1ExtPort.getItemCount()==0){
                   comboBoxNE1ExtVLAN.setSelectedItem(comboBoxNE1ExtVLAN.getSelectedItem());
               }
               if(comboBoxNE1IntPort.getItemCount()==0){
                   comboBoxNE1IntVLAN.setSelectedItem(comboBoxNE1IntVLAN.getSelectedItem());
               }
               if(comboBoxNE2ExtPort.getItemCount()==0){
                   comboBoxNE2ExtVLAN.setSelectedItem(comboBoxNE2ExtVLAN.getSelectedItem());
               }
               if(comboBoxNE2IntPort.getItemCount()==0){
                   comboBoxNE2IntVLAN.setSelectedItem(comboBoxNE2IntVLAN.getSelectedItem());
               }

        }
    }
    
       /**
     * Selecciona la vlan del tipo tráfico por defecto.
     * @param combo combo box de tipo mgmt.
     * @param ne1 boolean indicador de ne.
     */
       public void selectTrafficVLAN( JComboBox combo, boolean ne1){
           // Looks up the NE1 or NE2 element by the chooser's name through LogicalResource. It
           // returns quietly if the element is missing, is not a VersionNetworkElement or has no
           // pair. combo items must be Integer VLAN ids.
           IVersionNetworkElement ver = null;
         if(ne1){
        ver =  LogicalResource.getInstance().getNE((String)getSelectedNE1());
        }else{
        ver =  LogicalResource.getInstance().getNE((String)getSelectedNE2());
        }
        if(ver == null)return;
           if(ver instanceof VersionNetworkElement){
                VersionNetworkElement verElement = (VersionNetworkElement)ver;
                if(verElement == null || verElement.getPairModel() == null || verElement.getPairModel().getPair() == null) return;
                IVLAN vlan = null;
                if (combo.getSelectedItem()!=null){
                 vlan = getSelectedVLAN(verElement,  (Integer)combo.getSelectedItem());
                // Only a management or PWE VLAN is replaced, by the first traffic VLAN in the
                // element's set order; if no VLAN is of traffic type, the selection stays as it
                // is.
                if (vlan.isTypeMGMTorPWE()){
                    IVLAN [] vlans = verElement.getMetaLightNE().getIVLANSet().getVLANs();
                    for (int i=0; i < vlans.length; i++){
                        if ( vlans[i].isTypeTraffic()){
                            combo.setSelectedItem(vlans[i].getVID());
                            return;
                        }
                    }
                }
                }
    }
    }

  
    
    
    /**
     * Mouse listener for the eight VLAN and port combos: a press stores whether automatic mode is
     * on into mouseRelease, and a release does nothing.
     */
    class ComboBoxMouseListener extends MouseAdapter {

        public void mousePressed(MouseEvent evt) {
            setMouseReleased(checkBoxLinkAutomatic.isSelected());
        }

        public void mouseReleased(MouseEvent evt) {
        }
    }
    
    /**
     * Reports the automatic-mode state captured at the last combo mouse press; it is false before
     * any press.
     */
    public boolean isMouseReleased() { return mouseRelease; }
    public void setMouseReleased(boolean released) {mouseRelease = released;}

    
    /**
     * Bounded back-history of ConfigView objects: models holds the path, selectedTab points at the
     * current entry, and viewPanel separately holds the view that back returns.
     */
    public static class NavigatePath {
        
        /**
         * Path length cap: when the list is full and the current entry is the last one, the oldest
         * entry is dropped before the new view is appended.
         */
        public int MAX_STEPS = 11;
        /**
         * Index of the current view in the path.
         */
        public int selectedTab = -1;
        private ArrayList<ConfigView> models = new ArrayList<ConfigView> ();
        private ConfigView viewPanel;
        /**
         * Sets last visible view.
         * @param view ConfigView last visible view.
         */
        void setSelectedTab(ConfigView view){
            // Only stores the view that back returns; selectedTab and models are left unchanged.
            viewPanel = view;
        }
        /**
        * Adds new selected view to path after refresh.
        * @param view current visible View.
        */
        void addToPath(ConfigView view){
            // Adding the current view again is ignored. On an empty path selectedTab is -1, which
            // equals size minus 1, so the view is appended and selectedTab becomes 0. At the end
            // of a full 11-entry path, index 0 is removed and the view appended, and selectedTab
            // stays 10, now pointing at the new view. If selectedTab is behind the end, the view
            // overwrites the next slot and all later entries are cut: with [A,B,C] and selectedTab
            // 0, adding D gives [A,D] with selectedTab 1.
            if ( models.size() > 0 && view ==models.get(selectedTab)) return;
            
            if (models.size()< MAX_STEPS  && selectedTab == models.size() -1){
                models.add(view);
                selectedTab = models.size() -1;
            } else if(models.size()>= MAX_STEPS  && selectedTab == models.size() -1){
                models.remove(0);   //remove first element
                models.add(view);
            }else if (selectedTab < models.size() -1 ){
                models.set(++selectedTab, view);
                int size = models.size();
                for (int i=selectedTab +1; i <size; i ++){
                    // Each pass removes the element just after selectedTab, so the tail shrinks
                    // one element at a time until the new view is last.
                    models.remove(selectedTab +1);
                }
            }
        }
        /**
         * Returns the last visible view.
         * @return ConfigView the last visible view.
         */
      ConfigView back(){
            // Returns the view given to setSelectedTab, not an entry of models, and leaves
            // selectedTab unchanged.
            return viewPanel;
        }
        /**
         * Verifies if back operation is available or not.
         * @return boolean true if BACK is alloed.
         */
        boolean isBackAvailable(){
            // True once selectedTab is 1 or more, that is, when an entry exists before the current
            // one.
            return (selectedTab -1 )>=0;
        }
        /**
         * Reset navigation paths when a cancel or OK operation are executed.
         */
        void reset(){
            // A fresh list and selectedTab of -1 make the next addToPath start a new path;
            // viewPanel is kept, so back still returns the last view set.
            selectedTab = -1;
            models = new ArrayList<ConfigView> ();
        }
    }

}
