/*
 * Shows the configuration database in a single-selection table inside a scroll pane and turns
 * clicks and selection changes into a current element id, group and name. These are kept in static
 * fields and read by other classes through static getters, so one selection is shared by all
 * instances. After storing them, the panel asks the host statistic panel to build its detail
 * panel, or to remove it when the record is null. updateRfpStatisticConfigDb rebuilds the database
 * index and selects the same model row again at its new view position.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.GenericDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixScrollPane;

import java.awt.Dimension;

import javax.swing.ListSelectionModel;

public class RfpStatisticConfigPanel extends RalvinixScrollPane implements 
      ConfiguratorTableEventInterface {
   
   private static final long serialVersionUID = 1L;

   //Statisctics Objects
   private RfpStatisticPanel rfpStatisticPanel = null;
   private ConfiguratorTable rfpStatisticConfigTable = null;
   private RfpStatisticConfigDatabase rfpStatisticConfigDb = null;
   
   // current values
   private static int  currentRfpStatIdElem = -1;
   private static String currentRfpStatGroup = null;
   private static String currentRfpStatName = null;


   public RfpStatisticConfigPanel(RfpStatisticPanel rfpStatisticPanel, 
         RfpStatisticConfigDatabase rfpStatisticConfigDb) {
      super(null);
      
      this.rfpStatisticPanel = rfpStatisticPanel;
      this.rfpStatisticConfigDb = rfpStatisticConfigDb;
      
      initialize();
   }

   
   /**
    * Returns -1 until a record has been picked.
    */
   public static int getCurrentRfpElemId() {
      if (currentRfpStatIdElem != -1) {
         return currentRfpStatIdElem;
      }
      return -1;
   }
   
   public static String getCurrentRfpStatGroup() {
      if (currentRfpStatGroup != null) {
         return currentRfpStatGroup.toString();
      }
      return  null;
   }
   
   public static String getCurrentRfpStatName() {
      if (currentRfpStatName != null) {
         return currentRfpStatName.toString();
      }
      return  null;
   }
  
   
   private void initialize() {
      this.setViewportView(getRfpStatisticConfigTable());
      this.setPreferredSize(new Dimension(100, 230));
   }

   
   /**
    * Builds the table on the first call only; later calls return the same instance. The column
    * array shows model columns 0, 2, 1, 3, so the view order is element id, group, counter name,
    * value.
    */
   protected ConfiguratorTable getRfpStatisticConfigTable() {
      if (rfpStatisticConfigTable == null) {
         rfpStatisticConfigTable = new ConfiguratorTable(rfpStatisticConfigDb);
         rfpStatisticConfigTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         int[] columns = new int[]{0, 2, 1, 3};
         rfpStatisticConfigTable.setNegativeIntAsInvalid(3);
         rfpStatisticConfigTable.setColumnArr(columns, columns.length);
         
         rfpStatisticConfigTable.registerEventListener(this);
      }
      return rfpStatisticConfigTable;
   }

      
   /**
    * Clicks and selection changes both go through processTableEvent, so either path updates the
    * same shared state.
    */
   public void processTableMouseClick(DataRecord tmpRecord) {
      processTableEvent(tmpRecord);
   }
   
   /**
    * Double clicks are ignored.
    */
   public void processTableMouseDoubleClick(DataRecord tmpRecord) {
   }
   
   public void processTableSelectionChanged(DataRecord tmpRecord) {
      processTableEvent(tmpRecord);      
   }
   
   
   /**
    * Field 0 must hold an Integer and fields 1 and 2 must hold Strings, or the casts throw
    * ClassCastException. The statics are set before initRfpStatisticDetailPanel runs, so the
    * detail panel reads the new row.
    */
   private void processTableEvent(DataRecord tmpRecord)
   {
      if (tmpRecord != null) {
         currentRfpStatIdElem = ((Integer)tmpRecord.getField(RfpStatisticConfigRecord.IDX_ID_ELEM)).intValue();
         currentRfpStatGroup = (String)tmpRecord.getField(RfpStatisticConfigRecord.IDX_GROUP);
         currentRfpStatName = (String)tmpRecord.getField(RfpStatisticConfigRecord.IDX_NAME);
         rfpStatisticPanel.initRfpStatisticDetailPanel();
      } else {
         rfpStatisticPanel.removeRfpStatisticDetailPanel();
      }
   }
   
   /**
    * Keeps the selection on the same record across an index rebuild. The selected view row is
    * converted to a model row, the index is rebuilt, and that model row is converted back to a
    * view row. For example, view row 2 maps to model row 5; if model row 5 now sits at view row 0,
    * row 0 is selected. With doRecordAction true, the record at that model index is passed through
    * processTableEvent again so the detail panel refreshes.
    */
   protected void updateRfpStatisticConfigDb(boolean doRecordAction)
   {
      if (rfpStatisticConfigTable.getSelectedRowCount() > 0) {
         int modRow = rfpStatisticConfigTable.convertRowIndexToModel(rfpStatisticConfigTable.getSelectedRow());
         rfpStatisticConfigDb.updateIndex();
         int selected = rfpStatisticConfigTable.convertRowIndexToView(modRow);
         
         // -1 means the model row has no view position after the rebuild; nothing is reselected in
         // that case.
         if (selected != -1) {
            if (selected < rfpStatisticConfigTable.getRowCount()) {
               rfpStatisticConfigTable.setRowSelectionInterval(selected, selected);
               if (doRecordAction) {
                  GenericDataRecord tmpRecord = rfpStatisticConfigDb.getRecordByIdx(modRow);
                  if (tmpRecord != null) {
                     processTableEvent(tmpRecord);
                  }
               }
            }
         }        
      } else {
         // With no selection, only the index is rebuilt and no record event is raised.
         rfpStatisticConfigDb.updateIndex();
      }
   }
 
}
