/*
 * An abstract splash screen. onCreate makes the window full-screen without a title and shows the
 * asset image whose path the subclass returns. It then posts a message delayed by 2000 ms; when
 * the handler receives it, it starts the game's entry intent and finishes the splash. The handler
 * holds the activity only weakly, and onDestroy clears pending messages so the launch does not
 * fire after the activity has gone.
 */
package com.elnotra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elnotra.sdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 启动页，子类可通过重写getImgPath函数返回所需要的启动页本地图片路径
 *
 */
public abstract class AbchBaseActivity extends Activity {

	/**
	 * The weak reference keeps the queued delayed message from holding a destroyed activity in
	 * memory; if the activity has been collected, handleMessage does nothing.
	 */
	private static class AbchBaseHandler extends Handler{
        private final WeakReference<AbchBaseActivity> activity;
        private String packageName;
        public AbchBaseHandler(AbchBaseActivity activity,String packageName){
            this.activity=new WeakReference<>(activity);
            this.packageName=packageName;
        }
        @Override
        public void handleMessage(Message msg) {
            AbchBaseActivity main = activity.get();
            if(main!=null){
            	Intent intent = getStartingIntent(this.packageName);
    			main.startActivity(intent);
    			main.finish();
            }
        }
		/**
		 * 获得应用程序的入口Intent
		 */
		private Intent getStartingIntent(String packageName) {
			Intent intent = new Intent();
			// The intent has no explicit component and is resolved by its action alone, e.g.
			// package "com.foo.game" gives action "com.foo.game.njjy.MAIN".
			intent.setAction(packageName+".njjy.MAIN");
			return intent;
		}
        
    }
	private AbchBaseHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 包名在Activity构造时还不可用，因此在此处创建
		handler=new AbchBaseHandler(this,getPackageName());
		
		// requestWindowFeature has to come before setContentView, which Android otherwise rejects
		// with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View view = getMyView();
		if (null == view) {
			finish();
			return;
		}

		setContentView(view);
		// handleMessage ignores the message's contents, so this empty message only serves as the
		// 2000 ms timer.
		handler.sendMessageDelayed(Message.obtain(), 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Passing null removes every pending message, which cancels the delayed launch if the
			// splash is left early.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 根据getImgPath函数获取返回的启动页路径，生成对象view并返回
	 */
	public View getMyView() {
		ImageView view = null;
		// A missing asset yields a null view, and onCreate then finishes at once without
		// launching the game; the asset stream is closed either way.
		try (InputStream is = getAssets().open(getImgPath())) {
			// If the data cannot be decoded, decodeStream returns null, but a view is still built
			// with an empty background, so the delayed launch still happens.
			Bitmap bmp = BitmapFactory.decodeStream(is);
			Drawable bmpDrawable = new BitmapDrawable(bmp);
			view = new ImageView(getBaseContext());
			view.setBackgroundDrawable(bmpDrawable);
		} catch (IOException e) {
			Log.e("abch", "get img view err at abch base activity");
			e.printStackTrace();
		}

		return view;
	}


	/**
	 * 子类重写此函数指定启动页在assets中的本地图片路径
	 */
	abstract public String getImgPath();
}
