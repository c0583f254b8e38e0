/*
 * Edits the settings of one or several video device records, or of a new one, in a tabbed detail
 * panel with OK and Cancel buttons. setVideoDevDetailData fills the fields from copies of the
 * given records made with clone() and picks create or change mode. getVideoDevDetailData later
 * writes the edited values into those same copies and returns them, so it needs a prior call to
 * setVideoDevDetailData. The OK and Cancel handlers hand control back to the main panel. Building,
 * floor and room form a chain: floor is editable only while building holds text, and room only
 * while floor does.
 */
package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

public class VideoDevConfigDetailPanel extends VideoDevDetailPanel {
	private static final long						serialVersionUID	= 1L;
	/**
	 * Index of the General tab, which initialize adds first; it is stored with each registered
	 * error field so markErrorComponent can switch to the right tab.
	 */
	private static final int						TAB_GENERAL		= 0;

	private VideoDevConfigMainPanel					videoDevMainPanel	= null;
	/**
	 * Copies of the records passed to setVideoDevDetailData, or one new record in create mode;
	 * getVideoDevDetailData edits and returns this array itself.
	 */
	private VideoDevHandler.VideoDevRec[]			videoDevRecords		= null;
	/**
	 * Id from field 0 of the first record; it starts at -1, and the create path leaves it as it
	 * was.
	 */
	private int										selectedVideoDev		= -1;

	private UtilErrorComp							utilErrorComp		= null;

	private enum ActionModeEnum {CREATE, CHANGE};	
	/**
	 * Set by setVideoDevDetailData and read by the OK handler to choose between changeVideoDev and
	 * createVideoDev.
	 */
	private ActionModeEnum							actionMode;


	public VideoDevConfigDetailPanel(VideoDevConfigMainPanel videoDevMainPanel, UtilErrorComp utilErrorComp) {
		this.videoDevMainPanel = videoDevMainPanel;
		this.utilErrorComp = utilErrorComp;
		initialize();
	}

