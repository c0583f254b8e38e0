/*
 * Supplies the GUI's Swing ImageIcons, loading each image through UtilResource with this class as
 * the anchor and caching it by file name and pixel size in one shared map. Every public getter
 * goes through the synchronized getIcon(String, int). It loads an icon on the first request and
 * hands back the same instance after that. Sized getters pass an enum edge length, file-size
 * getters pass 0, and array getters build a new array of 16-pixel icons whose entries are shared
 * cached instances.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.util.UtilResource;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * The icons of OMP. Every icon is loaded once from this package and kept.
 * The icon arrays are indexed by the ordinal of the state they show, in the order of their names.
 */
public class GuiUtilIcon
{
	/**
	 * Sizes of the sized icons (edge length in pixels).
	 */
	public enum GuiUtilIconSizeEnum
	{
		/**
		 * The edge lengths are 16, 24 and 32 pixels. getIcon reads them through the private size
		 * field, so adding a constant here is enough to offer a new size.
		 */
		IconSizeSmall(16), IconSizeMedium(24), IconSizeLarge(32);

		private final int size;

		GuiUtilIconSizeEnum(int size)
		{
			this.size = size;
		}
	}

	// Loaded icons by file name and size (0: size of the file):
	private static final HashMap<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

	/**
	 * Loads an icon of this package once, scaled to size unless size is 0.
	 */
	private static synchronized ImageIcon getIcon(String name, int size)
	{
		// Name and size together form the cache key, so the same file at two sizes gives two
		// entries. For example, "icon_ok.png/16" and "icon_ok.png/24" are separate, and a
		// file-size icon uses "icon_ok.png/0".
		String key = name + "/" + size;
		// The method is synchronized because the map is static and shared. Holding the lock from
		// this lookup to the put below means two threads cannot both load the same key.
		ImageIcon icon = icons.get(key);
		// A key that maps to null also counts as missing. If the loader gives null, the next call
		// tries to load it again.
		if (icon == null)
		{
			if (size == 0)
			{
				icon = UtilResource.createImageIcon(GuiUtilIcon.class, name);
			}
			else
			{
				// Width and height are both set to size, so the icon is scaled to a square.
				icon = UtilResource.createImageIcon(GuiUtilIcon.class, name, size, size);
			}
			icons.put(key, icon);
		}
		return icon;
	}

	private static ImageIcon getIcon(String name, GuiUtilIconSizeEnum size)
	{
		return getIcon(name, size.size);
	}

	// Array of small icons of the given files:
	private static ImageIcon[] getIconArray(String... names)
	{
		// The array is new on each call, but its entries come from the cache. A file that is
		// listed twice therefore fills both slots with the same object.
		ImageIcon[] array = new ImageIcon[names.length];
		for (int i = 0; i < names.length; i++)
		{
			// Array icons are always the small 16-pixel size, whatever size single getters have
			// loaded for the same file.
			array[i] = getIcon(names[i], GuiUtilIconSizeEnum.IconSizeSmall);
		}
		return array;
	}

	// Sized single icons

	public static ImageIcon getIconActive(GuiUtilIconSizeEnum size)
	{
		// Each size is cached on its own, so asking for a medium icon loads again even when the
		// small one is already cached.
		return getIcon("icon_active.png", size);
	}

	public static ImageIcon getIconInactive(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_inactive.png", size);
	}

	public static ImageIcon getIconOK(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_ok.png", size);
	}

	public static ImageIcon getIconOKInactive(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_ok_inactive.png", size);
	}

	public static ImageIcon getIconError(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_error.png", size);
	}

	public static ImageIcon getIconWarning(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_warning.png", size);
	}

	public static ImageIcon getIconInfo(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_info.png", size);
	}

	public static ImageIcon getIconHelp(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_help.png", size);
	}

	public static ImageIcon getIconSearch(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_search.png", size);
	}

	public static ImageIcon getIconWait(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_wait.png", size);
	}

	public static ImageIcon getIconBlocked(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_blocked.png", size);
	}

	public static ImageIcon getIconDisconnected(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_disconnected.png", size);
	}

	public static ImageIcon getIconDownload(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_download.png", size);
	}

	public static ImageIcon getIconErrorMail(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_error_mail.png", size);
	}

	public static ImageIcon getIconAxialisNext(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_next.png", size);
	}

	// The next arrow turned by 180 degrees
	public static ImageIcon getIconAxialisNext180(GuiUtilIconSizeEnum size)
	{
		return getIcon("icon_next_180.png", size);
	}

	// Single icons in the size of their file

	public static ImageIcon getIconArrowLeftWhite()
	{
		// Size 0 keeps the image at the size of its file, with no scaling.
		return getIcon("icon_arrow_left_white.png", 0);
	}

	public static ImageIcon getIconArrowRightWhite()
	{
		return getIcon("icon_arrow_right_white.png", 0);
	}

	public static ImageIcon getIconUp()
	{
		return getIcon("icon_up.png", 0);
	}

	public static ImageIcon getIconDown()
	{
		return getIcon("icon_down.png", 0);
	}

	public static ImageIcon getIconBusy()
	{
		return getIcon("icon_busy.png", 0);
	}

