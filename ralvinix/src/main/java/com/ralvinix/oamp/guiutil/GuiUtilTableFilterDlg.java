/*
 * Modal dialog that lets the user build a filter of up to three conditions on a ConfiguratorTable,
 * each pairing a text column with a search string, and stores the result in the user preferences
 * under a given key. Each time the dialog is shown, setVisible reloads the stored filter, re-reads
 * the column names and text-column positions from the table, and rebuilds the three rows of check
 * box, combo box and text field. The rows are chained: row 2 can only be switched on after row 1,
 * and row 3 only after row 2. Each lower combo leaves out the columns already chosen above it.
 * Filter writes the entered conditions, Reset writes an empty filter and Cancel writes nothing;
 * the table itself is only read for its column information.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Dialog for filter options of ConfiguratorTable<br>
 * <br>
 */
public class GuiUtilTableFilterDlg extends RalvinixDialog
{
    
    /**
     * Constants
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Left edge shared by the combo boxes, text fields and the Filter button; every component uses
     * absolute bounds because the panel has a null layout.
     */
    private static final int xPosFirst = 20;
    /**
     * Common y coordinate of the Filter, Reset and Cancel buttons, below the third filter row at y
     * 250.
     */
    private static final int yPosButton = 320;
    
    
    /**
     * component variables
     */
    private RalvinixPanel tableFilterPanel = null;
    
    private RalvinixButton buttonFilter = null;
    private RalvinixButton buttonReset = null;
    private RalvinixButton buttonCancel = null;
    
    
    /**
     * local variables
     */
    private ConfiguratorTable table = null;
    /**
     * Preference slot that is read each time the dialog is shown and overwritten by the Filter and
     * Reset buttons.
     */
    private UtilPreferences.TableFilterValuesKeyTypeEnum key = null;
    /**
     * All column names of the table, re-read on each show; a filter item stores the position of
     * its column in this array, and getColIdxFromName maps a combo entry back to that position.
     */
    private String[] names = null;
    /**
     * Positions in names of the columns offered in the combo boxes, as returned by
     * getColumnsAvailableNonIcon; all three combos are built from this array.
     */
    private int[] activeTextCols = null;
    
    /**
     * Row 1 is switched on whenever the dialog is shown; rows 2 and 3 are switched on and off by
     * their check boxes.
     */
    private GuiUtilComboBox comboBoxCol1 = null;
    private RalvinixTextField  textFieldFilterCol1 = null;
    private RalvinixCheckBox   checkBoxCol2 = null;
    private GuiUtilComboBox comboBoxCol2 = null;
    private RalvinixTextField  textFieldFilterCol2 = null;
    private RalvinixCheckBox   checkBoxCol3 = null;
    private GuiUtilComboBox comboBoxCol3 = null;
    private RalvinixTextField  textFieldFilterCol3 = null;
    
    
    
    
    
    
    /**
     * Constructor
     * 
     * @param table  The parent table for filtering
     * @param key    The key under which the filter values are stored in the preferences
     */
    public GuiUtilTableFilterDlg(ConfiguratorTable table, UtilPreferences.TableFilterValuesKeyTypeEnum key)
    {
        super(GuiMain.getGuiMainObject());
        
        this.table = table;
        this.key = key;
        
        // Builds all components at once; column names, combo contents and filter values are only
        // filled in by setVisible(true), so the rows hold nothing usable before the dialog is
        // first shown.
        initialize();
    }
    
    
    /**
     * initialization of the dialog
     */
    private void initialize() 
    {
        setSize(385, 400);
        setResizable(false);
        
        // Blocks the other windows of the application, and makes super.setVisible(true) return
        // only after the dialog has been hidden again.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setLocationRelativeTo(null);         // center it in screen
        setTitle(UtilLocale.getString("TXT_FILTER"));
        
        setContentPane(getTableFilterPanel()); 
        
        // Enter presses Filter, but only while enableButtonFilterCol has enabled it.
        getRootPane().setDefaultButton(getButtonFilter());
    }
    
