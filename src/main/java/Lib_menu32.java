/*
 * A scrolling vertical menu drawn with Lib_font32: items are added as an icon path plus a label,
 * drawmenu repaints the visible rows over a saved copy of the background, and cursorup and
 * cursordown move a cursor that scrolls the window when it reaches an edge. All state is static
 * and shared. Call init (which calls setmenuwindow) only after a font is loaded in Lib_font32,
 * because the row height comes from its text height. Add items before drawing, since a tall icon
 * enlarges the rows.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Lib_menu32
{     
     
     /**
      * cursor_pos is the row within the visible window and down is the index of the first visible
      * item, so the selected item is their sum; fc and fe are the Lib_font32 slots for normal and
      * selected rows.
      */
     private static int cursor_pos, mx, my, mwidth, mheight, down, menuoff, fc, fe;
     
     /**
      * vl is the number of visible rows; scroff shifts labels down to centre them against icons
      * taller than the text.
      */
     private static int lineheight, hwidth, scroff, vl;
     
     private static Vector labels;
     private static Vector menuims;
     private static Image shape = null;
     private static Image cursor = null;
     private static Image restore = null;
     
     public static void init ()
     {
          labels = new Vector ();
          menuims = new Vector ();
          fe = fc = hwidth = scroff = cursor_pos = down = 0;
          menuoff = 3;
          setmenuwindow (0,0,FlyGameCanvas.canvas.getWidth(), FlyGameCanvas.canvas.getHeight());
     }
     
     public static void setmenuwindow (int x, int y, int width, int height)
     {
          mx = x;
          my = y;
          mheight = height;
          mwidth = width;
          lineheight = Lib_font32.textheight();
          // For example, a 100 px high window with a 12 px font gives 8 rows, and the partial row
          // is dropped.
          vl = mheight / lineheight;
          // Save the background under the menu area
          restore = Image.createImage (mwidth, mheight);
          restore.getGraphics().drawImage(  FlyGameCanvas.screenBuffer, -mx, -my, Graphics.LEFT|Graphics.TOP);
     }
     
     public static void additem (String im, String label)
     {
          // "none", or an image that fails to load, stores shape, which is null; drim catches the
          // drawing exception, so that row shows no icon.
          if (im.toLowerCase().trim().compareTo("none")==0) 
               menuims.addElement (shape);
          else
          {
          try
          {
               Image r = Image.createImage (im);
               menuims.addElement (r);
               if (hwidth < r.getWidth()) hwidth = r.getWidth();
               if (r.getHeight() > lineheight)
               {
                    // A 20 px icon with 12 px text gives an offset of 4, centring the label.
                    scroff = (r.getHeight() - Lib_font32.textheight()) / 2;
                    lineheight = r.getHeight();
                    vl = mheight / lineheight;
               }
          }
          catch (Exception e) {menuims.addElement (shape);};
          }
          labels.addElement (label);
     }
     
     public static void loadcursor (String im)
     {
          try
          {
               cursor = Image.createImage (im);
          }
          catch (Exception e) {};          
     }
     
     public static void setoffset (int off)
     {
          menuoff = off;
     }
     
     public static void menufonts (int normal, int select)
     {
          fc = normal;
          fe = select;
     }
     
     public static void drawmenu ()
     {
          
          int ax;
          int i;
          int yp = 0;
          ax = menuoff;
          
          // Labels start after the left margin, plus the widest icon and a second margin when any
          // icon has loaded.
          if (hwidth!=0) ax+=hwidth+menuoff;
          
          // Clamping to the item count keeps elementAt within range when there are fewer items
          // than rows.
          if (labels.size () < vl)
               vl = labels.size();
               
          hidemenu ();
          drim (cursor, mx, my+(cursor_pos*lineheight));          
          for (i=0; i < vl; i++)
          {
               drim ((Image)menuims.elementAt (i+down), mx+menuoff, my+yp);
               if (i==cursor_pos) 
                         Lib_font32.font (fe);
               else 
                         Lib_font32.font (fc);
                              
               Lib_font32.drawstring ((String)labels.elementAt(i+down), mx+ax, my+yp+scroff);
               yp+=lineheight;
          }
     }
     
      private static void drim (Image im, int x, int y)
     {
          try
          {
               FlyGameCanvas.graphics.drawImage (im, x, y, Graphics.LEFT|Graphics.TOP);
          }
          catch (Exception e) {};
     }
     
     public static void hidemenu ()
     {
          drim (restore, mx, my);
     }
     
     public static void cursorup()
     {
          // At the top row the cursor stays put and the window scrolls up instead.
          if (cursor_pos > 0)              cursor_pos--;
           else if (down > 0) down--;
     }
     
     public static void cursordown()
     {
          // Moves only while the selection is above the last item; the cursor advances to the
          // bottom row, then the window scrolls.
          if (down + cursor_pos < labels.size()-1)
          {
               if (cursor_pos < vl-1) cursor_pos++;
               else down++;               
          }
     }
     
     public static int selected ()
     {
          return (cursor_pos+down);
     }
          
     public static String selecteditem()
     {
          return ((String)labels.elementAt(cursor_pos+down));
     }
     
}
