/*
 * Edits one or several Bluetooth beacon records in a two-tab form with general and sensitivity
 * settings. setBtBeaconDetailData fills the form from the given records, or blanks it for a new
 * beacon, and picks CHANGE or CREATE mode. OK then calls the main panel's change or create method
 * based on that mode. getBtBeaconDetailData writes only the edited fields back into the panel's
 * cloned records. Building, floor and room form a chain: floor becomes editable only once building
 * has text, and room only once floor has text. The actionListenerRssiThreshold flag stops
 * programmatic slider moves from enabling the buttons.
 */
package com.ralvinix.oamp.btbeacon;

import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.BluetoothBeaconHandler;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSlider;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BtBeaconConfigDetailPanel extends BtBeaconDetailPanel {

	private static final long serialVersionUID = 1L;
	private CommonDataHandler commonDataHandler = null;
	private BtBeaconConfigMainPanel btBeaconMainPanel = null;
	private BluetoothBeaconHandler.BtBeaconRec[] btBeaconRecords = null;
	private UtilErrorComp utilErrorComp = null;
	/**
	 * ID from field 0 of the first loaded record; it stays -1 until records are loaded, and
	 * loading a new beacon leaves it unchanged.
	 */
	private int selectedBtBeacon = -1;
	/**
	 * While false, slider changes still relabel the value but do not enable OK/Cancel;
	 * setBtBeaconDetailData clears it around its own setValue calls.
	 */
	private boolean actionListenerRssiThreshold = false;
	/**
	 * Count of loaded records, read when the checkpoint box is unticked; loading a new beacon does
	 * not reset it.
	 */
	private int selectedBtBeaconNum = 0;
	/**
	 * Slider value saved when the checkpoint box is ticked and restored when it is unticked; 0
	 * means nothing was saved.
	 */
	private int oldRSSIThreshold = 0;
	/**
	 * Set on each load; stays null before the first load, in which case OK goes to the create
	 * path.
	 */
	private ActionModeEnum actionMode;
	/**
	 * Index of the General tab, valid because initialize adds General first; markErrorComponent
	 * uses it to switch tabs.
	 */
	private static final int TAB_GENERAL = 0;
	
	private enum ActionModeEnum {
		CREATE, CHANGE
	}
	
	public BtBeaconConfigDetailPanel (BtBeaconConfigMainPanel btBeaconMainPanel, CommonDataHandler commonDataHandler,
			UtilErrorComp utilErrorComp) {
		  super();
		  this.btBeaconMainPanel = btBeaconMainPanel;
		  this.commonDataHandler = commonDataHandler;
		  this.utilErrorComp = utilErrorComp;
		  // Runs after the fields are assigned because getTabGeneral registers fields with
		  // utilErrorComp.
		  this.initialize();
	
	}
	private void initialize() {

		  // construct GuiUtilChangeHandler with OK,Cancel buttons
		  this.utilChangeHandler = new GuiUtilChangeHandler(this.getButtonOK(),
				  this.getButtonCancel(), false);

		  this.panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), null,
		      this.getTabGeneral(), null);

		  this.panelTabbed.addTab(UtilLocale.getString("TXT_SENSITIVITY"), null,
		      this.getTabSensitivity(), null);
		 

		  this.panelButtonBar.add(this.getButtonOK(), null);
		  this.panelButtonBar.add(this.getButtonCancel(), null);
	}
	protected RalvinixButton getButtonOK() {
		if (this.buttonOK == null) {
			super.getButtonOK();
			this.buttonOK.setBounds(70, 15, 90, 25);
			this.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// Stops change tracking and clears warning marks before handing control to the
					// main panel.
					utilChangeHandler.deactivate();
					//Warning Labels löschen
			        utilErrorComp.clearComponents();
			        
			        if (actionMode == ActionModeEnum.CHANGE)
			        	btBeaconMainPanel.changeBtBeacon();
			        else
			        	btBeaconMainPanel.createBtBeacon();
					
				}
			});
			
		}
		return this.buttonOK;
	}
	protected RalvinixButton getButtonCancel() {
		if (this.buttonCancel == null) {
			super.getButtonCancel();
			this.buttonCancel.setBounds(230, 15, 90, 25);
			this.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// Cancel only stops tracking and closes the panel; nothing is read back from
					// the form.
					utilChangeHandler.deactivate();
					
					btBeaconMainPanel.removeBtBeaconDetailPanel();
					
				}
			});
			
		}
		return this.buttonCancel;
	}
	/**
	 * A null argument means a new beacon. A non-null array must hold at least one record, since
	 * element 0 is read, and each element must be a BtBeaconRec for the cast.
	 */
	public void setBtBeaconDetailData(DataRecord[] storeRecords) {
		//RSSI Threshold Slider Ticks and Labels mit den Werten aus dem CommonDataHandler überschreiben
		CommonDataHandler.BlueToothSensitivityClass btSens = getBTSensitivity();
		if (btSens != null) {
			sliderRSSIThreshold.setTicksAndLabels(btSens.rfpSens.high, btSens.rfpSens.low);
			//minor tick spacing = viertel des bereichs
			sliderRSSIThreshold.setMinorTickSpacing( -(btSens.rfpSens.high - btSens.rfpSens.low)/4 );
		}
		
		if (storeRecords != null) {
			//BtBeaconRecord objekte --> clone
			btBeaconRecords = new BluetoothBeaconHandler.BtBeaconRec[storeRecords.length];
			for(int i=0;i<btBeaconRecords.length;i++) {
				btBeaconRecords[i] =  (BluetoothBeaconHandler.BtBeaconRec)storeRecords[i].clone();
			}
			// SelectedBtBeacon auf den ersten im array setzen
			selectedBtBeacon = (Integer)storeRecords[0].getField(0);	
			selectedBtBeaconNum = storeRecords.length;
			// Name Field
			textFieldName.setText((String)UtilMisc.getRecordsFieldObject(storeRecords, 3));
			//hier auf mehrere oder einen beacons achten
			if (storeRecords.length == 1) {
				//BT Beacon - <Nummer des ausgewählten> beacons
				labelHeaderBar.setText(String.format(UtilLocale.getString("TXT_BLUETOOTH_BEACON")+" #0x%03X",(Integer)storeRecords[0].getField(0)));
				//TextfieldBuilding
				String BBuilding = (String)storeRecords[0].getField(4);
				// An empty building clears and locks floor and room, keeping the
				// building→floor→room chain.
				if ( BBuilding.length() <= 0) {	
					textFieldBuilding.setText("");
					disableTextFieldFloor();
					disableTextFieldRoom();
				}
				else {
					textFieldBuilding.setText(BBuilding);
					textFieldFloor.setEditable(true);
					//Floor
					String BFloor = (String)storeRecords[0].getField(5);
					if (BFloor.length() <= 0) {
						textFieldFloor.setText("");
						disableTextFieldRoom();
					}
					else {
						textFieldFloor.setText(BFloor);
						textFieldRoom.setEditable(true);
						//RoomName --> kann ediert werden
						textFieldRoom.setText((String)storeRecords[0].getField(6));
					}
				}
			} else
				if (storeRecords.length > 1) {
					//BT Beacon - mehrere beacons --> Nummern werden ausgegeben
					String tmp = " ";
					// Stops after the fifth ID (i == 4) and appends "..." when more beacons
					// follow. IDs print as three hex digits, e.g. 26 becomes
					// "#0x01A".
					for(int i=0;i<storeRecords.length;i++) {
						tmp = tmp + String.format("#0x%03X ",
							(Integer)storeRecords[i].getField(0));
						// With exactly five records, i=4 gives i+1=5, which is not less than 5, so
						// all five IDs print with no dots; with seven, the loop stops after the
						// fifth ID.
						if (i>3 && i+1 < storeRecords.length) {
							//nach fünf Einträgen abbrechen und "..." anhängen
							tmp = tmp + " ...";
							break;
						}
					}
					labelHeaderBar.setText(UtilLocale.getString("TXT_BLUETOOTH_BEACONS")+tmp);	
					//TextfieldBuilding
					textFieldBuilding.setText((String)UtilMisc.getRecordsFieldObject(storeRecords, 4));
					// With several beacons, only name, building, checkpoint and sensitivity are
					// edited jointly, so floor and room stay empty and locked.
					disableTextFieldFloor();
					disableTextFieldRoom();
				}
			
			// Checkpoint
			checkBoxCheckpoint.setState(UtilMisc.getRecordsFieldState(storeRecords, 11));
			// Sensitivity - Tab
			Integer sens = (Integer)UtilMisc.getRecordsFieldObject(storeRecords, 8);
			// Turned off so that loading values does not count as a user edit that enables the
			// buttons.
			actionListenerRssiThreshold = false;
			// A sensitivity of 0 parks the slider at -64 and shows the tristate text;
			// getBtBeaconDetailData then skips field 8 unless the slider is moved.
			if (sens != 0) { 
					sliderRSSIThreshold.setValue(sens);
					labelRssiThresholdValue.setText("" + sens + " dBm");
			}
			else { sliderRSSIThreshold.setValue(-64);
				   labelRssiThresholdValue.setText(RalvinixCommon.RalvinixTriStateText + " dBm"); }
			actionListenerRssiThreshold = true;
			
			actionMode = ActionModeEnum.CHANGE;
		}
		else {
			//neuer beacon
			btBeaconRecords = new BluetoothBeaconHandler.BtBeaconRec[1];
			// A fresh record with its own defaults; only fields the user changes are written into
			// it.
			btBeaconRecords[0] = new BluetoothBeaconHandler.BtBeaconRec();
			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_BLUETOOTH_BEACON"));
			// Name Field
			textFieldName.setText("");
			// Building
			textFieldBuilding.setText("");
			disableTextFieldFloor();
			disableTextFieldRoom();
			
			// Sensitivity - Tab
			//Listener ignorieren	
			actionListenerRssiThreshold = false;
			sliderRSSIThreshold.setValue(-64);
			//Listener wieder aktivieren
			actionListenerRssiThreshold = true;
			// Set after the listener has already written "-64 dBm", so the label text is the same
			// either way.
			labelRssiThresholdValue.setText(String.format("%s dBm", -64));
			// Checkpoint
			checkBoxCheckpoint.setSelected(false);
			actionMode = ActionModeEnum.CREATE;
		}	
		//pruefen ob sich irgendwas geaendert hat
		utilChangeHandler.initRootPane(this.getRootPane());
		utilChangeHandler.deactivate();
	}
	/**
	 * Writes back only the fields judged changed into every held record and returns the panel's
	 * own array, not a copy. Name and RSSI are written unless they still show the tristate text. A
	 * changed building forces floor and room to be rewritten, and a changed floor forces room.
	 */
	public DataRecord[] getBtBeaconDetailData() {
		boolean anyChangedName, anyChangedFloor, anyChangedRoom, anyChangedRSSI;
		anyChangedName = anyChangedFloor = anyChangedRoom = anyChangedRSSI = false;
		//NAME
		if (!textFieldName.getText().equals(RalvinixCommon.RalvinixTriStateText)) {
			anyChangedName = true;
		}
		//BUILDING, FLOOR, ROOM
		boolean buildingChange = textFieldBuilding.isChange();
		// Floor and room count as changed only when building is not showing the tristate text.
		if (!textFieldBuilding.getText().equals(RalvinixCommon.RalvinixTriStateText)) {
			if (buildingChange) {
				anyChangedFloor = anyChangedRoom = true;			
			}
			if (textFieldFloor.isChange()) {
				anyChangedFloor = true;
				anyChangedRoom = true;
			}
			if (textFieldRoom.isChange()) {
				anyChangedRoom = true;
			}
		}
		// These default to empty strings so a null field text is written as "".
		String sBuilding = "", sFloor = "", sRoom = "";	
		if (buildingChange) {
			String tmp = textFieldBuilding.getText();
			if (tmp != null) {
				sBuilding = tmp;
			}
		}
		if (anyChangedFloor) {
			String tmp = textFieldFloor.getText();
			if (tmp != null) {
				sFloor = tmp;
			}
		}
		if (anyChangedRoom) {
			String tmp = textFieldRoom.getText();
			if (tmp != null) {
				sRoom = tmp;
			}
		}
		//RSSI
		if (!labelRssiThresholdValue.getText().contains(RalvinixCommon.RalvinixTriStateText)) {
			anyChangedRSSI = true;
		}
		//AB HIER WIRD NUR NOCH GEWRITET//
		//update objects
		for(int i=0;i<btBeaconRecords.length;i++) {
			if (anyChangedName) {
				btBeaconRecords[i].setField(3, textFieldName.getText());
			}
			if (buildingChange) {
				btBeaconRecords[i].setField(4, sBuilding);
			}
			if (anyChangedFloor) {
				btBeaconRecords[i].setField(5, sFloor);
			}
			if (anyChangedRoom) {
				btBeaconRecords[i].setField(6, sRoom);
			}
			if (anyChangedRSSI) {
				btBeaconRecords[i].setField(8, sliderRSSIThreshold.getValue());
			}
			// The checkpoint is passed to the helper for every record on every call, whatever its
			// state.
			UtilMisc.setRecordFromTristateCheckbox(btBeaconRecords[i],
				checkBoxCheckpoint, 11);
		}
		//objects zurückgeben
		return btBeaconRecords;		
	}
	public int getSelectedBtBeacon() {
		return selectedBtBeacon;
	}
	protected RalvinixPanel getTabGeneral() {
		  if (this.tabGeneral == null) {
			  super.getTabGeneral();
		 
			  // fill UtilErrorComp for WARNING-Labels
		      this.utilErrorComp.putWithTab(OmiMessage.BtBeaconType.name.toString(),
		    		  this.labelName, this.textFieldName, TAB_GENERAL);
		      this.utilErrorComp.putWithTab(OmiMessage.BtBeaconType.hierarchy1.toString(),
		    		  this.labelBuilding, this.textFieldBuilding, TAB_GENERAL);
		      this.utilErrorComp.putWithTab(OmiMessage.BtBeaconType.hierarchy2.toString(),
		    		  this.labelFloor, this.textFieldFloor, TAB_GENERAL);
		      this.utilErrorComp.putWithTab(OmiMessage.BtBeaconType.hierarchy3.toString(),
		    		  this.labelRoom, this.textFieldRoom, TAB_GENERAL);
		  }
		  return this.tabGeneral;
	}
	protected GuiUtilTextField getTextFieldBuilding() {
		if (textFieldBuilding == null) {
			super.getTextFieldBuilding();
			this.textFieldBuilding.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}
				
				public void keyPressed(KeyEvent e) {
				}
				
				public void keyReleased(KeyEvent e) {
					// ENTER --> changed --> apply enabled
					if (e.getKeyChar() != KeyEvent.VK_ENTER) {
						if (utilChangeHandler != null)
							utilChangeHandler.activate();
					}
					
					// Typing into building unlocks floor; emptying it clears and locks both floor
					// and room.
					if(textFieldBuilding.getText().length() > 0) {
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
	
	protected GuiUtilTextField getTextFieldFloor() {
		if (textFieldFloor == null) {
			super.getTextFieldFloor();
			this.textFieldFloor.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}
				
				public void keyPressed(KeyEvent e) {
				}
				
				public void keyReleased(KeyEvent e) {
					// ENTER --> changed --> apply enabled
					if (e.getKeyChar() != KeyEvent.VK_ENTER) {
						if (utilChangeHandler != null)
							utilChangeHandler.activate();
					}
					
					// Same rule one level down: floor text unlocks room, and an empty floor clears
					// and locks it.
					if(textFieldFloor.getText().length() > 0) {
						textFieldRoom.setEditable(true); 	
					} else {
						disableTextFieldRoom();
					}
				}
			});	
		}
		return textFieldFloor;
	}
	
	protected GuiUtilTextField getTextFieldRoom() {
		if (textFieldRoom == null) {
			super.getTextFieldRoom();
			this.textFieldRoom.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
				}
				
				public void keyPressed(KeyEvent e) {
				}
				
				public void keyReleased(KeyEvent e) {
					// ENTER --> changed --> apply enabled
					if (e.getKeyChar() != KeyEvent.VK_ENTER) {
						if (utilChangeHandler != null)
							utilChangeHandler.activate();
					}
				}
			});	
		}
		return textFieldRoom;
	}	
	protected TabSensitivityPanel getTabSensitivity() {
		if (this.tabSensitivity == null) {
			super.getTabSensitivity();
			 
		}
		return this.tabSensitivity;
	}
	protected GuiUtilTristateCheckBox getCheckBoxCheckpoint() {
		if (checkBoxCheckpoint == null) {
			super.getCheckBoxCheckpoint();
			this.checkBoxCheckpoint.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					CommonDataHandler.BlueToothSensitivityClass blueToothSens;
					blueToothSens = getBTSensitivity();
					
					// If the sensitivity data cannot be read, ticking or unticking the box leaves
					// the slider as it is.
					if (blueToothSens != null) {
						// Ticking the box switches the range to -99..-3, saves the current value
						// and then locks the slider to the checkpoint sensitivity. The save must
						// come before setValue, or the checkpoint value would be saved instead.
						if (ie.getStateChange() == ItemEvent.SELECTED) {
							sliderRSSIThreshold.setTicksAndLabels( -99, -3);
							// aktuellen Wert vor dem locken merken
							oldRSSIThreshold = sliderRSSIThreshold.getValue();
							sliderRSSIThreshold.setValue(blueToothSens.rfpSens.checkpoint);
							sliderRSSIThreshold.setMinorTickSpacing(12);
						}
						else {	
							sliderRSSIThreshold.setTicksAndLabels(blueToothSens.rfpSens.high, blueToothSens.rfpSens.low);
							// With several beacons there is no single value to restore, so -99 is
							// used. For one beacon the saved value is restored, or -99 if nothing
							// was saved.
							if(selectedBtBeaconNum > 1 ) {
								//mehrere ausgewählt
								sliderRSSIThreshold.setValue(-99);
							}
							else {
								if (oldRSSIThreshold != 0)
									sliderRSSIThreshold.setValue(oldRSSIThreshold);
								else
									sliderRSSIThreshold.setValue(-99);
							}
							sliderRSSIThreshold.setMinorTickSpacing( -(blueToothSens.rfpSens.high - blueToothSens.rfpSens.low)/4 );
						}
					}
				}
			});		
		}
		return checkBoxCheckpoint;
	}
	
	protected RalvinixSlider getSliderRssiThreshold() {
		if (sliderRSSIThreshold == null) {
			super.getSliderRssiThreshold();
			sliderRSSIThreshold.addChangeListener(new ChangeListener() {
					
					public void stateChanged(ChangeEvent ce) {
						
						// Runs on every change, programmatic ones included, which is how a number
						// replaces the tristate text.
						labelRssiThresholdValue.setText("" + ((RalvinixSlider)ce.getSource()).getValue() + " dBm");
						//enable buttons only when the listener is active
						if (actionListenerRssiThreshold) {
							// The buttons are enabled directly here rather than through
							// utilChangeHandler.
							getButtonOK().setEnabled(true);
							getButtonCancel().setEnabled(true);
						}
						
					}
				});
		}
		return sliderRSSIThreshold;
	}
	/**
	 * Returns null and logs an error when the data is not available; callers then skip the slider
	 * setup.
	 */
	private CommonDataHandler.BlueToothSensitivityClass getBTSensitivity() {
		CommonDataHandler.BlueToothSensitivityClass blueToothSens = null;
		try {
			blueToothSens = 
				(CommonDataHandler.BlueToothSensitivityClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.BlueToothSensitivity);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.BlueToothSensitivity.toString() + 
					"='" + blueToothSens + "'");
		} catch (CommonDataHandler.DataNotAvaillableException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.BlueToothSensitivity.toString() + " failed");	
		}
		return blueToothSens;
	}
	
	public void requestDefaultFocusInWindow() {
		textFieldName.requestFocusInWindow(); 
	}
	
	/**
	 * Switches to the tab the key was registered with before marking; an unregistered key does
	 * nothing.
	 */
	public void markErrorComponent(String key) {
		  JComponent component = utilErrorComp.getField(key);
		  if (component != null) {
			  panelTabbed.setSelectedIndex(utilErrorComp.getTab(key));
			  utilErrorComp.markComponent(component);
		  }
	}
	public String getErrorLabelText(String key) {
		if (key == null)
			return null;
		  return utilErrorComp.getLabelText(key);
	}
	//disable Methods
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