    /**
     * creation of components for the dialog
     */
    private RalvinixPanel getTableFilterPanel()
    {
        if (tableFilterPanel == null)
        {
            tableFilterPanel = new RalvinixPanel();
            tableFilterPanel.setLayout(null);
            
            // column selection
            RalvinixLabel labelColsSelect = new RalvinixLabel();
            labelColsSelect.setBounds(xPosFirst, 30, 200, 18);
            labelColsSelect.setText(UtilLocale.getString("TXT_COLUMNS_SELECTION"));

            // filter for table column 1
            RalvinixLabel labelCol1 = new RalvinixLabel();
            labelCol1.setBounds(xPosFirst+180, 60, 150, 18);
            labelCol1.setText(UtilLocale.getString("TXT_CONTAINS"));
            
            // filter for table column 2
            RalvinixLabel labelCol2 = new RalvinixLabel();
            labelCol2.setBounds(xPosFirst+30, 118, 150, 18);
            labelCol2.setText(UtilLocale.getString("TXT_AND"));
            
            RalvinixLabel labelCon2 = new RalvinixLabel();
            labelCon2.setBounds(xPosFirst+180, 140, 150, 18);
            labelCon2.setText(UtilLocale.getString("TXT_CONTAINS"));
            
            // filter for table column 3
            RalvinixLabel labelCol3 = new RalvinixLabel();
            labelCol3.setBounds(xPosFirst+30, 198, 150, 18);
            labelCol3.setText(UtilLocale.getString("TXT_AND"));
            
            RalvinixLabel labelCon3 = new RalvinixLabel();
            labelCon3.setBounds(xPosFirst+180, 220, 150, 18);
            labelCon3.setText(UtilLocale.getString("TXT_CONTAINS"));
           
            // add the components to the panel
            tableFilterPanel.add(labelColsSelect);
            
            tableFilterPanel.add(getComboBoxCol1());
            tableFilterPanel.add(labelCol1);
            tableFilterPanel.add(getTextFieldFilterCol1());
            
            tableFilterPanel.add(getCheckBoxCol2());
            tableFilterPanel.add(labelCol2);
            tableFilterPanel.add(getComboBoxCol2());
            tableFilterPanel.add(labelCon2);
            tableFilterPanel.add(getTextFieldFilterCol2());
            
            tableFilterPanel.add(getCheckBoxCol3());
            tableFilterPanel.add(labelCol3);
            tableFilterPanel.add(getComboBoxCol3());
            tableFilterPanel.add(labelCon3);
            tableFilterPanel.add(getTextFieldFilterCol3());
            
            tableFilterPanel.add(getButtonFilter());
            tableFilterPanel.add(getButtonReset());
            tableFilterPanel.add(getButtonCancel());
        }

        return tableFilterPanel;
    }
    
    
    
    
    
