/*
 * Text-component variant of the border view. Before each check it copies the component's current
 * text into every string validator it can reach, then lets the parent draw the result.
 */
package garmetix.gui.validation.view;

import javax.swing.text.JTextComponent;

import garmetix.gui.validation.validator.AbstractValidator;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.StringValidator;

public class BorderTextValidatorView extends BorderValidatorView {
	public BorderTextValidatorView(JTextComponent component, AbstractValidator validator) {
		super(component, validator);
	}

	public BorderTextValidatorView(boolean doBeep, JTextComponent component, AbstractValidator validator) {
		super(doBeep, component, validator);
	}
	
	protected void updateComponentView() {
		updateValidator(((JTextComponent)component).getText(), validator);
		super.updateComponentView();
	}
	
	/**
	 * Recurses through nested compound validators, so string validators deep in a tree still get
	 * the text; validators of other kinds are left unchanged.
	 */
	private void updateValidator(String text, AbstractValidator validator) {
		if (validator instanceof StringValidator) {
			((StringValidator)validator).setString(text);
		} else if (validator instanceof CompoundValidator) {
			CompoundValidator val = (CompoundValidator)validator;
			for (int i = 0; i < val.size(); i++) {
				updateValidator(text, val.getValidator(i));
			}
		}
	}
}
