/*
 * Single-method callback that receives a boolean access flag for IP ranges.
 */
package garmetix.gui.server.general.iprange;

public interface IPRangeAction
{
  public void allowIPRange(boolean access);
}
