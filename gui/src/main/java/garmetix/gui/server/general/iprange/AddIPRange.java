/*
 * Modal dialog that collects a name, a start and end address and an allow flag, and submits them
 * as a new IP range for one server. The constructor first builds the widgets through the lazy
 * getJ... methods, then wraps the three text fields in validator views registered with one
 * controller. Each key release in a field asks that controller whether everything is valid, and
 * the answer enables or disables the create button. On create, the range is sent to the
 * connection's IP range manager with the stored server address and copied into the optional parent
 * tab. The form is then cleared for another entry, while Cancel or closing the window disposes the
 * dialog.
 */
package garmetix.gui.server.general.iprange;

import java.awt.Point;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garmetix.da.iprange.AddressRange;
import garmetix.da.iprange.IPRange;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.DoNextActionPerformed;
import garmetix.gui.common.util.Util;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.IPAddressValidator;
import garmetix.gui.validation.validator.MaxLengthValidator;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.validator.NameValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;

public class AddIPRange extends CustomDialog implements DoNextActionPerformed
{
  private static final long serialVersionUID = 3297823882462831790L;
  /**
   * Gate read by enabledJButtonCreate. At 1, every key release re-checks validity. The create
   * action sets it to 0, so the first key release after an add only raises it back to 1 and leaves
   * the button untouched.
   */
  private int valid = 1;
  private String serverIP;
  /**
   * Optional parent tab; it may be null, so each use below is null-checked.
   */
  private SimpleTabIPRanges viewIPRanges;
  private JPanel jContentPane = null;
  private JLabel jLabelNameIPRange = null;
  private JTextField jTextFieldIPRangeName = null;
  private JCheckBox jCheckBoxIPRangeAllow = null;
  private JSeparator jSeparator = null;
  private JButton jButtonAddIPRange = null;
  private JButton jButtonCancel = null;
  private JPanel jPanelAddressRange = null;
  private JLabel jLabelInitialAddress = null;
  private JLabel jLabelFinalAddress = null;
  private JTextField jTextFieldInitialAddress = null;
  private JTextField jTextFieldFinalAddress = null;



  /* Validations */
  
  private ValidatorViewController controller;
  private BorderTextValidatorView nameView;
  private BorderTextValidatorView initialIP;
  private BorderTextValidatorView finalIP;
  
  /**
   * Call order matters: initialize creates the text fields that initValidation wraps, so swapping
   * the two calls would hand null fields to the validator views.
   */
  public AddIPRange(JFrame owner, SystemConnection jdcs, SimpleTabIPRanges viewIPRanges, String serveRequestIP, ResourceBundle language)
  {
    super(language, jdcs, owner, language.getString("panel_addiprange_title"), true);
    this.serverIP = serveRequestIP;
    this.viewIPRanges = viewIPRanges;
    initialize();
    initValidation();
    // Se "consume" el KeyEvent pulsado, porque no cambia a valor false.
    if (this.viewIPRanges!=null) this.viewIPRanges.changeToFalseKeyControl();
  }

  private void initialize()
  {
    this.setSize(375, 259);
    this.setContentPane(getJContentPane());
    this.setModal(true);
    this.setResizable(false);
    // Runs after setSize so the centering is computed from the fixed 375 by 259 size; height is
    // passed before width.
    this.setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.getRootPane().setDefaultButton(jButtonAddIPRange);
  }
  
  private void initValidation()
  {
    // Collects the three field views; its isValid result decides whether the create button is
    // enabled.
    controller = new ValidatorViewController();
    
    // Nombre IPRange
    CompoundValidator validator = new CompoundValidator();
    // The name must satisfy the name rule and be 5 to 50 characters long; the three checks are
    // merged so one border view reports them together.
    validator.addValidator(new NameValidator(jTextFieldIPRangeName.getText(), language));
    validator.addValidator(new MinLengthValidator(jTextFieldIPRangeName.getText(), 5, language));
    validator.addValidator(new MaxLengthValidator(jTextFieldIPRangeName.getText(), 50, language));
    nameView = new BorderTextValidatorView(jTextFieldIPRangeName, validator);
    controller.addView(nameView);
    
    // IP inicial
    initialIP = new BorderTextValidatorView(jTextFieldInitialAddress, 
        new IPAddressValidator(jTextFieldInitialAddress.getText(), language));
    // The start and end addresses each get their own IP address check and are validated
    // independently of each other.
    controller.addView(initialIP);
    
    // IP final
    finalIP = new BorderTextValidatorView(jTextFieldFinalAddress, 
        new IPAddressValidator(jTextFieldFinalAddress.getText(), language));
    controller.addView(finalIP);
  }

