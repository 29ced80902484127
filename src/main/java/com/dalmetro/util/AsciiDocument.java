/*
 * Swing text model that can cap its length and admit only characters with codes up to 0x100,
 * beeping and dropping any insertion that breaks either rule unless a second, looser cap still
 * admits it. A main method opens a small test window.
 */
package com.dalmetro.util;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that enforces ASCII only characters.
 */
public class AsciiDocument extends PlainDocument{

	/**
	 * The default of -1 turns off both the length and the character checks, because insertString
	 * tests only when maxlength is at least zero.
	 */
	int maxlength = -1;
	/**
	 * Second cap; only values above zero take effect.
	 */
	int maxRedixLength = -1;
	
	public AsciiDocument(){
		super();
	}
	
	public AsciiDocument(int maxlength){
		super();
		this.maxlength = maxlength;
	}

	public void setMaxLength(int maxlength){
		this.maxlength = maxlength;
	}

	public int getMaxlength(){
		return maxlength;
	}
	
	public int getMaxRedixLength() {
		return maxRedixLength;
	}

	public void setMaxRedixLength(int maxRedixLength) {
		this.maxRedixLength = maxRedixLength;
	}

	public void insertString(int offset, String s, AttributeSet a)
	throws BadLocationException{

		if (s==null || s.length()==0) super.insertString(offset,s,a);

		// Example: with maxlength 15 and maxRedixLength 20, a 14-character document accepts a
		// 3-character insertion, since 17 exceeds 15 but fits in 20; non-ASCII text is admitted
		// the same way.
		if (s!=null && maxlength>=0
				&& (getLength()+s.length()>maxlength || !asciiCharsOnly(s))) {
			// rejected text is still accepted while it fits in maxRedixLength
			if(maxRedixLength > 0 && (getLength()+s.length() <= maxRedixLength)) {
				super.insertString(offset,s,a);
				return;
			}
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		else
			try {
				super.insertString(offset,s,a);	
			} catch (BadLocationException e) {
				throw new InternalSoftwareException(e.toString());
			}
	}

	private boolean asciiCharsOnly(String s){
		InputContext sys = InputContext.getInstance();
		sys.getLocale();

		// Codes above 0x100 fail, so 0xE9 passes and 0x20AC is rejected.
		int asciiChar = 0x0100;
		for (int i=0; i<s.length(); i++){
			int c = s.charAt(i);
			if ((c > asciiChar || c < 0)){
				return false;
			}
		}
		return true;
	}

	public static void main(String[] args){

		JFrame f = new JFrame("Document Test");
		final JTextField tf = new JTextField();
		tf.setDocument(new AsciiDocument(15));
		f.getContentPane().add(tf);
		JButton b = new JButton("Set");
		b.addActionListener(new ActionListener(){
			boolean b = false;

			@Override
			public void actionPerformed(ActionEvent evt){
				if (b){
					// The first click installs a PlainDocument because the flag starts false;
					// later clicks swap back and forth.
					tf.setDocument(new AsciiDocument(15));
				}else{
					tf.setDocument(new PlainDocument());
				}
				b = !b;
			}
		});
		f.getContentPane().add(b, BorderLayout.SOUTH);	
		f.setVisible(true);
		f.pack();
		tf.addKeyListener(new KeyAdapter(){

			@Override
			public void keyPressed(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {

			}

			@Override
			public void keyTyped(KeyEvent e) {
				System.out.println((int)e.getKeyChar());

			}});
	}
}
