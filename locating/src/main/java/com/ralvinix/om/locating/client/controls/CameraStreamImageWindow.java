/*
 * Shows a modal window with one camera's stream image. open sizes the window from the camera
 * resolution, clamped to the browser's client area, and registers the window with
 * Portal.eventDispatcher for camera and status events. It then shows a centred waiting animation
 * and requests the stream URL. A later CameraEvent for waitForId either swaps in the stream image
 * or shows the error image and asks again. Status events and camera disconnects add a text panel.
 * Deactivating the window unregisters both listeners, close tears the image panel down, and a
 * title-bar tool reopens the stream in a separate browser window.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.LocatingEventDispatcher;
import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.Portal;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.user.client.ui.Image;
import com.gwtext.client.core.Function;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.Tool;
import com.gwtext.client.widgets.Window;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.event.WindowListenerAdapter;
import com.gwtext.client.widgets.layout.AbsoluteLayout;
import com.gwtext.client.widgets.layout.AbsoluteLayoutData;
import com.gwtext.client.widgets.layout.FitLayout;
import com.gwtext.client.widgets.layout.RowLayout;

public class CameraStreamImageWindow extends Window implements LocatingEventDispatcher.CameraEventListener,
		LocatingEventDispatcher.StatusEventListener {
	/**
	 * Refers to the window itself, so that the anonymous listeners can register and unregister it
	 * with the dispatcher.
	 */
	CameraStreamImageWindow thisInstance = null;
	private Panel contentWrapper = null;
	private Panel imagePanel = null;
	Panel textPanel = null;
	private AbsoluteLayoutData imagePanelData = null;
	private Image image = null;
	private AbsoluteLayoutData imageData = null;
	/**
	 * Set in open from the camera resolution, and used by createWaitingContent to centre the
	 * waiting image.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * The only camera id whose CameraEvents this window handles.
	 */
	private String waitForId = null;
	/**
	 * The last stream URL shown; the detach tool opens it, and it stays null until a stream event
	 * arrives.
	 */
	private String imageUrl = null;

	public CameraStreamImageWindow() {
		thisInstance = this;
		
		setLayout(new FitLayout());
		contentWrapper =  new Panel();
		contentWrapper.setLayout(new RowLayout());
		contentWrapper.setBorder(false);

		this.add(contentWrapper);
		
		this.setPlain(false);
		this.setModal(true);
		this.setResizable(false);
		
		this.addListener(new WindowListenerAdapter() {
			public void onDeactivate(Panel panel) {
				// Unregistering on deactivation stops further camera and status events from
				// reaching this window.
				Portal.eventDispatcher.removeCameraEventListener(thisInstance);
				Portal.eventDispatcher.removeStatusEventListener(thisInstance);
			}	
		});
		
		this.addListener(new PanelListenerAdapter() {
			public void onClose(Panel panel) {
				close();
			}
		});
		
	}

	private void createWaitingContent()
	{
		// Removing the previous panel keeps repeated calls from stacking image panels in the
		// wrapper.
		if (imagePanel != null)
			contentWrapper.remove(imagePanel);
		
		image = new Image("images/waiting-image.gif");
		
		imagePanel = new Panel();
		imagePanel.setAutoScroll(true);
		// Centres the 128x96 waiting image; a 640x480 camera gives an offset of (256, 192).
		imageData = new AbsoluteLayoutData((imageWidth - 128)/ 2, (imageHeight - 96) / 2);
		imagePanel.setLayout(new AbsoluteLayout());
		imagePanel.setBorder(false);
		imagePanel.setBodyBorder(false);
		imagePanel.add(image, imageData);
		imagePanelData = new AbsoluteLayoutData(-1, -1);
		contentWrapper.add(imagePanel, imagePanelData);
	}
	
	/**
	 * Reuses the image widget made by createWaitingContent, moving it to the top-left corner and
	 * pointing it at the new URL, so createWaitingContent must have run first. A null rotation
	 * falls back to class cameraImage-rotation0.
	 */
	private void createStreamContent(String imageUrl, String rotation) {
		this.imageUrl = imageUrl;
		imagePanel.remove(image);
		
		// re-add the image at the top left corner
		imageData = new AbsoluteLayoutData(0, 0);
		imagePanel.add(image, imageData);
		image.setUrl(imageUrl);
		if (rotation != null)
			image.setStylePrimaryName("cameraImage-rotation" + rotation);
		else
			image.setStylePrimaryName("cameraImage-rotation0");
	}

	/**
	 * Adds the disconnect text below whatever the current image panel already holds; each call
	 * adds another text panel.
	 */
	private void createDisconnectContent() {
		textPanel = new Panel();
		textPanel.setHtml(Util.getConstants().cameraGrid_promptCameraDisconnected());
		textPanel.setCls("camera-disconnected-text");
		imagePanel.add(textPanel);		
	}
	
	public void open(String title, String from, final String waitForId, String resX, String resY) {
		// Opens the stream URL in a new browser window named by the title, then closes and
		// destroys this window.
		Tool detach = new Tool(Tool.UP, new Function() {

			@Override
			public void execute() {
				Log.debug("Open stream in new window/tab; close CameraStreamImageWindow");
				com.google.gwt.user.client.Window.open(imageUrl, title, null);
				close();
				destroy();
			}
			
		});
			Tool tools[] = { detach };
			
		
		setTitle(title);
		setTools(tools);
		this.waitForId = waitForId;
		// make sure to not exceed client resolution
		int windowWidth;
		int windowHeight;
		
		int clientWidth = com.google.gwt.user.client.Window.getClientWidth();
		
		imageWidth = Integer.parseInt(resX);
		// The window is the image size plus 16 pixels of width and 34 of height.
		windowWidth = imageWidth + 16;

		int clientHeight = com.google.gwt.user.client.Window.getClientHeight();
		
		imageHeight = Integer.parseInt(resY);
		windowHeight = imageHeight + 34;

		// Example: a 1024x700 client and a 1280x720 camera give a 1296x754 window. The height is
		// too tall and the width does not exceed 1024 by more than 17, so the window becomes
		// 1020x696 at (2, 2). When only the height overflows and the width has more than 17 pixels
		// spare, 17 pixels of width are added instead. When neither overflows, the size stays as
		// computed and no position is set.
		if (clientHeight < windowHeight && clientWidth <= windowWidth + 17) {
			windowWidth = clientWidth - 4;
			windowHeight = clientHeight - 4;
			setPosition((clientWidth - windowWidth) / 2, 2);
		} else if (clientHeight < windowHeight && clientWidth > windowWidth + 17) {
			windowWidth += 17;
			windowHeight = clientHeight - 4;
			setPosition((clientWidth - windowWidth) / 2, 2);
		} else if (clientHeight > windowHeight + 17 && clientWidth < windowWidth ) { 
			windowWidth = clientWidth - 4;
			windowHeight += 17;
		} else if (clientHeight > windowHeight && clientWidth < windowWidth) {
			windowWidth = clientWidth - 4;
		}
		
		this.setWidth(windowWidth);
		this.setHeight(windowHeight);
		
		// Both listeners are registered before the request goes out, so the event that answers it
		// reaches this window.
		Portal.eventDispatcher.addCameraEventListener(thisInstance);
		
		Portal.eventDispatcher.addStatusEventListener(thisInstance);
		
		createWaitingContent();
		doLayout();
		// The id in from names the element the window is shown from; the tile view passes null.
		show(from);
		
		Log.trace("Requesting stream image for camera " + waitForId);
		// The answer to this request is handled in newCameraEvent when a stream-type event for
		// waitForId arrives.
		LocatingServiceHelper.requestCameraImageUrl(waitForId, CameraInfo.ImageType.stream, new RpcCallbackAdapter<>());
		
	}

	@Override
	public void close() {
		Log.trace(" CameraStreamImageWindow.close() called");
		if (imagePanel != null) {
			// Removes and destroys the image panel, then resets the image to the waiting animation
			// and clears the window's content.
			imagePanel.remove(image);
			imagePanel.clear();
			contentWrapper.remove(imagePanel);
			imagePanel.destroy();
		}
		image.setUrl("images/waiting-image.gif");
		
		thisInstance.clear();
	}

	@Override
	public void newCameraEvent(CameraEvent ce) {
		Log.trace("Received camera event from camera " + ce.cameraId);
		// Events for other cameras are ignored.
		if (ce.cameraId.compareTo(waitForId) == 0) {
			switch (ce.status) {
			
			case disconnected:
				Log.debug("Camera with id " + ce.cameraId + " is disconnected.");
				createDisconnectContent();
				break;
				
			default:
				if (ce.imageType == CameraInfo.ImageType.stream) {

					Log.debug("Displaying camera image from: " + ce.imageUrl);
					createStreamContent(ce.imageUrl, ce.rotation);
				} else {
					Log.debug("No camera image available from camera: " + ce.cameraId);
					// A non-stream image type empties the panel, shows the video error image and
					// requests the stream again.
					imagePanel.removeAll();
					createStreamContent("images/video_err.png", null);
					LocatingServiceHelper.requestCameraImageUrl(waitForId, CameraInfo.ImageType.stream, new RpcCallbackAdapter<>());
				}
				break;
			}
			
			doLayout(); 
		}
	}

	@Override
	public void newStatusEvent(int status, String serverName) {
		try {
			Log.debug("Received new StatusEvent: " + status);
			// Status 0 and status 3 add the disconnect text. Every status still relayouts, and any
			// exception is logged rather than passed back to the dispatcher.
			switch (status) {
			case 0:
			case 3:
				createDisconnectContent();
				break;
			default:
				break;
			}
			doLayout();
		} catch (Exception e) {
			Log.error("Error receiving new StatusEvent " + status + "from server " + serverName + ": " + e.getMessage());
		}
		
	}
	
}
