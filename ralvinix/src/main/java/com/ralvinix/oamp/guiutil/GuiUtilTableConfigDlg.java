package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilGeneralBooleanSettings;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Base utility class for the table column selection dialog
 */
public class GuiUtilTableConfigDlg extends RalvinixDialog
{
	private static final long serialVersionUID = 1L;

	/** Content panel of this dialog */
	private RalvinixPanel tableConfigPanel = null;

	/** OK button */
	private RalvinixButton buttonOK = null;
	/** Cancel button */
	private RalvinixButton buttonCancel = null;

	/** Panel with scroll panel to set the items that should be shown */
	private RalvinixScrollPane itemlistScrollPanel = null;

	/** this is the table that is configured. This could be null */
	private ConfiguratorTable table = null;
	
	/** array containing the attribute id's of all possible table column attributes */
	private int[] allColumnsArray = null;
	/**
	 * Built lazily by sortColumnNames. It holds the column IDs of allColumnsArray ordered by
	 * column name.
	 */
	private int[] allColumnsArraySorted = null;
	
	/** array of control for choosing attributes (enabled/disabled) */
	protected RalvinixCheckBox[] checkBoxActiveArray;

	/**
	 * Selects the preference entry the column selection is read from and saved to.
	 */
	private UtilPreferences.TableColSelectKeyTypeEnum key = null;
	
	/** item panel area, which can be scrolled using scrollbar */
	private RalvinixPanel itemListPanel = null;

	/** title of the dialog. This could be null */
	private String title = null;
	
	/** number of columns selected */
	private int selectedColumnNum = 0;

	
	/** descriptive names of the columns, indexed by column ID */
	private String[] columnNamesArray = null;

	/** tool tips for the column headers of the configurator table. This could be null */
	private String[] colHeaderToolTipsArray = null;
	
	/** flag to indicate whether the columns are shown sorted or in the same order as the columns in the table*/
	private boolean isSorted;

	
	
	
	/**
	 * Default constructor
	 * 
	 * @param frame given parent frame
	 */
	public GuiUtilTableConfigDlg(Frame frame)
	{
		super(frame);
		// isSorted is read in initialize before the content pane is built, because building it
		// creates the checkboxes, whose order depends on that flag.
		this.initialize();
	}

	/**
	 * Dialog to choose the shown columns of table among allColumnsArray, saved under key
	 * 
	 * @param table the table that is configured
	 * @param allColumnsArray column ids of all columns that can be shown
	 * @param key preference entry of the column selection
	 */
	public GuiUtilTableConfigDlg(ConfiguratorTable table, int[] allColumnsArray, UtilPreferences.TableColSelectKeyTypeEnum key)
	{
		super(GuiMain.getGuiMainObject());
		this.table = table;
		this.columnNamesArray = table.getColumnNamesArr();
		this.allColumnsArray = allColumnsArray;
		this.key = key;
		this.initialize();
	}

	/**
	 * Initializer of this class
	 */
	private void initialize()
	{
		// does the user see the colums sorted or in the same order as the table?
		isSorted = UtilGeneralBooleanSettings.getSingleId(UtilGeneralBooleanSettings.SettingIdsEnum.TABLE_COL_SELECTION_SORTED_ALPHABETICALLY);
		
		this.setSize(290, 445);
		this.setResizable(false);
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// A null component centres the dialog on the screen. The size is set first so the centring
		// uses the final size.
		this.setLocationRelativeTo(null);
		if(this.title != null)
			this.setTitle(title);
		else
			this.setTitle(UtilLocale.getString("TXT_SELECT_COLUMNS"));
		this.setContentPane(this.getTableConfigPanel());
		// Enter triggers OK, and it is also blocked while OK is disabled for zero selected
		// columns.
		this.getRootPane().setDefaultButton(this.getButtonOK());
	}

	/**
	 * 
	 * @return the content panel containing everything belonging to this dialog
	 */
	private RalvinixPanel getTableConfigPanel()
	{
		if(this.tableConfigPanel == null)
		{
			tableConfigPanel = new RalvinixPanel();
			tableConfigPanel.setLayout(null);
			tableConfigPanel.add(this.getItemListScrollPanel());
			tableConfigPanel.add(this.getButtonOK());
			tableConfigPanel.add(this.getButtonCancel());
		}
		return tableConfigPanel;
	}

