/*
 * Swing configuration screen that shows one MLP table and, to its right, one table per repeater
 * hop, and lets the user download, invoke, revert, cancel the download of, or commit repeater
 * software on the MLPs selected in the MLP table. setModelObject fills the HSL and status-filter
 * combos. Their listeners pass the HSL choice to RepeatersDownloadModel and rebuild the hop-table
 * columns, while refreshFromModel and refresh pull SRULine rows from the model into every table.
 * Each action button runs a confirmation dialog, any extra checks, and then a check method that
 * lists the selected MLPs failing a precondition. Only when that list is empty does a
 * ProcessWindow task send the selected AIDs, joined by '&', to the model and show any TL1 error it
 * raises. Nested cell renderers turn status enums and secondary-state sets into localized text.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.RepeatersDownloadModel;
import com.zalvaLix.pcgui.model.config.SWReleaseRepeatersModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Slot 0 of the table, scrollTablePane1s and labelHops arrays holds the MLP table; slots 1 to
 * DEVICES_COUNT - 1 hold the repeater hop tables, with slot i shown under the label for hop i.
 */
public class RepeatersDownloadView extends ConfigView {

  /**
   * One slot per Location value: the MLP table plus DEVICES_COUNT - 1 hop tables. It sets the size
   * of every per-device array below.
   */
  private static final int DEVICES_COUNT = Location.getAllValues().length;
  /**
   * Created in jbinit, so no entry may be used before the constructor has called jbinit.
   */
  private final EntityTable[] table = new EntityTable[DEVICES_COUNT];

  /**
   * Each table gets its own scroll pane with both scrollbars turned off; scrolling is left to the
   * outer pane that holds panelTable.
   */
  private final CustomScrollPane[] scrollTablePane1s = new CustomScrollPane[DEVICES_COUNT];
  private final DynamicButton b_download = new DynamicButton();
  private final DynamicButton b_update = new DynamicButton();
  private final DynamicButton b_revert = new DynamicButton();
  private final DynamicButton b_commit = new DynamicButton();
  /**
   * Entry 0 is never created; only the hop labels 1 and up exist. cbColActionPerformed adds them
   * to panelTable.
   */
  private final JLabel[] labelHops = new JLabel[DEVICES_COUNT];
  private static final String TABLE_NAME = "RepeaterDownLoadTable";
  private static final int MAX_ALL_TABLES_HEIGHT = 200;
  /**
   * Height given to every per-table scroll pane, so the tables grow downward inside the outer
   * scroll pane, which is 200 pixels high.
   */
  private static final int MAX_SCROLL_ALL_TABLES_HEIGHT = 1216;
  private static final int AID_MLP_WIDTH = 49;
  private static final int STATE_MLP_WIDTH = 75;
  private static final int HSL_MLP_WIDTH = 49;
  private static final int DUO_MLP_WIDTH = 49;
  private static final int STATUS_MLP_WIDTH = 76;

  private static final int SN_REP_WIDTH = 80;
  private static final int SWVER_REP_WIDTH = 46;
  private static final int SWST_REP_WIDTH = 108;
  private static final int PROGCO_REP_WIDTH = 65;
  private static final int NEWVER_REP_WIDTH = 57;
  /**
   * Stays 0 until cbColActionPerformed recomputes it from the filter choice and the repeater
   * count.
   */
  private int MAX_ALL_TABLES_WIDTH;
  /**
   * Sum of the five MLP column widths: 49 + 75 + 49 + 49 + 76 = 298.
   */
  private final static int MAX_MLP_TABLE_WIDTH = AID_MLP_WIDTH + STATE_MLP_WIDTH + HSL_MLP_WIDTH + DUO_MLP_WIDTH + STATUS_MLP_WIDTH;
  /**
   * Starts as the full five-column width, 80 + 46 + 108 + 65 + 57 = 356. cbColActionPerformed
   * narrows it when the filter shows a single column.
   */
  private int MAX_REP_TABLE_WIDTH = SN_REP_WIDTH + SWVER_REP_WIDTH + SWST_REP_WIDTH + PROGCO_REP_WIDTH + NEWVER_REP_WIDTH;
  private static final int LABELS_HEIGHT = 20;
  /**
   * Column identifiers, each prefixed with TABLE_NAME. They are given to ColumnDescriptor and also
   * used with setColumnRenderer to pick the column that gets a renderer.
   */
  private static final String MLP_AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String MLP_STATUS_COLUMN = TABLE_NAME + ".MlpState";
  private static final String MLP_HSL_COLUMN = TABLE_NAME + ".MlpHsl";
  private static final String MLP_DUO_COLUMN = TABLE_NAME + ".MlpDuo";
  private static final String SW_STATUS_COLUMN = TABLE_NAME + ".MlpSSTState";
  private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
  private static final String SWVER_COLUMN = TABLE_NAME + ".SwVersion";
  private static final String SWST_COLUMN = TABLE_NAME + ".SwState";
  private static final String PROGCO_COLUMN = TABLE_NAME + ".ProgCount";
  private static final String NEWVER_COLUMN = TABLE_NAME + ".NewSW";

  /**
   * Full column set for a hop table. It is applied by cbColActionPerformed when the filter is
   * neither Status nor SN.
   */
  private static final EntityTable.ColumnDescriptor[] mlpRepeatersColumns = {
          new EntityTable.ColumnDescriptor(SN_COLUMN, SN_REP_WIDTH),
          new EntityTable.ColumnDescriptor(SWVER_COLUMN, SWVER_REP_WIDTH),
          new EntityTable.ColumnDescriptor(SWST_COLUMN, SWST_REP_WIDTH),
          new EntityTable.ColumnDescriptor(PROGCO_COLUMN, PROGCO_REP_WIDTH),
          new EntityTable.ColumnDescriptor(NEWVER_COLUMN, NEWVER_REP_WIDTH)
  };

  /**
   * Column order of the MLP table. SWStatusRenderer reads the AID from view column 0 and the Duo
   * from view column 3, so reordering this array breaks those lookups.
   */
  private static final EntityTable.ColumnDescriptor[] mlpColumns = {
          new EntityTable.ColumnDescriptor(MLP_AID_COLUMN, AID_MLP_WIDTH),
          new EntityTable.ColumnDescriptor(MLP_STATUS_COLUMN, STATE_MLP_WIDTH),
          new EntityTable.ColumnDescriptor(MLP_HSL_COLUMN, HSL_MLP_WIDTH),
          new EntityTable.ColumnDescriptor(MLP_DUO_COLUMN, DUO_MLP_WIDTH),
          new EntityTable.ColumnDescriptor(SW_STATUS_COLUMN, STATUS_MLP_WIDTH)
  };

