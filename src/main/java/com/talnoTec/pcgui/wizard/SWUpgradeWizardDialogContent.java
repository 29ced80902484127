/*
 * Builds the body panel of the software upgrade wizard dialog, which holds a single bold note
 * label. setModel picks the note text by whether the superclass kept a model. checkState lets the
 * wizard proceed only when the local side is editable, while getDenyText checks the HSL state
 * first and then editability, returning the first failing message or null.
 */
package com.talnoTec.pcgui.wizard;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SWUpgradeWizardDialogContent
        extends WizardDialogContent
{
    public SWUpgradeWizardDialogContent()
    {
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
     * The skip array goes to the superclass constructor, which defines its meaning.
     */
    public SWUpgradeWizardDialogContent(Boolean[] skip)
    {
        super(skip);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getWizardName()
    {
        return "SWUpgrade";
    }

    public boolean checkState()
    {
        return isLocalEditable();
    }

    public void setModel(PairModel model)
    {
        super.setModel(model);
	// Reads the model back through getModel after super.setModel, so the check sees what the
	// superclass stored; the PTMP note is used when it is non-null.
	if(getModel()!=null){
		l_note.setText(GlobalResources.getLocalString("SWUpgradeWizardDialogContent.NotePTMP"));
	} else{
		l_note.setText(GlobalResources.getLocalString("SWUpgradeWizardDialogContent.Note"));
	}
    }

    public String getDenyText()
    {
        // The HSL test runs first, so when both tests fail the HSL message is the one reported.
        if (!isHSLUP())
        {
            return GlobalResources.getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadHSLState");
        }
        if (!isLocalEditable())
        {
            return GlobalResources.getLocalString("SWUpgradeWizardDialogContent.ErrorMsg.BadWizardPrivilegePTMP");
        }
        return null;
    }

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();

    private final DialogNoteLabel l_note = new DialogNoteLabel()
    {
        public void setLabelFontAndForeground()
        {
            setFont( UIResources.getFontResource( "Dialog.NoteLabel.FONT" ).deriveFont( Font.BOLD ) );
            setForeground( UIResources.getColorResource( "Dialog.NoteLabel.FG" ) );
        }
    };

    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        setOpaque(false);
        l_note.setRows(6);
        // With fill NONE at the constraints below, the label keeps this 400 by 90 size instead of
        // stretching.
        l_note.setPreferredSize(new Dimension(400, 90));

        add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
}
