/*
 * Builds and shows the About window. The private constructor lays out the components through
 * jbInit and fills in the release text. It then packs the window, centers it over the
 * application's top frame and makes it visible, so constructing the object is what displays it.
 * The static showAboutDialog is the only way in.
 */
package com.belreNex.pcgui;

import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogPlainLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends ModalDialog
{
    /**
     * This label is a field, unlike the other labels that jbInit builds, because the constructor
     * sets its text after the layout is done.
     */
    private final DialogPlainLabel dialogPlainLabel1 = new DialogPlainLabel();
    private static String version;

    private AboutDialog()
    {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("AboutDialog.Title"));

        try
        {
            // If jbInit fails, the stack trace is printed and construction goes on, so the dialog
            // can still appear partly built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Replaces the one-space placeholder with the localized release pattern. MessageFormat
        // puts the version in the pattern's first argument and the build in its second.
        dialogPlainLabel1.setText(MessageFormat.format(GlobalResources.getLocalString("AboutDialog.ReleaseFormat"), VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));

        // pack runs after the release text is set, so the packed size makes room for that string.
        pack();

        // Centering happens after pack, so it uses the final window size.
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        setVisible(true);
    }

    private void jbInit() throws Exception
    {
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogButton dialogButton1 = new DialogButton();
        DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
        DialogPlainLabel dialogPlainLabel2 = new DialogPlainLabel();
        JPanel jPanel2 = new JPanel();

        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBackground(com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

        dialogButton1.setText(GlobalResources.getLocalString("AboutDialog.CloseButton"));
        dialogButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Closing disposes the dialog; no reference to it is kept anywhere else.
                dispose();
            }
        });
        dialogBoldLabel1.setText(GlobalResources.getLocalString("AboutDialog.Version"));
        // A single space holds the label's height until the constructor sets the real release
        // text.
        dialogPlainLabel1.setText(" ");
        dialogPlainLabel2.setText(GlobalResources.getLocalString("AboutDialog.CopyRight"));
        jPanel2.setMinimumSize(new Dimension(150, 50));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(150, 100));
        jPanel2.add(new JLabel((ImageIcon) com.dalmetro.pcgui.UIResources.ICON_HELP_DALMETRO_LOGO), BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel1.add(dialogBoldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(dialogPlainLabel1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));
        jPanel1.add(dialogPlainLabel2, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 0), 0, 0));
        jPanel1.add(dialogButton1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                 ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 5, 5), 0, 0));
    }

    /**
     * Shows the About dialog
     */
    public static void showAboutDialog()
    {
        // The constructor does all the work, including showing the window, so the new instance is
        // discarded.
        new AboutDialog();
    }
}
