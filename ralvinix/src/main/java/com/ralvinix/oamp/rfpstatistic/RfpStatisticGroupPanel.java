/*
 * Shows a vector statistic database in a single-selection table limited to the given columns, and
 * controls which task buttons are enabled. The table is registered with the database and starts
 * inactive, with every task button off; enableTableAccess later turns on the buttons that act on
 * all RFPs once rows exist. Each click or selection change stores the element id of the picked
 * row, which the task panel's buttons read at click time, and switches the three buttons for the
 * selected RFP on or off.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixScrollPane;

import java.awt.Dimension;

import javax.swing.ListSelectionModel;

public class RfpStatisticGroupPanel extends RalvinixScrollPane implements ConfiguratorTableEventInterface {    
   
   private static final long serialVersionUID = 1L;
   
   //   Statistic Objects
   private ConfiguratorTable tableStatGroup = null;
   private RfpStatisticVectorDatabase rfpStatisticVectorDb = null;
   private RfpStatisticGroupTaskPanel rfpStatisticGroupTaskPanel = null;
   /**
    * Column indices and the count to use, handed to the table; the task panel receives the same
    * pair for its group loops.
    */
   private int colums[] = null;
   private int columNb = 0;
   /**
    * -1 when no row is selected; the task buttons check this before acting.
    */
   private int selectedRfpInTab = -1;
   
   
   /**
    * The task panel must already have its buttons built, because initialize ends in
    * disableTableAccess, which changes their enabled state.
    */
   public RfpStatisticGroupPanel(RfpStatisticVectorDatabase rfpStatisticVectorDb, int []colums, int columNb, RfpStatisticGroupTaskPanel rfpStatisticGroupTaskPanel) {
      super(null);
      this.rfpStatisticVectorDb = rfpStatisticVectorDb;
      this.colums = colums;
      this.columNb = columNb;
      this.rfpStatisticGroupTaskPanel = rfpStatisticGroupTaskPanel;
      initialize();
   }
   
   
   public int getSelectedRfpInGroupTab() {
      return this.selectedRfpInTab;
   }
   
   
   private void initialize() {
      this.setViewportView(getTableStatGroup());
      this.setPreferredSize(new Dimension(100, 200));
   }   
   
   
   /**
    * Built once. Column 0 is shown as three-digit hex, so 26 appears as 0x01A. disableTableAccess
    * reads the tableStatGroup field, which is why it runs only after the field has been assigned.
    */
   private ConfiguratorTable getTableStatGroup() {
      if (tableStatGroup == null) {
         tableStatGroup = new ConfiguratorTable(rfpStatisticVectorDb);
         rfpStatisticVectorDb.registerTable(tableStatGroup);
         tableStatGroup.setColumnArr(colums, columNb);
         tableStatGroup.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         tableStatGroup.setColumnFormatString(0, "0x%03X");
         tableStatGroup.registerEventListener(this);
         disableTableAccess();
      }
      return tableStatGroup;
   }
   
   
   public void processTableMouseClick(DataRecord tmpRecord) {
      tableEvent(tmpRecord);
   }
   
   
   public void processTableMouseDoubleClick(DataRecord tmpRecord) {
   }
   
   
   public void processTableSelectionChanged(DataRecord tmpRecord) {
      tableEvent(tmpRecord);      
   }
   
   
   /**
    * Turns off every task button, including those for all RFPs.
    */
   protected void disableTableAccess() {
      tableStatGroup.setActive(false);
      rfpStatisticGroupTaskPanel.disableAllTaskButtons();
   }
   
   
   /**
    * Turns on only the three buttons for all RFPs, and only when the table has rows; the buttons
    * for the selected RFP wait for a selection event.
    */
   protected void enableTableAccess() {
      tableStatGroup.setActive(true);
      if (tableStatGroup.getRowCount() > 0) {
         rfpStatisticGroupTaskPanel.setTaskButtonClearAllCntAllRfp(true);
         rfpStatisticGroupTaskPanel.setTaskButtonClearGroupCntAllRfp(true);
         rfpStatisticGroupTaskPanel.setTaskButtonRefreshAll(true);
      }  
   }  
   
   
   /**
    * A null record, such as a cleared selection, resets the id to -1 and disables the buttons for
    * the selected RFP, so they cannot act on a stale row. Field 0 must be an Integer or the cast
    * throws.
    */
   private void tableEvent(DataRecord tmpRecord) {
      if (tmpRecord != null) {
         // field 0 holds the RFP element id
         selectedRfpInTab = ((Integer)tmpRecord.getField(0)).intValue();
         
         //SingleRfp -----------------
         rfpStatisticGroupTaskPanel.setTaskButtonClearAllCntSelectedRfp(true);
         rfpStatisticGroupTaskPanel.setTaskButtonClearGroupCntSelectedRfp(true);
         rfpStatisticGroupTaskPanel.setTaskButtonRefreshRfp(true);         
      } else {
         selectedRfpInTab = -1;
         //SingleRfp -----------------
         rfpStatisticGroupTaskPanel.setTaskButtonClearAllCntSelectedRfp(false);
         rfpStatisticGroupTaskPanel.setTaskButtonClearGroupCntSelectedRfp(false);
         rfpStatisticGroupTaskPanel.setTaskButtonRefreshRfp(false);
      }
   }
   
}
