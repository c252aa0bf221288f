/*
 * A JList subclass that adds no state of its own: each of its four constructors passes a model, an
 * array, a vector or nothing straight to the matching JList constructor.
 */
package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * The JList that the builder's data lists extend.
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class BaseDataList extends JList
{
    public BaseDataList(ListModel dataModel)
    {
        super(dataModel);
    }
    public BaseDataList(final Object[] listData)
    {
        super(listData);
    }
    public BaseDataList(final Vector<?> listData)
    {
        super(listData);
    }
    public BaseDataList()
    {
        super();
    }
}
