/*
 * Holds process-wide state for the app. onCreate publishes the instance in a static field, opens
 * the private "channel" preferences and registers for activity lifecycle callbacks. Those
 * callbacks keep currentActivity and lastPauseTime current. Other classes reach the app through
 * App.instance to read and write stored values, either AesCipher-encrypted Base64 strings or plain
 * longs, and to show dialogs and toasts on the last started or resumed activity. onCreate must run
 * before any of these, since prefs and instance are only assigned there.
 */
package com.dalmelix.channel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.billing.AesCipher;
import app.billing.HeaderInterceptor;
import app.billing.RestartLoginClickListener;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
	public static App instance;
	/**
	 * Last activity passed to onActivityStarted or onActivityResumed; no callback clears it, so
	 * the dialog code checks isFinishing and isDestroyed before building on it.
	 */
	public Activity currentActivity;
	public long lastPauseTime;
	public static SharedPreferences prefs;

	@Override
	public void onCreate(){
		super.onCreate();
		instance = this;
		prefs = this.getSharedPreferences("channel", MODE_PRIVATE);
		// Stores the system WebView default user agent in the static HeaderInterceptor.userAgent
		// field for that class to read.
		HeaderInterceptor.userAgent = WebSettings.getDefaultUserAgent(this);
		this.registerActivityLifecycleCallbacks(this);
	}

	public void ensureSession(){
		// readEncrypted returns "" when key "a" is absent, for example after
		// showDisconnectedDialog has cleared the preferences, and that leads straight back to the
		// dialog.
		if(this.readEncrypted("a").isEmpty()){
			this.showDisconnectedDialog();
		}
	}

	public void showDisconnectedDialog(){
		// Every stored preference, coins in "b" included, is wiped before the activity checks, so
		// the data is cleared even when no dialog can be shown.
		prefs.edit().clear().apply();
		if(this.currentActivity != null && !this.currentActivity.isFinishing() && !this.currentActivity.isDestroyed()){
			String name = this.currentActivity.getClass().getSimpleName();
			// No dialog is built over an activity whose simple class name is AdActivity.
			if (name.equals("AdActivity")) return;
			AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
			builder.setTitle(getString(R.string.title_disconnected));
			builder.setMessage(getString(R.string.text_logged));
			builder.setPositiveButton("OK", new RestartLoginClickListener(this));
			builder.setIcon(R.drawable.ic_sign_out);
			// The dialog can only be closed through OK and its RestartLoginClickListener.
			builder.setCancelable(false);
			builder.show();
		}
	}

	public void showMessageDialog(String message){
		if(this.currentActivity != null && !this.currentActivity.isFinishing() && !this.currentActivity.isDestroyed()){
			String name = this.currentActivity.getClass().getSimpleName();
			if (name.equals("AdActivity")) return;
			AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
			builder.setTitle(getString(R.string.title_message));
			builder.setMessage(message);
			builder.setPositiveButton("OK", null);
			builder.setIcon(R.drawable.ic_email);
			builder.show();
		}
	}

	public void showToast(String message){
		// Example with a null or finishing currentActivity: paused at 1000 ms and called at 1150
		// ms gives elapsed 150, so the toast shows; called at 1300 ms it does not.
		long elapsed = System.currentTimeMillis() - this.lastPauseTime;
		// Only shown while an activity is active or right after the app was paused
		if((this.currentActivity != null && !this.currentActivity.isFinishing()) || this.lastPauseTime <= 0 || elapsed <= 200)
			Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
	}

	public void putEncrypted(String key, String value){
		// Null, empty and values whose encryption throws are all stored as "", which readEncrypted
		// returns unchanged.
		String stored = "";
		if(value != null){
			AesCipher cipher = new AesCipher();
			if(!value.isEmpty()){
				try {
					stored = Base64.encodeToString(cipher.encryptCipher.doFinal(value.getBytes()), Base64.DEFAULT);
				} catch (IllegalBlockSizeException | BadPaddingException ignored) {
				}
			}
		}
		prefs.edit().putString(key, stored).apply();
	}

	public void saveCoins(long coin){
		prefs.edit().putLong("b", coin).apply();
	}

	/**
	 * Absent or empty entries come back as "" without decrypting; otherwise the result is whatever
	 * AesCipher.decrypt yields for the stored Base64 text.
	 */
	public String readEncrypted(String key){
		String value = prefs.getString(key, "");
		if(value != null && !value.isEmpty()){
			value = new AesCipher().decrypt(value);
		}
		return value;
	}

	public long readLong(String key){
		return prefs.getLong(key, 0);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

	@Override
	public void onActivityStarted(Activity activity) {
		this.currentActivity = activity;
		// Zero marks an activity in front and makes the lastPauseTime <= 0 branch in showToast
		// pass.
		this.lastPauseTime = 0;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		this.currentActivity = activity;
		this.lastPauseTime = 0;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		this.lastPauseTime = System.currentTimeMillis();
	}

	@Override
	public void onActivityStopped(Activity activity) { }

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

	@Override
	public void onActivityDestroyed(Activity activity) { }
}
