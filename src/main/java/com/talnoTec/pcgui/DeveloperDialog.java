/*
 * A modal dialog of checkboxes that switch runtime development options on and off: exception
 * logging to the log or to a file, a long log buffer, memory status logging, the log window,
 * keep-alive, TL1 file logging and a TCP pipe. The constructor builds the layout and then loads
 * each box from its current static setting. OK writes every box back to the same setting and
 * closes, while Cancel closes without writing. setDefaults applies a preset without showing the
 * dialog, and main shows the dialog on its own.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.tl1.TL1CommunicationInterface;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.util.MemoryLogWriter;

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
 * This Dialog is used by developers/testing teams to
 * manually enable or disable certain extra functionality
 * in the PC GUI.
 */

public class DeveloperDialog extends ModalDialog {

    /**
     * Each checkbox mirrors one static switch, and the boxes are created with the dialog so both
     * jbInit and the constructor can use them.
     */
    private final JCheckBox cb_tolog = new JCheckBox();
    private final JCheckBox cb_tofile = new JCheckBox();
    private final JCheckBox cb_longbuffer = new JCheckBox();
    private final JCheckBox cb_memory = new JCheckBox();
    private final JCheckBox cb_logenabled = new JCheckBox();
    private final JCheckBox cb_keepalive = new JCheckBox();
    private final JCheckBox cb_tl1logfile = new JCheckBox();
    private final JCheckBox cb_tcppipe = new JCheckBox();

    /** Creates the dialog */
    public DeveloperDialog() {
        super(GlobalResources.getComTopFrame(), "Development Modes");
        setLocationRelativeTo(
            GlobalResources.getComTopFrame());
        // A layout failure is only printed, and construction carries on to load the checkboxes.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

	// The settings are read after layout, so each new dialog starts from the current values, and
	// nothing is written back until OK.
	cb_tolog.setSelected(ExcHandler.isPrintToLogEnabled());
	cb_tofile.setSelected(ExcHandler.isSaveToLogEnabled());
	cb_longbuffer.setSelected(LogWindow.getInstance().isLongBufferEnabled());
	cb_memory.setSelected(MemoryLogWriter.isMemoryLogEnabled());
        cb_logenabled.setSelected(LogWindow.getInstance().isLogEnabled());
        cb_keepalive.setSelected(MetaLightNE.isKeepAliveEnabled());
        cb_tl1logfile.setSelected(TL1CommunicationInterface.isLogToFileEnabled());
        cb_tcppipe.setSelected(LoginDialog.pipe_enabled);

    }

    /**
     * Places the checkboxes one per row in a single-column GridBagLayout, followed by a row with
     * the OK and Cancel buttons.
     */
    void jbInit() throws Exception {
        JPanel panel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        JPanel buttonPanel = new JPanel();
        GridLayout buttonLayout = new GridLayout();
        DynamicButton b_ok = new DynamicButton();
        DynamicButton b_cancel = new DynamicButton();
        cb_tolog.setText("Print Exceptions to Log");
        cb_tofile.setText("Save Exceptions to File");
        cb_longbuffer.setText("Long Log Buffer");
        cb_memory.setText("Print Memory Status");
	cb_logenabled.setText("Log Window Enabled");
	cb_keepalive.setText("Keep Alive Enabled");
        cb_tl1logfile.setText("Write TL1 to File");
        cb_tcppipe.setText("Enable TCP Pipe");
        panel.setLayout(gridBagLayout);
        panel.setBorder(BorderFactory.createEmptyBorder(7,7,7,7));
        buttonPanel.setLayout(buttonLayout);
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
        buttonLayout.setHgap(4);
        getContentPane().add(panel);
	// Each add increments row, so the eight checkboxes take rows 0 to 7 and the button panel takes
	// row 8; adding a checkbox only needs another add in sequence.
	int row = 0;
        panel.add(cb_tolog,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
        panel.add(cb_tofile,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
	panel.add(cb_longbuffer,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
	panel.add(cb_memory,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
	panel.add(cb_logenabled,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
	panel.add(cb_keepalive,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
        panel.add(cb_tl1logfile,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
        panel.add(cb_tcppipe,
            new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                     new Insets(0, 0, 0, 0), 0, 0));
        // Only this cell has weights of 1.0, so it absorbs any extra space, and the SOUTHEAST
        // anchor keeps the buttons in the bottom-right corner.
        panel.add(buttonPanel,
            new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                     new Insets(5, 0, 0, 0), 0, 0));
        buttonPanel.add(b_ok, null);
        buttonPanel.add(b_cancel, null);
    }

    /**
     * The four debugging switches follow developmentMode, while the log window and keep-alive are
     * forced on and TL1 file logging is forced off; the TCP pipe flag is left alone. For example,
     * setDefaults(false) leaves exceptions neither printed nor saved, keeps the short buffer and
     * disables memory logging.
     */
    public static final void setDefaults(boolean developmentMode) {

	ExcHandler.setPrintToLogEnabled(developmentMode);
        ExcHandler.setSaveToLogEnabled(developmentMode);
	LogWindow.getInstance().setLongBufferEnabled(developmentMode);
	LogWindow.getInstance().setLogEnabled(true);
	MemoryLogWriter.setMemoryLogEnabled(developmentMode);
        MetaLightNE.setKeepAliveEnabled(true);
        TL1CommunicationInterface.setLogToFileEnabled(false);
    }

    /**
     * Runs the dialog standalone; if the system look and feel fails to load, the error is printed
     * and the dialog still appears.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel
                (UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
        (new DeveloperDialog()).setVisible(true);
    }

    /**
     * Writes every box, changed or not, so OK also overwrites any setting changed elsewhere since
     * the dialog was built.
     */
    void doOK(ActionEvent e) {
        ExcHandler.setPrintToLogEnabled(cb_tolog.isSelected());
        ExcHandler.setSaveToLogEnabled(cb_tofile.isSelected());
	LogWindow.getInstance().setLongBufferEnabled(cb_longbuffer.isSelected());
	MemoryLogWriter.setMemoryLogEnabled(cb_memory.isSelected());
	LogWindow.getInstance().setLogEnabled(cb_logenabled.isSelected());
        MetaLightNE.setKeepAliveEnabled(cb_keepalive.isSelected());
        TL1CommunicationInterface.setLogToFileEnabled(cb_tl1logfile.isSelected());
        LoginDialog.pipe_enabled = cb_tcppipe.isSelected();
	dispose();
    }

    /**
     * Closes without writing anything, so every setting keeps the value it had before the dialog
     * opened.
     */
    void doCancel(ActionEvent e) {
        dispose();
    }

}
