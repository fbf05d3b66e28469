/*
 * Forwards item events from its source to fbox_itemStateChanged of the evtefen_2 given at
 * construction.
 */
package evtefen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class evtefen_fbox_itemAdapter implements ItemListener {
  evtefen_2 adaptee;

  evtefen_fbox_itemAdapter(evtefen_2 adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.fbox_itemStateChanged(e);
  }
}
