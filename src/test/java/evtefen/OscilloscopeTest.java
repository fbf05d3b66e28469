/*
 * Checks the evtefen_2 oscilloscope applet through Navigateur, called by reflection with page
 * parameters given as name=value strings. Each test launches its own applet, which ferme closes
 * afterwards. The test works the applet's buttons, checkboxes, list and sliders by dispatching AWT
 * events on the event thread. It then reads the applet's fields, or paints it into an offscreen
 * image where trace boxes the blue pixels of the curve. The last two tests check basegph's
 * coordinate mapping and dotted lines, and the needle of bouton, on their own.
 */
package evtefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import beans1.bouton;
import optique.basegph;

// L'oscilloscope hébergé par le Navigateur, mené par ses commandes
public class OscilloscopeTest {

  evtefen_2 osc;

  // Navigateur est dans le paquetage par défaut : il est appelé par réflexion
  void lance(String... parametres) throws Exception {
    // The applet of an earlier lance is closed first, because curseurDeFrequence launches three in
    // one test.
    ferme();
    // The String[] goes to invoke as a single argument, matching the varargs parameter of
    // Navigateur.lance, and the null receiver fits that static method.
    osc = (evtefen_2) Class.forName("Navigateur")
        .getMethod("lance", String.class, int.class, int.class, String[].class)
        .invoke(null, "evtefen.evtefen_2", 380, 320, parametres);
  }

  @After
  public void ferme() {
    if (osc == null) return;
    osc.stop();
    ((Frame) osc.getParent()).dispose();
  }

  // l'événement passe par l'écouteur de la commande, dans le fil d'AWT
  static void envoie(final Component c, final AWTEvent e) throws Exception {
    // invokeAndWait returns after dispatchEvent has run the component's listeners, so their
    // effects are visible to the next assertion.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
  }

