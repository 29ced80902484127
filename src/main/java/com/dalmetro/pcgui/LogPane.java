/*
 * Displays a capped log of text lines, painting each line itself in the font and color of its
 * message category, with mouse selection and keyboard copy. addMessage splits text into Paragraph
 * entries, and addLine stacks them top to bottom, drops the oldest once max_lines is reached, and
 * grows the preferred size that the parent JViewport scrolls over. Mouse handlers turn points into
 * line and character indices through getCharAtPoint and store them in the four sel fields, which
 * paintComponent, getSelection and select-all use. Dragging outside the visible area starts a
 * timer that keeps scrolling and extending the selection until the button is released. The parent
 * must be a JViewport, because several methods cast to it.
 */
package com.dalmetro.pcgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 *
 * <p>Title: LogPane</p>
 * <p> LogPane is a graphical display area for textual information with limited
 * number of logical lines. This class supports select copy operation to the clipboard
 * and and simplified per lin attribute stiling</p>
 */

public class LogPane extends JComponent implements Scrollable{
	/**
	 * Sentinel for blank lines; paintComponent compares by identity, so blank paragraphs take up
	 * height but are never drawn.
	 */
	private static final char[] EMPTY_LINE = {};
	public static final String ECHO = "ECHO";
	public static final String RESP = "RESP";
	public static final String AUTO = "AUTO";
	public static final String ERROR = "ERROR";

	/**
	 * Passed when copying; it ignores losing clipboard ownership.
	 */
	private static ClipboardOwner defaultClipboardOwner = new ClipboardOwner(){
		public void lostOwnership(Clipboard clipboard, Transferable contents) {}
	};
	/**
	 * Shared by every instance and filled once by the static block; addMessage needs one of the
	 * four keys, or attr is null when its font is read.
	 */
	private static HashMap<String, Attribute>
		attributes = new HashMap<String, Attribute>();
	private static final class Attribute{
		private Font font;
		private Color color;
		private Attribute(Font font, Color color){
			this.font = font;
			this.color = color;
		}
	}
	/**
	 * One logical line: rect is in component coordinates, with x fixed at 3 by addMessage and y
	 * assigned by addLine.
	 */
	private static final class Paragraph{
		private char [] line;
		private Attribute attr;
		private Rectangle rect;
		private Paragraph(char []line, Attribute attr, Rectangle rect){
			this.line = line;
			this.attr = attr;
			this.rect = rect;
		}
	}

	/**
	 * Line indices into text_list and inclusive character indices; selStartLine -1 means nothing
	 * is selected.
	 */
	private int selStartLine = -1;
	private int selStartChar = -1;
	private int selEndLine = -1;
	private int selEndChar = -1;

	private int max_lines = 500;
	private Point selectionFirst = new Point(0, 0);
	private ArrayList<Paragraph> text_list;
	private Dimension dimension;
	/**
	 * TRUE moves the view by +25 pixels on that axis, FALSE by -25, and null leaves that axis
	 * still.
	 */
	private Boolean scrollUP;
	private Boolean scrollLeft;
	private Point selectionLast;
	/**
	 * Every 100 ms during an outside drag, it shifts the view and selectionLast by the same
	 * amount, so the selection grows with the scroll.
	 */
	private Timer timer = new Timer(100, new ActionListener(){
		public void actionPerformed(ActionEvent evt){
			Rectangle viewport = ((JViewport)getParent()).getVisibleRect();
			Rectangle newrect = new Rectangle(viewport);
			int incy = scrollUP == null? 0 : scrollUP.booleanValue()? 25 : -25;
			int incx = scrollLeft == null? 0 : scrollLeft.booleanValue()? 25 : -25;
			newrect.y += incy;
			newrect.x += incx;
			((JViewport)getParent()).scrollRectToVisible(newrect);
			selectionLast.x += incx;
			selectionLast.y += incy;
			updateSelection();
		}
	});

