/*
 * Forwards item events from its source to formebox_itemStateChanged of the evtefen_2 given at
 * construction, unchanged.
 */
package evtefen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class evtefen_formebox_itemAdapter implements ItemListener {
  evtefen_2 adaptee;

  evtefen_formebox_itemAdapter(evtefen_2 adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.formebox_itemStateChanged(e);
  }
}
