/*
 * Detail view for one selected statistic: a single tab with three read-only counter fields (total,
 * current week, last week) and buttons to clear the counter or close the panel. It reads the
 * current element id, group and name from the static getters of the configuration panel, so a row
 * must have been picked there first. setStatDetailDataHeader sets the header and tab title and
 * blanks the fields, and setData then fills them from a statistic record for the current element
 * id. Both buttons pass their action to the host statistic panel.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpStatisticDetailPanel extends GuiUtilDetailPanel {
   
   private static final long serialVersionUID = 1L;
   
   //   Statistic Objects
   private RfpStatisticPanel rfpStatisticPanel = null;  

   // Detail Objects
   private RalvinixPanel tabDetail = null;
   private RalvinixButton buttonResetSingle = null;
   private RalvinixButton buttonCancel = null;
   /**
    * Index 0 to 2 is total, current week and last week, matching the labels; entries are filled
    * lazily by getTextField and getLabel.
    */
   private RalvinixTextField[] textFieldCounter = new RalvinixTextField[] {null, null, null};
   private RalvinixLabel[]         labelCounter = new RalvinixLabel[]     {null, null, null};
   
   
   
   /**
    * initialize uses the inherited panelTabbed and panelButtonBar without null checks, so they
    * must exist once the superclass constructor has run.
    */
   public RfpStatisticDetailPanel(RfpStatisticPanel hostPanel) {
      super(0, 50);
      this.rfpStatisticPanel = hostPanel;
      initialize();
   }
   
   
   /**
    * The header prints the id in upper-case hex padded to three digits, so id 26 becomes "#0x01A".
    * The tab title is "group - name" from the shared selection and prints "null" for both when
    * nothing has been picked. The fields are blanked so old values are not shown before setData.
    */
   public void setStatDetailDataHeader(int currentRfpElemId) {
      if (labelHeaderBar != null) {
         labelHeaderBar.setText(String.format("%s #0x%03X", UtilLocale.getString("TXT_RADIO_FIXED_PART"), Integer.valueOf(currentRfpElemId)));
      }
      if ((panelTabbed != null) && (panelTabbed.getTabCount() > 0)) {
         if (textFieldCounter != null) {
            panelTabbed.setTitleAt(0, String.format("%s - %s", RfpStatisticConfigPanel.getCurrentRfpStatGroup(), RfpStatisticConfigPanel.getCurrentRfpStatName()));
            for (int idxValue = 0; idxValue <= 2; idxValue++) {
               textFieldCounter[idxValue].setText("");
            }
         }
      }
   }
   
   
   /**
    * Indices 0, 1 and 2 passed to getStatValues fill total, current week and last week for the
    * element id from the shared selection, which is -1 if no row has been picked.
    */
   public void setData(RfpStatisticRecord tmpRecord) {
      int currentRfpElemId = RfpStatisticConfigPanel.getCurrentRfpElemId();
      textFieldCounter[0].setText(tmpRecord.getStatValues(0, currentRfpElemId));     
      textFieldCounter[1].setText(tmpRecord.getStatValues(1, currentRfpElemId));
      textFieldCounter[2].setText(tmpRecord.getStatValues(2, currentRfpElemId));
   }
   
   
   public void clearData() {
      textFieldCounter[0].setText("");     
      textFieldCounter[1].setText("");
      textFieldCounter[2].setText("");
   }


   private void initialize() {
      panelTabbed.addTab("", null, getTabDetail(), null);
      panelButtonBar.add(getButtonResetSingleCounter(), null);
      panelButtonBar.add(getButtonCancel(), null);
   }
   
   
   /**
    * Uses a null layout, so children are placed by absolute setBounds; the label and the field of
    * row i share the same y.
    */
   private RalvinixPanel getTabDetail() {
      if (tabDetail == null) {
         tabDetail = new RalvinixPanel();
         tabDetail.setLayout(null);
                  
         for(int i = 0; i < 3; i++) {
            tabDetail.add(getLabel(i));
            tabDetail.add(getTextField(i));
         }
      }
      return tabDetail;
   }
   
   
   /**
    * Rows are 30 px apart, starting at y 20, so idx 2 is placed at y 80. idx must be 0 to 2 or the
    * array access throws. The caption array is built only when the label is first created.
    */
   private RalvinixLabel getLabel(int idx) {
      if (labelCounter[idx] == null) {
         int posY = 20 + idx * 30;
         String[] groupLabel = new String[] {
            UtilLocale.getString("TXT_TOTAL"), 
            UtilLocale.getString("TXT_CURRENT_WEEK"),
            UtilLocale.getString("TXT_LAST_WEEK")
         };
         labelCounter[idx] = new RalvinixLabel();
         labelCounter[idx].setBounds(50, posY, 111, 16);
         labelCounter[idx].setText(groupLabel[idx]);
      }
      return labelCounter[idx]; 
   }
   
   
   /**
    * Uses the same y as the label with the same idx; the field is right aligned and not editable,
    * so it only displays values.
    */
   private RalvinixTextField getTextField(int idx) {
      if (textFieldCounter[idx] == null) {
         int posY = 20 + idx * 30;
         textFieldCounter[idx] = new RalvinixTextField();
         textFieldCounter[idx].setBounds(200, posY, 80, 18);
         textFieldCounter[idx].setHorizontalAlignment(RalvinixTextField.RIGHT);
         textFieldCounter[idx].setEditable(false);
      }
      return textFieldCounter[idx];
   }   
   
   
   /**
    * On click, reads the element id from the shared static selection at that moment rather than
    * from a copy held by this panel.
    */
   private RalvinixButton getButtonResetSingleCounter() {
      if (buttonResetSingle == null) {
         buttonResetSingle = new RalvinixButton();
         buttonResetSingle.setBounds(70, 15, 90, 25);
         buttonResetSingle.setText(UtilLocale.getString("TXT_CLEAR"));
         buttonResetSingle.setToolTipText(UtilLocale.getString("TXT_CLEAR_SELECTED_COUNTER"));
         buttonResetSingle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               rfpStatisticPanel.resetSingleCounterOnCurrentRfp(RfpStatisticConfigPanel.getCurrentRfpElemId());
            } 
         });
      }
      return buttonResetSingle;
   }  
   
   
   /**
    * Cancel asks the host to remove this detail panel.
    */
   private RalvinixButton getButtonCancel() {
      if (buttonCancel == null) {
         buttonCancel = new RalvinixButton();
         buttonCancel.setBounds(200, 15, 90, 25);
         buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
         buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               rfpStatisticPanel.removeRfpStatisticDetailPanel();
            } 
         });
      }
      return buttonCancel;
   }  
   
   
}
