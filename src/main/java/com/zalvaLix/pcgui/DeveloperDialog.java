/*
 * Modal dialog that lets a developer switch diagnostic settings held as static state in other
 * classes: exception printing and saving, log window buffering and enabling, memory status
 * logging, keep-alive, TL1 file logging and the login dialog's TCP pipe. The constructor builds
 * the layout with jbInit, packs it, and then loads each checkbox from the current global setting.
 * OK writes every checkbox back and closes, while Cancel closes without writing anything.
 * setDefaults applies a fixed preset without showing the dialog, and main shows the dialog on its
 * own with the system look and feel.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.tl1.TL1CommunicationInterface;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.dalmetro.util.MemoryLogWriter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DeveloperDialog extends ModalDialog
{
  /**
   * Each of the eight checkboxes mirrors exactly one global setting; they are created with the
   * instance so the constructor can fill them after jbInit.
   */
  private final JCheckBox cb_tolog       = new JCheckBox();
  private final JCheckBox cb_tofile      = new JCheckBox();
  private final JCheckBox cb_longbuffer  = new JCheckBox();
  private final JCheckBox cb_memory      = new JCheckBox();
  private final JCheckBox cb_logenabled  = new JCheckBox();
  private final JCheckBox cb_keepalive   = new JCheckBox();
  private final JCheckBox cb_tl1logfile  = new JCheckBox();
  private final JCheckBox cb_tcppipe     = new JCheckBox();

  public DeveloperDialog()
  {
    // The top frame is the owner, and the dialog is positioned relative to it.
    super(GlobalResources.getComTopFrame(), "Development Modes");
    setLocationRelativeTo(GlobalResources.getComTopFrame());
    try
    {
      // If building the layout fails, the stack trace is printed and construction still continues,
      // including loading the checkbox states below.
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    //
    // initialize the checkbox
    //
    cb_tolog.setSelected     (  com.dalmetro.pcgui.ExcHandler.isPrintToLogEnabled() );
    // These reads run once, when the dialog opens; later changes to the settings are not reflected
    // while it is shown.
    cb_tofile.setSelected    (  com.dalmetro.pcgui.ExcHandler.isSaveToLogEnabled()  );
    cb_longbuffer.setSelected(  LogWindow.getInstance().isLongBufferEnabled() );
    cb_memory.setSelected    (  MemoryLogWriter.isMemoryLogEnabled() );
    cb_logenabled.setSelected(  LogWindow.getInstance().isLogEnabled() );
    cb_keepalive.setSelected (  MetaLightNE.isKeepAliveEnabled() );
    cb_tl1logfile.setSelected(  TL1CommunicationInterface.isLogToFileEnabled() );
    // The TCP pipe flag is a public static field read directly rather than through an accessor.
    cb_tcppipe.setSelected   (  LoginDialog.pipe_enabled );
  }

  /**
   * Lays the checkboxes out in a single GridBag column, rows 0 to 7, each anchored west and not
   * stretched; row 8 holds the button panel.
   */
  void jbInit() throws Exception
  {
    JPanel          panel1        = new JPanel();
    GridBagLayout   gridBagLayout1 = new GridBagLayout();
    JPanel          jPanel1       = new JPanel();
    // The default GridLayout has one row, so OK and Cancel get equal widths side by side, with the
    // 4-pixel gap set below.
    GridLayout      gridLayout1   = new GridLayout();
    DynamicButton   b_ok          = new DynamicButton();
    DynamicButton   b_cancel      = new DynamicButton();
    panel1.setLayout(gridBagLayout1);


    //
    // strings should not be internationalized
    //
    cb_tolog.setText("Print Exceptions to Log");
    cb_tofile.setText("Save Exceptions to File");
    cb_longbuffer.setText("Long Log Buffer");
    cb_memory.setText("Print Memory Status");
    cb_logenabled.setText("Log Window Enabled");
    cb_keepalive.setText("Keep Alive Enabled");
    cb_tl1logfile.setText("Write TL1 to File");
    cb_tcppipe.setText("Enable TCP Pipe");

    // A 7-pixel empty margin on every side of the content.
    panel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
    jPanel1.setLayout(gridLayout1);
    b_ok.setText("OK");
    b_ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doOK(e);
      }
    });
    b_cancel.setText("Cancel");
    b_cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        doCancel(e);
      }
    });
    gridLayout1.setHgap(4);
    getContentPane().add(panel1);
    panel1.add(cb_tolog, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tofile, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_longbuffer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_memory, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_logenabled, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_keepalive, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tl1logfile, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(cb_tcppipe, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // This row alone has weight 1.0, so it absorbs any extra space and the southeast anchor keeps
    // the buttons in the lower right corner.
    panel1.add(jPanel1, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
      ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(b_ok, null);
    jPanel1.add(b_cancel, null);
  }

  /**
   * initializes development mode to defined state
   *
   * @param developmentMode whether to enable (true) or disable development mode
   */
  public final static void setDefaults(boolean developmentMode){
    // Preset: exception printing and saving, the long buffer and memory logging follow
    // developmentMode; the log window and keep-alive are always on, TL1 file logging always off,
    // and the TCP pipe flag keeps its current value.
    com.dalmetro.pcgui.ExcHandler.setPrintToLogEnabled(developmentMode);
    com.dalmetro.pcgui.ExcHandler.setSaveToLogEnabled(developmentMode);
    LogWindow.getInstance().setLongBufferEnabled(developmentMode);
    LogWindow.getInstance().setLogEnabled(true);
    MemoryLogWriter.setMemoryLogEnabled(developmentMode);
    MetaLightNE.setKeepAliveEnabled(true);
    TL1CommunicationInterface.setLogToFileEnabled(false);
  }

  /**
   * Standalone entry; if setting the look and feel fails, the trace is printed and the dialog
   * still opens with the default look.
   */
  public static void main(String[] args){
    try{
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception exc){
      exc.printStackTrace();
    }
    new DeveloperDialog().setVisible(true);
  }

  /**
   * Writes all eight settings from the checkboxes, then disposes the dialog.
   */
  void doOK(ActionEvent e)
  {
    //
    // change the stetings
    //
    com.dalmetro.pcgui.ExcHandler.setPrintToLogEnabled(cb_tolog.isSelected());
    com.dalmetro.pcgui.ExcHandler.setSaveToLogEnabled(cb_tofile.isSelected());
    LogWindow.getInstance().setLongBufferEnabled(cb_longbuffer.isSelected());
    MemoryLogWriter.setMemoryLogEnabled(cb_memory.isSelected());
    LogWindow.getInstance().setLogEnabled(cb_logenabled.isSelected());
    MetaLightNE.setKeepAliveEnabled(cb_keepalive.isSelected());
    TL1CommunicationInterface.setLogToFileEnabled(cb_tl1logfile.isSelected());
    LoginDialog.pipe_enabled = cb_tcppipe.isSelected();
    dispose();
  }

  /**
   * Nothing is written, because the checkboxes are only copied to the settings in doOK.
   */
  void doCancel(ActionEvent e)
  {
    dispose();
  }
}