	// Create attributes repository
	static{
		attributes.put(ECHO, new Attribute(
			UIResources.getFontResource("TL1Log.LogArea.Echo.FONT"),
			UIResources.getColorResource("TL1Log.LogArea.Echo.FG")));
		attributes.put(RESP, new Attribute(
			UIResources.getFontResource("TL1Log.LogArea.Response.FONT"),
			UIResources.getColorResource("TL1Log.LogArea.Response.FG")));
		attributes.put(AUTO, new Attribute(
			UIResources.getFontResource("TL1Log.LogArea.Autonomus.FONT"),
			UIResources.getColorResource("TL1Log.LogArea.Autonomus.FG")));
		attributes.put(ERROR, new Attribute(
			UIResources.getFontResource("TL1Log.LogArea.Error.FONT"),
			UIResources.getColorResource("TL1Log.LogArea.Error.FG")));
	}


	/**
	 * The initial size 0x4 matches what clear() restores.
	 */
	public LogPane() {
		super();
		text_list = new ArrayList<Paragraph>(max_lines);
		dimension = new Dimension(0, 4);
		setBackground(UIResources.getColorResource("TL1Log.Window.BG"));
		super.setDoubleBuffered(false);
		addMouseListener(new MouseAdapter(){
			// Word on a double click, whole line on a triple click; a plain single click drops the
			// selection, and a shift-click extends it from the anchor.
			public void mouseClicked(MouseEvent e){
				if(e.getClickCount() == 2)
					selectWordAt(e.getPoint());
				else if(e.getClickCount() == 3)
					selectEntireLine(e.getPoint());
				else if(e.getClickCount() == 1){
					if(!e.isShiftDown()){
						selectionFirst = e.getPoint();
						selectionLast = null;
						clearSelection();
					}
					else{
						expandSelection(e.getPoint());
					}
				}
			}

			public void mousePressed(MouseEvent e){
				if(e.isShiftDown())
					expandSelection(e.getPoint());
				else{
					// The anchor and the current point start at the same spot, so a following drag
					// extends from here.
					selectionFirst = e.getPoint();
					selectionLast = e.getPoint();
					clearSelection();
				}
				// The key listener only gets Ctrl+C and Ctrl+A after the component has focus.
				requestFocus();
			}
			public void mouseReleased(MouseEvent evt){
				timer.stop();
			}
		});
		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e){
				selectionLast = e.getPoint();
				updateSelection();
				Rectangle viewport = ((JViewport)getParent()).getVisibleRect();
				// Moves the visible rectangle into this component's coordinates: scrolled down 100
				// px, the location y is -100, so y becomes 100.
				viewport.translate(-getLocation().x, -getLocation().y);
				if(!viewport.contains(e.getPoint())){
					// The scroll direction is picked separately for each axis; an axis where the
					// pointer is still inside stays null.
					if(e.getY() < viewport.y)
						scrollUP = Boolean.FALSE;
					else if(e.getY() > (viewport.y + viewport.height))
						scrollUP = Boolean.TRUE;
					else scrollUP = null;
					if(e.getX() < viewport.x)
						scrollLeft = Boolean.FALSE;
					else if(e.getX() > (viewport.x + viewport.width))
						scrollLeft = Boolean.TRUE;
					else scrollLeft = null;
					timer.start();
				}
				else
					timer.stop();
			}
		});
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_C && e.isControlDown()){
					Clipboard clipboard = getToolkit().getSystemClipboard();
					StringSelection contents = new StringSelection(getSelection());
					clipboard.setContents(contents, defaultClipboardOwner);
				}
				else if(e.getKeyCode() == KeyEvent.VK_A && e.isControlDown()){
					if(text_list.size() == 0) return;
					selStartLine = 0;
					selStartChar = 0;
					selEndLine = text_list.size() - 1;
					selEndChar = text_list.get(text_list.size() - 1).line.length - 1;
					repaint();
				}
			}
		});
	}

	/**
	 * Only non-blank paragraphs that touch the clip are painted; the selection is XOR-painted
	 * after the text so it shows over it.
	 */
	public void paintComponent(Graphics g){
		Rectangle clip = g.getClipBounds();
		for(int i = 0; i < text_list.size(); i++){
			Paragraph par = text_list.get(i);
			if(par.line != EMPTY_LINE &&  par.rect.intersects(clip)){
				paintLine(par, g);
				if((selStartLine != -1) && (selStartLine <= i) && (selEndLine >= i))
					paintSelection(par, i, g);
			}
		}
	}

	/**
	 * Collects the selected characters, adding a newline only where the selection reaches a line's
	 * last character; any exception ends the loop with the text so far. Example: lines "abc" and
	 * "de" selected from (0,1) to (1,0) gives "bc\nd".
	 */
	private String getSelection(){
		StringBuffer ret = new StringBuffer();
		try{
			if(selStartLine != -1){
				for(int i = selStartLine; i <= selEndLine; i++){
				Paragraph par = text_list.get(i);
					int start = 0;
					int end = par.line.length - 1;
					if(i == selStartLine)
						start = selStartChar;
					if(i == selEndLine)
						end = selEndChar;
					// Dragging right to left on one line gives start > end, so they are swapped.
					if(selStartLine == selEndLine){
						int tmp = start;
						start = Math.min(start, end);
						end = Math.max(tmp, end);
					}
					if(start < 0)
						start = 0;
					ret.append(par.line, start, end - start + 1);
					if(end == par.line.length -1)
							ret.append("\n");
				}
			}
		}
		catch(Exception e){
		}
		return ret.toString();
	}

	/**
	 * Searches from the last line and matches only on y, so a click to the right of the text still
	 * selects that line.
	 */
	private void selectEntireLine(Point p){
		try {
			int i = text_list.size();
				while(i-- > 0){
					Paragraph par = text_list.get(i);
					if((par.rect.y < p.y) && (par.rect.y + par.rect.height >= p.y)){
						selStartLine = i;
						selStartChar = 0;
						selEndLine = i;
						selEndChar = par.line.length - 1;
						break;
					}	
				}
		} catch (Exception e) {}
		selectionFirst = p;
		repaint();
	}

	/**
	 * A word is a run of letters, digits and hyphens, and a click on a delimiter selects just that
	 * character. Example: in "ab-cd ef", clicking 'c' (3) scans back past index 0 to -1 and
	 * forward to the space at 5, then steps in once each way, selecting 0..4, "ab-cd".
	 */
	private void selectWordAt(Point p){
		try{
			int i = text_list.size();
			while(i-- > 0){
				Paragraph par = text_list.get(i);
				if(par.rect.contains(p)){
					selStartLine = i;
					selEndLine = i;
					int charAtPoint = getCharAtPoint(par, p.x);
					if(isDilimiter(par.line[charAtPoint])){
						selStartChar = charAtPoint;
						selEndChar = charAtPoint;
					}
					else{
						selStartChar = charAtPoint;
						while((selStartChar >= 0) && (!isDilimiter(par.line[selStartChar])))
							selStartChar--;
						selStartChar++;
						selEndChar = charAtPoint + 1;
						while((selEndChar < par.line.length) && !isDilimiter(par.line[selEndChar]))
							selEndChar++;
						selEndChar--;
					}
					break;
				}
			}
			// Makes a later shift-click extend from the double-clicked point.
			selectionFirst = p;
		}
		catch(Exception e){}
		repaint();
	}

	private void expandSelection(Point p){
		selectionLast = p;
		updateSelection();
	}

	private void updateSelection(){
		// Points are ordered by y so the start line never comes after the end line.
		Point leadPoint = selectionFirst.y < selectionLast.y? selectionFirst : selectionLast;
		Point trailPoint = selectionFirst.y < selectionLast.y? selectionLast: selectionFirst;
		// A lead point in the top 2 px, above the first line at y=2, snaps the start to the very
		// first character.
		if(text_list.size() != 0 && leadPoint.y < 2){
			selStartLine = 0;
			selStartChar = 0;
		}
		for(int i = 0; i < text_list.size(); i++){
			Paragraph par = text_list.get(i);
			if((par.rect.y < leadPoint.y) && (par.rect.y + par.rect.height >= leadPoint.y)){
				selStartLine = i;
				selStartChar = getCharAtPoint(par, leadPoint.x);
			}
			// A trail point below all text ends on the last line; break stops the scan once the
			// end is found.
			if(((par.rect.y < trailPoint.y) && (par.rect.y + par.rect.height >= trailPoint.y)) || (i == text_list.size() - 1)){
				selEndLine = i;
				selEndChar = getCharAtPoint(par, trailPoint.x);
				if(selStartLine == selEndLine){
					int tmp = selStartChar;
					selStartChar = Math.min(selStartChar, selEndChar);
					selEndChar = Math.max(tmp, selEndChar);
				}
				break;
			}
		}
		repaint();
	}

	/**
	 * Left of the text gives 0 and right of it the last index; otherwise prefix widths are summed
	 * until x falls in [left, right). Example: "abc" at x=3 with 7 px glyphs and x=12: i=1 ends at
	 * 10, i=2 covers [10,17), so it returns 1. An empty line returns -1.
	 */
	private int getCharAtPoint(Paragraph par, int x){
		if(x < par.rect.x) return 0;
		if(x >= par.rect.x + par.rect.width) return par.line.length - 1;
		int left = par.rect.x;
		FontMetrics fm = getFontMetrics(par.attr.font);
		for(int i = 1; i <= par.line.length; i++){
			int right = par.rect.x + getCharsWidth(fm, par.line, 0, i);
			if(x >= left && x < right)
				return i - 1;
			left = right;
		}
		return -1;
	}

	public void clearSelection(){
		selStartLine = -1; selEndLine = -1;
		selStartChar = -1; selEndChar = -1;
		repaint();
	}

	private void paintSelection(Paragraph par, int idx, Graphics g){
		// Uses the font that paintLine set just before, so the measured widths match the drawn
		// glyphs.
		FontMetrics fm = g. getFontMetrics();
		int selStart = (idx == selStartLine)? selStartChar : 0;
		int selEnd = (idx == selEndLine)? selEndChar : par.line.length - 1;
		int x = par.rect.x + ((selStart == 0)? 0 : getCharsWidth(fm, par.line, 0, selStart));
		int width = (selEnd == par.line.length)? par.rect.width - x : getCharsWidth(fm, par.line, selStart, selEnd - selStart + 1);
		g.setXORMode(Color.white);
		g.setColor(Color.lightGray);
		g.fillRect(x, par.rect.y, width, par.rect.height);
		g.setPaintMode();
	}

	private void paintLine(Paragraph par, Graphics g){
		g.setFont(par.attr.font);
		g.setColor(par.attr.color);
		// The baseline is the rectangle top plus the ascent.
		drawChars(g, par.line, 0, par.line.length, par.rect.x, par.rect.y + g.getFontMetrics().getAscent());
	}

	/**
	* Appends the text line by line using the attribute registered for the key.
	*
	* @param text String
	* @param key String
	*/

	public void addMessage(String text, String key){
		final Rectangle viewport = ((JViewport)getParent()).getVisibleRect();
		Point p = getLocation();
		viewport.translate(-p.x, -p.y);
		// Checks before appending whether the view is within 5 px of the bottom; only then is it
		// moved to the new bottom, so a reader who scrolled up stays put.
		boolean needsScrolling = viewport.y + viewport.height >= dimension.height - 5;
		Attribute attr = attributes.get(key);
		boolean delimLine = false;
		// Delimiters come back as tokens: \r is dropped, one \n ends a line, and each further \n
		// in a row adds a blank line. Example: "a\n\nb" gives "a", a blank line, and "b".
		StringTokenizer strtok = new StringTokenizer(text, "\r\n", true);
		while(strtok.hasMoreTokens()){
			char[] line = strtok.nextToken().toCharArray();
			if((line.length == 1) && (line[0] == '\r'))
				continue;
			if((line.length == 1) && line[0] == '\n'){
			if(!delimLine){
				delimLine = true;
				continue;
			}
			else
				line = EMPTY_LINE;
			}
			else delimLine = false;
			FontMetrics fm = getFontMetrics(attr.font);
			Rectangle rect = new Rectangle(3, 0, getCharsWidth(fm, line, 0, line.length), fm.getHeight());
			addLine(new Paragraph(line, attr, rect));
		}
		if(needsScrolling){
			// Moves the rectangle so its bottom meets the new height: height 500, y 200 and view
			// height 290 shift it by 10.
			viewport.translate(0, dimension.height - viewport.y - viewport.height);
			((JViewport)getParent()).scrollRectToVisible(viewport);
		}
	}

	/**
	 * At the cap, the oldest line is removed, the selection indices are shifted, the remaining
	 * lines move up by its height, and the width is recomputed from what remains. The new line
	 * goes directly below the last one, or at y=2 if it is first.
	 */
	private void addLine(Paragraph par){
		try{
			if(text_list.size() == max_lines){
				Paragraph removed = text_list.remove(0);
				if(selStartLine <= 0) selStartChar = 0;
				else selStartLine--;
				// If the selection ended on the removed line, or there was none, selStartLine -1
				// hides it, because painting and copying check only that field.
				if(selEndLine <= 0) selStartLine = -1;
				else selEndLine--;
				int max_width = 0;
				int i = text_list.size();
				while(i-- > 0){
					Paragraph current = text_list.get(i);
					current.rect.y -= removed.rect.height;
					if(current.rect.width + current.rect.x > max_width)
						max_width = current.rect.width + current.rect.x;
				}
				dimension.width = max_width + 2;
				dimension.height -= removed.rect.height;
				removed = null;	
			}
			dimension.height += par.rect.height;
			if(par.rect.x + par.rect.width > dimension.width)
				dimension.width = par.rect.x + par.rect.width + 2;
			try{
				Paragraph last = (text_list.size() <= 0)? null
					: text_list.get(text_list.size() - 1);
				par.rect.y = (last == null)? 2 : last.rect.y + last.rect.height;
				text_list.add(par);
				last = null;
			}
			catch(Exception e){
			}
		}
		catch(Exception e){
		}
		// revalidate makes the scroll pane read the new preferred size.
		revalidate();
		repaint();
	}

	public void setMaximumLiens(int max_lines){
		// addLine reads it on each append.
		this.max_lines = max_lines;
	}

	/**
	 * Every line is followed by \n, so a blank paragraph adds just the newline.
	 */
	public String getText(){
		StringBuffer ret = new StringBuffer();
		for(int i = 0; i < text_list.size(); i++)
			ret.append(text_list.get(i).line).append("\n");
		return ret.toString();
	}

	public void clear(){
		dimension.width = 0;
		dimension.height = 4;
		selStartLine = -1; selEndLine = -1;
		text_list.clear();
		revalidate();
		repaint();
	}

	/**
	 * Returns the same Dimension object that addLine and clear change in place.
	 */
	public Dimension getPreferredSize(){
		return dimension;
	}

	public int getRowHeight(){
		return 12;
	}

	public int getColumnWidth(){
		return 12;
	}

	public boolean isFocusCycleRoot(){
		return true;
	}

	public boolean isFocusable(){
		return true;
	}

	public Dimension getPreferredScrollableViewportSize(){
		return getPreferredSize();
	}

	/**
	 * One arrow-key or wheel step scrolls 12 px on either axis.
	 */
	public int getScrollableUnitIncrement(
		Rectangle visibleRect, int orientation, int direction){
		switch (orientation){
		case SwingConstants.HORIZONTAL:
			return getColumnWidth();
		case SwingConstants.VERTICAL:
			return getRowHeight();
		default:
			throw new IllegalArgumentException(
				"Invalid orientation: " + orientation);
		}
	}

	/**
	 * A block step scrolls one whole visible page.
	 */
	public int getScrollableBlockIncrement(
		Rectangle visibleRect, int orientation, int direction){
		switch (orientation){
		case SwingConstants.HORIZONTAL:
			return visibleRect.width;
		case SwingConstants.VERTICAL:
			return visibleRect.height;
		default:
			throw new IllegalArgumentException(
				"Invalid orientation: " + orientation);
		}
	}

	/**
	 * Returning false keeps the component at its own size, so the viewport scrolls instead of
	 * stretching it.
	 */
	public boolean getScrollableTracksViewportWidth(){
		return false;
	}

	public boolean getScrollableTracksViewportHeight(){
		return false;
	}

	private static final boolean isDilimiter(char theChar){
		return !Character.isLetterOrDigit(theChar) && (theChar != '-');
	}

	private static final int getCharsWidth(FontMetrics fm, char[] chars){
		return getCharsWidth(fm, chars, 0, chars.length);
	}

	/**
	 * A tab counts as eight space widths (<< 3): with a 4 px space it adds 32.
	 */
	private static final int getCharsWidth
		(FontMetrics fm, char[] chars, int start, int length){
		int ret = 0;
		for(int i = start; i < start + length; i++){
			char c = chars[i];
			if(c == '\t')
				ret += fm.charWidth(' ') << 3;
			else
				ret += fm.charWidth(c);
		}
		return ret;
	}

	private static final void drawChars(Graphics g, char chars[], int x, int y){
		drawChars(g, chars, 0, chars.length, x, y);
	}

	/**
	 * Alternates between advancing x over runs of tabs and drawing each run of other characters in
	 * one call, using the same tab width as getCharsWidth.
	 */
	private static final void drawChars(Graphics g, char []chars,
		int start, int length, int x, int y){
		int left = start;
		int offs = 0;
		while(left < start + length){
			while(left < start + length && chars[left] == '\t'){
				left++;
				x += g.getFontMetrics().charWidth(' ') << 3;
			}
			while(left + offs < start + length && chars[left + offs] != '\t')
				offs++;
			g.drawChars(chars, left, offs, x, y);
			x += g.getFontMetrics().charsWidth(chars, left, offs);
			left += offs;
			offs = 0;
		}
	}

	/**
	 * Opens a frame with one button per message category, each calling addMessage with sample
	 * text.
	 */
	public static void main(String[] args){
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			PCGUILookAndFeel.setDefaults();
		}
		catch (Exception exc){
			// If the look and feel cannot be set, the trace is printed and the demo runs with the
			// defaults.
			exc.printStackTrace();
		}

		JFrame frame = new JFrame();
		JPanel panel = new JPanel();
		final LogPane pane = new LogPane();
		panel.setOpaque(false);
		frame.getContentPane().setBackground(pane.getBackground());
		frame.getContentPane().add(panel, BorderLayout.SOUTH);
		panel.add(new JButton(new AbstractAction(ECHO){
			public void actionPerformed(ActionEvent evt){
				pane.addMessage("\t\tnew Echo'\t\t\t'message #"
					+ Math.random() + "\t\t\n", ECHO);}}));
		panel.add(new JButton(new AbstractAction(RESP){
			public void actionPerformed(ActionEvent evt){
				StringBuffer buff = new StringBuffer
					("new Response #" + Math.random() + "\n");
				int i = (int)(Math.random() * 10);
				while(i-- > 0)
					buff.append("Responce body line " + i + "\n");
				pane.addMessage(buff.toString(), RESP);}}));
		panel.add(new JButton(new AbstractAction(AUTO){
			public void actionPerformed(ActionEvent evt){
				pane.addMessage("new Echo message #" + Math.random() + "\n" +
				"   auto line 1" + "auto line 2\n", AUTO);
			}
		}));
		frame.setBounds(100, 100, 400, 400);
		frame.setVisible(true);
	}
}
