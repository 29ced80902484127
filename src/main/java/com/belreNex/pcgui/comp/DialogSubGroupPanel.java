/*
 * Transparent GridBagLayout panel that groups dialog controls under an optional etched, titled
 * border. The title can be plain text or a component laid over the border. setComponentTitle fills
 * the border title with spaces and places the component in the top-left cell with a negative
 * inset, so it sits on the border line. setEnabled rebuilds the border with the same title to grey
 * it out or restore the resource color.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.util.SwingUtil;
import com.belreNex.pcgui.UIResources;
import com.belreNex.util.DebugUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DialogSubGroupPanel extends JPanel {
	
	private static final long serialVersionUID = -2495839414790848572L;

	public DialogSubGroupPanel(boolean withTitleBorder) {
		
		super(new GridBagLayout());
		setOpaque(false);
		if (withTitleBorder) {
			// New titled panels get the placeholder title "Title" until setTitle or
			// setComponentTitle replaces it.
			setTitledBorder();
		}
	}
	
	
	public DialogSubGroupPanel() {
		this(true);
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);

		try {
		    // A panel without a border passes null through the cast and keeps its border; a border
		    // of another type throws ClassCastException, which is caught and printed after the
		    // enabled state has already changed.
		    TitledBorder border = (TitledBorder)getBorder();
		    if (border != null) {
			    String title = border.getTitle();
			    if (title != null && !"".equals(title)) {
					if(b) {
						setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
								title,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
								UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
								UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
					}
					else {
						setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
								title,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
								UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
								(Color)UIManager.get("Label.disabledForeground")));
					}
			    }
		    }
		   }
		   catch (Exception e) {
			   e.printStackTrace();
		   }
	}
	
	
	private void setTitledBorder() {
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				"Title",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
				UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
				UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
	}
	
	
	/**
	 * sets the title of the sub panel if needed
	 */
	public void setTitle(String title) {
		// Pads the title with a space on each side; on a panel without a titled border the cast or
		// null border throws and only a debug line is printed.
		try {
			((TitledBorder) getBorder()).setTitle(" " + title + " ");
		}
		catch (Exception exp) {
			DebugUtil.println("ialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
		}
	}
	
	
	/** sets the title of the sub panel by adding a component on top of the titled border */
	public void setComponentTitle(Component component) {
		try {
			
			// Reserves 28 blank characters of title by default, or the component's text length
			// plus 32 when it has one; e.g. "Options" (7 characters) gives 39 spaces.
			int spaceLength = 28;
			
			try{
				// getText is found by reflection, so any component with that method works; one
				// without it prints the exception and keeps the default width.
				Method getTextMethod = component.getClass().getMethod(new String("getText"),(java.lang.Class[])null);
				Object obj = getTextMethod.invoke(component, new java.lang.Object[]{});
				if(obj!=null && obj.toString()!=null){
					spaceLength = obj.toString().length()+32;
				}
			}
			catch(Exception re){
				re.printStackTrace();
			}
				
			StringBuilder stringBuilder=new StringBuilder();
			for(int i=0;i<spaceLength;i++){
				stringBuilder.append(" ");
			}
			
			((TitledBorder) getBorder()).setTitle(stringBuilder.toString());
			LayoutManager layout = getLayout();
			if(layout instanceof GridBagLayout) {
				// Cell 0,0 with a -16 top inset lifts the component onto the border's title line;
				// with another layout the spaces are set but the component is not added.
				add(component, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(-16,6,0,0),0,0));
			}
		}
		catch (Exception exp) {
			DebugUtil.println("DialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
		}
	}
	
	public void setEnabledState(boolean enabled) {
		// Delegates to SwingUtil.changeComponentEditableState for this panel.
		SwingUtil.changeComponentEditableState(this, enabled);
	}
}
