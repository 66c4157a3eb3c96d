/*
 * Marks a failing component with a red outline and an HTML tooltip that lists each message, and
 * puts back the component's own border and tooltip once validation passes. prevBorder doubles as
 * the state flag: non-null means the error decoration is showing.
 */
package garmetix.gui.validation.view;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import garmetix.gui.validation.util.Result;
import garmetix.gui.validation.util.ResultType;
import garmetix.gui.validation.util.ValidationResult;
import garmetix.gui.validation.validator.AbstractValidator;

public class BorderValidatorView extends AbstractValidatorView {
	private final int timeInitialDelay = 0;
	private final int timeDismissDelay = 3000;
	
	private boolean doBeep;
	
	protected Border prevBorder;
	protected String prevTip;

	public BorderValidatorView(JComponent component, AbstractValidator validator) {
		super(component, validator);
		// These delays are set on the shared tooltip manager, so they change tooltip timing for
		// the whole application, not just this component.
		ToolTipManager.sharedInstance().setInitialDelay(timeInitialDelay);
		ToolTipManager.sharedInstance().setDismissDelay(timeDismissDelay);
	}
	
	public BorderValidatorView(boolean doBeep, JComponent component, AbstractValidator validator) {
		super(component, validator);
		this.doBeep = doBeep;
		ToolTipManager.sharedInstance().setInitialDelay(timeInitialDelay);
		ToolTipManager.sharedInstance().setDismissDelay(timeDismissDelay);
	}
	
	protected void updateComponentView() {
		ValidationResult result = validator.validate();

		if (!result.hasResult()) {
			if (prevBorder != null) {
				component.setBorder(prevBorder);
				prevBorder = null;
				component.setToolTipText(prevTip);
			}
			isValid = true;
		} else {
			// Saving only on the first failure keeps later failures from storing the red border as
			// the original.
			if (prevBorder == null) {
				// A null border is replaced by a zero-size empty border so its insets can be read
				// below.
				prevBorder = component.getBorder() != null ? component.getBorder() : new EmptyBorder(0, 0, 0, 0);
				prevTip = component.getToolTipText();
			}
			Insets insets = prevBorder.getBorderInsets(component);
			int matteBorder = 1;
			Border line = new LineBorder(Color.RED);
			Border matte = new MatteBorder(new Insets(0, 0, matteBorder, 0), Color.RED);
			// The 1-pixel line plus insets reduced by one keep the top, left and right the same
			// width as before. With original insets of 3, the top is 1+2=3, while the bottom
			// becomes 1+2+1=4 because of the matte underline.
			Border empty = new EmptyBorder(insets.top - 1, insets.left - 1, insets.bottom - 1, insets.right - 1);
			component.setBorder(new CompoundBorder(line, new CompoundBorder(empty, matte)));
			
			StringBuffer tooltip = new StringBuffer();
			tooltip.append("<html>");
			if (prevTip != null) {
				tooltip.append(prevTip);
				tooltip.append("<br/>");
			}
			for (Result item : result.getResultList()) {
				tooltip.append("<p><img align='center' src='"
						+ getClass().getResource("/garmetix/resources/images/"
								+ (item.getType() == ResultType.Error ? "error" : "warning") + ".png") + "'>&nbsp;");
				tooltip.append(item.getResult());
				tooltip.append("</p>");
			}
			component.setToolTipText(tooltip.toString());
			if (doBeep) {
				Toolkit.getDefaultToolkit().beep();
			}
			isValid = false;
		}
	}
}
