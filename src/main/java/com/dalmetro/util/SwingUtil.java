/*
 * Swing helpers. One keeps a window from being resized below a given size, two walk a component
 * tree recursively to enable or disable it, and a shared thread pool is held in a static field.
 */
package com.dalmetro.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SwingUtil
{
	private static ExecutorService executor = Executors.newFixedThreadPool(30);
	
	/**
	 * A null window is ignored. After each resize, any dimension below normalSize is set back to
	 * it: normal 800x600 resized to 500x700 becomes 800x700.
	 */
	public static void preventMinimize(final Window window, final Dimension normalSize)
	{
		if(window != null)
		{
			ComponentListener componentListener = new ComponentAdapter()
			{

				@Override
				public void componentResized(ComponentEvent componentEvent)
				{
					int width = window.getWidth();
					int height = window.getHeight();
					boolean minimizeFrame = false;
					if (width < normalSize.width)
					{
						minimizeFrame = true;
						width = normalSize.width;
					}
					if (height < normalSize.height)
					{
						minimizeFrame = true;
						height = normalSize.height;
					}
					if (minimizeFrame)
					{
						window.setSize(width, height);
					}
				}

			};
			window.setPreferredSize(normalSize);
			window.addComponentListener(componentListener);
		}
	}
	
	/**
	 * Children are set before their container, and every component gets the new state, panels and
	 * labels included.
	 */
	public static void changeAllComponentState(Component component, boolean enabled)
	{
		if(component instanceof Container)
		{
			Component [] subComponents = ((Container) component).getComponents();
			for (Component subComp : subComponents)
			{
				changeAllComponentState(subComp, enabled);
			}
			component.setEnabled(enabled);
			
		}
		else
		{
			component.setEnabled(enabled);
		}
	}
	
	/**
	 * JLabel and JPanel are left unchanged, but a JPanel's children are still visited because it
	 * is a Container.
	 */
	public static void changeComponentEditableState(Component component, boolean enabled)
	{
		if(component instanceof Container)
		{
			Component [] subComponents = ((Container) component).getComponents();
			for (Component subComp : subComponents)
			{
				changeComponentEditableState(subComp, enabled);
			}
			if ((component instanceof JLabel) || (component instanceof JPanel))
			{
				// there is no need to activate/deactivate the JLabel or JPanel
			}
			else
			{
				component.setEnabled(enabled);
			}
		}
		else if ((component instanceof JLabel) || (component instanceof JPanel))
		{
			// there is no need to activate/deactivate the JLabel or JPanel
		}
		else
		{
			component.setEnabled(enabled);
		}
	}

	public ExecutorService getExecutorManager()
	{
		return executor;
	}

	/**
	 * Although this is an instance method, it replaces the static pool that every instance's
	 * getExecutorManager returns.
	 */
	public void setExecutor(ExecutorService executor)
	{
		SwingUtil.executor = executor;
	}

	/**
	 * Runs the task synchronously on the calling thread.
	 */
	public static void executorSwingUtilities(Runnable task)
	{
		task.run();
	}
}