  static void clic(Button b) throws Exception {
    envoie(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
  }

  static void coche(Checkbox c, boolean etat) throws Exception {
    // The state is set before the event, because a synthetic ItemEvent does not change the
    // checkbox itself.
    c.setState(etat);
    envoie(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(),
        etat ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  static void glisse(Scrollbar s, int valeur) throws Exception {
    s.setValue(valeur);
    envoie(s, new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, valeur));
  }

  // l'écran tel que paint() le dessine
  BufferedImage ecran() throws Exception {
    final BufferedImage im = new BufferedImage(380, 320, BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> osc.paint(im.getGraphics()));
    return im;
  }

  // rectangle qui contient la trace (en bleu), null sans trace
  static Rectangle trace(BufferedImage im) {
    Rectangle r = null;
    for (int x = 0; x < im.getWidth(); x++)
      for (int y = 0; y < im.getHeight(); y++)
        if (im.getRGB(x, y) == Color.blue.getRGB()) {
          Rectangle p = new Rectangle(x, y, 1, 1);
          // The box grows from the first blue pixel found, and only pixels exactly equal to
          // Color.blue count.
          r = (r == null) ? p : r.union(p);
        }
    return r;
  }

  @Test
  public void demarrage() throws Exception {
    lance("balayage=3", "ustyle=1");
    assertEquals("f = 200.0 Hz", osc.flabel.getText());
    assertEquals("Um = 10.0 V", osc.Umlabel.getText());
    assertEquals(3, osc.bouton1.getValue());
    assertEquals(2, osc.bouton2.getValue());
    assertEquals("Triangle", osc.formebox.getSelectedItem());
    BufferedImage im = ecran();
    // quadrillage : une ligne tous les 23 pixels
    assertEquals(new Color(200, 200, 200).getRGB(), im.getRGB(10 + 23, 15));
    // la trace couvre l'écran en largeur et presque 4 divisions (2 x 10 V) en hauteur
    assertEquals(new Rectangle(10, 63, 231, 65), trace(im));
  }

  @Test
  public void baseDeTemps() throws Exception {
    lance("balayage=3");
    // From cran 3, one click of button4 gives cran 4: 2 ms per division, and base.xs is ten
    // divisions of it, 2e-2 s.
    clic(osc.button4);
    assertEquals(4, osc.balayage);
    assertEquals(4, osc.bouton1.getValue());
    assertEquals(2.0E-3F, osc.timeScale, 0);
    assertEquals(2.0E-2F, osc.base.xs, 1E-6);
    // Three clicks reach cran 1, and the fourth shows the time base stays there; cran 1 gives 0.2
    // s across the screen.
    for (int i = 0; i < 4; i++) clic(osc.button3);
    assertEquals(1, osc.balayage);
    assertEquals(2.0E-1F, osc.base.xs, 1E-6);
    assertTrue(osc.threadencours);
    // Eight clicks reach cran 9 and the ninth is held there; at 5e-5 s per division the test
    // expects the drawing thread to be stopped.
    for (int i = 0; i < 9; i++) clic(osc.button4);
    assertEquals(9, osc.balayage);
    assertEquals(5.0E-5F, osc.timeScale, 0);
    assertFalse(osc.threadencours);
  }

  // le navigateur arrête puis relance l'applet : le nouveau thread doit partir au cran lent
  @Test
  public void relance() throws Exception {
    lance("balayage=2");
    clic(osc.button4);
    osc.stop();
    osc.start();
    clic(osc.button3);
    assertEquals(2, osc.balayage);
    assertTrue(osc.runner.isAlive());
  }

  @Test
  public void sensibilite() throws Exception {
    lance();
    // Sensitivity starts at cran 2, and one click on button2 gives cran 3 with base.ys at 10; the
    // third button1 click and the ninth button2 click below test the limits 1 and 9.
    clic(osc.button2);
    assertEquals(3, osc.bouton2.getValue());
    assertEquals(10F, osc.base.ys, 0);
    for (int i = 0; i < 3; i++) clic(osc.button1);
    assertEquals(1, osc.sensibilite);
    assertEquals(10F, osc.sensScale, 0);
    for (int i = 0; i < 9; i++) clic(osc.button2);
    assertEquals(9, osc.sensibilite);
    assertEquals(0.02F, osc.sensScale, 0);
  }

  @Test
  public void formeDuSignal() throws Exception {
    lance();
    Set<Integer> ecrans = new HashSet<Integer>();
    BufferedImage im = null;
    for (int i = 0; i < 4; i++) {
      osc.formebox.select(i);
      envoie(osc.formebox, new ItemEvent(osc.formebox, ItemEvent.ITEM_STATE_CHANGED, osc.formebox.getItem(i), ItemEvent.SELECTED));
      assertEquals(i, osc.UStyle);
      im = ecran();
      // Each full screen is hashed, and four distinct hashes mean each of the four shapes draws
      // differently.
      ecrans.add(Arrays.hashCode(im.getRGB(0, 0, 380, 320, null, 0, 380)));
    }
    assertEquals(4, ecrans.size());
    // la constante est une droite horizontale
    assertEquals(1, trace(im).height);
  }

  @Test
  public void frequence() throws Exception {
    lance();
    // A slider value of 50 gives 500 Hz. fbox multiplies this by ten, giving 5000 Hz, while fbox1
    // unticks fbox and divides by ten instead, giving 50 Hz, so omega = 2π·50 ≈ 314.16 rad/s.
    glisse(osc.fbarre, 50);
    assertEquals("f = 500.0 Hz", osc.flabel.getText());
    coche(osc.fbox, true);
    assertEquals(5000F, osc.Uf, 0);
    coche(osc.fbox1, true);
    assertFalse(osc.fbox.getState());
    assertEquals(50F, osc.Uf, 0);
    assertEquals(2 * Math.PI * 50, osc.omega, 1E-3);
  }

  @Test
  public void amplitude() throws Exception {
    lance();
    // A slider value of 50 gives 6 V, and Umbox changes only the sign.
    glisse(osc.Umbarre, 50);
    assertEquals("Um = 6.0 V", osc.Umlabel.getText());
    coche(osc.Umbox, true);
    assertEquals(-6F, osc.Um, 0);
    assertEquals("Um = -6.0 V", osc.Umlabel.getText());
  }

  @Test
  public void modeXY() throws Exception {
    lance("balayage=3", "sensibilite=2");
    coche(osc.xybox, true);
    assertEquals(0, osc.XY);
    assertTrue(osc.threadencours);
    BufferedImage im = new BufferedImage(231, 171, BufferedImage.TYPE_INT_RGB);
    // The curve is drawn directly into a 231×171 image whose centre is near (114, 85); the segment
    // runs from y 51 to 119, which is 34 pixels each side.
    osc.tracecourbewiththread(im.getGraphics());
    // segment vertical de +Um à -Um, au milieu de l'écran
    assertEquals(new Rectangle(113, 51, 3, 69), trace(im));
    osc.UStyle = 3;
    im = new BufferedImage(231, 171, BufferedImage.TYPE_INT_RGB);
    osc.tracecourbewiththread(im.getGraphics());
    // un spot en +Um
    Rectangle spot = trace(im);
    assertTrue(spot.width <= 4 && spot.contains(114, 51));
    coche(osc.xybox, false);
    assertFalse(osc.threadencours);
  }

  @Test
  public void marcheArret() throws Exception {
    lance("balayage=2");
    assertTrue(osc.threadencours);
    clic(osc.buttononoff);
    assertFalse(osc.on);
    assertFalse(osc.threadencours);
    assertEquals(null, trace(ecran()));
    clic(osc.buttononoff);
    assertTrue(osc.threadencours);
  }

  @Test
  public void parametresFiges() throws Exception {
    lance("balayage=-4", "sensibilite=-3", "um=-15", "uf=-2000", "ustyle=-2", "xy=-2");
    // A negative parameter fixes its setting, and the test expects its magnitude to be used with
    // the matching controls disabled; for example, balayage=-4 gives cran 4 with both time-base
    // buttons off.
    assertEquals(4, osc.balayage);
    assertFalse(osc.button3.isEnabled() || osc.button4.isEnabled());
    assertEquals(3, osc.sensibilite);
    assertFalse(osc.button1.isEnabled() || osc.button2.isEnabled());
    assertEquals(-7.5F, osc.Um, 0);
    assertTrue(osc.Umbox.getState());
    assertFalse(osc.Umbarre.isEnabled());
    assertEquals(62, osc.Umbarre.getValue());
    assertEquals(2000F, osc.Uf, 0);
    assertFalse(osc.fbarre.isEnabled() || osc.fbox.isEnabled() || osc.fbox1.isEnabled());
    assertEquals(2, osc.UStyle);
    assertFalse(osc.formebox.isEnabled());
    assertEquals(0, osc.XY);
    assertTrue(osc.xybox.getState());
    assertFalse(osc.xybox.isEnabled());
  }

  @Test
  public void curseurDeFrequence() throws Exception {
    for (String uf : new String[] {"uf=50", "uf=500", "uf=2000"}) {
      lance(uf);
      // Dispatching the slider at its own position must give back the launch frequency, tried with
      // one value in each of the three ranges.
      glisse(osc.fbarre, osc.fbarre.getValue());
      assertEquals(uf, "uf=" + (int) osc.Uf);
    }
  }

  @Test
  public void fonction() throws Exception {
    lance("uf=100");
    // With uf=100 the period T is 0.01 s, and the default amplitude is 10 V.
    float T = 0.01F;
    osc.UStyle = 0;
    assertEquals(10, osc.fonction(T / 4), 1E-3);
    osc.UStyle = 1;
    assertEquals(10, osc.fonction(T / 4), 1E-3);
    assertEquals(0, osc.fonction(T / 2), 1E-3);
    assertEquals(-10, osc.fonction(3 * T / 4), 1E-3);
    // The triangle repeats each period, so T + T/8 lies halfway up its rise, at 5 V.
    assertEquals(5, osc.fonction(T + T / 8), 1E-3);
    osc.UStyle = 2;
    assertEquals(10, osc.fonction(T / 4), 0);
    assertEquals(-10, osc.fonction(3 * T / 4), 0);
    osc.UStyle = 3;
    assertEquals(10, osc.fonction(3 * T / 4), 0);
  }

  @Test
  public void basegph() {
    basegph b = new basegph(0, 0, 230, 170);
    // The mapping takes x 0..0.05 onto pixels 0..230 and y -10..10 onto 170..0, so screen y grows
    // downward and y = 0 lands at 85.
    b.setBornes(0, -10, 0.05F, 10);
    assertEquals(0, b.xEcran(0));
    assertEquals(230, b.xEcran(0.05F));
    assertEquals(0, b.yEcran(10));
    assertEquals(85, b.yEcran(0));
    assertEquals(170, b.yEcran(-10));
    BufferedImage im = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = im.getGraphics();
    // tirets blancs de 4 pixels tous les 8 pixels, en long comme en haut
    b.pointille(g, 0, 50, 99, 50);
    b.pointille(g, 20, 0, 20, 99);
    int blanc = Color.white.getRGB(), noir = Color.black.getRGB();
    // On the black image, the dashes cover pixels 0..3, 8..11 and so on, so pixel 3 is white,
    // pixel 5 black and pixel 8 white again.
    assertEquals(blanc, im.getRGB(3, 50));
    assertEquals(noir, im.getRGB(5, 50));
    assertEquals(blanc, im.getRGB(8, 50));
    assertEquals(blanc, im.getRGB(20, 3));
    assertEquals(noir, im.getRGB(20, 5));
  }

  @Test
  public void aiguilleDuBouton() {
    bouton b = new bouton();
    b.setRayon(20);
    BufferedImage im = new BufferedImage(41, 41, BufferedImage.TYPE_INT_RGB);
    // cran 1 (20 ms) en bas à gauche, cran 5 (1 ms) en haut
    b.tourne(1);
    b.paint(im.getGraphics());
    assertEquals(Color.black.getRGB(), im.getRGB(14, 28));
    assertEquals(Color.white.getRGB(), im.getRGB(20, 10));
    // Repainting at cran 5 must also erase the cran-1 needle, which the check at (14, 28)
    // confirms.
    b.tourne(5);
    b.paint(im.getGraphics());
    assertEquals(Color.black.getRGB(), im.getRGB(20, 10));
    assertEquals(Color.white.getRGB(), im.getRGB(14, 28));
  }
}
