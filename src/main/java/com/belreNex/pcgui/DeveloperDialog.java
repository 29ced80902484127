/*
 * Modal dialog that edits process-wide development switches held as static state in other classes.
 * These cover exception printing and saving, log window buffering and enablement, memory logging,
 * element keep-alive, TL1 file logging and the login TCP pipe. The constructor builds the layout,
 * then copies each switch's current value into its checkbox. OK writes all eight back and closes,
 * while Cancel closes without writing. setDefaults applies a preset without showing the dialog,
 * and main shows the dialog on its own with the system look and feel.
 */
package com.belreNex.pcgui;

import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.tl1.TL1CommunicationInterface;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.util.MemoryLogWriter;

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

/**
 * <p>Title: DeveloperDialog </p>
 *
 */

public class DeveloperDialog
    extends ModalDialog {

    /**
     * Created at field initialization, so the constructor can still load their states even if
     * jbInit fails.
     */
    private final JCheckBox cb_tolog = new JCheckBox();
    private final JCheckBox cb_tofile = new JCheckBox();
    private final JCheckBox cb_longbuffer = new JCheckBox();
    private final JCheckBox cb_memory = new JCheckBox();
    private final JCheckBox cb_logenabled = new JCheckBox();
    private final JCheckBox cb_keepalive = new JCheckBox();
    private final JCheckBox cb_tl1logfile = new JCheckBox();
    private final JCheckBox cb_tcppipe = new JCheckBox();

    public DeveloperDialog() {
        super(GlobalResources.getComTopFrame(), "Development Modes");
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        // A layout failure is printed and the dialog is still created, possibly with an incomplete
        // layout.
        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        // Each checkbox is loaded from the same switch that doOK writes back, so opening the
        // dialog and pressing OK without edits leaves every switch unchanged.
        cb_tolog.setSelected(com.dalmetro.pcgui.ExcHandler.isPrintToLogEnabled());
        cb_tofile.setSelected(com.dalmetro.pcgui.ExcHandler.isSaveToLogEnabled());
        cb_longbuffer.setSelected(LogWindow.getInstance().isLongBufferEnabled());
        cb_memory.setSelected(MemoryLogWriter.isMemoryLogEnabled());
        cb_logenabled.setSelected(LogWindow.getInstance().isLogEnabled());
        cb_keepalive.setSelected(MetaLightNE.isKeepAliveEnabled());
        cb_tl1logfile.setSelected(TL1CommunicationInterface.isLogToFileEnabled());
        cb_tcppipe.setSelected(LoginDialog.pipe_enabled);
    }

    /**
     * Stacks the eight checkboxes left-aligned in column 0, rows 0 to 7, with the OK and Cancel
     * row below them at row 8.
     */
    void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel1 = new JPanel();
        // The no-argument GridLayout has one row, so OK and Cancel sit side by side, 4 pixels
        // apart.
        GridLayout gridLayout1 = new GridLayout();
        DynamicButton b_ok = new DynamicButton();
        DynamicButton b_cancel = new DynamicButton();
        panel1.setLayout(gridBagLayout1);
        cb_tolog.setText("Print Exceptions to Log");
        cb_tofile.setText("Save Exceptions to File");
        cb_longbuffer.setText("Long Log Buffer");
        cb_memory.setText("Print Memory Status");
        cb_logenabled.setText("Log Window Enabled");
        cb_keepalive.setText("Keep Alive Enabled");
        cb_tl1logfile.setText("Write TL1 to File");
        cb_tcppipe.setText("Enable TCP Pipe");
        panel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
        jPanel1.setLayout(gridLayout1);
        b_ok.setText("OK");
        b_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doOK(e);
            }
        });
        b_cancel.setText("Cancel");
        b_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doCancel(e);
            }
        });
        gridLayout1.setHgap(4);
        getContentPane().add(panel1);
        panel1.add(cb_tolog,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_tofile,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_longbuffer,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_memory,
                   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_logenabled,
                   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_keepalive,
                   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_tl1logfile,
                   new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(cb_tcppipe,
                   new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 0, 0), 0, 0));
        // Full weights let this row take any extra space, and the SOUTHWEST anchor keeps the
        // buttons at the bottom left when the dialog grows. The 5 pixel top inset separates them
        // from the last checkbox.
        panel1.add(jPanel1,
                   new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                                          , GridBagConstraints.SOUTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(b_ok, null);
        jPanel1.add(b_cancel, null);
    }

    /**
     * The flag drives exception printing and saving, the long log buffer and memory logging. In
     * both modes the log window and keep-alive are forced on, TL1 file logging is forced off, and
     * the TCP pipe is left as it is. For example, setDefaults(false) still leaves the log window
     * enabled.
     */
    public static final void setDefaults(boolean developmentMode) {
        com.dalmetro.pcgui.ExcHandler.setPrintToLogEnabled(developmentMode);
        com.dalmetro.pcgui.ExcHandler.setSaveToLogEnabled(developmentMode);
        LogWindow.getInstance().setLongBufferEnabled(developmentMode);
        LogWindow.getInstance().setLogEnabled(true);
        MemoryLogWriter.setMemoryLogEnabled(developmentMode);
        MetaLightNE.setKeepAliveEnabled(true);
        TL1CommunicationInterface.setLogToFileEnabled(false);
    }

    /**
     * A look-and-feel failure is printed and the dialog is shown anyway.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
        new DeveloperDialog().setVisible(true);
    }

    /**
     * Writes all eight switches, changed or not, before disposing the dialog.
     */
    void doOK(ActionEvent e) {
      com.dalmetro.pcgui.ExcHandler.setPrintToLogEnabled(cb_tolog.isSelected());
      com.dalmetro.pcgui.ExcHandler.setSaveToLogEnabled(cb_tofile.isSelected());
      LogWindow.getInstance().setLongBufferEnabled(cb_longbuffer.isSelected());
      MemoryLogWriter.setMemoryLogEnabled(cb_memory.isSelected());
      LogWindow.getInstance().setLogEnabled(cb_logenabled.isSelected());
      MetaLightNE.setKeepAliveEnabled(cb_keepalive.isSelected());
      TL1CommunicationInterface.setLogToFileEnabled(cb_tl1logfile.isSelected());
      // The TCP pipe switch is a public static field on LoginDialog, set directly rather than
      // through a setter.
      LoginDialog.pipe_enabled = cb_tcppipe.isSelected();
      dispose();
    }

    /**
     * Edits live only in the checkboxes, which are loaded only by the constructor, so closing here
     * discards them and a new dialog shows the current values.
     */
    void doCancel(ActionEvent e) {
        dispose();
    }
}
