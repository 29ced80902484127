/*
 * Shows a table of Ethernet ports, one row per port, with columns for AID, LAG, status, alarms,
 * ingress limit type and rate, flow control and loopback. Rows come from an
 * ETHListDetailsDialogModel through getFromModel. Refreshing goes through the model, either from
 * the Refresh action or from a 15-second Swing Timer that the checkbox starts and stops.
 * setModelObject must run before the checkbox is toggled, because it creates that timer. The table
 * gets its columns only when setVersionSupport is called, and getActions supplies Save (export as
 * HTML), Refresh and Close.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ETHListDetailsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.dalmetro.util.Persistency;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ETHListDetailsDialogContent extends DialogContent implements PerformanceMonitoredView
{
   /**
    * Orders MLP objects by the text of their modulation, ignoring case. Null modulations sort
    * before any non-null one, so (null, QAM) gives -1.
    */
   private static final Comparator MOD_COMPARATOR = new Comparator( )
   {
      public int compare( Object obj1, Object obj2 )
      {
         Modulation mod1 = ((MLP)obj1).getMod();
         Modulation mod2 = ((MLP)obj2).getMod();
         if (mod1 == null && mod2 == null)
            return 0;
         if (mod1 == null)
            return -1;
         if (mod2 == null)
            return 1;
         return mod1.toString().compareToIgnoreCase(mod2.toString());
      }
      public boolean equals( Object obj )
      {
         return false;
      }
   };
   /**
    * Ports that belong to a LAG sort before ports with none, which is the reverse of the null
    * order in the other two comparators. For example, (port in a LAG, port without one) gives -1,
    * and two ports without one compare equal.
    */
   private static final Comparator LAG_COMPARATOR = new Comparator( )
   {
      public int compare( Object obj1, Object obj2 )
      {
         if (((EthernetPort) obj1).getLAG()==null&&((EthernetPort) obj2).getLAG()==null)
         return 0;
         else if ((((EthernetPort) obj1).getLAG()!=null)&&((EthernetPort) obj2).getLAG()==null)
            return -1;
         else if ((((EthernetPort) obj1).getLAG()==null)&&((EthernetPort) obj2).getLAG()!=null)
            return 1;

         // Reached only when both LAG values are non-null, so the LAG type's own compareTo decides
         // the order.
         return ((EthernetPort) obj1).getLAG().compareTo(((EthernetPort) obj2).getLAG());
      }
      public boolean equals( Object obj )
      {
         return false;
      }
   };

   /**
    * Orders MLP objects by attenuation, with null sorting first and then ascending values.
    */
   private static final Comparator ATTN_COMPARATOR = new Comparator( )
   {
      public int compare( Object obj1, Object obj2 )
      {
         Integer int1 = ((MLP)obj1).getAttenuation();
         Integer int2 = ((MLP)obj2).getAttenuation();
         if (int1 == null && int2 == null)
            return 0;
         if (int1 == null)
            return -1;
         if (int2 == null)
            return 1;
         // Uses the difference as the sign: 3 against 10 gives -7, so 3 sorts first.
         return int1.intValue()-int2.intValue();
      }
      public boolean equals( Object obj )
      {
         return false;
      }
   };
   /**
    * Prefixes every column key, so the AID column's key is "ETHListDetailsTable.Aid".
    */
   private static final String TABLE_NAME = "ETHListDetailsTable";
   /**
    * Serves both as the save dialog's file filter and as the suffix added to chosen file names.
    */
   private static final String HTML_TYPE = ".html";

   private static final String AID_COLUMN = TABLE_NAME+".Aid";
   private static final String LAG_COLUMN = TABLE_NAME+".LAG";
   private static final String STATUS_COLUMN = TABLE_NAME+".Status";
   private static final String ALARMS_COLUMN = TABLE_NAME+".Alarms";
   private static final String INGRESS_FRAMES_COLUMN=TABLE_NAME+".IngressFrames";
   private static final String INGRESS_RATE_COLUMN=TABLE_NAME+".IngressRate";
   private static final String FLOW_CONTROL_COLUMN=TABLE_NAME+".FlowControl";
   private static final String LOOPBACK_COLUMN=TABLE_NAME+".LoopbackStatus";

   /**
    * Each entry holds a column key, a width and the comparator used to sort that column. The
    * rows are Ethernet ports, so only the AID and LAG columns sort.
    */
   private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 31, EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(LAG_COLUMN, 31, LAG_COMPARATOR),
      new EntityTable.ColumnDescriptor(STATUS_COLUMN, 45),
      new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 80),
      new EntityTable.ColumnDescriptor(INGRESS_FRAMES_COLUMN, 150),
      new EntityTable.ColumnDescriptor(INGRESS_RATE_COLUMN, 140),
      new EntityTable.ColumnDescriptor(FLOW_CONTROL_COLUMN, 75),
      new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 85),
   };

   private EntityTable table = new EntityTable( );
   private GridBagLayout gridBagLayout1 = new GridBagLayout( );
   private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable( );
   /**
    * Selecting this box starts the refresh timer, and clearing it stops the timer.
    */
   private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox( );

   /**
    * Interval in milliseconds, so 15 seconds between automatic refreshes.
    */
   public static final int REFRESH_INTERVAL = 15000;
   /**
    * Stays null until setModelObject creates it, which is why dispose checks for null.
    */
   private Timer timer;
   private VersionNetworkElement networkElement;

   /**
    * Allows one selected row at a time, lays out the panel and then installs a renderer for each
    * column key that needs one.
    */
   public ETHListDetailsDialogContent( ControlDialog newControlDialog )
   {
      super(newControlDialog);
      table.setRowSelectionAllowed(true);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // A layout failure is only printed, so the dialog is still built, possibly without its
      // components.
      try
      {
         jbInit( );
      }
      catch (Exception e)
      {
         e.printStackTrace( );
      }

      // Every renderer here shows an empty cell for a null value; otherwise the status is shown as
      // localized text.
      table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer( )
      {
         public void setValue( Object value )
         {
            EthernetPortStatus status = (EthernetPortStatus) value;
            if (status != null)
               setText(GlobalResources.getLocalString(status));
            else
               setText("");
         }
      });
      table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
      table.setColumnRenderer(INGRESS_FRAMES_COLUMN, new DefaultTableCellRenderer( )
      {
         public void setValue( Object value )
         {
            EthInLimitType inLimitType = (EthInLimitType)value;
            if (inLimitType != null)
               setText(GlobalResources.getLocalString(inLimitType));
            else
               setText("");
         }
      });
      // A limit of 0 shows "Unlimited". Any other value is put into the Kbps pattern through
      // MessageFormat, which groups digits by locale, so 1500 becomes "1,500" in an English
      // locale.
      table.setColumnRenderer(INGRESS_RATE_COLUMN, new DefaultTableCellRenderer( )
      {
         public void setValue( Object value )
         {
            Integer inLimitSize=(Integer)value;
            if (inLimitSize!= null) {
               if(inLimitSize==0){
                  setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
               }else{
               setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), inLimitSize));
               }
            }
            else
               setText("");
         }
      });
      // YES shows the localized "On" text, and every other non-null value shows "Off".
      table.setColumnRenderer(FLOW_CONTROL_COLUMN, new DefaultTableCellRenderer( )
      {
         public void setValue( Object value )
         {
            BoolYN flowControl = (BoolYN) value;
            if (flowControl != null)
               setText((flowControl == BoolYN.YES) ?
                                    GlobalResources.getLocalString("SystemConfigDialogContent.On") :
                                    GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            else
               setText("");
         }
      });
      table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer( )
      {
         public void setValue( Object value )
         {
            LpbkStatus loopbackStatus = (LpbkStatus) value;
            if (loopbackStatus != null)
               setText(GlobalResources.getLocalString(loopbackStatus));
            else
               setText("");
         }
      });

      // Each selection change is deferred to the event thread. For an element reached by remote
      // access it then disables the first action that getActions returns, which is Save.
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener( )
      {
         public void valueChanged( final ListSelectionEvent evt )
         {
            SwingUtilities.invokeLater(new Runnable( )
            {
               public void run( )
               {
                  if (model != null && model.getMetaLightNE()!=null)
                  {
                     if (model.getMetaLightNE( ).isRemoteAccess())
                        getActions( )[0].setEnabled(false);
                  }
               }
            });
         }
      });
   }

   /**
    * Puts the table's scroll pane in row 0, where it stretches horizontally only. The refresh
    * checkbox goes in row 2, with a 5-pixel top gap and no stretching.
    */
   private void jbInit( ) throws Exception
   {
      setLayout(gridBagLayout1);
      refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
      setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
      setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
      jScrollPane1.setViewportView(table);
      jScrollPane1.setPreferredSize(new Dimension(777, 278));
      table.setBackground(Color.white);
      this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
         ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
         ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
   }

   /**
    * Fails with a ClassCastException if the model is not an ETHListDetailsDialogModel.
    */
   public void getFromModel( )
   {
      ETHListDetailsDialogModel listModel = (ETHListDetailsDialogModel)model;
      table.setEntityTableData(listModel.getEntityTableData( ));
   }

   public Class<? extends DialogModel> getModelClass( )
   {
      return ETHListDetailsDialogModel.class;
   }

   /**
    * Delegates to the model and passes its success flag back to the dialog.
    */
   public boolean performEdit( )
   {
      return ((ETHListDetailsDialogModel) model).performEdit( );
   }

   public void performRefresh( )
   {
      model.performRefresh( );
   }

   public boolean isRefreshEnabled( )
   {
      return true;
   }

   /**
    * The listener and the timer must both exist before the box is selected. Selecting the box last
    * lets its item listener start the timer, provided the change fires an ItemEvent.
    */
   public void setModelObject(DialogModel model)
   {
      super.setModelObject(model);
      addRefresh15Listener( );
      createTimer( );
      refreshEvery15CheckBox.setSelected(true);
   }

   /**
    * The timer is created stopped and fires on the event thread every REFRESH_INTERVAL, asking the
    * model to refresh itself.
    */
   private void createTimer( )
   {
      timer = new Timer(REFRESH_INTERVAL, new ActionListener( )
      {
         public void actionPerformed( ActionEvent evt )
         {
            model.performRefresh( );
         }
      });
   }

   /**
    * Depends on the timer field being set when the event arrives, which setModelObject ensures by
    * creating it right after this call.
    */
   private void addRefresh15Listener( )
   {
      refreshEvery15CheckBox.addItemListener(new ItemListener( )
      {
         public void itemStateChanged( ItemEvent evt )
         {
            if (evt.getStateChange( ) == ItemEvent.SELECTED)
               timer.start( );
            else
               timer.stop( );
         }
      });
   }

   /**
    * Stops any automatic refresh and clears the table data when the dialog closes.
    */
   public void dispose( )
   {
      if (timer != null)
         timer.stop( );
      table.setEntityTableData(null);
   }

   /**
    * Requires a selected row: with no selection the [0] index fails.
    */
   public PerformanceMonitoring getPerformanceMonitoring( )
   {
      return ((MLP)table.getSelectedEntities( )[0]).getPerformanceMonitoring( );
   }

   public MetaLightNE getMetaLightNE( )
   {
      return model.getMetaLightNE( );
   }

   /**
    * The version argument is not read, so every version gets the same eight columns.
    */
   public void setVersionSupport( MLSupport ver )
   {
      table.setColumns(columns);
   }

  /**
   * Gives the anonymous Save action this panel as the parent of its file dialog.
   */
  private final ETHListDetailsDialogContent dlg=this;

   /**
    * Builds a new array on every call, in the order Save, Refresh, Close. The selection listener
    * relies on Save being at index 0.
    */
   public Action[] getActions()
   {
      Action[] actions = new Action[3];
      int i = 0;

      actions[i++] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save"))
      {
         public void actionPerformed(ActionEvent evt)
         {
            File file = null;
            // Get last directory used
            File lastFile;
            // The last saved report path is kept under this key, so the browser reopens in the
            // same place.
            String lastFileName = Persistency.getProperty("ethportsreport.filename");
            // With no stored path, browsing starts from the working directory.
            if (lastFileName == null)
               lastFile = new File(".");
            else
               lastFile = new File(lastFileName);

            BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
            browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
            browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
            browseDialog.setCurrentDirectory(lastFile);
            int returnVal = browseDialog.showSaveDialog(dlg);

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
               file = browseDialog.getSelectedFile( );
               String endFile = file.getName();
               // The suffix check is case-sensitive: "ports" becomes "ports.html", and
               // "ports.HTML" becomes "ports.HTML.html".
               if (!endFile.endsWith( HTML_TYPE ))
                  file = new File(file.getParentFile(),endFile+HTML_TYPE);
               Persistency.setProperty("ethportsreport.filename", file.toString( ));
               Persistency.save( ); // Save only after all changes to persistency were made
               BufferedWriter writer=null;
               try
               {
                  writer = new BufferedWriter(new FileWriter(file));
                  // Writes the table's current contents as HTML, using the dialog title as the
                  // heading.
                  table.writerTableToHtml(writer, getTitle());

               }
               catch (Exception ex)
               {
                  // Any failure while opening or writing the file shows one localized disk error
                  // message.
                  MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
               }
               finally
               {
                  // Flushes and closes the writer whether or not writing succeeded; a failure to
                  // close is only printed.
                  try{if(writer!=null){
                     writer.flush();
                     writer.close();}}
                  catch (IOException e){e.printStackTrace( );}
               }
            }
         }
      };
      // Refresh and Close are the control dialog's shared actions, not created here.
      actions[i++] = controlDialog.REFRESH_ACTION;
      actions[i++] = controlDialog.CANCEL_ACTION;
      return actions;
   }

}
