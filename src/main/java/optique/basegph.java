/*
 * Maps real coordinates in the window xi..xs, yi..ys onto the pixel rectangle (x1,y1)-(x2,y2),
 * flipping y so larger real values sit higher, and draws dashed lines in pixel space. setBornes
 * changes the window, which both mappings read on every call.
 */
package optique;

import java.awt.Graphics;

public class basegph {

  int x1,y1,x2,y2;
  public float xi=-5, yi=-5, xs=5, ys=5;

  public basegph(int cx1, int cy1, int cx2, int cy2) {
    x1=cx1; x2=cx2; y1=cy1; y2=cy2;
  }

  public void setBornes(float a, float b, float c, float d) {
     xi=a; yi=b; xs=c; ys=d;
  }

  // Renvoie x reel en x pixel
  public int xEcran(float x) {
    // xs lands on x2 and xi on x1; with pixels 0..100 and the default -5..5, a=10 and b=50, so x=0
    // maps to pixel 50.
    float a=(x2-x1)/(xs-xi);
    float b=x2-a*xs;
    int xo=(int)(a*x+b);
    return xo;
  }
  // Renvoie y reel en y pixel
  public int yEcran(float y) {
    float a=(y2-y1)/(yi-ys);
    float b=y2-a*yi;
    int yo=(int)(a*y+b);
    return yo;
  }
  // Trace une droite en pointilles
  public void pointille(Graphics g, int xi1, int yi1, int xi2, int yi2) {
    float a;
    if(xi1!=xi2) a=(float)(yi2-yi1)/(float)(xi2-xi1); else a=0;
    float b=yi1-a*xi1;

    // Dashes are 3 pixels long every 8, stepped along x when the run is at least the rise, else
    // along y; a reversed endpoint order draws nothing.
    if ((xi2-xi1)>=(yi2-yi1)) {
     for(int i=xi1;i<=xi2-5;i=i+8) {
      int ay1=(int)(a*i+b);
      int ay2=(int)(a*(3+i)+b);
      g.drawLine(i,ay1,i+3,ay2);
     }
    }
    else for(int i=yi1;i<=yi2;i=i+8) {
     int ax1, ax2;
     if(xi1==xi2) { ax1=xi1; ax2=xi2;}
     else { ax1=(int)((i-b)/a); ax2=(int)((i+3-b)/a);}
     g.drawLine(ax1,i,ax2,i+3);
    }
  }
}
