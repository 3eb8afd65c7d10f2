/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs the crash message and
 * stack trace, gathers the package version and Build fields into a map, then waits three seconds
 * and kills the process. init must run first: it records the context that collectDeviceInfo reads
 * and keeps the previous default handler. The previous handler receives the exception only when
 * handleException declines it.
 */
package com.taldatra.ssqjhssds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler {
	// 系统默认的UncaughtException处理类
	private UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance = new CrashHandler();
	private Context context;

	// 用来存储设备信息和异常信息
	private Map<String, String> infos = new HashMap<String, String>();

	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// Read before the replacement on the next line; reading it afterwards would return this
		// handler and lose the previous one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so delegation happens only
		// then. If no previous handler was recorded, even a null throwable falls into the exit
		// path below.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause lets the logging thread started in handleException run before the
				// process is killed below.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 自定义错误处理,收集错误信息.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null) {
			return false;
		}

		// Logs the message and the joined trace on a separate thread that prepares its own Looper;
		// Looper.loop blocks that thread, so the line after it runs only if the loop quits.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				String file1="";
				for(StackTraceElement trace1: ex.getStackTrace()){
					file1+=trace1.toString()+"\n";
				}
				Log.e("asmith", "******file1:" + ex.getMessage());
				Log.e("asmith", "******file1:" + file1);
				Looper.loop();
				ex.printStackTrace();
			}
		}.start();

		// 收集设备参数信息
		collectDeviceInfo(context);

		Log.e("asmith", "****** crash exception:");
		String file="";
		// Joins the frames one per line; for example, two frames give
		// "a.B.c(B.java:1)\na.B.d(B.java:2)\n".
		for(StackTraceElement trace: ex.getStackTrace()){
			file+=trace.toString()+"\n";
		}
		Log.e("asmith", "******crash exception: \n" + file );
		ex.printStackTrace();
		// Any non-null throwable counts as handled, which sends uncaughtException into the
		// sleep-and-kill branch.
		return true;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// If the package cannot be found, the exception is logged and the version keys are
			// simply left out of the map.
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// Stores the literal text "null" when versionName is missing, so the map never
				// receives a null value.
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (NameNotFoundException e) {
			Log.e("CrashHandler",
					"an error occured when collect package info", e);
		}
		// Walks every field declared on Build and stores its name with the string form of its
		// value; field.get(null) reads static fields. A field that cannot be read, or whose value
		// is null, throws inside the loop, is logged, and the loop continues with the next field.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler",field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler",
						"an error occured when collect crash info", e);
			}
		}
	}

}