	/**
	 * 
	 * @return the OK button that let the user set and save the chosen columns
	 */
	protected RalvinixButton getButtonOK()
	{
		if(this.buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			buttonOK.setBounds( 43, 375, 76, 26);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					// The selection is saved before the dialog is hidden. Cancel only hides it.
					setAndSaveActiveColumns();
					setVisible(false);
				}
			});

		}
		return buttonOK;
	}
	/**
	 * 
	 * @return the Cancel button that declines all changes
	 */
	private RalvinixButton getButtonCancel()
	{
		if(this.buttonCancel == null)
		{
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(162, 375, 76, 26);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					setVisible(false);
				}
			});
		}
		return buttonCancel;
	}

	/**
	 * 
	 * @return the panel containing the column list and scroll bar to set visible or hidden {@link GuiUtilTableConfigDlg#getItemListPanel()} 
	 */
	private RalvinixScrollPane getItemListScrollPanel()
	{
		if(this.itemlistScrollPanel == null)
		{
			itemlistScrollPanel = new RalvinixScrollPane(this.getItemListPanel());
			// The pane is 268x345 inside the 290x445 dialog and ends at y=354, above the buttons
			// at y=375.
			itemlistScrollPanel.setBounds(9, 9, 268, 345);
		}
		return itemlistScrollPanel;
	}

	/**
	 * 
	 * @return the panel containing the distinct column names and checkboxes to set visible or hidden {@link GuiUtilTableConfigDlg#buildCheckBoxes()}
	 */
	private RalvinixPanel getItemListPanel()
	{
		if(this.itemListPanel == null)
		{
			itemListPanel = new RalvinixPanel();
			itemListPanel.setLayout(null);

			// distinct items
			this.buildCheckBoxes();
		}
		return itemListPanel;
	}

	/**
	 * Sets the distinct checkboxes for the distinct columns.
	 * These columns will be shown in {@link GuiUtilTableConfigDlg#getItemListPanel()}
	 */
	protected void buildCheckBoxes()
	{
		//get prefs for the current configurator
		BitSet currentActiveColumns = UtilPreferences.getTableColumnsSelection(key);
		
		// With no stored preference every box stays unchecked and the count stays 0. OK is
		// disabled until a box is checked.
		if(currentActiveColumns == null)
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, GuiUtilTableConfigDlg.class, "Pref key '"+key+"' not found");
		
		// A width of 1 leaves the width to the scroll pane. The height allows 27 px per row, e.g.
		// 10 columns give 270 px while the last box ends at 20+9*25+22=267.
		itemListPanel.setPreferredSize(new Dimension(1, allColumnsArray.length * 27 ));

		checkBoxActiveArray = new RalvinixCheckBox[allColumnsArray.length];
		//Every attribute can hide or appear, so put them in the panel as checkboxes
		for (int i = 0; i < allColumnsArray.length; i++)
		{
			checkBoxActiveArray[i] = new RalvinixCheckBox();
			checkBoxActiveArray[i].setBounds(30, 20+ i * 25, 180, 22);
			checkBoxActiveArray[i].setText(getColumnName(i));
			// Boxes are preset before the listener is attached, so the initial selection is
			// counted only by this loop and not again by the listener.
			if(currentActiveColumns != null)
			{
				// The preference BitSet is indexed by position in allColumnsArray, not by column
				// ID, in both display orders.
				if (currentActiveColumns.get(this.getAllColumnsArrayIdx(i)))
				{
					//this is an active column, set it selected in the dialog
					checkBoxActiveArray[i].setSelected(true);
					selectedColumnNum++;
				}
				else checkBoxActiveArray[i].setSelected(false);
			}
			// get the number of selected check boxes
			checkBoxActiveArray[i].addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// The counter must stay in step with the boxes, because OK is enabled only
					// while it is above 0.
					if (e.getStateChange() == ItemEvent.SELECTED)
						selectedColumnNum++;
					else // DESELECTED
						selectedColumnNum--;
					
					// Only enable the OK buttom when there is at least one
					// column selected
					if (selectedColumnNum > 0)
						getButtonOK().setEnabled(true);
					else
						getButtonOK().setEnabled(false);
				}
			});

			itemListPanel.add(checkBoxActiveArray[i]);
		}
		getButtonOK().setEnabled(selectedColumnNum > 0);

	}
	
	/**
	 * This sets and saves the column Ids of the columns that should be visible in the table
	 */
	protected void setAndSaveActiveColumns()
	{
		//create an active column store
		BitSet activeColumns = new BitSet(); // create empty
		
		if (table != null)
		{
			// The selected boxes are counted first so the column array has exactly the needed
			// length.
			int numberOfAllColumns = 0;
			for (int i = 0; i < allColumnsArray.length ; i++)
			{
				if (checkBoxActiveArray[i].isSelected())
				{
					numberOfAllColumns++;
				}
			}
			
			int[] tableColArray = new int[numberOfAllColumns];
			int totalArrayCnt = 0;
			
			for (int i = 0; i < allColumnsArray.length ; i++)
			{
				if (checkBoxActiveArray[i].isSelected())
				{
					//set the columns that are 'on' in the BitSet
					activeColumns.set(this.getAllColumnsArrayIdx(i));
					// Column IDs are stored in display order. When sorted, Arrays.sort below
					// reorders them by numeric ID, not by name.
					tableColArray[totalArrayCnt++] = allColumnsArray[this.getAllColumnsArrayIdx(i)];
				}
			}
			
			// sort the array to get the columns of the table in the right order...
			if (isSorted) Arrays.sort(tableColArray);
			
			// set it up
			table.setColumnArr(tableColArray, totalArrayCnt);
			
			// Tooltips are applied after setColumnArr and only when some were supplied.
			if (colHeaderToolTipsArray != null)
				table.setColumnHeaderToolTips(colHeaderToolTipsArray);
		}
		else
		{
			// Without a table only the preference is updated.
			for (int i = 0; i < allColumnsArray.length ; i++)
			{
				if (checkBoxActiveArray[i].isSelected())
				{
					//set the colums that are 'on'
					activeColumns.set(this.getAllColumnsArrayIdx(i));
				}
			}
		}
		//save this bitset
		UtilPreferences.setTableColumnsSelection(key, activeColumns);
	}

	/**
	 * 
	 * @param i position in sorted or unsorted column names array
	 * @return name of the column
	 */
	private String getColumnName(int i)
	{
		if (isSorted)
		{
			// The sorted order is built on first use and then reused.
			if (allColumnsArraySorted == null) sortColumnNames();
			// In sorted mode i is the position in name order, which is mapped to a column ID
			// before the name lookup.
			return columnNamesArray[allColumnsArraySorted[i]];		
		}
		// unsorted
		return columnNamesArray[allColumnsArray[i]];
	}
	
	/**
	 * 
	 * @param i position in sorted column names array
	 * @return position in unsorted column names array
	 */
	private int getAllColumnsArrayIdx(int i)
	{
		if (isSorted)
		{
			// A linear search per call, so loops over all columns cost O(n²).
			int cnt;
			// find the columns position within allColumnsArray
			for (cnt = 0; cnt < allColumnsArray.length; cnt++)
			{
				if (allColumnsArray[cnt] == allColumnsArraySorted[i]) break;
			}
			return cnt;
		}
		return i;
	}
	
	/**
	 * This method creates a new sorted columns array that reflects all possible columnIds in an alphabetically sorted way ({@link GuiUtilTableConfigDlg#allColumnsArraySorted})
	 */
	private void sortColumnNames()
	{
		// A clone is sorted so that columnNamesArray stays indexed by column ID.
		String[] colNamesArraySorted = columnNamesArray.clone();
		
		Arrays.sort(colNamesArraySorted);
		
		allColumnsArraySorted = new int[allColumnsArray.length];
		
		int cnt = 0;
		
		// Names of IDs that are not in allColumnsArray find no match and are skipped. cnt stops
		// the loop once every slot is filled.
		for (int i = 0; cnt < allColumnsArraySorted.length && i < colNamesArraySorted.length; i++)
		{
			for (int j = 0; j < allColumnsArray.length; j++)
			{
				// Names are matched with equals, so the match is case-sensitive.
				if (colNamesArraySorted[i].equals(columnNamesArray[allColumnsArray[j]]))
				{
					allColumnsArraySorted[cnt++] = allColumnsArray[j];
					break;
				}
			}
		}
	}
}
