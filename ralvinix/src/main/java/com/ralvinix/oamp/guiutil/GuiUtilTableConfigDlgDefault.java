/*
 * Shows the same kind of modal column-selection dialog, but its rows come from a
 * GuiUtilTableColSelect array, each entry giving a column index (idxCol) into the table's own
 * column names and an isDefault flag. The saved BitSet under the preferences key is indexed by
 * position in tableCol, and getAllColumnsArrayIdx maps a displayed row, alphabetical when the sort
 * setting is on, back to that position. A default-selection checkbox applies every entry's
 * isDefault state. It is checked and disabled when applied or when the dialog opens already
 * matching the defaults, and any row change re-enables it. OK saves the selection and pushes the
 * chosen column indices, with optional header tooltips, to the table; Cancel only hides.
 */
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
import java.util.Arrays;
import java.util.BitSet;

/**
 * The dialog for <b>OAMP</b> user interface. This dialog provides preferences
 * to define checkboxes for table columns selection.
 */

public class GuiUtilTableConfigDlgDefault extends RalvinixDialog {
    private static final long serialVersionUID = 1L;
    private RalvinixPanel tableConfigPanel = null;

    private RalvinixButton buttonOK = null;

    private RalvinixButton buttonCancel = null;

    private RalvinixScrollPane itemlistScrollPanel = null;

    private ConfiguratorTable table = null;

    /**
     * idxCol values of tableCol reordered by column name, built lazily by sortColumnNames and used
     * only in sorted mode.
     */
    private int[] allColumnsArraySorted = null;
    
    /**
     * Number of rows, equal to tableCol.length.
     */
    private int sizeCol;

    protected RalvinixCheckBox[] checkBoxActiveArray;

    private UtilPreferences.TableColSelectKeyTypeEnum key = null;

    private RalvinixPanel itemListPanel = null;

    private String title = null;

    /**
     * Number of currently checked rows; OK is enabled only while it is above zero.
     */
    private int selectedColumnNum = 0;

    private String[] columnNamesArray = null;
    
    private String[] colHeaderToolTipsArray = null;
    
    private boolean isSorted;
    
    private RalvinixCheckBox checkBoxDefault = null;
    
    private GuiUtilTableColSelect[] tableCol = null;
    
    public GuiUtilTableConfigDlgDefault(ConfiguratorTable table, GuiUtilTableColSelect[] tableCol,
            UtilPreferences.TableColSelectKeyTypeEnum key) {
        super(GuiMain.getGuiMainObject());
        this.table = table;
        // The table is dereferenced here, so it must not be null.
        columnNamesArray = this.table.getColumnNamesArr();
        this.tableCol = tableCol;
        this.key = key;
        // Set before initialize, because buildCheckBoxes and the default-checkbox checks loop up
        // to sizeCol.
        sizeCol = this.tableCol.length;
        initialize();
    }
    
    public GuiUtilTableConfigDlgDefault(ConfiguratorTable table, GuiUtilTableColSelect[] tableCol,
            UtilPreferences.TableColSelectKeyTypeEnum key, String[] colHeaderToolTipsArray) {
        super(GuiMain.getGuiMainObject());
        this.table = table;
        columnNamesArray = this.table.getColumnNamesArr();
        this.tableCol = tableCol;
        this.key = key;
        // These tooltips are reapplied to the table after every OK.
        this.colHeaderToolTipsArray = colHeaderToolTipsArray;
        sizeCol = this.tableCol.length;
        initialize();
    }

    private void initialize() {

        // Must be read before the content pane is built, since naming and indexing the rows depend
        // on it.
        isSorted = UtilGeneralBooleanSettings.getSingleId(UtilGeneralBooleanSettings.SettingIdsEnum.TABLE_COL_SELECTION_SORTED_ALPHABETICALLY);
        
        this.setSize(290, 490);
        this.setResizable(false);
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        this.setLocationRelativeTo(null);
        if (title != null) {
            this.setTitle(title);
        } else {
            this.setTitle(UtilLocale.getString("TXT_SELECT_COLUMNS"));
        }
        this.setContentPane(getTableConfigPanel());
        this.getRootPane().setDefaultButton(getButtonOK());
    }
    
