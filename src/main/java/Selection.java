/*
 * Panel wrapping a Choice of molecule names whose first entry "..." means nothing is chosen; a
 * choice is re-sent as an event targeted at this panel carrying the chosen name, which
 * Molecule.handleEvent reads.
 */
import java.awt.Choice;
import java.awt.Event;
import java.awt.Panel;

public class Selection extends Panel {

	Choice choix;
	String molecule[] = {
		"...", "méthane", "méthanol", "chloroforme", "ammoniac", "oxygène", "eau",
		"hydrogène", "éthane", "éthanol", "propane", "cyclohexane"
	};

	public Selection() {
		choix = new Choice();
		for (int i=0; i<molecule.length; i++) {
			choix.addItem(molecule[i]);
		}
      add(choix);
	}

   public boolean handleEvent(Event event) {
		if (event.target==choix&&event.id==Event.ACTION_EVENT) {
			this.deliverEvent(new Event(this,-1,molecule[choix.getSelectedIndex()]));
			return true;
		}	else
			return super.handleEvent(event);
	}

}
