/*
 * Mutable holder pairing a range name with its address range, plus expand and selected flags;
 * toString returns the name, so displays using toString show it.
 */
package garmetix.gui.server.general.iprange;

import garmetix.da.iprange.AddressRange;

class IPRangeInfo
{
  public String name;
  public AddressRange addressRange;
  public boolean expand = false;//false cerrado, true abierto.
  public boolean selected = false;
  
  IPRangeInfo(String name_, AddressRange addressRange_)
  {
    name = name_;
    addressRange = addressRange_;
  }
  
  public String toString()
  {
    return name;
  }
}
