/*
 * Edits the system-wide DSX1 line type of an NE through DSX1TypeSystemConfigDialogModel, with an
 * option to apply the change to HSL peers. getFromModel selects the current type, trims the combo
 * to the E1 or T1 family the model reports, and sets the HSL check box from detected CPEs and HSL
 * sites. Validation blocks a type change while a DSX1 port is enabled; it uses the model's
 * framer-change test when PWE is supported and a direct comparison otherwise. performEdit writes
 * either the type or, with SYS_STANDARD support, a derived framer, then sends it through the
 * model; a TL1 error about enabled ports becomes an error dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DSX1TypeSystemConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DSx1TypeSystemConfigDialogContent extends DialogContent
{ 
    /**
     * getFromModel removes the values of the family the NE does not use; the selection drives
     * validation and the edit.
     */
    private final DialogComboBox cb_dsx1Type = new DialogComboBox(DSX1TYPE.class);
    private final DialogBoldLabel l_dsx1Type = new DialogBoldLabel();
    private final DialogNoteLabel labelNote = new DialogNoteLabel();
    /**
     * Starts selected in jbInit; performEdit reads it only when it is both enabled and visible.
     */
    private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
    /**
     * Gets a note text and is disabled only when no CPEs are detected.
     */
    private DialogNoteLabel l_applyToHSLNote = new DialogNoteLabel();

    /**
     * Constructor gets as parent a ControlDialog panel
     *
     * @param newControlDialog
     *            Owner ControlDialog panel
     */
    public DSx1TypeSystemConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        // Exceptions from jbInit are only printed, so the panel may open partly built.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @see DialogContent#hasInputErrors()
     */
    public boolean hasInputErrors()
    {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel) this.model;

        // With PWE support the model's isFramerChange decides whether the selection counts as a
        // change; without it, any selection other than the current type counts. Either way it is
        // an error only while a DSX1 port is enabled; for example, with a port enabled, switching
        // E1F to E1UNF without PWE fails.
        if (model.isSupported(SupportItem.PWE))
        {
            if (model.isDSX1PortEnable()
                && model.isFramerChange((DSX1TYPE) cb_dsx1Type.getSelectedItem()))
            {
                return true;
            }
        }
        else if (model.isDSX1PortEnable() && cb_dsx1Type.getSelectedItem() != model.getDsx1Type())
        {
            return true;
        }

        return false;
    }

    /**
     * @see DialogContent#getInputErrorMessage()
     */
    public String getInputErrorMessage()
    {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel) this.model;
        // Tests the same conditions as hasInputErrors in the same order; when neither matches, the
        // base class supplies the message.
        if (model.isSupported(SupportItem.PWE))
        {
            if (model.isDSX1PortEnable()
                && (model.isFramerChange((DSX1TYPE) cb_dsx1Type.getSelectedItem())))
            {
                return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
            }
        }
        else if (model.isDSX1PortEnable() && cb_dsx1Type.getSelectedItem() != model.getDsx1Type())
        {
            return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
        }
        return super.getInputErrorMessage();
    }

    /**
     * @see DialogContent#setFocusOnErrorField()
     */
    public void setFocusOnErrorField()
    {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel) this.model;
        if (model.isSupported(SupportItem.PWE))
        {
            // With PWE support, focus moves to the type combo whenever a DSX1 port is enabled,
            // without re-testing the framer change.
            if (model.isDSX1PortEnable())
            {
                cb_dsx1Type.requestFocus();
            }
            else if (model.isDSX1PortEnable()
                && (model.isFramerChange((DSX1TYPE) cb_dsx1Type.getSelectedItem())))
            {
                cb_dsx1Type.requestFocus();
            }
        }
        else if (model.isDSX1PortEnable() && cb_dsx1Type.getSelectedItem() != model.getDsx1Type())
        {
            cb_dsx1Type.requestFocus();
        }
    }

    /**
     * @see DialogContent#needWarning()
     */
    public boolean needWarning()
    {
        // This dialog never asks for a warning, so getWarningMessage returns null.
        return false;
    }

    /**
     * @see DialogContent#getWarningMessage()
     */
    public String getWarningMessage()
    {
        return null;
    }

    /**
     * Write changes to the NE; call the edit function of the model relevant to
     * the dialog that is opened
     *
     * @return true
     */
    public boolean performEdit()
    {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel) this.model;
        // Without SYS_STANDARD support the type is written directly. With it, the model maps the
        // type to a StringEnumeration array whose element 1 is cast to SSMFramer and written as
        // the framer, so that array needs at least two entries and an SSMFramer at index 1.
        if(!model.isSupported(SupportItem.SYS_STANDARD))
        {
            model.setDsx1Type((DSX1TYPE) cb_dsx1Type.getSelectedItem()); 
        }
        else
        {
            StringEnumeration st[] = model.getDSX1TypeFramerStandard((DSX1TYPE) cb_dsx1Type.getSelectedItem());
            model.setDsx1Framer((SSMFramer)st[1]);
        }

        // HSL peers are included only when the check box is both enabled and visible, and the peer
        // list is then rebuilt from the NE; otherwise the flag is set false.
        if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible())
        {
            model.setHSLPeer(cb_applyToHSL.isSelected());
            model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
        }
        else
        {
            model.setHSLPeer(false);
        }

        try
        {
            model.performEdit();
        }
        catch (TL1ErrorException e)
        {
            // The HSL flag is cleared after any TL1 error. A description containing the
            // enabled-ports text becomes a localized error dialog and the method still returns
            // true; any other TL1 error is rethrown.
            model.setHSLPeer(false);
            String errorString = e.getTL1Error().getErrorDescription().trim();
            if (errorString.contains("at least one DSX1 ports is enabled"))
            {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable"));
            }
            else
            {
                throw e;
            }
        }
        return true;
    }

    /**
     * Get the relevant data class for this dialog
     *
     * @return Model data class
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return DSX1TypeSystemConfigDialogModel.class;
    }

    /**
     * Read data from the NE model into the dialog
     */
    public void getFromModel()
    {
        DSX1TypeSystemConfigDialogModel model = (DSX1TypeSystemConfigDialogModel) this.model;
        // Read from the DataModel
        cb_dsx1Type.setSelectedItem(model.getDsx1Type());
        // The current type is selected first, then the other family is removed. E1 NEs lose both
        // T1 entries, and also lose E1UNF when V35, CES_DSX1_ONLY or MLE16E_CARD is supported; T1
        // NEs lose both E1 entries.
        if(model.isTypeE1())
        {
            cb_dsx1Type.removeItem(DSX1TYPE.T1F);
            cb_dsx1Type.removeItem(DSX1TYPE.T1UNF);
            if(model.isSupported(SupportItem.V35) || model.isSupported(SupportItem.CES_DSX1_ONLY) || model.isSupported(SupportItem.MLE16E_CARD))
            {
                cb_dsx1Type.removeItem(DSX1TYPE.E1UNF);   
            }
            
        }
        else
        {
            cb_dsx1Type.removeItem(DSX1TYPE.E1F);
            cb_dsx1Type.removeItem(DSX1TYPE.E1UNF);
        }

        // CPEs count as detected only if the list is non-null and holds at least one entry.
        boolean hasCpes = false;
        if (model.getMetaLightNE().getDetectedCPEsList() != null)
        {
            hasCpes = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length > 0;
        }
        if (hasCpes)
        {

            // Walks HSL indexes from the first index through getHSLCount inclusive and skips
            // nulls. Each non-null HSL overwrites the check box, so the last one decides, and the
            // box is enabled and checked only if that HSL's site is STU_C.
            for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE()
                .getHSLCount(); ++i)
            {
                if (model.getMetaLightNE().getHSL(i) != null)
                {
                    cb_applyToHSL.setEnabled(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
                    cb_applyToHSL.setSelected(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
                }
            }
        }

        if (!hasCpes)
        {
            // With no CPEs, the check box and its note are disabled and the note explains why.
            cb_applyToHSL.setEnabled(false);
            cb_applyToHSL.setSelected(false);
            l_applyToHSLNote.setEnabled(false);
            l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
        }


        // Called last, after every widget has been loaded.
        setInit(false);
    }


    /**
     * Specific initializations for the DSX1 System Configuration Dialog
     */
    private void jbInit() throws Exception
    {
        this.setLayout(new GridBagLayout());

        // Setting auxiliary properties
        this.setOpaque(false);

        // Actual component construction and initialization
        l_dsx1Type.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.dsx1Type"));
        
        cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
        // Selected by default; getFromModel may clear or disable it.
        cb_applyToHSL.setSelected(true);
        labelNote.setText(GlobalResources.getLocalString("DSx1TypeSystemConfigDialogContent.note.DSX1TypeWithStandard"));
            
        addComponentsToGrid();
    }


    // add GUI components to GridBag in the right order
    private void addComponentsToGrid()
    {
        // row tracks the grid row: the type label and combo sit on row 0, and the note spans two
        // columns and two rows from row 1, so the HSL check box and its note land on row 3.
        int row = 0;
        // Arrange components within this dialog using a GridBagLayout
        this.add(l_dsx1Type, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(cb_dsx1Type, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        ++row;
        this.add(labelNote, new GridBagConstraints(0, row, 2, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(10, 0, 0, 0), 0, 0));
        row+=2;
        ///////////////////////////// APPLY TO HSL CHECKBOX /////////////////////////////
        this.add(cb_applyToHSL, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(15, 5, 10, 5), 0, 0));
        this.add(l_applyToHSLNote, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(15, 0, 10, 5), 0, 0));

    }
 
    @Override
    public void setModelObject(DialogModel model)
    {
        // Only delegates to the base class.
        super.setModelObject(model);
    }

    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }

    public static String getTl1Command()
    {
        // Built from verb ED and modifier SYS; static, so callers can get it without an instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED,
            CommandModifier.SYS);
    }

}
