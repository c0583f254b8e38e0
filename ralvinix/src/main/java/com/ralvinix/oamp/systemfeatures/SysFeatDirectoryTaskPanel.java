/*
 * Builds the task column for the directory main panel: in config mode a configure button and two
 * order buttons, in other modes a single show-details button. Every button starts disabled; the
 * main panel enables or disables it through the setters based on the table selection and on
 * whether the detail panel is open. Each button's action calls back into the main panel.
 */
package com.ralvinix.oamp.systemfeatures;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall;

import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SysFeatDirectoryTaskPanel extends GuiUtilTaskPanel {
  
  private static final long serialVersionUID = 1L;

  // navigation panel type and the parent panel
  private GuiNavPanelTypeEnum guiNavPanelType = null;
  private SysFeatDirectoryMainPanel directoryMainPanel = null;

  private RalvinixLinkButton buttonConfigureShowDirectoryRecord = null;
  private RalvinixLinkButton buttonOrderIncrement = null;
  private RalvinixLinkButton buttonOrderDecrement = null;
  
  public SysFeatDirectoryTaskPanel(SysFeatDirectoryMainPanel directoryMainPanel, GuiNavPanelTypeEnum guiNavPanelType) {
    this.directoryMainPanel = directoryMainPanel;
    this.guiNavPanelType = guiNavPanelType;
    initialize();
  }
  
  private void initialize() {
    // The order buttons exist only in config mode, so their setters must be called only then; the
    // main panel guards those calls with isEditable.
    if(guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
      add(getButtonConfigureShowCorpDirRecord(UtilLocale.getString("TXT_CONFIGURE_20")));
      add(getButtonOrderIncrement());
      add(getButtonOrderDecrement());
    } else {
      add(getButtonConfigureShowCorpDirRecord(UtilLocale.getString("TXT_SHOW_DETAILS_20")));
    }
  }
  
  /**
   * The label takes effect only on the first call; later calls return the button that already
   * exists.
   */
  private RalvinixLinkButton getButtonConfigureShowCorpDirRecord(String label) {
    if(buttonConfigureShowDirectoryRecord == null) {
      buttonConfigureShowDirectoryRecord = createTaskButtonDisabled(label);
      buttonConfigureShowDirectoryRecord.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          directoryMainPanel.configureShowDirectoryRecord();
        }
      });
    }
    return buttonConfigureShowDirectoryRecord;
  }

  private RalvinixLinkButton getButtonOrderIncrement() {
    if(buttonOrderIncrement == null) {
      buttonOrderIncrement = createTaskButtonDisabled(UtilLocale.getString("TXT_ORDER_20"), GuiUtilIcon.getIconAxialisNext180(IconSizeSmall));
      buttonOrderIncrement.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Increment and decrement share one label and differ by icon and by the direction passed
          // to changeOrder.
          directoryMainPanel.changeOrder(true);
        }
      });
    }
    return buttonOrderIncrement;
  }
 
  private RalvinixLinkButton getButtonOrderDecrement() {
    if(buttonOrderDecrement == null) {
      buttonOrderDecrement = createTaskButtonDisabled(UtilLocale.getString("TXT_ORDER_20"), GuiUtilIcon.getIconAxialisNext(IconSizeSmall));
      buttonOrderDecrement.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          directoryMainPanel.changeOrder(false);
        }
      });
    }
    return buttonOrderDecrement;
  }

  /**
   * This button exists in every mode, so the main panel calls this setter without a mode check.
   */
  public void setTaskButtonConfigureShow(boolean enabled) {
    buttonConfigureShowDirectoryRecord.setEnabled(enabled);
  }

  public void setTaskButtonOrderIncrement(boolean enabled) {
    buttonOrderIncrement.setEnabled(enabled);
  }
  
  public void setTaskButtonOrderDecrement(boolean enabled) {
    buttonOrderDecrement.setEnabled(enabled);
  }

}
