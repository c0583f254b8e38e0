/*
 * Builds the task buttons beside the alarm trigger table and sends each click back to the main
 * panel. Config mode adds create, configure and delete; monitor mode adds only the configure/show
 * button with a show-details label. Every button starts disabled, and the main panel switches them
 * on and off through the setters.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SysFeatAlarmTriggerTaskPanel extends GuiUtilTaskPanel
{
  private static final long  serialVersionUID = 1L;

  private GuiNavPanelTypeEnum       guiNavPanelType             = null;
  private SysFeatAlarmTriggerMainPanel alarmTriggerMainPanel = null;

  private RalvinixLinkButton          buttonCreateTrigger         = null;
  private RalvinixLinkButton          buttonConfigureShowTrigger  = null;
  private RalvinixLinkButton          buttonDeleteTrigger         = null;

  /**
   * The main panel passes itself in and uses the guiNavPanelType it already holds, so both panels
   * agree on the mode.
   */
  public SysFeatAlarmTriggerTaskPanel( SysFeatAlarmTriggerMainPanel alarmTriggerMainPanel, GuiNavPanelTypeEnum guiNavPanelType)
  {
    this.alarmTriggerMainPanel = alarmTriggerMainPanel;
    this.guiNavPanelType = guiNavPanelType;

    initialize();
  }

  private void initialize()
  {
    if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
    {
      add( getButtonCreateTrigger() );
      add( getButtonConfigureShowTrigger( UtilLocale.getString( "TXT_CONFIGURE_20" ) ) );
      add( getButtonDeleteTrigger() );
    }
    else
    {
      add( getButtonConfigureShowTrigger( UtilLocale.getString( "TXT_SHOW_DETAILS_20" ) ) );
    }

  }

  /**
   * Create opens an empty detail panel and clears the table selection, so the form is not tied to
   * any selected row.
   */
  private RalvinixLinkButton getButtonCreateTrigger()
  {
    if (buttonCreateTrigger == null)
    {
      buttonCreateTrigger = createTaskButtonDisabled( UtilLocale.getString( "TXT_CREATE_20" ) );
      buttonCreateTrigger.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent arg0 )
        {
          alarmTriggerMainPanel.createAlarmTriggerDetailPanel( null, true );
        }
      });
    }
    return buttonCreateTrigger;
  }

  /**
   * The label is used only the first time the button is built; the mode decides whether it reads
   * configure or show details.
   */
  private RalvinixLinkButton getButtonConfigureShowTrigger( String buttonTxt )
  {
    if (buttonConfigureShowTrigger == null)
    {
      buttonConfigureShowTrigger = createTaskButtonDisabled( buttonTxt );
      buttonConfigureShowTrigger.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent arg0 )
        {
          alarmTriggerMainPanel.configureShowAlarmTrigger();
        }
      });
    }
    return buttonConfigureShowTrigger;
  }

  private RalvinixLinkButton getButtonDeleteTrigger()
  {
    if (buttonDeleteTrigger == null)
    {
      buttonDeleteTrigger = createTaskButtonDisabled( UtilLocale.getString( "TXT_DELETE_20" ) );
      buttonDeleteTrigger.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed( ActionEvent arg0 )
        {
          alarmTriggerMainPanel.deleteAlarmTrigger();
        }
      });
    }
    return buttonDeleteTrigger;
  }

  /**
   * The create button exists only in config mode; calling this in monitor mode would hit a null
   * button, so the main panel calls it only when editable.
   */
  public void setTaskButtonCreate( boolean buttonCreateState )
  {
    buttonCreateTrigger.setEnabled( buttonCreateState );
  }

  public void setTaskButtonConfigureShow( boolean buttonConfigureShowState )
  {
   buttonConfigureShowTrigger.setEnabled( buttonConfigureShowState );
  }

  /**
   * As with create, the delete button exists only in config mode.
   */
  public void setTaskButtonDelete( boolean buttonDeleteState )
  {
    buttonDeleteTrigger.setEnabled( buttonDeleteState );
  }

}
