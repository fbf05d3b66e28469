/*
 * Forwards adjustment events from whatever Adjustable it is registered on to
 * fbarre_adjustmentValueChanged of the evtefen_2 given at construction.
 */
package evtefen;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class evtefen_fbarre_adjustmentAdapter implements AdjustmentListener {
  evtefen_2 adaptee;

  evtefen_fbarre_adjustmentAdapter(evtefen_2 adaptee) {
    this.adaptee = adaptee;
  }
  public void adjustmentValueChanged(AdjustmentEvent e) {
    adaptee.fbarre_adjustmentValueChanged(e);
  }
}
