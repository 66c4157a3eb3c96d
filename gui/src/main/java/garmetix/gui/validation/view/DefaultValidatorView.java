/*
 * Leaves the component untouched and only beeps when validation returns any result, warnings
 * included, treating that as invalid.
 */
package garmetix.gui.validation.view;

import java.awt.Toolkit;

import javax.swing.JComponent;

import garmetix.gui.validation.util.ValidationResult;
import garmetix.gui.validation.validator.AbstractValidator;

public class DefaultValidatorView extends AbstractValidatorView {
	public DefaultValidatorView(JComponent component, AbstractValidator validator) {
		super(component, validator);
	}

	protected void updateComponentView() {
		ValidationResult result = validator.validate();

		if (result.hasResult()) {
			Toolkit.getDefaultToolkit().beep();
			isValid = false;
		} else {
			isValid = true;
		}
	}
}
