package garmetix.ui.graphics.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data that a chart draws: labels, each with a count, kept in the order they were first added.
 * Datos que dibuja un gráfico: etiquetas, cada una con una cuenta, en el orden en que se añadieron.
 */
public class DataProvider {

    /**
     * LinkedHashMap keeps the order in which labels were first added. Adding to an existing label
     * does not move it, so callers can add labels at 0 first to fix the order.
     */
    private final Map<String, Integer> values = new LinkedHashMap<String, Integer>();

    /**
     * Adds an amount to the count of a label; a new label starts at 0.
     * Suma una cantidad a la cuenta de una etiqueta; una etiqueta nueva empieza en 0.
     *
     * @param label The label.
     *              La etiqueta.
     * @param amount The amount to add.
     *               La cantidad a sumar.
     */
    public void add(String label, int amount) {
        Integer old = values.get(label);
        // Repeated adds sum up: add("x", 2) then add("x", 3) gives 5. A negative amount lowers the
        // count.
        values.put(label, (old == null ? 0 : old) + amount);
    }

    /**
     * Returns the labels, in the order they were first added.
     * Devuelve las etiquetas, en el orden en que se añadieron.
     *
     * @return A copy of the labels.
     *         Una copia de las etiquetas.
     */
    public List<String> getLabels() {
        return new ArrayList<String>(values.keySet());
    }

    /**
     * Returns the count of a label.
     * Devuelve la cuenta de una etiqueta.
     *
     * @param label The label.
     *              La etiqueta.
     * @return Its count, 0 for an unknown label.
     *         Su cuenta, 0 si la etiqueta no existe.
     */
    public int getValue(String label) {
        Integer value = values.get(label);
        return value == null ? 0 : value;
    }
}
