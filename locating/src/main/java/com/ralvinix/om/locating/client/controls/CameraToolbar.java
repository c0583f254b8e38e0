/*
 * Puts a fixed pool of camera buttons on a panel's top toolbar. show takes a flat array with four
 * entries per camera (id, name, horizontal resolution, vertical resolution). It hides every
 * button, then fills and shows one button per group in order. A null array hides the whole
 * toolbar. Clicking a button opens a CameraStreamImageWindow for that button's camera and requests
 * its stream URL.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.allen_sauer.gwt.log.client.Log;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.Toolbar;
import com.gwtext.client.widgets.ToolbarButton;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;

import java.util.ArrayList;

public class CameraToolbar extends Toolbar {
	/**
	 * Sets the size of the button pool and so the most cameras that show can display.
	 */
	private final int maxButtons = 7;
	private final ArrayList<CameraToolbarButton> buttons;
	
	public CameraToolbar(Panel panel) {
		super();
		buttons = new ArrayList<CameraToolbarButton>();
		// add toolbar to panel
		panel.setTopToolbar(this);
		Log.trace("Adding camera toolbar buttons...");
		int buttonIdx = 0;
		try { 
			// Every button is created here up front; show only sets their data and visibility. If
			// creation throws, the error is logged and the remaining buttons are not created.
			for (; buttonIdx < getMaxButtons(); buttonIdx++) {
				CameraToolbarButton cameraStream = new CameraToolbarButton();
				addButton(cameraStream);

			}
		} catch (Exception e) {
			Log.error(e.getMessage());
		}
		Log.trace("... completed.");

	}

	public void show(String[] cameraDetail) {
		String cameraName, cameraId, resX, resY;
		
		if (cameraDetail != null) {
			// Hiding every button first stops buttons from an earlier call from staying visible.
			hideButtons();
			int cameraIdx = 0;
			cameraName = cameraId = null;
			Log.trace("Setting camera toolbar buttons...");
			try {
				// The loop stops at the end of the array, at the first null id, or after seven
				// groups. For example, {"c1","A","640","480","c2","B","320","240",null} shows two
				// buttons. If the last group has fewer than four entries, the read throws, the
				// error is logged and setVisible(true) is skipped.
				while (cameraIdx < cameraDetail.length && (cameraId = cameraDetail[cameraIdx]) != null && cameraIdx / 4 < getMaxButtons()) {
					cameraName = cameraDetail[cameraIdx + 1];
					resX = cameraDetail[cameraIdx + 2];
					resY = cameraDetail[cameraIdx + 3];
					showButton(cameraIdx / 4, cameraId, cameraName, resX, resY);
					cameraIdx += 4;
				}
				setVisible(true);
			} catch (Exception e) {
				Log.error(e.getMessage());
			}
			Log.trace("... completed.");
		}
		else
			this.setVisible(false);
	}

	/**
	 * The buttons are also kept in their own list so that showButton can address them by index.
	 */
	public void addButton(CameraToolbarButton button) {
		buttons.add(button);
		super.addButton(button);
	}

	public void hideButtons() {
		for (CameraToolbarButton button : buttons)
			button.setVisible(false);
	}
	
	public void showButton(int idx, String cameraId, String cameraName, String resX, String resY) {
		CameraToolbarButton button = buttons.get(idx);
		if (button != null) {
			button.setCameraId(cameraId);
			button.setCameraName(cameraName);
			button.setResolutionX(resX);
			button.setResolutionY(resY);
			button.setTooltip(cameraName);
			button.setVisible(true);
		}
	}

	public int getMaxButtons() {
		return maxButtons;
	}
	
	/**
	 * Holds the camera data that showButton sets, which the click handler reads when it opens the
	 * stream window.
	 */
	private class CameraToolbarButton extends ToolbarButton {	
		private String cameraId;
		private String cameraName;
		private String resolutionX;
		private String resolutionY;
		
		CameraToolbarButton() {
			super();
			setIconCls("webcam-icon");
			addListener(new ButtonListenerAdapter() {

					@Override
					public void onClick(Button button, EventObject e) {
						CameraStreamImageWindow cameraWindow = new CameraStreamImageWindow();
						// The button's own id is the element the window is shown from.
						cameraWindow.open(getCameraName(), button.getId(), getCameraId(), getResolutionX(), getResolutionY());
						Log.debug("CameraToolbarButton.onClick(): requestCameraImageUrl(" + getCameraId() + ",\"" + CameraInfo.ImageType.stream.name() + "\")" );
						LocatingServiceHelper.requestCameraImageUrl(getCameraId(), CameraInfo.ImageType.stream, new RpcCallbackAdapter<>());
					}
				}
			);			
		}

		public String getCameraId() {
			return cameraId;
		}


		public void setCameraId(String cameraId) {
			this.cameraId = cameraId;
		}


		public String getCameraName() {
			return cameraName;
		}


		public void setCameraName(String cameraName) {
			this.cameraName = cameraName;
		}

		public String getResolutionX() {
			return resolutionX;
		}

		public void setResolutionX(String resolutionX) {
			this.resolutionX = resolutionX;
		}

		public String getResolutionY() {
			return resolutionY;
		}

		public void setResolutionY(String resolutionY) {
			this.resolutionY = resolutionY;
		}
	}
}
