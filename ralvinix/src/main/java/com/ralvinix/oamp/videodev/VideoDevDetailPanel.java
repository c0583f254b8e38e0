/*
 * Builds a tabbed detail view for one video device from three lazily created tabs: general, video
 * and status. Each tab and control is created on the first call to its getter and cached in a
 * protected field, so later calls return the same component. A subclass can override a getter,
 * call super to build it, then adjust the result. Tab getters build their labels inline and get
 * their input controls through the control getters, each of which passes utilChangeHandler as it
 * stands at creation time. The constructor here only calls super, so a subclass chooses which tabs
 * and buttons to add and where.
 */
package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

public class VideoDevDetailPanel extends GuiUtilDetailPanel
  {
	  private static final long serialVersionUID = 1L;

	  /**
	   * Both buttons start null because their getters test for null to decide whether to build
	   * them.
	   */
	  protected RalvinixButton                     buttonOK                  = null;
	  protected RalvinixButton                     buttonCancel              = null;

	  /**
	   * Handed to every text field, check box and combo box when it is created. Shown code never
	   * assigns it, so a value must be set before a control's first getter call to reach that
	   * control.
	   */
	  protected GuiUtilChangeHandler             utilChangeHandler         = null;
	  
	  // general tab
    protected RalvinixPanel                      tabGeneral                = null;
    protected RalvinixLabel                      labelActive               = null;
	  protected GuiUtilTristateCheckBox          checkBoxActive            = null;
    protected RalvinixLabel				               labelName = null;
    protected GuiUtilTextFieldFS               textFieldName = null;
    protected RalvinixLabel                      labelSiteName             = null;
    protected GuiUtilTextFieldFS               textFieldSiteName         = null;
    protected RalvinixLabel                      labelBuilding             = null;
    protected GuiUtilTextFieldFS               textFieldBuilding         = null;
    protected RalvinixLabel                      labelFloor                = null;
    protected GuiUtilTextFieldFS               textFieldFloor            = null;
    protected RalvinixLabel                      labelRoom                 = null;
    protected GuiUtilTextFieldFS               textFieldRoom             = null;

    // video tab
    protected RalvinixPanel                      tabVideo                  = null;
    protected RalvinixLabel                      labelResolution           = null;
    protected GuiUtilComboBox                  comboBoxResolution        = null;
    protected RalvinixLabel                      labelFrameRate            = null;
    protected GuiUtilComboBox                  comboBoxFrameRate         = null;
    protected RalvinixLabel                      labelUnitFramesPerSec     = null;
    
	  // status tab
	  protected RalvinixPanel                      tabStatus                 = null;
	  protected RalvinixLabel                      labelTag                  = null;
    protected GuiUtilTextFieldFS               textFieldTag              = null;
    protected RalvinixLabel                      labelRfpId                = null;
    protected GuiUtilTextFieldFS               textFieldRfpId            = null;
    protected RalvinixLabel                      labelUsbPath                = null;
    protected GuiUtilTextFieldFS               textFieldUsbPath            = null;
    protected RalvinixLabel                      labelState                = null;
    protected RalvinixLabel                      labelStateIcon            = null;
    /**
     * This field has no label field of its own, because getTabStatus keeps that label in a local
     * variable.
     */
    protected GuiUtilTextFieldFS               textFieldPPNCount         = null;
    protected RalvinixLabel                      labelPPNList              = null;
    /**
     * Ten slots for linked-entry fields. The array is allocated and filled on demand by
     * getTextFieldPPNList.
     */
    protected GuiUtilTextFieldFS[]             textFieldPPNList          = null;


		/*
		 * Constructor
		 */
    public VideoDevDetailPanel()
      {
        super(300, 150);
      }



		/*
		 * Getters
		 */
    protected RalvinixButton getButtonOK()
      {
        // Created disabled, so it stays greyed out until a caller enables it.
        if (buttonOK == null)
          {
            buttonOK = new RalvinixButton();
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            buttonOK.setEnabled(false);
          }
        return buttonOK;
      }

    protected RalvinixButton getButtonCancel()
      {
        if (buttonCancel == null)
          {
            buttonCancel = new RalvinixButton();
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
          }
        return buttonCancel;
      }

    /**
     * Builds the status tab once. The control getters it calls create their fields as a side
     * effect, which is why later code can read those fields directly.
     */
    protected RalvinixPanel getTabStatus()
      {
        if (tabStatus == null)
          {
            tabStatus = new RalvinixPanel();
            // With a null layout each child is placed by setBounds. Labels sit at x 30 and values
            // at x 185, with rows 30 px apart from y 30 to 150 and then a list row at y 185.
            tabStatus.setLayout(null);
            labelTag = new RalvinixLabel();
            labelTag.setBounds(30, 30, 140, 16);
            labelTag.setText(UtilLocale.getString("TXT_TAG"));
            labelRfpId = new RalvinixLabel();
            labelRfpId.setBounds(30, 60, 140, 16);
            labelRfpId.setText(UtilLocale.getString("TXT_RFP_ID"));
            labelUsbPath = new RalvinixLabel();
            labelUsbPath.setBounds(30, 90, 140, 16);
            labelUsbPath.setText(UtilLocale.getString("TXT_USB_PATH"));
            labelState = new RalvinixLabel();
            labelState.setBounds(30, 120, 140, 16);
            labelState.setText(UtilLocale.getString("TXT_STATE"));
            labelStateIcon = new RalvinixLabel();
            labelStateIcon.setBounds(185, 120, 30, 16);
            // Kept local, so its localized text is set only here and can't be reached through a
            // field later.
            RalvinixLabel labelPPNCount = new RalvinixLabel();
            labelPPNCount.setBounds(30, 150, 140, 32);
            // The 32 px height, double that of the single-line labels, and the html wrapper give
            // this text room for two lines.
            labelPPNCount.setText("<html>" + UtilLocale.getString("TXT_NUMBER_OF_LINKED_PPS") + "</html>");
            labelPPNList = new RalvinixLabel();
            labelPPNList.setBounds(30, 185, 140, 32);
            labelPPNList.setText("<html>" + UtilLocale.getString("TXT_LIST_OF_LINKED_PPNS") + "</html>");
            // Hidden until a record with linked entries is shown.
            labelPPNList.setVisible(false);
            tabStatus.add(labelTag);
            tabStatus.add(getTextFieldTag());
            tabStatus.add(labelRfpId);
            tabStatus.add(getTextFieldRfpId());
            tabStatus.add(labelUsbPath);
            tabStatus.add(getTextFieldUsbPath());
            tabStatus.add(labelState);
            tabStatus.add(labelStateIcon);
            tabStatus.add(labelPPNCount);
            tabStatus.add(getTextFieldPPNCount());
            tabStatus.add(labelPPNList);
            // Exactly ten list fields, matching the ten-slot array allocated in
            // getTextFieldPPNList. A larger bound would overrun that array.
            for (int i = 0; i < 10; i++)
              {
                tabStatus.add(getTextFieldPPNList(i));
              }
          }
        return tabStatus;
      }

    /**
     * A read-only tag display, created once in the row of labelTag at x 185, y 30.
     */
    private GuiUtilTextFieldFS getTextFieldTag()
      {
        if (textFieldTag == null)
          {
            textFieldTag = new GuiUtilTextFieldFS(185, 30, RalvinixCommon.TextFieldSizeType.xl, utilChangeHandler);
            textFieldTag.setEditable(false);
          }
        return textFieldTag;
      }

    protected GuiUtilTextFieldFS getTextFieldRfpId()
      {
        if (textFieldRfpId == null)
          {
            textFieldRfpId = new GuiUtilTextFieldFS(185, 60, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
            textFieldRfpId.setEditable(false);
          }
        return textFieldRfpId;
      }

    private GuiUtilTextFieldFS getTextFieldUsbPath()
      {
        if (textFieldUsbPath == null)
          {
            textFieldUsbPath = new GuiUtilTextFieldFS(185, 90, RalvinixCommon.TextFieldSizeType.s, utilChangeHandler);
            textFieldUsbPath.setEditable(false);
          }
        return textFieldUsbPath;
      }

    private GuiUtilTextFieldFS getTextFieldPPNCount()
      {
        if (textFieldPPNCount == null)
          {
            textFieldPPNCount = new GuiUtilTextFieldFS(185, 150, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
            textFieldPPNCount.setEditable(false);
          }
        return textFieldPPNCount;
      }

    /**
     * row must be 0 to 9. The array is allocated on the first call, and each slot is filled on its
     * own first request. The fields sit side by side at y 185 with x = 185 + row*45, so row 0
     * lands at 185, row 3 at 320 and row 9 at 590.
     */
    private GuiUtilTextFieldFS getTextFieldPPNList(int row)
      {
        if (textFieldPPNList == null)
          {
            textFieldPPNList =  new GuiUtilTextFieldFS[10];
          }
        if (textFieldPPNList[row] == null)
          {
            textFieldPPNList[row] = new GuiUtilTextFieldFS(185+row*45, 185, RalvinixCommon.TextFieldSizeType.xxs, utilChangeHandler);
            textFieldPPNList[row].setEditable(false);
          }
        return textFieldPPNList[row];
      }

    /**
     * Builds the general tab once. Its value column starts at x 155, not at the 185 used in the
     * status tab, because its labels are 120 px wide.
     */
    protected RalvinixPanel getTabGeneral()
      {
        if (tabGeneral == null)
          {
            tabGeneral = new RalvinixPanel();
            tabGeneral.setLayout(null);
            labelActive = new RalvinixLabel();
            labelActive.setBounds(30, 30, 120, 16);
            labelActive.setText(UtilLocale.getString("TXT_ENABLED"));
            labelName = new RalvinixLabel();
            labelName.setBounds(30, 60, 120, 16);
            labelName.setText(UtilLocale.getString("TXT_NAME"));
            labelSiteName = new RalvinixLabel();
            labelSiteName.setBounds(30, 90, 120, 16);
            labelSiteName.setText(UtilLocale.getString("TXT_SITE"));
            labelBuilding = new RalvinixLabel();
            labelBuilding.setBounds(30, 120, 120, 16);
            labelBuilding.setText(UtilLocale.getString("TXT_BUILDING"));
            labelFloor = new RalvinixLabel();
            labelFloor.setBounds(30, 150, 120, 16);
            labelFloor.setText(UtilLocale.getString("TXT_FLOOR"));
            labelRoom = new RalvinixLabel();
            labelRoom.setBounds(30, 180, 120, 16);
            labelRoom.setText(UtilLocale.getString("TXT_ROOM"));
            tabGeneral.add(labelActive);
            tabGeneral.add(getCheckBoxActive());
            tabGeneral.add(labelName);
            tabGeneral.add(getTextFieldName());
            tabGeneral.add(labelSiteName);
            tabGeneral.add(getTextFieldSiteName());
            tabGeneral.add(labelBuilding);
            tabGeneral.add(getTextFieldBuilding());
            tabGeneral.add(labelFloor);
            tabGeneral.add(getTextFieldFloor());
            tabGeneral.add(labelRoom);
            tabGeneral.add(getTextFieldRoom());
            
          }
        return tabGeneral;
      }

    /**
     * The check box sits at x 150, just past the 120 px label that starts at x 30.
     */
    private GuiUtilTristateCheckBox getCheckBoxActive()
      {
        if (checkBoxActive == null)
          {
            checkBoxActive = new GuiUtilTristateCheckBox(utilChangeHandler);
            checkBoxActive.setBounds(150, 30, 20, 20);
          }
        return checkBoxActive;
      }

    protected GuiUtilTextFieldFS getTextFieldName()
      {
        if (textFieldName == null)
          {
						textFieldName = new GuiUtilTextFieldFS(155, 60, RalvinixCommon.TextFieldSizeType.sm, utilChangeHandler);
          }
        return textFieldName;
      }

    protected GuiUtilTextFieldFS getTextFieldSiteName()
      {
        if (textFieldSiteName == null)
          {
						textFieldSiteName = new GuiUtilTextFieldFS(155, 90, RalvinixCommon.TextFieldSizeType.sm, utilChangeHandler);
						// Site is made read-only here, while name, building, floor and room stay
						// editable in this class.
						textFieldSiteName.setEditable(false);
          }
        return textFieldSiteName;
      }

    protected GuiUtilTextFieldFS getTextFieldBuilding()
      {
        if (textFieldBuilding == null)
          {
					    textFieldBuilding = new GuiUtilTextFieldFS(155, 120, RalvinixCommon.TextFieldSizeType.sm, utilChangeHandler);
          }
        return textFieldBuilding;
      }

    protected GuiUtilTextFieldFS getTextFieldFloor()
      {
        if (textFieldFloor == null)
          {
					    textFieldFloor = new GuiUtilTextFieldFS(155, 150, RalvinixCommon.TextFieldSizeType.sm, utilChangeHandler);
          }
        return textFieldFloor;
      }

    protected GuiUtilTextFieldFS getTextFieldRoom()
      {
        if (textFieldRoom == null)
          {
					    textFieldRoom = new GuiUtilTextFieldFS(155, 180, RalvinixCommon.TextFieldSizeType.sm, utilChangeHandler);
          }
        return textFieldRoom;
      }

    /**
     * Builds the video tab once from two combo boxes plus a unit label.
     */
    protected RalvinixPanel getTabVideo()
      {
        if (tabVideo == null)
          {
            tabVideo = new RalvinixPanel();
            tabVideo.setLayout(null);
            labelResolution = new RalvinixLabel();
            labelResolution.setBounds(30, 30, 130, 16);
            labelResolution.setText(UtilLocale.getString("TXT_RESOLUTION"));
            labelFrameRate = new RalvinixLabel();
            labelFrameRate.setBounds(30, 60, 130, 16);
            labelFrameRate.setText(UtilLocale.getString("TXT_FRAME_RATE"));
            labelUnitFramesPerSec = new RalvinixLabel();
            // Placed at x 235, just right of the frame-rate box, which spans 165 to 225.
            labelUnitFramesPerSec.setBounds(235, 60, 100, 16);
            labelUnitFramesPerSec.setText(UtilLocale.getString("TXT_UNIT_FRAMES_PER_SECOND"));           
            tabVideo.add(labelResolution);
            tabVideo.add(getComboBoxResolution());
            tabVideo.add(labelFrameRate);
            tabVideo.add(getComboBoxFrameRate());
            tabVideo.add(labelUnitFramesPerSec);                            
          }
        return tabVideo;
     }

    /**
     * Lists the toString form of each VideoDevResolutionType constant in declaration order. A
     * caller can therefore select an entry by passing the same toString value.
     */
    protected GuiUtilComboBox getComboBoxResolution()
      {
        if (comboBoxResolution == null)
          {
						comboBoxResolution = new GuiUtilComboBox(utilChangeHandler);
						comboBoxResolution.setBounds(165, 30, 150, 20);
						for (int i = 0; i < OmiMessage.VideoDevResolutionType.values().length; i++)
						  {
						    comboBoxResolution.addItem(OmiMessage.VideoDevResolutionType.values()[i].toString());
						  }
          }
        return comboBoxResolution;
      }

    /**
     * Lists the getAxiVal value of each VideoDevFrameRateType constant in declaration order, in a
     * 60 px wide box.
     */
    protected GuiUtilComboBox getComboBoxFrameRate()
      {
        if (comboBoxFrameRate == null)
          {
						comboBoxFrameRate = new GuiUtilComboBox(utilChangeHandler);
						comboBoxFrameRate.setBounds(165, 60, 60, 20);
						for (int i = 0; i < OmiMessage.VideoDevFrameRateType.values().length; i++)
						  {
						    comboBoxFrameRate.addItem(OmiMessage.VideoDevFrameRateType.values()[i].getAxiVal());
						  }
          }
        return comboBoxFrameRate;
      }

    /**
     * Delegates to the inherited panelTabbed. Which tab comes first depends on the order in which
     * a subclass added them.
     */
    public void setDefaultTab()
      {
        panelTabbed.setFirstTab();
      }

  } /* End of class VideoDevDetailPanel */