    private RalvinixPanel getTableConfigPanel() {
        if (tableConfigPanel == null) {
            tableConfigPanel = new RalvinixPanel();
            tableConfigPanel.setLayout(null);
            tableConfigPanel.add(getItemListScrollPanel());
            // Must come after the scroll panel: getCheckBoxDefault calls isDefaultSet, which reads
            // checkBoxActiveArray, and that array is created while the scroll panel is built.
            tableConfigPanel.add(getCheckBoxDefault());
            tableConfigPanel.add(getButtonOK());
            tableConfigPanel.add(getButtonCancel());
        }
        return tableConfigPanel;
    }
    
    
    private RalvinixCheckBox getCheckBoxDefault() {
        if (checkBoxDefault == null) {
            checkBoxDefault = new RalvinixCheckBox();
            checkBoxDefault.setBounds(40, 370, 180, 22);
            checkBoxDefault.setText(UtilLocale.getString("TXT_SET_DEFAULT_SELECTION"));
            // A dialog that opens with the defaults already chosen shows the box checked and
            // disabled, since applying them again would change nothing.
            if (isDefaultSet()) {
                checkBoxDefault.setSelected(true);
                checkBoxDefault.setEnabled(false);
            } else {
                checkBoxDefault.setSelected(false);  
                checkBoxDefault.setEnabled(true);
            }
            checkBoxDefault.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    // Only the checking transition acts; the uncheck done by a row listener
                    // reaches this listener too and is ignored.
                    if (checkBoxDefault.isSelected()) {
                        // setDefault runs while this box is still enabled, so the row listeners it
                        // triggers leave the box alone; it is disabled only afterwards.
                        setDefault();
                        checkBoxDefault.setEnabled(false);
                    }
                }
            });
        }
        return checkBoxDefault;
    }
    
    private boolean isDefaultSet() {
        for (int i = 0; i < sizeCol; i++) {
          // Compares each row with the isDefault flag of the entry shown there, and one mismatch
          // is enough to report false. When no selection was saved, every row is unchecked, so
          // this is true only if no entry is a default.
          if (checkBoxActiveArray[i].isSelected()!= tableCol[getAllColumnsArrayIdx(i)].isDefault) {
              return false;
          } 
        }
        return true;
    }
    
    private void setDefault() {
        for (int i = 0; i < sizeCol; i++) {
            // Each setSelected that changes a row fires that row's listener, which keeps
            // selectedColumnNum and the OK button current.
            checkBoxActiveArray[i].setSelected(tableCol[getAllColumnsArrayIdx(i)].isDefault);
          }
    }
    
    protected RalvinixButton getButtonOK() {
        if (buttonOK == null) {
            buttonOK = new RalvinixButton();
            buttonOK.setBounds(43, 415, 76, 26);
            buttonOK.setText(UtilLocale.getString("TXT_OK"));

            buttonOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Saving comes before hiding, so the selection is stored by the time a
                    // blocking setVisible(true) returns.
                    setAndSaveActiveColumns();
                    setVisible(false);
                }
            });
        }
        return buttonOK;
    }
    
    private RalvinixButton getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new RalvinixButton();
            buttonCancel.setBounds(162, 415, 76, 26);
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));

            buttonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Hides without saving, leaving the table and preferences unchanged.
                    setVisible(false);
                }
            });
        }
        return buttonCancel;
    }
    
    private RalvinixScrollPane getItemListScrollPanel() {
        if (itemlistScrollPanel == null) {
            itemlistScrollPanel = new RalvinixScrollPane(getItemListPanel());
            itemlistScrollPanel.setBounds(9, 9, 268, 345);
        }
        return itemlistScrollPanel;
    }
    
    private RalvinixPanel getItemListPanel() {
        if (itemListPanel == null) {
            itemListPanel = new RalvinixPanel();
            itemListPanel.setLayout(null);
            // itemListPanel must be assigned before this call, because buildCheckBoxes adds the
            // rows to it.
            buildCheckBoxes();
        }
        return itemListPanel;
    }
    
    /** Helper method for building check boxes based on the columns and the saved selection. */
    protected void buildCheckBoxes() {
        
        BitSet tableColumnsSelection = UtilPreferences.getTableColumnsSelection(key);

        // With no saved selection the key is logged and all rows stay unchecked, so OK starts
        // disabled.
        if (tableColumnsSelection == null) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, GuiUtilTableConfigDlgDefault.class,
                    "Pref key '" + key + "' not found");
        }

        // The preferred height grows with the row count so the scroll pane can scroll through long
        // lists.
        itemListPanel.setPreferredSize(new Dimension(1, sizeCol * 27));

        checkBoxActiveArray = new RalvinixCheckBox[sizeCol];
        for (int i = 0; i < sizeCol; i++) {
            checkBoxActiveArray[i] = new RalvinixCheckBox();
            checkBoxActiveArray[i].setBounds(30, 20 + i * 25, 180, 22);
            checkBoxActiveArray[i].setText(getColumnName(i));
            if (tableColumnsSelection != null) {
                // Bits are keyed by tableCol position, so in sorted mode each row reads the bit of
                // the entry it shows.
                if (tableColumnsSelection.get(getAllColumnsArrayIdx(i))) {
                    checkBoxActiveArray[i].setSelected(true);
                    // Counted by hand because the listener below is attached after this initial
                    // state and never sees it.
                    selectedColumnNum++;
                } else {
                    checkBoxActiveArray[i].setSelected(false);
                }
            }
            checkBoxActiveArray[i].addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {

                    if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                        selectedColumnNum++;
                    } else {
                        selectedColumnNum--;
                    }

                    // Keeps OK usable only while at least one column is chosen.
                    if (selectedColumnNum > 0) {
                        getButtonOK().setEnabled(true);
                    } else {
                        getButtonOK().setEnabled(false);
                    }
                      // A manual change means the rows may no longer match the defaults, so the
                      // default box is unchecked and enabled again; its own listener ignores the
                      // uncheck.
                      if (!checkBoxDefault.isEnabled()) {
                          checkBoxDefault.setSelected(false);  
                          checkBoxDefault.setEnabled(true);
                      }
                }
            });
            itemListPanel.add(checkBoxActiveArray[i]);
        }
        getButtonOK().setEnabled(selectedColumnNum > 0);
    }
    
    /**
     * Helper method for setting active columns in table and setting specific
     * values (using defined settings) in the preference model
     */
    protected void setAndSaveActiveColumns() {
        BitSet set = new BitSet();

        // The constructors always set table, and this branch also pushes the chosen columns to it.
        if (table != null) {

            int count = 0;
            for (int i = 0; i < sizeCol; i++) {
                if (checkBoxActiveArray[i].isSelected()) {
                    count++;
                }
            }

            int[] columns = new int[count];
            int k = 0;

            for (int j = 0; j < sizeCol; j++) {
                if (checkBoxActiveArray[j].isSelected()) {
                    // The bit uses the tableCol position, while columns receives that entry's
                    // idxCol.
                    set.set(getAllColumnsArrayIdx(j));
                    columns[k++] = tableCol[getAllColumnsArrayIdx(j)].idxCol;
                }
            }

            // Rows gathered in name order are put back in ascending column-index order before
            // reaching the table.
            if (isSorted) {
                Arrays.sort(columns);
            }
            // k equals the count from the first pass here.
            table.setColumnArr(columns, k);
            if (colHeaderToolTipsArray != null) {
                table.setColumnHeaderToolTips(colHeaderToolTipsArray);
            }
        } else {
            for (int i = 0; i < sizeCol; i++) {
                if (checkBoxActiveArray[i].isSelected()) {
                    set.set(getAllColumnsArrayIdx(i));
                }
            }

        }

        // These bits are read back by buildCheckBoxes the next time a dialog is built for this
        // key.
        UtilPreferences.setTableColumnsSelection(key, set);
    }
    
    /**
     * Returns the name if column in form of <code>String</code>. It takes care
     * about column sorting.
     * 
     * @param col
     *            The index of the TableColSelect array.
     * @return the name of the column in form of <code>String</code>
     */
    private String getColumnName(int col) {
        // Called before getAllColumnsArrayIdx for each row in buildCheckBoxes, so the sorted table
        // exists before the search in that method needs it.
        if (isSorted) {
            if (allColumnsArraySorted == null) {
                sortColumnNames();
            }
            return columnNamesArray[allColumnsArraySorted[col]];
        } else {
            // Unsorted rows follow tableCol order and are named through each entry's idxCol.
            return columnNamesArray[tableCol[col].idxCol];
        }
    }
    
    /**
     * Returns correct index of element of <code>tableCol</code> array.
     * Takes care about sorting of columns.
     * 
     * @param col
     *            The index of TableColSelect array.
     * @return index of element of <code>tableCol</code> array
     */
    private int getAllColumnsArrayIdx(int col) {
        // Linear search for the tableCol position whose idxCol is the column shown in row col;
        // e.g. idxCol values {4, 1} with sorted order {1, 4} map row 0 to position 1.
        if (isSorted) {
            int idx = 0;
            while (idx < sizeCol && tableCol[idx].idxCol != allColumnsArraySorted[col]) {
                idx++;
            }
            return idx;
        } else {
            return col;
        }
    }
    
    /** Sorts column names in <code>columnNamesArray</code> alphabetically. */
    private void sortColumnNames() {
        // Sorts a copy of all the table's column names, so columnNamesArray keeps its
        // column-number order for lookups.
        String[] colNamesSrt = columnNamesArray.clone();
        Arrays.sort(colNamesSrt);
        allColumnsArraySorted = new int[sizeCol];
        int i = 0;
        // For each sorted name, takes the first tableCol entry with that name and stops once every
        // row is filled; e.g. names {Id, Name, Age, Zip} with idxCol {3, 0} skip Age and Name and
        // give {0, 3}.
        for (int j = 0; i < allColumnsArraySorted.length && j < colNamesSrt.length; j++) {
            for (int k = 0; k < sizeCol; k++) {
                if (colNamesSrt[j].equals(columnNamesArray[tableCol[k].idxCol])) {
                    allColumnsArraySorted[i++] = tableCol[k].idxCol;
                    break;
                }
            }
        }
    }
}
