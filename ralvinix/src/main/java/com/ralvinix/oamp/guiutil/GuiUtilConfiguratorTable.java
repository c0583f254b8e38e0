/*
 * Wraps a database-backed configurator table. Each constructor stores its arguments and then calls
 * initialize(), which reads those fields to set the selection mode, register the caller as
 * listener, set the active flag and show the initial columns. Constructors taking
 * GuiUtilTableColSelect entries then push each entry's icons into the table and, in most of them,
 * precompute the non-icon column indices that getColumnsAvailableNonIcon returns. Column widths
 * are written to UtilPreferences under the given key when setPreference is called, and each table
 * model change is passed on to a GuiUtilMainPanel caller so it can refresh its table info.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.Database;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

public class GuiUtilConfiguratorTable extends ConfiguratorTable implements
        UtilPreferences.PreferenceInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Must implement ConfiguratorTableEventInterface, and also MultiSelectionNotificationInterface
     * unless single selection is chosen, because initialize casts it to both; null skips all
     * listener registration.
     */
    private Object caller = null;

    /**
     * Preference key under which setPreference stores the column widths.
     */
    private UtilPreferences.TableColumnsWidthKeyTypeEnum key = null;

    /**
     * Null keeps the table's default selection mode; 0 is treated as single selection.
     */
    private Integer listSelectionModel = null;

    /**
     * Column indices shown initially; must be non-null because initialize reads its length.
     */
    private int columnsActive[] = null;

    private int columnsWidth[] = null;

    /**
     * Null is handled like false by initialize.
     */
    private Boolean active = null;

    /**
     * Plain column indices offered for selection; checked before tableColSelAvailable in
     * getColumnsAvailableNonIcon.
     */
    private int columnsAvailable[] = null;

    private GuiUtilTableColSelect[] tableColSelAvailable = null;

    /**
     * Cached result for getColumnsAvailableNonIcon, filled by setColArrayNoIcons.
     */
    private int columnsArrayNoIcon[] = null;

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            int columnsActive[], UtilPreferences.TableColumnsWidthKeyTypeEnum key) {
        super(dataBase);
        this.caller = caller;
        this.columnsActive = columnsActive;
        this.key = key;
        initialize();
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            int columnsActive[], UtilPreferences.TableColumnsWidthKeyTypeEnum key,
            Integer listSelectionModel) {
        super(dataBase);
        this.caller = caller;
        this.columnsActive = columnsActive;
        this.key = key;
        this.listSelectionModel = listSelectionModel;
        initialize();
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            int columnsAvailable[], int columnsActive[],
            UtilPreferences.TableColumnsWidthKeyTypeEnum key) {
        this(caller, dataBase, columnsActive, key);
        // Assigned after the chained constructor has already run initialize, which does not read
        // this field.
        this.columnsAvailable = columnsAvailable;
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            int columnsAvailable[], int columnsActive[],
            UtilPreferences.TableColumnsWidthKeyTypeEnum key, Integer listSelectionModel) {
        this(caller, dataBase, columnsActive, key, listSelectionModel);
        this.columnsAvailable = columnsAvailable;
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            GuiUtilTableColSelect[] tableColSelAvailable, int columnsActive[],
            UtilPreferences.TableColumnsWidthKeyTypeEnum key) {
        super(dataBase);
        this.caller = caller;
        this.tableColSelAvailable = tableColSelAvailable;
        this.columnsActive = columnsActive;
        this.key = key;
        initialize();
        // check if we have icons assigned to columnsAvailables...
        // if yes: setup columnsArrayNoIcon...
        int ret = 0;
        // Runs after initialize so the icons apply to the configured table; the returned count
        // sizes the array built next.
        ret = setTableIcons();
        setColArrayNoIcons(ret);
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            int columnsActive[], UtilPreferences.TableColumnsWidthKeyTypeEnum key,
            boolean active) {
        super(dataBase);
        this.caller = caller;
        this.columnsActive = columnsActive;
        this.key = key;
        this.active = active;
        initialize();
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            GuiUtilTableColSelect[] tableColSelAvailable, int columnsActive[],
            UtilPreferences.TableColumnsWidthKeyTypeEnum key, boolean active) {
        super(dataBase);
        this.caller = caller;
        this.tableColSelAvailable = tableColSelAvailable;
        this.columnsActive = columnsActive;
        this.key = key;
        this.active = active;
        initialize();
        int ret = 0;
        ret = setTableIcons();
        setColArrayNoIcons(ret);
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            GuiUtilTableColSelect[] tableColSelAvailable, int columnsActive[],
            UtilPreferences.TableColumnsWidthKeyTypeEnum key, Integer listSelectionModel) {
        super(dataBase);
        this.caller = caller;
        this.tableColSelAvailable = tableColSelAvailable;
        this.columnsActive = columnsActive;
        this.key = key;
        this.listSelectionModel = listSelectionModel;
        initialize();
        int ret = 0;
        ret = setTableIcons();
        setColArrayNoIcons(ret);
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            GuiUtilTableColSelect[] tableColSelAvailable, int columnsActive[],
            UtilPreferences.TableColumnsWidthKeyTypeEnum key, Integer listSelectionModel,
            boolean active) {
        super(dataBase);
        this.caller = caller;
        this.tableColSelAvailable = tableColSelAvailable;
        this.columnsActive = columnsActive;
        this.key = key;
        this.listSelectionModel = listSelectionModel;
        this.active = active;
        initialize();
        // set all icons from GuiUtilTableColSel into ConfiguratorTable...
        int ret = 0;
        // Only icons are registered here, so columnsArrayNoIcon stays null and
        // getColumnsAvailableNonIcon builds the list anew on each call.
        ret = setTableIcons();
    }

    public GuiUtilConfiguratorTable(Object caller, Database dataBase,
            int columnsActive[], UtilPreferences.TableColumnsWidthKeyTypeEnum key,
            Integer listSelectionModel, boolean active) {
        super(dataBase);
        this.caller = caller;
        this.columnsActive = columnsActive;
        this.key = key;
        this.listSelectionModel = listSelectionModel;
        this.active = active;
        initialize();

    }

    /**
     * Reads the fields set by the constructor, so every constructor must assign them before
     * calling it.
     */
    private void initialize() {
        if (listSelectionModel != null) {
            setSelectionMode(listSelectionModel);
        }
        if (caller != null) {
            registerEventListener((ConfiguratorTableEventInterface) caller);
            // Mode 0 matches ListSelectionModel.SINGLE_SELECTION, for which no multi-selection
            // listener is registered; a null mode counts as multi-selection.
            if (listSelectionModel != null && listSelectionModel == 0) {
                // Selection mode is ListSelectionModel: SINGLE_SELECTION.
            } else {
                registerMultiSelectListener((ConfiguratorTable.MultiSelectionNotificationInterface) caller);
            }
        }
        if (active != null) {
            setActive(active);
        } else {
            setActive(false);
        }
        // Fixed column order keeps view positions equal to model positions, which setPreference
        // relies on when reading widths by index.
        getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setColumnArr(columnsActive, columnsActive.length);
    }

    @Override
    public void setPreference() {
        TableColumnModel columnModel = getColumnModel();
        int currentNrColumns;
        // When the selection column is enabled it occupies index 0 and is left out, so with 5
        // columns in the model only the widths of columns 1 to 4 are stored.
        if (getSelectColumnEnabled()) {
            currentNrColumns = columnModel.getColumnCount() - 1;
        } else {
            currentNrColumns = columnModel.getColumnCount();
        }

        // Reallocates only when the visible column count differs; otherwise the previous widths
        // are overwritten in place.
        if (columnsWidth == null || columnsWidth.length != currentNrColumns) {
            columnsWidth = new int[currentNrColumns];
        }
        for (int i = 0; i < currentNrColumns; i++) {

            if (getSelectColumnEnabled()) {
                columnsWidth[i] = columnModel.getColumn(i + 1).getWidth();
            } else {
                columnsWidth[i] = columnModel.getColumn(i).getWidth();
            }
        }
        UtilPreferences.setTableColumnsWidth(key, columnsWidth);
    }

    /**
     * setTableIcons
     *
     * @return nmbr of images found for columnsAvailable
     *
     */
    private int setTableIcons() {
        // Counts only entries that carry an icon array; entries without one are left for
        // setColArrayNoIcons.
        int nmbrIcon = 0;
        if (tableColSelAvailable != null) {
            for (GuiUtilTableColSelect tbss : tableColSelAvailable) {
                if (tbss.iconArray != null) {
                    setIconArray(tbss.idxCol, tbss.iconArray);
                    nmbrIcon++;
                }
            }
        }

        return nmbrIcon;
    }

    /**
     * setColArrayNoIcons - stores the indices of the available columns that
     * have no icon.
     *
     * @param nmbrIcon
     *            - number of columns with an icon
     */
    private void setColArrayNoIcons(int nmbrIcon) {
        if (tableColSelAvailable != null) {
            // The size relies on nmbrIcon being the count from setTableIcons over the same array:
            // with 6 entries, 2 of them with icons, this gives 4 slots, filled in array order with
            // the idxCol of the iconless entries.
            columnsArrayNoIcon = new int[tableColSelAvailable.length - nmbrIcon];
            // now lets resolve columns in table that do not have icon (ordinary
            // columns).
            int idx = 0;
            // lets iterate all available columnsAvailables and check which ones
            // have no image...
            for (GuiUtilTableColSelect tbss : tableColSelAvailable) {
                if (tbss.iconArray == null) {
                    columnsArrayNoIcon[idx++] = tbss.idxCol;
                }
            }
        } else {
            System.out
                    .printf("Error: call to handleIcon without tableColSelAvailable set");
        }

    }

    /**
     * Return columnsArrayNoIcons. If no columnsArrayNoIcon have been set: new
     * array with columns with no icons will be created and returned.
     *
     * @return array of columnsArrayNoIcon, or null if neither columnsAvailable
     *         nor tableColSelAvailable is set.
     */
    public int[] getColumnsAvailableNonIcon() {
        // A cached array from an icon constructor wins; otherwise the list is rebuilt from the
        // table's current icon arrays and is not cached.
        if (columnsArrayNoIcon != null) {
            return columnsArrayNoIcon;
        } else if (columnsAvailable != null || tableColSelAvailable != null) {

            // lets count how many columnsArrayNoIcon are present
            int noCtr = 0;
            // columnsAvailable takes precedence when both sources are set. Two passes count and
            // then fill an exact-size array, e.g. {1, 3, 5} with an icon on column 3 gives {1, 5}.
            if (columnsAvailable != null) {
                for (int i = 0; i < columnsAvailable.length; i++) {
                    if (getImageIconArray(columnsAvailable[i]) == null) {
                        noCtr++;
                    }
                }

                // declare columnArrayNoIcon of proper size
                int[] cAI = new int[noCtr];
                int idx = 0;
                for (int i = 0; i < columnsAvailable.length
                        && idx < cAI.length; i++) {
                    if (getImageIconArray(columnsAvailable[i]) == null) {
                        cAI[idx++] = columnsAvailable[i];
                    }
                }
                return cAI;
            } else {
                // handling icons...
                for (int i = 0; i < tableColSelAvailable.length; i++) {
                    if (getImageIconArray(tableColSelAvailable[i].idxCol) == null) {
                        noCtr++;
                    }
                }

                // declare columnArrayNoIcon of proper size
                int[] cAI = new int[noCtr];
                int idx = 0;
                for (int i = 0; i < tableColSelAvailable.length
                        && idx < cAI.length; i++) {
                    if (getImageIconArray(tableColSelAvailable[i].idxCol) == null) {
                        cAI[idx++] = tableColSelAvailable[i].idxCol;
                    }
                }
                return cAI;

            }

        }

        return null;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        // Runs first so the table has applied the change before the caller reads the updated info.
        super.tableChanged(event);

        // Notify the caller that the table info needs to be updated.
        if (caller != null && caller instanceof GuiUtilMainPanel) {
            ((GuiUtilMainPanel) caller).updateTableInfo();
        }
    }

}
