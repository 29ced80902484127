/*
 * Shows the technical logs of the network element's CO side in a modal table, one row per log with
 * its equipment, AID, enabled state and copy progress, plus Copy, Edit Config, Restart and Close
 * buttons. The constructor registers renderers, column descriptors and layout, then builds a
 * TechLogListModel that supplies the rows and is handed this dialog so it can call refresh, which
 * reloads the model's entities and redraws the table. showDialog asks the model to refresh from
 * the NE before the dialog becomes visible, and hideDialog or dispose destroys the model and
 * leaves it null. Row selection decides which buttons are enabled, and each action button opens
 * another dialog content by class name.
 */
package com.belreNex.pcgui;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.CopyLogProgress;
import com.belreNex.metalight.Log;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.TechLogListModel;
import com.belreNex.util.DebugUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class TechLogListDialog
    extends ModalDialog {

  
  /**
   * Built near the end of the constructor and set to null by dispose, so getModel returns null
   * once the dialog has been closed.
   */
  private TechLogListModel model;
  private static final String TABLE_NAME = "LogListTable";
  private static final String AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
  private static final String EQPT_COLUMN = TABLE_NAME + ".EQPT";
  /**
   * The same key string is looked up through GlobalResources as the header title when the
   * selection listener searches for the copy-progress column.
   */
  private static final String COPYOP_COLUMN = TABLE_NAME + ".CopyProgress";
  
  /**
   * Sorts rows by the natural order of their equipment AID; both arguments are cast to Log, so the
   * table must hold Log entities. equals returns false for every object.
   */
  public static final Comparator<Object> EQPT_COMPARATOR = new Comparator<Object> (){
        public int compare(Object o1, Object o2) {
	    return ((Log)o1).getEQPT().compareTo(((Log)o2).getEQPT());
	}
        public boolean equals(Object obj){
	    return false;
	}
    };
  
  /**
   * Sorts rows by their enabled flag; each branch below decides one case, and any case none of
   * them matches compares as equal.
   */
  public static final Comparator<Object> ENABLED_COPARATOR = new Comparator<Object>() {
      
      @Override
	public int compare(Object o1, Object o2) {
	  Log log1 = (Log)o1;
          Log log2 = (Log)o2;
          // A present log ranks after a missing one.
          if (log1!=null && log2==null)
              return 1;
          // A log with no enabled value ranks before one that has a value, and two logs without
          // values compare equal.
          if (log1!=null && log1.getEnabled()==null && log2!=null && log2.getEnabled()!=null)
              return -1;
          if (log1!=null && log1.getEnabled()==null && log2!=null && log2.getEnabled()==null)
              return 0;
          // When the flags differ, the TRUE side ranks higher: TRUE against FALSE gives 1, so an
          // ascending sort lists disabled logs first.
          if (log1!=null && log2!=null && !log1.getEnabled().equals(log2.getEnabled()))
              return log1.getEnabled().booleanValue()==true?1:-1;
          return 0;
      }
  };

  /**
   * Column order, preferred widths and sort rules, shared by every instance; the widths
   * 88+88+59+379 add up to 614, which fits inside the 630-pixel panel. The copy-progress column is
   * given no comparator.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(TechLogListDialog.EQPT_COLUMN, 88, EQPT_COMPARATOR),
      new EntityTable.ColumnDescriptor(TechLogListDialog.AID_COLUMN, 88, EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(TechLogListDialog.STATE_COLUMN, 59, ENABLED_COPARATOR),
      new EntityTable.ColumnDescriptor(TechLogListDialog.COPYOP_COLUMN,379)
  };
  /**
   * The header is taken from the table itself, so it follows the table's columns when it is placed
   * separately in jPanel1.
   */
  EntityTable table = new EntityTable();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  JTableHeader header = table.getTableHeader();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel2 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  DynamicButton b_config = new DynamicButton();
  DynamicButton b_restart = new DynamicButton();
  DynamicButton b_copy = new DynamicButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel panel1 = new JPanel();
  DialogButton jButton1 = new DialogButton();

  VersionNetworkElement versionNetworkElement;

    public TechLogListDialog(VersionNetworkElement newVersionNetworkElement) {
	super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TechLogListDialog.Title"), newVersionNetworkElement);

        versionNetworkElement = newVersionNetworkElement;
	// Registers this dialog with the network element before any component is wired.
	versionNetworkElement.setModalDialog(this);

	table.setColumnRenderer(TechLogListDialog.STATE_COLUMN, EntityTable.primaryStateRenderer);
	// Renders a CopyLogProgress cell, testing the states in order: in progress, then failed, then
	// completed. A state that matches none of them gives an empty cell. The owning log is fetched
	// from the progress's COMetaLightNE by its AID.
	table.setColumnRenderer(TechLogListDialog.COPYOP_COLUMN, new DefaultTableCellRenderer() {
		public void setValue(Object value) {
		    CopyLogProgress progress = (CopyLogProgress)value;
                    String str_date; //Formated Date
                    String sourceSDU = GlobalResources.getLocalString("LogListView.SDU");
                    COMetaLightNE coOwner = (COMetaLightNE) progress.getMetaLightNE();
                    Log log = coOwner.getLog((com.belreNex.mlenum.LogAid) progress.getAid());
                    if (log.getEQPT().getPrefix() == AIDPrefix.CPE){
                       sourceSDU = GlobalResources.getLocalString("LogListView.CPE");
                    }



                    if (progress.isInProgress()) {

			    // The host and percentDone are passed as the first and second format arguments.
			    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"),
				new Object[] {progress.getHost(), progress.percentDone()}));

		    }else if (progress.isFailed()) {

                         // A failed copy still shows the last copy date, beside the host.
                         str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate()); 
                         setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"),
                                                                new Object[] {progress.getHost(), str_date}));


                    }else if (progress.isCompleted()) {
                        Date date = progress.getLastCopyDate();
                        // A completed copy with no recorded date shows an empty cell rather than a
                        // formatted null.
                        if (date!=null)
                        {
			    str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
			    setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyCompletedFormat"),
				new Object[] {progress.getHost(), str_date}
					));
                        }
                        else
                        {
                          setText("");
                        }

		    }else{

                       setText("");

                    }

                    // Whenever a cell shows any copy state, ProcessWindow is reset. This happens
                    // on every repaint of that cell, not only once.
                    if (progress.isInProgress() || progress.isFailed() || progress.isCompleted())  {

                         DebugUtil.println("TechLogListDialog: Stop Proceess Window", 2);
                         ProcessWindow.reset();
                    }
		}

	    });

	table.setColumns(columns);
	setResizable(false);

	// A layout failure is only printed; construction carries on with whatever jbInit had built.
	try {
	    jbInit();
	    pack();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

	// The model gets the CO entity from the element's pair model and a reference back to this
	// dialog.
	model = new TechLogListModel((COMetaLightNE)versionNetworkElement.getPairModel().getCO(), this);

	setLocationRelativeTo(GlobalResources.getComTopFrame());
	// Pressing Enter activates Close.
	getRootPane().setDefaultButton(jButton1);

	table.setDefaultSortingColumn(TechLogListDialog.EQPT_COLUMN);
	table.setEntityTableData((model==null?null:model.getTableData()));
	// Single selection is what lets getSelectedAID and getEqptAid read only the first selected
	// entity.
	table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          // Runs on each selection change; when nothing is selected (row -1) the buttons keep
          // their current state.
          public void valueChanged(ListSelectionEvent e) {
            int row = table.getSelectedRow();
            if (row >= 0) {
              // The column index is found by its localized header title, so that title must match
              // the one built from COPYOP_COLUMN.
              CopyLogProgress p = (CopyLogProgress) table.getValueAt(row, table.getColumnModel().
                  getColumnIndex(GlobalResources.getLocalString("LogListTable.CopyProgress")));
              // SDU logs always count as having the HSL up. Other logs ask the model, using the
              // first index of their AID, e.g. a log AID whose indexes start with 3 checks HSL 3.
              boolean isHslUp = LogAid.isSDULog(getSelectedAID())?true:model.isHslUp((getSelectedAID()).getIndexes()[0]);
              // Copy needs the HSL up and no copy already in progress, while Restart only needs
              // the HSL up.
              b_copy.setEnabled(!p.isInProgress() && isHslUp);
              b_restart.setEnabled(isHslUp);
            }
          }
        });
	b_config.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
	b_config.setEntityTable(table);
	b_copy.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
	b_copy.setEntityTable(table);
	// Copy stays available even when the connection is read-only.
	b_copy.setEnabledOnReadOnly(true);
        b_restart.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
	b_restart.setEntityTable(table);
        // set EQPT column renderer
        if (model.getNe().getProductSupport().isSDU4xx())
        {
         // On SDU 4xx products the equipment cell names the SDU role. A value whose text matches
         // the non-active SDU's AID gets the standby suffix, and any other value, null included,
         // gets the active suffix.
         table.setColumnRenderer(TechLogListDialog.EQPT_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
               EQPTAid eqptAid = (EQPTAid)value;
               if (model.getNe().getNonActiveSDU()!=null && eqptAid!=null &&
                   eqptAid.toString().equals(model.getNe().getNonActiveSDU().getAid().toString())) {
                 setText(eqptAid + " - " + GlobalResources.getLocalString("LogListView.StbySDU"));
               }else{
                 setText(eqptAid + " - " + GlobalResources.getLocalString("LogListView.ActSDU"));
               }
            }
          });
        }

	// Redraws once, so the rows pick up the renderers that were registered above.
	table.refresh();


    }

    /**
     * Returns the AID of the log that is currently selected.
     *
     * @return AID.
     */
  public LogAid getSelectedAID() {
      // Expects at least one selected row; index 0 is read with no check for an empty selection.
      IAgentEntity[] entities = table.getSelectedEntities();
      return (LogAid)((Log)entities[0]).getAid();
  }

  public EQPTAid getEqptAid() {
      IAgentEntity[] entities = table.getSelectedEntities();
      // Has the same precondition as getSelectedAID, and returns the log's equipment AID instead
      // of its own AID.
      return (EQPTAid)((Log)entities[0]).getEQPT();
  }

    /**
     * Refreshes the dynamic data of all the table entities.
     */
  public void refresh() {
	// Delegates to refreshFromModel, so it reloads the entities rather than only repainting.
	refreshFromModel();
  }

    /**
     * Reloads the model's entities and refreshes the table.
     */
  public void refreshFromModel() {
	// The entities are reloaded first, so the table refresh sees the new rows.
	model.setEntities();
	table.refresh();
  }

  /**
   * Places the scroll pane in row 1 of a fixed 630x460 GridBag panel, stretched horizontally. The
   * button strip goes in row 2, anchored top-right, with the buttons in the order Copy, Edit
   * Config, Restart, Close and a 4-pixel gap.
   */
  private void jbInit() throws Exception {
        getContentPane().setBackground(UIResources.getColorResource(
        "TL1Command.Window.BG"));
        setBackground(UIResources.getColorResource("TL1Command.Window.BG"));
        panel1.setLayout(gridBagLayout1);
        b_config.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
        b_config.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        b_restart.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
	b_restart.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        b_copy.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
	b_copy.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
        panel1.setMinimumSize(new Dimension(630, 460));
        panel1.setOpaque(false);
        panel1.setPreferredSize(new Dimension(630, 460));
        getContentPane().add(panel1);
        jButton1.setText(GlobalResources.getLocalString(
            "TL1CommandDialog.CloseButton"));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Close goes through hideDialog, so it destroys the model as well as hiding the
               // window.
               hideDialog();
            }
        });

        jPanel1.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jPanel2.setLayout(gridLayout1);
        b_config.setText(GlobalResources.getLocalString(
            "LogListView.EditConfig"));
        b_config.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
	       // Each action button opens a dialog content by its fully qualified class name, passing
	       // this dialog as the parent and the same network element.
	       doInvokeDialog(new String[] {"com.belreNex.pcgui.view.dialog.LogConfigDialogContent"},
		   TechLogListDialog.this, versionNetworkElement);
          }
	});
        b_restart.setText(GlobalResources.getLocalString(
	    "LogListView.Restart"));
	b_restart.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
                doInvokeDialog(new String[] {"com.belreNex.pcgui.view.dialog.LogRestartDialogContent"},
                   TechLogListDialog.this, versionNetworkElement);
          }
	});
	b_copy.setText(GlobalResources.getLocalString(
	    "LogListView.Copy"));
        b_copy.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
                doInvokeDialog(new String[] {"com.belreNex.pcgui.view.dialog.CopyLogDialogContent"},
                   TechLogListDialog.this, versionNetworkElement);
          }
	});
        gridLayout1.setHgap(4);
        jPanel2.setOpaque(false);
        panel1.add(jScrollPane1,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                                        , GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 7, 0, 7), 0, 0));
        panel1.add(jPanel2, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.NORTHEAST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(5, 0, 0, 3), 0, 0));
        jPanel2.add(b_copy, null);
	jPanel2.add(b_config, null);
	jPanel2.add(b_restart, null);
        jPanel2.add(jButton1, null);
        jScrollPane1.setViewportView(table);
        jPanel1.add(header, BorderLayout.NORTH);
    }

   public void showDialog() {
        // Both steps run later on the event dispatch thread, so the NE refresh is requested before
        // the dialog appears.
        SwingUtilities.invokeLater(new Runnable() {
           public void run() {
              getModel().doRefreshFromNE();
              setVisible(true);
           }
        });
   }


   /**
    * Destroys and drops the model, then only hides the window; super.dispose is not called here.
    */
   public void dispose() {
	if (model != null) {
	    model.destroy();
	}
        model = null;

	setVisible(false);
  }


   public void hideDialog() {
       dispose();
   }

   public TechLogListModel getModel() {
      return model;
   }

}
