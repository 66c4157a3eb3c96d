package garmetix.gui.server.general.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelSelectObjects;
import garmetix.ui.SystemConnection;

/**
 * Панель для выбора групп.
 */
public class PanelSelectGroups extends PanelSelectObjects {
    private boolean singleSelection;
    private String groupSelected;
    private String[] groupsSelected;
    private TableGroup table;

    /**
     * Создаёт панель для выбора групп.
     *
     * @param language
     *            : {@link ResourceBundle} текущей локали
     * @param parent
     *            : {@link JDialog} для которого отображаемся
     * @param system
     *            : {@link SystemConnection} для взаимодействия
     * @param group
     *            : {@link String} название группы для исключения ее из списка
     * @param keyTitle
     *            : {@link String} ключ заголовка окна
     * @param singleSelection
     *            : boolean true для выбора только одной группы
     * @throws Exception
     */
    public PanelSelectGroups(
            ResourceBundle language,
            JDialog parent,
            SystemConnection system,
            String group,
            String keyTitle,
            boolean singleSelection) throws Exception {
        // The fixed size 416 x 194 and the resolved title go to the base panel; the null second
        // argument is passed through unchanged.
        super(language, null, parent, language.getString(keyTitle), 416, 194);
        this.singleSelection = singleSelection;
        table = new TableGroup(true, system, null, new GUIChange() {

            public void change() {
                // The callback may fire while TableGroup is still being constructed, before the
                // assignment to table has happened, so a null table must be tolerated here.
                if (table != null) {
                    jButton1.setEnabled(table.getSelectedRowCount() != 0);
                }
            }
        }, language);
        // The accept handler reads getSelectedRow in single mode and getSelectedRows otherwise, so
        // this mode must match singleSelection.
        table.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION
                : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.populate();
        jScrollPane1.setViewportView(table);
        if (group != null) {
            // Only the first match is removed; the loop must break because removal shifts later
            // indices.
            for (int i = 0; i < table.getElementsCount(); i++) {
                if (table.getElementAt(i).equals(group)) {
                    table.removeObject(i);
                    break;
                }
            }
        }
        jButton1.setText(language.getString("panel_select_groups_existing_button_accept"));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                if (PanelSelectGroups.this.singleSelection) {
                    // This relies on the change callback disabling the button whenever no row is
                    // selected, so getSelectedRow is not -1 here.
                    groupSelected = table.getElementAt(table.getSelectedRow()).toString();
                } else {
                    int i = 0;
                    groupsSelected = new String[table.getSelectedRowCount()];
                    for (int row : table.getSelectedRows()) {
                        groupsSelected[i++] = table.getElementAt(row).toString();
                    }
                }

                // The result fields are filled before hiding so the caller can read them once the
                // panel closes.
                setVisible(false);
            }
        });
    }

    /**
     * @return {@link String} название выбранной группы
     */
    public String getGroupSelected() {
        // Null unless the panel was accepted in single-selection mode.
        return groupSelected;
    }

    /**
     * @return {@link String[]} название выбранных групп
     */
    public String[] getGroupsSelected() {
        // Null unless the panel was accepted in multiple-selection mode.
        return groupsSelected;
    }
}
