/*
 * Plays an intro: first a story picture revealed top-down over a black screen, then a fixed
 * sequence of nine composed scenes, then a three-frame loop of burning backgrounds. The sky, sea
 * and ground are composited once into bitmapBaseBg, which every scene frame draws first, so each
 * frame fully overwrites the last. Story progress is counted by story and scene progress by frame,
 * and both advance by one per draw call. If GameDao already records the story as seen, story
 * starts at 0 and the scenes begin at once. reInit rewinds the scenes and stores that flag.
 */
package com.qy.hitmanball.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.dao.GameDao;
import com.qy.hitmanball.util.BR;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

/**
 * PrepareScene，准备界面（剧情）
 */
public class PrepareScene extends Scene {

	// 游戏当前的帧数
	private int frame = 0;
	/**
	 * Decremented on every draw, including after the story ends, so it only grows more negative.
	 * Starting at 50, the story is drawn for the 50 calls where story is 50 down to 1, and the
	 * scenes begin when it reaches 0.
	 */
	private float story = 50;// 开始剧情 50 帧
	/**
	 * Divisor that turns the remaining story count into the reveal fraction used by drawStory.
	 */
	private final float storyMax = 50;
	
	//bitmapBaseBg是逻辑分辨率大小
	private Bitmap bitmapBaseBg;
	//剧情图片
	private Bitmap juQing;
	//bitmapBg11、12、13、14对应四个不同的背景动画
	private BR bitmapBg11;
	private BR bitmapBg12;
	private BR bitmapBg13;
	private BR bitmapBg14;
	//bitmapBg21、22对应第二个背景
	private BR bitmapBg21;
	private BR bitmapBg22;
	//bitmapPeasant1、2对应两个不同的村民
	private BR bitmapPeasant1;
	private BR bitmapPeasant2;
	//bitmapJapanese对应日本鬼子
	private BR bitmapJapanese1;
	private BR bitmapJapanese2;
	//bitmapVs11、12、13对应VS图片的三帧
	private BR bitmapVs11;
	private BR bitmapVs12;
	private BR bitmapVs13;
	//bitmapVs21、22、23对应第二组VS图片的三帧
	private BR bitmapVs21;
	private BR bitmapVs22;
	private BR bitmapVs23;
	//bitmapFire1、2、3对应火焰燃烧的三个不同样式
	private BR bitmapFire1;
	private BR bitmapFire2;
	private BR bitmapFire3;
	
	/**
	 * Kept as a field so reInit can store the story-seen flag later.
	 */
	GameDao gameDao;

	/**
	 * Builds the composite background, loads every frame image and decides from the stored flag
	 * whether the story is skipped.
	 */
	public PrepareScene(Context context) {
		super(context);
		
		// 内存不足时回收部分图片后重试
		do{
			// Allocation runs in a loop. On an exception or OutOfMemoryError it prints the trace,
			// asks BitmapFactoryNoScale to recycle some bitmaps and tries again. The loop repeats
			// until bitmapBaseBg has been assigned.
			try{
				// Sized to the logical resolution CFG.WIDTH x CFG.HEIGHT. ARGB_4444 stores two
				// bytes per pixel, half of ARGB_8888.
				bitmapBaseBg = Bitmap.createBitmap(
						CFG.WIDTH,
						CFG.HEIGHT, Bitmap.Config.ARGB_4444);
				juQing = BitmapFactoryNoScale.decodeResource(context.getResources(),
						R.drawable.juqing);
			}catch(Exception | OutOfMemoryError e){
				e.printStackTrace();
				BitmapFactoryNoScale.recycleSome();
			}
		}while(bitmapBaseBg==null);

		// Compositing the static layers once here means each frame draws one bitmap instead of
		// three scaled ones.
		Canvas bitmapBaseBgCanvas = new Canvas(bitmapBaseBg);
		// 画基准的天空背景
		bitmapBaseBgCanvas
				.drawBitmap(new BR(context.getResources(), R.drawable.sky)
						.get(), null, new Rect(0, 0, bitmapBaseBg.getWidth(),
						bitmapBaseBg.getHeight()), null);

		// 画基准的海水背景
		Bitmap bitmap1 = new BR(context.getResources(), R.drawable.sea).get();
		// The sea is stretched to full width with its aspect ratio kept, and its bottom sits on
		// the bottom edge. Scaled height = bitmap height * base width / bitmap width, multiplied
		// before the integer division. For example, a 400x100 sea on an 800x480 base gives height
		// 200, so the top is at 280.
		bitmapBaseBgCanvas.drawBitmap(bitmap1, null, new Rect(0, bitmapBaseBg
				.getHeight()
				- bitmap1.getHeight() * bitmapBaseBg.getWidth()
				/ bitmap1.getWidth(), bitmapBaseBg.getWidth(), bitmapBaseBg
				.getHeight()), null);

		// 画地上背景
		bitmap1 = new BR(context.getResources(), R.drawable.ground).get();
		// The same bottom-aligned, full-width scaling as the sea. It is drawn after the sea, so
		// the ground covers it where they overlap.
		bitmapBaseBgCanvas.drawBitmap(bitmap1, null, new Rect(0, bitmapBaseBg
				.getHeight()
				- bitmap1.getHeight() * bitmapBaseBg.getWidth()
				/ bitmap1.getWidth(), bitmapBaseBg.getWidth(), bitmapBaseBg
				.getHeight()), null);
		//加载图片资源
		bitmapBg11 = new BR(context.getResources(),
				R.drawable.pre_bg1_1);
		bitmapBg12 = new BR(context.getResources(),
				R.drawable.pre_bg1_2);
		bitmapBg13 = new BR(context.getResources(),
				R.drawable.pre_bg1_3);
		bitmapBg14 = new BR(context.getResources(),
				R.drawable.pre_bg1_4);
		bitmapBg21 = new BR(context.getResources(),
				R.drawable.pre_bg2_1);
		bitmapBg22 = new BR(context.getResources(),
				R.drawable.pre_bg2_2);
		bitmapPeasant1 = new BR(context.getResources(),
				R.drawable.pre_peasant_1);
		bitmapPeasant2 = new BR(context.getResources(),
				R.drawable.pre_peasant_2);
		bitmapJapanese1 = new BR(context.getResources(),
				R.drawable.pre_japanese_1);
		bitmapJapanese2 = new BR(context.getResources(),
				R.drawable.pre_japanese_2);
		bitmapVs11 = new BR(context.getResources(),
				R.drawable.pre_vs1_1);
		bitmapVs12 = new BR(context.getResources(),
				R.drawable.pre_vs1_2);
		bitmapVs13 = new BR(context.getResources(),
				R.drawable.pre_vs1_3);
		bitmapVs21 = new BR(context.getResources(),
				R.drawable.pre_vs2_1);
		bitmapVs22 = new BR(context.getResources(),
				R.drawable.pre_vs2_2);
		bitmapVs23 = new BR(context.getResources(),
				R.drawable.pre_vs2_3);
		bitmapFire1 = new BR(context.getResources(),
				R.drawable.pre_fire_1);
		bitmapFire2 = new BR(context.getResources(),
				R.drawable.pre_fire_2);
		bitmapFire3 = new BR(context.getResources(),
				R.drawable.pre_fire_3);
		
		gameDao = new GameDao(context);
		
		// The story-seen flag (set by reInit) zeroes story, so the first draw goes straight to the
		// scene frames.
		if(gameDao.getJuQing()){
			story = 0;
		}
	}

