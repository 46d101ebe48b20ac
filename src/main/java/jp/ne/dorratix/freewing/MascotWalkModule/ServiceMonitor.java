/*
 * Runs a background service that lays a full-screen, non-touchable image of the chosen character
 * over other apps through WindowManager, with its opacity taken from the saved brightness.
 * onCreate registers the screen receiver and may post an ongoing notification, onStart builds and
 * adds the overlay, and onDestroy cancels notifications, removes the overlay and unregisters the
 * receiver. Preferences written by the module's listeners ("chr", "brt", "sb2", "isn", "ini") are
 * read here. A bound client can change the alpha or swap the image through the synchronized public
 * methods, while overlayView and layoutParams are shared with ScreenStateReceiver.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ne.dorratix.freewing.ActivityResolver;
import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

public class ServiceMonitor extends Service{

	/**
	 * Opacity in percent; the 65 is replaced from "brt" (default 20) each time the overlay is
	 * built.
	 */
	public int alphaPercent = 65;

    // Unique Identification Number for the Notification.
    // We use it on Notification start, and to cancel it.
    private static int notificationId = R.string.service_monitor;

    /** Notification Manager. */
    private NotificationManager notificationManager;


    @Override
    public void onCreate() {
    	
        // 他のActivityやServiceのブロードキャストを受信するためのレシーバ
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_SCREEN_ON);
        intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentfilter.addAction(Intent.ACTION_SHUTDOWN );
        
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(screenReceiver, intentfilter);
        
        // 初期設定
        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Both flags default to 1, so until the module saves 0 the notification is shown and keeps
        // a time of 0.
        int showNotificationFlag = pref.getInt("isn" , 1);
        int immediateFlag = pref.getInt("ini" , 1);
        
        // Must be set before showNotification and kept for onDestroy, which cancels through it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (showNotificationFlag == 1) showNotification(immediateFlag == 1);

        startMinuteTimer();
    }

    /** Shows a Notification. */
    private void showNotification(boolean isImmediate) {
    	// Build.VERSION.SDK holds the API level as a string, for example "8" on Froyo, which
    	// parses to 8.
    	int sdkLevel = Integer.parseInt(Build.VERSION.SDK);
        long when = 0;
    	// Above Froyo the time is one above Long.MIN_VALUE, otherwise Long.MAX_VALUE; this value
    	// is applied below only when isImmediate is false.
    	if (sdkLevel > Build.VERSION_CODES.FROYO) when = Long.MIN_VALUE + 1;
    	else when = Long.MAX_VALUE;
        
        Notification notification = new Notification();
        // Ongoing plus no-clear keeps the entry from being dismissed by the user, so onDestroy
        // cancels it explicitly.
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        
        // Tapping opens whichever Activity class ActivityResolver returns, with an extra "flag" of
        // 1; CLEAR_TOP closes activities above an existing instance of it instead of stacking a
        // new one.
        Intent notificationIntent = new Intent(this.getApplicationContext(), ActivityResolver.getActivityClass());
        Bundle be = new Bundle();
        be.putInt("flag", 1);
        notificationIntent.putExtras(be);
        notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and flags 0, a matching PendingIntent already held by the system is
        // returned as it is.
        PendingIntent contentIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, notificationIntent, 0);
        notification.when = 0;
        notification.setLatestEventInfo(this, getText(R.string.app_name), getText(R.string.service_monitor), contentIntent);
        
        // The time stays 0 when isImmediate is true; otherwise it becomes the SDK-dependent value
        // computed above.
        if (!isImmediate) {
            notification.when = (isImmediate ? System.currentTimeMillis() : when);
        }
        // Finally we can use the created notification object to establish the notification.
        // To do that we pass the notificationId. Later on we can update the notification by notifying again with same ID,
        // or we can delete it by notifying with same ID but cancel().
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onDestroy() {
        // 終了するときにはなるべく後始末はきちんと。
        // 通知の削除
        notificationManager.cancel(notificationId);
        // cancelAll also removes any other notification this app has posted.
        notificationManager.cancelAll();

        // オーバーレイの後始末
        this.setOverlayVisible(false);
        
        // ブロードキャストレシーバの登録解除
        unregisterReceiver(screenReceiver);
    }

    // クライアントからの接続に応答して呼ばれる。
    @Override
    public IBinder onBind(Intent intent) {
        // 他サービスにバインドを許可
        return binder;
    }

    // クライアントが呼ぶメソッドはここで定義。
    // ＡｉｄＬほどヘッダファイルを分けるということはしない
    /**
     * Class for clients to access.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with
     * IPC.
     */
    private final IBinder binder = new MonitorBinder(this);
    
    
    private static int counter = 0;
    /**
     * Receives milliseconds per frame; for example, speed level 4 gives 1000 / (4 + 1) = 200.
     */
    public synchronized void setAnimationInterval(int interval) {
    	if (overlayView != null) return;
    }

    /**
     * Converts percent to the 0.0 to 1.0 alpha that WindowManager uses (20 becomes 0.2) and
     * re-applies it to the live view. It relies on layoutParams and overlayView having been set by
     * setOverlayVisible(true), and the module's calls are wrapped in try/catch.
     */
    public synchronized void setAlpha(int alphaPrc) {
    	layoutParams.alpha = (float)alphaPrc / 100;
        WindowManager window = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        window.updateViewLayout(overlayView, layoutParams);
    }
    

    // スクリーン上にキャラクタを表示するためのView。
    View overlayView = null;
    /**
     * Built in setOverlayVisible and reused by setAlpha and ScreenStateReceiver, so those need an
     * overlay to exist first.
     */
    WindowManager.LayoutParams layoutParams = null;

    // 画面ONのときときOFFの時を切り替えるレシーバ
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver( this );

    // スクリーンがONかどうか。
    boolean screenOn = true;
    
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            intent.getIntExtra("flag", 0);
        }
        // Each start request rebuilds the overlay, because setOverlayVisible removes any current
        // view first; repeated start calls therefore leave a single overlay.
        setOverlayVisible(true);
    }

    // overlayViewを破棄
    private void removeOverlay() {
        // The null check lets this run more than once; setting the field to null afterwards tells
        // refreshCharacterImage and ScreenStateReceiver that no overlay is attached.
        if (overlayView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    // overlayViewをスクリーン上に表示したり消したりする。
    private synchronized void setOverlayVisible(boolean visible) {
        // Removing first means visible=true re-reads every setting into a new view, while
        // visible=false only tears down.
        if (overlayView != null) {
            removeOverlay();
        }
        if (visible) {
            // キャラクタがスクリーン上にないとき。
            // 設定値読み込み
            SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // 設定値と解決ファイルから画像ファイルを調べる
            int charSelect = pref.getInt("chr" , 0);
            // "chr" indexes this array of drawable names. An index past its end throws
            // ArrayIndexOutOfBoundsException, and a name with no matching drawable gives an id of
            // 0 from getIdentifier.
            String[] spFiles = getResources().getStringArray(R.array.array_sp2n);
            String spConfig = spFiles[charSelect];
            int spid = getResources().getIdentifier(spConfig, "drawable", getPackageName());
            // ＩｍａｇｅＶｉｅｗに画像をセット
            ImageView iv = new ImageView(getApplicationContext());
            iv.setImageResource(spid);
            overlayView = iv;
            // レイアウトの設定
            layoutParams = new WindowManager.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.RGBA_8888 );
            
            // Opacity defaults to 20 percent when no brightness has been saved.
            alphaPercent = pref.getInt("brt" , 20);
            // "sb2" is the raw speed level saved by SpeedSeekListener; the default 4 gives 1000 /
            // 5 = 200, the same value that listener sends live.
            setAnimationInterval(1000/(pref.getInt("sb2" , 4) + 1));		// １秒をフレーム数で除して
            // For example, 20 becomes 0.2.
            layoutParams.alpha = (float) alphaPercent / 100;
            
            WindowManager window = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            layoutParams.gravity = Gravity.CENTER;
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
            }
            // Replaces the flags passed to the constructor, leaving FLAG_LAYOUT_NO_LIMITS and
            // FLAG_FULLSCREEN out. Not focusable and not touchable let touches pass through to the
            // apps beneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // The window type stays TYPE_TOAST from the constructor, centred and filling the
            // parent.
            window.addView(overlayView, layoutParams);
        } 
    }

    // キャラクタの画像を切り替える
    public synchronized void refreshCharacterImage() {
        // Does nothing when no overlay is attached; the next setOverlayVisible(true) reads the new
        // "chr" itself.
        if (overlayView != null) {
        	SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            int charSelect = pref.getInt("chr" , 0);
            String[] spFiles = getResources().getStringArray(R.array.array_sp2n);
            String spConfig = spFiles[charSelect];
            int spid = getResources().getIdentifier(spConfig, "drawable", getPackageName());
            // 一度画像をクリア
            ((ImageView) overlayView).setImageDrawable(null);
            // そして新しい画像をセット
            ((ImageView) overlayView).setImageResource(spid);
        }
    }
    
    private synchronized void startMinuteTimer() {
    }

    
    private BroadcastReceiver minuteReceiver = new MinuteTickReceiver( this );

    // 現在使用用途はない。
    private Handler handler = new MonitorHandler( this );


	private TextView label = null;



}
