/*
 * Swing panel that edits one HSL link's settings: site, link id, an SNMP alias checkbox, two
 * template AID combos and a long description that can be loaded from a text file. jbInit builds
 * the grid once in the constructor, getFromModel fills the components from the
 * HSLConfigDialogModel held by the superclass, and performEdit writes them back before calling the
 * model's own performEdit. changeEnabled decides which components are editable from the enabled
 * flag and the model's support items, and the site it leaves selected decides whether the alias
 * checkbox is usable. The three input-error methods repeat one TL1InputVerifier check on the
 * trimmed link id, so they always agree. needWarning and getWarningMessage compare the model's
 * current site and sealing state with the site chosen in the combo.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLConfigDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.TL1InputVerifier;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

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

/**
 * DMT configuration dialog - very similar to HSLConfigDialogContent but here there is an extra row for the Template-AID, backupTemplate-AID fields
 * beneath IF-ALIAS.
 */
public class HSLDMTConfigDialogContent extends InnerDialogContent {

    /**
     * The items come from the Site enum; the selection drives alias checkbox enablement,
     * performEdit and every warning check.
     */
    private DialogComboBox cb_site = new DialogComboBox(Site.class);
    private DialogBoldLabel l_site = new DialogBoldLabel();
    private DialogBoldLabel l_lnkid = new DialogBoldLabel();
    private DialogTextField tf_lnkid = new DialogTextField();
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();

    /**
     * These two label and combo pairs share the row beneath the alias checkbox.
     */
    private DialogBoldLabel l_TemplateAid = new DialogBoldLabel();
    private DialogComboBox cb_TemplateAid = new DialogComboBox();
    private DialogBoldLabel l_BackupTemplateAid = new DialogBoldLabel();
    private DialogComboBox cb_BackupTemplateAid = new DialogComboBox();

    private final JLabel jLabel2 = new JLabel();
    /**
     * Kept as a Boolean so it can be null; changeEnabled and cbSiteActionPreformed treat null the
     * same as false.
     */
    private Boolean enabled;
    private boolean canBeEnabled;
    private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();
    private final DialogTextArea ta_LongDescr = new DialogTextArea();
    private final DialogButton b_fromFile = new DialogButton();
    /**
     * The most characters doBrowse keeps from a loaded file; longer contents are cut to the first
     * 1300.
     */
    private static final int MAX_LENGTH = 1300;

    /**
     * update the fields and components according to the enabled argument
     *
     * @param enabledVal
     */
    @Override
    public void changeEnabled(Boolean enabledVal) {
        // Without a model there are no support items to test, so nothing changes, not even the
        // stored enabled flag.
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;
        if (model == null) {
            return;
        }
        enabled = enabledVal;
        boolean enabledLocal = enabled != null && enabled;
        l_lnkid.setEnabled(enabledLocal);
        tf_lnkid.setEnabled(enabledLocal);
        // The description panel, text area and file button are editable only when the dialog is
        // enabled and the model supports HSL_LONG_DESCRIPTION.
        panelLongDescr.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        ta_LongDescr.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        b_fromFile.setEnabled(enabledLocal && model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));