	/**
	 * Scene index f maps to case f + 1, so f = 0..8 selects cases 1..9 and f >= 9 falls to
	 * default. From draw, default only receives 9 and 10. Every case first draws bitmapBaseBg. The
	 * figures use fixed destination rectangles that scale the bitmaps. In cases 2 to 5 these
	 * rectangles move in from partly off-canvas positions (negative left or top) towards their
	 * final places.
	 */
	private void drawInFrame(int f, Canvas canvas) {
		switch (f + 1) {
		// 背景 1-----------------------------------------------------
		case 1:
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);
			break;
		case 2:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg11.get(), 0, 0, null);

			// 画出鬼子，农民
			Rect peasantRect = new Rect(-300, 100, 30, 550);
			// The destination rect scales the whole peasant bitmap into 330x450, with most of it
			// left of the canvas.
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			Rect japaneseRect = new Rect(700, -180,
					950 + 200, 450);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			break;
		case 3:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg12.get(), 0, 0, null);

			// 画出鬼子，农民
			peasantRect = new Rect(-100 * 2, 50, 150, 530);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(550 + 100, -100, 950 + 100, 500);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			break;
		case 4:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg13.get(), 0, 0, null);

			// 画出鬼子，农民
			peasantRect = new Rect(-100, 0, 250, 500);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(550, -150, 950, 570);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			break;
		case 5:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg14.get(), 0, 0, null);
			// Horizontal centre used to centre both VS images; for example, WIDTH 800 gives
			// centerX 400, so the first VS spans x 115..680.
			int centerX = CFG.WIDTH / 2;

			// 画出鬼子，农民
			peasantRect = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(440, 0, 850, 630);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			// 画出VS
			Rect vsRect = new Rect(centerX - 285, 0, centerX + 280, 480);
			canvas.drawBitmap(bitmapVs11.get(), null, vsRect, null);
			// 画出第二组VS
			Rect qyRect = new Rect(centerX - 120, 140, centerX + 120, 340);
			// The second VS image is a 240x200 box centred horizontally at y 140..340, drawn over
			// the first.
			canvas.drawBitmap(bitmapVs21.get(), null, qyRect, null);
			break;
		// 背景 2-----------------------------------------------------
		case 6:

			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg21.get(), 0, 0, null);
			centerX = CFG.WIDTH / 2;
			// 画出鬼子，农民
			peasantRect = new Rect(-50, 0, 290, 480);
			canvas.drawBitmap(bitmapPeasant1.get(), null, peasantRect, null);

			japaneseRect = new Rect(470, -10, 880, 600);

			canvas.drawBitmap(bitmapJapanese1.get(), null, japaneseRect, null);
			// 画出VS
			vsRect = new Rect(centerX - 285, 0, centerX + 280, 480);
			canvas.drawBitmap(bitmapVs12.get(), null, vsRect, null);
			// 画出第二组VS
			qyRect = new Rect(centerX - 120, 140, centerX + 120, 340);
			canvas.drawBitmap(bitmapVs22.get(), null, qyRect, null);
			break;
		case 7:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg22.get(), 0, 0, null);
			centerX = CFG.WIDTH / 2;
			// 画出鬼子，农民
			peasantRect = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(440, 0, 850, 630);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			// 画出VS
			vsRect = new Rect(centerX - 285, 0, centerX + 280, 480);
			canvas.drawBitmap(bitmapVs13.get(), null, vsRect, null);
			// 画出第二组VS
			qyRect = new Rect(centerX - 120, 140, centerX + 120, 340);
			canvas.drawBitmap(bitmapVs23.get(), null, qyRect, null);
			break;
		case 8:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg21.get(), 0, 0, null);
			// 画出鬼子，农民
			peasantRect = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(440, 0, 850, 630);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			// 画出火焰
			Rect fireRect = new Rect(250, 0, 500, 330);
			// Here the fire is drawn after the figures, so it overlaps them. The default case
			// draws the figures last instead.
			canvas.drawBitmap(bitmapFire1.get(), null, fireRect, null);

			break;
		case 9:

			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			canvas.drawBitmap(bitmapBg22.get(), 0, 0, null);
			// 画出鬼子，农民
			peasantRect = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(440, 0, 850, 630);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
			// 画出火焰
			fireRect = new Rect(250, 0, 500, 330);
			canvas.drawBitmap(bitmapFire2.get(), null, fireRect, null);

			break;
		default:
			// 背景天空等
			canvas.drawBitmap(bitmapBaseBg, 0, 0, null);

			// 背景围墙等
			if (f % 2 == 0) {
				canvas.drawBitmap(bitmapBg22.get(), 0, 0, null);
			} else {
				canvas.drawBitmap(bitmapBg21.get(), 0, 0, null);
			}

			// 画出火焰
			fireRect = new Rect(250, 0, 500, 330);
			// f % 3 picks the fire image: f = 9 gives 0 and draws fire1, and f = 10 gives 1 and
			// draws fire2.
			if (f % 3 == 0) {
				canvas.drawBitmap(bitmapFire1.get(), null, fireRect, null);
			} else if (f % 3 == 1) {
				canvas.drawBitmap(bitmapFire2.get(), null, fireRect, null);
			} else {
				canvas.drawBitmap(bitmapFire3.get(), null, fireRect, null);
			}

			// 画出鬼子，农民
			peasantRect = new Rect(0, 0, 343, 480);
			canvas.drawBitmap(bitmapPeasant2.get(), null, peasantRect, null);

			japaneseRect = new Rect(440, 0, 850, 630);

			canvas.drawBitmap(bitmapJapanese2.get(), null, japaneseRect, null);
		}
	}

	/**
	 * Shows the story while story > 0, otherwise one scene frame, and decrements story on every
	 * call. frame only advances after the story ends.
	 */
	@Override
	public void draw(Camera camera, Canvas canvas) {
		if (story <= 0) {
			if (frame <= 8) {

				// Frames 0..8 play the fixed sequence once.
				drawInFrame(frame, canvas);

			} else {
				// Beyond 8, frames repeat 8, 9, 10. For example, frame 9 maps to 9, frame 10 to
				// 10, frame 11 to 8 and frame 12 to 9.
				drawInFrame((frame - 8) % 3 + 8, canvas);
			}

			frame++;
		} else {
			drawStory(canvas);
		}

		story--;
	}

	/**
	 * Fills the screen black and draws juQing centred on the fixed point (400, 240). The clip's
	 * height is 2 * (storyMax - story) / storyMax of the picture height. At story 50 nothing
	 * shows, and at 25 the whole picture shows, so the second half of the story displays it
	 * complete.
	 */
	public void drawStory(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, CFG.WIDTH, CFG.HEIGHT, paint);

		// The halving is integer division on the width and height before the result becomes a
		// float.
		float centerX = 400 - juQing.getWidth() / 2;
		float centerY = 240 - juQing.getHeight() / 2;

		canvas.save();
		// Region.Op.REPLACE discards any existing clip for this rectangle. save and restore return
		// the canvas to its previous clip afterwards.
		canvas.clipRect(centerX, centerY, centerX + juQing.getWidth(), centerY
				+ 2 * ((storyMax - story) / storyMax) * juQing.getHeight(),
				Region.Op.REPLACE);
		canvas.drawBitmap(juQing, centerX, centerY, null);

		canvas.restore();
	}

	/**
	 * Restarts the scene animation from frame 0 and stores the story-seen flag, so later
	 * PrepareScene instances skip the story. story is not reset, so this instance does not replay
	 * it.
	 */
	public void reInit() {
		frame = 0;
		gameDao.setJuQing(true);
	}

}
