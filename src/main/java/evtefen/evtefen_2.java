/*
 * Simulates an oscilloscope wired to a signal generator, drawn in an applet. init reads the
 * starting sweep step, sensitivity step, peak voltage, waveform, frequency and display mode, then
 * converts the steps to seconds and volts per division. The basegph object maps signal time and
 * voltage to screen pixels, so resetbase must run whenever timeScale or sensScale changes. All
 * drawing goes to an off-screen image: paint draws the whole trace when no animation thread is
 * active, while run redraws the grid and a moving slice of the curve for slow sweeps (steps 1 and
 * 2) and in XY mode. threadencours and runnerstarted are shared between the control handlers and
 * that thread; setthread and stopthread start, resume or suspend it, and handlers repaint only
 * when it is idle.
 */
package evtefen;

import beans1.bouton;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;

import optique.basegph;

/**
 * Implements Runnable so that the applet itself is the body of the animation thread held in
 * runner.
 */
public class evtefen_2 extends Applet implements Runnable {
  Thread runner;
  boolean isStandalone = false;
  Image buffer = null;
  Graphics bufgraph = null;
  /**
   * threadencours is true while the animation thread is meant to be drawing; runnerstarted records
   * whether start() has already been called on the current Thread, because a Thread can be started
   * only once and later activations must use resume().
   */
  boolean threadencours = false, runnerstarted = false;
  /**
   * Signal time, in seconds, at which the next animated slice begins; each frame adds 0.01 to it,
   * and it wraps to 0 past the screen's right bound or after one period in XY mode.
   */
  float tpourthread = 0;
  // durée de la portion de courbe tracée à chaque image du thread
  float tvisuel = (float) 0.03;
  // crans des boutons de balayage et de sensibilité
  int balayage, sensibilite;
  // conversion des crans en sensibilité (V/div) et en base de temps (s/div)
  float sensScale, timeScale;
  // tension maximale, fréquence, pulsation
  float Um, Uf, omega;
  // forme du signal
  int UStyle;
  // oscilloscope allumé ou éteint
  boolean on = true;
  // mode XY (0) ou balayage temporel (1)
  int XY;
  // taille de l'écran de visualisation
  int widthEcran = 230, heightEcran = 170;
  // la classe base contient les conversions entre pixels et coordonnées
  basegph base = new basegph(0, 0, widthEcran, heightEcran + 1);

  //Construire l'applet
  public evtefen_2() {
  }

