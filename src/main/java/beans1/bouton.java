/*
 * An AWT panel that draws a white dial of radius rayon with a black needle whose direction follows
 * value. tourne sets value and repaints, while the setters only store and take effect at the next
 * paint.
 */
package beans1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

public class bouton extends Panel {
  private int value=1;
  private int rayon=10;


  public bouton() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(null);
  }


  public void setValue(int i) { value=i; }
  public int  getValue() { return value; }
  public void setRayon(int i) { rayon=i; }
  public int  getRayon()   { return rayon; }

  public void tourne(int i) { value=i; repaint();}

  // Gestion de l'affichage
  public void paint(Graphics g) {
  int x0=rayon, y0=rayon;
  int i=value;
  double base=-3*Math.PI/2;
  // value 0 points the needle straight down; each unit adds 36 degrees, turning clockwise on
  // screen since y grows downward.
  double angle = base+2*Math.PI/10*i;
    g.setColor(Color.white);
    g.fillOval(0,0,2*rayon,2*rayon);
    g.setColor(Color.black);
    g.drawOval(0,0,2*rayon,2*rayon);
    g.drawLine(x0, y0, x0+(int)(rayon*Math.cos(angle)) , y0+(int)(rayon*Math.sin(angle)));
   }


} // end class
