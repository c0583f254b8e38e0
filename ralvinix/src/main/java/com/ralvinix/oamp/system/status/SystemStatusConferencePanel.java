/*
 * Shows the total and available conference channel counts in one titled box and keeps them current
 * from handler notifications. The implicit super() builds the layout with a single sub-panel,
 * which calls getStatusBorderPanel before this constructor's body runs; only then is the handler
 * stored and the listener registered. A data notification reads fresh counts from the handler,
 * while an error notification replaces both values with a dash.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

/**
 * This class shows the status for the conference channels
 */
public class SystemStatusConferencePanel extends SystemStatusBasePanel
{
  private static final long serialVersionUID = 1L;
  private ConferenceRoomHandler conferenceRoomHandler = null;

  /**
   * Constructor
   */
  public SystemStatusConferencePanel(ConferenceRoomHandler conferenceRoomHandler)
  {
    this.conferenceRoomHandler = conferenceRoomHandler;
    // A null handler fails here with a NullPointerException; the listener can write into the
    // fields at once because the superclass constructor has already created them.
    this.conferenceRoomHandler.registerDataNotificationListener(new ConfChannelDataNotificationListener());
  }


  /**
   * Get the status border panel
   */
  @Override
  protected RalvinixPanel getStatusBorderPanel()
  {
    // Runs from the superclass constructor, before this constructor's body, so
    // conferenceRoomHandler is still null here and must not be used.
    statusBorderPanel = new GuiUtilBorderPanel(340, 100, UtilLocale.getString("TXT_CONFERENCE_CHANNELS"));

    // Total
    RalvinixLabel labelTotal = new RalvinixLabel();
    labelTotal.setBounds(20, 30, 240, 31);
    labelTotal.setText(UtilLocale.getString("TXT_TOTAL"));
    textFieldTotalConfChannels = new TextFieldStatusPanel(270, 30);
    
    // Available
    RalvinixLabel labelAvailable = new RalvinixLabel();
    labelAvailable.setBounds(20, 60, 240, 31);
    labelAvailable.setText(UtilLocale.getString("TXT_AVAILABLE"));
    textFieldAvailableConfChannels = new TextFieldStatusPanel(270, 60);
    
    // Add fields to panel
    statusBorderPanel.add(labelTotal);
    statusBorderPanel.add(textFieldTotalConfChannels);
    statusBorderPanel.add(labelAvailable);
    statusBorderPanel.add(textFieldAvailableConfChannels);
    return statusBorderPanel;
  }

  /**
   * This class displays the conference channel information.
   */
   private class ConfChannelDataNotificationListener implements ConferenceRoomHandler.FreeConferenceChannelsDataNotificationInterface
  {
    @Override
    public void processFreeConferenceChannelsDataNotification(DataNotificationEnum dataNotificationEnum)
    {
      // The counts are pulled from the handler at each call rather than taken from the
      // notification argument.
      ConferenceRoomHandler.FreeConferenceChannels freeConferenceChannels = conferenceRoomHandler.getFreeConferenceChannels();
      textFieldTotalConfChannels.setText(String.valueOf(freeConferenceChannels.totalChannels));
      textFieldAvailableConfChannels.setText(String.valueOf(freeConferenceChannels.freeChannels));
    }

    @Override
    public void processFreeConferenceChannelsDataErrorNotification(DataNotificationEnum dataNotificationEnum, OmiMessage omiMessage)
    {
      textFieldTotalConfChannels.setText("-");
      textFieldAvailableConfChannels.setText("-");
    }
  }


  // --------------------------------------------------------------------
  // TextFields
  // --------------------------------------------------------------------
  private RalvinixTextField textFieldTotalConfChannels;
  /**
   * These fields must keep no initializer: they are assigned during the superclass constructor,
   * and an initializer would run afterwards and reset them to null.
   */
  private RalvinixTextField textFieldAvailableConfChannels;
}
