/*
 * Supplies Swing's basic combo box rendering unchanged, typed as ListCellRenderer<Object>, and
 * adds no behaviour of its own.
 */
package com.ralvinix.style;

import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Der Renderer für die ComboBox.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RalvinixItemRenderer extends BasicComboBoxRenderer implements ListCellRenderer<Object> {
    private static final long serialVersionUID = -3091680859395374903L;
		
}
