package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import javax.swing.ListModel;

/**
 * A list model whose items an EditableList may edit. The caller hands it in.
 */
public interface IEditableListModel extends ListModel
{
    boolean isCellEditable(int index);

    void setValueAt(Object value, int index);
}
