package com.ralvinix.oamp.gui;

import java.awt.Component;

/**
 * Information attached to a node of the navigation tree
 */
public class GuiNavigationNodeInfo
{
	/** name of the tree node */
	public String name;

	/** swing element */
	public Component component;

	/** notify object */
	public GuiComponentActivationInterface activationNotifyObject = null;

	// Constructor
	public GuiNavigationNodeInfo(String name, Component component)
	{
		this.name = name;
		this.component = component;
	}

	// Constructor
	public GuiNavigationNodeInfo(String name, Component component,
			GuiComponentActivationInterface object)
	{
		this.name = name;
		this.component = component;
		this.activationNotifyObject = object;
	}

	@Override
	public String toString()
	{
		// The tree shows this value as the node label, so renaming a node means changing name and
		// refreshing the tree.
		return name;
	}
}
