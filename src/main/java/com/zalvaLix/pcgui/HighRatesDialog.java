/*
 * Modal dialog that edits one flag: the high-rates system parameter of a network element. The
 * constructor builds the layout and preloads the checkbox from the element's cached system
 * parameters. OK hands an ED SYS command carrying HRATES as Y or N to the element's TL1 worker,
 * asks the cached parameters to refresh, and closes. Cancel closes without sending anything.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.properties210.SystemProperty;
import com.zalvaLix.pcgui.comp.DynamicButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HighRatesDialog
    extends ModalDialog
{
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox cb_highRates = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  DynamicButton b_ok = new DynamicButton();
  DynamicButton b_cancel = new DynamicButton();
  /**
   * Element whose attached pair model supplies both the current value and the command interface;
   * it is set once in the constructor.
   */
  VersionNetworkElement versionNetworkElement;
  /**
   * Constructor
   */
  public HighRatesDialog( VersionNetworkElement newNetworkElement)
  {
    super(GlobalResources.getComTopFrame(), "High Rates");
    this.versionNetworkElement = newNetworkElement;
    this.setLocationRelativeTo(GlobalResources.getComTopFrame());
    // Layout errors are printed, and the dialog is still shown with whatever was built.
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // Read after the layout is built, so the checkbox shows the parameter as it was when the
    // dialog opened.
    cb_highRates.setSelected(versionNetworkElement.getPairModel().getAttached().getISystemParams().getHrates().booleanValue());
  }
  void jbInit() throws Exception
  {
    panel1.setLayout(gridBagLayout1);
    cb_highRates.setText("Enable");
    panel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
    jPanel1.setLayout(gridLayout1);
    b_ok.setText("OK");
    b_ok.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        doOK(e);
      }
    });
    b_cancel.setText("Cancel");
    b_cancel.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        doCancel(e);
      }
    });
    gridLayout1.setHgap(4);
    this.getContentPane().add(panel1);
    panel1.add(cb_highRates,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Row 8 with the only positive weights pushes the button row to the bottom-right, below the
    // checkbox.
    panel1.add(jPanel1,
               new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    jPanel1.add(b_ok, null);
    jPanel1.add(b_cancel, null);
  }
  public static final void setDefaults(boolean developmentMode)
  {
  }
  void doOK(ActionEvent e)
  {
    // The command runs on the TL1 worker, and the checkbox state is read when the Runnable runs.
    versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){

      @Override
      public void run(){
        MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
        // BoolYN turns the checkbox boolean into the TL1 Y/N value.
        command.setProperty(SystemProperty.HRATES,
                            BoolYN.valueOf(cb_highRates.isSelected()));
                    versionNetworkElement.getPairModel().getAttached().getInterface().executeCommand(command.createTL1Command());

                }
    });
      // The refresh is requested on the calling thread right after the command is handed to the
      // worker, not from inside the Runnable.
      versionNetworkElement.getPairModel().getAttached().getISystemParams().refresh();
    this.dispose();
  }
  void doCancel(ActionEvent e)
  {
    this.dispose();
  }
}
