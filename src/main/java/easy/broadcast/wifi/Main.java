/*
 * Shows and controls the device's Wi-Fi hotspot from one screen, with a toggle bar plus name and
 * password bars whose values are kept in the default SharedPreferences under "ssid" and
 * "password". Hotspot state is read and changed through reflection on WifiManager, looking up
 * isWifiApEnabled, getWifiApState and setWifiApEnabled by name at run time. onCreate wires the
 * click listeners and starts a background poller that posts a UI refresh every 500 ms. The toggle
 * listener records the prior state in hotspotstatus and sets the shared time counter to 10000, so
 * the poller shows "Please Wait" until the state changes or the counter runs out. setWifiAPState
 * builds the configuration from the stored preferences, switching client Wi-Fi off before enabling
 * and back on after disabling.
 */
package easy.broadcast.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Main extends Activity {

	/**
	 * Values compared against the integer returned by the reflective getWifiApState call; -1 is
	 * never returned by that call here but is produced locally when it fails.
	 */
	private static final int WIFI_AP_STATE_UNKNOWN = -1;
	private static final int WIFI_AP_STATE_DISABLING = 0;
	private static final int WIFI_AP_STATE_DISABLED = 1;
	private static final int WIFI_AP_STATE_ENABLING = 2;
	private static final int WIFI_AP_STATE_ENABLED = 3;
	private static final int WIFI_AP_STATE_FAILED = 4;
	/**
	 * Hotspot state sampled by the toggle listener just before it requests a change; the poller
	 * compares it with the live state to cut the wait short.
	 */
	boolean hotspotstatus = false;
	boolean status = false;
	boolean tether = false;
	/**
	 * Static, so the same list is shared by every instance of this activity; it is handed to
	 * GetJson when back is pressed.
	 */
	static List <ExitPropsBean> apps = new ArrayList<ExitPropsBean>();
	
	/**
	 * Scans WifiManager's declared methods for one named isWifiApEnabled, invokes it with no
	 * arguments and returns its Boolean result. If no such method is declared, or each matching
	 * invocation throws one of the caught reflection exceptions, the loop finishes and false is
	 * returned, so a failed lookup reads as hotspot off.
	 */
	private boolean isWifiApEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // getDeclaredMethods lists only methods declared on the runtime class itself, including
        // non-public ones, but not inherited ones.
        Method[] wmDeclaredMethods = manager.getClass().getDeclaredMethods();
        for (Method method : wmDeclaredMethods) {
            if (method.getName().equals("isWifiApEnabled")) {
                Log.i("isWifiApEnabled", "getMethod");
                try {
                    // A same-named method that needs arguments throws IllegalArgumentException
                    // here, which is caught so the scan moves on.
                    Object rc = method.invoke(manager);
                    Log.i("isWifiApEnabled", rc.toString());
                    return (Boolean) rc;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
        return false;

            }
	
	/**
	 * Returns one of the WIFI_AP_STATE_* values above. It returns WIFI_AP_STATE_UNKNOWN (-1) when
	 * the reflective call fails, so comparisons against WIFI_AP_STATE_DISABLED or
	 * WIFI_AP_STATE_ENABLED are then false.
	 */
	int getWifiAPState() {

		int myWifiApState = WIFI_AP_STATE_UNKNOWN;
		WifiManager myWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		try {
			// Unlike the declared-method scan in isWifiApEnabled, getMethod finds only public
			// methods, inherited ones included; the Integer result is unboxed into the state.
			myWifiApState = (Integer) myWifiManager.getClass()
					.getMethod("getWifiApState").invoke(myWifiManager);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return myWifiApState;
	}

	/**
	 * Scale animation built in onCreate that shrinks to 90% around the view's center and back.
	 */
	public Animation anim;
	WifiManager wifi;
	/**
	 * Bars found by id in onCreate; the listeners and the poller also look them up again by the
	 * same ids.
	 */
	LinearLayout enableTetherButton;
	LinearLayout toggleButton ;
	LinearLayout nameButton;
	LinearLayout passwordButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		StartAppAd.init(this,"YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		StartAppAd.showSplash(this, savedInstanceState);
		StartAppAd.showSlider(this);
		// startAppAd is the field created at construction time, before onCreate runs; loadAd
		// prepares it here.
		startAppAd.loadAd();
		AppRater.app_launched(this);
	anim = new ScaleAnimation(
			1f, .9f, // Start and end values for the X axis scaling
			1f, .9f, // Start and end values for the Y axis scaling
			Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
			Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
	anim.setDuration(300); // animation duration in milliseconds
	anim.setInterpolator(new LinearInterpolator());
	// With REVERSE mode and INFINITE repeats, each 300 ms pass alternates shrinking and growing,
	// so one full pulse takes 600 ms and never stops by itself.
	anim.setRepeatCount(Animation.INFINITE);
	anim.setRepeatMode(Animation.REVERSE);

		wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		toggleButton = (LinearLayout) findViewById(R.id.hotspot_enable);
		nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
		passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// The default "MyFi" matches the one used by the name dialog and setWifiAPState, so the
		// label shows the SSID a hotspot would get when no name was ever saved.
		String ssid = prefs.getString("ssid", "MyFi");
		TextView name = (TextView) findViewById(R.id.hotspot_name_text);
		name.setText(ssid);
		
		String password = prefs.getString("password", "");
		TextView passwordText = (TextView) findViewById(R.id.hotspot_password_text);
		// An empty stored password, which is also the default, is shown as "(none)";
		// setWifiAPState then builds an open hotspot.
		if (password.length()==0){
			passwordText.setText("(none)");
		} else {
			passwordText.setText(password);
		}
		// Set once here from getWifiAPState; the poller started at the end of onCreate overwrites
		// it from isWifiApEnabled on each tick.
		TextView status = (TextView) findViewById(R.id.hotspot_state);
		View img = findViewById(R.id.hotspot_status);
		// A failed lookup (WIFI_AP_STATE_UNKNOWN) therefore shows "Hotspot OFF".
		if (getWifiAPState() == WIFI_AP_STATE_ENABLED) {
			status.setText("Hotspot ON");
			img.setBackgroundResource(R.drawable.checked);
		} else {
			img.setBackgroundResource(R.drawable.unchecked);
			status.setText("Hotspot OFF");
		}
		// Opens a dialog prefilled with the stored SSID. Done saves the text under "ssid" and
		// updates the name label, while Cancel only closes. Saving does not touch a running
		// hotspot; the new name is read on the next setWifiAPState call.
		OnClickListener nameListener = new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(Main.this);
				dialog.setContentView(R.layout.namedialog);
				dialog.setTitle("Hotspot Name");
				final EditText nameEdit = (EditText) dialog
						.findViewById(R.id.name_edit);
				final Button doneButton = (Button) dialog
						.findViewById(R.id.done);

				dialog.show();

				// Keeps the done button disabled while the name field is empty
				Thread updater = new Thread() {
					public void run() {
						try {
							while (dialog.isShowing()) {
								// Checked every 50 ms from the background thread; each result is
								// posted through runOnUiThread because views may only be changed
								// on the UI thread.
								if (nameEdit.getText().toString().isEmpty()) {
									runOnUiThread(new Runnable() {
										public void run() {
											doneButton.setEnabled(false);
										}
									});

								} else {

									runOnUiThread(new Runnable() {
										public void run() {
											doneButton.setEnabled(true);
										}
									});
								}
								// The loop ends once Done or Cancel has closed the dialog.
								sleep(50);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};

				nameEdit.requestFocus();
				// Prefilling with the stored name means Done starts enabled unless that name is
				// empty; the selection puts the cursor after the last character.
				nameEdit.setText(prefs.getString("ssid", "MyFi"));
				nameEdit.setSelection(nameEdit.getText().length());
				// Asks for the soft keyboard to be shown as soon as the dialog's window gets
				// focus.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				doneButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						SharedPreferences.Editor editor = PreferenceManager
								.getDefaultSharedPreferences(getBaseContext())
								.edit();
						// The name is stored as typed, without trimming; the updater only blocks
						// an empty string, so a name made of spaces is accepted.
						String name = nameEdit.getText().toString();
						editor.putString("ssid", name);
						// commit writes synchronously before returning, so a later setWifiAPState
						// reads the new name.
						editor.commit();
						TextView nameText = (TextView) findViewById(R.id.hotspot_name_text);
						nameText.setText(name);
						dialog.dismiss();

					}
				});
				Button cancelButton = (Button) dialog
						.findViewById(R.id.cancel);
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				// Started only after dialog.show, so isShowing is already true when the updater's
				// loop first checks it.
				updater.start();

			}
			
		};
		
		// Same dialog flow as the name bar, but with no updater, so Done is always enabled and the
		// length rule is applied when it is pressed.
		OnClickListener passwordListener = new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(Main.this);
				dialog.setContentView(R.layout.passworddialog);
				dialog.setTitle("Hotspot Password");
				final EditText passwordEdit = (EditText) dialog
						.findViewById(R.id.password_edit);
				final Button doneButton = (Button) dialog
						.findViewById(R.id.done);

				dialog.show();

				passwordEdit.requestFocus();
				passwordEdit.setText(prefs.getString("password", ""));
				passwordEdit.setSelection(passwordEdit.getText().length());
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				doneButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String currentPassword = passwordEdit.getText()
								.toString();
						// The password must be empty or at least 8 characters. For example, "abc"
						// (3) is rejected with the alert, "" is saved and shown as "(none)", and
						// "abcdefgh" (8) is saved.
						if (currentPassword.length() < 8
								&& currentPassword.length() != 0) {
							// The edit dialog is closed before the alert opens, so the typed text
							// is discarded and the stored password stays unchanged.
							dialog.dismiss();
							final Dialog alertDialog = new Dialog(Main.this);
							alertDialog.setContentView(R.layout.alert);
							Button dismissButton = (Button) alertDialog
									.findViewById(R.id.dismiss);
							alertDialog.setTitle("Password is too short.");
							alertDialog.show();
							dismissButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											alertDialog.dismiss();
										}
									});

						} else {
							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(
											getBaseContext()).edit();
							editor.putString("password", currentPassword);
							editor.commit();
							TextView passwordText = (TextView) findViewById(R.id.hotspot_password_text);
							if (currentPassword.length()==0){
								passwordText.setText("(none)");
							} else {
								passwordText.setText(currentPassword);
							}

							dialog.dismiss();
						}

					}
				});
				Button cancelButton = (Button) dialog
						.findViewById(R.id.cancel);
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

			}
		};
		OnClickListener timedToggleListener = new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
        		final Thread toggleHotspot = new Thread(){
					public void run(){
						int timeout = 10000;	// 10 second enabling timeout	
						while((getWifiAPState() != WIFI_AP_STATE_DISABLED) && (getWifiAPState() != WIFI_AP_STATE_ENABLED) && (timeout > 0) || (wifi.getWifiState()==WifiManager.WIFI_STATE_DISABLING) || (wifi.isWifiEnabled())){
							runOnUiThread(new Runnable(){
								@Override
								public void run(){
									TextView status = (TextView) findViewById(R.id.hotspot_state);
									int state = getWifiAPState();
									if (state==WIFI_AP_STATE_ENABLING){
											status.setText("Hotspot Enabling");
									} else if (state==WIFI_AP_STATE_DISABLING){
										status.setText("Hotspot Disabling");
									} else if (wifi.getWifiState()==WifiManager.WIFI_STATE_DISABLING){
										status.setText("Hotspot Enabling");
									}
								}
							});
							try {
								sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							timeout -= 50;
						}
						runOnUiThread(new Runnable(){
							@Override
							public void run(){
								TextView status = (TextView) findViewById(R.id.hotspot_state);
								int state = getWifiAPState();
								if (state==WIFI_AP_STATE_ENABLED){
									LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
					        		nameButton.setBackgroundColor(Color.rgb(64, 64, 64));
					        		nameButton.setClickable(false);
					        		for (int i=0;i<nameButton.getChildCount();i++){
					        			nameButton.getChildAt(i).setClickable(false);
					        		}
					        		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
						        		passwordButton.setBackgroundColor(Color.rgb(64, 64, 64));
						        		passwordButton.setClickable(false);
						        		for (int i=0;i<passwordButton.getChildCount();i++){
						        			passwordButton.getChildAt(i).setClickable(false);
						        		}
									status.setText("Hotspot ON");
								} else if (state==WIFI_AP_STATE_DISABLED){
									LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
					        		nameButton.setBackgroundColor(Color.rgb(0, 0, 0));
					        		nameButton.setClickable(true);
					        		for (int i=0;i<nameButton.getChildCount();i++){
					        			nameButton.getChildAt(i).setClickable(true);
					        		}
					        		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
						        		passwordButton.setBackgroundColor(Color.rgb(0, 0, 0));
						        		passwordButton.setClickable(true);
						        		for (int i=0;i<passwordButton.getChildCount();i++){
						        			passwordButton.getChildAt(i).setClickable(true);
						        		}
									status.setText("Hotspot OFF");
								} else if (state==WIFI_AP_STATE_FAILED){
									LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
					        		nameButton.setBackgroundColor(Color.rgb(0, 0, 0));
					        		nameButton.setClickable(true);
					        		for (int i=0;i<nameButton.getChildCount();i++){
					        			nameButton.getChildAt(i).setClickable(true);
					        		}
					        		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
						        		passwordButton.setBackgroundColor(Color.rgb(0, 0, 0));
						        		passwordButton.setClickable(true);
						        		for (int i=0;i<passwordButton.getChildCount();i++){
						        			passwordButton.getChildAt(i).setClickable(true);
						        		}
									status.setText("Error");
								}
								toggleButton.setClickable(true);
								toggleButton.setBackgroundColor(Color.rgb(0, 0, 0));
								for (int i=0;i<toggleButton.getChildCount();i++){
									toggleButton.getChildAt(i).setClickable(true);
				        		}
							}
						});
					}
				};
				toggleButton.setClickable(false);
	    		toggleButton.setBackgroundColor(Color.rgb(64, 64, 64));
	    		for (int i=0;i<toggleButton.getChildCount();i++){
	    			toggleButton.getChildAt(i).setClickable(false);
	    		}
				LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
	    		nameButton.setBackgroundColor(Color.rgb(64, 64, 64));
	    		nameButton.setClickable(false);
	    		for (int i=0;i<nameButton.getChildCount();i++){
	    			nameButton.getChildAt(i).setClickable(false);
	    		}
	    		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
	    		passwordButton.setBackgroundColor(Color.rgb(64, 64, 64));
	    		passwordButton.setClickable(false);
	    		for (int i=0;i<passwordButton.getChildCount();i++){
	    			passwordButton.getChildAt(i).setClickable(false);
	    		}
	    		
	    		if (getWifiAPState()==WIFI_AP_STATE_DISABLED){
	    			if (wifi.isWifiEnabled()){
	    				wifi.setWifiEnabled(false);
	    			}
	    			setWifiAPState(true);
	    			toggleHotspot.start();
	    			
	    		} else if (getWifiAPState()==WIFI_AP_STATE_ENABLED){
	    			setWifiAPState(false);
	    			toggleHotspot.start();

	    		}
			}
		};
		
		// Records the current state in hotspotstatus, requests the opposite state, then starts a
		// 10 s wait. Each isWifiApEnabled call re-queries WifiManager through reflection.
		OnClickListener toggleListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				hotspotstatus = isWifiApEnabled(getBaseContext());
				if (!isWifiApEnabled(getBaseContext())) {
					setWifiAPState(true);

				} else if (isWifiApEnabled(getBaseContext())) {

					setWifiAPState(false);
					
				}
				// At 500 ms per poller tick, 10000 gives up to 20 ticks of "Please Wait". This
				// write and every use of time in the poller run on the UI thread, so they never
				// interleave.
				time=10000;
			}
		};
		System.out.println("HEREHEREHEREzxHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHEREHERE " + getWifiAPState());
	

		// Listeners go on each bar and on each of its direct children, so a tap on a child view
		// fires the same action as a tap on the bar itself.
		nameButton.setOnClickListener(nameListener);
		for (int i=0;i<nameButton.getChildCount();i++){
			nameButton.getChildAt(i).setOnClickListener(nameListener);
		}
		passwordButton.setOnClickListener(passwordListener);
		for (int i=0;i<passwordButton.getChildCount();i++){
			passwordButton.getChildAt(i).setOnClickListener(passwordListener);
		}
		toggleButton.setOnClickListener(toggleListener);
		for (int i=0;i<toggleButton.getChildCount();i++){
			toggleButton.getChildAt(i).setOnClickListener(toggleListener);
		}
		// Status poller: every 500 ms it posts a UI refresh that greys out or re-enables the three
		// bars and sets the ON/OFF texts from isWifiApEnabled, until this screen is destroyed.
		Thread statusPoller = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Checked on the background thread before each tick; the refresh itself is posted
				// to the UI thread.
				while(!isDestroyed()) {
					Main.this.runOnUiThread(new Runnable() {
						public void run() {
							
							TextView status = (TextView) findViewById(R.id.hotspot_state);
							TextView what = (TextView) findViewById(R.id.what_to_do);
							View img = findViewById(R.id.hotspot_status);
							getWifiAPState();
							
							// A change in the live state since the toggle press ends the wait,
							// because setting time to 0 sends this tick to the normal branch. For
							// example, pressed while off, hotspotstatus is false, and once
							// isWifiApEnabled returns true this tick shows "Hotspot ON".
							if( hotspotstatus != isWifiApEnabled(getBaseContext())) {
									time = 0;
							}
							// time is above 0 only during the countdown after a toggle press. All
							// three bars, including the toggle, are greyed and unclickable, so no
							// second request can start while waiting.
							if (time > 0) {
	    								LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
	    				            		nameButton.setBackgroundColor(Color.rgb(64, 64, 64));
	    				            		nameButton.setClickable(false);
	    				            		for (int i=0;i<nameButton.getChildCount();i++){
	    				            			nameButton.getChildAt(i).setClickable(false);
	    				            		}
	    				            		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
	    				            		passwordButton.setBackgroundColor(Color.rgb(64, 64, 64));
	    				            		passwordButton.setClickable(false);
	    				            		for (int i=0;i<passwordButton.getChildCount();i++){
	    				            			passwordButton.getChildAt(i).setClickable(false);
	    				            		}
	    				            		LinearLayout toggleButton = (LinearLayout) findViewById(R.id.hotspot_enable);
    				            		toggleButton.setBackgroundColor(Color.rgb(64, 64, 64));
					            		toggleButton.setClickable(false);
					            		for (int i=0;i<toggleButton.getChildCount();i++){
					            			toggleButton.getChildAt(i).setClickable(false);
					            		}
								status.setText("Please Wait");
    				            		img.setBackgroundResource(R.drawable.checked);

							} else {
								// While on, the name and password bars stay grey and unclickable,
								// and only the toggle is active, labelled "Disable Hotspot".
								if (isWifiApEnabled(getBaseContext())) {
		    				            	LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
		    				            		nameButton.setBackgroundColor(Color.rgb(64, 64, 64));
		    				            		nameButton.setClickable(false);
		    				            		for (int i=0;i<nameButton.getChildCount();i++){
		    				            			nameButton.getChildAt(i).setClickable(false);
		    				            		}
		    				            		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
		    				            		passwordButton.setBackgroundColor(Color.rgb(64, 64, 64));
		    				            		passwordButton.setClickable(false);
		    				            		for (int i=0;i<passwordButton.getChildCount();i++){
		    				            			passwordButton.getChildAt(i).setClickable(false);
		    				            		}
		    				            		LinearLayout toggleButton = (LinearLayout) findViewById(R.id.hotspot_enable);
					            		toggleButton.setBackgroundColor(Color.rgb(0, 0, 0));
					            		toggleButton.setClickable(true);
					            		for (int i=0;i<toggleButton.getChildCount();i++){
					            			toggleButton.getChildAt(i).setClickable(true);
					            		}
					            		status.setText("Hotspot ON");
					            		what.setText("Disable Hotspot");
		    				            	img.setBackgroundResource(R.drawable.checked);

								} else if (!isWifiApEnabled(getBaseContext())) {
		    				            			// While off, all three bars are black and clickable
		    				            			// again, and the toggle is labelled "Enable
		    				            			// Hotspot".
		    				            			LinearLayout nameButton = (LinearLayout) findViewById(R.id.hotspot_name_bar);
		    									    		nameButton.setBackgroundColor(Color.rgb(0, 0, 0));
		    									    		nameButton.setClickable(true);
		    									    		for (int i=0;i<nameButton.getChildCount();i++){
		    									    			nameButton.getChildAt(i).setClickable(true);
		    									    		}
		    									    		LinearLayout passwordButton = (LinearLayout) findViewById(R.id.hotspot_password_bar);
		    									    		passwordButton.setBackgroundColor(Color.rgb(0, 0, 0));
		    									    		passwordButton.setClickable(true);
		    									    		for (int i=0;i<passwordButton.getChildCount();i++){
		    									    			passwordButton.getChildAt(i).setClickable(true);
		    									    		}
		    									    		LinearLayout toggleButton = (LinearLayout) findViewById(R.id.hotspot_enable);
			    					            		toggleButton.setBackgroundColor(Color.rgb(0, 0, 0));
			    					            		toggleButton.setClickable(true);
			    					            		for (int i=0;i<toggleButton.getChildCount();i++){
			    					            			toggleButton.getChildAt(i).setClickable(true);
			    					            		}
		    				            		status.setText("Hotspot OFF");
		    				            		what.setText("Enable Hotspot");
		    				            		img.setBackgroundResource(R.drawable.unchecked);

								}
							}
							// Decremented on every tick, even when already at or below 0. For
							// example, 10000 reaches 0 after 20 ticks and then keeps falling
							// (-500, -1000, …) until the next press resets it.
							time = time - 500;
						}
					});
					try {
						// The sleep runs on the background thread, so the UI stays responsive
						// between ticks; its 500 ms matches the amount subtracted from time.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		});
		statusPoller.start();
		
	}
	
	

	/**
	 * Countdown in milliseconds shared by toggleListener and the poller; it is 0 before any press.
	 */
	private int time = 0;
	StartAppAd startAppAd = new StartAppAd(Main.this);
	@Override
	public void onBackPressed() {
		// Each press creates a new instance and replaces the one held in the field.
		appnext = new Appnext(Main.this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.showBubble();
		new GetJson(this).execute(apps);
	}
	InterstitialAd interstitial;
	Appnext appnext = null;
	ProgressDialog pDialog;
	/**
	 * Builds a fresh WifiConfiguration from the stored "ssid" and "password" on every call and
	 * passes it, with the enable flag, to the reflective setWifiApEnabled. Client Wi-Fi is
	 * switched off before enabling and switched on after disabling, so an enable followed by a
	 * disable leaves client Wi-Fi on even if it was off at the start. Reflection failures are only
	 * printed.
	 */
	void setWifiAPState(boolean enable) {

		WifiConfiguration wifiConfig = new WifiConfiguration();
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (enable) {
			wifiManager.setWifiEnabled(false);
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		String ssid = prefs.getString("ssid", "MyFi");
		String password = prefs.getString("password", "");

		// The SSID is assigned exactly as stored, with no surrounding quotes added.
		wifiConfig.SSID = ssid;

		// The security settings are applied only when a password is set, and leave the SSID
		// visible. With an empty password the configuration has no key management, so the hotspot
		// is open.
		if (password.length()!=0){
		// Holds the plain passphrase; the password dialog only ever saves a non-empty value that
		// is 8 or more characters long.
		wifiConfig.preSharedKey = password;

		wifiConfig.hiddenSSID = false;
		wifiConfig.status = WifiConfiguration.Status.ENABLED;
		wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
		wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		}

		try {
			// getMethod needs the exact parameter types, WifiConfiguration and primitive boolean.
			// The invoke result is ignored, so success shows up only through later state queries.
			wifiManager.getClass()
					.getMethod("setWifiApEnabled", WifiConfiguration.class,
							boolean.class)
					.invoke(wifiManager, wifiConfig, enable);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	
		if (!enable) {
			// Runs even when the reflective call above failed, so every disable request switches
			// client Wi-Fi back on.
			wifiManager.setWifiEnabled(true);
		}
	}
}
