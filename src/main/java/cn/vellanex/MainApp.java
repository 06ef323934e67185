/*
 * Application class for the app; its whole behaviour is inherited from MainBaseApp.
 */
package cn.vellanex;

import com.norvanex.geckomainbase.MainBaseApp;

public class MainApp extends MainBaseApp {
}