    /**
     * creation of a combo box components
     */
    private GuiUtilComboBox getComboBoxCol1()
    {
        if (comboBoxCol1 == null)
        {
            comboBoxCol1 = new GuiUtilComboBox();
            comboBoxCol1.setBounds(xPosFirst, 60, 170, 20);
            comboBoxCol1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) 
                {  
                    // Rebuilds the lower combos only when row 1 holds a real selection and the
                    // lower row is active, so that the column now picked here drops out of their
                    // lists; the null test skips the rebuild when the selection has been cleared,
                    // as disableCol1 does. Example: with Name, Type and Status active, picking
                    // Type here leaves Name and Status in combo 2.
                    if ((comboBoxCol1.getSelectedItem() != null) &&
                       ((comboBoxCol2 != null) && (comboBoxCol2.isEnabled() == true)))
                    {
                        buildComboBoxCol2(null);
                        if ((comboBoxCol3 != null) && (comboBoxCol3.isEnabled() == true))
                        {
                            buildComboBoxCol3(null);
                        }
                    }
                    enableButtonFilterCol();
                }
            });
        }
        return comboBoxCol1;
    }
    
    
    private GuiUtilComboBox getComboBoxCol2()
    {
        if (comboBoxCol2 == null)
        {
            comboBoxCol2 = new GuiUtilComboBox();
            comboBoxCol2.setBounds(xPosFirst, 140, 170, 20);
            comboBoxCol2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) 
                {  
                    // Same step one level down: combo 3 is rebuilt without the columns now chosen
                    // in rows 1 and 2.
                    if ((comboBoxCol2.getSelectedItem() != null) &&
                       ((comboBoxCol3 != null) && (comboBoxCol3.isEnabled() == true)))
                    {
                        buildComboBoxCol3(null);
                    }
                    
                    enableButtonFilterCol();
                }
            });
        }
        return comboBoxCol2;
    }
    
    
    
    private GuiUtilComboBox getComboBoxCol3()
    {
        if (comboBoxCol3 == null)
        {
            comboBoxCol3 = new GuiUtilComboBox();
            comboBoxCol3.setBounds(xPosFirst, 220, 170, 20);
            comboBoxCol3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) 
                {  
                    enableButtonFilterCol();
                }
            });
        }
        return comboBoxCol3;
    }
    
    
    /**
     * creation of a text field components
     */
    private RalvinixTextField getTextFieldFilterCol1()
    {
        if (textFieldFilterCol1 == null)
        {
            textFieldFilterCol1 = new RalvinixTextField();
            textFieldFilterCol1.setBounds(xPosFirst, 90, 330, 18);
            // Each text field gets its own listener instance, and each of them only re-checks the
            // Filter button.
            textFieldFilterCol1.addKeyListener(new myKeyListenerMultiCol());
        }
        return textFieldFilterCol1;
    }
    
    
    private RalvinixTextField getTextFieldFilterCol2()
    {
        if (textFieldFilterCol2 == null)
        {
            textFieldFilterCol2 = new RalvinixTextField();
            textFieldFilterCol2.setBounds(xPosFirst, 170, 330, 18);
            textFieldFilterCol2.addKeyListener(new myKeyListenerMultiCol());
        }
        return textFieldFilterCol2;
    }
    
    
    private RalvinixTextField getTextFieldFilterCol3()
    {
        if (textFieldFilterCol3 == null)
        {
            textFieldFilterCol3 = new RalvinixTextField();
            textFieldFilterCol3.setBounds(xPosFirst, 250, 330, 18);
            textFieldFilterCol3.addKeyListener(new myKeyListenerMultiCol());
        }
        return textFieldFilterCol3;
    }
    
    
    /**
     * creation of a check box components
     */
    private RalvinixCheckBox getCheckBoxCol2()
    {
        if (checkBoxCol2 == null)
        {
            checkBoxCol2 = new RalvinixCheckBox(xPosFirst, 115);
            checkBoxCol2.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    RalvinixCheckBox check = (RalvinixCheckBox) e.getSource();
                    // Checking row 2 fills its combo from the columns not used by row 1 and
                    // unlocks check box 3; unchecking clears row 2, then locks and deselects check
                    // box 3. Row 3 need not be cleared here, because check box 2 is disabled while
                    // check box 3 is selected, so this branch is only reached with row 3 already
                    // off.
                    if (check.isSelected() == true)
                    {
                        enableCol2();
                        checkBoxCol3.setEnabled(true);
                    }
                    else
                    {
                        disableCol2();
                        checkBoxCol3.setEnabled(false);
                        checkBoxCol3.setSelected(false);
                    }
                    
                    enableButtonFilterCol();
                }
            });
        }
        return checkBoxCol2;
    }
    
    
    private RalvinixCheckBox getCheckBoxCol3()
    {
        if (checkBoxCol3 == null)
        {
            checkBoxCol3 = new RalvinixCheckBox(xPosFirst, 195);
            checkBoxCol3.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    RalvinixCheckBox check = (RalvinixCheckBox) e.getSource();
                    // Selecting row 3 locks check box 2 so that row 2, whose selection decides row
                    // 3's list, cannot be removed underneath it; rows can only be switched off
                    // from the bottom up.
                    if (check.isSelected() == true)
                    {
                        checkBoxCol2.setEnabled(false);
                        enableCol3();
                    }
                    else
                    {
                        checkBoxCol2.setEnabled(true);
                        disableCol3();
                    }
                    
                    enableButtonFilterCol();
                }
            });
        }
        return checkBoxCol3;
    }
    

    
    
    
    
    
    /**
     * creation of all buttons of the panel
     */
    private RalvinixButton getButtonFilter() 
    {
        if (buttonFilter == null) 
        {
            buttonFilter = new RalvinixButton();
            buttonFilter.setBounds(xPosFirst, yPosButton, 90, 24);
            buttonFilter.setText(UtilLocale.getString("TXT_FILTER"));
            buttonFilter.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {    
                    // Preferences are written before hiding, because hiding ends the modal show of
                    // the dialog and returns control to the code that opened it.
                    processButtonFilter();
                    
                    setVisible(false);
                }    
            });
        }
        return buttonFilter;
    }

    private RalvinixButton getButtonReset() 
    {
        if (buttonReset == null) 
        {
            buttonReset = new RalvinixButton();
            buttonReset.setBounds(140, yPosButton, 90, 24);
            buttonReset.setText(UtilLocale.getString("TXT_RESET"));
            buttonReset.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // write an empty filter to the preferences
                    UtilFilterTable.TableFilter tblFilter = new UtilFilterTable.TableFilter();
                    // The rows are not read; whatever they show is discarded, and the next show
                    // reloads them from this empty filter.
                    UtilPreferences.setTableFilterValues(key, tblFilter);
                    
                    setVisible(false);
                }    
            });
        }
        return buttonReset;
    }

    private RalvinixButton getButtonCancel() 
    {
        if (buttonCancel == null) 
        {
            buttonCancel = new RalvinixButton();
            buttonCancel.setBounds(260, yPosButton, 90, 24);
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
            buttonCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {               
                    // Leaves the preferences untouched; edits made in the rows are thrown away,
                    // because the next show reloads them.
                    setVisible(false);
                }    
            });
        }
        return buttonCancel;
    }

    
    
    
    
    /**
     * Button processing
     */
    
    private void processButtonFilter()
    {
        // Row 1 is always written as item 0; row 2 only when its text is non-empty, and row 3 only
        // when row 2 was written, so an unchecked row, whose text disableCol2 or disableCol3
        // cleared, is left out. Column names are turned back into positions in names. Example:
        // with names Icon, Name, Type and Type chosen in row 1, item 0 gets column 2.
        String filterValue = null;
        
        // prepare the filter items and write them to the preferences
        UtilFilterTable.TableFilter tblFilter = new UtilFilterTable.TableFilter();

        filterValue = textFieldFilterCol1.getText();
        tblFilter.setFilterItem(0, getColIdxFromName((String)comboBoxCol1.getSelectedItem()), filterValue);
        
        filterValue = textFieldFilterCol2.getText();
        if (filterValue.isEmpty() == false)
        {
            tblFilter.setFilterItem(1, getColIdxFromName((String)comboBoxCol2.getSelectedItem()), filterValue);
            
            // Row 3 is read only inside this block, so its text is ignored whenever row 2 is
            // empty.
            filterValue = textFieldFilterCol3.getText();
            if (filterValue.isEmpty() == false)
            {
                tblFilter.setFilterItem(2, getColIdxFromName((String)comboBoxCol3.getSelectedItem()), filterValue);
            }
        }
        
        UtilPreferences.setTableFilterValues(key, tblFilter);
    }
    
    
    @Override
    public void setVisible(boolean b)
    {
        // Loading must happen before super.setVisible, because for this modal dialog that call
        // does not return until the dialog is hidden again; hiding skips the reload.
        if (b == true)
        {
            setFilterValuesFromPreferences();
        }
        
        super.setVisible(b);
    }
    
    
    
    private void setFilterValuesFromPreferences()
    {
        // The code below calls isFilterItemSet on the result without a null check, so the
        // preferences must return a filter object here.
        UtilFilterTable.TableFilter tableFilter = UtilPreferences.getTableFilterValues(key);
        
        // Column names and text-column positions are re-read on each show, so the combos match the
        // table's current columns.
        names = table.getColumnNamesArr();
        
        // The table given to the constructor must actually be a GuiUtilConfiguratorTable;
        // otherwise this cast throws ClassCastException.
        GuiUtilConfiguratorTable cfgTable = (GuiUtilConfiguratorTable)table;
        activeTextCols = cfgTable.getColumnsAvailableNonIcon();
        
        // Every row is reset to off before the stored items are applied, and both Filter and Reset
        // start disabled.
        disableSingleCols();
        
        // This method leaves Filter to be enabled later by enableButtonFilterCol, on the user's
        // next key release, combo change or check box click.
        buttonFilter.setEnabled(false);
        buttonReset.setEnabled(false);
        
        if (tableFilter.isFilterItemSet(0) == true)
        {
            // The stored column position is mapped back to its name, so it has to lie inside the
            // names array that was re-read above.
            String colName = names[tableFilter.getFilterItem(0).col];
            buildComboBoxCol1(colName);
            textFieldFilterCol1.setEditable(true);
            textFieldFilterCol1.setText(tableFilter.getFilterItem(0).val);
            
            checkBoxCol2.setEnabled(true);
            
            if (tableFilter.isFilterItemSet(1) == true)
            {
                // 2 filter columns
                checkBoxCol2.setSelected(true);
                
                colName = names[tableFilter.getFilterItem(1).col];
                buildComboBoxCol2(colName);
                textFieldFilterCol2.setEditable(true);
                textFieldFilterCol2.setText(tableFilter.getFilterItem(1).val);
                
                checkBoxCol3.setEnabled(true);
                
                if (tableFilter.isFilterItemSet(2) == true)
                {
                    // 3 filter columns
                    checkBoxCol3.setSelected(true);
                    
                    colName = names[tableFilter.getFilterItem(2).col];
                    buildComboBoxCol3(colName);
                    textFieldFilterCol3.setEditable(true);
                    textFieldFilterCol3.setText(tableFilter.getFilterItem(2).val);
                    
                    // With row 3 active, check box 2 is locked, matching what the check box 3
                    // listener does.
                    checkBoxCol2.setEnabled(false);
                }
            }
           
            textFieldFilterCol1.requestFocusInWindow();
            // Reset is offered only when a stored filter exists.
            buttonReset.setEnabled(true);
        }
        else
        {
            // 1st column is not set, so enable the column and request focus for the input
            enableCol1();
            checkBoxCol2.setEnabled(true);
            textFieldFilterCol1.requestFocusInWindow();
        }
    }
    
    
    
    
    
    /**
     * some helper methods
     */
    
    private void buildComboBoxCol1(String colName)
    {
        // Lists every active text column and selects the stored name, or the first entry when none
        // is given; an empty activeTextCols leaves nothing at index 0 to select.
        comboBoxCol1.removeAllItems();
        
        for (int i = 0; i < activeTextCols.length; i++)
        {
            comboBoxCol1.addItem(names[activeTextCols[i]]);
        }
        
        if (colName != null)
        {
            comboBoxCol1.setSelectedItem(colName);
        }
        else
        {
            comboBoxCol1.setSelectedIndex(0);
        }
        
        comboBoxCol1.setEnabled(true);
    }
    
    
    private void buildComboBoxCol2(String colName)
    {
        // With null, the current selection is kept as the one to restore, so a rebuild after a
        // change in row 1 keeps the user's choice when it is still listed. Row 1 must have a
        // selection, because every entry is compared against it.
        if (colName == null)
        {
            colName = (String)comboBoxCol2.getSelectedItem();
        }
        
        comboBoxCol2.removeAllItems();
        
        for (int i = 0; i < activeTextCols.length; i++)
        {
            // Example: with names Icon, Name, Type, Status, activeTextCols 1, 2, 3 and Type chosen
            // in row 1, this loop adds Name and Status.
            if (comboBoxCol1.getSelectedItem().equals(names[activeTextCols[i]]) == false)
            {
                comboBoxCol2.addItem(names[activeTextCols[i]]);
            }
        }
        
        if (colName != null)
        {
            comboBoxCol2.setSelectedItem(colName);
        }
        
        comboBoxCol2.setEnabled(true);
    }
    
    
    
    
    
    
    
    private void buildComboBoxCol3(String colName)
    {
        if (colName == null)
        {
            colName = (String)comboBoxCol3.getSelectedItem();
        }
        
        comboBoxCol3.removeAllItems();
        
        for (int i = 0; i < activeTextCols.length; i++)
        {
            // Leaves out both upper selections, so Type in row 1 and Status in row 2 leave only
            // Name; both upper combos must have a selection here.
            if ((comboBoxCol1.getSelectedItem().equals(names[activeTextCols[i]]) == false) &&
               (comboBoxCol2.getSelectedItem().equals(names[activeTextCols[i]]) == false))
            {
                comboBoxCol3.addItem(names[activeTextCols[i]]);
            }
        }
        
        if (colName != null)
        {
            comboBoxCol3.setSelectedItem(colName);
        }
        
        comboBoxCol3.setEnabled(true);
    }
    
    
    
    
    
    
    
    /**
     * Switches all three rows off and locks both check boxes, deselecting each check box before
     * its row is cleared.
     */
    private void disableSingleCols()
    {
        disableCol1();
        
        checkBoxCol2.setEnabled(false);
        checkBoxCol2.setSelected(false);
        disableCol2();

        checkBoxCol3.setEnabled(false);
        checkBoxCol3.setSelected(false);
        disableCol3();
    }
    
    
    
    
    
    
    /**
     * Clearing the selection and the text makes an inactive row read as empty text, which
     * processButtonFilter and enableButtonFilterCol rely on.
     */
    private void disableCol1()
    {
        comboBoxCol1.setEnabled(false);
        comboBoxCol1.setSelectedItem(null);
        textFieldFilterCol1.setEditable(false);
        textFieldFilterCol1.setText(null);
    }
    
    
    private void disableCol2()
    {
        comboBoxCol2.setEnabled(false);
        comboBoxCol2.setSelectedItem(null);
        textFieldFilterCol2.setEditable(false);
        textFieldFilterCol2.setText(null);
    }
    private void disableCol3()
    {
        comboBoxCol3.setEnabled(false);
        comboBoxCol3.setSelectedItem(null);
        textFieldFilterCol3.setEditable(false);
        textFieldFilterCol3.setText(null);
    }
    
    
    
    
    
    /**
     * The enable methods rebuild their combo from the current selections above, so the rows above
     * must already be active.
     */
    private void enableCol1()
    {
        buildComboBoxCol1(null);
        textFieldFilterCol1.setEditable(true);
    }
    
    
    private void enableCol2()
    {
        buildComboBoxCol2(null);
        textFieldFilterCol2.setEditable(true);
    }
    
    
    private void enableCol3()
    {
        buildComboBoxCol3(null);
        textFieldFilterCol3.setEditable(true);
    }
    
    
    
    
    
    
    /**
     * Only keyReleased acts, because by then the typed character is already in the text field, so
     * the button check sees the new text.
     */
    private class myKeyListenerMultiCol implements KeyListener
    {
        public void keyTyped(KeyEvent e)
        {
            // empty by intent
        }
        
        @Override
        public void keyPressed(KeyEvent e)
        {
            // empty by intent
        }

        public void keyReleased(KeyEvent e)
        {
            enableButtonFilterCol();
        }
    }
    
    
    
    /**
     * Filter is enabled only when row 1 has text and each checked row also has text. Example: row
     * 1 holds abc and row 2 is checked but empty, so Filter is disabled; typing into row 2 enables
     * it.
     */
    private void enableButtonFilterCol()
    {
        if ((textFieldFilterCol1.getText().isEmpty() == false) &&
           ((checkBoxCol2.isSelected() == false) || (textFieldFilterCol2.getText().isEmpty() == false)) &&
           ((checkBoxCol3.isSelected() == false) || (textFieldFilterCol3.getText().isEmpty() == false)))
        {
            buttonFilter.setEnabled(true);
        }
        else
        {
            buttonFilter.setEnabled(false);
        }
    }
    
    
    /**
     * Linear search over all column names, not only the active ones; returns the first position
     * whose name equals the argument, or -1 when none matches. The name must not be null.
     */
    private int getColIdxFromName(String name)
    {
        for (int i=0; i < names.length; i++)
        {
            if (name.equals(names[i]))
            {
                return i;
            }
        }
        
        return -1;
    }
}
