package com.ralvinix.style;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Icon button of the tool bar and status bar, with selected, unselected and disabled icons.
 */
public class RalvinixContentButton extends JButton {

	private static final long serialVersionUID = 514135525554825334L;

	private Icon iconSelected = null;
	private Icon iconUnselected = null;
	private Color bgNormal = null;
	private Color bgHover = null;
	private boolean selected = false;

	public RalvinixContentButton() {
		super();
		this.setFocusPainted(false);
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setBackground(RalvinixCommon.MitelColorDarkBackground);
		this.setOpaque(true);
		// Hover colour while the mouse is over an enabled button:
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (bgHover != null && isEnabled()) {
					setBackground(bgHover);
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (bgNormal != null) {
					setBackground(bgNormal);
				}
			}
		});
	}

	public void setIconSelected(Icon icon) {
		this.iconSelected = icon;
		showIcon();
	}

	public void setIconUnselected(Icon icon) {
		this.iconUnselected = icon;
		showIcon();
	}

	public void setIconDisabled(Icon icon) {
		this.setDisabledIcon(icon);
	}

	public void setBgNormal(Color color) {
		this.bgNormal = color;
		this.setBackground(color);
	}

	public void setBgHover(Color color) {
		this.bgHover = color;
	}

	// Shows the button as the selected one (or not) of its group.
	public void select(boolean select) {
		this.selected = select;
		showIcon();
	}

	private void showIcon() {
		Icon icon = selected ? iconSelected : iconUnselected;
		if (icon != null) {
			this.setIcon(icon);
		}
	}
}
