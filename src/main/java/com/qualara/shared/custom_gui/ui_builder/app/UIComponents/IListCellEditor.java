package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import java.awt.Component;

import javax.swing.CellEditor;
import javax.swing.JList;

/**
 * The editor an EditableList lays over the cell of the item being edited. The caller hands it in.
 */
public interface IListCellEditor extends CellEditor
{
    /**
     * @return the component that edits value, the item at index of list
     */
    Component getListCellEditorComponent(JList list, Object value, boolean isSelected, int index);
}
