/*
 * Shows one Bluetooth beacon record read-only, as the bottom part of the monitor main panel's
 * split pane. setBtBeaconDetailData copies record fields by index into the inherited widgets, or
 * clears them when given null. The general and sensitivity tabs are disabled as they are built, so
 * nothing can be edited. The RSSI slider's ticks come from the shared Bluetooth sensitivity data:
 * they are read when the slider is first built and applied again on each change notification from
 * the common data handler. The Cancel button asks the owning main panel to remove this panel.
 */
package com.ralvinix.oamp.btbeacon;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.BluetoothBeaconHandler.BtBeaconRec;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.BlueToothSensitivityClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.BtBeaconStateType;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSlider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BtBeaconMonitorDetailPanel
	extends BtBeaconDetailPanel 
	implements CommonDataNotificationInterface
{
	private static final long serialVersionUID = 1L;

	private BtBeaconMonitorMainPanel btBeaconMainPanel = null;
	private CommonDataHandler commonDataHandler = null;

	public BtBeaconMonitorDetailPanel( BtBeaconMonitorMainPanel btBeaconMainPanel, CommonDataHandler commonDataHandler )
	{
		super();
		this.btBeaconMainPanel = btBeaconMainPanel;
		this.commonDataHandler = commonDataHandler;
		// Registration comes before the tabs are built, so a notification can arrive while
		// sliderRSSIThreshold is still null; processCommonDataNotification checks for that.
		this.commonDataHandler.registerDataNotificationListener( CommonDataItemEnum.BlueToothSensitivity, this );
		
		// The tabs are built through the overridden getters below, which is where their contents
		// are disabled.
		panelTabbed.addTab( UtilLocale.getString("TXT_STATUS"),      null, getTabStatus(), null );		
		panelTabbed.addTab( UtilLocale.getString("TXT_GENERAL"),     null, getTabGeneral(), null );
		panelTabbed.addTab( UtilLocale.getString("TXT_SENSITIVITY"), null, getTabSensitivity(), null );
		panelButtonBar.add( getButtonCancel() );
	}
	
	@Override
	protected RalvinixButton getButtonCancel()
	{
		if ( buttonCancel == null )
		{
			// The base class creates buttonCancel; the null check around this keeps the close
			// listener from being added again when setBtBeaconDetailData calls the getter on every
			// update.
			super.getButtonCancel();
			buttonCancel.setBounds( 120, 15, 90, 25 );
			
			buttonCancel.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					if ( btBeaconMainPanel != null )
						btBeaconMainPanel.removeBtBeaconDetailPanel();
				}
			});
		}
		return ( buttonCancel );
	}

	public void setBtBeaconDetailData( BtBeaconRec record )
	{
		if ( record != null )
		{
			// Field 0 is the beacon id, printed as three hex digits: id 26 gives "#0x01A".
			labelHeaderBar.setText( String.format( UtilLocale.getString("TXT_BLUETOOTH_BEACON") + " #0x%03X", (Integer)record.getField( 0 ) ) );
			
			textFieldMACAddress.setText( (String)record.getField( 1 ) );
			textFieldRfpId.setText( String.format( "0x%03X", (Integer)record.getField( 2 ) ) );
			
			BtBeaconStateType state = (BtBeaconStateType)record.getField( 10 );
			if ( state != null )
			{
				// The state's ordinal indexes the icon array, so the constant order of
				// BtBeaconStateType has to line up with the icon array's order.
				labelStateIcon.setIcon( GuiUtilIcon.getIconArray_Disconnect_OK_Error()[state.ordinal()] );
				labelStateIcon.setToolTipText( state.toString() );
			}
			else
			{
				labelStateIcon.setIcon( null );
				labelStateIcon.setToolTipText( null );
			}
			
			textFieldName.setText( (String)record.getField( 3 ) );

			textFieldBuilding.setText( (String)record.getField( 4 ) );
			textFieldFloor.setText( (String)record.getField( 5 ) );
			textFieldRoom.setText( (String)record.getField( 6 ) );
			
			// Field 11 is unboxed directly, so the record must carry a non-null Boolean here.
			checkBoxCheckpoint.setSelected( (Boolean)record.getField( 11 ) );
			
			sliderRSSIThreshold.setValue( (Integer)record.getField( 8 ) );
		}
		else
		{
			labelHeaderBar.setText( UtilLocale.getString("TXT_RECORD_INVALID") );
			textFieldMACAddress.setText( "" );
			textFieldRfpId.setText( "" );
			labelStateIcon.setIcon( null );
			labelStateIcon.setToolTipText( null );
			textFieldName.setText( "" );
			textFieldBuilding.setText( "" );
			textFieldFloor.setText( "" );
			textFieldRoom.setText( "" );
			checkBoxCheckpoint.setSelected( false );
			// A cleared panel puts the slider back to -64 dBm.
			sliderRSSIThreshold.setValue( -64 );
		}
		
		// Default button and focus can only be set once the panel sits in a root pane; a call made
		// before it is shown skips this.
		if ( getRootPane() != null )
		{
			getRootPane().setDefaultButton( getButtonCancel() );
			getButtonCancel().requestFocusInWindow();
		}
	}
	
	@Override
	protected RalvinixPanel getTabGeneral()
	{
		if ( tabGeneral == null )
		{
			super.getTabGeneral();
			UtilSetPanelEditable.setDisabled( tabGeneral );
		}
		return ( tabGeneral );
	}

	@Override
	protected TabSensitivityPanel getTabSensitivity()
	{
		if ( tabSensitivity == null )
		{
			super.getTabSensitivity();
			labelSensitivityHigh.setEnabled( false );
			labelSensitivityLow.setEnabled( false );
			UtilSetPanelEditable.setDisabled( tabSensitivity );
		}
		return ( tabSensitivity );
	}
	
	@Override
	protected RalvinixSlider getSliderRssiThreshold()
	{
		// Implementation note:
		//    Override super implementation,
		//    to apply the Bluetooth sensitivity
		//    ticks and to add a change listener
		//    showing the threshold value.
		if ( sliderRSSIThreshold == null )
		{
			super.getSliderRssiThreshold();
			
			// If the sensitivity data is not available yet, the slider keeps the base class ticks
			// until a notification supplies them.
			BlueToothSensitivityClass blueToothSensitivity = getBlueToothSensitivity();
			if ( blueToothSensitivity != null )
				sliderRSSIThreshold.setTicksAndLabels( blueToothSensitivity.rfpSens.high, blueToothSensitivity.rfpSens.low );
			
			sliderRSSIThreshold.addChangeListener( new ChangeListener()
			{				
				public void stateChanged( ChangeEvent e )
				{
					RalvinixSlider ralvinixSlider = (RalvinixSlider) e.getSource();
					// The value label changes only when the drag ends: releasing at -70 shows "-70
					// dBm".
					if ( ralvinixSlider.getValueIsAdjusting() != true )
						labelRssiThresholdValue.setText( "" + ralvinixSlider.getValue() + " dBm" );
				}
			});
			
		}
		return ( sliderRSSIThreshold );
	}

	public BlueToothSensitivityClass getBlueToothSensitivity()
	{
		BlueToothSensitivityClass btsc = null;
		
		try
		{
			// An unavailable item is swallowed and reported to the caller as null.
			btsc = (BlueToothSensitivityClass)commonDataHandler.getData( CommonDataItemEnum.BlueToothSensitivity );
		}
		catch ( DataNotAvaillableException e ) {}

		return ( btsc );
	}
	
    @Override
    public void processCommonDataNotification( DataNotificationEnum aNotification, CommonDataItemEnum aDataItem )
    {
    	// Only the sensitivity item is registered for, but the check keeps other items from being
    	// read as sensitivity data.
    	if ( aDataItem ==	CommonDataItemEnum.BlueToothSensitivity )
    	{
    		BlueToothSensitivityClass data = null;
    		try
			{
				data = (BlueToothSensitivityClass)commonDataHandler.getData( aDataItem );
			}
			catch ( DataNotAvaillableException e )
			{
				// With no data available the slider keeps its current ticks.
				return;
			}
			
    		if ( sliderRSSIThreshold != null )
    			sliderRSSIThreshold.setTicksAndLabels( data.rfpSens.high, data.rfpSens.low );
			}
    }

    @Override
    public void processCommonDataErrorNotification( DataNotificationEnum aNotification, CommonDataItemEnum aDataItem, OmiMessage aMessage ) {}
 
}
