/*
 * Base for main panels that own a configurator table. It resolves which table columns to show from
 * stored preferences and keeps the status bar's row-count info in step with the panel's
 * activation. componentActivated and componentDeactivated set the flag, call the subclass hooks,
 * then update or hide the status bar info.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Component;
import java.util.BitSet;

///////////////////////////////////////////////////////////////////////////////
//
// CLASS GuiUtilMainPanel
//
// Superclass of main panels
//
///////////////////////////////////////////////////////////////////////////////
public abstract class GuiUtilMainPanel extends RalvinixPanel implements GuiComponentActivationInterface {

    private static final long serialVersionUID = 1L;

    protected GuiUtilConfiguratorTable table = null;
    protected boolean componentActivated = false;

    protected int[] getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum tcskte, GuiUtilTableColSelect[] tsellist) {
        return getActiveTableColumns(tcskte, tsellist, false);
    }
    /**
     * Uses the stored column selection, but rebuilds it from the isDefault flags and saves it when
     * none is stored or, with checkAttributes set, when the preferences report changed attributes.
     * Example: four entries with defaults at positions 0 and 2 give the bit set {0, 2} and the
     * result [tsellist[0].idxCol, tsellist[2].idxCol].
     */
    protected int[] getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum tcskte, GuiUtilTableColSelect[] tsellist,
    		                              boolean checkAttributes) {
        int idx = 0;
        int[] idxTableCol = null;
        BitSet bitSetSelectTableCol = UtilPreferences.getTableColumnsSelection(tcskte);
        if (bitSetSelectTableCol == null || (checkAttributes && UtilPreferences.isOpenRespAttribsChanged())) {
            bitSetSelectTableCol = new BitSet();
            for (int i=0; i<tsellist.length; i++) {
                if (tsellist[i].isDefault) {
                	bitSetSelectTableCol.set(i);
                }
            }
            UtilPreferences.setTableColumnsSelection(tcskte, bitSetSelectTableCol);
        }

        // Bit i refers to tsellist[i], and the result keeps list order.
        idxTableCol = new int[bitSetSelectTableCol.cardinality()];
        for (int i=0; i<tsellist.length; i++) {
            if (bitSetSelectTableCol.get(i)) {
            	idxTableCol[idx++] = tsellist[i].idxCol;
            }
        }

        return idxTableCol;
    }

    protected void updateTableInfo() {
        // Shown only while the panel is active and the table is enabled; the subclass must set
        // table before activation.
        if (this.componentActivated && this.table.isEnabled()) {
            GuiMain.getGuiStatusBarObject().showTableInfo(this.table.getSelectedRowCount(), this.table.getRowCount());
        }
    }

    protected void hideTableInfoStatusBar() {
        GuiMain.getGuiStatusBarObject().hideTableInfo();
    }

    /**
     * Empty hooks for subclasses, run before the status bar is updated or hidden.
     */
    protected void componentActivateAction() {}
    protected void componentDeactivateAction() {}

    public void componentActivated(Component component) {
        // Set before updateTableInfo runs, because that method checks this flag.
        this.componentActivated = true;
        this.componentActivateAction();
        this.updateTableInfo();
    }
    public void componentDeactivated() {
        this.componentActivated = false;
        this.componentDeactivateAction();
        this.hideTableInfoStatusBar();
    }
}
