/*
 * Runs the preparation screen: init builds a PrepareScene at 15 fps with the same camera position
 * and scale as the main menu and preloads nineteen pre_ bitmaps through BitmapFactoryNoScale.
 * pause recycles that same list of resource ids, and action calls reInit on the scene before each
 * run. The scene's touch listener only logs and consumes events, and the refresh hook does
 * nothing.
 */
package com.qy.hitmanball.control;

import android.content.Context;
import android.util.Log;

import com.qy.hitmanball.GameSurfaceView;
import com.qy.hitmanball.R;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.cfg.CFG;
import com.qy.hitmanball.scene.PrepareScene;
import com.qy.hitmanball.scene.Scene;
import com.qy.hitmanball.touch.TouchEvent;
import com.qy.hitmanball.touch.TouchListener;
import com.qy.hitmanball.util.BitmapFactoryNoScale;

public class PrepareController extends Controller {

	public PrepareController(Context context) {
		this.context = context;
	}

	public void onCreate() {
	}

	public void onStop() {
		scene.stop();
	}

	private void onSceneRefresh() {
	}

	@Override
	public GameSurfaceView getGameSurfaceView() {
		return gameSurfaceView;
	}

	@Override
	public void setGameSurfaceView(GameSurfaceView gameSurfaceView) {
		this.gameSurfaceView = gameSurfaceView;
	}

	@Override
	public void init() {
		scene = new PrepareScene(context);
		// gameSurfaceView must be set before init, since it is handed to the new scene here.
		scene.setGameSurfaceView(gameSurfaceView);
		scene.setFps(15);
		scene.showFps(true);
		camera = new Camera();
		camera.setX(1000);
		camera.setY(100);
		camera.setScale(1.3f);
		camera.setScreenPhysicalHeight(CFG.SCREEN_HEIGHT);
		camera.setScreenPhysicalWidth(CFG.SCREEN_WIDTH);

		scene.setCamera(camera);
		// Every touch on this screen is logged and reported as handled, so no touch reaches
		// anything beyond this listener.
		scene.setOnTouchListener(new TouchListener() {

			@Override
			public boolean onTouch(TouchEvent event) {
				Log.e("fffffffff", 1 + "");
				return true;
			}
		});
		scene.setRefreshListener(new Scene.RefreshListener() {

			@Override
			public void onRefresh(int passTime) {
				onSceneRefresh();
			}
		});
		// The decoded results are discarded here; pause recycles exactly these ids, so an image
		// added to or removed from this list needs the same change there.
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_3);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg1_4);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg2_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_bg2_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_fire_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_fire_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_fire_3);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_japanese_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_japanese_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_peasant_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_peasant_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs1_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs1_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs1_3);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs2_1);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs2_2);
		BitmapFactoryNoScale.decodeResource(context.getResources(), R.drawable.pre_vs2_3);
	}

	@Override
	public void action() {
		((PrepareScene) scene).reInit();
		scene.action();
	}

	@Override
	public void pause() {
		// The scene is paused before its bitmaps are recycled.
		scene.pause();
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_3);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg1_4);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg2_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_bg2_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_fire_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_fire_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_fire_3);
		BitmapFactoryNoScale.recycle(R.drawable.pre_japanese_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_japanese_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_peasant_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_peasant_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs1_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs1_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs1_3);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs2_1);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs2_2);
		BitmapFactoryNoScale.recycle(R.drawable.pre_vs2_3);
	}

	@Override
	public void stop() {
		// The null check lets stop be called before init has created the scene.
		if (scene != null) {
			scene.stop();
		}
	}

}
