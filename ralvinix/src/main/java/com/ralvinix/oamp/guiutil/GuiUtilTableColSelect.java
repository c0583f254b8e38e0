package com.ralvinix.oamp.guiutil;

import javax.swing.ImageIcon;

/**
 * class to store the parameters of the columns of the Configurator tables for
 * the column select function
 */
public class GuiUtilTableColSelect
{
	/** Column index */
	public int idxCol;

	/** is selected in the beginning if the columns are not stored in memory yet */
	public boolean isDefault;

	/** Icons of the column */
	public ImageIcon[] iconArray = null;

	/**
	 * This constructor creates a new ColSelect object without icons
	 * @param idxCol idx of col in the table
	 * @param isDefault shown/hidden at default
	 */
	public GuiUtilTableColSelect(int idxCol, boolean isDefault)
	{
		// iconArray stays null for columns built with this constructor.
		this.idxCol = idxCol;
		this.isDefault = isDefault;
	}

	/**
	 * This constructor creates a new ColSelect object
	 * @param idxCol idx of col in the table
	 * @param isDefault shown/hidden at default
	 * @param iconArray icons shown in this column 
	 */
	public GuiUtilTableColSelect(int idxCol, boolean isDefault, ImageIcon[] iconArray)
	{
		this.idxCol = idxCol;
		this.isDefault = isDefault;
		// The caller's array is stored by reference, so later changes to it are visible here.
		this.iconArray = iconArray;
	}
}
