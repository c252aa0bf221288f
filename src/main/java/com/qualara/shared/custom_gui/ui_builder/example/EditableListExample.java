/*
 * Shows the editable list in a window. main fills an EditableModel from the command-line
 * arguments, or from three default words, and then, on the Swing thread, builds the list with a
 * TextFieldEditor, a frame and a Select button. The button copies the model's current items into a
 * TreeMap and shows ExtensionSelectDlgAlert over them. Once the dialog has closed, it prints what
 * getCfeFilePath returns. The nested editor and model are also the ones the tests use.
 */
package com.qualara.shared.custom_gui.ui_builder.example;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.qualara.shared.custom_gui.ui_builder.BuilderFrame;
import com.qualara.shared.custom_gui.ui_builder.app.UIComponents.EditableList;
import com.qualara.shared.custom_gui.ui_builder.app.UIComponents.ExtensionSelectDlgAlert;
import com.qualara.shared.custom_gui.ui_builder.app.UIComponents.IEditableListModel;
import com.qualara.shared.custom_gui.ui_builder.app.UIComponents.IListCellEditor;

/**
 * A caller's part, and no more: a BuilderFrame holding an EditableList of the command-line
 * arguments, and a button that opens ExtensionSelectDlgAlert over the list's items. It prints each
 * value the model's setValueAt receives, and what getCfeFilePath returns.
 */
public class EditableListExample
{
    /** The smallest IListCellEditor: a JTextField; Enter in it commits. */
    @SuppressWarnings("serial")
    public static class TextFieldEditor extends DefaultCellEditor implements IListCellEditor
    {
        public TextFieldEditor()
        {
            super(new JTextField());
        }

        public Component getListCellEditorComponent(JList list, Object value, boolean isSelected, int index)
        {
            // delegate.setValue puts the item's text into the field, so each edit starts from the
            // current value; the same field is returned for every row.
            delegate.setValue(value);
            return editorComponent;
        }
    }

    /** The smallest IEditableListModel: every item is editable. */
    @SuppressWarnings({"serial", "rawtypes", "unchecked"})
    public static class EditableModel extends DefaultListModel implements IEditableListModel
    {
        public boolean isCellEditable(int index)
        {
            return true;
        }

        public void setValueAt(Object value, int index)
        {
            // Prints before storing, so each value the list commits shows on the console,
            // including a value that has not changed.
            System.out.println("setValueAt " + index + ": " + value);
            set(index, value);
        }
    }

    @SuppressWarnings("unchecked")
    public static void main(final String[] args)
    {
        final EditableModel model = new EditableModel();
        // With no arguments the list holds alpha, beta and gamma; duplicate arguments stay
        // separate items.
        for (String item : (args.length > 0) ? args : new String[] {"alpha", "beta", "gamma"})
        {
            model.addElement(item);
        }

        // Only the model is filled on the calling thread; every component is created inside
        // invokeLater, on the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                EditableList list = new EditableList(model);
                list.setListCellEditor(new TextFieldEditor());

                final BuilderFrame frame = new BuilderFrame("EditableList example");
                JButton selectButton = new JButton(new AbstractAction("Select...")
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The TreeMap sorts the keys, and items with equal text collapse into one
                        // entry, each mapped to its own text.
                        TreeMap<String, String> items = new TreeMap<String, String>();
                        for (Object item : model.toArray())
                        {
                            items.put(item.toString(), item.toString());
                        }
                        ExtensionSelectDlgAlert dlg = new ExtensionSelectDlgAlert(frame, "Select",
                            "Select an item:", UIManager.getIcon("OptionPane.questionIcon"), items);
                        // setVisible returns only once the modal dialog is closed, so the line
                        // below prints the choice; the tests expect an empty string after Cancel
                        // or after the window is closed.
                        dlg.setVisible(true);
                        System.out.println("getCfeFilePath: \"" + dlg.getCfeFilePath() + "\"");
                    }
                });

                frame.add(new JScrollPane(list), BorderLayout.CENTER);
                frame.add(selectButton, BorderLayout.SOUTH);
                // Closing the frame ends the program.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(300, 250);
                frame.setVisible(true);
            }
        });
    }
}
