/*
 * Runs the whole game on one thread: run calls runGame, which builds the shared static state,
 * shows a centred logo for two seconds and then enters the menu. Each screen (menu, game, help,
 * credits, result) is a blocking loop that draws into the static graphics of screenBuffer, shows
 * it with repaint followed by serviceRepaints, sleeps 50 ms and polls the key held in last.
 * Screens switch by calling one another directly, so the game falls into result and result back
 * into menu. graphics, screenBuffer and canvas are not assigned here and must be set before run
 * starts.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class FlyGameCanvas extends GameCanvas implements Runnable
{
	public static Random RNG = null;
	/**
	 * Off-screen image that every screen draws into through graphics; paint only copies it to the
	 * display.
	 */
	public static Image  screenBuffer = null;
	public static FlyGameCanvas canvas = null;
	public static Graphics graphics;
	/**
	 * Only slot 0 is used, as the index of the loop that fills bon.
	 */
	public static int[] counters = null;
	/**
	 * last holds the key currently down and drops to 0 on release; loops poll it every frame, so
	 * holding a key repeats its action.
	 */
	public static int keyCode = 0,last = 0;

	public static int exit;
	/**
	 * The player sprite; st records facing, 1 for left and 2 for right, and picks which frames are
	 * loaded.
	 */
	public static Actor fed;
	/**
	 * Six falling items: indices 0 to 3 add 5, 10, 15 and 20 points, while 4 and 5 cost points and
	 * lives.
	 */
	public static Particle[] bon = null;
	/**
	 * sound nonzero means music plays; the menu toggle flips it between 0 and -1.
	 */
	public static int life,sound;
	public static int smenu,sgame,sscore;
	/**
	 * msound is the label of the sound item in the menu, rewritten whenever the toggle flips.
	 */
	public static String status,msound;
	public static int score,i;
	public static LevelState lev;
	public static ScoreState scr;
	
	public FlyGameCanvas()
	{
		// Passing false keeps key events delivered to keyPressed and keyReleased.
		super(false);
		setFullScreenMode(true);
	}

	public void paint(Graphics g)
	{
		g.drawImage(screenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void run()
	{
		try
		{
			// Any exception, such as a missing image resource, ends the game thread without a
			// message.
			runGame();
		}
		catch(Exception wtf)
		{
			return;
		}
	}

	public void keyPressed(int keyCode)
	{
		this.keyCode = keyCode;
		this.last = keyCode;
	}

	public void keyReleased(int keyCode)
	{
	   // Clearing last on release stops fly movement and menu scrolling as soon as the key goes
	   // up.
	   this.last = 0;
	}

    public static void publisher() throws Exception /*вывод на экран картинки типа лого*/
    {
		Sprite pub = new Sprite();
		
		graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());

		pub.img = Image.createImage("/pubimg.PNG");
		pub.x = (screenBuffer.getWidth()/2) - (pub.img.getWidth()/2);
		pub.y = (screenBuffer.getHeight()/2) - (pub.img.getHeight()/2);
		graphics.drawImage(pub.img,pub.x,pub.y,Graphics.LEFT|Graphics.TOP);

		canvas.repaint();
		canvas.serviceRepaints();
		// Keeps the logo on screen for two seconds before the menu loads.
		Thread.sleep(2000);
		Lib_memclean.clean();
	}

	public static void scores() throws Exception /*подсчёт очков*/
	{
		// An item is caught when both its x and y differ from the fly's by less than 25 pixels,
		// e.g. item (80,100) and fly (70,110) differ by 10 and 10, giving 5 points; moving it to y
		// 1000 hides it, and bonus sends it back to the top on its next step since 1000 exceeds
		// 170.
		if(Math.abs(bon[1-1].x - fed.x) < 25 & Math.abs(bon[1-1].y - fed.y) < 25) /*если близко с монеткой*/
			{
			scr.sc = scr.sc + 5;
			bon[1-1].y = 1000;
		}

		if(Math.abs(bon[2-1].x - fed.x) < 25 & Math.abs(bon[2-1].y - fed.y) < 25)
			{
			scr.sc = scr.sc + 10;
			bon[2-1].y = 1000;
		}

		if(Math.abs(bon[3-1].x - fed.x) < 25 & Math.abs(bon[3-1].y - fed.y) < 25)
			{
			scr.sc = scr.sc + 15;
			bon[3-1].y = 1000;
		}

		if(Math.abs(bon[4-1].x - fed.x) < 25 & Math.abs(bon[4-1].y - fed.y) < 25)
			{
			scr.sc = scr.sc + 20;
			bon[4-1].y = 1000;
		}

		// Item 4 buzzes the phone for 500 ms and costs 15 points and two lives.
		if(Math.abs(bon[5-1].x - fed.x) < 25 & Math.abs(bon[5-1].y - fed.y) < 25)
			{
			Lib_vibra.vibrate(500);
			scr.sc = scr.sc - 5*3;
			bon[5-1].y = 1000;
			life = life-2;
		}

		// Item 5 costs 5 points and one life.
		if(Math.abs(bon[6-1].x - fed.x) < 25 & Math.abs(bon[6-1].y - fed.y) < 25)
			{
			Lib_vibra.vibrate(500);
			scr.sc = scr.sc - 5;
			bon[6-1].y = 1000;
			life = life-1;
		}

		int red = 0;
		int green = 0;
		int blue = 0;

		// Score colour: red below 150, blue between 150 and 850, green above 850, so a score of
		// 300 is drawn in blue.
		if(scr.sc < 150)
		{
			red = 255;
			green = 0;
			blue = 0;
		}
		if((scr.sc > 150) & (scr.sc < 850))
		{
			red = 0;
			green = 0;
			blue = 255;
		}
		if(scr.sc > 850)
		{
			red = 0;
			green = 150;
			blue = 0;
		}

		graphics.setColor(red,green,blue);
		graphics.drawString("Очки: " + scr.sc,5,3,Graphics.LEFT|Graphics.TOP);
	}

	public static void bonus() throws Exception /*формируем бонусы на экране*/
	{
		// Each item is drawn, then moved 4 pixels down; past y 170 it returns to y 15 at a random
		// x from 0 to 149, the mask clearing the sign bit so the remainder is not negative. From y
		// 15 an item needs 39 steps to pass 170 (15 + 4*39 = 171).
		for(int i = 1;i <= 6;i++)
		{
			graphics.drawImage(bon[i-1].img,bon[i-1].x,bon[i-1].y,Graphics.LEFT|Graphics.TOP);
			bon[i-1].y = bon[i-1].y + 4;
			if(bon[i-1].y > 170)
			{
				bon[i-1].y = 15;
				bon[i-1].x = (RNG.nextInt() & Integer.MAX_VALUE) % 150;
			}
		}
	}

	public static void newgame() throws Exception /*игра*/
	{
		int red = 0;
		int green = 0;
		int blue = 0;

	    // Swaps to looping game music, started only when sound is on.
	    MusicPlayer.stop();
	    sgame = MusicPlayer.load("/game.mid", "audio/midi");
	    sgame = MusicPlayer.setLoopCount(-1);
	    if(sound != 0) sgame = MusicPlayer.play();

		graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());

		fed.x = (screenBuffer.getWidth()/2) - (fed.img.getWidth()/2);
		fed.y = (screenBuffer.getHeight()/2) - (fed.img.getHeight()/2);
		lev.img = Image.createImage("/level1.PNG");
		lev.up = Image.createImage("/border.png");
		lev.down = Image.createImage("/border.png");
		lev.x = (screenBuffer.getWidth()/2) - (lev.img.getWidth()/2);
		lev.y = (screenBuffer.getHeight()/2) - (lev.img.getHeight()/2);

		// A new round: fly faces right and moves 4 pixels per frame, score 0, five lives.
		fed.st = 2;
		fed.speed = 4;
		scr.x = 0;
		scr.y = 0;
		scr.sc = 0;
		life = 5;
		int j;
		// Every item starts at x 87 (175/2) and y 15 with its own image b1 to b6.
		for(int i = 1;i <= 6;i = i + 1)
		{
			bon[i-1].x = 175/2;
			bon[i-1].y = 15;
			for(j = 1;j <= 6;j++)
			{
				bon[j-1].img = Image.createImage("/b" + j + ".PNG");
			}
		}

		int code;
		do
		{
			Lib_memclean.clean();
			graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());

			// Facing left loads a random frame 0 to 2, facing right one of 3 to 5, chosen again
			// every frame.
			if(fed.st == 1)
			{
				fed.rand = (RNG.nextInt() & Integer.MAX_VALUE) % 3;
			}
			if(fed.st == 2)
			{
				fed.rand = ((RNG.nextInt() & Integer.MAX_VALUE) % 3) + 3;
			}

			fed.img = Image.createImage("/" + fed.rand + ".PNG");

			// Draw order is background, fly, top and bottom borders, then items and score, so
			// items appear over the fly.
			graphics.drawImage(lev.img, lev.x, lev.y, Graphics.LEFT|Graphics.TOP);
			graphics.drawImage(fed.img,fed.x,fed.y,Graphics.LEFT|Graphics.TOP);
			graphics.drawImage(lev.up, 0, 0, Graphics.LEFT|Graphics.TOP);
			graphics.drawImage(lev.down, 0, 188, Graphics.LEFT|Graphics.TOP);

			// bonus runs first so scores tests the positions just moved.
			bonus();
			scores();

			// A colour part is set only when life equals exactly 10, 6 or 3, and it stays set for
			// the rest of the round because the locals are not reset in the loop.
			if(life == 10)
			{
				green = 150;
			}
			if(life == 6)
			{
				blue = 150;
			}
			if(life == 3)
			{
				red = 255;
			}

			graphics.setColor(red,green,blue);
			graphics.drawString("Жизней: " + life,105,3,Graphics.LEFT|Graphics.TOP);
			graphics.setColor(0,0,0);
			graphics.drawString("Нажмите 0 для выхода",26,190,Graphics.LEFT|Graphics.TOP);

			// The held key is read once per frame, and getGameAction is asked only for a nonzero
			// code since it rejects zero.
			code = canvas.last;
			int cmd = 0;
			if (code != 0) {
				cmd = canvas.getGameAction(code);
			}

			// Number keys 2, 4, 6, 8 and the matching game actions both move the fly.
			if((code == KEY_NUM8) | (cmd == DOWN))
			{
				fed.y += fed.speed;
			}

			if((code == KEY_NUM2) | (cmd == UP))
			{
				fed.y -= fed.speed;
			}

			// Horizontal moves also set facing so the next frame loads matching images.
			if((code == KEY_NUM6) | (cmd == RIGHT))
			{
				fed.st = 2;
				fed.x += fed.speed;

			}

			if((code == KEY_NUM4) | (cmd == LEFT))
			{
				fed.st = 1;
				fed.x -= fed.speed;
			}

			// Keeps the fly inside the buffer, leaving 48 pixels at the right and 64 at the
			// bottom; on a 176-wide buffer x stops at 128.
			if(fed.x < 0)
			{
				fed.x = 0;
			}
			if(fed.y < 0)
			{
				fed.y = 0;
			}
			if(fed.x > screenBuffer.getWidth() - 48)
			{
				fed.x = screenBuffer.getWidth() - 48;
			}
			if(fed.y > screenBuffer.getHeight() - 64)
			{
				fed.y = screenBuffer.getHeight() - 64;
			}

			canvas.repaint();
			canvas.serviceRepaints();

			Thread.sleep(50);
		}
		while(!((code == KEY_NUM0) | (life <= 0)));
		result();
	}

	/**
	 * Restarts the menu music and rebuilds the whole menu. Other screens and the sound toggle call
	 * this again to come back, so a key still held from them is dropped.
	 */
	public static void menu() throws Exception /*меню*/
	{
		Icon icon = new Icon();
		canvas.last = 0;
	    MusicPlayer.stop();
	    smenu = MusicPlayer.load("/menu.mid", "audio/midi");
	    smenu = MusicPlayer.setLoopCount(-1);
	    if(sound != 0) smenu = MusicPlayer.play();

		graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());

		icon.img = Image.createImage("/li.png");
		icon.x = (screenBuffer.getWidth()/2) - (icon.img.getWidth()/2);
		icon.y = (screenBuffer.getHeight()/2) - (icon.img.getHeight()/2);
		graphics.drawImage(icon.img,icon.x,icon.y,Graphics.LEFT|Graphics.TOP);

		// Loads two fonts into slots 0 and 1, the slots then passed to menufonts.
		Lib_font32.init(2);
		Lib_font32.font(0);
		Lib_font32.loadfont("Georgia_12");
		Lib_font32.font(1);
		Lib_font32.loadfont("Georgia_12b");

		Lib_menu32.init();
		Lib_menu32.loadcursor("/cursor.png");
		Lib_menu32.setmenuwindow(40, 100, 130, 100);

		Lib_menu32.menufonts(0,1);
		// Item order here matches the indices 0 to 4 that selected returns below.
		Lib_menu32.additem("/m1.png","Старт");
		Lib_menu32.additem("/m1.png",msound);
		Lib_menu32.additem("/m1.png","Об игре");
		Lib_menu32.additem("/m1.png","Авторы");
		Lib_menu32.additem("/m1.png","Выход");
		Lib_menu32.drawmenu();

		canvas.repaint();
		canvas.serviceRepaints();

		// Up and down move the cursor and redraw, with an extra 100 ms pause so a held key steps
		// about every 150 ms.
		do{
			Lib_memclean.clean();
			int cmd = 0;
			int code = canvas.last;
			if (code != 0) {				
				cmd = canvas.getGameAction(code);
			}
		    Thread.sleep(50);

			if(cmd == DOWN)
			{
				Lib_menu32.cursordown();
				Lib_menu32.drawmenu();
				canvas.repaint();
				canvas.serviceRepaints();
				Thread.sleep(100);
			}

			if(cmd == UP)
			{
				Lib_menu32.cursorup();
				Lib_menu32.drawmenu();
				canvas.repaint();
				canvas.serviceRepaints();
				Thread.sleep(100);
			}

			// Chosen screens return by calling menu again, so control nests deeper instead of
			// coming back to this loop.
			if(cmd == FIRE)
			{
				if(Lib_menu32.selected() == 0)
				{
					newgame();
				}

				if(Lib_menu32.selected() == 1)
				{
					// sound -1 becomes 0 with the off label; any other value becomes -1 with the
					// on label.
					if(sound == -1)
					{
					sound = 0;
					msound = "Звук: Выкл";
					menu();
					Lib_menu32.drawmenu();
					canvas.repaint();
					canvas.serviceRepaints();
					}
					else{
					msound = "Звук: Вкл";
					sound = -1;
					menu();
					Lib_menu32.drawmenu();
					canvas.repaint();
					canvas.serviceRepaints();
					}
				}

				if(Lib_menu32.selected() == 2)
				{
					help();
				}


				if(Lib_menu32.selected() == 3)
				{
					autor();
				}

				if(Lib_menu32.selected() == 4)
				{
					GameMidlet.fw.destroyApp(true);
				    Thread.currentThread().join();
				    Thread.sleep(1000);
				}

				exit = -1;
				GameMidlet.fw.destroyApp(true);
				Thread.currentThread().join();
				Thread.sleep(1000);
			}
		}
		while(exit == 0);
	}

	public static void help() throws Exception/*помощь*/
	{
		FramedSprite help = new FramedSprite();
		int code;
		// Redraws the story text every 50 ms until key 0 is held, then goes back through menu.
		do
		{
			graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());

			help.border = Image.createImage("/border.png");
			help.img = Image.createImage("/automg.PNG");
			help.x = (screenBuffer.getWidth()/2) - (help.img.getWidth()/2);
			help.y = (screenBuffer.getHeight()/2) - (help.img.getHeight()/2);
			graphics.drawImage(help.img,help.x,help.y,Graphics.LEFT|Graphics.TOP);

			graphics.drawImage(help.border, 0, 0, Graphics.LEFT|Graphics.TOP);
			graphics.drawImage(help.border, 0, 188, Graphics.LEFT|Graphics.TOP);

			code = canvas.last;
			graphics.setColor(0,255,0);

			graphics.drawString("Жизнь мухи ,как известно,",0,20,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("непростая штука!",0,30,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Питаться отбросами",0,40,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("и не умереть от отравления",0,50,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("или диареи",0,60,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("задача не из простых...",0,70,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Но наш герой серый мух по",0,80,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("имени Федор",0,90,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("без всяких проблем справится",0,100,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("с этой задачей,",0,110,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("но только при Вашей помощи.",0,120,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Не дайте Фёдору умереть",0,130,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("от голода,",0,140,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("и мухи будут Вам благодарны.",0,150,Graphics.LEFT|Graphics.TOP);

			graphics.setColor(255,0,0);
			graphics.drawString("0 - меню",70,191,Graphics.LEFT|Graphics.TOP);

			canvas.repaint();
			canvas.serviceRepaints();
			Thread.sleep(50);
		}
		while(code != KEY_NUM0);
		menu();
	}

	public static void autor() throws Exception/*авторы*/
	{
		FramedTile autor = new FramedTile();
		// Credits start at y 208 and rise 3 pixels a frame; after 136 frames scroll is exactly
		// -200, and the next frame resets it to 208.
		int scroll = 208;
		int code;
		do
		{
			if(scroll > -200)
			{
				scroll = scroll - 3;
			}
			else {
				scroll = 208;
			}
			 graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());

			autor.border = Image.createImage("/border.png");
			autor.img = Image.createImage("/automg.PNG");
			autor.x = (screenBuffer.getWidth()/2) - (autor.img.getWidth()/2);
			autor.y = (screenBuffer.getHeight()/2) - (autor.img.getHeight()/2);
			graphics.drawImage(autor.img,autor.x,autor.y,Graphics.LEFT|Graphics.TOP);
			code = canvas.last;

			graphics.setColor(255,0,0);
			graphics.drawString("Sample Studio",50,scroll - 20,Graphics.LEFT|Graphics.TOP);
			graphics.setColor(0,255,0);
			graphics.drawString("Программисты:",50,scroll,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Coder",50,scroll+15,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Художники:",50,scroll+40,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Painter, Sketcher",50,scroll+55,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Сценаристы:",50,scroll+80,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Writer",50,scroll+95,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Звукорежисер:",50,scroll+120,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Composer",50,scroll+135,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Тестирование:",50,scroll+160,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Tester, Checker",50,scroll+175,Graphics.LEFT|Graphics.TOP);
			graphics.setColor(255,0,0);
			graphics.drawString("Web Сайт: www.studio.example",30,scroll+200,Graphics.LEFT|Graphics.TOP);
			graphics.drawString("Wap Сайт: wap.studio.example",30,scroll+215,Graphics.LEFT|Graphics.TOP);

			graphics.drawImage(autor.border, 0, 0, Graphics.LEFT|Graphics.TOP);
			graphics.drawImage(autor.border, 0, 188, Graphics.LEFT|Graphics.TOP);
			graphics.setColor(255,0,0);
			graphics.drawString("0 - меню",70,191,Graphics.LEFT|Graphics.TOP);

			canvas.repaint();
			canvas.serviceRepaints();
			Thread.sleep(50);
		}
		while(code != KEY_NUM0);
		menu();
	}

	public static void result() throws Exception/*отображаем результат*/
	{
		Badge res = new Badge();

	    MusicPlayer.stop();
	    sscore = MusicPlayer.load("/score.mid", "audio/midi");
	    sscore = MusicPlayer.setLoopCount(-1);
	    if(sound != 0) sscore = MusicPlayer.play();

		// The result text rises from y 202 by 2 per frame and stops at 10, which takes 96 frames;
		// lines sit at rise, rise+30 and rise+60.
		int rise = 202;
		int code;

		do
		{
			if(rise > 10)
			{
				rise = rise - 2;
			}
			else rise = 10;

			Thread.sleep(50);
			code = canvas.last;
			graphics.fillRect(0,0,screenBuffer.getWidth(),screenBuffer.getHeight());
			res.img = Image.createImage("/res.png");
			res.x = (screenBuffer.getWidth()/2) - (res.img.getWidth()/2);
			res.y = (screenBuffer.getHeight()/2) - (res.img.getHeight()/2);
			graphics.drawImage(res.img,res.x,res.y,Graphics.LEFT|Graphics.TOP);

			graphics.setColor(0,0,0);

			// life at 0 or below means the fly died; otherwise key 0 ended the round.
			if(life <= 0)
				graphics.drawString("Фёдор погиб",50,rise,Graphics.LEFT|Graphics.TOP);
			else graphics.drawString("Вы вышли из игры",45,rise,Graphics.LEFT|Graphics.TOP);

			graphics.drawString("Результат: " + scr.sc+" очков",40,rise+30,Graphics.LEFT|Graphics.TOP);

			graphics.setColor(255,0,0);
			graphics.drawString("5 - продолжить",50,rise+60,Graphics.LEFT|Graphics.TOP);

			canvas.repaint();
			canvas.serviceRepaints();
		}
		while(code != KEY_NUM5);
		Lib_memclean.clean();
		menu();
	}

	public static void runGame() throws Exception
	{
		// Creates all shared state before any screen runs; sound starts off.
		RNG = new Random();
		counters = new int[25];
		keyCode = 0;
		last = 0;
		sound = 0;
		msound = "";
		smenu = 0;
		sgame = 0;
		sscore = 0;
		scr = new ScoreState();
		fed = new Actor();
		lev = new LevelState();
		life = 0;
		status = "";

		bon = new Particle[6];
		counters[0] = 0;
        // Fills bon slots 0 to 5 with new items, using counters[0] as the index.
        do {
            bon[counters[0]] = new Particle();
            counters[0]++;
        } while (counters[0] <= 5);

		exit = 0;
		score = 0;
		i = 0;
		sound = 0;
		msound = "Звук: выкл";

		// Logo first, then the menu; destroyApp is reached only if menu returns.
		publisher();
		menu();
		GameMidlet.fw.destroyApp(true);   
    }
}
