/*
 * Provides the body of the management wizard dialog: two bold note labels stacked in a grid.
 * jbInit lays out the labels at construction. setModel then sets the note text from the model's
 * attached element. checkState and getDenyText share one permission rule.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * <p/>
 * Title: MgmtWizardDialogContent
 * </p>
 * <p/>
 * <p/>
 * Description: The Management Wizard Dialog core
 */

public class MgmtWizardDialogContent extends WizardDialogContent {

    /**
     * Both labels override the base font setup so their text is drawn bold in the dialog note
     * colour. l_note holds the main message and l_noteFor100 is a one-row line below it.
     */
    private final DialogNoteLabel l_note = new DialogNoteLabel() {
	@Override
	public void setLabelFontAndForeground() {
	    setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
	    setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
	}
    };
    private final DialogNoteLabel l_noteFor100 = new DialogNoteLabel() {
	@Override
	public void setLabelFontAndForeground() {
	    setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
	    setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
	}
    };

    /**
     * Only ShouldUseAnotherTitle and setModel read this flag, and no shown code sets it to true,
     * so setModel takes the note-filling branch.
     */
    private boolean alreadyRunning = false;


    /**
     * Constructor for the MgmtWizardDialogContent object
     */
    public MgmtWizardDialogContent() {
	try {
	    jbInit();
	    alreadyRunning = false;
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * The argument is never read; this constructor only builds the layout.
     */
    public MgmtWizardDialogContent(String[] arg) {
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * Sets the model attribute of the MgmtWizardDialogContent object.
     *
     * @param model The new Model value
     */
    @Override
    public void setModel(PairModel model) {
	super.setModel(model);
	DialogBoldLabel l_cpes = new DialogBoldLabel();
	if (!alreadyRunning) {
	    // If no element is attached or it is not logged in, the note keeps its earlier text. A
	    // logged-in element that supports ML50 cards gets Note50, and any other gets Note1300. In
	    // both cases the second line is cleared.
	    if ((model.getAttached() != null) && (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)) {
		if (model.getAttached().isSupported(SupportItem.ML50_CARD)) {
		    l_note.setText(GlobalResources.getLocalString("MgmtWizardDialogContent.Note50"));
		} else {
		    l_note.setText(GlobalResources.getLocalString("MgmtWizardDialogContent.Note1300"));
		}
		l_noteFor100.setText("");
		l_note.setVisible(true);
	    }
	} else {
	    l_note.setVisible(false);
	}
	// With no attached element the count is taken as 1, which hides the CPE label.
	int maxCpes = (model.getAttached() != null) ? model.getAttached().getCPECount() : 1;
	if (maxCpes == 1) {
	    l_cpes.setVisible(false);
	} else {
	    l_cpes.setVisible(true);
	}
    }


    /**
     * Returns the wizardName attribute of the MgmtWizardDialogContent object
     *
     * @return The wizardName value
     */
    @Override
    public String getWizardName() {
	return "MgmtWizard";
    }


    /**
     * The checkState method
     *
     * @return The state value
     */
    @Override
    public boolean checkState() {
	// Local admin with a reachable but non-admin peer gives false, while local admin with an
	// unreachable peer gives true. getDenyText tests the same condition, so change the two
	// together.
	return isLocalAdminable() &&
	        (!isPeerAccessible() || isPeerAdminable());
    }


    /**
     * The getDenyText method
     *
     * @return The denyText value
     */
    @Override
    public String getDenyText() {
	if (isLocalAdminable() &&
	        (!isPeerAccessible() || isPeerAdminable())) {
	    return null;
	} else {
	    return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}
    }


    /**
     * The ShouldUseAnotherTitle method
     *
     * @return The shouldUseAnotherTitle value
     */
    public boolean ShouldUseAnotherTitle() {
	return alreadyRunning;
    }


    /**
     * The getAnotherTitle method
     *
     * @return The anotherTitle value
     */
    @Override
    public String getAnotherTitle() {
	// The key is built from the runtime class name, so each subclass looks up its own
	// StartTitleCont entry.
	return GlobalResources.getLocalString(getClass().getName() + ".StartTitleCont");
    }


    /**
     * The jbInit method
     */
    private void jbInit() throws Exception {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	setLayout(gridBagLayout1);
	setOpaque(false);
	l_note.setRows(6);
	l_noteFor100.setRows(1);
	l_note.setPreferredSize(new Dimension(500, 60));
	// The main note spans three columns and stretches horizontally. The second label sits in row
	// 1, anchored left with a 5-pixel top gap.
	this.add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
	        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	this.add(l_noteFor100, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
	        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

    }
}