	public static ImageIcon getIconConnected()
	{
		return getIcon("icon_connected.png", 0);
	}

	public static ImageIcon getIconDivider()
	{
		return getIcon("icon_divider.png", 0);
	}

	public static ImageIcon getIconDocumentAdd()
	{
		return getIcon("icon_document_add.png", 0);
	}

	public static ImageIcon getIconFolderAdd()
	{
		return getIcon("icon_folder_add.png", 0);
	}

	public static ImageIcon getIconEncryptionActive()
	{
		return getIcon("icon_encryption_active.png", 0);
	}

	public static ImageIcon getIconEncryptionInactive()
	{
		return getIcon("icon_encryption_inactive.png", 0);
	}

	public static ImageIcon getIconPpAutoCreate()
	{
		return getIcon("icon_pp_auto_create.png", 0);
	}

	public static ImageIcon getIconPpSubscription()
	{
		return getIcon("icon_pp_subscription.png", 0);
	}

	public static ImageIcon getLeafIcon()
	{
		return getIcon("icon_leaf.png", 0);
	}

	// Icon arrays (small icons), one entry per state in the order of the name

	public static ImageIcon[] getIconArrayInactiveActive()
	{
		// Index 0 is inactive and index 1 is active. A false/true state therefore maps to 0/1.
		return getIconArray("icon_inactive.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArrayInactiveError()
	{
		return getIconArray("icon_inactive.png", "icon_error.png");
	}

	public static ImageIcon[] getIconArrayInactiveWarning()
	{
		return getIconArray("icon_inactive.png", "icon_warning.png");
	}

	public static ImageIcon[] getIconArrayErrorActive()
	{
		return getIconArray("icon_error.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArrayErrorErrorActive()
	{
		// Indices 0 and 1 both show the error icon, and only index 2 shows active.
		return getIconArray("icon_error.png", "icon_error.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArrayErrorSearchSearchActive()
	{
		// Indices 1 and 2 both show the search icon. Index 0 is error and index 3 is active.
		return getIconArray("icon_error.png", "icon_search.png", "icon_search.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArrayInactiveErrorSearchSearchActive()
	{
		return getIconArray("icon_inactive.png", "icon_error.png", "icon_search.png", "icon_search.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArraySpacerActive()
	{
		// Index 0 shows a spacer image rather than a state icon.
		return getIconArray("icon_spacer.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArraySpacerInactiveActive()
	{
		return getIconArray("icon_spacer.png", "icon_inactive.png", "icon_active.png");
	}

	public static ImageIcon[] getIconArray_Disconnect_OK_Error()
	{
		// The indices are 0 disconnected, 1 OK and 2 error.
		return getIconArray("icon_disconnected.png", "icon_ok.png", "icon_error.png");
	}

	public static ImageIcon[] getIconArray_Disconnect_OK_Eye_Error()
	{
		return getIconArray("icon_disconnected.png", "icon_ok.png", "icon_eye.png", "icon_error.png");
	}

	public static ImageIcon[] getIconArray_Inactive_OKInactive_OK()
	{
		return getIconArray("icon_inactive.png", "icon_ok_inactive.png", "icon_ok.png");
	}

	public static ImageIcon[] getIconArray_Inactive_OKInactive_Error_OK()
	{
		return getIconArray("icon_inactive.png", "icon_ok_inactive.png", "icon_error.png", "icon_ok.png");
	}

	public static ImageIcon[] getIconInactiveOKError()
	{
		// This returns an icon array even though its name lacks "Array". It holds the same files
		// as getIconArray_Disconnect_OK_Error except that index 0 is inactive.
		return getIconArray("icon_inactive.png", "icon_ok.png", "icon_error.png");
	}

	public static ImageIcon[] getIconInactiveOKWarningError()
	{
		return getIconArray("icon_inactive.png", "icon_ok.png", "icon_warning.png", "icon_error.png");
	}

	// Monitoring state of a user: inactive, OK, warning, error
	public static ImageIcon[] getIconArrayUserMonitoringState()
	{
		// The list matches getIconInactiveOKWarningError, so the two arrays hold the same cached
		// instances.
		return getIconArray("icon_inactive.png", "icon_ok.png", "icon_warning.png", "icon_error.png");
	}

	// Firmware download state of a device: ready, pending, active, barred, error, not reachable, detached
	public static ImageIcon[] getIconArrayFirmwareDownloadStatus()
	{
		// There are seven entries, indexed 0 to 6 in the order of the state list above. For
		// example, state index 5 (not reachable) shows the search icon and index 6 shows
		// disconnected.
		return getIconArray("icon_ok.png", "icon_wait.png", "icon_download.png", "icon_blocked.png", "icon_error.png",
				"icon_search.png", "icon_disconnected.png");
	}

	// Direction of a digit treatment: incoming and outgoing, incoming, outgoing, central directory only
	public static ImageIcon[] getIconArrayDigitTreatmentDirection()
	{
		// The four entries are indexed 0 to 3. Index 3 uses the directory icon, not a direction
		// icon.
		return getIconArray("icon_direction_in_out.png", "icon_direction_in.png", "icon_direction_out.png", "icon_directory.png");
	}
}
