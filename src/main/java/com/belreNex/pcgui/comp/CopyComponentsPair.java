/*
 * Mirrors the value of one Swing component onto a second component of exactly the same class, and
 * keeps the copy disabled while mirroring is active. The constructor checks the pair. applyCopy
 * copies once and then attaches a listener to the main component, chosen by its type. Every
 * listener funnels into copyValue. stopCopy re-enables the copy and detaches the same listener
 * objects.
 */
package com.belreNex.pcgui.comp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CopyComponentsPair
{
	private final Component mainComp;
	private final Component comp;
	/**
	 * The four listener fields do nothing but call copyValue. They are held as fields so stopCopy
	 * can remove the very instances that applyCopy registered.
	 */
	private ActionListener actionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			copyValue();
		}
	};
	private KeyListener keyListener = new KeyAdapter()
	{
		public void keyReleased(KeyEvent e)
		{
			copyValue();
		}
	};
	private DocumentListener documentListener = new DocumentListener()
	{
		public void insertUpdate(DocumentEvent e)
		{
			copyValue();
		}
		public void removeUpdate(DocumentEvent e)
		{
			copyValue();
		}
		public void changedUpdate(DocumentEvent e)
		{
			copyValue();
		}
	};
	private PropertyChangeListener propertyListener = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			copyValue();
		}
	};
	/**
	 * Either null argument raises NullPointerException. The class test uses getClass equality, so
	 * a JTextField subclass paired with a plain JTextField is rejected with
	 * MismatchComponentsPairException.
	 */
	public CopyComponentsPair(Component mainComp, Component comp) throws MismatchComponentsPairException, NullPointerException
	{
		super();
		if (mainComp == null || comp == null)
		{
			throw new NullPointerException();
		}
		if (!mainComp.getClass().equals(comp.getClass()) )
		{
			throw new MismatchComponentsPairException(mainComp.getClass(), comp.getClass());
		}
		this.mainComp = mainComp;
		this.comp = comp;
	}
	
	/**
	 * Copies first, so comp is in sync before any event arrives. A main component that is none of
	 * the four handled types gets only this one copy and the disable, with no listener.
	 */
	public void applyCopy()
	{
		copyValue();
		comp.setEnabled(false);
		// Text fields are followed on key release and on document changes, so text set
		// programmatically on mainComp is copied too.
		if (mainComp instanceof JTextField)
		{
			((JTextField)mainComp).addKeyListener(keyListener);
			((JTextField)mainComp).getDocument().addDocumentListener(documentListener);
		}
		else if (mainComp instanceof JLabel)
		{
			((JLabel)mainComp).addPropertyChangeListener("text",propertyListener);
		}
		else if (mainComp instanceof JComboBox)
		{
			((JComboBox)mainComp).addActionListener(actionListener);
		}
		else if (mainComp instanceof JCheckBox)
		{
			((JCheckBox)mainComp).addActionListener(actionListener);
		}
		
	}
	
	/**
	 * The casts of comp match the type tested on mainComp, which the constructor's equal-class
	 * check guarantees. A RuntimeException is printed and swallowed so listener callbacks never
	 * throw. comp is disabled again on every copy, in case something re-enabled it meanwhile.
	 */
	private void copyValue()
	{
		try
		{
			comp.setEnabled(false);
			if (mainComp instanceof JTextField)
			{
				((JTextField)comp).setText(((JTextField)mainComp).getText());
			}
			else if (mainComp instanceof JLabel)
			{
				((JLabel)comp).setText(((JLabel)mainComp).getText());
			}
			else if (mainComp instanceof JComboBox)
			{
				((JComboBox)comp).setSelectedItem(((JComboBox)mainComp).getSelectedItem());
			}
			else if (mainComp instanceof JCheckBox)
			{
				((JCheckBox)comp).setSelected(((JCheckBox)mainComp).isSelected());
			}
		}
		catch(RuntimeException ex)
		{
			ex.printStackTrace();
		}
		
	}

	/**
	 * Removal follows the same type chain as applyCopy, so only the listener added for that type
	 * is detached.
	 */
	public void stopCopy()
	{
		comp.setEnabled(true);
		if (mainComp instanceof JTextField)
		{
			((JTextField)mainComp).removeKeyListener(keyListener);
			((JTextField)mainComp).getDocument().removeDocumentListener(documentListener);
		}
		else if (mainComp instanceof JLabel)
		{
			((JLabel)mainComp).removePropertyChangeListener("text",propertyListener);
		}
		else if (mainComp instanceof JComboBox)
		{
			((JComboBox)mainComp).removeActionListener(actionListener);
		}
		else if (mainComp instanceof JCheckBox)
		{
			((JCheckBox)mainComp).removeActionListener(actionListener);
		}
	}
	
	/**
	 * Holds both mismatched classes. getMessage builds text such as "(component 1: JTextField
	 * component 2: JLabel)" from their simple names.
	 */
	public static class MismatchComponentsPairException extends Exception
	{
		private final Class<?> compClass1;
		private final Class<?> compClass2;

		public MismatchComponentsPairException(Class<?> compClass1, Class<?> compClass2)
		{
			super();
			this.compClass1 = compClass1;
			this.compClass2 = compClass2;
		}
		
		@Override
		public String getMessage()
		{
			return "Mismatch Components Pair Exception: (component 1: " + compClass1.getSimpleName() + " component 2: " + compClass2.getSimpleName() + ")";
		}
	}
}
