/*
 * Builds and runs the SNMP system settings panel of an edit dialog, for one network element or for
 * a group of selected elements. getFromModel fills the controls from the SNMPConfigDialogModel
 * held in the inherited model field. performEdit copies the trimmed values back into that model,
 * then applies them either through the model itself for a single selection or through the network
 * element for all selected elements. The layout built in jbInit depends on the selection mode,
 * since the system name row and its TID checkbox are added only for a single selection. The TL1
 * command for this edit is available both statically and per instance.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SNMPConfigDialogModel;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SNMPConfigDialogContent extends MultiDialogContent
{
    
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final DialogBoldLabel l_sysname = new DialogBoldLabel();
    private final DialogBoldLabel l_phyloc = new DialogBoldLabel();
    private final DialogTextArea tf_sysname = new DialogTextArea();
    private final DialogTextArea tf_phyloc = new DialogTextArea();
    private final DialogBoldLabel l_contact = new DialogBoldLabel();
    private final DialogBoldLabel l_readcomm = new DialogBoldLabel();
    private final DialogBoldLabel l_writecomm = new DialogBoldLabel();
    private final DialogTextArea tf_contact = new DialogTextArea();
    private final DialogTextField tf_readcomm = new DialogTextField();
    private final DialogTextField tf_writecomm = new DialogTextField();
    private final DialogNoteLabel l_Note = new DialogNoteLabel();
    /**
     * Checkbox that, when ticked, replaces the system name with the element's TID and locks the
     * name area; it is placed in the layout only for a single selection.
     */
    private final MultiValueCheckBox ch_tl1Tid = new MultiValueCheckBox();
    private final DialogBoldLabel l_snmpVersion = new DialogBoldLabel();
    private final DialogBoldLabel l_engineidFormat = new DialogBoldLabel();

    /**
     * Offers the SnmpEngineIdFormat values; getFromModel hides it and its label when the product
     * support check fails.
     */
    private final DialogComboBox combo_engineidFormat = new DialogComboBox(
            SnmpEngineIdFormat.class);
    /**
     * Holds the BoolYN value the model treats as "SNMPv3 only"; it is displayed through
     * rendererSnmpVersion rather than as the raw enum names.
     */
    private final DialogComboBox combo_snmpVersion = new DialogComboBox(
            BoolYN.class);
    private final ListCellRenderer rendererSnmpVersion =
            new BoolYesNoListCellRenderer("SNMPConfigDialogContent.Combobox.SNMPv3Only",
            "SNMPConfigDialogContent.Combobox.AllVersions");

    public SNMPConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            // Failures are printed and swallowed, and construction continues; the length limits
            // below are still applied, which requires each text component's document to be a
            // TL1StringDocument, or the casts throw ClassCastException.
            e.printStackTrace();
        }
        ((TL1StringDocument)tf_sysname.getDocument()).setMaxLength(255);
        ((TL1StringDocument)tf_phyloc.getDocument()).setMaxLength(255);
        ((TL1StringDocument)tf_contact.getDocument()).setMaxLength(255);

        // read and write community strings are limited to 32 characters
        ((TL1StringDocument)tf_readcomm.getDocument()).setMaxLength(32);
        ((TL1StringDocument)tf_writecomm.getDocument()).setMaxLength(32);

    }

    /**
     * Copies the dialog's values into the model, then applies them; it always returns true, so
     * failures surface only as exceptions from the model or the network element.
     */
    public boolean performEdit()
    {
        SNMPConfigDialogModel model = (SNMPConfigDialogModel) this.model;
        // The system name is written only for a single selection, because jbInit adds its field
        // only in that case.
        if (isSingleSelection())
        {
            model.setSysName(tf_sysname.getText().trim());
        }
        // The other text values are trimmed, so " public " is sent as "public" and an all-blank
        // field becomes an empty string.
        model.setParametersValues(
                tf_contact.getText().trim(),
                tf_phyloc.getText().trim(),
                tf_readcomm.getText().trim(),
                tf_writecomm.getText().trim());
        // These casts hold because each combo was built on the enum class it is cast to here.
        model.setIsSNMPv3Only((BoolYN)combo_snmpVersion.getSelectedItem());
        model.setEngineidformat((SnmpEngineIdFormat)combo_engineidFormat.getSelectedItem());
        if(isSingleSelection())
        {
            model.performEdit();
        }
        else
        {

            performMultiEdit();
        }
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return SNMPConfigDialogModel.class;
    }

    /**
     * Fills every control from the model; community strings that come back null are shown as empty
     * text, while the other text values are set exactly as the model returns them.
     */
    public void getFromModel()
    {
        SNMPConfigDialogModel model = (SNMPConfigDialogModel) this.model;
        tf_contact.setText(model.getContactName());
        tf_sysname.setText(model.getSysName());
        tf_phyloc.setText(model.getPhysicalLocation());
        tf_readcomm.setText(model.getReadCommunity()==null ? "": model.getReadCommunity());
        tf_writecomm.setText(model.getWriteCommunity()==null ? "": model.getWriteCommunity());

        // The engine ID format is loaded only when this product support check passes; otherwise
        // its label and combo are hidden.
        if(model.getProductSupport().isTl1VerSupport_8_2_3andUp())
        {
            
                combo_engineidFormat.setSelectedItem(model.getEngineidformat());
        }
        else 
        {
            l_engineidFormat.setVisible(false);
            combo_engineidFormat.setVisible(false);
        }

        combo_snmpVersion.setSelectedItem(model.isSNMPv3Only());
    }


    // the write community controls follow the element's SNMP write support
    public void setVersionSupport(MLSupport ver)
    {
        l_writecomm.setSupport(ver.getSnmpWriteSupport());
        tf_writecomm.setSupport(ver.getSnmpWriteSupport());
    }

    /**
     * Builds a two-column grid: labels go in column 0 with no horizontal weight, and editors go in
     * column 1 with weight 1.0, so they take any extra width. It calls isSingleSelection, so the
     * selection mode must already be known when the constructor runs.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        l_sysname.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.SysName"));
        l_phyloc.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.PhyLocation"));
        l_readcomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ReadCommunity"));
        l_writecomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.WriteCommunity"));
        l_contact.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ContactName"));
        l_snmpVersion.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Label.SNMPVersions"));
        // Shows the BoolYN choices with localized text instead of the enum names.
        combo_snmpVersion.setRenderer(rendererSnmpVersion);

        l_engineidFormat.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Label.EngineIdFormat"));

        ch_tl1Tid.setText("Same as TL1 TID");
        // Clicks are routed through a separate adapter class to chTl1TidActionPerformed.
        ch_tl1Tid.addActionListener(new SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(this));
        
        // The three multi-line areas share a 532x65 minimum and maximum size and four rows of 65
        // columns, and they wrap long lines.
        tf_sysname.setMaximumSize(new Dimension(532, 65));
        tf_sysname.setMinimumSize(new Dimension(532, 65));
        tf_sysname.setPreferredSize(new Dimension(520, 65));
        tf_sysname.setColumns(65);
        tf_sysname.setLineWrap(true);
        tf_sysname.setRows(4);

        tf_phyloc.setMaximumSize(new Dimension(532, 65));
        tf_phyloc.setMinimumSize(new Dimension(532, 65));
        tf_phyloc.setPreferredSize(new Dimension(532, 65));
        tf_phyloc.setColumns(65);
        tf_phyloc.setLineWrap(true);
        tf_phyloc.setRows(4);

        tf_contact.setMaximumSize(new Dimension(532, 65));
        tf_contact.setMinimumSize(new Dimension(532, 65));
        tf_contact.setPreferredSize(new Dimension(532, 65));
        tf_contact.setColumns(65);
        tf_contact.setLineWrap(true);
        tf_contact.setRows(4);

        // Both community fields get 32 columns, matching the 32-character limit set in the
        // constructor.
        tf_readcomm.setMaximumSize(new Dimension(352, 21));
        tf_readcomm.setMinimumSize(new Dimension(352, 21));
        tf_readcomm.setColumns(32);

        tf_writecomm.setMaximumSize(new Dimension(352, 21));
        tf_writecomm.setMinimumSize(new Dimension(352, 21));
        tf_writecomm.setColumns(32);

        // Rows are numbered as they are added, so in a group edit the physical location takes row
        // 0.
        int rowIndex = 0;
        // For a single selection, the label and the checkbox share cell (0,0); the checkbox's
        // 20-pixel top inset places it under the label, beside the system name area.
        if(isSingleSelection())
        {
            l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Note"));
            add(l_sysname, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(ch_tl1Tid, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
            add(tf_sysname, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
            rowIndex++;
        }
        else
        {
            // Group edits take their note text from a separate resource key.
            l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.NoteGroup"));
        }
        add(l_phyloc,      new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(tf_phyloc,  new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex++;
        add(l_contact,      new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(tf_contact,  new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex++;
        add(l_readcomm, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(tf_readcomm, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex++;
        add(l_writecomm, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(tf_writecomm, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex++;
        add(l_snmpVersion, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(combo_snmpVersion, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex++;
        add(l_engineidFormat, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(combo_engineidFormat, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The note's row index is pushed further down; GridBagLayout gives rows with no components
        // no height, so this only places the note after every other row.
        rowIndex++;
        rowIndex++;
        rowIndex++;
        rowIndex++;
        rowIndex++;
        rowIndex++;
        rowIndex++;
        rowIndex++;
        rowIndex++;
        // The note spans both columns and stretches horizontally.
        add(l_Note, new GridBagConstraints(0, rowIndex, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        rowIndex++;
    }

    /**
     * Shows BoolYN.YES as the localized "Enable" text, and any other value, including null, as
     * "Disable".
     */
    private final ListCellRenderer enableDisable_renderer = new DefaultListCellRenderer()
    {
        public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus)
        {
            JLabel label =(JLabel) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
            label.setText(value==BoolYN.YES ? GlobalResources.getLocalString("SNMPConfigDialogContent.Enable"):
            GlobalResources.getLocalString("SNMPConfigDialogContent.Disable"));
            return label;
        }
    };

    /**
     * When checked, the model's TID is shown and the name area is locked. When unchecked, the
     * model's stored system name is reloaded and the area is unlocked, so text typed before
     * checking the box is not restored.
     */
    void chTl1TidActionPerformed(ActionEvent evt)
    {
        if(ch_tl1Tid.isSelected())
        {
            tf_sysname.setText(((SNMPConfigDialogModel)model).getTID());
            tf_sysname.setEnabled(false);
        }
        else
        {
            tf_sysname.setText(((SNMPConfigDialogModel)model).getSysName());
            tf_sysname.setEnabled(true);
        }

    }

    
    //  run some operation on all selected elements
    public void performMultiEdit()
    {
        // Hands the whole model to the network element to apply to every selected element; the
        // model must implement IMultiDialogModel, or the cast fails.
        getNetworkElement().editAllSelected((IMultiDialogModel)this.model);
    }

    /**
     * return the TL1 command this dialog will be sending
     */
    public String[] getTl1OperationConmmands()
    {
        // Wraps the single command from getTl1Command in a one-element array.
        return new String[] {getTl1Command()};
    }

    public static String getTl1Command()
    {
        // Built from the ED verb with the SNMP and SYS modifiers; it is static, so it can be read
        // without a dialog instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SNMP,
                CommandModifier.SYS);
    }
}
