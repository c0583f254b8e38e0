/*
 * Shows one video device record in read-only form, reusing the tabs built by the base detail
 * panel. The constructor adds the status, general and video tabs. They must exist before
 * setVideoDevDetailData runs, because that method writes straight to the cached fields. Each tab
 * override builds its tab through super once and then disables it. setVideoDevDetailData fills
 * every control from a record or clears them all when given null, and Cancel asks the main panel
 * to remove this detail panel.
 */
package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class VideoDevMonitorDetailPanel extends VideoDevDetailPanel
  {
    private static final long        serialVersionUID = 1L;
  
	  /**
	   * The owner told when Cancel is pressed. If it is null, Cancel does nothing.
	   */
	  private VideoDevMonitorMainPanel videoDevMainPanel = null;
	
    /*
	   * Constructor
	   */
	  public VideoDevMonitorDetailPanel(VideoDevMonitorMainPanel videoDevMainPanel)
	    {
	      this.videoDevMainPanel = videoDevMainPanel;
	      
	      // Calling the tab getters here creates every field that setVideoDevDetailData later uses
	      // without a null check.
	      panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"),  getTabStatus());
        panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
        panelTabbed.addTab(UtilLocale.getString("TXT_VIDEO"),   getTabVideo());
        panelButtonBar.add(getButtonCancel());
	    }


	  /*
	   * Getter
	   */
    @Override
    protected RalvinixButton getButtonCancel()
      {
        // The null test applies the bounds and the listener only once. Without it, every call,
        // including the two from setVideoDevDetailData, would stack another listener.
        if (buttonCancel == null)
          {
            // super creates the button and stores it in buttonCancel, which the next lines depend
            // on.
            super.getButtonCancel();
            buttonCancel.setBounds(120, 15, 90, 25);
		        buttonCancel.addActionListener(new ActionListener()
              {
                @Override
                public void actionPerformed(ActionEvent e)
                  {
                    if (videoDevMainPanel != null)
                      {
                        videoDevMainPanel.removeVideoDevDetailPanel();
                      }
                  }
				      });
          }
        return buttonCancel;
      }
 


    /**
     * Record fields are read by position and cast: 0 id, 1 tag, 2 RFP id, 3 USB path, 4 active
     * flag, 5 state, 6 name, 8 to 11 site, building, floor and room, 13 resolution, 14 frame rate,
     * 15 linked count.
     */
    public void setVideoDevDetailData(VideoDevHandler.VideoDevRec videoDevRec)
		  {
		    int numPP;

		    if (videoDevRec != null)
		      {
            // Ids are shown as three-digit uppercase hex, so 26 becomes 0x01A and 4095 becomes
            // 0xFFF.
            labelHeaderBar.setText(String.format(UtilLocale.getString("TXT_VIDEO_DEVICE")+" #0x%03X", (Integer)videoDevRec.getField(0)));
            
            // status tab
            textFieldTag.setText((String)videoDevRec.getField(1));
            textFieldRfpId.setText(String.format("0x%03X", (Integer)videoDevRec.getField(2)));
            textFieldUsbPath.setText((String)videoDevRec.getField(3));
          
            OmiMessage.VideoDevStateType videoDevStateType = (OmiMessage.VideoDevStateType)videoDevRec.getField(5);
            if (videoDevStateType != null)
              {
                // The state's ordinal indexes the icon array. That array must hold one icon per
                // VideoDevStateType constant, in the same order.
                labelStateIcon.setIcon(GuiUtilIcon.getIconArray_Disconnect_OK_Eye_Error()[videoDevStateType.ordinal()]);
                labelStateIcon.setToolTipText(videoDevStateType.toString());
              }
            else
              {
                labelStateIcon.setIcon(null);
                labelStateIcon.setToolTipText(null);
              }

				    numPP = (Integer)videoDevRec.getField(15);
				    textFieldPPNCount.setText(String.valueOf(numPP));
				    // Any count above zero shows all ten list fields. Entries below numPP are
				    // filled from getPPNList and the rest are blanked. With numPP 3, rows 0 to 2
				    // show values and rows 3 to 9 stay empty. At most the first ten entries can
				    // appear.
				    if (numPP > 0)
              {
                int[] ppnArray = videoDevRec.getPPNList();
                labelPPNList.setVisible(true);
                for (int i = 0; i < 10; i++)
                  {
                    textFieldPPNList[i].setVisible(true);
                    if (i < numPP)
                      {
                        textFieldPPNList[i].setText(String.format("0x%03X", ppnArray[i]));
                      }
                    else
                      {
                        textFieldPPNList[i].setText("");
                      }
                  }
              }
            else
              {
                // A count of zero hides the list and clears old text, so a previous record's
                // entries don't remain.
                labelPPNList.setVisible(false);
                for (int i = 0; i < 10; i++)
                  {
                    textFieldPPNList[i].setVisible(false);
                    textFieldPPNList[i].setText("");
                  }
              }
            
            // general tab
            textFieldName.setText((String)videoDevRec.getField(6));
            textFieldSiteName.setText((String)videoDevRec.getField(8));
            textFieldBuilding.setText((String)videoDevRec.getField(9));
            textFieldFloor.setText((String)videoDevRec.getField(10));
            textFieldRoom.setText((String)videoDevRec.getField(11));
            checkBoxActive.setSelected((Boolean)videoDevRec.getField(4));
            
            // video tab
            comboBoxResolution.setEditable(true);
            comboBoxResolution.setSelectedItem(((OmiMessage.VideoDevResolutionType)videoDevRec.getField(13)).toString());
          	comboBoxResolution.setEditable(false);
            comboBoxFrameRate.setEditable(true);
            comboBoxFrameRate.setSelectedItem(((OmiMessage.VideoDevFrameRateType)videoDevRec.getField(14)).toString());
            comboBoxFrameRate.setEditable(false);
          } /* End if (videoDevRec != null) */
          
        else
          {
            // With no record, the header reports it as invalid and every control is cleared.
            labelHeaderBar.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
           
            // status tab
            textFieldTag.setText("");
            textFieldRfpId.setText("");
            textFieldUsbPath.setText("");
            labelStateIcon.setIcon(null);
            textFieldPPNCount.setText("");
            labelPPNList.setVisible(false);
            for (int i = 0; i < 10; i++)
              {
                textFieldPPNList[i].setVisible(false);
                textFieldPPNList[i].setText("");
              }
            labelStateIcon.setToolTipText(null);
            
            // general tab
            textFieldName.setText("");
            textFieldSiteName.setText("");
            textFieldBuilding.setText("");
            textFieldFloor.setText("");
            textFieldRoom.setText("");
            checkBoxActive.setSelected(false);
            
            // video tab
            comboBoxResolution.setSelectedItem(OmiMessage.VideoDevResolutionType.SVGA.toString());
            comboBoxFrameRate.setSelectedItem(OmiMessage.VideoDevFrameRateType.FR_10.toString());
          }
				
				// getRootPane is null until the panel sits in a window. Only then can Cancel
				// become the default button and take focus.
				if (this.getRootPane() != null)
				  {
            this.getRootPane().setDefaultButton(getButtonCancel());
						getButtonCancel().requestFocusInWindow();
					}
		  } /* End of setVideoDevDetailData() */

      
    @Override
    protected RalvinixPanel getTabStatus()
      {
        if (tabStatus == null)
          {
            super.getTabStatus();
            UtilSetPanelEditable.setDisabled(tabStatus);
          }
        return tabStatus;
      }
 
    @Override
    protected RalvinixPanel getTabGeneral()
      {
        if (tabGeneral == null)
          {
            super.getTabGeneral();
            UtilSetPanelEditable.setDisabled(tabGeneral);

          }
        return tabGeneral;
      }

    @Override
    protected RalvinixPanel getTabVideo()
      {
        if (tabVideo == null)
          {
            super.getTabVideo();
            UtilSetPanelEditable.setDisabled(tabVideo);
          }
        return tabVideo;
     }
    
  } /* End of class VideoDevMonitorDetailPanel */
