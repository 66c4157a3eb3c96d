package garmetix.gui.server.general.group;

import java.util.ResourceBundle;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelObjects;
import garmetix.ui.SystemConnection;

/**
 * Панель для вывода и управлением над группами.
 */
class PanelGroups extends PanelObjects {

    /**
     * Создаём панель управления над группами.
     *
     * @param system
     *            : {@link SystemConnection} для взаимодействия
     * @param tableAction
     *            : {@link TableAction} для реагирования на изменения происхдящие в таблице
     * @param guiChange
     *            : {@link GUIChange} для реагирования на изменения происхдящие в списке
     * @param language
     *            : {@link ResourceBundle} текущей локали
     */
    PanelGroups(SystemConnection system, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
        super(new TableGroup(false, system, tableAction, guiChange, language), system, language);
    }

    /**
     * @see PanelObjects#populate()
     */
    @Override
    public void populate() throws Exception {
        // Selected groups are saved by name, not by row index, because the refill below may
        // reorder or drop rows and the old indices would then point at other groups.
        int[] rowsSelected = (int[]) component.getSelectedElements();
        String[] names = new String[component.getSelectedElementCount()];
        for (int i = 0; i < rowsSelected.length; i++) {
            names[i] = (String) component.getElementAt(rowsSelected[i]);
        }
        super.populate();

        // восстановление выделения после перезаполнения
        for (String name : names) {
            for (int i = 0; i < component.getElementsCount(); i++) {
                // Every row equal to a saved name is reselected, duplicates included; names no
                // longer in the list are skipped.
                if (component.getElementAt(i).equals(name)) {
                    component.changeSelection(i, true);
                }
            }
        }
    }

    /**
     * @see PanelObjects#toString()
     */
    @Override
    public String toString() {
        // The tab title comes from the current locale's bundle.
        return language.getString("simpletab_group");
    }
}