  /**
   * When standalone, values come from system properties; in a browser they come from the applet's
   * PARAM tags. In both cases the default is used only when the key is absent.
   */
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) : (getParameter(key) != null ? getParameter(key) : def);
  }
  //Initialiser l'applet
  public void init() {
    // Each parameter is parsed in its own try block, so a malformed value only prints a trace and
    // leaves that field at its Java default of 0, while the remaining parameters are still read.
    try {
      try {
        balayage = Integer.parseInt(getParameter("balayage", "5"));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      try {
        sensibilite = Integer.parseInt(getParameter("sensibilite", "2"));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      try {
        Um = Float.valueOf(getParameter("um", "10")).floatValue();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      try {
        UStyle = Integer.parseInt(getParameter("ustyle", "0"));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      try {
        Uf = Float.valueOf(getParameter("uf", "200")).floatValue();
      }
      catch (Exception e) {
        e.printStackTrace();

      }
      try {
        XY = Integer.parseInt(getParameter("xy", "1"));
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // Must run before the checks below: they disable, check and select components that jbInit
      // fills and configures, and formebox.select needs the four items jbInit adds.
      jbInit();

      // mode figé avec balayage négatif
      if (balayage < 0) {
        // A negative step freezes the time base: its absolute value is used and both time/div
        // buttons are disabled. For example -3 gives step 3, which is 5 ms/div.
        balayage = Math.abs(balayage);
        button3.setEnabled(false);
        button4.setEnabled(false);
      }
      // Steps outside 1..9 make getBalayage return 0.
      timeScale = getBalayage(balayage);

      if (sensibilite < 0) {
        sensibilite = Math.abs(sensibilite);
        button1.setEnabled(false);
        button2.setEnabled(false);
      }
      sensScale = getSensibilite(sensibilite);

      // tension maximale negative
      if (Um < 0) Umbox.setState(true);

      // tension au-delà de 12 V : divisée par deux et curseur bloqué
      if (Math.abs(Um) > 12) {
        // A peak above 12 V is halved, and the slider is locked because it covers only 0 to 12 V.
        // For example, 20 becomes 10 V.
        Um /= 2;
        Umbarre.setEnabled(false);
      }

      // mode figé avec fréquence negative
      if (Uf < 0) {
        Uf = Math.abs(Uf);
        fbarre.setEnabled(false);
        fbox.setEnabled(false);
        fbox1.setEnabled(false);
      }

      // mode figé avec UStyle negatif
      if (UStyle < 0) {
        UStyle = Math.abs(UStyle);
        formebox.setEnabled(false);
      }
      // The index selects Sinus, Triangle, Rectangle or Constante, in the same order as the cases
      // in fonction.
      formebox.select(UStyle);

      // mode figé : -2 donne le mode XY, -1 le balayage temporel
      if (XY < 0) {
        XY = Math.abs(XY);
        // Absolute value 2 becomes mode 0 (XY) and 1 stays 1 (time sweep); the XY checkbox is then
        // locked.
        if (XY == 2) XY = 0;
        xybox.setEnabled(false);
      }

      // Angular frequency used by the sine case of fonction; ajustefrequence recomputes it after
      // every frequency change.
      omega = (float) (2 * Math.PI * Uf);

      // Called only after both timeScale and sensScale are set, since the screen bounds depend on
      // both.
      resetbase();

      // Slider positions 0..100 map linearly to 0..12 V, so 6 V gives position 50. The absolute
      // value is used because the sign is carried by Umbox.
      Umbarre.setValue((int) (100 * Math.abs(Um) / 12));
      setLabelUf();
      setLabelUm();

      // reglage du slider fbarre et de son compteur
      if (Uf <= 1000) {
        if (Uf <= 100) {
          // ajustefrequence rebuilds Uf as 10 × slider, with f / 10 dividing by 10 and f x 10
          // multiplying by 10. Up to 100 Hz the slider holds Uf itself with f / 10 checked: 50 Hz
          // gives 50 → 500 / 10 = 50 Hz.
          fbarre.setValue((int) Uf);
          fbox1.setState(true);
        }
        else {
          // From 101 to 1000 Hz neither box is checked: 500 Hz gives 50 → 500 Hz. Any digit below
          // the slider's resolution is dropped by the int cast.
          fbarre.setValue((int) (Uf / 10));
        }
      }
      else {
        // Above 1000 Hz, f x 10 is checked: 2000 Hz gives 20 → 200 × 10 = 2000 Hz.
        fbarre.setValue((int) (Uf / 100));
        fbox.setState(true);
      }

      if (XY == 0) xybox.setState(true);
      // position des boutons
      bouton1.tourne(balayage);
      // Passes the current steps to the two bouton knobs through tourne, after the sign checks
      // above have made them positive.
      bouton2.tourne(sensibilite);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }
  //Initialisation des composants
  private void jbInit() throws Exception {
    // Every control is placed with absolute bounds on a null layout; the generator controls go
    // inside panel1, and the scale labels surround the two knobs.
    this.setFont(new java.awt.Font("SansSerif", 0, 12));
    this.setSize(new Dimension(380, 320));
    this.setBackground(new Color(225, 225, 225));
    formebox.addItem("Sinus");
    formebox.addItem("Triangle");
    formebox.addItem("Rectangle");
    formebox.addItem("Constante");
    buttononoff.setActionCommand("");
    button1.setBackground(new Color(225, 225, 225));
    button1.setBounds(new Rectangle(251, 164, 21, 17));
    button1.setActionCommand("");
    button2.setBackground(new Color(225, 225, 225));
    button2.setBounds(new Rectangle(325, 163, 21, 17));
    button2.setActionCommand("");
    label10.setFont(new java.awt.Font("SansSerif", 0, 10));
    label10.setBounds(new Rectangle(277, 55, 16, 21));
    label10.setText("20");
    label11.setFont(new java.awt.Font("SansSerif", 0, 10));
    label11.setBounds(new Rectangle(269, 21, 16, 21));
    label11.setText("5");
    label12.setFont(new java.awt.Font("SansSerif", 0, 10));
    label12.setBounds(new Rectangle(281, 6, 16, 21));
    label12.setText("2");
    label13.setFont(new java.awt.Font("SansSerif", 0, 10));
    label13.setBounds(new Rectangle(297, 1, 14, 21));
    label13.setText("1");
    label14.setFont(new java.awt.Font("SansSerif", 0, 10));
    label14.setBounds(new Rectangle(315, 55, 16, 21));
    label14.setText("50");
    label15.setFont(new java.awt.Font("SansSerif", 1, 12));
    label15.setBounds(new Rectangle(253, 2, 25, 23));
    label15.setText("ms");
    label16.setText("µs");
    label17.setFont(new java.awt.Font("SansSerif", 0, 10));
    label17.setBounds(new Rectangle(328, 39, 16, 21));
    label17.setText("0,1");
    label18.setBounds(new Rectangle(336, 47, 25, 14));
    label18.setText("------");
    label19.setFont(new java.awt.Font("SansSerif", 0, 10));
    label19.setBounds(new Rectangle(314, 6, 16, 21));
    label19.setText("0,5");
    label110.setFont(new java.awt.Font("SansSerif", 0, 10));
    label110.setBounds(new Rectangle(328, 21, 16, 21));
    label110.setText("0,2");
    label111.setFont(new java.awt.Font("SansSerif", 0, 10));
    label111.setBounds(new Rectangle(277, 145, 16, 21));
    label111.setText("10");
    label112.setFont(new java.awt.Font("SansSerif", 0, 10));
    label112.setBounds(new Rectangle(269, 111, 16, 21));
    label112.setText("2");
    label20.setFont(new java.awt.Font("SansSerif", 0, 10));
    label20.setBounds(new Rectangle(269, 131, 14, 21));
    label20.setText("5");
    label113.setFont(new java.awt.Font("SansSerif", 0, 10));
    label113.setBounds(new Rectangle(281, 95, 11, 21));
    label113.setText("1");
    label114.setFont(new java.awt.Font("SansSerif", 0, 10));
    label114.setBounds(new Rectangle(295, 88, 19, 21));
    label114.setText("0,5");
    label115.setText("20");
    label116.setText(" V");
    label117.setText("50");
    label118.setText("0,2");
    label119.setText("0,1");
    label120.setFont(new java.awt.Font("SansSerif", 1, 12));
    label120.setBounds(new Rectangle(345, 136, 25, 15));
    label120.setText("mV");
    label121.setText("------");
    label21.setText("0Hz");
    panel1.setBackground(new Color(240, 240, 240));
    panel1.setBounds(new Rectangle(1, 214, 381, 106));
    label4.setFont(new java.awt.Font("SansSerif", 1, 12));
    label4.setBounds(new Rectangle(5, 0, 71, 21));
    label4.setText("Générateur");
    label22.setForeground(new Color(0, 110, 0));
    label22.setBounds(new Rectangle(5, 17, 104, 23));
    label22.setText("Forme du signal");
    label23.setForeground(new Color(0, 110, 0));
    label23.setFont(new java.awt.Font("SansSerif", 0, 12));
    label23.setBounds(new Rectangle(125, 0, 65, 22));
    label23.setText("Fréquence");
    label24.setBounds(new Rectangle(124, 53, 114, 22));
    label24.setFont(new java.awt.Font("SansSerif", 0, 12));
    label24.setForeground(Color.blue);
    label24.setText("Tension maximale");
    label2.setForeground(Color.blue);
    label2.setBounds(new Rectangle(238, 68, 18, 19));
    label2.setText("6V");
    label3.setForeground(Color.blue);
    label3.setBounds(new Rectangle(333, 68, 33, 19));
    label3.setText("12V");
    flabel.setBounds(new Rectangle(6, 65, 105, 23));
    flabel.setText("f");
    copyright.setFont(new java.awt.Font("SansSerif", 0, 10));
    copyright.setBounds(new Rectangle(76, 187, 288, 23));
    copyright.setText("Copyright 1999 Paul Durand - tous droits réservés");
    Umlabel.setBounds(new Rectangle(6, 82, 104, 23));
    Umlabel.setText("Um");
    panel1.setLayout(null);
    label21.setForeground(new Color(0, 110, 0));
    label21.setBounds(new Rectangle(128, 19, 28, 18));
    label121.setBounds(new Rectangle(336, 123, 25, 14));
    label119.setBounds(new Rectangle(328, 111, 16, 21));
    label119.setFont(new java.awt.Font("SansSerif", 0, 10));
    label118.setBounds(new Rectangle(314, 95, 16, 21));
    label118.setFont(new java.awt.Font("SansSerif", 0, 10));
    label117.setBounds(new Rectangle(328, 131, 16, 21));
    label117.setFont(new java.awt.Font("SansSerif", 0, 10));
    label116.setBounds(new Rectangle(253, 92, 19, 23));
    label116.setFont(new java.awt.Font("SansSerif", 1, 12));
    label115.setBounds(new Rectangle(315, 145, 16, 21));
    label115.setFont(new java.awt.Font("SansSerif", 0, 10));
    label16.setBounds(new Rectangle(345, 57, 25, 15));
    label16.setFont(new java.awt.Font("SansSerif", 1, 12));
    button2.addActionListener(new evtefen_button2_actionAdapter(this));
    button2.setLabel(">");
    button1.addActionListener(new evtefen_button1_actionAdapter(this));
    button1.setLabel("<");
    buttononoff.addActionListener(new evtefen_buttononoff_actionAdapter(this));
    label1.setForeground(Color.blue);
    label1.setBounds(new Rectangle(125, 68, 18, 19));
    label1.setText("0V");
    label5.setText("1000Hz");
    label6.setText("500Hz");
    label7.setFont(new java.awt.Font("SansSerif", 0, 10));
    label7.setBounds(new Rectangle(265, 39, 16, 21));
    label7.setText("10");
    xybox.setBounds(new Rectangle(335, 1, 41, 23));
    xybox.setLabel("XY");
    label8.setForeground(Color.blue);
    label8.setFont(new java.awt.Font("SansSerif", 0, 10));
    label8.setBounds(new Rectangle(276, 75, 49, 16));
    label8.setText("Time/div");
    label9.setText("Volts/div");
    bouton1.setFont(new java.awt.Font("SansSerif", 0, 10));
    bouton1.setBounds(new Rectangle(281, 20, 45, 42));
    bouton1.setRayon(20);
    bouton2.setBounds(new Rectangle(281, 109, 43, 42));
    bouton2.setRayon(20);
    formebox.setBounds(new Rectangle(4, 39, 99, 25));
    formebox.addItemListener(new evtefen_formebox_itemAdapter(this));
    fbox.setForeground(new Color(0, 110, 0));
    fbox.setFont(new java.awt.Font("SansSerif", 0, 10));
    fbox.setBounds(new Rectangle(260, -1, 56, 23));
    fbox.setLabel("f x 10");
    fbox.addItemListener(new evtefen_fbox_itemAdapter(this));
    fbox1.setForeground(new Color(0, 110, 0));
    fbox1.setFont(new java.awt.Font("SansSerif", 0, 10));
    fbox1.setBounds(new Rectangle(317, -1, 54, 23));
    fbox1.setLabel("f / 10");
    fbox1.addItemListener(new evtefen_fbox1_itemAdapter(this));
    Umbox.setForeground(Color.blue);
    Umbox.setFont(new java.awt.Font("SansSerif", 0, 10));
    Umbox.setBounds(new Rectangle(260, 52, 62, 23));
    Umbox.setLabel("Um < 0");
    Umbox.addItemListener(new evtefen_Umbox_itemAdapter(this));
    fbarre.setBounds(new Rectangle(123, 36, 245, 14));
    fbarre.setOrientation(Scrollbar.HORIZONTAL);
    // An AWT scrollbar's highest value is maximum minus visible amount, so 107 - 7 limits both
    // sliders to 0..100.
    fbarre.setVisibleAmount(7);
    fbarre.setMaximum(107);
    fbarre.addAdjustmentListener(new evtefen_fbarre_adjustmentAdapter(this));
    Umbarre.setOrientation(Scrollbar.HORIZONTAL);
    Umbarre.setMaximum(107);
    Umbarre.setVisibleAmount(7);
    Umbarre.addAdjustmentListener(new evtefen_Umbarre_adjustmentAdapter(this));
    button4.setBackground(new Color(225, 225, 225));
    button4.setBounds(new Rectangle(325, 74, 21, 17));
    button4.setActionCommand("");
    button3.setBackground(new Color(225, 225, 225));
    button3.setBounds(new Rectangle(251, 74, 21, 17));
    button3.setActionCommand("");
    button3.addActionListener(new evtefen_button3_actionAdapter(this));
    button3.setLabel("<");
    button4.addActionListener(new evtefen_button4_actionAdapter(this));
    button4.setLabel(">");
    Umbarre.setBounds(new Rectangle(123, 87, 244, 14));
    bouton1.setLayout(null);
    label9.setForeground(Color.blue);
    label9.setFont(new java.awt.Font("SansSerif", 0, 10));
    label9.setBounds(new Rectangle(276, 159, 47, 23));
    xybox.addItemListener(new evtefen_xybox_itemAdapter(this));
    label6.setForeground(new Color(0, 110, 0));
    label6.setBounds(new Rectangle(234, 19, 48, 18));
    label5.setForeground(new Color(0, 110, 0));
    label5.setBounds(new Rectangle(324, 20, 43, 17));
    buttononoff.setFont(new java.awt.Font("SansSerif", 0, 10));
    buttononoff.setBounds(new Rectangle(10, 186, 50, 21));
    buttononoff.setLabel("on / off ");
    // With a null layout, the setBounds positions above are used unchanged.
    this.setLayout(null);
    this.add(buttononoff, null);
    this.add(label7, null);
    this.add(xybox, null);
    this.add(label8, null);
    this.add(label9, null);
    this.add(bouton1, null);
    this.add(bouton2, null);
    this.add(button4, null);
    this.add(button3, null);
    this.add(button1, null);
    this.add(button2, null);
    this.add(label10, null);
    this.add(label11, null);
    this.add(label12, null);
    this.add(label13, null);
    this.add(label14, null);
    this.add(label15, null);
    this.add(label16, null);
    this.add(label17, null);
    this.add(label18, null);
    this.add(label19, null);
    this.add(label110, null);
    this.add(label111, null);
    this.add(label112, null);
    this.add(label20, null);
    this.add(label113, null);
    this.add(label114, null);
    this.add(label115, null);
    this.add(label116, null);
    this.add(label117, null);
    this.add(label118, null);
    this.add(label119, null);
    this.add(label120, null);
    this.add(label121, null);
    this.add(panel1, null);
    panel1.add(formebox, null);
    panel1.add(label22, null);
    panel1.add(fbox, null);
    panel1.add(fbox1, null);
    panel1.add(label1, null);
    panel1.add(Umbox, null);
    panel1.add(Umbarre, null);
    panel1.add(fbarre, null);
    panel1.add(label21, null);
    panel1.add(label6, null);
    panel1.add(label5, null);
    panel1.add(label23, null);
    panel1.add(label24, null);
    panel1.add(label2, null);
    panel1.add(label3, null);
    panel1.add(label4, null);
    panel1.add(Umlabel, null);
    panel1.add(flabel, null);
    this.add(copyright, null);
  }
  //Obtenir les informations concernant l'applet
  public String getAppletInfo() {
    return "Oscilloscope virtuel. Copyright 1999 Paul Durand";
  }
  //Obtenir les paramètres de l'applet
  public String[][] getParameterInfo() {
    // Each row gives a parameter's name, its type and an empty description.
    String pinfo[][] = {
        {
        "balayage", "int", ""}
        , {
        "sensibilite", "int", ""}
        , {
        "Um", "float", ""}
        , {
        "UStyle", "int", ""}
        , {
        "Uf", "float", ""}
    };
    return pinfo;
  }

  /**
   * Maps sensitivity steps 1..9 to 10 V down to 0.02 V per division; any other value returns 0.
   * The default step 2 gives 5 V/div, so through resetbase the screen spans ±25 V.
   */
  float getSensibilite(int s) {
    float sens = 0;
    switch (s) {
      case 1:
        sens = (float) 10.0;
        break;
      case 2:
        sens = (float) 5.0;
        break;
      case 3:
        sens = (float) 2.0;
        break;
      case 4:
        sens = (float) 1.0;
        break;
      case 5:
        sens = (float) 0.5;
        break;
      case 6:
        sens = (float) 0.2;
        break;
      case 7:
        sens = (float) 0.1;
        break;
      case 8:
        sens = (float) 0.05;
        break;
      case 9:
        sens = (float) 0.02;
        break;
    }
    return sens;
  }

  /**
   * Maps sweep steps 1..9 to 20 ms down to 50 µs per division; any other value returns 0. The
   * default step 5 gives 1 ms/div, so the screen shows 10 ms.
   */
  float getBalayage(int s) {
    float time = 0;
    switch (s) {
      case 1:
        time = (float) 2.0E-2;
        break;
      case 2:
        time = (float) 1.0E-2;
        break;
      case 3:
        time = (float) 5.0E-3;
        break;
      case 4:
        time = (float) 2.0E-3;
        break;
      case 5:
        time = (float) 1.0E-3;
        break;
      case 6:
        time = (float) 5.0E-4;
        break;
      case 7:
        time = (float) 2.0E-4;
        break;
      case 8:
        time = (float) 1.0E-4;
        break;
      case 9:
        time = (float) 5.0E-5;
        break;
    }
    return time;
  }

  // fond, quadrillage (lignes centrales épaissies) et cadre de l'écran
  void traceecran(Graphics g) {
    int i, j, depart;
    i = 1;
    j = 1;
    depart = heightEcran / 10;
    g.setColor(new Color(200, 255, 255));
    g.fillRect(0, 0, widthEcran, heightEcran);
    g.setColor(new Color(200, 200, 200));
    for (int hauteur = depart; hauteur < heightEcran - 1; hauteur += depart, i++) {
      g.drawLine(0, hauteur, widthEcran, hauteur);
      if (i == 4) {
        g.drawLine(0, hauteur + depart - 1, widthEcran, hauteur + depart - 1);
        g.drawLine(0, hauteur + depart + 1, widthEcran, hauteur + depart + 1);
      }
    }
    depart = widthEcran / 10;
    for (int l = depart; l < widthEcran - 1; l += depart, j++) {
      g.drawLine(l, 0, l, heightEcran);
      if (j == 4) {
        g.drawLine(l + depart - 1, 0, l + depart - 1, heightEcran);
        g.drawLine(l + depart + 1, 0, l + depart + 1, heightEcran);
      }
    }
    g.setColor(Color.black);
    g.drawRect(0, 0, widthEcran, heightEcran);
  }

  public void paint(Graphics g) {
    // Draws the child AWT components before the screen image is laid over them.
    super.paint(g);
    if (buffer == null) {
      // Created on first paint because createImage needs a displayable component. It is one pixel
      // larger than the screen so the right and bottom edges of drawRect fit inside.
      buffer = createImage(widthEcran + 1, heightEcran + 1);
      bufgraph = buffer.getGraphics();
    }
    // While the thread runs, paint leaves the screen to run, which redraws it every frame.
    if (!threadencours) {
      traceecran(bufgraph);
      if (on) {
        bufgraph.setColor(Color.blue);
        tracecourbe(bufgraph);
      }
      // Offset (10, 10) is the same one run uses, so both paths draw the screen in the same place.
      g.drawImage(buffer, 10, 10, this);
    }
  }
  // empêche l'effacement complet de la zone d'affichage et donc
  // la suppression du quadrillage...
  public void update(Graphics g) {
    paint(g);
  }

  public void destroy() {
    if (bufgraph != null) {
      bufgraph.dispose();
    }
  }

  void tracespot(Graphics g, int x, int y) {
    // Filled 4-pixel disk centred on (x, y).
    g.fillOval(x - 2, y - 2, 4, 4);
  }

  //synchronized : pour que l'ordonnanceur du processeur ne s'empare pas
  // de la ressource à un moment ou elle est réservée à un autre thread.
  synchronized void tracecourbe(Graphics g) {
    int x, xf, y, yf;
    float tps, y_axe, tpsf, step;
    // Any XY value other than 0 means time sweep. The static curve is drawn only when the thread
    // is idle, because otherwise run draws the moving slice.
    if (XY != 0) {
      if (!threadencours) {
        tps = 0;
        // The end value of each segment becomes the start of the next, so fonction is called once
        // per point.
        y_axe = fonction(tps);
        // One hundred-fiftieth of the 10-division screen width. At 1 ms/div the step is 10 ms /
        // 150 ≈ 66.7 µs, about 150 segments across 230 px.
        step = (float) (10 * timeScale / 150);
        while (tps <= base.xs) {
          tpsf = tps + step;
          x = base.xEcran(tps);
          y = base.yEcran(y_axe);
          xf = base.xEcran(tpsf);
          y_axe = fonction(tpsf);
          yf = base.yEcran(y_axe);
          g.drawLine(x, y, xf, yf);
          tps = tpsf;
        }
      }
    }
    else { // mode XY
      // In XY mode, x is fixed at 5 divisions, the centre of a 10-division-wide screen. The signal
      // becomes a vertical bar three pixels wide from -Um to +Um, and a constant becomes a single
      // spot at Um.
      x = base.xEcran( (float) (5.0 * timeScale));
      if (UStyle != 3) {
        g.drawLine(x, base.yEcran( -Um), x, base.yEcran(Um));
        g.drawLine(x - 1, base.yEcran( -Um), x - 1, base.yEcran(Um));
        g.drawLine(x + 1, base.yEcran( -Um), x + 1, base.yEcran(Um));
      }
      else
        tracespot(g, x, base.yEcran(Um));
    }
  }
  // trace, à chaque image du thread, la portion de courbe comprise
  // entre tpourthread et tpourthread + tvisuel
  synchronized void tracecourbewiththread(Graphics g) {
    int x, xf, y, yf;
    float tps, y_axe, tpsf, step;
    g.setColor(Color.blue);
    if (XY != 0) { //mode balayage
      // Wraps the sweep back to the left edge once the slice start passes base.xs.
      if (tpourthread >= base.xs) tpourthread = 0;
      tps = tpourthread;
      y_axe = fonction(tps);
      step = (float) (10 * timeScale / 150);
      while (tps <= tpourthread + tvisuel) {
        tpsf = tps + step;
        x = base.xEcran(tps);
        y = base.yEcran(y_axe);
        xf = base.xEcran(tpsf);
        y_axe = fonction(tpsf);
        yf = base.yEcran(y_axe);
        g.drawLine(x, y, xf, yf);
        tps = tpsf;
      }
      // Advancing 0.01 s per frame while drawing tvisuel = 0.03 s makes consecutive slices
      // overlap. At 20 ms/div the 200 ms screen takes 20 frames to cross, each showing a
      // 1.5-division piece, because traceecran clears the previous frame.
      tpourthread += 0.01F;
    }
    else {
      x = base.xEcran( (float) (5.0 * timeScale));
      if (UStyle != 3) { // si mode spot sur l'evtefen on ne veut pas de courbe...
        // Wraps after one period. The step gives 50 points per period: at 200 Hz the period is 5
        // ms, the step is 0.1 ms, and one 30 ms slice holds 300 points.
        if (tpourthread >= 1 / Uf) tpourthread = 0;
        tps = tpourthread;
        y_axe = fonction(tps);
        step = 1 / (50.0F * Uf);
        while (tps <= tpourthread + tvisuel) {
          tpsf = tps + step;
          y = base.yEcran(y_axe);
          y_axe = fonction(tpsf);
          yf = base.yEcran(y_axe);
          // Each point is joined to the next along the fixed x column, so the bar builds up
          // between the values the signal actually reaches.
          g.drawLine(x, y, x, yf);
          g.drawLine(x - 1, y, x - 1, yf);
          g.drawLine(x + 1, y, x + 1, yf);
          tps = tpsf;
        }
        tpourthread += 0.01F;
      } else
        tracespot(g, x, base.yEcran(Um));
    }

  }

  //Démarrer l'applet
  public void start() {
    // A single Thread is created per start. It is started only for steps 1 and 2; otherwise
    // runnerstarted stays false, so a later setthread calls start() on it instead of resume().
    if (runner == null) {
      runner = new Thread(this);
      // le thread n'est lancé que pour les balayages lents (crans 1 et 2)
      if (balayage <= 2) {
        runner.start();
        threadencours = true;
        runnerstarted = true;
      }
      else {
        threadencours = false;
      }
    }
  }

  public void run() {
    // Milliseconds between frames: 20 for step 1 and 10 for step 2 in sweep mode, 20 in XY mode.
    // Other sweep steps keep the previous delay.
    long delay = 20;
    while (true) {
      if (XY == 1) {
        switch (balayage) {
          //20ms/D
          case 1:
            delay = 20;
            break;

            //10ms/D
          case 2:
            delay = 10;
            break;

        }
      }
      else
        delay = 20;
      // delay -> delai de temps entre le tracé de chaque image
      // synchronized : suspend() et stop() n'arrêtent pas le thread en plein tracé
      if (bufgraph != null) synchronized (this) {
        // A fresh Graphics is taken and disposed each frame. Frames are skipped while bufgraph is
        // still null, that is, before the first paint has created the buffer.
        Graphics g = this.getGraphics();
        traceecran(bufgraph);
        tracecourbewiththread(bufgraph);
        g.drawImage(buffer, 10, 10, this);
        g.dispose();
      }
      try {
        // An interrupt only ends the current sleep; the loop keeps going.
        Thread.sleep(delay);
      }
      catch (InterruptedException e) {
      }
    }
  }
  //Arrêter l'applet
  public synchronized void stop() {
    // Clearing runner and runnerstarted lets the next start() build a new Thread, and lets
    // setthread start it rather than resume it.
    if (runner != null) {
      runner.stop();
      runner = null;
      runnerstarted = false;
    }
  }

  // valeur de la tension du générateur à l'instant currenttps
  synchronized float fonction(float currenttps) {
    // Returns 0 for any UStyle outside 0..3.
    float ei = (float) 0.0;
    float bigT = 0;
    float entier_de_rupture = 0;
    switch (UStyle) {
      // sinus
      case 0:
        ei = (float) (Um * Math.sin(omega * currenttps));
        break;
        // triangle
      case 1:
        {
          bigT = 1 / Uf;
          // Start time of the current period. The int cast truncates toward zero, which floors the
          // non-negative times used here.
          entier_de_rupture = bigT * (int) (currenttps / bigT);
          float progression = currenttps - entier_de_rupture;
          float s, o;
          // Three linear pieces with slope ±4Um/T: the first rises from 0 to Um over a quarter
          // period, the second falls to -Um at three quarters, and the third climbs back to 0.
          // With Um = 10 and Uf = 200, T = 5 ms and the slope is 8000 V/s, so t = 1 ms gives 8 V,
          // and t = 2.5 ms gives -20 + 20 = 0 V.
          if (progression <= bigT / 4) {
            s = 4 * Um / bigT;
            o = -s * entier_de_rupture;
          }
          else {
            if (progression <= 3 * bigT / 4) {
              s = -4 * Um / bigT;
              o = -s * (entier_de_rupture + bigT / 2);
            }
            else {
              s = 4 * Um / bigT;
              o = -s * (entier_de_rupture + bigT);
            }
          }
          ei = s * currenttps + o;
          break;
        }
        // rectangle
      case 2:
        bigT = 1 / Uf;
        {
          // Position within the current period. The first half, including its end point, gives +Um
          // and the rest gives -Um: with T = 5 ms, t = 3 ms gives -Um.
          float progression = currenttps - bigT * (int) (currenttps / bigT);
          if (progression <= bigT / 2) ei = Um;
          else
            ei = -Um;
        }
        break;
        // constante
      case 3:
        ei = Um;
        break;
    }
    return ei;
  }
  // fixe les bornes du systèmes de cordonnées associé à l'evtefen
  void resetbase() {
    // The x range is 10 divisions starting at 0 and the y range is ±5 divisions. At 5 V/div and 1
    // ms/div the screen spans 0..10 ms and -25..25 V.
    base.setBornes(0, -5 * sensScale, 10 * timeScale, 5 * sensScale);
  }

  void ajustefrequence() {
    // Slider 50 with f x 10 checked gives 5000 Hz; with f / 10 it gives 50 Hz. Position 0 gives 0
    // Hz.
    Uf = 10 * (fbarre.getValue());
    if (fbox.getState()) Uf *= 10;
    if (fbox1.getState()) Uf /= 10;
    omega = (float) (2 * Math.PI * Uf);
    setLabelUf();
    if (!threadencours) repaint();
  }

  // lance, relance ou suspend le thread selon le cran de balayage et le mode XY
  synchronized void setthread(int balayage) {
    // The thread is needed for sweep steps 1 and 2, and always in XY mode. The first activation
    // calls start() and later ones call resume(); tvisuel and tpourthread are reset so the
    // animation restarts at the left edge. In any other case a running thread is suspended. The
    // parameter shadows the field of the same name.
    if (balayage <= 2 || XY == 0) {
      if (!threadencours) {
        if (!runnerstarted) {
          runner.start();
          runnerstarted = true;
        }
        else
          runner.resume();
        threadencours = true;
        tvisuel = (float) 0.03;
        tpourthread = 0;
      }
    } // if <= 2
    else {
      if (threadencours) {
        runner.suspend();
        threadencours = false;
      }
    }
  }

  synchronized void stopthread() {
    // The slice start is reset even if the thread is already idle, so the next activation begins
    // at the left edge.
    tpourthread = 0;
    if (threadencours) {
      runner.suspend();
      threadencours = false;
    }
  }

  void setLabelUm() {
    // Produces text such as "Um = -6.0 V". setLabelUf builds "f = 200.0 Hz" the same way.
    String s = "Um = ";
    s = s.concat(String.valueOf(Um));
    s = s.concat(" V");
    Umlabel.setText(s);
  }

  void setLabelUf() {
    String s = "f = ";
    s = s.concat(String.valueOf(Uf));
    s = s.concat(" Hz");
    flabel.setText(s);
  }

  /**
   * These components are created when the object is constructed, so they exist before init; jbInit
   * only configures them and adds them to the applet.
   */
  Scrollbar Umbarre = new Scrollbar();
  Label label2 = new Label();
  Label label3 = new Label();
  Label Umlabel = new Label();
  Label label4 = new Label();
  Checkbox Umbox = new Checkbox();
  Label label6 = new Label();
  Label label5 = new Label();
  Checkbox fbox = new Checkbox();
  Checkbox fbox1 = new Checkbox();
  Label flabel = new Label();
  Label label23 = new Label();
  Scrollbar fbarre = new Scrollbar();
  Button button3 = new Button();
  Button button4 = new Button();
  Panel panel1 = new Panel();
  Label label24 = new Label();
  Choice formebox = new Choice();
  Label label22 = new Label();
  Label label21 = new Label();
  Button button2 = new Button();
  Button button1 = new Button();
  bouton bouton2 = new bouton();
  bouton bouton1 = new bouton();
  Button buttononoff = new Button();
  Label label1 = new Label();
  Label label111 = new Label();
  Label label112 = new Label();
  Label label20 = new Label();
  Label label113 = new Label();
  Label label114 = new Label();
  Label label115 = new Label();
  Label label116 = new Label();
  Label label117 = new Label();
  Label label118 = new Label();
  Label label119 = new Label();
  Label label120 = new Label();
  Label label121 = new Label();
  Label label17 = new Label();
  Label label18 = new Label();
  Label label19 = new Label();
  Label label110 = new Label();
  Label label10 = new Label();
  Label label11 = new Label();
  Label label12 = new Label();
  Label label13 = new Label();
  Label label14 = new Label();
  Label label15 = new Label();
  Label label16 = new Label();
  Label label7 = new Label();
  Checkbox xybox = new Checkbox();
  Label label8 = new Label();
  Label label9 = new Label();
  Label copyright = new Label();

  synchronized void buttononoff_actionPerformed(ActionEvent actionEvent) {
    // Switching off suspends the animation. Switching on goes through setthread, which resumes it
    // only if the sweep step or the XY mode needs it. When the thread ends up idle, repaint
    // redraws the grid, with no curve if the scope is off.
    if (on) {
      stopthread();
      on = false;
    }
    else {
      on = true;
      setthread(balayage);
    }
    if (!threadencours)
      repaint();
  }

  void formebox_itemStateChanged(ItemEvent itemEvent) {
    // The list index equals the UStyle case numbers used by fonction.
    UStyle = formebox.getSelectedIndex();
    if (!threadencours) repaint();
  }

  void fbox_itemStateChanged(ItemEvent itemEvent) {
    // The two frequency multipliers exclude each other: checking one clears the other before Uf is
    // rebuilt.
    fbox1.setState(false);
    ajustefrequence();
  }

  void xybox_itemStateChanged(ItemEvent itemEvent) {
    // The thread is adjusted only while the scope is on, so switching modes never restarts a scope
    // that is off.
    if (xybox.getState()) XY = 0;
    else
      XY = 1;
    if (on) setthread(balayage);
    if (!threadencours) repaint();
  }

  void fbox1_itemStateChanged(ItemEvent itemEvent) {
    fbox.setState(false);
    ajustefrequence();
  }

  void Umbox_itemStateChanged(ItemEvent itemEvent) {
    // Only the sign changes; the magnitude set by the slider is kept.
    if (Umbox.getState())
      Um = -Math.abs(Um);
    else
      Um = Math.abs(Um);
    setLabelUm();
    if (!threadencours) repaint();
  }

  void fbarre_adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
    ajustefrequence();
  }

  void Umbarre_adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
    // Slider 75 gives 12 × 75 / 100 = 9 V, and the sign follows Umbox.
    Um = (float) (12 * Umbarre.getValue() / 100.0);
    if (Umbox.getState()) {
      Um = -Um;
    }
    setLabelUm();
    resetbase();
    if (!threadencours) repaint();
  }

  synchronized void button4_actionPerformed(ActionEvent actionEvent) {
    // A higher step means a faster sweep, bounded at 9. Moving from step 2 to 3 suspends the
    // thread through setthread, and the repaint above then draws the full static curve.
    if (balayage < 9) {
      balayage++;
      timeScale = getBalayage(balayage);
      bouton1.tourne(balayage);
      resetbase();
      repaint();
      if (on) setthread(balayage);
    }
  }

  synchronized void button3_actionPerformed(ActionEvent actionEvent) {
    // The lower bound is 1. Moving from step 3 to 2 starts or resumes the thread.
    if (balayage > 1) {
      balayage--;
      timeScale = getBalayage(balayage);
      bouton1.tourne(balayage);
      resetbase();
      repaint();
      if (on) setthread(balayage);
    }
  }

  void button1_actionPerformed(ActionEvent actionEvent) {
    // A lower step means more volts per division: step 3 → 2 changes 2 V/div to 5 V/div. The
    // thread is not touched, because sensitivity does not decide whether the animation runs.
    if (sensibilite > 1) {
      sensibilite--;
      sensScale = getSensibilite(sensibilite);

      bouton2.tourne(sensibilite);
      resetbase();
      repaint();
    }
  }

  void button2_actionPerformed(ActionEvent actionEvent) {
    // The upper bound is step 9, 0.02 V/div. The next frame or the repaint uses the new vertical
    // bounds.
    if (sensibilite < 9) {
      sensibilite++;
      sensScale = getSensibilite(sensibilite);
      bouton2.tourne(sensibilite);
      resetbase();
      repaint();
    }
  }
}
