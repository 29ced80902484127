/*
 * Shows a scrollable grid of radio buttons, one for each character code from 1 upward, six to a
 * row. Each button is labelled with its upper-case hex code and either a description or an HTML
 * numeric entity. The constructor builds the whole grid through jbInit, so the button array is
 * filled before any other method runs. A caller may then pass hex text to setSelectedChar to
 * preselect a button. The OK handler reads the selection back, reports it through the owner's
 * setSelectedChar and disposes the dialog, while Cancel disposes without reporting. Both paths
 * share the selectedChar field, so a preselected value survives when OK is pressed with no new
 * choice.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.view.dialog.SerialServerPortConfigDialogContent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class AsciiTableDialog extends JDialog {

	/**
	 * Index j holds the button for code j + 1; the fixed size of 255 caps how many buttons the
	 * requested length may ask for.
	 */
	private EnumerationRadioButton[] rbAscci = new EnumerationRadioButton[255];
	private final DialogButton buttonOk = new DialogButton(GlobalResources.getLocalString("Button.OK"));
	private final DialogButton buttonCancel = new DialogButton(GlobalResources.getLocalString("Button.Cancel"));
	private final JPanel panelButtons = new JPanel(new FlowLayout());
	private final ButtonGroup groupRb = new ButtonGroup();
	/**
	 * Hex text of the chosen code, written by setSelectedChar and by the OK handler; null until
	 * one of them runs.
	 */
	private String selectedChar;
	private SerialServerPortConfigDialogContent ownerDialog;
	/**
	 * Number of buttons built and scanned; every loop over rbAscci stops here rather than at the
	 * array length.
	 */
	private int table_length;
	
	public AsciiTableDialog(SerialServerPortConfigDialogContent dialog, int length) {
		super(dialog.getControlDialog());
		ownerDialog = dialog;
		table_length =length;
		try {
			// Exceptions from building are printed and swallowed, so construction never fails but
			// may leave a partly built grid.
			jbInit(length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit(int length) {
		this.setLayout(new GridBagLayout());
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.setResizable(false);
		JScrollPane scroll = new JScrollPane();
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtons.setOpaque(false);
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0);
		// Height grows with the button count, e.g. 255 buttons give 5 * 255 = 1275 pixels, while
		// the fixed 650 by 650 scroll pane shows only part of it.
		panel.setPreferredSize(new Dimension(1450, 5*length));
		scroll.setPreferredSize(new Dimension(650, 650));
	
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		buttonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				char symbol = 0;
				// Takes the first selected button in array order and stores the hex form of its
				// name's first character; when none is selected, symbol stays 0 and selectedChar
				// keeps any value set earlier.
				for(int i =0 ;i<table_length;i++){
					if(rbAscci[i].isSelected()){		
						 symbol= rbAscci[i].getName().charAt(0);
						selectedChar =Integer.toHexString(symbol);
						break;
					}
				}
				// If no selection was ever made, "0" is reported, which setSelectedChar also
				// treats as nothing to preselect.
				if(selectedChar == null || selectedChar.equals("")){
					selectedChar ="0";
				}
				ownerDialog.setSelectedChar(selectedChar,symbol);
				dispose();
			}
		});
		
		// Codes start at 1, so code 0 never gets a button.
		char ascCode = 1;
		for (int j = 0; j < table_length; j++) {
			rbAscci[j] = new EnumerationRadioButton();
			rbAscci[j].setFont(new Font("Dialog", Font.PLAIN, 11));
			String desc = getDescription(ascCode);
			// Zero-padded decimal used as an HTML numeric entity, e.g. code 65 gives "&#0065", to
			// render characters that have no description.
			String htmlNumber = (String.format("%04d", (int)ascCode));
			String temp = ("<HTML><BODY>" + Integer.toHexString(ascCode).toUpperCase() + " (" + desc + ")" + "</BODY></html>");
				// Tab (code 9) keeps the label built above even though it has a description; for
				// every other code an empty description is replaced by the numeric entity, so
				// printable characters show that entity in place of a description.
				if (ascCode != 9) {
					if(desc.isEmpty()){
						temp = "<HTML><BODY>" + Integer.toHexString(ascCode).toUpperCase() + " (" + "&#" + htmlNumber + ")" + "</BODY></html>";
					} else {
						temp = "<HTML><BODY>" + Integer.toHexString(ascCode).toUpperCase() + " (" + desc + ")" + "</BODY></html>";
					}
				}
			rbAscci[j].setText(temp);
			// The name carries the decimal code as text and is what the OK handler reads back.
			rbAscci[j].setName(ascCode + "");
			groupRb.add(rbAscci[j]);
			panel.add(rbAscci[j], grids);
			// Wraps after every sixth button: at j = 5, the sixth button, the row index increases
			// and the column resets to 0, so buttons 6, 12, 18 and so on end their rows.
			if (j != 0 && (j + 1) % 6 == 0) {
				grids.gridy++;
				grids.gridx = 0;
			} else {
				grids.gridx++;
			}
			ascCode++;
		}

		panelButtons.add(buttonOk);
		panelButtons.add(buttonCancel);
		// Fresh constraints for the content pane: the scroll pane goes in row 0 and the button
		// panel in row 1, anchored bottom right.
		grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0);
		scroll.setViewportView(panel);
		getContentPane().add(scroll, grids);

		grids.gridy++;
		grids.anchor = GridBagConstraints.SOUTHEAST;
		getContentPane().add(panelButtons, grids);
		// The setLocation call at the end overrides this centring.
		setLocationRelativeTo(ownerDialog);
		// Place the dialog relative to the parent's location
		  Point parentLocation =getParent().getLocation();
		   Dimension screenSize = new Dimension(parentLocation.x, parentLocation.y);
		    Dimension dialogSize = this.getSize();
		    if (dialogSize.height > screenSize.height)
		      dialogSize.height = screenSize.height;
		    if (dialogSize.width > screenSize.width)
		      dialogSize.width = screenSize.width;
		    setLocation((screenSize.width - dialogSize.width)+150, (screenSize.height - dialogSize.height)-100);
	}

	/**
	 * Returns a name for control codes 0 to 32, for 127 and for some codes from 128 to 154; every
	 * other value, including printable codes 33 to 126, gives the empty string, which callers read
	 * as having no description.
	 */
	public static String getDescription(int ascii) {
		switch (ascii) {
		case 0:
			return "null";
		case 1:
			return "Start of heading";
		case 2:
			return "Start of text";
		case 3:
			return "End of text";
		case 4:
			return "End of transmission";
		case 5:
			return "Enquiry";
		case 6:
			return "Acknowledge";
		case 7:
			return "Bell";
		case 8:
			return "Backspace";
		case 9:
			return "Horizontal tab";
		case 10:
			return "New line";
		case 11:
			return "Vertical tab";
		case 12:
			return "New page";
		case 13:
			return "Carriage return";
		case 14:
			return "Shift out";
		case 15:
			return "Shift in";
		case 16:
			return "Data link escape";
		case 17:
			return "Device control 1";
		case 18:
			return "Device control 2";
		case 19:
			return "Device control 3";
		case 20:
			return "Device control 4";
		case 21:
			return "Negative acknowledge";
		case 22:
			return "Synchronous idle";
		case 23:
			return "End of trans. block";
		case 24:
			return "Cancel";
		case 25:
			return "End of medium";
		case 26:
			return "Substitute";
		case 27:
			return "Escape";
		case 28:
			return "File separator";
		case 29:
			return "Group separator";
		case 30:
			return "Record separator";
		case 31:
			return "Unit separator";
		case 32:
			return "Space";
		case 127:
			return "Delete";
	    case 128:
			return "Euro sign";
		    case 130:
				return "Single low-9 quotation mark";
		    case 131:
				return "Latin small letter f with hook";
		    case 132:
				return "Double low-9 quotation mark";
		    case 133:
				return "Horizontal ellipsis";
		    case 134:
				return "Dagger";
		    case 135:
				return "Double dagger";
		    case 136:
				return "Modifier letter circumflex accent";		    
		    case 137:
				return "Per mille sign";
		    case 138:
				return "Latin capital letter S with caron";
		    case 139:
				return "Single left-pointing angle quotation";
		    case 140:
				return "Latin capital ligature OE";
		    case 142:
				return "Latin captial letter Z with caron";
		    case 145:
				return "Left single quotation mark";
		    case 146:
				return "Right single quotation mark";
		    case 147:
				return "Left double quotation mark";
		    case 148:
				return "Right double quotation mark";
		    case 149:
				return "Bullet";
		    case 150:
				return "En dash";
		    case 151:
				return "Em dash";
		    case 152:
				return "Small tilde";
		    case 153:
				return "Trade mark sign";
		    case 154:
				return "Latin small letter S with caron";
		}
		return "";
	}

	public String getSelectedChar() {
		return selectedChar;
	}

	/**
	 * The field keeps the argument unchanged even when it is empty; only the local copy is
	 * switched to "13" for the lookup. "0" leaves the grid untouched, any other value must be hex
	 * text or parseInt throws, and the argument must not be null.
	 */
	public void setSelectedChar(String selectedChar) {
		this.selectedChar = selectedChar; 
		if(selectedChar.equals("")){
			selectedChar ="13";
		}
		if(!selectedChar.equals("0")){
			int decimal = Integer.parseInt(selectedChar.toString(), 16); 
			String desc=getDescription(decimal);
			if(!desc.isEmpty())
				desc =" - "+desc;
			// Matching on this prefix works because jbInit starts every label with the upper-case
			// hex code followed by " ("; e.g. "41" parses to 65 and matches the button for code
			// 65.
			String temp ="<HTML><BODY>" + Integer.toHexString(decimal) .toUpperCase()+" (";
			for(int i =0 ; i<table_length;i++){
				if  (rbAscci[i].getText().startsWith(temp)){
					rbAscci[i].setSelected(true);
					break;
				}
			}		
		}
	}

	
	public static void main(String[] args)   {
		
		
	}

}
