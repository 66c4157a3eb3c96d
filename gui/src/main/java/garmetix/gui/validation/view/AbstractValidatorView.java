/*
 * Base for views that pair a Swing component with a validator; subclasses decide in
 * updateComponentView how a check is shown and set isValid.
 */
package garmetix.gui.validation.view;

import javax.swing.JComponent;

import garmetix.gui.validation.validator.AbstractValidator;

public abstract class AbstractValidatorView {
	protected JComponent component;
	protected AbstractValidator validator;
	protected boolean isValid = true;

	public AbstractValidatorView(JComponent component, AbstractValidator validator) {
		this.component = component;
		this.validator = validator;
	}
	
	public AbstractValidator getValidator() {
		return validator;
	}
	
	/**
	 * Validation runs again on every call, so the flag returned reflects the current input.
	 */
	public boolean isValid() {
		updateComponentView();
		return isValid;
	}

	protected abstract void updateComponentView();
}