  /**
   * Holds HSLAid entries followed by one localized "All" string, so its items are of mixed types.
   */
  private final JComboBox hslCombo = new JComboBox();
  private final JComboBox filterCombo = new JComboBox();
  /**
   * Repeater count used the last time hop visibility was set. Starting at -1 makes the first
   * setEntityTableData call always set it, because getMaxRepeaters is compared with it.
   */
  private int lastMaxRep = -1;
  private final JPanel panelTable = new JPanel();
  /**
   * Its action command is set in setModelObject to a "navigate:" string naming
   * SWReleaseRepeatersModel.
   */
  private final LinkButton b_repeatersLink = new LinkButton();
  /**
   * Shows the new software version text taken from the model in refreshFromModel.
   */
  private final JLabel v_newVer = new JLabel();

  public RepeatersDownloadView() {
    super(ConfigViewTypeSpecifier.REPEATERSDOWNLOAD);
    // Formats used by the ConfigView base class, loaded from localized patterns.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RepeatersDownloadView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("RepeatersDownloadView.TitleFormat"));
    try {
      // jbinit must run before the renderer setup below, because it creates every entry of the
      // table array.
      jbinit();
      // Only the MLP table gets fixed columns here; hop tables get theirs in cbColActionPerformed
      // once the filter combo is first selected.
      table[0].setColumns(mlpColumns);
      
      // The status, SST and Duo columns need custom renderers to map enum values, secondary-state
      // sets and the NONE prefix to localized text.
      table[0].setColumnRenderer(MLP_STATUS_COLUMN, new MLPStatusRenderer());
      table[0].setColumnRenderer(SW_STATUS_COLUMN, new SWStatusRenderer());
      table[0].setColumnRenderer(MLP_DUO_COLUMN, new DuoMLPRenderer());
      table[0].setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
   
      // Hop tables are display-only: row, cell and column selection are all turned off, so the
      // action buttons act only on rows chosen in table[0].
      for (int i = 1; i < DEVICES_COUNT; i++) {
        // setting up the correct renderers for the table
        table[i].setColumnRenderer(SWST_COLUMN, new SWStatusSRURenderer());
        table[i].setColumnRenderer(PROGCO_COLUMN, new ProgCountPrecentRenderer());
        table[i].setRowSelectionAllowed(false);
        table[i].setCellSelectionEnabled(false);
        table[i].setColumnSelectionAllowed(false);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Placed outside the try so the buttons are tied to table[0] even if part of the renderer
    // setup failed.
    setDisableButton();
  }

  /**
   * Builds the fixed layout. The main panel has four GridBag rows: the HSL and new-version panel,
   * the outer scroll pane holding panelTable, the status filter, and the buttons. panelTable puts
   * device i in column i, with its label in row 0 and its table in row 1.
   */
  public void jbinit() {
    // Outer scroll pane; its viewport becomes panelTable near the end of this method.
    CustomScrollPane scrollPane1 = new CustomScrollPane();
    setLayout(new GridBagLayout());
    JPanel p_buttons = new JPanel();
    JPanel p_filter = new JPanel();
    FieldLabel l_hsl = new FieldLabel();
    FieldLabel l_newVer = new FieldLabel();
    FieldLabel l_filter = new FieldLabel();
    // The cancel-download button is local, unlike the other four action buttons, so
    // setDisableButton never ties it to the MLP table.
    DynamicButton b_cancDownload = new DynamicButton();
    JPanel p_hsl = new JPanel();
    panelTable.setOpaque(false);
    panelTable.setLayout(new GridBagLayout());

    p_filter.setOpaque(false);
    p_filter.setLayout(new GridBagLayout());

    p_buttons.setLayout(new GridBagLayout());
 
    p_hsl.setLayout(new GridBagLayout());

    l_filter.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Label.Status"));

    b_commit.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Commit"));
    b_update.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Update"));
    b_download.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Download"));
    b_revert.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.Revert"));
    b_cancDownload.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Button.cancDownload"));

    b_commit.setEnabledOnReadOnly(false);
    b_download.setEnabledOnReadOnly(false);
    b_revert.setEnabledOnReadOnly(false);
    b_update.setEnabledOnReadOnly(false);
    b_cancDownload.setEnabledOnReadOnly(false);

    l_hsl.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Label.HSL"));
    l_newVer.setText(GlobalResources.getLocalString("RepeatersDownLoadView.Label.NewVer"));


    b_repeatersLink.setText(GlobalResources.getLocalString("RepeatersDownLoadView.LinkButton.DownloadRepeaters"));

    // MAX_ALL_TABLES_WIDTH is still 0 here, because only cbColActionPerformed assigns it.
    scrollPane1.setPreferredSize(new Dimension(MAX_ALL_TABLES_WIDTH, MAX_ALL_TABLES_HEIGHT));
    scrollPane1.setMinimumSize(new Dimension(MAX_ALL_TABLES_WIDTH, MAX_ALL_TABLES_HEIGHT));

    // Revert, update, cancel download and download sit in columns 0 to 3 of the first button row,
    // each right-aligned.
    p_buttons.add(b_revert, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    p_buttons.add(b_update, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    p_buttons.add(b_cancDownload, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    p_buttons.add(b_download, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));

    // Commit goes in column 3 under download, and the repeater link under commit.
    p_buttons.add(b_commit, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));
    p_buttons.add(b_repeatersLink,new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0, 0, 0, 5), 0, 0));


    add(p_hsl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(3, 9, 5, 0), 0, 0));
    // The only row with both horizontal fill and vertical weight, so the table area takes the
    // extra space.
    add(scrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 3, 0), 0, 0));

    add(p_filter, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(3, 9, 5, 0), 0, 0));

    add(p_buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(3, 0, 3, 0), 0, 0));

 p_buttons.setOpaque(false);

    // Fixed 75 x 20 size for the HSL combo, set through preferred, maximum and minimum alike so
    // GridBagLayout cannot stretch or shrink it.
    hslCombo.setPreferredSize(new Dimension(75, 20));
    hslCombo.setMaximumSize(new Dimension(75, 20));
    hslCombo.setMinimumSize(new Dimension(75, 20));
    // Swing also fires this listener while initHSLComboBox empties and refills the combo, which is
    // why setHslSelected returns on a null selection.
    hslCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
           // The selection must reach the model before refresh reads table rows for it.
           setHslSelected();
           refresh();
      }
    });


    filterCombo.setPreferredSize(new Dimension(90, 20));
    filterCombo.setMaximumSize(new Dimension(90, 20));
    filterCombo.setMinimumSize(new Dimension(90, 20));
    // Changing the filter rebuilds the hop-table columns and widths in cbColActionPerformed.
    filterCombo.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
            cbColActionPerformed();
       }
   } );

    // signing actionListeners;
    b_commit.addActionListener(new ActionListener() {
      // Every action listener below forwards to a handler method of this class.
      public void actionPerformed(ActionEvent evt) {
          btnCommit_actionPerformed(evt);
      }
    });
    b_update.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnInvoke_actionPerformed(evt);
      }
    });
    b_revert.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancelActivate_actionPerformed(evt);
      }
    });
    b_cancDownload.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
          btnCancelDownload_actionPerformed(evt);
      }
    });

    // Download first goes through isMLPDuo, which runs the Duo-pair and file checks before
    // downloadSw.
    b_download.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        isMLPDuo();
      }
    });

    // The label and the combo share grid cell 0,0; the 30-pixel left inset on the combo shifts it
    // right of the label text.
    p_hsl.add(l_hsl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_hsl.add(hslCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 30, 0, 0), 0, 0));
    p_hsl.add(l_newVer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_hsl.add(v_newVer, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    p_filter.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_filter.add(filterCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    p_hsl.setOpaque(false);
      // Builds one table and scroll pane per device, then places pane i in column i of
      // panelTable's row 1.
      for(int i=0; i<DEVICES_COUNT;i++){
        table[i] = new EntityTable();
        scrollTablePane1s[i] = new CustomScrollPane();


        // Only the MLP column gets its header label here, with a 134-pixel left inset; hop labels
        // are only created in this loop.
        if (i==0){
            //MLP
          scrollTablePane1s[i].setMinimumSize(new Dimension(MAX_MLP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
          // The MLP pane is fixed at the 298-pixel MLP width, while the hop panes are sized later
          // by cbColActionPerformed.
          scrollTablePane1s[i].setMaximumSize(new Dimension(MAX_MLP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
          scrollTablePane1s[i].setPreferredSize(new Dimension(MAX_MLP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
          panelTable.add(new JLabel (GlobalResources.getLocalString("RepeatersDownLoadView.labelMLP")),new GridBagConstraints(i,0, 1, 1, 1.0, 1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 134, 0, 0), 0, 0));
        }else{
            //Repeater hops
            labelHops[i] = new JLabel();
            // The localized pattern gets the hop number, so table i is headed by hop i.
            labelHops[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownLoadView.labelHop"), i));
        }
        // Inner scrollbars are off so that all tables scroll together in the outer pane.
        scrollTablePane1s[i].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        scrollTablePane1s[i].setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollTablePane1s[i].setViewportView(table[i]);
        scrollTablePane1s[i].getViewport().setBackground(Color.white);

        panelTable.add(scrollTablePane1s[i],new GridBagConstraints(i,1, 1, 1, 1.0, 1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, 5, 0, 0), 0, 0));

      }

    // The outer pane scrolls panelTable in both directions only when the tables outgrow it.
    scrollPane1.setViewportView(panelTable);
    scrollPane1.getViewport().setBackground(Color.white);
    scrollPane1.setOpaque(false);
    scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    

  }


  /**
   * Attaches a model and prepares the controls. The steps run in this order: super.setModelObject
   * stores the model, the model lines are refreshed, the HSL combo is rebuilt, the link target is
   * set, and then the filter combo is filled. Selecting the filter item last triggers
   * cbColActionPerformed, which reads the model that is now set.
   */
  public void setModelObject(ConfigScreenModel model) {
    try {
      super.setModelObject(model);

      // A null model leaves the combos and link unchanged.
      if (model == null) return;

      RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
      // Refreshes the model's line data before the HSL combo is filled from the network element.
      myModel.refreshLines();
      initHSLComboBox();
      // The command names whether the network element is attached or a peer, plus the target model
      // class, giving for example "navigate:peer:" followed by the SWReleaseRepeatersModel class
      // name.
      b_repeatersLink.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached()?"attached":"peer") + ":" +
      SWReleaseRepeatersModel.class.getName());

      // initHSLComboBox appends the "All" entry even when no HSL qualifies, so index 0 is then
      // "All"; the combo is disabled only when it stayed empty because of an exception.
      if (hslCombo.getItemCount() > 0){
          hslCombo.setSelectedIndex(0);
          hslCombo.setEnabled(true);
      }else hslCombo.setEnabled(false);

      // Three filter entries at fixed indexes: All, Status and SN. cbColActionPerformed compares
      // the selected text with the same localized strings.
      filterCombo.insertItemAt(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.All"),  0 );
      filterCombo.insertItemAt(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.Status"), 1 );
      filterCombo.insertItemAt(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.SN"), 2);

      // Selecting "All" fires the filter listener, which gives every hop table its full
      // five-column set.
      filterCombo.setSelectedItem(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.All"));
    }
    catch (Exception exe){
      exe.printStackTrace();
    }
  }



  /**
   * Refills the HSL combo from the network element. It walks indexes from getFirstIndexOfHSL up to
   * and including getHSLCount.
   */
  public void initHSLComboBox(){
    RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

     if(myModel == null) return;

     // Clearing fires the combo listener with no selection; setHslSelected ignores that case.
     hslCombo.removeAllItems();

    try{

        // An HSL is listed only when it is enabled, is not a third-party CPE and is not an ML40
        // CPE. For example, with indexes 1 to 4 and HSL 3 disabled, the items are HSL1, HSL2, HSL4
        // and All.
        for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL(); i <= myModel.getMetaLightNE().getHSLCount(); i++)
        if( myModel.getMetaLightNE().getIHSL(i).isEnabled() && ! ((COHSL)myModel.getMetaLightNE().getIHSL(i)).isCPE3RDParty()&&!((COHSL)myModel.getMetaLightNE().getIHSL(i)).isML40Cpe())
            hslCombo.addItem(HSLAid.HSL(i));

         // The "All" string always goes last, after the HSL entries.
         hslCombo.insertItemAt (GlobalResources.getLocalString("RepeatersDownLoadView.Combo.All"),  hslCombo.getItemCount() );


   } catch (Exception exc) { exc.printStackTrace(); }

  
  
  }

  /**
   * Passes the combo choice to the model. The localized "All" string selects every HSL through
   * setAllHsl, and any other item, an HSLAid, goes to setHslSelected.
   */
  public void setHslSelected (){
     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
     // Returns early while there is no model or no selection, for example while the combo is being
     // cleared or filled.
     if(myModel == null || hslCombo.getSelectedItem() == null) return;
     if( !hslCombo.getSelectedItem().equals(GlobalResources.getLocalString("RepeatersDownLoadView.Combo.All")) ) 
         myModel.setHslSelected(hslCombo.getSelectedItem());
     else myModel.setAllHsl(hslCombo.getSelectedItem());

  }

    /**
     * Reloads table contents only, without rerunning the base-class refresh; it is used after an
     * HSL change.
     */
    public void refresh() {
         try{
              setEntityTableData();
         }catch (Exception exc){ exc.printStackTrace(); }
   }

  /**
   * Full refresh. It runs the base refresh, registers this view with the model as an extra refresh
   * view, updates the new-version label and reloads all tables.
   */
  public void refreshFromModel() {
    super.refreshFromModel();

    try{
      RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;

      if(myModel !=null){
        model.registerExtraRefreshView(this);
        v_newVer.setText(myModel.getNewSWVer());
      }
      setEntityTableData();
     }catch (Exception exc){ exc.printStackTrace(); }
  }

  /**
   * Copies SRULine rows from the model into the tables and adjusts hop visibility and the button
   * states. table[0] gets lines[0] and hop table i gets lines[i - 1] for i from 1 to
   * getMaxRepeaters, so with 2 repeaters table[0] and table[1] both show lines[0] and table[2]
   * shows lines[1].
   */
  public void setEntityTableData() {
    try {
      RepeatersDownloadModel myModel = (RepeatersDownloadModel)model;

      if(myModel == null) return;

      SRULine[][]  lines = myModel.getAllSRULineTableInfo();
      // With no line data, every hop table is emptied but the MLP table keeps its rows.
      if (lines == null){
        for (int i = 1; i < DEVICES_COUNT; i++) {
          table[i].setEntityTableData(null);
        }
        return;
      }
      // Must not exceed DEVICES_COUNT - 1, because it indexes labelHops and scrollTablePane1s
      // below. A larger value throws, and the catch at the end of this method prints it.
      int maxRep = myModel.getMaxRepeaters();
      //Enable and disable scrollPanel/labels
      if (lastMaxRep != maxRep){
        for (int i = 1; i < DEVICES_COUNT; i++) {
          labelHops[i].setVisible(false);
          scrollTablePane1s[i].setVisible(false);
        }
         // Every hop is hidden first, then hops 1 to maxRep are shown. For example, a count of 2
         // shows the hop 1 and hop 2 columns.
         if (maxRep > 0) {
           for (int i = 1; i <= maxRep; i++) {
             labelHops[i].setVisible(true);
             scrollTablePane1s[i].setVisible(true);
          }
            // The four action buttons are forced on or off only on an editable model; read-only
            // states are left to the DynamicButton settings.
            if(model.isEditable() ){
               b_commit.setEnabled(true);
               b_download.setEnabled(true);
               b_revert.setEnabled(true);
               b_update.setEnabled(true);
            }
         }else{
           if( model.isEditable() ){
               b_commit.setEnabled(false);
               b_download.setEnabled(false);
               b_revert.setEnabled(false);
               b_update.setEnabled(false);
           }
         }
        lastMaxRep = maxRep;
      }
    table[0].setEntityTableData(new EntityTableData(lines[0]));
     // With maxRep 0 this loop does nothing, so hidden hop tables keep their previous data.
     for (int i = 1; i <= maxRep; i++) {
       table[i].setEntityTableData(new EntityTableData(lines[i-1]));
       table[i].refresh();
     }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ties commit, download, revert and update to table[0] with enable criterion 1, turned off when
   * the entity is disabled. The cancel-download button is not included.
   */
  public void setDisableButton(){

      b_commit.setEntityTable(table[0]);
      b_commit.setEnableCriterion(1);
      b_commit.setEnabledWhenEntityDisabled(false);
      
      b_download.setEntityTable(table[0]);
      b_download.setEnableCriterion(1);
      b_download.setEnabledWhenEntityDisabled(false);

      b_revert.setEntityTable(table[0]);
      b_revert.setEnableCriterion(1);
      b_revert.setEnabledWhenEntityDisabled(false);

      b_update.setEntityTable(table[0]);
      b_update.setEnableCriterion(1);
      b_update.setEnabledWhenEntityDisabled(false);

  }

  /**
   * Download entry point. It resolves each selected MLP row to its MLP entity and asks the model
   * which selected MLPs form a Duo pair. The download runs only when there are no such pairs and a
   * software file is present.
   */
  public void isMLPDuo(){

      RepeatersDownloadModel myModel = (RepeatersDownloadModel) getModel();

     if(myModel != null) {

        // Arrays are sized by the current selection, so an empty selection sends an empty MLP
        // array to ifSelectedDuoMlp.
        MLP[] mlp = new MLP[table[0].getSelectedRows().length];
        CAid[] aid = new CAid[table[0].getSelectedRows().length];

        int[] arraySelected = table [0].getSelectedRows();
        for (int i=0 ; i< arraySelected.length; i++){
           aid[i] = table[0].getEntityTableData().getEntityAt(arraySelected [i]).getAid();
           // The MLP entity is looked up by the first two indexes of the row's AID.
           mlp[i] = (MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(aid[i].getIndexes()[0],aid[i].getIndexes()[1]));
        }

        // Returned strings are read in pairs, one message line per pair. For example, {"a", "b",
        // "c", "d"} builds two lines from (a, b) and (c, d).
        String[] strDuo = myModel.ifSelectedDuoMlp(mlp);

        if(strDuo.length >0){
            String duo1 = GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp1");
            String duo2 = "";
            String duo3 = GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp3");
            
            for (int i=0; i< strDuo.length;i+=2){
              duo2 +=""+ MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp2"), strDuo[i], strDuo[i+1]);
            }
            // The error message is built from a header, the joined pair lines and a footer, and
            // the download is not started.
            MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.SelectedDuoMlp"), duo1, duo2, duo3));
        } else if(hasFile()) downloadSw();
          else MessageDialog.showErrorDialog( GlobalResources.getLocalString("RepeatersDownloadView.ErrorMsg.NoFoundFile"));

    }
  }

  /**
   * True only when the network element's repeater copy-progress object has both a software issue
   * and a model set.
   */
  public boolean hasFile(){

      RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
      if (myModel != null && ((MetaLightNE) myModel.getMetaLightNE()).getCopySWProgressRep().getSwIssue() != null &&
                             ((MetaLightNE) myModel.getMetaLightNE()).getCopySWProgressRep().getModel() != null)
                return true;
       else return false;
  }

  /**
   * Asks for confirmation, lists selected MLPs that cannot take a download, and otherwise runs
   * downloadRepPeerMLP in a ProcessWindow task.
   */
  public void downloadSw() {

    // Shows a warning confirmation dialog with proper Texts for the operation
    boolean isConfirmed = MessageDialog.showStandAloneWarningDialog(
        GlobalResources.getLocalString("RepeatersDownloadView.WarnMsg"),
        GlobalResources.getLocalString("RepeatersDownloadView.Title.WarnMsg"));


    // Cancelling the warning dialog stops the flow before any check or network call.
    if(!isConfirmed) return;

    // An empty string means every selected MLP passed, including when nothing is selected.
    String mlpsNotDownloadStr = checkDownload();
    if (mlpsNotDownloadStr.length() > 0){
        MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersDownloadView.Error.MlpsNotDownload"), mlpsNotDownloadStr) );
    }else{
          // The ProcessWindow is built on the model's network element, and the task below runs
          // under it with the editing message and the top frame.
          ProcessWindow processWindow = new ProcessWindow(model.networkElement);

          processWindow.start(new Runnable() {
            public void run(){
              // The model and the selection are read again when the task runs, not when the button
              // was pressed.
              RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

              if(myModel != null) {

                String mlpsAid = getMLPSelected();
                try {
                    myModel.downloadRepPeerMLP(mlpsAid);
                } catch (TL1ErrorException exc) {
                  // The TL1 error description is trimmed and its first letter capitalized before
                  // it is shown under the localized header, separated by a blank line.
                  String str = exc.getTL1Error().getErrorDescription().trim();
                  String firstStr =  str.substring(0, 1);
                  firstStr  = firstStr.toUpperCase();
                  str = firstStr + str.substring(1);
                  MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersDownloadView.ErrorTL1") + '\n' + '\n' + str);
                }
              }
            }
          } ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(), 20000);
    }
  }

  /**
   * Invoke flow. After confirmation, checkInvoke must return an empty list before invokeSW is sent
   * for all selected MLPs.
   */
  public void btnInvoke_actionPerformed(ActionEvent e) {


    // Shows a warning confirmation dialog with proper Texts for the operation
    boolean isConfirmed = MessageDialog.showStandAloneWarningDialog(
        GlobalResources.getLocalString("RepeatersInvokeView.WarnMsg"),
        GlobalResources.getLocalString("RepeatersInvokeView.Title.WarnMsg"));


    if(!isConfirmed) return;

    // Lists every selected MLP that has neither the new software version nor a current software
    // version.
    String mlpsNotInvikeList = checkInvoke();

     if (mlpsNotInvikeList.length() > 0){
        MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersInvokeView.Error.MlpsNotInvoke"), mlpsNotInvikeList) );
    }else{
        ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());

        processWindow.start(new Runnable() {
          public void run(){
            RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

            if(myModel != null) {

              String mlpsAid = getMLPSelected();
              try {

                  // All selected AIDs go to the model in one call, joined by '&'.
                  myModel.invokeSW(mlpsAid);
              } catch (TL1ErrorException exc) {
                String str = exc.getTL1Error().getErrorDescription().trim();
                String firstStr =  str.substring(0, 1);
                firstStr  = firstStr.toUpperCase();
                str = firstStr + str.substring(1);
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersInvokeView.ErrorTL1") + '\n' + '\n' + str);
              }
            }
          }
      } ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
    }
  }

  /**
   * Revert flow. It requires every selected MLP to pass isInvoke, then sends cancelSW for all of
   * them.
   */
  public void btnCancelActivate_actionPerformed(ActionEvent e) {
    // Shows a warning confirmation dialog with proper Texts for the operation
    boolean isConfirmed = MessageDialog.showStandAloneWarningDialog(
        GlobalResources.getLocalString("RepeatersRevertView.WarnMsg"),
        GlobalResources.getLocalString("RepeatersRevertView.Title.WarnMsg"));


    if(!isConfirmed) return;

     String mlpsNotCancelList = checkCancelActivate();

     if (mlpsNotCancelList.length() > 0){
         MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersRevertView.Error.MlpsNotRevert"), mlpsNotCancelList) );
     }else{
       ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());

       processWindow.start(new Runnable() {
         public void run(){
           RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

           if(myModel != null) {

             String mlpsAid = getMLPSelected();
             try {
                 // Same model call as the cancel-download flow; the two flows differ only in their
                 // precheck and their messages.
                 myModel.cancelSW(mlpsAid);
             } catch (TL1ErrorException exc) {
               String str = exc.getTL1Error().getErrorDescription().trim();
               String firstStr =  str.substring(0, 1);
               firstStr  = firstStr.toUpperCase();
               str = firstStr + str.substring(1);
               MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersRevertView.ErrorTL1") + '\n' + '\n' + str);
             }
           }
         }
     } ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(), 20000);
   }
  }

   /**
    * Cancel-download flow. It requires every selected MLP to pass isLoad, then sends cancelSW for
    * all of them.
    */
   public void btnCancelDownload_actionPerformed(ActionEvent e) {
    // Shows a warning confirmation dialog with proper Texts for the operation
    boolean isConfirmed = MessageDialog.showStandAloneWarningDialog(
        GlobalResources.getLocalString("RepeaterscancDownloadView.WarnMsg"),
        GlobalResources.getLocalString("RepeaterscancDownloadView.Title.WarnMsg"));


    if(!isConfirmed) return;

      String mlpsNotCancelList = checkCancelDownload();

     if (mlpsNotCancelList.length() > 0){
         MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeaterscancDownloadView.Error.MlpsNotCancDownload"), mlpsNotCancelList) );
    }else{
      ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());

      processWindow.start(new Runnable() {
        public void run(){
          RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

          if(myModel != null) {

             String mlpsAid = getMLPSelected();
             try {
                 // cancelSW is also used by the revert flow; here it follows the isLoad check.
                 myModel.cancelSW(mlpsAid);
             } catch (TL1ErrorException exc) {
               String str = exc.getTL1Error().getErrorDescription().trim();
               String firstStr =  str.substring(0, 1);
               firstStr  = firstStr.toUpperCase();
               str = firstStr + str.substring(1);
               MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeaterscancDownloadView.ErrorTL1") + '\n' + '\n' + str);
             }
          }
        }
        } ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(), 20000);
    }
  }

  

  /**
   * Commit flow. After confirmation and checkCommit, only the selected MLPs not yet committed are
   * sent to commitSW.
   */
  public void btnCommit_actionPerformed(ActionEvent e) {
       // Shows a warning confirmation dialog with proper Texts for the operation
    boolean isConfirmed = MessageDialog.showStandAloneWarningDialog(
        GlobalResources.getLocalString("RepeatersCommitView.WarnMsg"),
        GlobalResources.getLocalString("RepeatersCommitView.Title.WarnMsg"));


    if(!isConfirmed) return;

    String mlpsNotCommitList = checkCommit();

    if (mlpsNotCommitList.length() > 0){
       MessageDialog.showErrorDialog( MessageFormat.format(GlobalResources.getLocalString("RepeatersCommitView.Error.MlpsNotInvoke"), mlpsNotCommitList) );
    }else{
          ProcessWindow processWindow = new ProcessWindow(((RepeatersDownloadModel)model).getNetworkElement());

          processWindow.start(new Runnable() {
            public void run(){
              RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

              if(myModel != null) {
               
                // Already-committed MLPs are left out, so a mixed selection commits only the rest.
                String mlpsAid = getMLPSelectedAndNotCommited();
                try {
                   myModel.commitSW(mlpsAid);
                } catch (TL1ErrorException exc) {
                  String str = exc.getTL1Error().getErrorDescription().trim();
                  String firstStr =  str.substring(0, 1);
                  firstStr  = firstStr.toUpperCase();
                  str = firstStr + str.substring(1);
                  MessageDialog.showErrorDialog(GlobalResources.getLocalString("RepeatersCommitView.ErrorTL1") + '\n' + '\n' + str);
                }
              }
            }
      } ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),20000);
  }
   }

  /**
   * Joins the AIDs of the selected MLP rows that isCommited rejects, separated by '&'. For
   * example, rows A, B and C with B committed give "A&C"; an empty result means every selected MLP
   * is committed or nothing is selected.
   */
  public String getMLPSelectedAndNotCommited() {
   
     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
      String mlpsAid = "";

     if(myModel != null) {
        CAid[] aid = new CAid[table[0].getSelectedRows().length];
        int[] arraySelected = table [0].getSelectedRows();

       for (int i=0; i< arraySelected.length;i++){
          aid[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();

          if (!myModel.isCommited(aid[i]))  {

              // No '&' goes before the first AID; later AIDs get the separator.
              if (mlpsAid.equals(""))
               mlpsAid += aid[i].toString();
             else mlpsAid += "&" + aid[i].toString();
          }
        }
     }
   return mlpsAid;
 }

 /**
  * Joins the AIDs of every selected MLP row, in selection order, with '&', giving "A&B" for two
  * rows. There is no leading separator, and the result is an empty string with no selection.
  */
 public String getMLPSelected() {

     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
      String mlpsAid = "";

     if(myModel != null) {
        CAid[] aid = new CAid[table[0].getSelectedRows().length];
        int[] arraySelected = table [0].getSelectedRows();
       for (int i=0; i< arraySelected.length;i++){
         aid[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
     
         // Same joining as in getMLPSelectedAndNotCommited, but no row is filtered out.
         if (mlpsAid.equals(""))  mlpsAid += aid[i].toString();
         else mlpsAid += "&" + aid[i].toString();
       }
     }
   return mlpsAid;
 }

  /**
   * Builds one "AID : reason" line per selected MLP that cannot take a download, giving only the
   * first failing reason. The tests run in order: not an ASRU; tone, loopback, test or TDR in
   * progress; XR load pending; XR load in progress on its ADuo partner; not downloaded.
   */
  public String checkDownload() {

     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
     String mlpsNotDownloadStr = "";

     if(myModel != null) {
        CAid[] mlp = new CAid[table[0].getSelectedRows().length];
        int[] arraySelected = table [0].getSelectedRows();
       for (int i=0; i< arraySelected.length;i++){
         mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
          // A non-ASRU MLP is rejected before any of its operational states are checked.
          if(! myModel.isAsru(mlp[i])){
              mlpsNotDownloadStr += (mlp[i].toString()) + " : " + GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isAsru") +"\n";
          }else if (myModel.isToneOperated(mlp[i]  ) ||
                    myModel.isLoopbackOperated(mlp[i]) ||
                    myModel.isMlpTested(mlp[i]       ) ||
                    myModel.isTDROperated(mlp[i]     )){
                    // Any one of the four running operations is enough to reject the MLP.
                    mlpsNotDownloadStr += (mlp[i].toString()) + " : " +GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.SST") +"\n";
          }else {
                // These load checks are reached only for an ASRU MLP with no test operation
                // running.
                if (myModel.isXRLoadPend(mlp[i])){
                        mlpsNotDownloadStr += (mlp[i].toString()) + " : " +GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isXRLoadPend") +"\n";
                }else if (myModel.isXRLoadIp(myModel.getADuo(mlp[i])))  mlpsNotDownloadStr += (mlp[i].toString()) + " : " +GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isXRLoadIP") +"\n";
                      else if (!myModel.isDownloaded(mlp[i]))   mlpsNotDownloadStr += (mlp[i].toString()) + " : " +GlobalResources.getLocalString("RepeatersDownloadView.Error.noDownload.isDownloaded") +"\n";

          }

        }
   // An empty string lets downloadSw start the task.
   return mlpsNotDownloadStr;
     }

    // Reached only when no model is attached.
    return null;
  }

  /**
   * Builds one "AID : reason" line for each selected MLP that fails both isNewSwVer and isSwVer;
   * an MLP passing either one is accepted.
   */
  public String checkInvoke() {

     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
     String mlpsNotInvokeList = "";

     if(myModel != null) {
        CAid[] mlp = new CAid[table[0].getSelectedRows().length];
        int[] arraySelected = table [0].getSelectedRows();
       for (int i=0; i< arraySelected.length;i++){
         mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
        
            if (  (! myModel.isNewSwVer(mlp[i]) &&
                   ! myModel.isSwVer(mlp[i]) ) ){
             mlpsNotInvokeList += (mlp[i].toString()) + " : " +GlobalResources.getLocalString("RepeatersInvokeView.Error.noInvoked.SwVer") +"\n";
            }


        }
   return mlpsNotInvokeList;
     }

   return null;
  }

  /**
   * Builds one "AID : reason" line for each selected MLP that isInvoke rejects.
   */
  public String checkCancelActivate() {

     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
     String mlpsNotCancelList = "";

     if(myModel != null) {
       CAid[] mlp = new CAid[table[0].getSelectedRows().length];
       int[] arraySelected = table [0].getSelectedRows();
       for (int i=0; i< arraySelected.length;i++){
         mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
        
           
            if (!myModel.isInvoke(mlp[i]) ){
            mlpsNotCancelList += (mlp[i].toString()) + " : " + GlobalResources.getLocalString("RepeatersRevertView.Error.noCancel.noInvoke") +"\n";
          }

        }
   return mlpsNotCancelList;
     }

   return null;
  }

  /**
   * Builds one "AID : reason" line for each selected MLP that isLoad rejects.
   */
  public String checkCancelDownload() {

     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
     String mlpsNotCancelList = "";

     if(myModel != null) {
         CAid[] mlp = new CAid[table[0].getSelectedRows().length];
         int[] arraySelected = table [0].getSelectedRows();
       for (int i=0; i< arraySelected.length;i++){
         mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
         
             if (!myModel.isLoad(mlp[i]) ){
              mlpsNotCancelList += (mlp[i].toString()) + " : " + GlobalResources.getLocalString("RepeaterscancDownloadView.Error.noCancel.noLoad") +"\n";
		           }

        }
     return mlpsNotCancelList;
     }

    return null;
  }

  /**
   * Builds one "AID : reason" line for each selected MLP that is neither committed nor invoked. As
   * soon as a passing MLP reports that all is committed, the method returns that single message
   * and drops the lines collected so far.
   */
  public String checkCommit() {

     RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
     String mlpsNotCommitList = "";

     if(myModel != null) {
       CAid[] mlp = new CAid[table[0].getSelectedRows().length];
       int[] arraySelected = table [0].getSelectedRows();
       for (int i=0; i< arraySelected.length;i++){
         mlp[i] = table[0].getEntityTableData().getEntityAt(arraySelected[i]).getAid();
     
          // isAllInCommited is consulted only for MLPs that passed isCommitedOrInvoked.
          if (!myModel.isCommitedOrInvoked(mlp[i]) ){
              mlpsNotCommitList += (mlp[i].toString()) + " : " + GlobalResources.getLocalString("RepeatersCommitView.Error.noCommit.noInvoked") +"\n";
          }else if (myModel.isAllInCommited(mlp[i])) return GlobalResources.getLocalString("RepeatersCommitView.Error.AllCommit");

        }
   // An empty string lets the commit task start.
   return mlpsNotCommitList;
     }

   return null;
  }

  /**
   * This method change the columns were the information are displayed
   */
  private void cbColActionPerformed() {
    // Needs a model, which setModelObject sets before it selects the filter item that fires this
    // listener.
    String colSelected =  (String) filterCombo.getSelectedItem();

    RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;
    // The repeater count scales the total width computed below.
    int maxRep = myModel.getMaxRepeaters();

    // For each hop, sets the pane width and places the label from the filter choice. For 3
    // repeaters, All gives 356 x 3 + 298 + 20 = 1386 in total, and Status gives 108 x 3 + 298 + 20
    // = 642.
    for (int i = 1; i < DEVICES_COUNT; i++){

        if(colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.Status"))){
            // Status shows only the software-state column, 108 pixels wide, in a 118-pixel pane.
            MAX_ALL_TABLES_WIDTH = SWST_REP_WIDTH * maxRep + MAX_MLP_TABLE_WIDTH + 20;
            MAX_REP_TABLE_WIDTH = SWST_REP_WIDTH + 10;
            
        } else if (colSelected.equals(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.SN"))){
             // SN shows only the serial-number column, 80 pixels wide, in a 90-pixel pane.
             MAX_ALL_TABLES_WIDTH = SN_REP_WIDTH * maxRep + MAX_MLP_TABLE_WIDTH + 20;
             MAX_REP_TABLE_WIDTH = SN_REP_WIDTH + 10;
        } else {MAX_REP_TABLE_WIDTH = SN_REP_WIDTH + SWVER_REP_WIDTH + SWST_REP_WIDTH + PROGCO_REP_WIDTH + NEWVER_REP_WIDTH;
                // Any other choice, such as All, uses the 356-pixel five-column width with no
                // extra margin.
                MAX_ALL_TABLES_WIDTH = MAX_REP_TABLE_WIDTH * maxRep + MAX_MLP_TABLE_WIDTH + 20;
        }


        // Min, max and preferred are all set the same, so GridBagLayout keeps each hop pane at the
        // computed width.
        scrollTablePane1s[i].setMinimumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
        scrollTablePane1s[i].setMaximumSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
        scrollTablePane1s[i].setPreferredSize(new Dimension(MAX_REP_TABLE_WIDTH, MAX_SCROLL_ALL_TABLES_HEIGHT));
        // The label is removed before being added again with a new inset, so repeated filter
        // changes never add it twice.
        panelTable.remove(labelHops[i]);
         // The left inset is half the pane width minus 15, roughly centring the label: 163 for
         // All, 44 for Status and 30 for SN.
         panelTable.add(labelHops[i], new GridBagConstraints(i,0, 1, 1, 1.0, 1.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0, MAX_REP_TABLE_WIDTH/2 -15, 0, 0), 0, 0));

    }

   // Replaces the columns of every hop table, including hidden ones, so a hop made visible later
   // already matches the filter.
   for(int i = 1; i<DEVICES_COUNT; i++){

     // Each of the two single-column cases uses a fresh one-column array; the full case reuses the
     // shared mlpRepeatersColumns.
     if(colSelected != null && colSelected.equals(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.Status")))
           table[i].setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(SWST_COLUMN, SWST_REP_WIDTH)});
     else if (colSelected.equals(GlobalResources.getLocalString("RepeaterDownLoadTable.Filter.SN")))
              table[i].setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(SN_COLUMN, SN_REP_WIDTH)});
           else table[i].setColumns(mlpRepeatersColumns);

   }
  }


  /**
   * Maps the four named MLPStatus values to localized texts; any other MLPStatus gets the lookup
   * for an empty key.
   */
  private static final class MLPStatusRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
             // Null cells show as blank rather than as the text "null".
             if (value == null) setText("");
             else {
                 if (value instanceof MLPStatus) {
                        if (value.equals(MLPStatus.DEACT)){
                          setText(GlobalResources.getLocalString("MLPStatusRenderer.Suspend"));
                        }else if (value.equals(MLPStatus.SYNC)){
                              setText(GlobalResources.getLocalString("MLPStatusRenderer.Sync"));
                        }else if (value.equals(MLPStatus.NOSYNC)){
                              setText(GlobalResources.getLocalString("MLPStatusRenderer.NoSync"));
                        }else if (value.equals(MLPStatus.TRYSYNC)){
                              setText(GlobalResources.getLocalString("MLPStatusRenderer.TrySync"));
                        }else setText(GlobalResources.getLocalString(""));

                 }
            }
        }
    }//class MLPStatusRenderer

    /**
     * Not static because it reads the enclosing view's model to look up partner MLPs. It works on
     * the whole component, resetting background and text on every call because Swing reuses one
     * renderer for all cells.
     */
    private final class SWStatusRenderer extends DefaultTableCellRenderer
    {
       
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col)
        {
         RepeatersDownloadModel myModel = (RepeatersDownloadModel) model;

         // The selection colour matches the one set on table[0] in the constructor.
         if (isSelected) setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
         else setBackground(Color.white);
         // Blank by default, so a cell with no load state shows nothing.
         setText("");

         // The cell value is the MLP's secondary-state set; XRLOADIP takes precedence over
         // XRLOADPEND.
         if (value instanceof Set ){

             // Each of the three state sets checked here (the row's own, its ADuo's, then its
             // Duo's) tests XRLOADIP before XRLOADPEND.
             if (((Set)value).contains(MLPSecondaryState.XRLOADIP)){
                  setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
             }else if (((Set)value).contains(MLPSecondaryState.XRLOADPEND)) {
                  setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
                } else{ // if is XRIDLE verify if to ADuo is XRLoadIp/XRLoadPend
                           // When the MLP itself is idle, the partner's load state is shown
                           // instead, found from the AID in view column 0.
                           Object obj=table.getValueAt(row, 0);
                           // A NONE-prefix AID string means the row has no MLP to look up.
                           if ( obj != null && !obj.equals(AIDPrefix.NONE.toString())){
                                MLPAid mlpAid = (MLPAid)table.getValueAt(row, 0);
                                // The MLP entity is looked up by the first two indexes of the row
                                // AID, as in isMLPDuo.
                                MLP mlp=(com.zalvaLix.metalight.MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpAid.getIndexes()[0],mlpAid.getIndexes()[1]));
                                MLPAid mlpAidAduo=mlp.getAduo();
                            
                                // The ADuo partner is checked first; only without one is the Duo
                                // column consulted.
                                if (mlpAidAduo!=null){
                                    MLP mlpAduo=(com.zalvaLix.metalight.MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpAidAduo.getIndexes()[0],mlpAidAduo.getIndexes()[1]));
                                    Object sstADuo= mlpAduo.getSSTSet();
                                    if (sstADuo != null && sstADuo instanceof Set ){
                                         if (((Set)sstADuo).contains(MLPSecondaryState.XRLOADIP)){
                                              setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
                                         }else if (((Set)sstADuo).contains(MLPSecondaryState.XRLOADPEND)){
                                              setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
                                         }
                                    }else setText("");
                                   }else { // if not exist to ADuo verify if to DUO is XRLoadIp/XRLoadPend
                                        // View column 3 is the Duo column in mlpColumns; it holds
                                        // either a String AID or the NONE prefix.
                                        Object objDuo=table.getValueAt(row, 3);

                                        if ( objDuo == null || objDuo.equals(AIDPrefix.NONE.toString())) {
                                            setText("");
                                        }else{

                                            // Only a String Duo value is parsed back into an
                                            // MLPAid; any other type leaves the cell blank.
                                            if(objDuo instanceof String ){
                                              String mlpAidStr=  (String)table.getValueAt(row, 3);
                                              // The AID string is parsed with MLPAid.valueOf
                                              // against this class's package before the Duo entity
                                              // is looked up.
                                              MLPAid mlpDuAid  = (MLPAid)MLPAid.valueOf(getClass().getPackage(),mlpAidStr);
                                              MLP mlpDuo=(com.zalvaLix.metalight.MLP)myModel.getMetaLightNE().getEntity(MLPAid.MLP(mlpDuAid.getIndexes()[0],mlpDuAid.getIndexes()[1]));
                                              Object sstSDuo= mlpDuo.getSSTSet();
                                              if (sstSDuo != null && sstSDuo instanceof Set ){
                                                   if (((Set)sstSDuo).contains(MLPSecondaryState.XRLOADIP)){
                                                          setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadIP"));
                                                   }else if (((Set)sstSDuo).contains(MLPSecondaryState.XRLOADPEND)){
                                                         setText(GlobalResources.getLocalString("MLPSecondaryState.XRLoadPEND"));
                                                   }
                                              }else setText("");
                                            }else setText("");
                                          }
                                   }
                               }
                           }
            }
        return this;
    }//method getTableCellRendererComponent
  }//class SWStatusRenderer

  /**
   * Shows the NONE-prefix string as a localized "none" text and any other String as is; non-String
   * values go through the localized lookup.
   */
  private static final class DuoMLPRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
            if (value == null) setText("");
            else if (value instanceof String) {
               // The NONE prefix marks a row with no Duo partner.
               if (((String)value).equals(AIDPrefix.NONE.toString())) {
                  setText(GlobalResources.getLocalString("DuoMLPRenderer.None"));
               }
               else setText(value.toString());
            }
            else {
                // Non-String values are passed directly to getLocalString.
                setText(GlobalResources.getLocalString(value));
            }
        }
    }

  /**
   * Maps each named SWStatus of a repeater to its localized text under the
   * RepeatersDownloadView.SWStatusSRURenderer key prefix; any other SWStatus is passed to
   * getLocalString as an object.
   */
  private static final class SWStatusSRURenderer extends DefaultTableCellRenderer
  {
      protected void setValue(Object value)
      {
          if (value == null) setText("");
          else if (value instanceof SWStatus) {

                // Ten statuses are matched in turn, from LOADING to STOPPEDLOAD.
                if (value.equals(SWStatus.LOADING)){
                    setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOADING"));
                }else if (value.equals(SWStatus.LOADED)){
                            setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOADED"));
                        }else if (value.equals(SWStatus.LOAD_FAILED)){
                                    setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.LOAD_FAILED"));
                              }else if (value.equals(SWStatus.CANCELLING_LOAD)){
                                        setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.CANCELLING_LOAD"));
                                    }else if (value.equals(SWStatus.INVOKING)){
                                                setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.INVOKING"));
                                       }else if (value.equals(SWStatus.INVOKED)){
                                                setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.INVOKED"));
                                            }else if (value.equals(SWStatus.CANCELLING_INVOKE)){
                                                        setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.CANCELLING_INVOKE"));
                                                 }else if (value.equals(SWStatus.COMMITING)){
                                                        setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.COMMITING"));
                                                      }else if (value.equals(SWStatus.COMMITED) ){
                                                                setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.COMMITED"));
                                                             }else if (value.equals(SWStatus.STOPPEDLOAD) ){
                                                                setText(GlobalResources.getLocalString("RepeatersDownloadView.SWStatusSRURenderer.SWStatus.STOPPEDLOAD"));
                                                                     }else setText(GlobalResources.getLocalString(value));
          }
      }
  }//class SWStatusSRURenderer


  /**
   * Renders a hop's programming progress as a percentage; for example, an Integer 42 shows as
   * "42%".
   */
  private static final class ProgCountPrecentRenderer extends DefaultTableCellRenderer
  {
      protected void setValue(Object value)
      {
          if (value == null) setText("");
          else if (value instanceof Integer) {

            // String concatenation appends the sign to the Integer's decimal text; non-Integer
            // values do not reach this line.
            setText(value +"%");

          }
      }
  }
 
}
