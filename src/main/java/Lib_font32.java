import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each font is one strip image plus a table of right-edge x positions per character code, with one
 * column per font slot.
 */
class Lib_font32
{
     
     private static int current;
     
     private static int tx, ty, tw, th;
     
     private static short [][] table;
     
     private static Image [] font;
     
     private static InputStream     is;
     
     private static InputStream open (String name) 
     {
          InputStream st;
          try
               {
                    st = GameMidlet.fw.getClass().getResourceAsStream(name);
               }
          catch (Exception e) {return null;}
          return st;
     }
     
     // Reads one line, skipping leading line breaks
     private static String readline ()
     {
          StringBuffer  b = new StringBuffer();
          byte [] c = new byte[2];
          boolean eL=false;
         try {
          // Stops at the first CR or LF after a non-break byte, or at the end of the stream, so CRLF
          // pairs and blank lines are absorbed. A read error returns what was collected so far.
          // Each byte becomes one char.
          do
               {
                    if (is.read(c, 0, 1) < 0) break;
                     if (c[0]!=10 && c[0]!=13)
                    {
                         b.append((char) c[0]);
                         eL=true;
                    }
                    
          } while (!(eL && (c[0]==10 || c[0]==13)));
          } catch (Exception e) {return b.toString();}
          return b.toString();
     }
     
     public static void init (int fontCount)
     {
          // Rows are character codes 0 to 255; columns are font slots.
          table = new short[256][fontCount]; 
          font = new Image[fontCount];
     }
     
     public static void textwindow (int x, int y, int w, int h)
     {
          tx = x;
          ty = y;
          tw = w;
          th = h;
     }
     
     /**
      * Loads into the slot chosen by font(), so select the slot first.
      */
     public static void loadfont (String fontname)
     {
          int i;
          try 
               { 
                    font[current] = Image.createImage("/"+fontname+".png");     
               }
          catch (Exception e){}
          is = open ("/"+fontname+".dat");
         
          // The .dat file holds one decimal number per line for codes 32 to 255. A missing or
          // non-numeric line makes parseInt throw out of this method. Codes below 32 stay 0.
          for (i=32; i < 256; i++)
          {
               table[i][current] = (short) Integer.parseInt(readline());
          }
          
          try
               {
                    is.close();
               }
          catch (Exception e){}
     }
     
     public static void drawstring (String t, int x, int y)
     {
          int i;
          int add = 0;
          short of=0;
          for (i=0; i < t.length(); i++)
          {
               int k = t.charAt(i);
               
               // Map Unicode Cyrillic to Windows-1251 positions
               if (k==1025) k = 168;
               if (k==1105) k = 184;
               
               // Other Cyrillic letters shift by 848 into Windows-1251 positions: U+0410 (1040)
               // becomes 192.
               if (k > 255) k -= 848;
               // Glyph k spans table[k-1] to table[k] in the strip; the space starts at 0.
               if (k == 32) of = 0; else of = table[k-1][current];
               // The clip exposes only that span while the whole strip is drawn shifted left by
               // its start. With table[k-1]=40 and table[k]=47, the clip is 7 wide and the image
               // goes to x+add-40.
               FlyGameCanvas.graphics.setClip (x+add, y, table[k][current]-of, font[current].getHeight());
               FlyGameCanvas.graphics.drawImage (font[current], x+add-of, y, Graphics.LEFT|Graphics.TOP);
               add+=table[k][current]-of;   
          }
          // Restore the full-screen clip for later drawing.
          FlyGameCanvas.graphics.setClip (0,0,FlyGameCanvas.canvas.getWidth (),
FlyGameCanvas.canvas.getHeight ());
     }
     
     public static int textheight ()
     {
          return font[current].getHeight();
     }
     
     public static int textwidth(String t)
     {
          int w=0;
          int i;
          
          for (i=0; i < t.length(); i++)
          {
               int k = t.charAt(i);
               
               if (k==1025) k = 168;
               if (k==1105) k = 184;
               
               if (k > 255) k -= 848;
               // Same per-glyph widths that drawstring advances by.
               w=w+table[k][current]-table[k-1][current];
          }
          
          return w; 
     }
     
     public static void font (int f)
     {
          current = f;     
     }
    
}
