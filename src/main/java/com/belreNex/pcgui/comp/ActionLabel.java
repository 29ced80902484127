/*
 * Presents a JLabel as a clickable link: a mouse click takes focus and, while the enabled flag and
 * linking are both on, fires an ActionEvent through MavActionEventUtil. The label also holds a
 * command for listeners, either a plain string from setActionCommand or a NAVIGATE command with a
 * target from setNavigateToView or setNavigateToAid. initMavEvent copies that command, target,
 * args and operation type into a MavActionEvent. Icons and foregrounds for the enabled and
 * disabled states are stored separately and applied by doEnable, which also switches the hand
 * cursor, and a dashed border appears on focus when border painting is on.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.util.MavActionEventUtil;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

public class ActionLabel extends JLabel implements MLSupportable, IMavActionEventListener{
	private Icon enabledIcon;
	private Icon disabledIcon;
	private Color enabledFG;
	private Color disabledFG; 
	private boolean borderPainted=false;
	/**
	 * Separate from Component.isEnabled(); only doEnable writes it, and it gates clicks, tooltips
	 * and the hand cursor.
	 */
	private boolean isEnabled=true;
	private String actionCommand;
	private boolean linkingEnabled=true;

	private MavActionCommand mavActionCommand;
	protected CommandOperationType commandOperationType;
	/**
	 * Navigation target for a NAVIGATE command, either a ConfigScreenModel subclass or an Aid,
	 * passed on by initMavEvent.
	 */
	private Object nevigateObj;
	protected String[] args;

	/**
	 * Starts at 3; paint draws nothing when it is 1, and setEnabled passes it to MLSupportUtil.
	 */
	private int supportType=3;
  
	public ActionLabel(){
		super();
		addFocusListener(new FocusHandler());
		setRequestFocusEnabled(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt){
				// Focus is requested before the enable check; the event id 1001 is
				// ActionEvent.ACTION_PERFORMED, and its command falls back to the label text.
				requestFocus();
				if(getIsEnabled() && linkingEnabled)
					fireActionPerformed(new ActionEvent(ActionLabel.this, 1001, getActionCommand()));
			}
		});
	}

	public void addActionListener(ActionListener aListener){
		listenerList.add(ActionListener.class, aListener);
	}

	public void setActionCommand(String command){
		// Clearing first makes a string command and a NAVIGATE command exclusive: setting one
		// discards the other along with any args.
		resetCurrentCommand();
		actionCommand = command;
	}

	public String getActionCommand(){
		// With no explicit command, the label's visible text serves as the command.
		return actionCommand != null ? actionCommand : getText();
	}

	public void removeActionListener(ActionListener aListener){
		listenerList.remove(ActionListener.class, aListener);
	}

	private void fireActionPerformed(ActionEvent event){
		MavActionEventUtil.fireActionPerformed(this, event);
	}
	
	public String getToolTipText() {
	    // Returning null here stops Swing from showing any tooltip while the label is disabled or
	    // linking is off.
	    return this.isEnabled && this.linkingEnabled ? super.getToolTipText() : null;
	}
	    
	/**
	 * Moves the tooltip above the cursor if it would extend past the bottom of the root pane.
	 */
	public Point getToolTipLocation(MouseEvent event) {
	    // For events other than entering the label, null keeps Swing's default placement.
	    if(event.getID() != MouseEvent.MOUSE_ENTERED) {
	        return null;
	    }
	    
	    JToolTip temptip=new JToolTip();
	    temptip.setTipText(getToolTipText());
	    JRootPane pane = getRootPane();
	    // Assumed pointer height in pixels, added below the pointer when testing for overflow.
	    int cursor_height = 20;
	    
	    Point p_pane = pane.getLocationOnScreen();
	    Point p_label = this.getLocationOnScreen();
	    Point p_event = new Point(p_label.x + event.getX(), p_label.y + event.getY());
	    
	    // In screen coordinates: for a pane spanning y 100 to 500, a label at y 470, a pointer 10
	    // px into it and a 30 px tip, 480 + 20 + 30 = 530 exceeds 500, so the tip is moved.
	    boolean exceedBottom = p_event.y + cursor_height + temptip.getPreferredSize().height > p_pane.y + pane.getHeight();
	    
	    if(!exceedBottom) {
	        return null;
	    }
	    
	    // Label-relative y at which the tip's bottom meets the pane's bottom; in the example 100 -
	    // 470 + 400 - 30 = 0, while 10 - 30 = -20 is smaller, so the tip sits 20 px above the
	    // label top, above the pointer.
	    int max_height = p_pane.y - p_label.y + pane.getHeight() - temptip.getPreferredSize().height;
        int y = Math.min(max_height, event.getY() - temptip.getPreferredSize().height);
        int x = event.getX();
        
        return new Point(x, y);
	}
	
	public void setEnabledIcon(Icon icon){
		enabledIcon=icon;
		// The current enabled state is sent back through setEnabled after the new icon is stored;
		// the other three icon and colour setters do the same.
		setEnabled(getIsEnabled());
	}

	public void setDisabledIcon(Icon icon){
		disabledIcon=icon;
		setEnabled(getIsEnabled());
	}

	public Icon getEnabledIcon(){
		return enabledIcon;
	}

	public Icon getDisabledIcon(){
		return disabledIcon;
	}

	public void setEnabledForeground(Color col){
		enabledFG=col;
		setEnabled(getIsEnabled());
	}

	public void setDisabledForeground(Color col){
		disabledFG=col;
		setEnabled(getIsEnabled());
	}
	
	public Color getEnabledForeground() {
	    return enabledFG;
	}
	
	public Color getDisabledForeground() {
	    return disabledFG;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling goes through MLSupportUtil with supportType rather than changing the label
		// directly; the visual switch itself is in doEnable.
		MLSupportUtil.setEnabled(this, supportType, enabled);
	}

	public void setLinkingEnabled(boolean linkingEnabled) {
	    this.linkingEnabled=linkingEnabled;
	    // Hand cursor only when both flags are on, the same rule doEnable applies.
	    if(linkingEnabled && isEnabled) {
	        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    }
	    else {
	        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }
	}
	
	public boolean isLinkingEnabled() {
	    return linkingEnabled;
	}
	
	public boolean getIsEnabled(){
		return isEnabled;
	}

	public void setBorderPainted(boolean bool){
		borderPainted = bool;
	}

	public boolean isBorderPainted(){
		return borderPainted;
	}

	public boolean isFocusable(){
		// Uses Component.isEnabled(), not the isEnabled field, so focusability follows the Swing
		// enabled state.
		return isEnabled();
	}
	private void drawBrokenRect(Graphics g, int x, int y, int width, int height){
		// Dashes are 3 pixels long (drawLine includes both ends) and start every 4 pixels along
		// the top and bottom edges; the second loop does the same down the left and right edges.
		for(int i = x; i < x + width; i += 4){
			g.drawLine(i, y, i + 2, y);
			g.drawLine(i, y + height - 1, i + 2, y + height - 1);
		}
		for(int i = y; i < y + height; i += 4){
			g.drawLine(x, i, x, i + 2);
			g.drawLine(x + width - 1, i, x + width - 1, i + 2);
		}
	}

	class FocusHandler extends FocusAdapter{
		public void focusGained(FocusEvent evt){
			focusPic();
		}

		public void focusLost(FocusEvent evt){
			unfocusPic();
		}
	}

	private void focusPic(){
		Border border = new DashedBorder();
		// The dashed border shows only when border painting is on; otherwise gaining focus clears
		// the border.
		setBorder(borderPainted ? border : null);
	}

	private void unfocusPic(){
		// Clears any border on the label, not just the dashed one.
		setBorder(null);
	}

	private class DashedBorder extends AbstractBorder{
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
			drawBrokenRect(g, x, y, width, height);
		}
	}
	public void setSupport(int supportType){
		this.supportType = supportType;
		// The field is stored before MLSupportUtil is called, so paint and setEnabled already see
		// the new value.
		MLSupportUtil.setSupport(this, supportType);
	}
	
	public void paint(Graphics graph){
		if(supportType != 1)
			super.paint(graph);
	}
	
	public void doEnable(boolean enabled){
		this.isEnabled=enabled;
		// When no icon or colour is stored for the target state, the current one is kept rather
		// than cleared.
		setIcon(enabled ? (this.enabledIcon!=null ? this.enabledIcon : getIcon()) :
			(this.disabledIcon!=null ? this.disabledIcon : getIcon()));
		setForeground(enabled ? (this.enabledFG!=null ? this.enabledFG : getForeground()) :
			(this.disabledFG!=null ? this.disabledFG : getForeground()));
		setCursor(enabled && linkingEnabled ?
		            Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) :
		            Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Standalone demo: shows one enabled label with an icon and an empty listener in a small
	 * frame.
	 */
	public static void main(String args[]) {
		ActionLabel l = new ActionLabel();
		l.setEnabledIcon(UIResources.ICON_NETWORK_VIEW_NE);
		l.setEnabled(true);
		l.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{}
		});
		JFrame f = new JFrame();
		f.getContentPane().add(l);
		f.setBounds(100, 100, 200, 70);
		f.setVisible(true);
	}
	
	/**
	 * Returns the command that enumerates the action to be performed when this label is activated.
	 * @return MavActionCommand
	 */
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}
	
	public void setMavActionCommand(MavActionCommand mavActionCommand) {
		this.mavActionCommand = mavActionCommand;
	}
	
	/**
	 * Clears every part of the command; setArgs and setMavActionCommand do not call this, so args
	 * must be set after setNavigateToView, setNavigateToAid or setActionCommand or they are lost.
	 */
	protected void resetCurrentCommand() {
		actionCommand = null;
		mavActionCommand = null;
		args = null;
		nevigateObj = null;
	}
	
	public void setNavigateToView(Class<? extends ConfigScreenModel> reqClass) {
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = reqClass;
	}
	
	public void setNavigateToAid(Aid aid){
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.NAVIGATE;
		nevigateObj = aid;
	}
	
	public String[] getArgs() {
		return args;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}
	
	public void initMavEvent(MavActionEvent mavActionEvent) {
		// commandOperationType is never assigned in this class, so it is passed as null unless a
		// subclass sets it.
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setObj(nevigateObj);
		mavActionEvent.setArgs(args);
		mavActionEvent.setCommandOperationType(commandOperationType);
	}

}
