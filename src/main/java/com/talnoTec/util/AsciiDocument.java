package com.talnoTec.util;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class can be used to contstrain printable ASCII characters
 * (<code>(int)char < 256</code>) from being input into a text
 * document.
 * Use this class by calling:
 * <pre>
 * JTextField tf = new JTextField();
 * tf.setDocument(new AsciiDocument());
 * </pre>
 * A configurable maximum numer of characters is also supported
 * The default constructor does not place any limits on the max
 * number of characters that can be input. To change this, use
 * {@link AsciiDocument#setMaxLength(int)}. If max is -1 then
 * no maximum is set.
 */
public class AsciiDocument extends PlainDocument {
	/**
	 * A negative value means no length limit.
	 */
	int maxlength = -1;
	
	/**
	 * Creates a document that places no limit on the number of
	 * characters input.
	 */
	public AsciiDocument(){
		super();
	}
	
	/**
	 * Creates a document that places a maximum on the number of 
	 * characters (<code>maxlength</code>) input.
	 * @param maxlength the maximum number of characters that this
	 * document will alow.
	 */
	public AsciiDocument(int maxlength){
		super();
		this.maxlength = maxlength;
	}
	
	/**
	 * @param maxlength maximum length of the string.
	 * If negative than no limit enforced
	 */
	public void setMaxLength(int maxlength){
		this.maxlength = maxlength;
	}
	
    /**
     * this method insert string at a specified place
     * @throws BadLocationException
     */    
    public void insertString(int offset, String s, AttributeSet attributes)
		throws BadLocationException
	{
    	// An empty or null string is passed through without the checks below; a non-null empty
    	// string then reaches the second insert too.
    	if(s==null || s.length()==0)
    		super.insertString(offset,s,attributes);
    	
		//check to see if we are over the max length
		if(s!=null){
			//first check the length
			if(maxlength>=0 &&
			   getLength()+s.length()>maxlength){
				// The whole insert is refused, not cut short, so a paste that would go over the
				// limit adds nothing.
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			
			//check to see if s is an ascii string
			if(asciiCharsOnly(s)==false){
				Toolkit.getDefaultToolkit().beep();
				return;
			}			
		}
		
		//now that we know that we are ok insert the string
		try{
			super.insertString(offset, s, attributes);
		}catch(BadLocationException e){
			// Turns the checked error into an unchecked one for callers.
			throw new InternalSoftwareException(e.toString());
		}
	}
	
	private boolean asciiCharsOnly(String s){
		// Characters up to and including 256 pass; a char is never below zero.
		int asciiChar = 256;
		for(int i=0;i<s.length();i++){
			if(s.charAt(i)>asciiChar ||
			   s.charAt(i)<0)
			{
				return false;
			}
		}
		return true;			
	}
	
	/**
	 * Manual test: the button switches between a 15-character limited document and a plain one.
	 */
	public static void main(String[] args){
		final JFrame f = new JFrame("Document Test");
		final JTextField tf = new JTextField();
		tf.setDocument(new AsciiDocument(15));
		f.getContentPane().add(tf);
		JButton b = new JButton("Set");
		b.addActionListener(new ActionListener(){
			  boolean b = false;
			  public void actionPerformed(ActionEvent evt){
				  if(b==true)
					tf.setDocument(new AsciiDocument(15));
				  else
					tf.setDocument(new PlainDocument());
				  b=!b;
			  }
			});
		f.getContentPane().add(b,BorderLayout.SOUTH);
		f.setVisible(true);
		// Packing after the frame is shown can make the window resize on screen.
		f.pack();
		
		tf.addKeyListener(new KeyAdapter(){
			  public void keyTyped(KeyEvent e){
				   System.out.println((int)e.getKeyChar());				   
			  }
			    				
			  public void keyPressed(KeyEvent e){}
			  public void keyReleased(KeyEvent e){}
		});
	}
}
