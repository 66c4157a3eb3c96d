/*
 * Collects views and reports whether all of them pass; the loop does not stop at the first
 * failure, so every view refreshes its display.
 */
package garmetix.gui.validation.view;

import java.util.LinkedList;

public class ValidatorViewController {
	private LinkedList<AbstractValidatorView> views = new LinkedList<AbstractValidatorView>();
	
	public void addView(AbstractValidatorView view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	public boolean isValid() {
		boolean valid = true;
		for (AbstractValidatorView view : views) {
			if (!view.isValid()) {
				valid = false;
			}
		}
		return valid;
	}
}