  private JPanel getJContentPane()
  {
    // Builds the whole widget tree once; later calls return the cached pane.
    if (jContentPane == null)
    {
      jLabelNameIPRange = new JLabel();
      jLabelNameIPRange.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabelNameIPRange.setText(language.getString("panel_addiprange_label_name"));
      jLabelNameIPRange.setSize(60, 22);
      jLabelNameIPRange.setLocation(32, 15);
      jContentPane = new JPanel();
      // Null layout, so every child is placed with absolute pixel sizes and locations and any
      // resize needs manual repositioning.
      jContentPane.setLayout(null);
      jContentPane.add(jLabelNameIPRange, null);
      jContentPane.add(getJTextFieldIPRangeName(), null);
      jContentPane.add(getJSeparator(), null);
      jContentPane.add(getJCheckBoxIPRangeAllow(), null);
      jContentPane.add(getJSeparator2(), null);
      jContentPane.add(getJButtonAddIPRange(), null);
      jContentPane.add(getJButtonCancel(), null);
      jContentPane.add(getJPanelAddressRange(), null);
    }
    return jContentPane;
  }

  /**
   * This method initializes jTextFieldIPRangeName 
   * 
   * @return javax.swing.JTextField 
   */
  private JTextField getJTextFieldIPRangeName()
  {
    if (jTextFieldIPRangeName == null)
    {
      jTextFieldIPRangeName = new JTextField();
      jTextFieldIPRangeName.setSize(210, 20);
      jTextFieldIPRangeName.setLocation(110, 15);
      jTextFieldIPRangeName.addKeyListener(new java.awt.event.KeyAdapter() 
      {
        public void keyReleased(java.awt.event.KeyEvent e) 
        {
          // Re-evaluates the create button after every key release in the name field.
          enabledJButtonCreate();
        }
      });
      jTextFieldIPRangeName.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(java.awt.event.FocusEvent e) 
        {
          // Selecting all on focus lets new typing replace the previous value.
          jTextFieldIPRangeName.selectAll();
        }
      });
    }
    return jTextFieldIPRangeName;
  }

  /**
   * This method initializes jPanelAddressRange 
   * 
   * @return javax.swing.JPanel 
   */
  private JPanel getJPanelAddressRange()
  {
    if (jPanelAddressRange == null)
    {
      jLabelInitialAddress = new JLabel();
      jLabelInitialAddress.setText(language.getString("panel_addiprange_panel_range_label_initial"));
      jLabelInitialAddress.setSize(100, 22);
      jLabelInitialAddress.setLocation(14, 24);
      jLabelFinalAddress = new JLabel();
      jLabelFinalAddress.setText(language.getString("panel_addiprange_panel_range_label_final"));
      jLabelFinalAddress.setSize(100, 22);
      jLabelFinalAddress.setLocation(160, 24);
      jPanelAddressRange = new JPanel();
      jPanelAddressRange.setLayout(null);
      // Children below use coordinates relative to this panel, so the address fields at y 54 sit
      // 45 + 54 = 99 pixels from the top of the content pane.
      jPanelAddressRange.setBounds(32, 45, 305, 91);
      jPanelAddressRange.setBorder(BorderFactory.createTitledBorder(null, language.getString("panel_addiprange_panel_range"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
      jPanelAddressRange.add(jLabelInitialAddress, null);
      jPanelAddressRange.add(jLabelFinalAddress, null);
      jPanelAddressRange.add(getJTextFieldInitialAddress(), null);
      jPanelAddressRange.add(getJTextFieldFinalAddress(), null);
    }
    return jPanelAddressRange;
  }

  /**
   * This method initializes jTextFieldInitialAddress 
   * 
   * @return javax.swing.JTextField 
   */
  private JTextField getJTextFieldInitialAddress()
  {
    if (jTextFieldInitialAddress == null)
    {
      jTextFieldInitialAddress = new JTextField();
      jTextFieldInitialAddress.setSize(127, 20);
      jTextFieldInitialAddress.setLocation(14, 54);
      jTextFieldInitialAddress.addKeyListener(new java.awt.event.KeyAdapter() 
      {
        public void keyReleased(java.awt.event.KeyEvent e) 
        {
          // Same re-check as the name field, so editing any address also updates the button.
          enabledJButtonCreate();
        }
      });
      jTextFieldInitialAddress.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(java.awt.event.FocusEvent e) 
        {
          jTextFieldInitialAddress.selectAll();
        }
      });
    }
    return jTextFieldInitialAddress;
  }

  /**
   * This method initializes jTextFieldFinalAddress 
   * 
   * @return javax.swing.JTextField 
   */
  private JTextField getJTextFieldFinalAddress()
  {
    if (jTextFieldFinalAddress == null)
    {
      jTextFieldFinalAddress = new JTextField();
      jTextFieldFinalAddress.setSize(127, 20);
      jTextFieldFinalAddress.setLocation(160, 54);
      jTextFieldFinalAddress.addKeyListener(new java.awt.event.KeyAdapter() 
      {
        public void keyReleased(java.awt.event.KeyEvent e) 
        {
          enabledJButtonCreate();
        }
      });
      jTextFieldFinalAddress.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(java.awt.event.FocusEvent e) 
        {
          jTextFieldFinalAddress.selectAll();
        }
      });
    }
    return jTextFieldFinalAddress;
  }

  /**
   * This method initializes jSeparator 
   * 
   * @return javax.swing.JSeparator
   */
  private JSeparator getJSeparator()
  {
    // Makes a new separator on every call and does not store it; the jSeparator field is used only
    // by getJSeparator2.
    JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
    separator.setSize(333, 10);
    separator.setLocation(new Point(16, 146));
    return separator;
  }

  /**
   * This method initializes jCheckBoxIPRangeAllow 
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxIPRangeAllow()
  {
    if (jCheckBoxIPRangeAllow == null)
    {
      jCheckBoxIPRangeAllow = new JCheckBox();
      jCheckBoxIPRangeAllow.setText(language.getString("panel_addiprange_check_allow"));
      jCheckBoxIPRangeAllow.setSize(126, 22);
      jCheckBoxIPRangeAllow.setLocation(31, 156);
    }
    return jCheckBoxIPRangeAllow;
  }

  /**
   * This method initializes jSeparator2 
   * 
   * @return javax.swing.JSeparator
   */
  private JSeparator getJSeparator2()
  {
    if (jSeparator == null)
    {
      jSeparator = new JSeparator(SwingConstants.HORIZONTAL);
      jSeparator.setBounds(15, 180, 333, 10);
    }
    return jSeparator;
  }

  /**
   * This method initializes jButtonAddIPRange 
   * 
   * @return javax.swing.JButton 
   */
  private JButton getJButtonAddIPRange()
  {
    if (jButtonAddIPRange == null)
    {
      jButtonAddIPRange = new JButton();
      jButtonAddIPRange.setSize(86, 22);
      jButtonAddIPRange.setLocation(157, 197);
      // Starts disabled; only enabledJButtonCreate can turn it on, once the controller reports all
      // fields valid.
      jButtonAddIPRange.setEnabled(false);
      jButtonAddIPRange.setText(language.getString("panel_addiprange_button_create"));
      // The action body is wrapped in ActionPerfomedImpl together with this dialog, as its
      // DoNextActionPerformed, and the language bundle.
      jButtonAddIPRange.addActionListener(new ActionPerfomedImpl(new ActionPerfomed()
      {
        
        public void action() throws Exception
        {
          String name = jTextFieldIPRangeName.getText();
          String iniAddress = jTextFieldInitialAddress.getText();
          String finAddress = jTextFieldFinalAddress.getText();
          boolean allow = jCheckBoxIPRangeAllow.isSelected();
          // The range is built straight from the current field text and checkbox state.
          IPRange iprange = new IPRange(name, allow, new AddressRange(iniAddress, finAddress));
          // Adds the range for the server address given to the constructor. If this throws, the
          // lines below are skipped, so the tab is not updated and the form keeps its values.
          system.getIPRangeManager().addIPRange(serverIP, iprange);
          // Mirrors the new range into the parent tab's display when a tab was supplied.
          if (viewIPRanges!=null) viewIPRanges.addIPRange(iprange);
          // Clearing the fields and the checkbox lets another range be entered without reopening
          // the dialog.
          jTextFieldIPRangeName.setText("");
          jTextFieldInitialAddress.setText("");
          jTextFieldFinalAddress.setText("");
          jCheckBoxIPRangeAllow.setSelected(false);
          jButtonAddIPRange.setEnabled(false);
          // Makes the next key release skip the validity check; see enabledJButtonCreate.
          valid = 0;
        }
      }, this, language));
    }
    return jButtonAddIPRange;
  }

  /**
   * This method initializes jButtonCancel 
   * 
   * @return javax.swing.JButton
   */
  private JButton getJButtonCancel()
  {
    if (jButtonCancel == null)
    {
      jButtonCancel = new JButton();
      jButtonCancel.setText(language.getString("panel_addiprange_button_close"));
      jButtonCancel.setSize(86, 22);
      jButtonCancel.setLocation(246, 197);
      jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
          // Same effect as closing the window, given the DISPOSE_ON_CLOSE setting above.
          dispose();
        }
      });
    }
    return jButtonCancel;
  }

  /**
   * Callback for the DoNextActionPerformed role; it puts focus back in the name field so the next
   * entry can start there.
   */
  public void nextActionPerformed()
  {
    jTextFieldIPRangeName.grabFocus();
  }
  
  /**
   * Example: after an add, valid is 0 and the button is disabled. The next key release in any
   * field only raises valid to 1 and leaves the button disabled. From the release after that on,
   * the button follows controller.isValid().
   */
  private void enabledJButtonCreate()
  {
    if (valid==1)
      jButtonAddIPRange.setEnabled(controller.isValid());
    else
      valid++;
  }

}