	private void initialize() {
		// The key listeners of the text fields call activate on this handler, while loading data
		// and both button handlers call deactivate.
		utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
		// Added first so that its index equals TAB_GENERAL.
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelTabbed.addTab(UtilLocale.getString("TXT_VIDEO"), getTabVideo()); 	
		panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());
	}

	protected RalvinixButton getButtonOK() {
		// Lazy creation: initialize calls this getter twice, and the null check keeps the listener
		// from being added a second time.
		if (buttonOK == null) {
			super.getButtonOK();

			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					utilChangeHandler.deactivate();
					// Error marks from an earlier attempt are cleared before the main panel
					// processes the new data.
					utilErrorComp.clearComponents();

					if(actionMode == ActionModeEnum.CHANGE) {
						videoDevMainPanel.changeVideoDev();
					} else {
						videoDevMainPanel.createVideoDev();
					}
				}
			});
		}
		return buttonOK;
	}

	protected RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			super.getButtonCancel();
			buttonCancel.setBounds(230, 15, 90, 25);
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					utilChangeHandler.deactivate();
					videoDevMainPanel.removeVideoDevDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	/**
	 * A null argument opens the panel for a new device; otherwise the array must hold at least one
	 * record, since its first entry is read without a length check.
	 */
	public void setVideoDevDetailData(DataRecord[] recBuffer) {

		if (recBuffer != null) {
			// init all dialog fields according to the records content

			OmiMessage.VideoDevStateType videoDevState = null;

			// clone records of input array
			videoDevRecords = new VideoDevHandler.VideoDevRec[recBuffer.length];
			for(int i = 0; i < videoDevRecords.length; i++) {
				videoDevRecords[i] = (VideoDevHandler.VideoDevRec)recBuffer[i].clone();
			}

			selectedVideoDev = (Integer) recBuffer[0].getField(0);

			// headline is different for single or multiple video devices
			if (recBuffer.length == 1) {
				// The id is shown as three upper-case hex digits, e.g. 26 gives "#0x01A".
				labelHeaderBar.setText(String.format(UtilLocale.getString("TXT_VIDEO_DEVICE") + " #0x%03X",
						(Integer) recBuffer[0].getField(0)));

				videoDevState = (OmiMessage.VideoDevStateType) recBuffer[0].getField(5);

				// init building field
				String strBuffer = (String) recBuffer[0].getField(9);
				// An empty building clears and locks both floor and room, and an empty floor locks
				// room, so a stored room is only shown when building and floor are both set.
				if (strBuffer.length() <= 0) {
					textFieldBuilding.setText("");
					disableTextFieldFloor();
					disableTextFieldRoom();
				} else {
					textFieldBuilding.setText(strBuffer);
					textFieldFloor.setEditable(true);

					// init floor filed
					strBuffer = (String) recBuffer[0].getField(10);
					if (strBuffer.length() <= 0) {
						textFieldFloor.setText("");
						disableTextFieldRoom();
					} else {
						textFieldFloor.setText(strBuffer);
						textFieldRoom.setEditable(true);

						// init room field
						textFieldRoom.setText((String) recBuffer[0].getField(11));
					}
				}
			}

			else if (recBuffer.length > 1) {
				String idListString = " ";
				for (int row = 0; row < recBuffer.length; row++) {
					idListString += String.format("#0x%03X ", (Integer) recBuffer[row].getField(0));
					// At most five ids are listed. After the fifth, " ..." is appended when more
					// follow and the loop stops, e.g. seven records give " #0x001 #0x002 #0x003
					// #0x004 #0x005  ...".
					if (row > 3 && row + 1 < recBuffer.length) {
						idListString += " ...";
						break;
					}
				}

				// videoDevState ends up active if any of the video devices is active
				for (int row = 0; row < recBuffer.length; row++) {
					// If no device is active, the loop ends with the state of the last record.
					videoDevState = (OmiMessage.VideoDevStateType) recBuffer[row].getField(5);
					if(videoDevState == OmiMessage.VideoDevStateType.active)
						break;
				}
				labelHeaderBar.setText(UtilLocale.getString("TXT_VIDEO_DEVICES") + idListString);

				// init building, floor and romm fields
				textFieldBuilding.setText((String) UtilMisc.getRecordsFieldObject(recBuffer, 9));
				// With several devices, floor and room are always cleared and locked, whatever
				// building value the records share.
				disableTextFieldFloor();
				disableTextFieldRoom();
			}

			// active check box
			checkBoxActive.setState(UtilMisc.getRecordsFieldState(recBuffer, 4));

			// init name and site name fields
			textFieldName.setText((String) UtilMisc.getRecordsFieldObject(recBuffer, 6));
			textFieldSiteName.setText((String) UtilMisc.getRecordsFieldObject(recBuffer, 8));

			Object fieldObject = null;

			// init resolution combo box
			fieldObject = UtilMisc.getRecordsFieldObject(recBuffer, 13, RalvinixCommon.RalvinixTriStateText);
			String triStateValue = null;
			// The value may arrive as a String or as another object, whose toString() text is then
			// used as the item to select.
			if(fieldObject instanceof String) {
				triStateValue = (String)fieldObject;
			} else {
				triStateValue = fieldObject.toString();
			}
			// Editing is switched on only around setSelectedItem and off again, so the user can
			// still only pick from the list.
			comboBoxResolution.setEditable(true);
			comboBoxResolution.setSelectedItem(triStateValue);
			comboBoxResolution.setEditable(false);

			// Resolution and frame rate are locked when the single device, or any device of a
			// multi-selection, is active.
			if(videoDevState == OmiMessage.VideoDevStateType.active)
				comboBoxResolution.setEnabled(false);
			else
				comboBoxResolution.setEnabled(true);

			// init frame rate combo box
			fieldObject = UtilMisc.getRecordsFieldObject(recBuffer, 14, RalvinixCommon.RalvinixTriStateText);
			if(fieldObject instanceof String) {
				triStateValue = (String)fieldObject;
			} else {
				triStateValue = fieldObject.toString();
			}
			comboBoxFrameRate.setEditable(true);
			comboBoxFrameRate.setSelectedItem(triStateValue);
			comboBoxFrameRate.setEditable(false);

			if(videoDevState == OmiMessage.VideoDevStateType.active)
				comboBoxFrameRate.setEnabled(false);
			else
				comboBoxFrameRate.setEnabled(true);

			actionMode = ActionModeEnum.CHANGE;
		} else {
			// Create mode works on one fresh record, with SVGA and the FR_10 entry preselected.
			videoDevRecords = new VideoDevHandler.VideoDevRec[1];
			videoDevRecords[0] = new VideoDevHandler.VideoDevRec();

			// headline for new video device
			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_VIDEO_DEVICE"));

			textFieldName.setText("");
			textFieldSiteName.setText("");
			textFieldBuilding.setText("");

			disableTextFieldFloor();
			disableTextFieldRoom();
			
			checkBoxActive.setSelected(false);

			comboBoxResolution.setEditable(true);
			comboBoxResolution.setSelectedItem(OmiMessage.VideoDevResolutionType.SVGA.toString());
			comboBoxResolution.setEditable(false);
			comboBoxResolution.setEnabled(true);
			comboBoxFrameRate.setEditable(true);
			comboBoxFrameRate.setSelectedItem(OmiMessage.VideoDevFrameRateType.FR_10.getAxiVal());//FR_10
			comboBoxFrameRate.setEditable(false);
			comboBoxFrameRate.setEnabled(true);

			actionMode = ActionModeEnum.CREATE;
		}
		// Deactivating last leaves the panel with no pending change once the fields are filled.
		utilChangeHandler.initRootPane(getRootPane());
		utilChangeHandler.deactivate();
	}

	/**
	 * Writes the same values into every record of videoDevRecords. The name is written only when
	 * its text differs from RalvinixTriStateText, and building only when the field reports a
	 * change. Floor and room follow the cascade below, while the active state, resolution and
	 * frame rate are written every time.
	 */
	public DataRecord[] getVideoDevDetailData() {
		boolean bChangeName = false;
		boolean bChangeBuilding = false;
		boolean bChangeFloor = false;
		boolean bChangeRoom = false;

		// check for changes
		if (!textFieldName.getText().equals(RalvinixCommon.RalvinixTriStateText)) {
			bChangeName = true;
		}

		// The building change comes from the field's own isChange flag, not from comparing its
		// text.
		bChangeBuilding = textFieldBuilding.isChange();

		// only set changes for floor or room if building is set
		// floor and room had also changed
		if (!textFieldBuilding.getText().equals(RalvinixCommon.RalvinixTriStateText)) {
			// if building is changed floor and room must be set
			// else all need to be overwritten
			if(bChangeBuilding) {
				bChangeFloor = true;
				bChangeRoom = true;
			}
			// Example: changing only the floor of a device in building "B1" sets both the floor
			// and room flags, so the current room text, empty or not, overwrites field 11 too.
			if(textFieldFloor.isChange()) {
				bChangeFloor = true;
				bChangeRoom = true;
			}
			if(textFieldRoom.isChange()) {
				bChangeRoom = true;
			}
		}

		// When a field is flagged but returns null text, these empty defaults are written instead.
		String building = "";
		String floor = "";
		String room = "";

		if(bChangeBuilding) {
			String newVal = textFieldBuilding.getText();
			if (newVal != null)
				building = newVal;
		}

		// set floor if changed floor explicitly or in combination with building
		if(bChangeFloor) {
			String newVal = textFieldFloor.getText();
			if (newVal != null)
				floor = newVal;
		}

		// set room if changed room explicitly or in combination with floor
		if(bChangeRoom) {
			String newVal = textFieldRoom.getText();
			if (newVal != null)
				room = newVal;
		}

		for (int i = 0; i < videoDevRecords.length; i++) {

			if (bChangeName) {
				videoDevRecords[i].setField(6, textFieldName.getText());
			}

			if (bChangeBuilding) {
				videoDevRecords[i].setField(9, building);
			}

			if (bChangeFloor) {
				videoDevRecords[i].setField(10, floor);
			}

			if (bChangeRoom) {
				videoDevRecords[i].setField(11, room);
			}

			UtilMisc.setRecordFromTristateCheckbox(videoDevRecords[i], checkBoxActive, 4);
			// Displayed combo texts are mapped back to enum values before they are stored.
			videoDevRecords[i].setField(13, 
					OmiMessage.VideoDevResolutionType.guiValueToEnum((String) comboBoxResolution.getSelectedItem()));
			videoDevRecords[i].setField(14, 
					OmiMessage.VideoDevFrameRateType.guiValueToEnum((String) comboBoxFrameRate.getSelectedItem()));
		}

		return videoDevRecords;
	}

	public int getSelectedVideoDev() {
		return selectedVideoDev;
	}

	protected RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			super.getTabGeneral();
			// Each field key is bound to its label, component and tab, so markErrorComponent and
			// getErrorLabelText can find them by that key; hierarchy1 to hierarchy3 map to
			// building, floor and room.
			utilErrorComp.putWithTab(OmiMessage.VideoDevType.name.toString(),labelName,textFieldName,TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.VideoDevType.hierarchy1.toString(),labelBuilding,textFieldBuilding,TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.VideoDevType.hierarchy2.toString(),labelFloor,textFieldFloor,TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.VideoDevType.hierarchy3.toString(),labelRoom,textFieldRoom,TAB_GENERAL);
		}
		return tabGeneral;
	}

	protected GuiUtilTextFieldFS getTextFieldBuilding() {
		if (textFieldBuilding == null) {
			super.getTextFieldBuilding();
			textFieldBuilding.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}
				public void keyPressed(KeyEvent e) {
				}
				public void keyReleased(KeyEvent e) {
					// The Enter key does not count as an edit; every other key release activates
					// the change handler.
					if (e.getKeyChar() != '\n' && utilChangeHandler != null) {
						utilChangeHandler.activate();
					}
					// Floor editability follows the building text after each key, and clearing
					// building also empties and locks room.
					if(textFieldBuilding.isSet()) {
						textFieldFloor.setEditable(true);
					} else {
						disableTextFieldFloor();
						disableTextFieldRoom();
					}
				}
			});
		}
		return textFieldBuilding;
	}

	protected GuiUtilTextFieldFS getTextFieldFloor() {
		if (textFieldFloor == null) {
			super.getTextFieldFloor();
			textFieldFloor.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}
				public void keyPressed(KeyEvent e) {
				}
				public void keyReleased(KeyEvent e) {
					if (e.getKeyChar() != '\n' && utilChangeHandler != null) {
						utilChangeHandler.activate();
					}
					// Same rule one level down: room is editable only while floor holds text.
					if(textFieldFloor.isSet()) {
						textFieldRoom.setEditable(true);
					} else {
						disableTextFieldRoom();
					}
				}
			});
		}
		return textFieldFloor;
	}

	protected GuiUtilTextFieldFS getTextFieldRoom() {
		if (textFieldRoom == null) {
			super.getTextFieldRoom();
			textFieldRoom.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}
				public void keyPressed(KeyEvent e) {
				}
				public void keyReleased(KeyEvent e) {
					if (e.getKeyChar() != '\n' && utilChangeHandler != null) {
						utilChangeHandler.activate();
					}
				}
			});
		}
		return textFieldRoom;
	}

	protected GuiUtilComboBox getComboBoxResolution() {
		if (comboBoxResolution == null) {
			super.getComboBoxResolution();
			comboBoxResolution.activateActionListener();
		}
		return comboBoxResolution;
	}
	
	protected GuiUtilComboBox getComboBoxFrameRate() {
		if (comboBoxFrameRate == null) {
			super.getComboBoxFrameRate();
			comboBoxFrameRate.activateActionListener();
		}
		return comboBoxFrameRate;
	}

	public void markErrorComponent(String field) {
		// Unknown keys are ignored; the tab is selected first so the marked component is on the
		// visible tab.
		JComponent component = utilErrorComp.getField(field);
		if (component != null) {
			panelTabbed.setSelectedIndex(utilErrorComp.getTab(field));
			utilErrorComp.markComponent(component);
		}
	}

	public String getErrorLabelText(String field) {
		// A null key returns null without consulting utilErrorComp.
		if(field == null)
			return null;
		return utilErrorComp.getLabelText(field);
	}

	public void requestDefaultFocusInWindow() {
		checkBoxActive.requestFocusInWindow();
	}

	/**
	 * Locking a field also empties it and removes its error mark, so a locked field holds no old
	 * text or mark.
	 */
	private void disableTextFieldFloor() {
		textFieldFloor.setText("");
		textFieldFloor.setEditable(false);
		utilErrorComp.clearComponent(textFieldFloor);
	}

	private void disableTextFieldRoom() {
		textFieldRoom.setText("");
		textFieldRoom.setEditable(false);
		utilErrorComp.clearComponent(textFieldRoom);
	}
}
