/*
 * Shows portable-part device counts and the progress of a firmware download to those devices, in
 * two titled boxes stacked by the base layout. The super(2) call builds both boxes, creating every
 * label and field, before this constructor stores the summary handler and registers listeners.
 * Summary notifications fill the total and subscribed counts; one shared listener receives both
 * firmware items from the main common data handler and, by item, shows either the firmware source
 * or the overall state with per-state device counts. Error notifications from either source are
 * ignored, so fields keep their last values.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDevSummaryHandler;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

/**
 * This class shows the status for the PP Devices
 */
public class SystemStatusPPDevicePanel extends SystemStatusBasePanel
{
  private static final long serialVersionUID = 1L;
  private PpDevSummaryHandler ppDevSummaryHandler = null;
  private CommonDataNotificationListener commonDataNotificationListener;

  /**
   * The constructor.
   */
  public SystemStatusPPDevicePanel(PpDevSummaryHandler ppDevSummaryHandler)
  {
    // With a count of 2 the base constructor calls getStatusBorderPanel and then
    // getStatusBorderPanelSecond, stacking them with 15-pixel gaps; both run before the lines
    // below, while ppDevSummaryHandler is still null.
    super(2);
    this.ppDevSummaryHandler = ppDevSummaryHandler;
    // A null handler fails here with a NullPointerException; the summary listener writes into
    // fields that already exist, since both boxes were built by the call above.
    this.ppDevSummaryHandler.registerPpDevSummaryNotificationListener(new PpDevSummaryNotificationListener());
    commonDataNotificationListener = new CommonDataNotificationListener();
    // The same listener instance is registered for both firmware items;
    // processCommonDataNotification tells them apart by its item argument.
    GuiMain.getMainCommonDataHandler().registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdateOverview, commonDataNotificationListener);
    GuiMain.getMainCommonDataHandler().registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate, commonDataNotificationListener);
  }


  // --------------------------------------------------------------------
  // Status border panels
  // --------------------------------------------------------------------

  /**
   * Get the status border panel
   */
  @Override
  protected RalvinixPanel getStatusBorderPanel()
  {
    // Called from the superclass constructor; it assigns the inherited statusBorderPanel and the
    // two general fields and uses nothing set in this class's constructor.
    statusBorderPanel = new GuiUtilBorderPanel(345, 100, UtilLocale.getString("TXT_GENERAL"));
    
    // Total
    RalvinixLabel labelTotal = new RalvinixLabel();
    labelTotal.setBounds(20, 30, 240, 31);
    labelTotal.setText(UtilLocale.getString("TXT_TOTAL"));
    textFieldTotalPPDevices = new TextFieldStatusPanel(280, 30);

    // Subscribed
    RalvinixLabel labelSubscribed = new RalvinixLabel();
    labelSubscribed.setBounds(20, 60, 240, 31);
    labelSubscribed.setText(UtilLocale.getString("TXT_SUBSCRIBED"));
    textFieldSubscribed = new TextFieldStatusPanel(280, 60);
    
    // Add fields to panel
    statusBorderPanel.add(labelTotal);
    statusBorderPanel.add(textFieldTotalPPDevices);
    statusBorderPanel.add(labelSubscribed);
    statusBorderPanel.add(textFieldSubscribed);

    return statusBorderPanel;
  }

  /**
   * Get the firmware download border panel
   */
  @Override
  protected RalvinixPanel getStatusBorderPanelSecond()
  {
    // Also called from the superclass constructor. Labels sit at x 20 and values at x 280, one row
    // every 30 pixels from y 30 to y 330, so inserting a row means shifting the y of every row
    // below it.
    statusBorderPanelSecond = new GuiUtilBorderPanel(600, 370, UtilLocale.getString("TXT_DOWNLOADING_NEW_FIRMWARE_TO_PORTABLE_PARTS"));

    // Status
    RalvinixLabel labelStatus = new RalvinixLabel();
    labelStatus.setBounds(20, 30, 240, 31);
    labelStatus.setText(UtilLocale.getString("TXT_STATUS"));
    // A label rather than a text field so it can carry an icon; it is filled only by overview
    // notifications and stays empty until the first one arrives.
    labelFirmwareDownloadStateValue = new RalvinixLabel();
    labelFirmwareDownloadStateValue.setBounds( 280, 30, 250, 31);
    labelFirmwareDownloadStateValue.setIconTextGap(13);
    
    // Firmware source
    RalvinixLabel labelFirmwareSource = new RalvinixLabel();
    labelFirmwareSource.setBounds(20, 60, 210, 31);
    labelFirmwareSource.setText(UtilLocale.getString("TXT_LOADING_FIRMWARE_FROM"));
    // Typed as TextFieldStatusPanel because the source is written with setSpareText, which
    // shortens long slash-separated names to at most 45 characters plus an ellipsis.
    textFieldFirmwareDownloadSource = new SystemStatusBasePanel.TextFieldStatusPanel(280, 60, 290);
    
    // Firmware version
    RalvinixLabel labelFirmwareVersion = new RalvinixLabel();
    labelFirmwareVersion.setBounds(20, 90, 240, 31);
    labelFirmwareVersion.setText(UtilLocale.getString("TXT_FIRMWARE_VERSION"));
    textFieldFirmwareVersion = new SystemStatusBasePanel.TextFieldStatusPanel(280, 90, 290);
    
    // Known
    RalvinixLabel labelKnown = new RalvinixLabel();
    labelKnown.setBounds(20, 120, 240, 31);
    labelKnown.setText(UtilLocale.getString("TXT_KNOWN_DOWNLOADABLE"));
    // The counts from here down get the default 40-pixel width; only the source and version fields
    // are widened to 290.
    textFieldKnownPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 120);
    
    // Already ready
    RalvinixLabel labelUpdated = new RalvinixLabel();
    labelUpdated.setBounds(20, 150, 240, 31);
    labelUpdated.setText(UtilLocale.getString("TXT_ALREADY_UPDATED"));
    textFieldUpdatedPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 150);
    
    // Pending
    RalvinixLabel labelWaiting = new RalvinixLabel();
    labelWaiting.setBounds(20, 180, 240, 31);
    labelWaiting.setText(UtilLocale.getString("TXT_WAITING_FOR_DOWNLOAD"));
    textFieldWaitingPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 180);
    
    // Active
    RalvinixLabel labelDownloading = new RalvinixLabel();
    labelDownloading.setBounds(20, 210, 240, 31);
    labelDownloading.setText(UtilLocale.getString("TXT_CURRENTLY_DOWNLOADING"));
    textFieldDownloadingPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 210);
    
    // Barred
    RalvinixLabel labelBarred = new RalvinixLabel();
    labelBarred.setBounds(20, 240, 240, 31);
    labelBarred.setText(UtilLocale.getString("TXT_BARRED"));
    textFieldBarredPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 240);
    
    // Errored
    RalvinixLabel labelErrored = new RalvinixLabel();
    labelErrored.setBounds(20, 270, 240, 31);
    labelErrored.setText(UtilLocale.getString("TXT_DOWNLOAD_ERROR"));
    textFieldErroredPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 270);
    
    // Not-reachable
    RalvinixLabel labelUnreachable = new RalvinixLabel();
    labelUnreachable.setBounds(20, 300, 240, 31);
    labelUnreachable.setText(UtilLocale.getString("TXT_UNREACHABLE"));
    textFieldUnreachablePPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 300);
    
    // Detached
    RalvinixLabel labelDetached = new RalvinixLabel();
    labelDetached.setBounds(20, 330, 240, 31);
    labelDetached.setText(UtilLocale.getString("TXT_DETACHED"));
    textFieldDetachedPPDevices = new SystemStatusBasePanel.TextFieldStatusPanel(280, 330);
    
    statusBorderPanelSecond.add(labelStatus);
    statusBorderPanelSecond.add(labelFirmwareDownloadStateValue);
    statusBorderPanelSecond.add(labelFirmwareSource);
    statusBorderPanelSecond.add(textFieldFirmwareDownloadSource);
    statusBorderPanelSecond.add(labelFirmwareVersion);
    statusBorderPanelSecond.add(textFieldFirmwareVersion);
    statusBorderPanelSecond.add(labelKnown);
    statusBorderPanelSecond.add(textFieldKnownPPDevices);
    statusBorderPanelSecond.add(labelUpdated);
    statusBorderPanelSecond.add(textFieldUpdatedPPDevices);
    statusBorderPanelSecond.add(labelWaiting);
    statusBorderPanelSecond.add(textFieldWaitingPPDevices);
    statusBorderPanelSecond.add(labelDownloading);
    statusBorderPanelSecond.add(textFieldDownloadingPPDevices);
    statusBorderPanelSecond.add(labelBarred);
    statusBorderPanelSecond.add(textFieldBarredPPDevices);      
    statusBorderPanelSecond.add(labelErrored);
    statusBorderPanelSecond.add(textFieldErroredPPDevices);
    statusBorderPanelSecond.add(labelUnreachable);
    statusBorderPanelSecond.add(textFieldUnreachablePPDevices);
    statusBorderPanelSecond.add(labelDetached);
    statusBorderPanelSecond.add(textFieldDetachedPPDevices);
    
    return statusBorderPanelSecond;
  }

  
  /**
   * This class displays the PP device summary information.
   */
  private class PpDevSummaryNotificationListener implements PpDevSummaryHandler.PpDevSummaryNotificationInterface
  {
    /**
     * This method is called with a new PP device summary.
     */
    @Override
    public void processPpDevSummaryNotification(final PpDevSummaryHandler.PpDevSummaryClass ppDevSummaryClass)
    {
      // Both counts come straight from the summary record; a failed read leaves what was shown
      // before, since the error method below does nothing.
      textFieldTotalPPDevices.setText(String.valueOf(ppDevSummaryClass.nRecords));
      textFieldSubscribed.setText(String.valueOf(ppDevSummaryClass.nSubscribed));
    }

    /**
     * This method is called when reading the PP device summary failed.
     */
    @Override
    public void processPpDevSummaryErrorNotification(OmiMessage omiMessage)
    {
      // no error handling in the summary panel
    }
  }
  

  /**
   * This class displays the new available firmware information.
   */
  private class CommonDataNotificationListener implements CommonDataHandler.CommonDataNotificationInterface
  {
    @Override
    public void processCommonDataNotification(DataNotificationEnum dataNotificationEnum,
                                              CommonDataHandler.CommonDataItemEnum commonDataItemEnum)
    {
      // Only the two items registered in the constructor are handled; any other item reaches the
      // default branch and is ignored.
      switch (commonDataItemEnum)
      {
        case PPFirmwareUpdate:		    // source
        {
          try
          {
            // The data is fetched again from the main handler rather than passed in; if it is not
            // available the exception is caught below and the field keeps its previous text.
            final CommonDataHandler.PPFirmwareUpdateClass data = (CommonDataHandler.PPFirmwareUpdateClass)GuiMain.getMainCommonDataHandler().getData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate.toString() +
                           ": enable='" + data.enable + "', source='" + data.name + "'");
            // Example: a 60-character name with slashes at indexes 10, 30 and 50 is searched from
            // index 59 and finds 50, still at least 45, then from 49 and finds 30; the shown text
            // is the first 31 characters followed by "...". A long name with no slash before index
            // 45 is shown whole.
            textFieldFirmwareDownloadSource.setSpareText(data.name);
          }
          catch (CommonDataHandler.DataNotAvaillableException e)
          {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate.toString() + " failed");
          }
          break;  
        }
        case PPFirmwareUpdateOverview:		    // values
        {
          try
          {
            final CommonDataHandler.PPFirmwareUpdateOverviewClass ppFirmwareUpdateOverviewClass = (CommonDataHandler.PPFirmwareUpdateOverviewClass)GuiMain.getMainCommonDataHandler().getData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdateOverview);
            
            //Decide if state is ok, not ok or uncertain
            switch (ppFirmwareUpdateOverviewClass.state)
            {
              // startup and disabled show an icon with explanatory text, while running and every
              // other state show only an icon; setText(null) there clears text left by an earlier
              // state.
              case startup:
                labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconWait(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                labelFirmwareDownloadStateValue.setText(UtilLocale.getString("TXT_DELAYED_DURING_STARTUP_PHASE"));
                break;

              case disabled:
                labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                labelFirmwareDownloadStateValue.setText(UtilLocale.getString("TXT_INACTIVE"));
                break;

              case running:
                labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconOK(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                labelFirmwareDownloadStateValue.setText(null);
                break;

              default:
                labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                labelFirmwareDownloadStateValue.setText(null);
                break;
            }

            // Populate PP firmware update data
            if (ppFirmwareUpdateOverviewClass.state == OmiMessage.PPFirmwareUpdateOverviewStateType.running)
            {
              // Version and counts are shown only in the running state; the else branch replaces
              // each of them with a dash so figures from an earlier state do not remain.
              textFieldFirmwareVersion.setText(ppFirmwareUpdateOverviewClass.version);
              textFieldKnownPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.known));
              textFieldUpdatedPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.ready));
              textFieldWaitingPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.pending));
              textFieldDownloadingPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.active));
              textFieldBarredPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.barred));
              textFieldErroredPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.errored));
              textFieldUnreachablePPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.notReachable));
              textFieldDetachedPPDevices.setText(String.valueOf(ppFirmwareUpdateOverviewClass.detached));
            }
            else
            {
              textFieldFirmwareVersion.setText("-");
              textFieldKnownPPDevices.setText("-");
              textFieldUpdatedPPDevices.setText("-");
              textFieldWaitingPPDevices.setText("-");
              textFieldDownloadingPPDevices.setText("-");
              textFieldBarredPPDevices.setText("-");
              textFieldErroredPPDevices.setText("-");
              textFieldUnreachablePPDevices.setText("-");
              textFieldDetachedPPDevices.setText("-");
            }
          }
          catch (CommonDataHandler.DataNotAvaillableException e)
          {
            // A failed read changes nothing on screen: icon, state text and counts keep their
            // previous values.
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdateOverview.toString() + " failed");
          }
          break;
        }
        default:
          break;
      }
    }

    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum dataNotificationEnum,
                                                   CommonDataHandler.CommonDataItemEnum commonDataItemEnum, OmiMessage omiMessage)
    {
      // no error handling
    }
  }
  
  // --------------------------------------------------------------------
  // TextFields
  // --------------------------------------------------------------------
  // general
  private RalvinixTextField textFieldTotalPPDevices;
  /**
   * All fields in this block are assigned during the superclass constructor and so carry no
   * initializer; one added here would run afterwards, reset the field to null and break the
   * listeners.
   */
  private RalvinixTextField textFieldSubscribed;

  // Firmware
  private RalvinixLabel labelFirmwareDownloadStateValue;
  private SystemStatusBasePanel.TextFieldStatusPanel textFieldFirmwareDownloadSource;
  private RalvinixTextField textFieldFirmwareVersion;
  private RalvinixTextField textFieldKnownPPDevices;
  private RalvinixTextField textFieldUpdatedPPDevices;
  private RalvinixTextField textFieldWaitingPPDevices;
  private RalvinixTextField textFieldDownloadingPPDevices;
  private RalvinixTextField textFieldBarredPPDevices;
  private RalvinixTextField textFieldUnreachablePPDevices;
  private RalvinixTextField textFieldErroredPPDevices;
  private RalvinixTextField textFieldDetachedPPDevices;
}
