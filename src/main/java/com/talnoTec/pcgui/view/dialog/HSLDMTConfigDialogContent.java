/*
 * A Swing panel for editing one HSL link's settings: its site, link id, SNMP alias option,
 * template AID choices and a long description that can be loaded from a .txt file. All methods
 * read or write the HSLConfigDialogModel held in the inherited model field. getFromModel copies
 * model values into the widgets, and changeEnabled then enables or locks them by the enabled flag
 * and the model's support items. hasInputErrors, getInputErrorMessage and setFocusOnErrorField
 * share one link id test. performEdit writes the widgets back and calls model.performEdit, while
 * needWarning and getWarningMessage pick a confirmation based on site changes and sealing current.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.TL1InputVerifier;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class HSLDMTConfigDialogContent extends InnerDialogContent
{
    /**
     * Several methods cast the selected item to Site, so every item in this combo must be a Site
     * value.
     */
    private DialogComboBox cb_site = new DialogComboBox(Site.class);

    private DialogBoldLabel l_site = new DialogBoldLabel();
    private DialogBoldLabel l_lnkid = new DialogBoldLabel();

    private DialogTextField tf_lnkid = new DialogTextField();

    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();

    private DialogBoldLabel l_TemplateAid = new DialogBoldLabel();
    private DialogComboBox cb_TemplateAid = new DialogComboBox();
    private DialogBoldLabel l_BackupTemplateAid = new DialogBoldLabel();
    private DialogComboBox cb_BackupTemplateAid = new DialogComboBox();
    private final JLabel jLabel2 = new JLabel();

    /**
     * Nullable; changeEnabled and cbSiteActionPreformed treat null the same as false.
     */
    private Boolean enabled;
    /**
     * Returned by isSupportEnabledCheckBox.
     */
    private boolean canBeEnabled;
    private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();
    private final DialogTextArea ta_LongDescr = new DialogTextArea();
    private final DialogButton b_fromFile = new DialogButton();

    /**
     * Suffix the file chooser filter matches, ignoring case.
     */
    private static final String FILE_TYPE = ".txt";
    /**
     * Most characters kept from a loaded description file; longer text is cut to this length.
     */
    private static final int MAX_LENGTH = 1300;

    /**
     * Stores the flag and enables the link id, long description and site controls from it, but
     * only if a model is set; without a model nothing changes. The description controls also need
     * HSL_LONG_DESCRIPTION support. The model is told last and gets the original Boolean, which
     * may be null.
     */
    public void changeEnabled(Boolean isEnabled)
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (model == null)
            return;
        this.enabled = isEnabled;
        boolean enabled = this.enabled != null && this.enabled;

        l_lnkid.setEnabled(enabled);
        tf_lnkid.setEnabled(enabled);

        panelLongDescr.setEnabled(enabled && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        ta_LongDescr.setEnabled(enabled && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        b_fromFile.setEnabled(enabled && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));

        // A device with neither an MLxx nor an ML130 card can only be STU_C, so the site is locked
        // to it.
        if (!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD))
        {
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        }
        else if (model.getProductSupport().isModel698() && model.getHslIndex() != 1 && !model.getProductSupport().isTl1VerSupport_7_0_5andUp())
        {
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        }
        else if (model.getProductSupport().isModel698() && !model.getProductSupport().isTl1VerSupport_7_0_5andUp())
        {
            cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_C);
            cb_site.setEnabled(enabled && !model.isPresetOn());
        }
        else
            cb_site.setEnabled(enabled && !model.isPresetOn());

        // Runs after the site branches so the checkbox follows the final selection. For example,
        // on a device with no MLxx card the site is forced to STU_C, so the alias checkbox simply
        // follows the enabled flag. A site must be selected here.
        if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C))
            ch_snmpAlias.setEnabled(enabled);
        else
            ch_snmpAlias.setEnabled(false);

        model.changeEnabled(isEnabled);
    }

    /**
     * Errors while building the layout are printed and not thrown. The link id document is then
     * capped at 31 characters, matching the field's 31 columns.
     */
    public HSLDMTConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog, null);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ((TL1StringDocument) tf_lnkid.getDocument()).setMaxLength(31);
    }

    public void setVersionSupport(MLSupport support)
    {
        // Nothing to do here.
    }

    /**
     * True only when the trimmed link id fails the MLPCKTID_FIELD check; the same test is used in
     * the next two methods, so they agree on which field is wrong.
     */
    @Override
    public boolean hasInputErrors()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
            return true;
        return false;
    }

    @Override
    public String getInputErrorMessage()
    {
        // Returns the link id message for that failure; otherwise the superclass message.
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
            return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField()
    {
        // Clears the bad link id and moves focus to it before returning; other cases go to the
        // superclass.
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()))
        {
            tf_lnkid.setText("");
            tf_lnkid.requestFocus();
            return;
        }
        super.setFocusOnErrorField();
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return HSLConfigDialogModel.class;
    }

    /**
     * Copies the link id as typed, the selected site and the description into the model. The alias
     * is set to the link id only when ETH_IFALIAS is supported, the box is ticked and the id is
     * not empty; otherwise setSnmpAlias is not called. Always reports success.
     */
    @Override
    public boolean performEdit()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        model.setLnkId(tf_lnkid.getText());
        model.setSite((Site) cb_site.getSelectedItem());
        model.setLongDescr(ta_LongDescr.getText());
        if (model.isSupported(SupportItem.ETH_IFALIAS) && ch_snmpAlias.isSelected() && !tf_lnkid.getText().equals(""))
            model.setSnmpAlias(tf_lnkid.getText());

        model.performEdit();

        return true;
    }

    /**
     * Each call adds another site listener. A null link id shows as empty. Without MLxx or ML130
     * support the site is STU_C; otherwise it is the model's site, or STU_R when the model has
     * none.
     */
    public void getFromModel()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        cb_site.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbSiteActionPreformed();
            }
        });

        tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");

        if (!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD))
            cb_site.setSelectedItem(Site.STU_C);
        else
            cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_R);

        boolean isSiteCo = false;
        if (model.getSite() != null && model.getSite().equals(Site.STU_C))
            isSiteCo = true;

        ta_LongDescr.setText(model.getLongDescr());
        // When aliases are supported the checkbox starts ticked.
        if (model.isSupported(SupportItem.ETH_IFALIAS))
            ch_snmpAlias.setSelected(true);

        // Both template combos are given the same single entry.
        cb_TemplateAid.addItem("TEMPLATE-1");
        cb_BackupTemplateAid.addItem("TEMPLATE-1");
    }

    /**
     * Sets label texts from resources, then sizes the description area inside a 532 by 65 scroll
     * pane with line wrap. It lays out rows for site, link id, alias checkbox, the two template
     * pairs and the description panel. The file button is wired to doBrowse.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        CustomScrollPane scroll = new CustomScrollPane();

        l_lnkid.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Lnkid"));
        l_site.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Site"));
        l_TemplateAid.setText(GlobalResources.getLocalString("HSLDMTConfigDialogContent.Label.TemplateAid"));
        l_BackupTemplateAid.setText(GlobalResources.getLocalString("HSLDMTConfigDialogContent.Label.BackupTemplateAid"));

        b_fromFile.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Button.AddFromFile"));

        tf_lnkid.setColumns(31);
        ch_snmpAlias.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CheckBox.Alias"));
        panelLongDescr.setLayout(gridBagLayout1);
        panelLongDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));

        scroll.setPreferredSize(new Dimension(532, 65));
        scroll.setMinimumSize(new Dimension(532, 65));
        scroll.setOpaque(false);
        scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        scroll.setViewportView(ta_LongDescr);
        scroll.getViewport().setOpaque(false);

        ta_LongDescr.setMaximumSize(new Dimension(532, 65));
        ta_LongDescr.setMinimumSize(new Dimension(532, 65));
        ta_LongDescr.setPreferredSize(new Dimension(532, 65));
        ta_LongDescr.setColumns(65);
        ta_LongDescr.setLineWrap(true);
        ta_LongDescr.setRows(22);
        ta_LongDescr.setAutoscrolls(true);

        this.setLayout(new GridBagLayout());
        // Raised after each grid row is filled, so rows can be reordered by moving blocks.
        int row = 0;

        this.add(l_site, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(cb_site, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        row++;
        this.add(l_lnkid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(tf_lnkid, new GridBagConstraints(1, row, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        row++;
        this.add(ch_snmpAlias, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        row++;
        this.add(l_TemplateAid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_TemplateAid, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_BackupTemplateAid, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Only this column has horizontal weight, so extra width goes to the backup template
        // combo.
        this.add(cb_BackupTemplateAid, new GridBagConstraints(3, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Spans all four columns and takes all extra height.
        this.add(panelLongDescr, new GridBagConstraints(0, row, 4, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 5, 0), 0, 0));
        panelLongDescr.add(scroll, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // The 435 left inset pushes the button toward the right edge of the 532-wide scroll pane.
        panelLongDescr.add(b_fromFile, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 435, 0, 0), 0, 0));
        b_fromFile.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                doBrowse(evt);
            }
        });
    }

    /**
     * The dialog shows OK then Cancel, in that order.
     */
    public Action[] getActions()
    {
        Action[] actions = new Action[2];
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    /**
     * Called on each site combo action through the listener added in getFromModel.
     */
    void cbSiteActionPreformed()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        boolean co = ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);

        boolean enabled = this.enabled != null && this.enabled;
    }

    @Override
    public boolean isSupportEnabledCheckBox()
    {
        return canBeEnabled;
    }

    /**
     * A link may be deleted when it is disabled, diagnostic or at a CPE site for its HSL id.
     */
    @Override
    protected boolean canDelete()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!model.isEnabled() || model.isDiagnostic() || model.isSiteCpe(model.getHslId()))
            return true;
        return false;
    }

    /**
     * First warns when the model is not set enabled. It then warns when an enabled, up link has
     * its site flipped between CO and CPE. Example: isSiteCO true with STU_R selected gives true.
     */
    public boolean needWarning()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!model.isSetEnabled())
            return true;
        if (model.isEnabled() && model.isUp() && ((model.isSiteCO(model.getHslId()) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R))
                || (model.isSiteCpe(model.getHslId()) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C))))
            return true;
        // The else belongs to the inner if. With sealing current and STU_R selected, it warns on
        // any device without MLxx or ML130 cards, and on a carded device only if it is not model
        // 68D.
        if (model.isSealingCurrent() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R))
            if (!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD))
                return true;
            else
            {
                if (!model.isModel68D())
                    return true;
            }

        return false;
    }

    /**
     * Checks run in the same order as needWarning. On a carded 68D device, the CO-to-STU_R sealing
     * branch returns nothing and falls through to the later checks. If no case matches, the
     * superclass message is returned.
     */
    public String getWarningMessage()
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!model.isSetEnabled())
            return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP");
        if ((model.isSiteCO(model.getHslId()) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)))
            if (!model.isSealingCurrent())
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");
            else
            { // Sealing Current
                if (!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD))
                    return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
                else
                {
                    if (!model.isModel68D())
                        return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
                }
            }
        if (model.isSiteCpe(model.getHslId()) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C))
            return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo");
        if (model.isSealingCurrent() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R))
            if (!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD))
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
            else
            {
                if (!model.isModel68D())
                    return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
            }
        return super.getWarningMessage();
    }

    /**
     * Shows the chooser over this panel and does nothing unless the user approves a file. Lines
     * are joined with no separator, because readLine drops line ends, so "ab" and "cd" become
     * "abcd". Read errors are logged and leave the text area unchanged.
     */
    private void doBrowse(ActionEvent evt)
    {
        {
            BrowseDialog browse = new BrowseDialog();
            int returnVal = browse.showOpenDialog(HSLDMTConfigDialogContent.this);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                File selected = browse.getSelectedFile();
                try (BufferedReader buf = new BufferedReader(new FileReader(selected)))
                {
                    String line;
                    String long_desc = "";
                    while ((line = buf.readLine()) != null)
                    {
                        long_desc += line;
                    }
                    // A 1500-character file keeps only its first 1300 characters.
                    if (long_desc.length() > MAX_LENGTH)
                        long_desc = long_desc.substring(0, MAX_LENGTH);
                    ta_LongDescr.setText(long_desc);
                }
                catch (Exception exc)
                {
                    DebugUtil.printStackTrace(exc, 2);
                }
            }
        }
    }

    /**
     * Allows one plain file at a time and offers only the .txt filter, with no all-files choice.
     */
    private static class BrowseDialog extends JFileChooser
    {
        BrowseDialog()
        {
            super();
            this.setDialogType(JFileChooser.OPEN_DIALOG);
            this.setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
            this.setMultiSelectionEnabled(false);
            this.setFileSelectionMode(JFileChooser.FILES_ONLY);
            this.setAcceptAllFileFilterUsed(false);
            addChoosableFileFilter(new FileFilter()
            {
                public boolean accept(File fil)
                {
                    String fname = fil.getName();
                    // "notes.TXT" gives ".TXT", which matches. A name with no dot gives -1 and is
                    // rejected unless it is a directory, which is always accepted so the user can
                    // move between folders.
                    int sufixIndex = fil.getName().lastIndexOf(".");
                    if ((sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE)) || fil.isDirectory())
                        return true;
                    else
                        return false;
                }

                public String getDescription()
                {
                    return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
                }
            });
        }

        /**
         * Runs after super.addNotify, when the chooser is inside its dialog, so the enclosing
         * JDialog can be found, made fixed-size and given the dialog background.
         */
        public void addNotify()
        {
            super.addNotify();
            JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }
    }

    /**
     * Gives the same list as the static getTl1Command.
     */
    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    }

    /**
     * A new six-element array each call: ENT, ED and DLT for HSL, then the same three for ETH.
     */
    public static String[] getTl1Command()
    {
        return new String[]
        {
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.HSL), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL), Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.HSL),
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH), Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ETH) };
    }
}
