/*
 * Shows a modal, fixed-size dialog with one checkbox per entry of allColumnsArray, labelled from
 * columnNamesArray, so the user can choose which table columns are active. The constructor stores
 * its inputs and runs initialize, which reads the alphabetical-sort setting before the lazy
 * getters build the checkbox list from it. The saved selection is a BitSet under the preferences
 * key whose bit i stands for position i of allColumnsArray, whatever order the rows are shown in.
 * getAllColumnsArrayIdx translates a displayed row back to that position. OK writes the checked
 * rows back to preferences, and to the table when one is set; Cancel only hides the dialog.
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

public class GuiUtilTableConfigDlgAll extends RalvinixDialog {
    private static final long serialVersionUID = 1L;
    private RalvinixPanel tableConfigPanel = null;

    private RalvinixButton buttonOK = null;

    private RalvinixButton buttonCancel = null;

    private RalvinixScrollPane itemlistScrollPanel = null;

    private RalvinixCheckBox checkBoxAll;

    private ConfiguratorTable table = null;

    /**
     * Column indices into columnNamesArray offered by the dialog; the position in this array is
     * the bit number used in the saved BitSet.
     */
    private int[] allColumnsArray = null;
    /**
     * The same column indices reordered by column name, built lazily by sortColumnNames and used
     * only when isSorted is true.
     */
    private int[] allColumnsArraySorted = null;

    /**
     * One checkbox per displayed row; row i stands for allColumnsArray[getAllColumnsArrayIdx(i)].
     */
    protected RalvinixCheckBox[] checkBoxActiveArray;

    private UtilPreferences.TableColSelectKeyTypeEnum key = null;

    private RalvinixPanel itemListPanel = null;

    private String title = null;

    /**
     * Number of currently checked rows, kept in step by the per-row listeners; OK is enabled only
     * while it is above zero.
     */
    private int selectedColumnNum = 0;

    private String[] columnNamesArray = null;
    
    private String[] colHeaderToolTipsArray = null;
    
    private boolean isSorted;

    public GuiUtilTableConfigDlgAll(String[] columnNamesArray, int[] allColumnsArray,
            UtilPreferences.TableColSelectKeyTypeEnum key, String title) {
        super(GuiMain.getGuiMainObject());
        this.columnNamesArray = columnNamesArray;
        this.allColumnsArray = allColumnsArray;
        this.key = key;
        this.title = title;
        initialize();
    }

    private void initialize() {

        // Must be read before setContentPane below, because building the panel calls getColumnName
        // and getAllColumnsArrayIdx, which both branch on it.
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
        // Building the content pane also builds every row checkbox from the saved selection.
        this.setContentPane(getTableConfigPanel());
        // Pressing Enter triggers OK.
        this.getRootPane().setDefaultButton(getButtonOK());
    }

    /**
     * This method initializes tableConfigPanel
     * 
     * @return RalvinixPanel
     */
    private RalvinixPanel getTableConfigPanel() {
        if (tableConfigPanel == null) {
            tableConfigPanel = new RalvinixPanel();
            // Absolute layout: each getter sets fixed bounds that fit the 290x490 dialog.
            tableConfigPanel.setLayout(null);
            tableConfigPanel.add(getItemListScrollPanel());
            tableConfigPanel.add(getCheckBoxAll());
            tableConfigPanel.add(getButtonOK());
            tableConfigPanel.add(getButtonCancel());
        }
        return tableConfigPanel;
    }

    /**
     * This method initializes checkBoxAll
     * 
     * @return RalvinixCheckBox
     */
    private RalvinixCheckBox getCheckBoxAll() {
        if (checkBoxAll == null) {
            checkBoxAll = new RalvinixCheckBox();
            checkBoxAll.setBounds(40, 370, 180, 22);
            checkBoxAll.setText(UtilLocale.getString("TXT_SELECT_ALL"));
            checkBoxAll.setSelected(false);
            // Pushes the select-all state to every row; each row's own listener then updates
            // selectedColumnNum and the OK button, so no counting happens here.
            checkBoxAll.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    boolean selected = checkBoxAll.isSelected();
                    for (int i = 0; i < checkBoxActiveArray.length; i++) {
                        checkBoxActiveArray[i].setSelected(selected);
                    }
                }
            });
        }
        return checkBoxAll;
    }

    /**
     * This method initializes buttonOK
     * 
     * @return RalvinixButton
     */
    protected RalvinixButton getButtonOK() {
        if (buttonOK == null) {
            buttonOK = new RalvinixButton();
            buttonOK.setBounds(43, 415, 76, 26);
            buttonOK.setText(UtilLocale.getString("TXT_OK"));

            buttonOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Saving comes before hiding, so the selection is stored by the time a
                    // blocking setVisible(true) on this modal dialog returns.
                    setAndSaveActiveColumns();
                    setVisible(false);
                }
            });
        }
        return buttonOK;
    }

    /**
     * This method initializes buttonCancel
     * 
     * @return RalvinixButton
     */
    private RalvinixButton getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new RalvinixButton();
            buttonCancel.setBounds(162, 415, 76, 26);
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));

            buttonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Hides without touching preferences, so the saved selection stays as it was.
                    setVisible(false);
                }
            });
        }
        return buttonCancel;
    }

    /**
     * This method initializes itemListScrollPanel
     * 
     * @return RalvinixScrollPane
     */
    private RalvinixScrollPane getItemListScrollPanel() {
        if (itemlistScrollPanel == null) {
            itemlistScrollPanel = new RalvinixScrollPane(getItemListPanel());
            itemlistScrollPanel.setBounds(9, 9, 268, 345);
        }
        return itemlistScrollPanel;
    }

    /**
     * This method initializes itemListPanel
     * 
     * @return RalvinixPanel
     */
    private RalvinixPanel getItemListPanel() {
        if (itemListPanel == null) {
            itemListPanel = new RalvinixPanel();
            itemListPanel.setLayout(null);
            // itemListPanel must already be assigned here, because buildCheckBoxes adds the
            // checkboxes to it directly.
            buildCheckBoxes();
        }
        return itemListPanel;
    }

    /** Helper method for building check boxes based on the columns and the saved selection. */
    protected void buildCheckBoxes() {
        
        BitSet tableColumnsSelection = UtilPreferences.getTableColumnsSelection(key);

        // With no saved selection the key is logged and every row stays unchecked, so
        // selectedColumnNum stays 0 and OK starts disabled.
        if (tableColumnsSelection == null) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, GuiUtilTableConfigDlgAll.class,
                    "Pref key '" + key + "' not found");
        }

        // The preferred height grows with the row count so the scroll pane can scroll through long
        // lists.
        itemListPanel.setPreferredSize(new Dimension(1, allColumnsArray.length * 27));

        checkBoxActiveArray = new RalvinixCheckBox[allColumnsArray.length];
        for (int i = 0; i < allColumnsArray.length; i++) {
            checkBoxActiveArray[i] = new RalvinixCheckBox();
            // Rows are stacked 25 pixels apart starting at y = 20.
            checkBoxActiveArray[i].setBounds(30, 20 + i * 25, 180, 22);
            checkBoxActiveArray[i].setText(getColumnName(i));
            if (tableColumnsSelection != null) {
                // Bits are keyed by allColumnsArray position, so in sorted mode row i reads the
                // bit of the column shown in that row, not bit i.
                if (tableColumnsSelection.get(getAllColumnsArrayIdx(i))) {
                    checkBoxActiveArray[i].setSelected(true);
                    // Counted by hand because the row listener is attached only after this initial
                    // state is set and so never sees it.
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
                }
            });
            itemListPanel.add(checkBoxActiveArray[i]);
        }
        // Sets OK's starting state from the rows checked from preferences.
        getButtonOK().setEnabled(selectedColumnNum > 0);
    }

    /**
     * Helper method for setting active columns in table and setting specific
     * values (using defined settings) in the preference model
     */
    protected void setAndSaveActiveColumns() {
        BitSet set = new BitSet();

        // With a table attached, the chosen column indices are also pushed to it; in both branches
        // the same BitSet is built and saved.
        if (table != null) {

            // First pass sizes the columns array to the number of checked rows.
            int count = 0;
            for (int i = 0; i < allColumnsArray.length; i++) {
                if (checkBoxActiveArray[i].isSelected()) {
                    count++;
                }
            }

            int[] columns = new int[count];
            int k = 0;

            for (int j = 0; j < allColumnsArray.length; j++) {
                if (checkBoxActiveArray[j].isSelected()) {
                    // The bit uses the allColumnsArray position, while columns receives the column
                    // index stored at that position.
                    set.set(getAllColumnsArrayIdx(j));
                    columns[k++] = allColumnsArray[getAllColumnsArrayIdx(j)];
                }
            }

            // In sorted mode the indices were gathered in name order; sorting them numerically
            // hands the table ascending column indices, e.g. rows Age (2) then Id (0) give {2, 0},
            // which becomes {0, 2}.
            if (isSorted) {
                Arrays.sort(columns);
            }
            table.setColumnArr(columns, k);
            if (colHeaderToolTipsArray != null) {
                table.setColumnHeaderToolTips(colHeaderToolTipsArray);
            }
        } else {
            for (int i = 0; i < allColumnsArray.length; i++) {
                if (checkBoxActiveArray[i].isSelected()) {
                    set.set(getAllColumnsArrayIdx(i));
                }
            }

        }

        // These bits are what buildCheckBoxes reads back when a dialog is next built for this key.
        UtilPreferences.setTableColumnsSelection(key, set);
    }

    /**
     * Returns the name if column in form of <code>String</code>. It takes care
     * about column sorting.
     * 
     * @param col
     *            The index of the column.
     * @return the name of the column in form of <code>String</code>
     */
    private String getColumnName(int col) {
        // buildCheckBoxes calls this before getAllColumnsArrayIdx for each row, so the sorted
        // table exists before that method's search needs it.
        if (isSorted) {
            if (allColumnsArraySorted == null) {
                sortColumnNames();
            }
            return columnNamesArray[allColumnsArraySorted[col]];
        } else {
            return columnNamesArray[allColumnsArray[col]];
        }
    }

    /**
     * Returns correct index of element of <code>allColumnsArray</code> array.
     * Takes care about sorting of columns.
     * 
     * @param col
     *            The index of column.
     * @return index of element of <code>allColumnsArray</code> array
     */
    private int getAllColumnsArrayIdx(int col) {
        // Linear search for the allColumnsArray position that holds the column shown in row col;
        // e.g. allColumnsArray {0, 2} with sorted order {2, 0} maps row 0 to position 1.
        if (isSorted) {
            int idx = 0;
            while (idx < allColumnsArray.length && allColumnsArray[idx] != allColumnsArraySorted[col]) {
                idx++;
            }
            return idx;
        } else {
            return col;
        }
    }

    /** Sorts column names in <code>columnNamesArray</code> alphabetically. */
    private void sortColumnNames() {
        // Sorts a copy so columnNamesArray keeps its column-number order, which getColumnName
        // still indexes into.
        String[] colNamesSrt = columnNamesArray.clone();
        Arrays.sort(colNamesSrt);
        allColumnsArraySorted = new int[allColumnsArray.length];
        int i = 0;
        // For each name in sorted order, takes the first offered column with that name and stops
        // once every slot is filled; e.g. names {Id, Name, Age} with allColumnsArray {0, 2} give
        // Age then Id, that is {2, 0}, and Name is never reached.
        for (int j = 0; i < allColumnsArraySorted.length && j < colNamesSrt.length; j++) {
            for (int k = 0; k < allColumnsArray.length; k++) {
                if (colNamesSrt[j].equals(columnNamesArray[allColumnsArray[k]])) {
                    allColumnsArraySorted[i++] = allColumnsArray[k];
                    break;
                }
            }
        }
    }
}
