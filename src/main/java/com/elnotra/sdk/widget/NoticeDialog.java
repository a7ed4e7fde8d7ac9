/*
 * Shows a modal notice whose confirm button either passes a stored login result to its callback or
 * shuts the app down, depending on the confirm type given at construction. After the dialog is
 * created, callers fill the text with setNoticeContent, supply the callback and result with
 * setCallbackInfo, and size the window with autoResizeDisplay, which also records the activity
 * that killGame needs. Shutting down goes through killGame, and any exception from it falls back
 * to killing only the current process.
 */
package com.elnotra.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.elnotra.sdk.LoginCallback;
import com.elnotra.sdk.LoginResult;
import com.elnotra.sdk.utils.ResUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class NoticeDialog extends Dialog implements View.OnClickListener{
	private Activity mActivity;
	private TextView mContentText;
	private Button mConfirmButton;
	private LoginCallback mCallback;
	private LoginResult mResult;
	private String mType;
	private final String NOTICE_CONFIRM_TYPE_EXIT = "2";		//点击确定退出应用
	private final String NOTICE_CONFIRM_TYPE_ENTER_GAME = "1";	//点击确定进入游戏
	
	private final String NOTICE_CONTENT_TYPE_MSG = "1";	//纯文字公告
	private final String NOTICE_CONTENT_TYPE_URL = "2";	//url公告
	public NoticeDialog(Context context,String type) {
		super(context);
		// Back key and outside taps cannot close the dialog, so the confirm button is the only way
		// out.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(getContext(), "u9jy_dialog_notice"));
		initView();
	}
	
	private void initView() {
		mContentText = findViewById(ResUtils.getId(getContext(), "u9jy_dialog_notice_content"));
		mContentText.setMovementMethod(new ScrollingMovementMethod());
		mConfirmButton = findViewById(ResUtils.getId(getContext(), "u9jy_dialog_notice_confirm"));
		mConfirmButton.setOnClickListener(this);
	}
	
	/**
	 * Only the plain-text type "1" is handled; for "2" or any other type the view keeps its layout
	 * text. mContentText is assigned in onCreate, so this works only once the dialog has been
	 * created, for example after show().
	 */
	public void setNoticeContent(String type,String content) {
		if(NOTICE_CONTENT_TYPE_MSG.equals(type)) {
			String temp = content;
			if(TextUtils.isEmpty(temp)) temp = "游戏公告......";
			mContentText.setText(temp);
		}
	}
	
	public void setCallbackInfo(LoginCallback callback,LoginResult result) {
		mCallback = callback;
		mResult = result;
	}
	
	/**
	 * Also stores the activity used by onClick; without this call mActivity stays null,
	 * getPackageName throws, and the catch there kills only the current process.
	 */
	public void autoResizeDisplay(Dialog view,Activity activity) {
		mActivity = activity;
		Window mWindow = view.getWindow();
		
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		WindowManager.LayoutParams lp = mWindow.getAttributes();
		//横竖屏比例问题
		if(width > height){
		    lp.width = (int) (width * 0.8);
		    lp.height = (int) (height * 0.8);
		}else{
		    lp.width = (int) (width * 0.8);
		    lp.height = (int) (height * 0.6);
		}
		mWindow.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		int confirmId = ResUtils.getId(getContext(), "u9jy_dialog_notice_confirm");
		if(v.getId() == confirmId) {
			if(mType.equals(NOTICE_CONFIRM_TYPE_EXIT)) {
				dismiss();
				try {
					killGame(mActivity.getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}else if(mType.equals(NOTICE_CONFIRM_TYPE_ENTER_GAME)) {
				// Without both a callback and a result there is nothing to pass on, so the
				// enter-game choice also ends the app.
				if(mCallback != null && mResult != null) {
					mCallback.loginU9Success(mResult);
					dismiss();
				}else {
					dismiss();
					try {
						killGame(mActivity.getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			}
		}
	}
	
	/**
	 * Runs ps | grep with the package name in a shell and takes the second whitespace-separated
	 * column of each output line as a PID. It then kills those PIDs from the last line to the
	 * first. A short or non-numeric line throws an unchecked exception that is not caught here and
	 * reaches onClick's fallback.
	 */
	private void killGame(String pkgname ){
		Runtime rt = Runtime.getRuntime();
		Process process=null;
		BufferedReader buffer = null;
		InputStreamReader isr = null;
		InputStream is = null;
		DataOutputStream out = null;
	    ArrayList<String> processes=new ArrayList<String>();  
        try{
            process = rt.exec("sh");  
            out=new DataOutputStream(process.getOutputStream());
            out.writeBytes("ps | grep "+pkgname);  
            out.writeBytes("\n");  
            out.flush();
            // exit ends the shell after the one command, so readLine reaches end of stream and the
            // loop stops.
            out.writeBytes("exit\n");  
            out.flush();
            is = process.getInputStream();
            isr = new InputStreamReader(is);
            buffer=new BufferedReader(isr);  
            
            String line = null;   
            while((line=buffer.readLine())!=null){   
                processes.add(line.split("\\s+")[1]);  
            }  
            int l=processes.size();
            while(l>0){
                android.os.Process.killProcess(Integer.valueOf(processes.get(l-1)));
                l--;
            }
            out.close();
            is.close();
            isr.close();
            buffer.close();
            process.destroy();
        }  
		 catch(IOException e){
			 e.printStackTrace();
		 } finally {
			 // ends the shell and closes its streams on every path
			 if (process != null)
				 process.destroy();
		 }
	}

}
