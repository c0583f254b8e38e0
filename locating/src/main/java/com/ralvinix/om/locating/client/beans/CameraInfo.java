package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * A camera (video device of the OMM): id, name, resolution in pixels, the URL of its last image
 * and the rotation of that image. Built with the Builder.
 */
public class CameraInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The kind of image asked for or delivered; unavailable when the camera gave none.
     */
    public static enum ImageType
    {
        thumb, stream, unavailable
    }

    public static enum ImageRotation
    {
        deg0
    }

    private String id;
    private String displayName;
    private String imageURL = "";
    private String resolutionX = "0";
    private String resolutionY = "0";
    private ImageRotation imageRotation = ImageRotation.deg0;

    /**
     * For serialization only.
     */
    CameraInfo()
    {
    }

    public static class Builder
    {
        private final CameraInfo info = new CameraInfo();

        public Builder( String id, String displayName )
        {
            info.id = id;
            info.displayName = displayName;
        }

        public Builder imageURL( String url )
        {
            info.imageURL = url;
            return this;
        }

        public Builder resolutionX( String x )
        {
            info.resolutionX = x;
            return this;
        }

        public Builder resolutionY( String y )
        {
            info.resolutionY = y;
            return this;
        }

        public CameraInfo build()
        {
            return info;
        }
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getImageURL()
    {
        return imageURL;
    }

    public void setImageURL( String imageURL )
    {
        this.imageURL = imageURL;
    }

    public String getResolutionX()
    {
        return resolutionX;
    }

    public String getResolutionY()
    {
        return resolutionY;
    }

    public void setImageRotation( ImageRotation imageRotation )
    {
        this.imageRotation = imageRotation;
    }
}