        // The first matching branch wins: without either card support, or on model 698 below TL1
        // 7.0.5 with an HSL index other than 1, the site is locked to STU_C. Model 698 below 7.0.5
        // at index 1 restores the model's site (falling back to STU_C). Every other case keeps the
        // current selection and only sets whether it is editable.
        if (!model.isSupported(SupportItem.MLxx_CARD) && !model.isSupported(SupportItem.ML130_CARD)) {
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        } else if (model.getProductSupport().isModel698() && (model.getHslIndex() != 1)
                && (!model.getProductSupport().isTl1VerSupport_7_0_5andUp())) {
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        } else if (model.getProductSupport().isModel698()
                && (!model.getProductSupport().isTl1VerSupport_7_0_5andUp())) {
            cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_C);
            cb_site.setEnabled(enabledLocal && !model.isPresetOn());
        } else {
            cb_site.setEnabled(enabledLocal && !model.isPresetOn());
        }

        // Runs after the site chain above because it reads the selection that chain may have just
        // forced; any site other than STU_C disables the alias checkbox.
        if (cb_site.getSelectedItem().equals(Site.STU_C)) {
            ch_snmpAlias.setEnabled(enabledLocal);
        } else {
            ch_snmpAlias.setEnabled(false);
        }
        // The model's own enabled state is updated only after all components are set.
        model.changeEnabled(enabledVal);
    }

    /**
     * Creates a new instance of HSLDMTConfigDialogContent
     *
     * @param newControlDialog
     */
    public HSLDMTConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog, null);
        // An exception from jbInit is printed and construction continues, so a partly built panel
        // is possible.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TL1StringDocument) tf_lnkid.getDocument()).setMaxLength(31);
    }
    
    @Override
    public void setVersionSupport(MLSupport VersionSupport){
        // not implemented
    }

    @Override
    public boolean hasInputErrors() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;
        // The link id is trimmed before the check, so surrounding blanks alone never cause an
        // error.
        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
            return true;
        }
        return false;
    }

    @Override
    public String getInputErrorMessage() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;

        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
            return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
        } else {
            return super.getInputErrorMessage();
        }
    }

    @Override
    public void setFocusOnErrorField() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;

        if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
            // The rejected text is cleared before focus moves to the field, so the user starts
            // over instead of editing it.
            tf_lnkid.setText("");
            tf_lnkid.requestFocus();
        } else {
            super.setFocusOnErrorField();
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return HSLConfigDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;

        // The untrimmed link id is stored, even though validation ran on the trimmed text.
        model.setLnkId(tf_lnkid.getText());
        model.setSite((Site) cb_site.getSelectedItem());
        model.setLongDescr(ta_LongDescr.getText());
        // The alias is copied from the link id only when ETH_IFALIAS is supported, the box is
        // ticked and the link id is not empty; otherwise the model's alias is left untouched.
        if (model.isSupported(SupportItem.ETH_IFALIAS) && ch_snmpAlias.isSelected()) {
            if (!tf_lnkid.getText().equals("")) {
                model.setSnmpAlias(tf_lnkid.getText());
            }
        }
        model.performEdit();
        return true;
    }

    @Override
    public void getFromModel() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;

        // Site changes made after this point, including the setSelectedItem calls below, are
        // routed to cbSiteActionPreformed.
        cb_site.addActionListener(
                new ActionListener() {
            @Override
                    public void actionPerformed(ActionEvent evt) {
                cbSiteActionPreformed();
            }
        });

        tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");
        // With card support a missing model site falls back to STU_R here, while changeEnabled's
        // model-698 branch falls back to STU_C.
        if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
            cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_R);
        } else {
            cb_site.setSelectedItem(Site.STU_C);
        }

        boolean isSiteCo = false;
        if (model.getSite() != null && model.getSite().equals(Site.STU_C)) {
            isSiteCo = true;
        }

        ta_LongDescr.setText(model.getLongDescr());

        // Pre-ticks the alias box when ETH_IFALIAS is supported; otherwise its current state is
        // kept.
        if (model.isSupported(SupportItem.ETH_IFALIAS)) {
            ch_snmpAlias.setSelected(true);
        }
        
        // Each template combo receives one fixed entry, TEMPLATE-1.
        cb_TemplateAid.addItem("TEMPLATE-1");
        cb_BackupTemplateAid.addItem("TEMPLATE-1");

    }

    /**
     * Builds a four-column grid, one row each for site, link id, alias checkbox, the template
     * pairs and the description panel, with the scrolled text area and file button inside that
     * panel.
     */
    private void jbInit() throws Exception {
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
        // The scroll pane and text area are held at 532 by 65 pixels, so the description area
        // keeps that size when the dialog is resized.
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
        setLayout(new GridBagLayout());
        // Every row adds its components at this index and then increments it, so rows can be
        // inserted without renumbering the rest.
        int row = 0;

        add(l_site, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

        add(cb_site, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));

        row++;
        
        add(l_lnkid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

        add(tf_lnkid, new GridBagConstraints(1, row, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 5, 0, 0), 0, 0));

        row++;
        
        add(ch_snmpAlias, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        
        row++;
        
        add(l_TemplateAid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

         add(cb_TemplateAid, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
         
          add(l_BackupTemplateAid, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));

         // The only component with horizontal weight, so extra width goes to the backup template
         // column.
         add(cb_BackupTemplateAid, new GridBagConstraints(3, row, 1, 1, 1.0, 0.0,
                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        
        row++;
        
        // Spans all four columns and takes every extra vertical pixel through its weighty of 1.0.
        add(panelLongDescr, new GridBagConstraints(0, row, 4, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(10, 0, 5, 0), 0, 0));

        panelLongDescr.add(scroll,
                new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));

        // The 435-pixel left inset pushes the button toward the right edge beneath the 532-pixel
        // scroll area.
        panelLongDescr.add(b_fromFile, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 435, 0, 0), 0, 0));

        b_fromFile.addActionListener(
                new ActionListener() {
            @Override
                    public void actionPerformed(ActionEvent evt) {
                doBrowse(evt);
            }
        });
    }

    @Override
    public Action[] getActions() {
        // The dialog offers exactly two actions, OK then Cancel.
        Action[] actions = new Action[2];
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    void cbSiteActionPreformed() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;
        boolean isSiteCo = false;
        if (cb_site.getSelectedItem().equals(Site.STU_C)) {
            isSiteCo = true;
        }
        boolean enabledLocal = enabled != null && enabled;
    }

    @Override
    public boolean isSupportEnabledCheckBox() {
        return canBeEnabled;
    }

    @Override
    protected boolean canDelete() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;
        // Deletion is blocked only when the link is enabled, not diagnostic and not at a CPE site;
        // any other combination allows it.
        if (model.isEnabled() && !model.isDiagnostic() && !model.isSiteCpe(model.getHslId())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean needWarning() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;
        // Returns true for three cases: the model's set-enabled flag is off; an enabled, up link
        // whose site would flip between CO and CPE; or sealing current with STU_R chosen on a
        // model lacking both card supports or not model 68D.
        if (!model.isSetEnabled()) {
            return true;
        }

        if (model.isEnabled() && model.isUp() && ((model.isSiteCO(model.getHslId()) && cb_site.getSelectedItem().equals(Site.STU_R))
                || (model.isSiteCpe(model.getHslId()) && cb_site.getSelectedItem().equals(Site.STU_C)))) {
            return true;
        }
        if (model.isSealingCurrent() && cb_site.getSelectedItem().equals(Site.STU_R)) {
            if (!model.isSupported(SupportItem.MLxx_CARD) && (!model.isSupported(SupportItem.ML130_CARD))) {
                return true;
            }
            if (!model.isModel68D()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getWarningMessage() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) super.model;

        // Tests the same cases as needWarning, in order, returning the first matching message. A
        // CO link switched to STU_R gets a sealing message when sealing current is on, otherwise
        // the conversion message; with sealing on, card support and model 68D, that branch returns
        // nothing and the checks below run.
        if (!model.isSetEnabled()) {
            return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP");
        }
        if (model.isSiteCO(model.getHslId()) && cb_site.getSelectedItem().equals(Site.STU_R)) {
            if ((model.isSealingCurrent())) {
                if (!model.isSupported(SupportItem.MLxx_CARD) && (!model.isSupported(SupportItem.ML130_CARD))) {
                    return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
                } else if (!model.isModel68D()) {
                    return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
                }
            } else {
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");
            }
        }
        if (model.isSiteCpe(model.getHslId()) && cb_site.getSelectedItem().equals(Site.STU_C)) {
            return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo");
        }
        // Catches sealing current with STU_R chosen when the current site is not CO.
        if (model.isSealingCurrent() && cb_site.getSelectedItem().equals(Site.STU_R)) {
            if (!model.isSupported(SupportItem.MLxx_CARD) && (!model.isSupported(SupportItem.ML130_CARD))) {
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
            } else if (!model.isModel68D()) {
                return GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
            }
        }

        return super.getWarningMessage();
    }

    /**
     * Opens the chooser and, only on approval, replaces the description text; a read failure is
     * logged and the text area is left as it was.
     */
    private void doBrowse(ActionEvent evt) {
        BrowseDialog browse = new BrowseDialog();
        int returnVal = browse.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            try (BufferedReader buf = new BufferedReader(new FileReader(selected))) {
                String line;
                String long_desc = "";
                // readLine drops line breaks and the lines are joined directly, so a file holding
                // "ab" then "cd" yields "abcd".
                while ((line = buf.readLine()) != null) {
                    long_desc = long_desc.concat(line);
                }
                if (long_desc.length() > MAX_LENGTH) {
                    long_desc = long_desc.substring(0, MAX_LENGTH);
                }
                ta_LongDescr.setText(long_desc);
            } catch (Exception exc) {
                DebugUtil.printStackTrace(exc, 2);
            }
        }
    }

    /**
     * Single-file chooser that lists only directories and files ending in FILE_TYPE, with the
     * accept-all filter removed.
     */
    private static class BrowseDialog
            extends JFileChooser {

        BrowseDialog() {
            super();
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setAcceptAllFileFilterUsed(false);
            addChoosableFileFilter(new FileFilter() {
                @Override
                public boolean accept(File fil) {
                    String fname = fil.getName();
                    // The suffix is taken from the last dot and compared ignoring case, so
                    // "notes.TXT" passes while a name with no dot is rejected unless it is a
                    // directory.
                    int sufixIndex = fil.getName().lastIndexOf(".");
                    return ((sufixIndex >= 0) && (fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE))) || fil.isDirectory();
                }

                @Override
                public String getDescription() {
                    return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
                }
            });
        }

        /**
         * Runs once the chooser is placed in its dialog window, making that window fixed-size and
         * giving it the dialog background colour.
         */
        @Override
        public void addNotify() {
            super.addNotify();
            JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }
    }

    /**
     * Includes the dot because the filter compares it with the substring starting at the last dot.
     */
    private static final String FILE_TYPE = ".txt";

    @Override
    public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }

    /**
     * Static so the six commands can be read without an instance: ENT, ED and DLT for HSL, then
     * the same three for ETH.
     */
    public static String[] getTl1Command() {
        return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.HSL),
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL),
            Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.HSL),
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH),
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH),
            Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ETH)};
    }
}
