package com.ralvinix.om.locating.client.event;

import com.ralvinix.om.locating.client.beans.CameraInfo;

import java.io.Serializable;

/**
 * An image of a camera is ready (imageUrl of imageType) or the camera changed; cameraId "-1"
 * asks for the camera list to be read again.
 */
public class CameraEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static enum CameraStatus
    {
        connected, disconnected
    }

    public String cameraId;
    public String imageUrl;
    public CameraInfo.ImageType imageType;
    public String resolutionX;
    public String resolutionY;
    public String rotation;
    public CameraStatus status = CameraStatus.connected;
}
