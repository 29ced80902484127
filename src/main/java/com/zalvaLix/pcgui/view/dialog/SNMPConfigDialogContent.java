/*
 * Swing form that edits SNMP system name, physical location, contact and read/write community
 * strings for one or several selected network elements. The constructor lays out the form through
 * jbInit, whose rows depend on whether a single element is selected, and then caps input lengths.
 * getFromModel copies SNMPConfigDialogModel values into the fields. performEdit copies trimmed
 * field values back into the model, then applies them to the single element or passes the model to
 * the network element's group edit. A check box can replace the system name with the model's TID
 * through a separate listener adapter.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogTextArea;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SNMPConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiDialogContent;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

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

/**
 * View for SNMP configuration parameters
 */
public class SNMPConfigDialogContent extends MultiDialogContent {

    /**
     * Create Dialog
     * @param newControlDialog owning control dialog
     */
    public SNMPConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // Layout failures are printed and construction continues, so the length limits below are
        // still applied.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ((TL1StringDocument)tf_sysname.getDocument()).setMaxLength(255);
        ((TL1StringDocument)tf_phyloc.getDocument()).setMaxLength(255);
        ((TL1StringDocument)tf_contact.getDocument()).setMaxLength(255);
        ((TL1StringDocument)tf_readcomm.getDocument()).setMaxLength(32);
        ((TL1StringDocument)tf_writecomm.getDocument()).setMaxLength(32);
    }

    /**
     * Perform edits (group/single)
     * @return true if edit was performed
     */
    @Override
    public boolean performEdit() {
        SNMPConfigDialogModel model = (SNMPConfigDialogModel)this.model;
        // The system name is written only for a single selection, matching jbInit, which adds the
        // system name row only in that case.
        if (isSingleSelection()) {
            // When the TID check box is selected, the field holds the model's TID, so the TID is
            // what gets saved as the system name.
            model.setSysName(tf_sysname.getText().trim());
        }
        // All four values are trimmed, so surrounding whitespace is never stored.
        model.setParametersValues(
                tf_contact.getText().trim(), tf_phyloc.getText().trim(), tf_readcomm.getText().trim(), tf_writecomm.getText().trim()
        );
        // A single selection edits through the model directly; otherwise the same filled model is
        // applied to every selected element.
        if (isSingleSelection()) {
            model.performEdit();
        }
        else {
            performMultiEdit();
        }
        // The result is always true, including for group edits.
        return true;
    }
    /**
     * Get the Model for this View
     * @return model
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SNMPConfigDialogModel.class;
    }

    /**
     * Reset values from model
     */
    @Override
    public void getFromModel() {
        SNMPConfigDialogModel model = (SNMPConfigDialogModel)this.model;
        tf_contact.setText(model.getContactName());
        tf_sysname.setText(model.getSysName());
        tf_phyloc.setText(model.getPhysicalLocation());
        // Null community strings from the model are shown as empty text; the other three values
        // are passed as they come.
        tf_readcomm.setText(model.getReadCommunity()==null ? "" : model.getReadCommunity());
        tf_writecomm.setText(model.getWriteCommunity()==null ? "" : model.getWriteCommunity());
        if (model.getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_SOURCE_OID)) {
        }
    }

    /**
     * set for application version support
     * @param ver version support of application
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        // The write community label and field share the write-support flag, so they follow the
        // same support state.
        l_writecomm.setSupport(ver.getSnmpWriteSupport());
        tf_writecomm.setSupport(ver.getSnmpWriteSupport());
    }

    //-------------------------------------------------- private  ---------
;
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
     * Toggles whether the system name field shows the TID; its events arrive through
     * SNMPConfigDialogContent_ch_tl1Tid_actionAdapter.
     */
    private final MultiValueCheckBox ch_tl1Tid = new MultiValueCheckBox();

    /**
     * internal initialization
     * @throws Exception on initialization failure
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_sysname.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.SysName"));
        l_phyloc.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.PhyLocation"));
        l_readcomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ReadCommunity"));
        l_writecomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.WriteCommunity"));
        l_contact.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ContactName"));
        // Unlike the other labels, this text is fixed rather than looked up in GlobalResources.
        ch_tl1Tid.setText("Same as TL1 TID");
        ch_tl1Tid.addActionListener(new SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(this));
        // Next free grid row; each field row increments it, so the row order comes from the order
        // of the add calls below.
        int rowIdx = 0;
        tf_sysname.setMaximumSize(new Dimension(532, 65));
        tf_sysname.setMinimumSize(new Dimension(532, 65));
        tf_sysname.setPreferredSize(new Dimension(520, 65));
        // Each free-text area is 4 wrapped rows of 65 columns.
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
        tf_readcomm.setMaximumSize(new Dimension(352, 21));
        tf_readcomm.setMinimumSize(new Dimension(352, 21));
        // 32 columns match the 32-character limit set in the constructor.
        tf_readcomm.setColumns(32);

        tf_writecomm.setMaximumSize(new Dimension(352, 21));
        tf_writecomm.setMinimumSize(new Dimension(352, 21));
        tf_writecomm.setColumns(32);

        // Only a single selection gets the system name row and the check box; a group edit gets a
        // different note text instead.
        if (isSingleSelection()) {
            l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Note"));
            this.add(l_sysname, new GridBagConstraints(0, rowIdx, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            // The check box uses the label's cell, and its 20-pixel top inset places it below the
            // system name label.
            this.add(ch_tl1Tid, new GridBagConstraints(0, rowIdx, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
            this.add(tf_sysname, new GridBagConstraints(1, rowIdx, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
            ++rowIdx;
        } else {
            l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.NoteGroup"));
        }

        // Physical location lands on row 1 after the system name row, or on row 0 in a group edit.
        this.add(l_phyloc, new GridBagConstraints(0, rowIdx, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_phyloc, new GridBagConstraints(1, rowIdx, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

        ++rowIdx;
        this.add(l_contact, new GridBagConstraints(0, rowIdx, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_contact, new GridBagConstraints(1, rowIdx, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

        ++rowIdx;
        this.add(l_readcomm, new GridBagConstraints(0, rowIdx, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_readcomm, new GridBagConstraints(1, rowIdx, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ++rowIdx;
        this.add(l_writecomm, new GridBagConstraints(0, rowIdx, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_writecomm, new GridBagConstraints(1, rowIdx, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

            // With a single selection rowIdx is 5 here, and in a group edit it is 4.
            ++rowIdx;

        // leave empty rows above the note
        rowIdx += 8;
        // The note spans both columns; for example, a single selection gives row 5 + 8 = 13, and a
        // group edit gives row 12.
        this.add(l_Note, new GridBagConstraints(0, rowIdx, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        ++rowIdx;
    }

    /** list Cell Renderer for boolean-to-"Enable/Disable" */
    private final ListCellRenderer enableDisable_renderer = new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list
                , Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The default renderer supplies selection colours and focus, and only the text is
            // replaced.
            JLabel cmp = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            cmp.setText((value == BoolYN.YES) ? GlobalResources.getLocalString("SNMPConfigDialogContent.Enable")
                    : GlobalResources.getLocalString("SNMPConfigDialogContent.Disable"));
            return cmp;
        }
    };

    /**
     * When checked, the field shows the model's TID and editing is disabled. When unchecked, it
     * restores the model's system name, which discards any typed text, and editing is enabled
     * again.
     */
    void chTl1TidActionPerformed(ActionEvent evt) {
        if (ch_tl1Tid.isSelected()) {
            tf_sysname.setText(((SNMPConfigDialogModel)model).getTID());
            tf_sysname.setEnabled(false);
        } else {
            tf_sysname.setText(((SNMPConfigDialogModel)model).getSysName());
            tf_sysname.setEnabled(true);
        }
    }

    @Override
    public void performMultiEdit() {
        // Passes the whole model, already filled by performEdit, to the network element so it can
        // apply it to every selected element.
        getNetworkElement().editAllSelected((IMultiDialogModel)model);
    }
}
