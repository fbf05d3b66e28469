/*
 * Forwards action events from its source to button2_actionPerformed of the evtefen_2 given at
 * construction.
 */
package evtefen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class evtefen_button2_actionAdapter implements ActionListener {
  evtefen_2 adaptee;

  evtefen_button2_actionAdapter(evtefen_2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button2_actionPerformed(e);
  }
}
